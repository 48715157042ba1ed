/*
 * Paints the page dots of the carousel in equal slots across its width: the selected dot is white
 * and the others are grey.
 */
package mobi.alriro.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The subscription carousel's page dots: one dot per slide, the selected one filled.
 */
public class ButtonSubView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int showSize;
    private int selected;

    public ButtonSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Neither setter calls invalidate, so a change shows only at the next redraw the caller
     * triggers.
     */
    public void setShowSize(int count) {
        showSize = count;
    }

    public void setPageSelected(int index) {
        selected = index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no slides nothing is drawn, which also keeps the width from being divided by zero.
        if (showSize == 0) {
            return;
        }
        // With width 300, 3 slides and height 40, step is 100 and radius 10, and the dots are
        // centred at x = 50, 150 and 250.
        float step = (float) getWidth() / showSize;
        float radius = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < showSize; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
    }
}
