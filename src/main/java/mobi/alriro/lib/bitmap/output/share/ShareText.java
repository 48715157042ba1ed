package mobi.alriro.lib.bitmap.output.share;

import android.content.Context;

import mobi.alriro.common.R;

/**
 * The text sent along with a shared picture.
 */
public class ShareText {

    public static String getShareText(Context context) {
        return context.getString(R.string.share_text);
    }
}
