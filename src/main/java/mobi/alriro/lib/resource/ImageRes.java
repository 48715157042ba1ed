package mobi.alriro.lib.resource;

import android.graphics.Bitmap;

import java.io.File;

import mobi.alriro.lib.bitmap.BitmapUtil;

/**
 * A resource with an image beside its icon, decoded by the image's own source type.
 */
public class ImageRes extends BaseRes {

	protected StickerSourceType imageType;
	protected String imageFileName;
	protected String colorHex;

	public void setImageType(StickerSourceType imageType) {
		this.imageType = imageType;
	}

	public StickerSourceType getImageType() {
		return imageType;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public String getPath() {
		return imageFileName;
	}

	/** True when the image is read from storage: flagged external, or a CACHE file. */
	public boolean isFileImage() {
		return external || imageType == StickerSourceType.CACHE;
	}

	public void setColorHex(String colorHex) {
		this.colorHex = colorHex;
	}

	/** The "#RRGGBB" colour paired with the image. */
	public String getColorHex() {
		return colorHex;
	}

	public Bitmap getImageBitmap() {
		return decode(imageType, imageFileName);
	}

	public Bitmap getImageBitmap(File file) {
		return BitmapUtil.loadBitmap(context, file.getPath());
	}
}
