/*
 * A sticker image item that decodes its picture from the file cache, from assets, or through the
 * online path of ImageRes, scaling assets down on devices with little memory. It also carries the
 * Sticker or BrushSticker group it was created for, which callers set and read through the plain
 * accessors.
 */
package mobi.alriro.newsticker.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.resource.ImageRes;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.materials.Sticker;

public class StickerBitmapItem extends ImageRes {
	private Sticker stickerType;
	private BrushSticker brushType;

	public Sticker getStickerType() {
		return stickerType;
	}

	public void setStickerType(Sticker type) {
		stickerType = type;
	}

	public BrushSticker getBrushType() {
		return brushType;
	}

	public void setBrushType(BrushSticker type) {
		brushType = type;
	}

	@Override
	public Bitmap getImageBitmap(){
		// Devices whose per-app memory class is 64 MB or less get asset images at sample 2, and
		// others get full size. CACHE files always use sample 3, whatever the memory.
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = activityManager.getMemoryClass();
		boolean needScale=false;
		if(memoryClass<=64){
			needScale=true;
		}


		Bitmap bitmap =null;
		if(getImageType()!= StickerSourceType.ONLINE) {
			if (getImageType() == StickerSourceType.CACHE) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 3;
				options.inPurgeable = true;
				options.inInputShareable=true;
				options.inJustDecodeBounds = false;
				bitmap  = BitmapFactory.decodeFile(getImageFileName(), options);
			} else {
				bitmap =BitmapUtil.decodeFromAsset(getContext(), getImageFileName(), needScale?2:1);
			}
		}else {
			bitmap=super.getImageBitmap();
		}
		return bitmap;
	}

	@Override
	public Bitmap getIconBitmap() {

		// Asset icons are decoded without a sample argument; every other icon type is handled by
		// ImageRes.
		if(iconType== StickerSourceType.ASSERT){
			return  BitmapUtil.decodeFromAsset(getContext(), iconFileName);
		}
		return super.getIconBitmap();
	}

}
