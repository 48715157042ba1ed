package midatix.github.com.diy_sticker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import mobi.alriro.newsticker.cutout.source.ShapeSource;

/**
 * The cutout editor: a CutoutView filling this layout, which other panels may be added over.
 * Tool n (1-based) is ShapeSource's mask n.
 */
public class NewCutoutLayout extends FrameLayout {
    private CutoutView cutoutView;

    public NewCutoutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cutoutView = new CutoutView(context);
        addView(cutoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadBitmap(Bitmap bitmap, int w, int h) {
        cutoutView.setBitmap(bitmap, w, h);
    }

    /**
     * Fits the photo again once the screen has settled on this layout's size.
     */
    public void setLocationParam(Activity activity) {
        cutoutView.fit(getWidth(), getHeight());
    }

    public void setDraw(boolean draw) {
        cutoutView.setDraw(draw);
    }

    /**
     * Lays mask number index on the photo; without force only when no mask is laid yet.
     */
    public void setTool(int index, boolean force) {
        if (force || !cutoutView.hasShape()) {
            setShape(ShapeSource.getInstance(getContext()).getItem(index - 1).getIconBitmap(), index);
        }
    }

    public void setShape(Bitmap shape, int index) {
        cutoutView.setShape(shape);
    }

    public boolean isEmpty() {
        return cutoutView.isEmpty();
    }

    public boolean hasChanges() {
        return !cutoutView.isEmpty();
    }

    public Bitmap getResultBitmap() {
        return cutoutView.getResultBitmap();
    }

    public void clear() {
        cutoutView.clear();
    }

    public void release() {
        cutoutView.release();
    }

    public void setOnPointerMoveListener(CutoutView.OnPointerMoveListener listener) {
        cutoutView.setOnPointerMoveListener(listener);
    }
}
