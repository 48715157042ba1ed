/*
 * Builds the stickers for one pattern type and serves them through the StickerAdapter methods,
 * with a separate list of user-made DIY stickers read from external storage. The constructor
 * chooses the source: DIY scans a directory into diyStickers, FOTO makes asset stickers from the
 * first name-to-color map, and every other type makes external-file stickers under the
 * photocollage directory. getCount and getItem read only the BitmapLoader list. getDiyCount and
 * getDiySticker read the DIY list, which exists only after loadDiyStickers has run.
 */
package mobi.alriro.pattern;

import android.content.Context;
import android.os.Environment;

import midatix.github.com.diy_sticker.NewDiystickerActivity;
import midatix.github.com.diy_sticker.model.StickerItem;
import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.newsticker.bitmap.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class StickerPatternProvider implements StickerAdapter {
	private List<StickerItem> diyStickers;
	private Context context;
	private List<BitmapLoader> stickers;


	public StickerPatternProvider(final Context context, PatternType pattern) {
		this.context = context;

		// With no pattern, stickers stays null and getCount reports 0.
		if(pattern == null){
			return;
		}
		stickers = new ArrayList<BitmapLoader>();

		// For DIY the stickers list stays empty, so the adapter count is 0 and callers use the DIY
		// accessors instead.
		if (pattern == PatternType.DIY) {
			loadDiyStickers();
		} else if (pattern == PatternType.FOTO) {
			// Only the first map is used. Each key names the image and each value is its colour.
			List<Map<String, String>> list = pattern.getStickerMaps();

			Map<String, String> map = list.get(0);
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String colorHex = entry.getValue();
				// For example, key "heart" becomes "stickers/heart.png", used as name, icon and
				// image file.
				String assetsStickerUrl = "stickers/" + key + ".png";
				stickers.add(createSticker(context, assetsStickerUrl, assetsStickerUrl, colorHex, StickerSourceType.ASSERT));
			}

		} else {
			List<Map<String, String>> list =  pattern.getStickerMaps();
			Map<String, String> map = list.get(0);
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String colorHex = entry.getValue();
				// GOLDEN and LOVE read .webp files and the other types read .png files. Both are
				// marked external but still pass the ASSERT source type.
				if(pattern ==PatternType.GOLDEN || pattern == PatternType.LOVE){
					String stickerPath = Environment.getExternalStorageDirectory().getPath() + "/photocollage/" + key + ".webp";
					stickers.add(createFlaggedSticker(context, stickerPath, stickerPath, colorHex, StickerSourceType.ASSERT));
				}else{
					String stickerPath = Environment.getExternalStorageDirectory().getPath() + "/photocollage/" + key + ".png";
					stickers.add(createFlaggedSticker(context, stickerPath, stickerPath, colorHex, StickerSourceType.ASSERT));
				}

			}
		}
	}

	/**
	 * 载入diy贴图
	 */
	public void loadDiyStickers() {

		// Replaces any earlier list, so repeated calls do not duplicate entries.
		diyStickers = new ArrayList<StickerItem>();
		String packageName = mobi.alriro.lib.storage.PathUtils.getDirName(context.getPackageName());
		String path = Environment.getExternalStorageDirectory().getPath() + "/" + packageName + NewDiystickerActivity.DIY_SMALL_DIR_NAME;
		collectDiyStickers(new File(path), diyStickers);
		// collectDiyStickers leaves the list in compareTo order, and reversing it turns that into
		// descending order.
		Collections.reverse(diyStickers);
	}

	private BitmapLoader createSticker(Context context, String id, String fileName, String colorHex, StickerSourceType kind) {
		BitmapLoader sticker = new BitmapLoader();
		sticker.setContext(context);
		sticker.setName(id);
		sticker.setIconType(kind);
		sticker.setIconFileName(fileName);
		sticker.setImageFileName(fileName);
		sticker.setColorHex(colorHex);
		sticker.setImageType(kind);
		return sticker;
	}

	/**
	 * Same as createSticker except that the loader is marked external.
	 */
	private BitmapLoader createFlaggedSticker(Context context, String id, String fileName, String colorHex, StickerSourceType kind) {
		BitmapLoader sticker = new BitmapLoader();
		sticker.setContext(context);
		sticker.setName(id);
		sticker.setIconType(kind);
		sticker.setIconFileName(fileName);
		sticker.setImageFileName(fileName);
		sticker.setColorHex(colorHex);
		sticker.setImageType(kind);
		sticker.setExternal(true);
		return sticker;
	}
	@Override
	public int getCount() {
		if(stickers == null){
			return 0;
		}
		return stickers.size();
	}

	@Override
	public BaseRes getItem(int position) {
		return stickers.get(position);
	}

	private void collectDiyStickers(File file, List<StickerItem> diyStickers) {
		// Recurses through subdirectories, so stickers in nested folders are collected as well.
		if (file.isDirectory()) {
			File[] fileArray = file.listFiles();
			// listFiles returns null when the directory cannot be read; that branch is then
			// skipped.
			if (fileArray == null) {
				return;
			}
			int size = fileArray.length;
			for (int i = 0; i < size; i++) {
				collectDiyStickers(fileArray[i], diyStickers);
			}
		} else {
			// Empty files are deleted and never listed.
			if (file == null || file.length() == 0) {
				file.delete();
				return;
			}

			String id = file.getAbsolutePath();
			// For example, ".../small/abc.png" gives the id "diy_abc.png".
			id = "diy_" + id.substring(id.lastIndexOf("/") + 1);

			StickerItem sticker = new StickerItem();
			sticker.setContext(context);
			sticker.setName(id);
			sticker.setIconFileName(file.getAbsolutePath());
			sticker.setImageFileName(file.getAbsolutePath());
			sticker.setIconType(StickerSourceType.CACHE);
			sticker.setImageType(StickerSourceType.CACHE);
			diyStickers.add(sticker);
		}

		// Runs after every file and directory visit, so the list is re-sorted throughout the
		// recursion.
		Collections.sort(diyStickers, new Comparator<StickerItem>() {
			@Override
			public int compare(StickerItem o1, StickerItem o2) {
				return o1.compareTo(o2);
			}
		});
	}

	public int getDiyCount() {
		return diyStickers.size();
	}


	public StickerItem getDiySticker(int position) {
		// Positions are one-based: position 1 returns the first DIY sticker, and position 0
		// throws.
		return diyStickers.get(position - 1);
	}
}
