package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.Handler;
import android.os.Looper;

import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * Applies a filter type, or any colour matrix, to every pixel of a copy of a bitmap.
 */
public class GPUFilter {

    /** The source itself for NOFILTER, else a filtered copy. */
    public static Bitmap filter(Bitmap source, GPUFilterType type) {
        return type == GPUFilterType.NOFILTER ? source : filter(source, type.getColorMatrix());
    }

    public static Bitmap filter(Bitmap source, ColorMatrix colorMatrix) {
        float[] m = colorMatrix.getArray();
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            pixels[i] = channel(m, 15, r, g, b, a) << 24 | channel(m, 0, r, g, b, a) << 16
                    | channel(m, 5, r, g, b, a) << 8 | channel(m, 10, r, g, b, a);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int channel(float[] m, int row, int r, int g, int b, int a) {
        float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4];
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    /** Filters on a worker thread and hands the result to the listener on the main thread. */
    public static void asyncFilter(final Bitmap source, final GPUFilterType type, final OnPostFilteredListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = filter(source, type);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.postFiltered(result);
                    }
                });
            }
        }).start();
    }
}
