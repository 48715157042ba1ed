/*
 * Checks how sticker bitmaps are found and decoded: bundled assets, files copied into the download
 * folder, and packs whose ready flag initCache recomputes. The download helper copies a bundled
 * 8x8 sticker, so the decoded widths show the size chosen from the static memorySize.
 */
package mobi.alriro.newsticker.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.sticker.source.StickerListLoader;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void decodesAssetsAndDownloadedFilesAndFlagsPacksMissingFiles() throws Exception {
        // Fills cartoon/1.png through cartoon/23.png, so item 22 below is the last of them.
        for (int i = 1; i <= 23; i++) {
            download("cartoon/" + i + ".png");
        }
        // Removes the first halloween2 file, so its first item has nothing to decode.
        new File(DownloadUtils.getLocalPath("halloween2/01.png")).delete();
        Sticker.CARTOON.setReady(true);
        Sticker.HALLOWEEN2.setReady(true);
        // Clears the static cache by reflection so that initCache starts without a cache in this
        // test run.
        Field cache = BitmapLoader.class.getDeclaredField("cache");
        cache.setAccessible(true);
        cache.set(null, null);

        // initCache rewrites the ready flags set just above; the asserts pin the cartoon pack as
        // not ready and halloween2 as ready.
        BitmapLoader.initCache(context);
        assertFalse(Sticker.CARTOON.isReady());
        assertTrue(Sticker.HALLOWEEN2.isReady());

        assertNotNull(((BitmapLoader) new StickerListLoader(context, Sticker.FOTO).getItem(0)).loadDefault());
        assertNotNull(((BitmapLoader) new StickerListLoader(context, Sticker.CARTOON).getItem(22)).loadDefault());
        // With its file deleted, the first halloween2 item decodes to null.
        assertNull(((BitmapLoader) new StickerListLoader(context, Sticker.HALLOWEEN2).getItem(0)).loadDefault());
    }

    @Test
    public void lowMemoryDevicesDecodeAtAQuarterOfTheSide() throws Exception {
        download("cartoon/1.png");
        BitmapLoader sticker = (BitmapLoader) new StickerListLoader(context, Sticker.CARTOON).getItem(0);
        // With memorySize at 50, the 8-pixel side decodes to 2, a quarter, in both load methods;
        // at 300 it keeps all 8.
        FotoCollageApplication.memorySize = 50;
        assertEquals(2, sticker.loadByMemory().getWidth());
        assertEquals(2, sticker.loadScaled().getWidth());
        FotoCollageApplication.memorySize = 300;
        assertEquals(8, sticker.loadByMemory().getWidth());
    }

    /** Puts a bundled 8x8 sticker where a downloaded pack file goes. */
    private void download(String name) throws IOException {
        File file = new File(DownloadUtils.getLocalPath(name));
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("stickers/foto/1.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
