package mobi.alriro.lib.holder;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the storage roots of the first test that used it, while Robolectric gives
 * each test its own storage folders: tests that share files call forget() first.
 */
public class StorageRoots {

    public static void forget() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
