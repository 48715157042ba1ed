/*
 * Records the child under each ACTION_DOWN and reports it at once through onItemTouch. It then
 * feeds the rest of that gesture to a GestureDetector, which reports a tap or a long press for the
 * same child and position. onInterceptTouchEvent always returns false, so the RecyclerView keeps
 * scrolling, the children still get their events and onTouchEvent here is not reached.
 */
package mobi.alriro.newsticker.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns touches on a RecyclerView's items into touch, tap and long-press calls with the item's
 * adapter position. It never consumes the touches, so the items' own listeners still run.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemTouch(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    /**
     * Set on each ACTION_DOWN and read by the detector callbacks, so a tap or long press always
     * refers to the item where the gesture began.
     */
    private View touchedView;
    private int touchedPosition;

    public RecyclerItemClickListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onItemClick(touchedView, touchedPosition);
                // Returning true only marks the tap as handled inside the detector; it does not
                // stop the event from reaching the RecyclerView.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.onItemLongClick(touchedView, touchedPosition);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A down on empty space leaves touchedView null, so the rest of the gesture is not
            // passed to the detector and no tap or long press is reported.
            if (touchedView == null) {
                return false;
            }
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1), for example while
            // the adapter's changes are pending, so listeners should check the position before
            // using it.
            touchedPosition = recyclerView.getChildAdapterPosition(touchedView);
            listener.onItemTouch(touchedView, touchedPosition);
        }
        if (touchedView != null) {
            gestureDetector.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
