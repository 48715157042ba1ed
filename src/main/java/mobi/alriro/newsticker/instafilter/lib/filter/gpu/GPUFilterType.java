/*
 * Stores six numbers per filter and turns them in getColorMatrix into one ColorMatrix, which
 * GPUFilter applies to every pixel. The steps are composed in a fixed order: saturation first,
 * then contrast and brightness together, then the per-channel gain.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import android.graphics.ColorMatrix;

/**
 * The filters of the filter strip. Each is a colour transform: a saturation, a contrast around the
 * middle grey, a brightness offset, then a gain on red, green and blue. NOFILTER changes nothing.
 */
public enum GPUFilterType {
    NOFILTER(1f, 1f, 0, 1f, 1f, 1f),
    PIXEL_P1(0f, 1f, 0, 1f, 1f, 1f),
    PIXEL_P2(0f, 1.1f, 0, 1.15f, 1f, 0.8f),
    PIXEL_P3(0.6f, 1.1f, 10, 1f, 1f, 1f),
    PIXEL_P4(1.3f, 1.1f, 0, 1f, 1f, 1f),
    PIXEL_P5(1f, 0.8f, 30, 1f, 1f, 1f),
    PIXEL_P6(0f, 1.3f, 0, 1f, 1f, 1f),
    PIXEL_P13(1.1f, 1f, 0, 1.05f, 1f, 0.95f),
    PIXEL_P14(0.9f, 1f, 0, 0.95f, 1f, 1.1f),
    PIXEL_P15(1f, 1.2f, -10, 1f, 1f, 1f),
    PIXEL_P16(0.7f, 1f, 15, 1.05f, 1.05f, 1f),
    PIXEL_P17(1.2f, 1f, 0, 1f, 1.08f, 0.95f),
    PIXEL_P18(0.5f, 0.9f, 20, 1f, 0.95f, 1.05f),
    LOOKUP_01(1.1f, 1.05f, 5, 1.1f, 1f, 0.9f),
    LOOKUP_03(0.8f, 1.1f, 0, 0.9f, 1.05f, 1.1f),
    LOOKUP_05(1f, 0.9f, 15, 1.05f, 0.95f, 1.05f),
    LOOKUP_12(1.3f, 1.15f, -5, 1f, 1f, 1f),
    LOOKUP_14(0.6f, 1f, 10, 1.1f, 1.05f, 0.9f),
    TONE_YOUNG(1.2f, 1f, 10, 1.05f, 1f, 1f),
    TONE_WARM(1f, 1f, 0, 1.15f, 1.05f, 0.85f),
    TONE_NATURAL(1.05f, 1.05f, 0, 1f, 1.02f, 1f),
    TONE_ROMANCE(1f, 1f, 10, 1.1f, 0.95f, 1.05f),
    TONE_PURE(0.9f, 0.95f, 20, 1f, 1f, 1.05f),
    TONE_TIME(0.4f, 1f, 0, 1.1f, 1f, 0.85f),
    TONE_ONCE(0.6f, 0.9f, 15, 1.05f, 1f, 0.95f),
    TONE_CUPCAKE(1.1f, 1f, 5, 1.1f, 1f, 1.1f),
    TONE_FROYO(1.1f, 1f, 0, 0.95f, 1.1f, 0.95f),
    TONE_ECLAIR(1f, 1.1f, -5, 1.05f, 0.95f, 0.9f),
    TONE_APPLE(1.2f, 1f, 0, 1.1f, 1.05f, 0.9f),
    TONE_CHERRY(1.2f, 1f, 0, 1.2f, 0.9f, 0.95f),
    TONE_COCONUT(0.8f, 1f, 20, 1.05f, 1.05f, 1f),
    TONE_PINK(1f, 1f, 10, 1.15f, 0.95f, 1.1f),
    TONE_YELLOW(1f, 1f, 0, 1.1f, 1.1f, 0.8f),
    TONE_HULK(1f, 1f, 0, 0.85f, 1.2f, 0.85f),
    TONE_BLUE(1f, 1f, 0, 0.85f, 0.95f, 1.2f);

    /**
     * Brightness is an offset in channel units (0 to 255) added after the contrast scaling; the
     * other five are multipliers where 1 leaves the channel alone.
     */
    private final float saturation, contrast, brightness, red, green, blue;

    GPUFilterType(float saturation, float contrast, float brightness, float red, float green, float blue) {
        this.saturation = saturation;
        this.contrast = contrast;
        this.brightness = brightness;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns the image grey, as in PIXEL_P1, and values above 1 strengthen the
        // colours.
        matrix.setSaturation(saturation);
        // Contrast scales each channel around 128, so v becomes contrast * v + offset. For
        // PIXEL_P5 (contrast 0.8, brightness 30) the offset is 128 * 0.2 + 30 = 55.6, and a grey
        // of 128 becomes 102.4 + 55.6 = 158.
        float offset = 128 * (1 - contrast) + brightness;
        // The last row leaves alpha unchanged, so transparent pixels stay transparent.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        ColorMatrix gain = new ColorMatrix();
        gain.setScale(red, green, blue, 1);
        // postConcat applies the gain after the earlier steps, so it also scales the brightness
        // offset; with TONE_WARM a red of 200 becomes 230 and a blue of 200 becomes 170.
        matrix.postConcat(gain);
        return matrix;
    }
}
