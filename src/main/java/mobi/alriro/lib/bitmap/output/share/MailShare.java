package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import mobi.alriro.common.R;

/**
 * Attaches a picture to a new mail, through the chooser of mail and other sending apps.
 */
public class MailShare {

    public static void share(Activity activity, Bitmap bitmap) {
        Intent intent = AppShare.imageIntent(activity, "sharemail", ShareText.getShareText(activity), bitmap);
        if (intent != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
