package mobi.alriro.lib.bitmap.output.save;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import midatix.github.com.base_libs.Utils;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.storage.PathUtils;

/**
 * Writes bitmaps to storage: a full PNG with a downscaled thumbnail, or a picture saved into the
 * user's save folder and announced to the gallery.
 */
public class BitmapSaver {

	/** Longest side of a thumbnail, in pixels. */
	static final int THUMB_SIZE = 300;

	/** Writes bitmap as a PNG at fullPath and a copy no larger than THUMB_SIZE at thumbPath. */
	public static void save(String thumbPath, String fullPath, Bitmap bitmap) {
		try {
			write(bitmap, new File(fullPath), Bitmap.CompressFormat.PNG);
			float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
			Bitmap thumb = scale >= 1 ? bitmap : Bitmap.createScaledBitmap(bitmap,
					Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			write(thumb, new File(thumbPath), Bitmap.CompressFormat.PNG);
			if (thumb != bitmap) thumb.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Saves bitmap in the background into the folder of dir; the callback gets its path and a shareable Uri. */
	public static void save(final Activity activity, final Bitmap bitmap, final SaveDir dir,
							final Bitmap.CompressFormat format, final SaveCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File folder = new File(folder(activity));
					String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
					File file = new File(folder, "IMG_" + System.currentTimeMillis() + ext);
					write(bitmap, file, format);
					MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
					Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
					callback.onSaveDone(file.getPath(), uri);
				} catch (Exception e) {
					callback.onSaveFail(e);
				}
			}
		}).start();
	}

	private static String folder(Activity activity) {
		return (String) Utils.PreferenceUtil.get(activity, Utils.DialogStyle.savePathPrefsName, Utils.DialogStyle.savePathKey,
				DownloadUtils.rootPath + "/" + PathUtils.getDirName(activity.getPackageName()));
	}

	private static void write(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("cannot create " + parent);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(format, 100, out)) throw new IOException("cannot write " + file);
		}
	}
}
