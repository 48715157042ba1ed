/*
 * cropBitmap decodes on a new thread and hands the bitmap, or null on any exception or
 * out-of-memory error, to the listener on the UI thread. decode reads the image's bounds first,
 * then decodes it with a power-of-two sample size, then scales it exactly.
 */
package mobi.alriro.lib.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Reads an image Uri scaled so its longest side is at most maxSide, off the UI thread.
 */
public class BitmapCrop {

	public static void cropBitmap(final Activity activity, final Uri uri, final int maxSide, final OnBitmapCropListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(activity, uri, maxSide);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onBitmapCropFinish(bitmap);
					}
				});
			}
		}).start();
	}

	private static Bitmap decode(Activity activity, Uri uri, int maxSide) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The stream is opened again for the second pass because the bounds pass consumes it.
			try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			int longest = Math.max(options.outWidth, options.outHeight);
			// Zero or negative bounds mean the data could not be decoded as an image.
			if (longest <= 0) return null;
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// The sample size doubles while the halved side stays at least maxSide. With longest
			// 3000 and maxSide 1000 it stops at 2, giving 1500, which the scale then brings to
			// 1000.
			while (longest / (options.inSampleSize * 2) >= maxSide) {
				options.inSampleSize *= 2;
			}
			Bitmap bitmap;
			try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			}
			if (bitmap == null) return null;
			float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (scale >= 1) return bitmap;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			// createScaledBitmap can return its source, so only a distinct source is recycled.
			if (scaled != bitmap) bitmap.recycle();
			return scaled;
		} catch (Exception | OutOfMemoryError e) {
			return null;
		}
	}
}
