/*
 * Checks that a TouchLinearLayout with a touch filter swallows a down event while blocksTouch
 * returns true. In that state dispatch reports the event handled but the child never sees it; once
 * the filter returns false, the same down reaches the child.
 */
package midatix.github.com.base_libs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchLinearLayoutTest {
    @Test
    public void busyFilterHoldsBackTheDownFromChildren() {
        TouchLinearLayout layout = new TouchLinearLayout(RuntimeEnvironment.getApplication());
        final AtomicInteger downs = new AtomicInteger();
        View child = new View(layout.getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                downs.incrementAndGet();
                return true;
            }
        };
        layout.addView(child);
        layout.measure(100, 100);
        layout.layout(0, 0, 100, 100);
        // The child covers the whole 100 by 100 area, so the down at (10, 10) lands on it whenever
        // the layout passes touches on.
        child.layout(0, 0, 100, 100);
        final AtomicBoolean busy = new AtomicBoolean(true);
        // The filter reads busy on every call, so flipping busy later changes the next dispatch
        // without installing a new filter.
        layout.setTouchable(new TouchLinearLayout.TouchFilter() {
            @Override
            public boolean blocksTouch() {
                return busy.get();
            }
        });
        // While busy, dispatch still returns true, yet the child's counter stays at 0.
        assertTrue(layout.dispatchTouchEvent(down()));
        assertEquals(0, downs.get());
        busy.set(false);
        layout.dispatchTouchEvent(down());
        assertEquals(1, downs.get());
    }

    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer down at (10, 10) with no meta state, whose down time and event
        // time are equal.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }
}
