package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.widget.newbgview.BgType;

/**
 * The collage editor's canvas: the chosen photos, each cropped to fill one cell of the current
 * layout, over the current background (a colour, a pattern tiled over its colour, or the
 * blurred photo).
 */
public class CollageOperationView extends View {
    private final List<Bitmap> photos = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int layoutNumber = 1;
    private BgType bgType = BgType.COLOR;
    private int bgColor = Color.WHITE;
    private Bitmap bgBitmap;
    /** Width over height of the collage; 0 fills the view. */
    private float aspect;
    private int frameColor = Color.TRANSPARENT;
    private final List<Bitmap> stickers = new ArrayList<>();
    private List<Bitmap> brushImages;
    private Bitmap brushLayer;
    private Canvas brushCanvas;
    private float lastX, lastY;
    private int brushIndex;

    public CollageOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhotos(List<Bitmap> bitmaps) {
        photos.clear();
        photos.addAll(bitmaps);
        invalidate();
    }

    /** Layouts 1..13; each arranges the photos in its own cells. */
    public void setLayoutNumber(int number) {
        layoutNumber = number;
        invalidate();
    }

    public void setBgColor(int color) {
        bgType = BgType.COLOR;
        bgColor = color;
        invalidate();
    }

    public void setPatternBackground(Bitmap pattern, int color) {
        bgType = BgType.PATTERN;
        bgBitmap = pattern;
        bgColor = color;
        invalidate();
    }

    public void setBlurBackground(Bitmap bitmap) {
        bgType = BgType.BLUR;
        bgBitmap = bitmap;
        invalidate();
    }

    /** The collage's shape as width:height; 0:0 takes the first photo's own shape. */
    public void setCropRatio(int widthRatio, int heightRatio) {
        Bitmap first = photos.isEmpty() ? null : photos.get(0);
        aspect = widthRatio > 0 ? (float) widthRatio / heightRatio
                : first == null ? 0 : (float) first.getWidth() / first.getHeight();
        requestLayout();
    }

    /** A frame of this colour around the collage; transparent for none. */
    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    /** Places a sticker in the middle, a third of the shorter side wide; each next one lower right. */
    public void addSticker(Bitmap sticker) {
        stickers.add(sticker);
        invalidate();
    }

    /** While set, a finger paints these images in turn along its path; null stops painting. */
    public void setBrushImages(List<Bitmap> images) {
        brushImages = images;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (brushImages == null || brushImages.isEmpty() || getWidth() == 0) return super.onTouchEvent(event);
        if (brushLayer == null) {
            brushLayer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            brushCanvas = new Canvas(brushLayer);
        }
        float x = event.getX(), y = event.getY(), size = Math.min(getWidth(), getHeight()) / 8f;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stamp(x, y, size);
        } else {
            int steps = (int) (Math.hypot(x - lastX, y - lastY) / (size / 2));
            for (int i = 1; i <= steps; i++) {
                stamp(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps, size);
            }
            if (steps == 0) return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void stamp(float x, float y, float size) {
        Bitmap image = brushImages.get(brushIndex++ % brushImages.size());
        brushCanvas.drawBitmap(image, null, new RectF(x - size / 2, y - size / 2, x + size / 2, y + size / 2), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspect <= 0) return;
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (w > h * aspect) w = Math.round(h * aspect);
        else h = Math.round(w / aspect);
        setMeasuredDimension(w, h);
    }

    /** The collage as one bitmap, the size of this view. */
    public Bitmap getCollageBitmap() {
        return getCollageBitmap(Math.max(getWidth(), getHeight()));
    }

    /** The collage as one bitmap whose longer side is the given export size. */
    public Bitmap getCollageBitmap(int longerSide) {
        float scale = (float) longerSide / Math.max(getWidth(), getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.round(getWidth() * scale), Math.round(getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setShader(null);
        canvas.drawColor(bgType == BgType.BLUR ? Color.BLACK : bgColor);
        if (bgType == BgType.PATTERN && bgBitmap != null) {
            paint.setShader(new BitmapShader(bgBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, w, h, paint);
            paint.setShader(null);
        } else if (bgType == BgType.BLUR && bgBitmap != null) {
            drawFilled(canvas, bgBitmap, new RectF(0, 0, w, h));
        }
        List<RectF> cells = getCells(layoutNumber, photos.size());
        for (int i = 0; i < photos.size(); i++) {
            RectF c = cells.get(i);
            drawFilled(canvas, photos.get(i), new RectF(c.left * w, c.top * h, c.right * w, c.bottom * h));
        }
        for (int i = 0; i < stickers.size(); i++) {
            float size = Math.min(w, h) / 3f, step = size / 4 * i;
            drawFilled(canvas, stickers.get(i), new RectF((w - size) / 2 + step, (h - size) / 2 + step, (w + size) / 2 + step, (h + size) / 2 + step));
        }
        if (brushLayer != null) canvas.drawBitmap(brushLayer, 0, 0, paint);
        if (Color.alpha(frameColor) > 0) {
            float stroke = 0.03f * Math.min(w, h);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(frameColor);
            canvas.drawRect(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
        }
    }

    /** Draws the bitmap's centre part that has the cell's shape over the whole cell. */
    private void drawFilled(Canvas canvas, Bitmap bitmap, RectF cell) {
        float scale = Math.max(cell.width() / bitmap.getWidth(), cell.height() / bitmap.getHeight());
        int sw = Math.round(cell.width() / scale), sh = Math.round(cell.height() / scale);
        int sx = (bitmap.getWidth() - sw) / 2, sy = (bitmap.getHeight() - sh) / 2;
        canvas.drawBitmap(bitmap, new Rect(sx, sy, sx + sw, sy + sh), cell, paint);
    }

    /**
     * The cells of a layout in fractions of the view: rows, columns, a grid, the first photo large
     * on top, or large on the left; layouts 6..13 repeat these with wider gaps.
     */
    static List<RectF> getCells(int layout, int count) {
        List<RectF> cells = new ArrayList<>();
        int mode = (layout - 1) % 5;
        float gap = 0.03f * (1 + (layout - 1) / 5);
        int rest = count - 1;
        for (int i = 0; i < count; i++) {
            RectF c;
            if (mode == 0) {
                c = new RectF(0, (float) i / count, 1, (float) (i + 1) / count);
            } else if (mode == 1) {
                c = new RectF((float) i / count, 0, (float) (i + 1) / count, 1);
            } else if (mode == 2) {
                int cols = (int) Math.ceil(Math.sqrt(count));
                int rows = (count + cols - 1) / cols;
                c = new RectF((float) (i % cols) / cols, (float) (i / cols) / rows,
                        (float) (i % cols + 1) / cols, (float) (i / cols + 1) / rows);
            } else if (i == 0) {
                c = rest == 0 ? new RectF(0, 0, 1, 1) : mode == 3 ? new RectF(0, 0, 1, 0.5f) : new RectF(0, 0, 0.5f, 1);
            } else if (mode == 3) {
                c = new RectF((float) (i - 1) / rest, 0.5f, (float) i / rest, 1);
            } else {
                c = new RectF(0.5f, (float) (i - 1) / rest, 1, (float) i / rest);
            }
            c.inset(gap / 2, gap / 2);
            cells.add(c);
        }
        return cells;
    }
}
