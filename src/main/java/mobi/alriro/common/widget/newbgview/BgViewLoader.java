/*
 * Fills BgViewUtils.colorList with one COLOR BgImageRes per entry of R.array.bg_colors, bound to
 * the application context.
 */
package mobi.alriro.common.widget.newbgview;

import android.app.Activity;

import mobi.alriro.common.R;
import mobi.alriro.common.background.BgImageRes;

/**
 * Builds the colour backgrounds from R.array.bg_colors, once.
 */
public class BgViewLoader {

	public static void load(Activity activity) {
		// init runs first so the entries get the application context.
		BgViewUtils.init(activity);
		synchronized (BgViewUtils.colorList) {
			// The list is locked and checked for emptiness, so repeated or concurrent loads add
			// the colours only once.
			if (!BgViewUtils.colorList.isEmpty()) return;
			for (String color : activity.getResources().getStringArray(R.array.bg_colors)) {
				BgImageRes res = new BgImageRes();
				res.setContext(BgViewUtils.context);
				res.setName(color);
				res.setBgType(BgType.COLOR);
				BgViewUtils.colorList.add(res);
			}
		}
	}
}
