package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Offers a picture to every app that takes images, through the system chooser.
 */
public class MoreShare {

    public static void share(Activity activity, Bitmap bitmap) {
        Intent intent = AppShare.imageIntent(activity, "sharemore", ShareText.getShareText(activity), bitmap);
        if (intent != null) {
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
