// Stand-in for the SnowingView library's view: white flakes fall while it snows, each coming back
// at the top once it leaves the bottom; the number of flakes is settable.
package com.android.liuzhuang.library.snowingview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private int flakeCount = 30;
    private float[] x = new float[0];
    private float[] y = new float[0];
    private float[] radius = new float[0];
    private float[] speed = new float[0];
    private boolean snowing;

    public SnowingView(Context context) {
        this(context, null);
    }

    public SnowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAlpha(220);
    }

    public void setDEFAULT_SNOWFLAKE_COUNT(int count) {
        flakeCount = count;
    }

    public void startSnowing() {
        if (x.length != flakeCount) {
            x = new float[flakeCount];
            y = new float[flakeCount];
            radius = new float[flakeCount];
            speed = new float[flakeCount];
            for (int i = 0; i < flakeCount; i++) {
                place(i, random.nextFloat() * Math.max(getHeight(), 1));
            }
        }
        snowing = true;
        invalidate();
    }

    public void stopSnowing() {
        snowing = false;
        x = new float[0];
        y = new float[0];
        invalidate();
    }

    private void place(int i, float top) {
        float density = getResources().getDisplayMetrics().density;
        x[i] = random.nextFloat() * Math.max(getWidth(), 1);
        y[i] = top;
        radius[i] = (1.5f + random.nextFloat() * 2.5f) * density;
        speed[i] = (1f + random.nextFloat() * 2f) * density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < x.length; i++) place(i, random.nextFloat() * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!snowing) return;
        for (int i = 0; i < x.length; i++) {
            canvas.drawCircle(x[i], y[i], radius[i], paint);
            y[i] += speed[i];
            if (y[i] - radius[i] > getHeight()) place(i, -radius[i]);
        }
        postInvalidateOnAnimation();
    }
}
