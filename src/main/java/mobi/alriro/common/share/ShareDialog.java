package mobi.alriro.common.share;

import android.app.Dialog;
import android.content.Context;

/**
 * The share screen's dialog, in the MyShareDialog style.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
