package mobi.alriro.lib.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.download.DownloadUtils;

/**
 * A named resource with an icon. The source type tells where a file name points: RES uses the
 * drawable id, ASSERT an asset (a file when the item is external), CACHE a file, ONLINE the local
 * copy of a downloaded file. FILTERED icons are built by the subclass.
 */
public class BaseRes {

	public enum StickerSourceType { ASSERT, RES, CACHE, ONLINE, FILTERED }

	protected Context context;
	protected String name;
	protected StickerSourceType iconType;
	protected String iconFileName;
	protected int iconID;
	protected int selectedIconID;
	protected boolean asyncIcon;
	protected boolean external;
	protected String showText;

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Resources getResources() {
		return context.getResources();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The selection key; names are unique within a source. */
	public String getKey() {
		return name;
	}

	public void setIconType(StickerSourceType iconType) {
		this.iconType = iconType;
	}

	public StickerSourceType getIconType() {
		return iconType;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public String getIconFileName() {
		return iconFileName;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}

	public int getIconResId() {
		return iconID;
	}

	public void setSelectedIconID(int selectedIconID) {
		this.selectedIconID = selectedIconID;
	}

	public int getSelectedIconResId() {
		return selectedIconID;
	}

	public void setAsyncIcon(boolean asyncIcon) {
		this.asyncIcon = asyncIcon;
	}

	/** Marks file names of ASSERT type as paths on storage rather than assets. */
	public void setExternal(boolean external) {
		this.external = external;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	public String getShowText() {
		return showText;
	}

	public Bitmap getIconBitmap() {
		return decode(iconType, iconFileName);
	}

	/** Decodes fileName by its source type; null when the file is missing or unreadable. */
	protected Bitmap decode(StickerSourceType type, String fileName) {
		if (type == null) return null;
		switch (type) {
			case RES:
				return BitmapUtil.getImageFromResource(getResources(), iconID);
			case ASSERT:
				return external ? BitmapUtil.loadBitmap(context, fileName) : BitmapUtil.decodeFromAsset(context, fileName);
			case CACHE:
				return BitmapUtil.loadBitmap(context, fileName);
			case ONLINE:
				return BitmapUtil.loadBitmap(context, DownloadUtils.getLocalPath(fileName));
			default:
				return null;
		}
	}
}
