/*
 * Draws a horizontal slider and turns touches into a progress value from 0 to maxProgress. The
 * thumb radius is a quarter of the view height, and the track runs between the thumb centres at
 * either end. onTouchEvent and onDraw use that same radius to map x to progress and back. The
 * setters store a value and redraw; only finger input notifies the listener.
 */
package com.example.adjustmodle.adjust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider from 0 to its max: a track, the part up to the thumb in white, the thumb, and on
 * request a dot at the right end. Touching or dragging sets the progress and reports it.
 */
public class SeekBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int currentProgress;
    private boolean rightDot;
    private OnProgressListener listener;

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void setCurrentProgress(int progress) {
        currentProgress = progress;
        invalidate();
    }

    public int getmax() {
        return maxProgress;
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
        invalidate();
    }

    public void showRightDot(boolean show) {
        rightDot = show;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Taking DOWN and returning true is what keeps MOVE and UP coming to this view; every
        // other action gets the default handling.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float radius = getHeight() / 4f;
            // Example: width 200 and height 40 give radius 10 and a track from 10 to 190, so a
            // touch at x 100 gives (100 − 10) / 180 = 0.5, which is progress 50 of 100. The max
            // with 1 keeps the divisor positive when the view is narrower than two radii.
            float fraction = (event.getX() - radius) / Math.max(1f, getWidth() - 2 * radius);
            int progress = Math.round(Math.max(0f, Math.min(1f, fraction)) * maxProgress);
            // Reports only on a change, so a drag that stays on one value does not repeat the
            // callback.
            if (progress != currentProgress) {
                setCurrentProgress(progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f, cy = getHeight() / 2f, right = getWidth() - radius;
        // This is the inverse of the touch mapping; the max with 1 avoids a division by zero when
        // the max is 0.
        float x = radius + (right - radius) * currentProgress / Math.max(1, maxProgress);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.GRAY);
        canvas.drawLine(radius, cy, right, cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(radius, cy, x, cy, paint);
        if (rightDot) {
            canvas.drawCircle(right, cy, radius / 3, paint);
        }
        canvas.drawCircle(x, cy, radius, paint);
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
