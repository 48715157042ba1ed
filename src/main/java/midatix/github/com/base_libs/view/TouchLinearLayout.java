/*
 * A LinearLayout that can swallow a whole touch gesture. At the start of each gesture it asks an
 * optional filter, and when the filter blocks, the down event is consumed before any child sees
 * it.
 */
package midatix.github.com.base_libs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout {

    public interface TouchFilter {
        boolean blocksTouch();
    }

    /**
     * Passing null removes the filter, and touches then always pass through.
     */
    public void setTouchable(TouchFilter touchFilter) {
        this.touchFilter = touchFilter;
    }

    private TouchFilter touchFilter;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked. Later moves and ups of the same gesture still go to
        // super.
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            if (touchFilter!=null && touchFilter.blocksTouch()) return true;
        }
        return super.dispatchTouchEvent(ev);
    }


}
