/*
 * Both methods call AppShare.shareToApp with a different package and cache-file tag, so each
 * writes its own JPEG; if the app is missing, its store page opens.
 */
package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

import mobi.alriro.lib.packages.PackageNames;

/**
 * Sends a picture to Facebook or to Messenger.
 */
public class FacebookShare {
    static final String MESSENGER = "com.facebook.orca";

    public static void shareToFacebook(Activity activity, Bitmap bitmap) {
        AppShare.shareToApp(activity, PackageNames.FACEBOOK, "sharefb", null, bitmap);
    }

    public static void shareToMessenger(Activity activity, Bitmap bitmap) {
        AppShare.shareToApp(activity, MESSENGER, "sharemsg", null, bitmap);
    }
}
