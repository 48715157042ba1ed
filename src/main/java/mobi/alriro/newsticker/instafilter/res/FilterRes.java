/*
 * Holds one filter entry's type, label colour and a cached preview icon. The icon is made by
 * running GPUFilter.asyncFilter on a bundled sample drawable and is reused until release recycles
 * it.
 */
package mobi.alriro.newsticker.instafilter.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import mobi.alriro.lib.callback.OnBitmapLoadedListener;
import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

/**
 * One filter of the strip. Its icon is the sample image with the filter applied, built once on a
 * worker thread.
 */
public class FilterRes extends BaseRes {
	private GPUFilterType filterType = GPUFilterType.NOFILTER;
	private int color;
	private Bitmap icon;

	public void setFilterType(GPUFilterType filterType) {
		this.filterType = filterType;
	}

	public GPUFilterType getFilterType() {
		return filterType;
	}

	/** The colour of the filter's label. */
	public void setColor(int color) {
		this.color = color;
	}

	public boolean isShowText() {
		return showText != null && showText.length() > 0;
	}

	public void getAsyncIconBitmap(final OnBitmapLoadedListener listener) {
		// With a cached, unrecycled icon the listener runs at once on the calling thread;
		// otherwise it runs later on the main thread.
		if (icon != null && !icon.isRecycled()) {
			listener.onBitmapLoaded(icon);
			return;
		}
		// The sample is decoded on the calling thread; only the filtering runs on the worker.
		Bitmap sample = BitmapFactory.decodeResource(getResources(), R.drawable.filter_sample);
		GPUFilter.asyncFilter(sample, filterType, new OnPostFilteredListener() {
			@Override
			public void postFiltered(Bitmap bitmap) {
				// For NOFILTER the result is the decoded sample itself, so that bitmap becomes the
				// cached icon.
				icon = bitmap;
				listener.onBitmapLoaded(bitmap);
			}
		});
	}

	public void release() {
		if (icon != null) {
			// After recycling, the field is cleared, so the next getAsyncIconBitmap builds the
			// icon again.
			icon.recycle();
			icon = null;
		}
	}
}
