/*
 * Lets the user cut a region out of a photo, either by drawing a free outline or by dragging a
 * shape bitmap. The photo is drawn into imageRect, which fitRect fits to the view. Touches build
 * path or move shapeRect in view coordinates, and getResultBitmap maps those back onto the photo's
 * own pixels. Each lifted outline is also copied into the static cutoutPath, which DiyBrushView
 * reads to seed its mask.
 */
package midatix.github.com.diy_sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo fitted to the view. In draw mode the finger draws a path that is closed when it
 * lifts; in shape mode a mask is laid on the photo and the finger moves it. The result is the
 * photo inside the path or the mask, at the photo's resolution, transparent outside.
 */
public class CutoutView extends View {
    /**
     * The last closed path drawn, in view coordinates.
     */
    public static Path cutoutPath;

    private Bitmap bitmap;
    private RectF imageRect = new RectF();
    private Path path = new Path();
    private boolean draw = true;
    private Bitmap shape;
    private RectF shapeRect = new RectF();
    private float lastX, lastY;
    private OnPointerMoveListener listener;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutoutView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#4285f4"));
        // Tints the shape's opaque pixels a translucent blue, so the photo shows through while the
        // shape is being placed.
        shapePaint.setColorFilter(new PorterDuffColorFilter(0x884285f4, PorterDuff.Mode.SRC_IN));
    }

    /**
     * The rectangle that fits a bitmap inside w x h, centred, keeping its proportions.
     */
    public static RectF fitRect(Bitmap bitmap, int w, int h) {
        // Example: a 400 x 200 bitmap in a 300 x 300 view gives scale min(0.75, 1.5) = 0.75, a 300
        // x 150 picture and the rect (0, 75, 300, 225).
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
        return new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
    }

    public void setBitmap(Bitmap bitmap, int w, int h) {
        this.bitmap = bitmap;
        fit(w, h);
    }

    void fit(int w, int h) {
        // Skips a zero size from before layout; onSizeChanged calls again once the real size is
        // known.
        if (bitmap != null && w > 0 && h > 0) {
            imageRect = fitRect(bitmap, w, h);
            placeShape();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit(w, h);
    }

    public void setDraw(boolean draw) {
        this.draw = draw;
        invalidate();
    }

    public boolean hasShape() {
        return shape != null;
    }

    public void setShape(Bitmap shape) {
        this.shape = shape;
        placeShape();
        invalidate();
    }

    /**
     * Centres the mask on the photo, half as large as the photo's shorter side.
     */
    private void placeShape() {
        if (shape == null || imageRect.isEmpty()) {
            return;
        }
        float side = Math.min(imageRect.width(), imageRect.height()) / 2;
        // Keeps the shape's aspect ratio, with its longer side equal to side: a 100 x 50 shape on
        // a 300 x 150 photo gives side 75 and a 75 x 37.5 rectangle.
        float w = side * Math.min(1f, (float) shape.getWidth() / shape.getHeight());
        float h = side * Math.min(1f, (float) shape.getHeight() / shape.getWidth());
        shapeRect.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
    }

    public boolean isEmpty() {
        // Empty means there is nothing to cut in the current mode: no outline in draw mode, no
        // shape in shape mode.
        return bitmap == null || (draw ? path.isEmpty() : shape == null);
    }

    public void clear() {
        path.reset();
        // Also drops the shared path, so a later brush setup starts from an empty mask.
        cutoutPath = null;
        invalidate();
    }

    public void release() {
        bitmap = null;
        shape = null;
        listener = null;
    }

    public void setOnPointerMoveListener(OnPointerMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (draw) {
                    path.reset();
                    path.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draw) {
                    path.lineTo(x, y);
                } else {
                    // Moves the shape by the distance since the previous event. lastX and lastY
                    // are updated after every event, DOWN included, so the first move is measured
                    // from the touch-down point.
                    shapeRect.offset(x - lastX, y - lastY);
                }
                if (listener != null) {
                    listener.onPointerMove();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (draw) {
                    // Closing joins the last point to the first, so the outline bounds a region;
                    // the copy keeps cutoutPath unchanged by later edits to path.
                    path.close();
                    cutoutPath = new Path(path);
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        if (draw) {
            canvas.drawPath(path, linePaint);
        } else if (shape != null) {
            canvas.drawBitmap(shape, null, shapeRect, shapePaint);
        }
    }

    /**
     * The photo's pixels inside the path or the mask, cut to its bounds at the photo's scale.
     */
    public Bitmap getResultBitmap() {
        if (isEmpty()) {
            return null;
        }
        // Starts from the shape's rectangle; in draw mode the outline's bounds replace it.
        RectF bounds = new RectF(shapeRect);
        if (draw) {
            path.computeBounds(bounds, true);
        }
        // Gives photo pixels per view pixel. Example: an 800-pixel-wide photo shown 300 wide gives
        // about 2.67, so 60 x 30 view bounds become a 160 x 80 bitmap.
        float scale = bitmap.getWidth() / imageRect.width();
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(bounds.width() * scale)),
                Math.max(1, Math.round(bounds.height() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Scale then translate maps the view point (bounds.left, bounds.top) to the bitmap's
        // origin, and view distances to photo pixels.
        canvas.scale(scale, scale);
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (draw) {
            // The outline, or the untinted shape, first lays down the alpha that SRC_IN then
            // limits the photo to; parts of the bounds outside the photo stay transparent.
            canvas.drawPath(path, paint);
        } else {
            canvas.drawBitmap(shape, null, shapeRect, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, imageRect, paint);
        return result;
    }

    public interface OnPointerMoveListener {
        void onPointerMove();
    }
}
