package mobi.alriro.lib.recycle;

import android.view.View;
import android.widget.ImageView;

/**
 * Lets go of the picture a view holds when its screen stops, so the memory can be reclaimed.
 */
public class ViewRecycler {
    public static void recycle(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
