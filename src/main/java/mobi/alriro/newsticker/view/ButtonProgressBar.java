/*
 * Paints a filled rectangle from the left edge whose width follows where progress lies between min
 * and max. Each setter triggers a redraw.
 */
package mobi.alriro.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download button's progress: the filled part of its width is progress over the maximum.
 */
public class ButtonProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 1;
    private float min;
    private float progress;

    public ButtonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4285F4"));
    }

    public void setMAX(float max) {
        this.max = max;
        invalidate();
    }

    public void setMIN(float min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With min 0, max 100 and progress 25, share is 0.25, so a 400 px wide view fills 100 px.
        // Progress outside the range is clamped, and max not above min draws nothing, which also
        // avoids dividing by zero.
        float share = max > min ? Math.max(0, Math.min(1, (progress - min) / (max - min))) : 0;
        canvas.drawRect(0, 0, getWidth() * share, getHeight(), paint);
    }
}
