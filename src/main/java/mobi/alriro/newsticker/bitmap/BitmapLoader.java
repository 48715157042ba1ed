/*
 * Decodes sticker images into bitmaps. It picks the source by the item's source type: a file in
 * the cache, an asset, or the online path of ImageRes. Images are shrunk with an inSampleSize
 * taken from a fixed value, the file name or FotoCollageApplication.memorySize. The load methods
 * only choose a path, a file-or-asset flag and a sample, then hand off to decodeBitmap, which
 * returns null when decoding fails. The static initCache walks the Sticker and BrushSticker groups
 * and rechecks their ready flags against files on local storage.
 */
package mobi.alriro.newsticker.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import com.debug.log.Logger;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.resource.ImageRes;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.materials.Sticker;

public class BitmapLoader extends ImageRes {

	/**
	 * Default sample for loadDefault and for the options built in initCache. It is public and
	 * mutable, so a change affects later loads.
	 */
	public static int sampleSize = 3;
	private static HashMap<String, HashMap> cache;

	@Override
	public Bitmap getImageBitmap(){
		Bitmap bitmap = null;
		// CACHE items are read as a file path with sample 3, other non-online items go through
		// decodeBitmap with sample 2 as assets, and ONLINE items are left to ImageRes.
		if (getImageType() != StickerSourceType.ONLINE) {
			if (getImageType() == StickerSourceType.CACHE) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 3;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// Putting inJustDecodeBounds back to false makes decodeFile return pixels rather
				// than only filling in the size fields.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(getImageFileName(), options);
			} else {
				bitmap = decodeBitmap(getResources(), getImageFileName(), false, 2);
			}
		}else {
			bitmap=super.getImageBitmap();
		}
		return bitmap;
	}

    /**
     * Always reads a file path. The sample stays 2 from memorySize 200 upward, including 250 and
     * above, so this method never decodes at full size. For example, memorySize 150 gives 3 and 80
     * gives 4.
     */
    public Bitmap loadScaled(){

		int sample=2;

		if(FotoCollageApplication.memorySize<250){
			if(FotoCollageApplication.memorySize<100){
				sample=4;
			}else if(FotoCollageApplication.memorySize<200){
				sample=3;
			}
		}

		return decodeBitmap(getResources(), getImageFileName(), true,  sample);
    }

    /**
     * Reads a file path like loadScaled and logs the memory figure first.
     */
    public Bitmap loadByMemory(){
    	Logger.log("memory:"+FotoCollageApplication.memorySize);
		// Below 100 the sample is 4, below 200 it is 3, below 250 it is 2. At 250 and above the
		// image is decoded at full size.
		int sample=1;

		if(FotoCollageApplication.memorySize<100){
			sample=4;
		}else if(FotoCollageApplication.memorySize<200){
			sample=3;
		}else if(FotoCollageApplication.memorySize<250){
			sample=2;
		}
		return decodeBitmap(getResources(), getImageFileName(), true,  sample);
	}

    /**
     * The name rule runs before the memory rule, so low memory still wins. A name containing
     * "moji" gives 2 at memorySize 150 but 4 at 90. Whether the path is a file or an asset comes
     * from isFileImage().
     */
    public Bitmap loadDefault(){

		int sample = sampleSize;

		if(getImageFileName().contains("moji") || getImageFileName().contains("fresh")){
			sample = 2;
		}

		if(FotoCollageApplication.memorySize<100){
			sample=4;
		}
		return decodeBitmap(getResources(), getImageFileName(), isFileImage(), sample);

	}

	public Bitmap loadWithSample(int sample){
		return decodeBitmap(getResources(), getImageFileName(), isFileImage(), sample);
	}

	/**
	 * The sample is fixed at 2, and filePath is read as an asset name whenever isFileImage() is
	 * false.
	 */
	public Bitmap loadFile(String filePath) {
		return decodeBitmap(getResources(), filePath, isFileImage(), 2);
	}

	public Bitmap loadFileWithSample(String filePath, int sample){
		return decodeBitmap(getResources(), filePath, isFileImage(), sample);
	}

	/**
	 * A null icon type yields no icon. RES and ASSERT icons come from their own resource id or
	 * asset name at full size. Otherwise a CACHE image file is decoded at sample 1 to serve as its
	 * own icon, and anything else falls back to ImageRes.
	 */
	@Override
	public Bitmap getIconBitmap() {

		if (iconType== null)
			return null;

		if (iconType== StickerSourceType.RES) {
			return BitmapUtil.getImageFromResource(getResources(), iconID);
		}
		if (iconType== StickerSourceType.ASSERT) {
			return BitmapUtil.decodeFromAsset(getContext(), iconFileName, 1);
		}

		if (imageType == StickerSourceType.CACHE) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 1;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeFile(getImageFileName(), options);

		}else{
			return super.getIconBitmap();
		}
	}

	/**
	 * The context is stored in FotoCollageApplication on every call, but the early return means
	 * the map is built and the checks run only once per process.
	 */
	public static void initCache(Context context) {
		FotoCollageApplication.context = context;

		if (cache != null) return;

		if (cache == null)
			cache = new HashMap<>();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inSampleSize = sampleSize;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inJustDecodeBounds = false;

		// Flag every sticker group whose files are not all present locally
		for(Sticker sticker : Sticker.values()){

			// Only groups already marked ready are checked. Files are tested from 1 up to
			// getItemCount(): each present file clears the flag, and the first missing one sets it
			// again and stops. A group therefore ends ready exactly when some file is missing, and
			// a group with zero items keeps its flag.
			if(sticker.isReady()){

				int maxNum;

				try {

					maxNum = sticker.getItemCount();
					String ext = sticker.getExtension();

					for(int i = 1; i <= maxNum; i++){

						String fileName;

						// YUMMY, CARTOON and EMOJI use plain numbers, while other groups pad 1 to
						// 9 with a zero. Item 7 becomes "0" + 7 + ext and item 12 becomes 12 +
						// ext.
						if(sticker.equals(Sticker.YUMMY) || sticker.equals(Sticker.CARTOON) || sticker.equals(Sticker.EMOJI)){
							fileName = i + ext;
						}else if(i<10){
							fileName = "0" + i + ext;
						}else{
							fileName = i + ext;
						}

						File file = new File(DownloadUtils.getLocalPath(sticker.getResourceName()+"/"+ fileName));
						boolean needNew = !file.exists();

						if(needNew){
							sticker.setReady(true);
							break;
						}else{
							sticker.setReady(false);
						}

					}

				} catch (Exception e) {
					// A failure while checking one group is printed and the loop moves on, leaving
					// that group's flag as it was last set.
					e.printStackTrace();
				}
			}

		}

		// Brush groups get the same check, but their numbers are never padded with a zero.
		for(BrushSticker sticker : BrushSticker.values()){

			if(sticker.isReady()){

				String fileName;

				try {

					for(int i = 1; i <= sticker.getItemCount(); i++){

						fileName = i + sticker.getExtension();

						File file = new File(DownloadUtils.getLocalPath(sticker.getResourceName()+"/"+ fileName));
						boolean needNew = !file.exists();

						if(needNew){
							sticker.setReady(true);
							break;
						}else{
							sticker.setReady(false);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * RGB_565 stores two bytes per pixel instead of the four of ARGB_8888. For files, a missing
	 * path or any Exception or OutOfMemoryError yields null. For assets, path is an asset name and
	 * an IOException yields null.
	 */
	public Bitmap decodeBitmap(Resources res, String path, boolean isFile, int sampleSize) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = sampleSize;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inJustDecodeBounds = false;
		Bitmap bm = null;

		if (isFile) {
			File file = new File(path);
			if (file.exists()) {
				try {
					bm = BitmapFactory.decodeFile(path, options);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		} else {

			try {
				InputStream is = res.getAssets().open(path);
				bm = BitmapFactory.decodeStream(is, null, options);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bm;
	}
}
