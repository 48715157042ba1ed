/*
 * Checks that ImageRes.getImageBitmap reads from the place its StickerSourceType names. ASSERT
 * reads bundled assets, CACHE reads an absolute file path, and ONLINE reads a path relative to
 * DownloadUtils.getLocalPath. With setExternal(true), an ASSERT resource reads a file path
 * instead. For each type, a missing source gives null rather than an exception.
 */
package mobi.alriro.lib.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import mobi.alriro.lib.download.DownloadUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageResTest {

	/**
	 * Writes a blank w×h PNG and creates its parent folders first; PNG is lossless, so the quality
	 * of 100 has no effect.
	 */
	private static void png(File file, int w, int h) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * A new ImageRes is built for every check, so no decoded bitmap or setting carries over
	 * between sources.
	 */
	private static ImageRes res(BaseRes.StickerSourceType type, String fileName) {
		ImageRes res = new ImageRes();
		res.setContext(RuntimeEnvironment.getApplication());
		res.setImageType(type);
		res.setImageFileName(fileName);
		return res;
	}

	@Test
	public void decodesBySourceType() throws Exception {
		assertEquals(8, res(BaseRes.StickerSourceType.ASSERT, "stickers/foto/10.png").getImageBitmap().getWidth());

		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
		png(file, 8, 6);
		// The files have different sizes (8×6 and 5×5), so the measured dimension shows which file
		// was actually decoded.
		assertEquals(8, res(BaseRes.StickerSourceType.CACHE, file.getPath()).getImageBitmap().getWidth());

		png(new File(DownloadUtils.getLocalPath("pack/01.png")), 5, 5);
		assertEquals(5, res(BaseRes.StickerSourceType.ONLINE, "pack/01.png").getImageBitmap().getWidth());

		// The type is still ASSERT but the name is the cache file's path. A height of 6 shows the
		// external flag made it read the 8×6 file from disk.
		ImageRes external = res(BaseRes.StickerSourceType.ASSERT, file.getPath());
		external.setExternal(true);
		assertEquals(6, external.getImageBitmap().getHeight());
	}

	@Test
	public void missingSourceGivesNull() {
		assertNull(res(BaseRes.StickerSourceType.CACHE, "/nowhere/x.png").getImageBitmap());
		// No pack/99.png was ever written under the local path, so ONLINE has nothing to decode.
		assertNull(res(BaseRes.StickerSourceType.ONLINE, "pack/99.png").getImageBitmap());
		assertNull(res(BaseRes.StickerSourceType.ASSERT, "nowhere/x.png").getImageBitmap());
	}
}
