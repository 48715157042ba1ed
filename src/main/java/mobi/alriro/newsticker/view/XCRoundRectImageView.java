/*
 * Hands the corner shape, the stroke and the sizing to RoundCornerHelper. A size change updates
 * the helper, a state change refreshes the stroke colour, and onDraw paints the image into an
 * offscreen layer that the helper's drawing finishes before the layer is put on screen.
 */
package mobi.alriro.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import mobi.alriro.newsticker.view.corner.RoundCornerHelper;
import mobi.alriro.newsticker.view.corner.StrokeColorable;

/**
 * An ImageView clipped to rounded corners, or to a circle, by RoundCornerHelper. A chosen view
 * draws a stroke inside its edge.
 */
public class XCRoundRectImageView extends AppCompatImageView implements StrokeColorable {
    private final RoundCornerHelper helper = new RoundCornerHelper();
    private final int chosenStrokeWidth;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper.init(context, attrs);
        // A stroke width set in the attributes is kept for the chosen state; without one it falls
        // back to 3 dp, which is 9 px at density 3.
        chosenStrokeWidth = helper.strokeWidth > 0 ? helper.strokeWidth
                : Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setCircle(boolean circle) {
        helper.roundAsCircle = circle;
        // The outline changes with the circle flag, so the path is rebuilt here instead of at the
        // next size change.
        helper.updatePath(this);
        invalidate();
    }

    public void setChoose(boolean choose) {
        // The unchosen state sets the width to 0, so no stroke is drawn; choosing the view again
        // restores the saved width.
        helper.strokeWidth = choose ? chosenStrokeWidth : 0;
        invalidate();
    }

    /** Fills the view with one colour. */
    public void setColor(int color) {
        setImageDrawable(new ColorDrawable(color));
    }

    @Override
    public void setStrokeColor(int color) {
        helper.strokeColor = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.setSize(this, w, h);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        helper.refreshStrokeColor(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer keeps the image and helper.draw in their own buffer, so what the helper draws
        // works on the image's pixels alone; restore then puts the result onto the canvas.
        canvas.saveLayer(helper.rect, null);
        super.onDraw(canvas);
        helper.draw(canvas);
        canvas.restore();
    }
}
