package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from assets, resources and files. A sample size n keeps one pixel in n per
 * side. Every decode returns null when the source is missing or unreadable.
 */
public class BitmapUtil {

	public static Bitmap decodeFromAsset(Context context, String path) {
		return decodeFromAsset(context, path, 1);
	}

	public static Bitmap decodeFromAsset(Context context, String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}

	public static Bitmap getImageFromResource(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	public static Bitmap loadBitmap(Context context, String filePath) {
		return new File(filePath).exists() ? BitmapFactory.decodeFile(filePath) : null;
	}

	/**
	 * Clears the view so its bitmap can be collected. The bitmap is not recycled: callers keep
	 * references to it (a cached preview) and may show it again.
	 */
	public static void recycleImageView(ImageView view) {
		if (view != null) view.setImageDrawable(null);
	}
}
