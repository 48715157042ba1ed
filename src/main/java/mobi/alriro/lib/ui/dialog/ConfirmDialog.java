/*
 * Builds a titleless dialog from dialog_confirm and keeps its three text views, which callers then
 * fill through the three setters. The buttons only run the listener given to them and do not close
 * the dialog, so a listener that should close it must call dismiss itself.
 */
package mobi.alriro.lib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import mobi.alriro.newsticker.R;

/**
 * A question with an OK and a Cancel button; the texts are set after show(), each with the
 * typeface to draw it in.
 */
public class ConfirmDialog extends Dialog {
    private TextView message, positive, negative;

    public ConfirmDialog(Activity activity) {
        super(activity);
        // The window feature has to be requested before setContentView; the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        message = (TextView) findViewById(R.id.confirm_message);
        positive = (TextView) findViewById(R.id.confirm_ok);
        negative = (TextView) findViewById(R.id.confirm_cancel);
    }

    /**
     * The text is a string resource id, as in both button setters, not a literal string.
     */
    public void setMessage(int text, Typeface typeface) {
        message.setText(text);
        message.setTypeface(typeface);
    }

    public void setPositiveButton(int text, Typeface typeface, View.OnClickListener listener) {
        positive.setText(text);
        positive.setTypeface(typeface);
        positive.setOnClickListener(listener);
    }

    public void setNegativeButton(int text, Typeface typeface, View.OnClickListener listener) {
        negative.setText(text);
        negative.setTypeface(typeface);
        negative.setOnClickListener(listener);
    }
}
