/*
 * Extends SeekBar with a switch that turns finger input off while the bar can still be drawn and
 * set from code.
 */
package midatix.github.com.diy_sticker.brush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that can be told to ignore the finger.
 */
public class BanSeekBar extends SeekBar {
    private boolean touchEnabled = true;

    public BanSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When input is disabled, the event never reaches SeekBar and false is returned, so the
        // touch is left unconsumed.
        return touchEnabled && super.onTouchEvent(event);
    }
}
