package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Sends a picture to the FotoPlay slideshow app.
 */
public class FotoPlayShare {
    static final String FOTOPLAY = "videoeditor.videomaker.slideshow.fotoplay";

    public static void share(Activity activity, Bitmap bitmap) {
        AppShare.shareToApp(activity, FOTOPLAY, "sharefotoplay", null, bitmap);
    }
}
