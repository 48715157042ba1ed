/*
 * Clips a view's drawing to a rounded rectangle or a circle and can draw a colored border along
 * that shape. init reads the circle, stroke, clipping and corner attributes and creates the rect,
 * path, region and paint; setSize must then be called with the view size, which stores it in rect
 * and rebuilds the path through updatePath. draw reuses that single path and paint to erase a band
 * along the edge, paint the stroke in strokeColor, and then remove everything outside the shape.
 * refreshStrokeColor maps the view's current state flags onto the stroke color list and passes the
 * chosen color back to the view.
 */
package mobi.alriro.newsticker.view.corner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.R;

public class RoundCornerHelper {

    /**
     * When true, updatePath builds a circle and ignores radii.
     */
    public boolean roundAsCircle = false;
    public int strokeWidth;
    /**
     * Color used by draw; set from the color list's default, or white when the attribute is
     * absent.
     */
    public int strokeColor;
    public ColorStateList strokeColors;
    public int defaultStrokeColor;
    /**
     * Eight values in the layout Path.addRoundRect expects: x and y radius pairs for top-left,
     * top-right, bottom-right and bottom-left.
     */
    public float[] radii = new float[8];
    public RectF rect;
    public Path path;
    /**
     * The area of path inside the padded bounds, rebuilt on every updatePath.
     */
    public Region region;
    public Paint paint;
    public boolean clipBackground;
    public boolean dirty;
    public StateListener stateListener;

    public interface StateListener {

        void onStateChanged(View view, boolean state);
    }


    /**
     * Init the rounder corner state from {@code attrs}: circle mode, stroke color and width,
     * background clipping and the corner radii
     *
     * @param context context
     * @param attrs   attr
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);

        roundAsCircle = ta.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
        strokeColors = ta.getColorStateList(R.styleable.RCAttrs_stroke_color);
        if (strokeColors != null) {
            strokeColor = strokeColors.getDefaultColor();
            defaultStrokeColor = strokeColors.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RCAttrs_stroke_width, 0);

        clipBackground = ta.getBoolean(R.styleable.RCAttrs_clip_background, false);

        // A per-corner attribute overrides this shared radius. For example, round_corner 10px and
        // top_left 20px give radii {20,20,10,10,10,10,10,10}.
        int defaultValue = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        int tl = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, defaultValue);
        int tr = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, defaultValue);
        int bl = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, defaultValue);
        int br = ta.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, defaultValue);


        // All attribute values are read above, so the array can be released here.
        ta.recycle();

        this.radii[0] = this.radii[1] = tl;
        this.radii[2] = this.radii[3] = tr;
        this.radii[4] = this.radii[5] = br;
        this.radii[6] = this.radii[7] = bl;

        // These objects are created only here, so setSize, updatePath and draw must not run before
        // init.
        rect = new RectF();
        path = new Path();
        region = new Region();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }


    /**
     * Change the size of view, need to redraw the path of corner
     *
     * @param w new width
     * @param h new height
     */
    public void setSize(View view, int w, int h) {
        // Stores the full view size; updatePath takes its width and height from this rect.
        rect.set(0, 0, w, h);
        updatePath(view);
    }


    /**
     * Rebuilds path from rect and the view's padding. The circle uses half the shorter padded side
     * as its radius but is centred on the whole view. For example, a 200x100 view with no padding
     * gives radius 50 centred at (100,50).
     */
    public void updatePath(View view) {
        int w = (int) rect.width(), h = (int) rect.height();
        RectF outRect = new RectF();
        outRect.left = view.getPaddingLeft();
        outRect.top = view.getPaddingTop();
        outRect.right = w - view.getPaddingRight();
        outRect.bottom = h - view.getPaddingBottom();

        this.path.reset();
        if (roundAsCircle) {

            float radius;
            radius = (outRect.width() >= outRect.height()) ? outRect.height() / 2
                    : outRect.width() / 2;
            PointF center = new PointF(w / 2, h / 2);
            if (Build.VERSION.SDK_INT <= 27) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);

                // Moves to the view's opposite corners without adding any drawn segment.
                this.path.moveTo(0, 0);
                this.path.moveTo(w, h);



            } else {
                path.moveTo(outRect.left, center.y - radius);
                // The y term cancels out, so the circle is centred on center.y.
                path.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);


            }

        } else {
            this.path.addRoundRect(outRect, radii, Path.Direction.CW);
        }

        // Limits the region to the padded bounds.
        Region clip = new Region((int) outRect.left, (int) outRect.top, (int) outRect.right, (int) outRect.bottom);
        this.region.setPath(this.path, clip);
    }


    /**
     * Expects setSize to have been called, because the path and rect are empty until then.
     */
    public void draw(Canvas canvas) {
        if (strokeWidth > 0) {
            // Clear the area covered by the stroke
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            // Doubled because the stroke is centred on the path, so strokeWidth pixels fall on
            // each side of the edge.
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);


            // Draw the stroke in its color
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);

            canvas.drawPath(path, paint);

        }


        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Up to SDK 27, DST_IN keeps only pixels inside the path. Later versions erase with
        // DST_OUT the view rectangle minus the path, which removes the same outside area.
        if (Build.VERSION.SDK_INT <= 27) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            Path pathRect = new Path();
            pathRect.addRect(0, 0, (int) rect.width(), (int) rect.height(), Path.Direction.CW);
            pathRect.op(path, Path.Op.DIFFERENCE);

            canvas.drawPath(pathRect, paint);
        }

    }

    /**
     * Only views implementing StrokeColorable are updated. A stateless or missing color list
     * leaves the color unchanged.
     */
    public void refreshStrokeColor(View view) {
        if (view instanceof StrokeColorable) {
            List<Integer> stateList = new ArrayList<>();

            if (view instanceof Checkable) {
                stateList.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    stateList.add(android.R.attr.state_checked);
                }
            }

            if (view.isEnabled()) {
                stateList.add(android.R.attr.state_enabled);
            }
            if (view.isFocused()) {
                stateList.add(android.R.attr.state_focused);
            }
            if (view.isPressed()) {
                stateList.add(android.R.attr.state_pressed);
            }

            if (view.isHovered()) {
                stateList.add(android.R.attr.state_hovered);
            }
            if (view.isSelected()) {
                stateList.add(android.R.attr.state_selected);
            }
            if (view.isActivated()) {
                stateList.add(android.R.attr.state_activated);
            }
            if (view.hasWindowFocus()) {
                stateList.add(android.R.attr.state_window_focused);
            }
            // Flags the view lacks are simply left out of the state set, rather than given as
            // negated states.
            if (strokeColors != null && strokeColors.isStateful()) {

                int[] tempState = new int[stateList.size()];
                for (int i = 0; i < stateList.size(); i++) {
                    tempState[i] = stateList.get(i);
                }
                // Falls back to defaultStrokeColor when no entry in the list matches the built
                // state set.
                int strokeColor = strokeColors.getColorForState(tempState, defaultStrokeColor);

                StrokeColorable strokeHelper = ((StrokeColorable) view);
                strokeHelper.setStrokeColor(strokeColor);
            }
        }
    }
}
