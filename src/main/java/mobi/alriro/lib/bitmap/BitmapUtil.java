package mobi.alriro.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

	/** Clears the view and recycles the bitmap it showed. */
	public static void recycleImageView(ImageView view) {
		if (view == null) return;
		Drawable drawable = view.getDrawable();
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
