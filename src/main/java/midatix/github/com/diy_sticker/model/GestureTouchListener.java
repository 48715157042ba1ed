/*
 * Passes every touch that a RecyclerView sees to a GestureDetector. It turns taps and long presses
 * into GestureCallback calls with the child view and adapter position under the finger. The
 * listener never intercepts, so the list still scrolls and its items still get their own touches.
 */
package midatix.github.com.diy_sticker.model;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads taps and long presses on a RecyclerView. A tap on an item reports onItemClick, a tap on
 * the empty area beside the items reports onSingleTap (view null, position -1).
 */
public class GestureTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;
    private GestureCallback callback;
    private RecyclerView recyclerView;

    public GestureTouchListener(Context context, GestureCallback callback) {
        this.callback = callback;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onInterceptTouchEvent sets recyclerView before the detector sees the event, so
                // it is known here.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    GestureTouchListener.this.callback.onSingleTap(null, -1);
                } else {
                    // getChildAdapterPosition can return NO_POSITION (−1) for a child whose
                    // adapter position is not yet known.
                    GestureTouchListener.this.callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A long press on the empty area reports nothing.
                if (child != null) {
                    GestureTouchListener.this.callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        detector.onTouchEvent(e);
        // Returning false leaves the whole gesture to the RecyclerView, which is why onTouchEvent
        // here is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface GestureCallback {
        void onItemClick(View view, int position);

        void onSingleTap(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
