package mobi.alriro.lib.bitmap.output.save;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapSaverTest {

	@Test
	public void writesFullPngAndSmallerThumbnail() {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File full = new File(dir, "diy/a.png");
		File thumb = new File(dir, "diy_small/a.png");
		BitmapSaver.save(thumb.getPath(), full.getPath(), Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888));

		Bitmap saved = BitmapFactory.decodeFile(full.getPath());
		assertEquals(900, saved.getWidth());
		assertEquals(600, saved.getHeight());
		Bitmap small = BitmapFactory.decodeFile(thumb.getPath());
		assertEquals(BitmapSaver.THUMB_SIZE, small.getWidth());
		assertEquals(200, small.getHeight());
	}
}
