/*
 * Checks that ViewUtils.addClickEffect lowers a view's alpha while a touch is down, returns it to
 * exactly 1 on release, and still lets the click listener run once.
 */
package mobi.alriro.newsticker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    @Test
    public void aButtonDimsWhilePressedAndStillGetsItsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View button = new View(activity);
        activity.setContentView(button);
        ViewUtils.addClickEffect(button);
        final AtomicInteger clicks = new AtomicInteger();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.incrementAndGet();
            }
        });
        // Runs pending main-looper work before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertTrue(button.getAlpha() < 1f);
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
        // Idles the looper so that any posted restore or click has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, button.getAlpha(), 0f);
        assertEquals(1, clicks.get());
    }

    private static MotionEvent event(int action) {
        // Down time and event time are the same instant, at point (10, 10) with no meta state,
        // which is enough for a single tap.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
