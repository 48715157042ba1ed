package mobi.alriro.newsticker.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Names a RecyclerView's scroll events: content moving up or down, a drag starting, and the
 * scroll coming to rest. Subclasses override the ones they need.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStopped();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onDragStarted();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onScrolledUp();
        } else if (dy < 0) {
            onScrolledDown();
        }
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }

    public void onScrollStopped() {
    }

    public void onDragStarted() {
    }
}
