/*
 * Gathers the app's R ids used by the pattern code into nested holders, grouped by kind: layouts,
 * view ids, drawables, strings and dimensions. Each field copies one R constant under the same
 * name, so pattern classes refer to ResourceIds instead of R directly. Renaming or removing a
 * resource means changing only the matching line here.
 */
package mobi.alriro.pattern;

import mobi.alriro.newsticker.R;

/**
 * The R ids the pattern views use; one res/ tree serves every R package.
 */
public final class ResourceIds {
	/**
	 * Layout ids the pattern views inflate. A layout that is renamed or deleted in res stops this
	 * class from compiling, which shows at build time what has to change.
	 */
	public static final class LayoutIds {
		public static final int view_filter_bar = R.layout.view_filter_bar;
		public static final int view_random_img_viewpager = R.layout.view_random_img_viewpager;
		public static final int view_random_img_bar = R.layout.view_random_img_bar;
		public static final int newrandomimg_item = R.layout.newrandomimg_item;
		public static final int newrandom_layout_item = R.layout.newrandom_layout_item;
		public static final int newrandomcolor_item = R.layout.newrandomcolor_item;
		public static final int list_top_pattern_item = R.layout.list_top_pattern_item;
	}

	/**
	 * View ids the pattern views look up in those layouts. Each id must exist in the layout that
	 * is searched, or the lookup returns null at run time instead of failing the build.
	 */
	public static final class ViewIds {
		public static final int recycler_view = R.id.recycler_view;
		public static final int rec_top_bar = R.id.rec_top_bar;
		public static final int viewpager = R.id.viewpager;
		public static final int parent = R.id.parent;
		public static final int iv = R.id.iv;
		public static final int down_parent = R.id.down_parent;
		public static final int bt_pro = R.id.bt_pro;
		public static final int icon = R.id.icon;
		public static final int button_progressbar = R.id.button_progressbar;
		public static final int ll_down = R.id.ll_down;
		public static final int freedownload_tv = R.id.freedownload_tv;
		public static final int item_icon = R.id.item_icon;
		public static final int item_selected = R.id.item_selected;
		public static final int item_deleted = R.id.item_deleted;
		public static final int bg_icon_image = R.id.bg_icon_image;
		public static final int bg_icon_image_mask = R.id.bg_icon_image_mask;
		public static final int bg_itme_name = R.id.bg_itme_name;
		public static final int top_bg_img = R.id.top_bg_img;
		public static final int bottomshow = R.id.bottomshow;
	}

	/**
	 * Drawables for the pattern pages' banners and icons and for the unlock, download and colour
	 * buttons. A new PatternType page needs its banner and pattern images added here before the
	 * views can show them.
	 */
	public static final class DrawableIds {
		public static final int diy_cut_selected_0 = R.drawable.diy_cut_selected_0;
		public static final int banner_foto = R.drawable.banner_foto;
		public static final int banner_pattern_xmas = R.drawable.banner_pattern_xmas;
		public static final int banner_pattern_thanksgiving = R.drawable.banner_pattern_thanksgiving;
		public static final int banner_pattern_halloween = R.drawable.banner_pattern_halloween;
		public static final int banner_golden = R.drawable.banner_golden;
		public static final int banner_girlboss = R.drawable.banner_girlboss;
		public static final int banner_happybirthday = R.drawable.banner_happybirthday;
		public static final int banner_backtoschool = R.drawable.banner_backtoschool;
		public static final int pattern_golden = R.drawable.pattern_golden;
		public static final int pattern_love = R.drawable.pattern_love;
		public static final int pattern_happybirthday = R.drawable.pattern_happybirthday;
		public static final int pattern_school = R.drawable.pattern_school;
		public static final int pattern_halloween = R.drawable.pattern_halloween;
		public static final int pattern_thanksgiving = R.drawable.pattern_thanksgiving;
		public static final int pattern_xmas = R.drawable.pattern_xmas;
		public static final int btn_unlock = R.drawable.btn_unlock;
		public static final int btn_down = R.drawable.btn_down;
		public static final int addlongpic = R.drawable.addlongpic;
		public static final int btn_color = R.drawable.btn_color;
	}

	/**
	 * Only the check_net string is used by the pattern code; any new message text needs a field
	 * here too.
	 */
	public static final class StringIds {
		public static final int check_net = R.string.check_net;
	}

	/**
	 * The one dimension the pattern views read; its value comes from the dimension resources, not
	 * from this class.
	 */
	public static final class DimenIds {
		public static final int size68 = R.dimen.size68;
	}
}
