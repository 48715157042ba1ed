package mobi.alriro.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts half the given space on each side of every item, across and along the list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private final int horizontalSpace;
	private final int verticalSpace;

	public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(horizontalSpace / 2, verticalSpace / 2, horizontalSpace / 2, verticalSpace / 2);
	}
}
