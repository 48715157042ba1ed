package mobi.alriro.lib.rate;

import android.app.Activity;
import android.content.Context;

import midatix.github.com.base_libs.Utils.PreferenceUtil;
import mobi.alriro.lib.rate.dialog.RatingDialog;

/**
 * Asks for a rating after saves until the user has answered once: every mode-th call shows the
 * rating dialog.
 */
public class RateHelper {
    private static final String FILE = "rate";
    private static final String KEY = "rated";
    private static int mode = 1;
    private static int calls;

    public static void setMode(int mode) {
        RateHelper.mode = mode;
    }

    /**
     * Returns whether the dialog was shown.
     */
    public static boolean showRate(Activity activity, FeedbackListener listener) {
        if ((Boolean) PreferenceUtil.get(activity, FILE, KEY, false) || ++calls % mode != 0) {
            return false;
        }
        new RatingDialog(activity, RatingDialog.RatingType.Like, listener).show();
        return true;
    }

    /**
     * Called once the user has answered the dialog, so that it is not asked again.
     */
    public static void setRated(Context context) {
        PreferenceUtil.put(context, FILE, KEY, true);
    }
}
