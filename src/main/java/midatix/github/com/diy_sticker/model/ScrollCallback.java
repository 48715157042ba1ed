package midatix.github.com.diy_sticker.model;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns RecyclerView scroll events into four named calls; subclasses override those they need.
 */
public class ScrollCallback extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            onScrollDragging();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onScrollUp();
        } else if (dy < 0) {
            onScrollDown();
        }
    }

    public void onScrollUp() {
    }

    public void onScrollDown() {
    }

    public void onScrollIdle() {
    }

    public void onScrollDragging() {
    }
}
