/*
 * Tests both BitmapSaver entry points. The path-based save writes a full-size PNG and a thumbnail
 * whose width is THUMB_SIZE. The activity-based save to SaveDir.APPDIR writes a JPEG into the
 * folder stored under DialogStyle's save-path preference and reports the path through
 * SaveCallback. Stored FileProvider roots are dropped before each test.
 */
package mobi.alriro.lib.bitmap.output.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;
import mobi.alriro.lib.holder.StorageRoots;

@RunWith(RobolectricTestRunner.class)
public class BitmapSaverTest {

	@Before
	public void forgetOldStorageRoots() throws Exception {
		StorageRoots.forget();
	}

	@Test
	public void writesFullPngAndSmallerThumbnail() {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File full = new File(dir, "diy/a.png");
		File thumb = new File(dir, "diy_small/a.png");
		// The source is 900×600, a 3:2 ratio, so a 200-pixel-high thumbnail matches only when
		// THUMB_SIZE is 300 (600 * 300 / 900 = 200).
		BitmapSaver.save(thumb.getPath(), full.getPath(), Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888));

		Bitmap saved = BitmapFactory.decodeFile(full.getPath());
		assertEquals(900, saved.getWidth());
		assertEquals(600, saved.getHeight());
		Bitmap small = BitmapFactory.decodeFile(thumb.getPath());
		assertEquals(BitmapSaver.THUMB_SIZE, small.getWidth());
		assertEquals(200, small.getHeight());
	}

	@Test
	public void gallerySaveGoesToTheChosenSavePath() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final String chosen = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Mine";
		// The preference is written before save is called, so BitmapSaver can read the chosen
		// folder from it.
		PreferenceUtil.put(activity, DialogStyle.savePathPrefsName, DialogStyle.savePathKey, chosen);
		// The one-element array lets the anonymous callback hand the path back. The latch holds
		// the test thread until either callback runs. A failure also counts down, which leaves
		// path[0] null so the later File construction fails.
		final String[] path = new String[1];
		final CountDownLatch latch = new CountDownLatch(1);
		BitmapSaver.save(activity, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), SaveDir.APPDIR,
				Bitmap.CompressFormat.JPEG, new SaveCallback() {
					@Override
					public void onSaveDone(String p, Uri uri) {
						path[0] = p;
						latch.countDown();
					}

					@Override
					public void onSaveFail(Exception e) {
						latch.countDown();
					}
				});
		// await returns false if neither callback arrives within 10 seconds.
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		assertEquals(chosen, new File(path[0]).getParent());
		// The JPEG format gives the file a .jpg name, and the decoded width of 40 shows the whole
		// bitmap was written.
		assertTrue(path[0].endsWith(".jpg"));
		assertEquals(40, BitmapFactory.decodeFile(path[0]).getWidth());
	}
}
