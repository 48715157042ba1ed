/*
 * execute is one-shot: each call starts a new thread, and the result returns on the UI thread to a
 * TemplateCollageBlurFilterCallback built around this task. Each blur pass writes a fresh array
 * and reads only the previous one, so a pass never sees its own output.
 */
package mobi.alriro.common.activity;

import android.graphics.Bitmap;

import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * Blurs the editor's blur-background source off the UI thread (a box blur, three passes over a
 * copy at most 64 px wide) and hands the result to TemplateCollageBlurFilterCallback.
 */
class TemplateCollageBlurFilterTask {
    final TemplateCollageActivity activity;
    private final Bitmap source;

    TemplateCollageBlurFilterTask(TemplateCollageActivity activity, Bitmap source) {
        this.activity = activity;
        this.source = source;
    }

    void execute() {
        final OnPostFilteredListener listener = new TemplateCollageBlurFilterCallback(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap blurred = blur(source);
                // The listener runs on the UI thread, where views may be touched.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.postFiltered(blurred);
                    }
                });
            }
        }).start();
    }

    static Bitmap blur(Bitmap source) {
        // A 256×192 source, for example, gives scale 0.25 and a 64×48 copy; a source 40 px wide
        // keeps scale 1, so a copy is never enlarged.
        float scale = Math.min(1f, 64f / source.getWidth());
        // max(1, …) keeps each side at least 1 px even for very thin sources.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        int w = small.getWidth(), h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxPass(pixels, w, h, 1, w);
            pixels = boxPass(pixels, w, h, w, 1);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Averages each pixel with its neighbours 3 steps either way along one direction. */
    private static int[] boxPass(int[] in, int w, int h, int step, int lineStep) {
        int[] out = new int[in.length];
        // With step 1 the pass walks rows, h of them, each w long and starting at line·w; with
        // step w it walks columns, w of them, each h long and starting at index line.
        int length = step == 1 ? w : h, lines = step == 1 ? h : w, radius = 3;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int r = 0, g = 0, b = 0, n = 0;
                // At the edges the window is cut short and n counts only real neighbours; i = 0
                // averages 4 pixels, while a pixel in the middle averages 7.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int p = in[start + k * step];
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Alpha is forced to opaque, so the input's alpha is not kept.
                out[start + i * step] = 0xff000000 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
