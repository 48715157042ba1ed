package mobi.alriro.pattern;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pattern pages in banner order (the index is the id). Each map key names a pattern image
 * ("foto/25" is the asset stickers/foto/25.png, "golden/1" the downloaded
 * photocollage/golden/1.webp) and its value is the pattern's colour. The name is the download
 * group, the unlock key and, with "pattern_", the rewarded ad key.
 */
public enum PatternType {
	DIY("diy", false, false, false),
	FOTO("foto", false, false, false),
	XMAS("xmas", true, false, true),
	THANKSGIVING("thanksgiving", false, true, true),
	HALLOWEEN("halloween", false, true, true),
	GOLDEN("golden", false, true, true),
	LOVE("love", false, true, true),
	HAPPYBIRTHDAY("happybirthday", false, true, true),
	SCHOOL("school", false, true, true);

	private static final String[] FOTO_KEYS = {"25", "5", "10", "13", "8", "16", "17", "15", "14", "29",
			"21", "22", "18", "3", "32", "46", "47", "49", "42", "45", "50", "53", "56", "40", "7",
			"30", "33", "24", "35", "37", "28", "34", "23", "59", "60"};
	private static final String[] FOTO_COLORS = {"#B966AE", "#69CE72", "#E65B72", "#A86B6C", "#0b78a0",
			"#F77B80", "#4F8CD0", "#E46187", "#000000", "#E6D7FC", "#FFF07C", "#FDA4B8", "#FB5C65",
			"#000000", "#CBEDCB", "#D9454D", "#D56501", "#D2E4A6", "#212121", "#FFE366", "#000000",
			"#FCB7CA", "#B966AE", "#FF9EBD", "#FFD368", "#9473A5", "#FF94C9", "#212121", "#ED5C61",
			"#FFFFFF", "#FFF1F1", "#FF9AA7", "#D3C1F1", "#000000", "#E7D4E7"};
	private static final String[] ONLINE_COLORS = {"#C62828", "#2E7D32", "#1565C0", "#F9A825"};

	private final String name;
	private final boolean paid;
	private final boolean ad;
	private boolean downloadable;

	PatternType(String name, boolean paid, boolean ad, boolean downloadable) {
		this.name = name;
		this.paid = paid;
		this.ad = ad;
		this.downloadable = downloadable;
	}

	public static PatternType fromIndex(int index) {
		return values()[index];
	}

	public int getId() {
		return ordinal();
	}

	public String getName() {
		return name;
	}

	public boolean isPaid() {
		return paid;
	}

	public boolean hasAd() {
		return ad;
	}

	/**
	 * True while the group's folder under photocollage holds no files.
	 */
	public boolean isDownloadable() {
		if (downloadable) {
			String[] files = new File(Environment.getExternalStorageDirectory(), "photocollage/" + name).list();
			downloadable = files == null || files.length == 0;
		}
		return downloadable;
	}

	public void setDownloadable(boolean downloadable) {
		this.downloadable = downloadable;
	}

	public List<Map<String, String>> getStickerMaps() {
		Map<String, String> map = new LinkedHashMap<>();
		if (this == FOTO) {
			for (int i = 0; i < FOTO_KEYS.length; i++) {
				map.put("foto/" + FOTO_KEYS[i], FOTO_COLORS[i]);
			}
		} else if (this != DIY) {
			for (int i = 0; i < ONLINE_COLORS.length; i++) {
				map.put(name + "/" + (i + 1), ONLINE_COLORS[i]);
			}
		}
		List<Map<String, String>> list = new ArrayList<>();
		list.add(map);
		return list;
	}
}
