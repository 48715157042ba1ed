/*
 * Holds the sticker groups as two parallel static lists, where each StickerBitmapItem for a
 * Sticker sits at the same index as its banner drawable. A user-chosen display order is kept in
 * SharedPreferences as comma-separated indexes into those lists. getItems and getBannerIds build
 * the lists lazily through init. getOrder loads the stored order, splices in indexes for banners
 * added since it was saved, or falls back to the default. saveOrder persists an order and
 * refreshes the cached copy.
 */
package mobi.alriro.newsticker.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.debug.log.Logger;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.resource.ImageRes;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;

public class StickerConfig {
	/**
	 * Serves both as the preferences file name and as the key under which the order string is
	 * stored.
	 */
	public static String prefsName = "stcker";

	/**
	 * Public and assignable from outside, unlike bannerIds; getItems rebuilds it only when it is
	 * null.
	 */
	public static List<ImageRes> items;

	private static String order;
	private static List<Integer> bannerIds;
	/**
	 * The trailing comma adds no entry because split drops trailing empty strings. That leaves 45
	 * indexes, one per addBanner call, so a default order passes getOrder unchanged.
	 */
	private static String defaultOrder = "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,";

	/**
	 * Rebuilds both lists from scratch on each call. The position of each addBanner call is the
	 * index that order strings refer to, so inserting a group mid-list shifts the indexes of every
	 * later group.
	 */
	public static void init(Context context) {
		items = new ArrayList<ImageRes>();
		bannerIds = new ArrayList<Integer>();
		addBanner(context, Sticker.FOTO, R.drawable.banner_foto);
		addBanner(context, Sticker.EMOJI, R.drawable.banner_emoji);
		addBanner(context, Sticker.BUBBLE, R.drawable.banner_bubble);
		addBanner(context, Sticker.NEWYEAR2020_3, R.drawable.banner_cn_new_year);
		addBanner(context, Sticker.NEWYEAR2020_1, R.drawable.banner_newyear);
		addBanner(context, Sticker.NEWYEAR2020_2, R.drawable.banner_newyear2);
		addBanner(context, Sticker.XMAS2, R.drawable.banner_xmas2);
		addBanner(context, Sticker.XMAS3, R.drawable.banner_xmas3);
		addBanner(context, Sticker.XMASPIC, R.drawable.banner_xmaspic);
		addBanner(context, Sticker.XMASFONT, R.drawable.banner_xmasfont);
		addBanner(context, Sticker.THANKSGIVING2, R.drawable.banner_thanksgiving2);
		addBanner(context, Sticker.THANKSGIVING, R.drawable.banner_thanksgiving);
		addBanner(context, Sticker.HALLOWEEN2, R.drawable.banner_halloween2);
		addBanner(context, Sticker.HALLOWEEN, R.drawable.banner_halloween);
		addBanner(context, Sticker.WOW, R.drawable.banner_wow);
		addBanner(context, Sticker.SCHOOL, R.drawable.banner_backtoschool);
		addBanner(context, Sticker.HAPPYBIRTHDAY, R.drawable.banner_happybirthday);
		addBanner(context, Sticker.LOVE3, R.drawable.banner_love3);
		addBanner(context, Sticker.LOVE, R.drawable.banner_love);
		addBanner(context, Sticker.LOVE2, R.drawable.banner_love2);
		addBanner(context, Sticker.MOTHERSDAY, R.drawable.banner_mothersday);
		addBanner(context, Sticker.FATHERSDAY, R.drawable.banner_fathersday);
		addBanner(context, Sticker.EASTEREGG, R.drawable.banner_easteregg);
		addBanner(context, Sticker.EASTER, R.drawable.banner_easter);
		addBanner(context, Sticker.FLOWERS, R.drawable.banner_flowers);
		addBanner(context, Sticker.THUG, R.drawable.banner_thug);
		addBanner(context, Sticker.GOLDEN, R.drawable.banner_golden);
		addBanner(context, Sticker.HEADWEAR, R.drawable.banner_headwear);
		addBanner(context, Sticker.SNAP, R.drawable.banner_popular);
		addBanner(context, Sticker.FANTASYNEON, R.drawable.banner_fantasyneon);
		addBanner(context, Sticker.LIFE, R.drawable.banner_life);
		addBanner(context, Sticker.GIRL, R.drawable.banner_girlspower);
		addBanner(context, Sticker.DOODLES, R.drawable.banner_doodles);
		addBanner(context, Sticker.HOLIDAY, R.drawable.banner_text);
		addBanner(context, Sticker.QUEEN, R.drawable.banner_queen);
		addBanner(context, Sticker.STICKY, R.drawable.banner_sticky);
		addBanner(context, Sticker.FUNNYFACE, R.drawable.banner_funnyface);
		addBanner(context, Sticker.GIRLBOSS, R.drawable.banner_girlboss);
		addBanner(context, Sticker.STRANGE, R.drawable.banner_strange);
		addBanner(context, Sticker.WARMAUTUMN, R.drawable.banner_warmautumn);
		addBanner(context, Sticker.PRETTYNUMBER, R.drawable.banner_prettynumber);
		addBanner(context, Sticker.ROUNDSTICKER, R.drawable.banner_round);
		addBanner(context, Sticker.GIDDY, R.drawable.banner_giddylizer);
		addBanner(context, Sticker.YUMMY, R.drawable.banner_yummy);
		addBanner(context, Sticker.CARTOON, R.drawable.banner_cartoon);
	}

	private static void addBanner(Context context, Sticker type, int bannerId) {
		bannerIds.add(bannerId);
		// File names are left empty, so the Sticker type set on the item is what distinguishes
		// groups.
		items.add(createItem(context, "", "", type));
	}

	public static List<ImageRes> getItems(Context context) {
		if (items == null) {
			init(context);
		}
		return items;
	}

	public static List<Integer> getBannerIds(Context context) {

		if (bannerIds == null) {
			init(context);
		}

		return bannerIds;
	}

	public static String getOrder(Context context) {

		if (order==null){
			// Preferences are read only while the cached order is null; saveOrder keeps the cache
			// in step afterwards.
			order=context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(prefsName, defaultOrder);
		}

		if(bannerIds==null){
			// getOrder can run before any list was built, so the banner count is loaded here
			// first.
			getBannerIds(context);
		}

		if (!TextUtils.isEmpty(order)&&bannerIds!=null){
			String[] sortArray=order.split(",");
			// Example with 45 banners and a stored "0,1,...,42," of 43 entries: sortPre is ",1,",
			// sortTemp is ",44,43,", and the order becomes "0,44,43,1,2,...,42,", which is then
			// saved. The newest banners end up right after the first stored entry, highest index
			// first.
			if (sortArray.length<bannerIds.size()){
				// Insert the indexes of newly added banners before the second entry
				String sortPre=","+sortArray[1]+",";
				StringBuilder sortTemp=new StringBuilder("");
				sortTemp.append(",");
				for (int i=bannerIds.size()-1;i>=sortArray.length;i--){
					sortTemp.append(i).append(",");
				}
				String sortNew=sortTemp.toString()+sortArray[1]+",";
				order=order.replace(sortPre,sortNew);
				saveOrder(context, order);
				return order;

			}else if (sortArray.length>bannerIds.size()){
				order=defaultOrder;
				getOrder(context);
			}
		}

		// An empty order, from an empty stored string, is replaced by the default and written
		// back.
		if (TextUtils.isEmpty(order)) {
			order = defaultOrder;
			saveOrder(context, order);
		}


		return order;
	}

	/**
	 * commit writes synchronously and reports success. Only then is the cached order replaced; on
	 * failure a toast appears, the order is logged and false is returned with the cache unchanged.
	 */
	public static boolean saveOrder(Context context, String order) {
		boolean result = true;
		SharedPreferences.Editor settings = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		settings.putString(prefsName, order);
		if (settings.commit()) {
			StickerConfig.order = order;
		} else {
			Toast.makeText(context, context.getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
			Logger.log(order);
			result = false;
		}
		return result;
	}


	/**
	 * Both image and icon are asset-typed and named by the same string, which init passes as
	 * empty.
	 */
	private static StickerBitmapItem createItem(Context context, String dir,String name,Sticker stickerType){
		StickerBitmapItem item = new StickerBitmapItem();
		item.setContext(context);
		item.setImageType(StickerSourceType.ASSERT);
		item.setIconType(StickerSourceType.ASSERT);
		item.setImageFileName(name);
		item.setIconFileName(name);
		item.setName(dir);
		item.setStickerType(stickerType);
		return item;
	}
}
