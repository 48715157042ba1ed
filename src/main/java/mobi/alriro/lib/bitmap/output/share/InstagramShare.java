package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

import mobi.alriro.lib.packages.PackageNames;

/**
 * Sends a picture to Instagram, with the app's share text as caption when withText is set.
 */
public class InstagramShare {

    public static void share(Activity activity, Bitmap bitmap, boolean withText) {
        AppShare.shareToApp(activity, PackageNames.INSTAGRAM, "shareins",
                withText ? ShareText.getShareText(activity) : null, bitmap);
    }
}
