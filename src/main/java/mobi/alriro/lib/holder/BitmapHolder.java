package mobi.alriro.lib.holder;

import android.graphics.Bitmap;

/**
 * Hands the finished picture from the editor to the share screen.
 */
public class BitmapHolder {
    public static Bitmap shareBitmap;
}
