/*
 * Lets the finger paint into or erase from an alpha mask, and shows only the photo pixels the mask
 * covers, on top of a background bitmap. setup must run first: it sizes the mask, seeds it from
 * CutoutView's static cutoutPath and stores a copy as snapshot 0. Each finished stroke appends a
 * mask copy to steps. Undo and redo move the step index, repaint the mask from the chosen copy and
 * then tell the RepealListener.
 */
package midatix.github.com.diy_sticker.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import midatix.github.com.diy_sticker.view.CutoutView;
import midatix.github.com.diy_sticker.view.NewBrushLayout;

/**
 * Refines a cut-out with the finger. The kept area is a mask, first filled from the cutout path;
 * the brush adds to it and the eraser takes from it. Each stroke is a step that undo and redo
 * walk. The last brush is the picture drawn under the kept photo pixels (transparent at first).
 */
public class DiyBrushView extends View {
    private Bitmap source;
    private RectF imageRect;
    private Bitmap mask;
    private Canvas maskCanvas;
    private Bitmap lastBrush;
    private Path stroke = new Path();
    private Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Bitmap> steps = new ArrayList<>();
    private int step;
    private RepealListener repealListener;

    public DiyBrushView(Context context) {
        super(context);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // SRC_IN keeps the photo only where the layer beneath it, the mask, already has alpha.
        photoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setup(Bitmap source, RectF imageRect, int w, int h) {
        this.source = source;
        this.imageRect = imageRect;
        mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        if (CutoutView.cutoutPath != null) {
            // A default paint fills the path opaque; only its alpha matters to the SRC_IN draw.
            maskCanvas.drawPath(CutoutView.cutoutPath, new Paint(Paint.ANTI_ALIAS_FLAG));
        }
        lastBrush = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        setPaintSize(50);
        steps.clear();
        steps.add(mask.copy(Bitmap.Config.ARGB_8888, false));
        step = 0;
        invalidate();
    }

    public void setRepeal(RepealListener repealListener) {
        this.repealListener = repealListener;
    }

    public void setEraser(boolean eraser) {
        // CLEAR wipes the mask pixels under the stroke; null restores normal drawing, which adds
        // opaque pixels.
        brushPaint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /**
     * The stroke is as wide as the size preview: progress divided by the paint ratio.
     */
    public void setPaintSize(int progress) {
        // Example: at density 2 the ratio is 1, so progress 50 gives a 50-pixel stroke; widths
        // under 1 become 1.
        brushPaint.setStrokeWidth(Math.max(1, progress / NewBrushLayout.getPaintRatio()));
    }

    public void setLastBrush(Bitmap lastBrush) {
        this.lastBrush = lastBrush;
        invalidate();
    }

    public Bitmap getLastBrush() {
        return lastBrush;
    }

    public boolean canUndo() {
        return step > 0;
    }

    public boolean canRedo() {
        return step < steps.size() - 1;
    }

    public void undo() {
        if (canUndo()) {
            showStep(step - 1);
        }
    }

    public void redo() {
        if (canRedo()) {
            showStep(step + 1);
        }
    }

    private void showStep(int index) {
        step = index;
        // Clearing first matters because drawBitmap blends over what is already there; without it,
        // areas erased in the snapshot would keep their old pixels.
        mask.eraseColor(0);
        maskCanvas.drawBitmap(steps.get(step), 0, 0, null);
        invalidate();
        if (repealListener != null) {
            repealListener.onRepealChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mask == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stroke.reset();
                stroke.moveTo(x, y);
                // The tiny extra segment gives a tap something to draw, so a touch without
                // movement leaves a dot.
                stroke.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                stroke.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                stroke.lineTo(x, y);
                // The path is drawn into the mask on every event, so the mask shows the stroke
                // before UP; this last draw adds the final point.
                maskCanvas.drawPath(stroke, brushPaint);
                stroke.reset();
                // A new stroke made after an undo drops every redo snapshot past the current step.
                while (steps.size() > step + 1) {
                    steps.remove(steps.size() - 1);
                }
                steps.add(mask.copy(Bitmap.Config.ARGB_8888, false));
                // Goes through showStep so the index moves to the new last snapshot and the
                // listener hears of it.
                showStep(steps.size() - 1);
                return true;
        }
        maskCanvas.drawPath(stroke, brushPaint);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null) {
            drawResult(canvas);
        }
    }

    private void drawResult(Canvas canvas) {
        canvas.drawBitmap(lastBrush, 0, 0, null);
        // The separate layer lets SRC_IN act against the mask alone, not against lastBrush below.
        // Restoring the layer composites the masked photo over lastBrush.
        int layer = canvas.saveLayer(0, 0, mask.getWidth(), mask.getHeight(), null);
        canvas.drawBitmap(mask, 0, 0, null);
        canvas.drawBitmap(source, null, imageRect, photoPaint);
        canvas.restoreToCount(layer);
    }

    /**
     * What the view shows, at its size: the last brush with the kept photo pixels on it.
     */
    public Bitmap getResultBitmap() {
        // Needs setup first, because the mask gives the size.
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        drawResult(new Canvas(result));
        return result;
    }

    public void release() {
        source = null;
        steps.clear();
        repealListener = null;
    }

    public interface RepealListener {
        void onRepealChanged();
    }
}
