/*
 * Receives a filtered bitmap; GPUFilter.asyncFilter calls it on the main thread.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
    void postFiltered(Bitmap bitmap);
}
