/*
 * Models the adjust tool's sliders and turns their values into one Android ColorMatrix. Each item
 * maps its progress to a value v from −1 to 1 and builds its own 4x5 matrix by type. The static
 * getColorMatrix chains every item's matrix with postConcat, so the caller passes the whole list.
 * At progress 50 every type yields the identity matrix.
 */
package midatix.github.com.base_libs;

import android.graphics.ColorMatrix;

import java.util.List;

/**
 * One adjustment of the adjust tool, with its slider value from 0 to 100 (50 changes nothing).
 * The types follow the menu's order; the last three shift the red, green and blue channels.
 */
public class AdjustItem {
    /**
     * These are the type codes; a value outside 0 to 9 falls into the default case and shifts
     * blue.
     */
    public static final int BRIGHTNESS = 0, CONTRAST = 1, SATURATION = 2, EXPOSURE = 3, WARMTH = 4, TINT = 5,
            HUE = 6, FADE = 7, RED = 8, GREEN = 9, BLUE = 10;
    public static final int MAX = 100, NEUTRAL = 50;

    private final int type;
    private final String name;
    private final int icon, selectedIcon;
    private boolean selected;
    private int progress = NEUTRAL;

    public AdjustItem(int type, String name, int icon, int selectedIcon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** The colour transform of all the items' values, applied in the list's order. */
    public static ColorMatrix getColorMatrix(List<AdjustItem> items) {
        ColorMatrix matrix = new ColorMatrix();
        for (AdjustItem item : items) {
            // postConcat applies each new matrix after the ones already chained, so the first item
            // in the list acts on the pixels first.
            matrix.postConcat(item.getColorMatrix());
        }
        return matrix;
    }

    private ColorMatrix getColorMatrix() {
        // Example: progress 75 gives v = 0.5, progress 0 gives −1 and progress 100 gives 1.
        float v = (progress - NEUTRAL) / (float) NEUTRAL;
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case BRIGHTNESS:
                // Adds up to ±100 to each of red, green and blue; v = 0.5 adds 50.
                return offset(100 * v, 100 * v, 100 * v);
            case CONTRAST:
                // Scales around 128 so that mid grey stays put: v = 0.5 gives c = 1.25 and o =
                // −32, and 128 × 1.25 − 32 = 128.
                float c = 1 + 0.5f * v, o = 128 * (1 - c);
                m.set(new float[]{c, 0, 0, 0, o, 0, c, 0, 0, o, 0, 0, c, 0, o, 0, 0, 0, 1, 0});
                return m;
            case SATURATION:
                // Saturation runs from 0 (grey) at progress 0 to 2 at progress 100.
                m.setSaturation(1 + v);
                return m;
            case EXPOSURE:
                // Multiplies the channels by 2^v, which ranges from 0.5 to 2.
                float e = (float) Math.pow(2, v);
                m.setScale(e, e, e, 1);
                return m;
            case WARMTH:
                return offset(40 * v, 0, -40 * v);
            case TINT:
                return offset(20 * v, -40 * v, 20 * v);
            case HUE:
                return hue(180 * v);
            case FADE:
                // Uses the absolute value, so both ends of the slider fade. At v = ±1, k = 0.5 and
                // the offset is 64, so 0 becomes 64 and 255 becomes about 191.
                float f = 0.5f * Math.abs(v), k = 1 - f;
                m.set(new float[]{k, 0, 0, 0, 128 * f, 0, k, 0, 0, 128 * f, 0, 0, k, 0, 128 * f, 0, 0, 0, 1, 0});
                return m;
            case RED:
                return offset(100 * v, 0, 0);
            case GREEN:
                return offset(0, 100 * v, 0);
            default:
                return offset(0, 0, 100 * v);
        }
    }

    private static ColorMatrix offset(float r, float g, float b) {
        return new ColorMatrix(new float[]{1, 0, 0, 0, r, 0, 1, 0, 0, g, 0, 0, 1, 0, b, 0, 0, 0, 1, 0});
    }

    /** Turns the hue by the given degrees around the grey axis, keeping the luminance. */
    private static ColorMatrix hue(float degrees) {
        // The three weights are the red, green and blue luminance weights; at v = ±1 the angle is
        // 180 degrees.
        float cos = (float) Math.cos(Math.toRadians(degrees)), sin = (float) Math.sin(Math.toRadians(degrees));
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }
}
