/*
 * Callback that receives a bitmap once it has been loaded.
 */
package mobi.alriro.lib.callback;

import android.graphics.Bitmap;

public interface OnBitmapLoadedListener {
	void onBitmapLoaded(Bitmap bitmap);
}
