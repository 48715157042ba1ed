/*
 * Background image resource that decodes images and icons bundled as assets at a smaller decode
 * setting when the application reports low or middle memory, and hands every other source type to
 * ImageRes. It also carries a background kind, which starts as COLOR, and a display name that
 * appears in toString.
 */
package mobi.alriro.common.background;

import android.graphics.Bitmap;

import java.io.File;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.widget.newbgview.BgType;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.ImageRes;

/**
 * 背景图片资源类。
 */
public class BgImageRes extends ImageRes {
	private BgType bgType;
	private String showName;

	public BgImageRes() {
		bgType = BgType.COLOR;
	}

	@Override
	public Bitmap getImageBitmap(){
		
		// Null is returned here rather than falling through to ImageRes.
		if (imageType == null) { // 未设置图片类型
			return null;
		}
		// Asset images are read by imageFileName. The low-memory branch passes 2 to the decoder,
		// and the other branch passes nothing extra.
		if (imageType == BaseRes.StickerSourceType.ASSERT) {
			if (FotoCollageApplication.isLowMemory) {
				return BitmapUtil.decodeFromAsset(getContext(), imageFileName, 2);
			} else {
				return BitmapUtil.decodeFromAsset(getContext(), imageFileName);
			}
		}
		return super.getImageBitmap();
	}
	
	@Override
	public Bitmap getImageBitmap(File file) {
		if (imageType == null) { // 未设置图片类型
			return null;
		}
		// The file argument is used only for non-asset types. Asset images ignore it and decode
		// exactly as in getImageBitmap().
		if (imageType == BaseRes.StickerSourceType.ASSERT) {
			if (FotoCollageApplication.isLowMemory) {
				return BitmapUtil.decodeFromAsset(getContext(), imageFileName, 2);
			} else {
				return BitmapUtil.decodeFromAsset(getContext(), imageFileName);
			}
		}
		return super.getImageBitmap(file);
	}
	
	@Override
	public Bitmap getIconBitmap() {
		// Icons get three tiers: 4 when memory is low, 2 when it is middle, and nothing extra
		// otherwise. Low memory is tested first, so it wins if both flags are set.
		if (getIconType() == BaseRes.StickerSourceType.ASSERT) {
			if (FotoCollageApplication.isLowMemory) {
				return BitmapUtil.decodeFromAsset(getContext(), getIconFileName() , 4);
			} else if (FotoCollageApplication.isMiddleMemory){
				return BitmapUtil.decodeFromAsset(getContext(), getIconFileName() , 2);
			} else {
				return BitmapUtil.decodeFromAsset(getContext(), getIconFileName());
			}
		}
		return super.getIconBitmap();
	}
	
	public BgType getBgType() {
		return bgType;
	}

	public void setBgType(BgType bgType) {
		this.bgType = bgType;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	@Override
	public String toString() {
		return "BgImageRes{" +
				"bgType=" + bgType +
				", showName='" + showName + '\'' +
				", imageFileName='" + imageFileName + '\'' +
				", imageType=" + imageType +
				", iconFileName='" + iconFileName + '\'' +
				", iconID=" + iconID +
				", iconType=" + iconType +
				", context=" + context +
				", asyncIcon=" + asyncIcon +
				'}';
	}
}
