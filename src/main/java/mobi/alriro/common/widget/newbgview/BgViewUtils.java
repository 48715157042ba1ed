package mobi.alriro.common.widget.newbgview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.background.BgImageRes;

/**
 * Holds the editor's colour backgrounds, which BgViewLoader fills.
 */
public class BgViewUtils {
	static Context context;
	static final List<BgImageRes> colorList = new ArrayList<>();

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	/** The colours as "#RRGGBB", in the order of R.array.bg_colors. */
	public static String[] getColors() {
		synchronized (colorList) {
			String[] colors = new String[colorList.size()];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = colorList.get(i).getName();
			}
			return colors;
		}
	}
}
