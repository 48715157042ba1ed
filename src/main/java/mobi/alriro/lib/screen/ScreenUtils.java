package mobi.alriro.lib.screen;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Rounds a dimension that Resources.getDimension has already turned into pixels. */
    public static int dimenToPx(Context context, float px) {
        return (int) (px + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the system navigation bar, 0 where there is none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
