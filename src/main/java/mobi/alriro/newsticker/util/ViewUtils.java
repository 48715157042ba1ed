package mobi.alriro.newsticker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Touch feedback and animations of buttons.
 */
public class ViewUtils {
    private static final float PRESSED_ALPHA = 0.6f;

    /** Press effect: a clickable view dims while it is pressed. Clicks go on as before. */
    @SuppressLint("ClickableViewAccessibility")
    public static void addClickEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN && v.isClickable()) {
                    v.setAlpha(PRESSED_ALPHA);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                return false;
            }
        });
    }

    /** The pro button's pulse: it grows and shrinks for as long as it is shown. */
    public static void startProAnimation(View view, Context context) {
        view.startAnimation(scale(1.08f, 600, Animation.INFINITE));
    }

    /** Emphasis: the view swells three times to draw the eye. */
    public static void highlight(View view) {
        view.startAnimation(scale(1.2f, 250, 5));
    }

    private static Animation scale(float to, long duration, int repeats) {
        ScaleAnimation animation = new ScaleAnimation(1f, to, 1f, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(repeats);
        return animation;
    }
}
