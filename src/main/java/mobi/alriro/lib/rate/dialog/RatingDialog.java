/*
 * Both buttons call RateHelper.setRated before anything else, so either answer counts as the user
 * having answered and RateHelper.showRate returns false from then on. The like button then opens
 * the store page of this app's own package, and the dislike button passes control to the
 * FeedbackListener given by the caller.
 */
package mobi.alriro.lib.rate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import mobi.alriro.common.R;
import mobi.alriro.lib.app.PackageUtil;
import mobi.alriro.lib.rate.FeedbackListener;
import mobi.alriro.lib.rate.RateHelper;

/**
 * "Do you like the app?": yes opens the app's store page to rate it, no asks for feedback.
 */
public class RatingDialog extends Dialog {

    /**
     * Like is the only type, and the constructor takes it without keeping it, so it does not
     * change what the dialog shows.
     */
    public enum RatingType {Like}

    private final Activity activity;
    private final FeedbackListener listener;

    public RatingDialog(Activity activity, RatingType type, FeedbackListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no
        // buttons to wire.
        setContentView(R.layout.dialog_rating);
        findViewById(R.id.rating_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateHelper.setRated(activity);
                dismiss();
                // The package name comes from the activity at click time, so the same dialog opens
                // the right page in every build that uses it.
                PackageUtil.openMarket(activity, activity.getPackageName());
            }
        });
        findViewById(R.id.rating_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateHelper.setRated(activity);
                dismiss();
                // The listener is called without a null check, so showRate's caller must pass one
                // whenever the user can tap dislike.
                listener.startFeedback();
            }
        });
    }
}
