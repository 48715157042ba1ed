/*
 * Holds the brush sticker groups in two parallel static lists, where one StickerBitmapItem and its
 * banner drawable share the same index. A display order is kept in SharedPreferences as a
 * comma-separated list of those indexes. getItems and getBannerIds build the lists on first use.
 * getOrder reads the stored order and fits it to the current banner count, and saveOrder writes it
 * back and updates the in-memory copy. All state is static and shared by every caller in the
 * process.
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
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;

public class BrushConfig {
    /**
     * Serves both as the preferences file name and as the key of the order string.
     */
    public static String prefsName = "stckerbrush";

    private static List<ImageRes> items;
    private static List<Integer> bannerIds;

    private static String order;
    /**
     * Holds one entry per addBrush call, so getOrder accepts it unchanged.
     */
    private static String defaultOrder = "0,1,2,3,4,5,6,7,8,9,10,11";

    /**
     * Replaces both lists on every call. The sequence of addBrush calls fixes the index each brush
     * has in the order string.
     */
    public static void init(Context context) {
        items = new ArrayList<>();
        bannerIds = new ArrayList<>();
        addBrush(context, BrushSticker.MUSCLE1, R.drawable.brush_banner_muscle1);
        addBrush(context, BrushSticker.LIGHT, R.drawable.brush_banner_light);
        addBrush(context, BrushSticker.FRAME, R.drawable.brush_banner_frame);
        addBrush(context, BrushSticker.MAGIC_GEOMETRY, R.drawable.brush_sticker_magic_geometry);
        addBrush(context, BrushSticker.FEMALEHAIRSTYLE, R.drawable.brush_banner_femalehairstyle);
        addBrush(context, BrushSticker.ANIMAL, R.drawable.brush_banner_animal);
        addBrush(context, BrushSticker.MANHAIRSTYLE, R.drawable.brush_banner_manhairstyle);
        addBrush(context, BrushSticker.ACCESS, R.drawable.brush_banner_access);
        addBrush(context, BrushSticker.TATOO, R.drawable.brush_banner_tattoo);
        addBrush(context, BrushSticker.BEARD, R.drawable.brush_banner_beard);
        addBrush(context, BrushSticker.LIPS, R.drawable.brush_banner_lips);
        addBrush(context, BrushSticker.WING, R.drawable.brush_banner_wing);
    }


    private static void addBrush(Context context, BrushSticker type, int bannerId) {
        bannerIds.add(bannerId);
        // Items carry empty file names, so the brush type set on the item is what tells them
        // apart.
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

        // Read from preferences only once; after that the cached value, kept current by saveOrder,
        // is used.
        if (order == null) {
            order = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(prefsName, defaultOrder);
        }

        if (bannerIds == null) {
            getBannerIds(context);
        }

        if (!TextUtils.isEmpty(order) && bannerIds != null) {
            String[] sortArray = order.split(",");
            // Example: a stored "0,1,...,9" with 12 banners gives sortPre ",1," and sortNew
            // ",11,10,1,", so the saved order becomes "0,11,10,1,2,...,9". This path reads the
            // second stored entry, so it relies on at least two being present.
            if (sortArray.length < bannerIds.size()) {
                // Insert the indexes of newly added brushes before the second entry
                String sortPre = "," + sortArray[1] + ",";
                StringBuilder sortTemp = new StringBuilder("");
                sortTemp.append(",");
                for (int i = bannerIds.size() - 1; i >= sortArray.length; i--) {
                    sortTemp.append(i).append(",");
                }
                String sortNew = sortTemp.toString() + sortArray[1] + ",";
                order = order.replace(sortPre, sortNew);
                saveOrder(context, order);
                return order;


            } else if (sortArray.length > bannerIds.size()) {
                order = defaultOrder;
                getOrder(context);
            }
        }

        // Reached when the stored string is empty; the default then replaces it and is saved.
        if (TextUtils.isEmpty(order)) {
            order = defaultOrder;
            saveOrder(context, order);
        }

        return order;
    }

    /**
     * commit writes synchronously. Only on success does the cached order change; on failure a
     * toast is shown, the string is logged and false is returned.
     */
    public static boolean saveOrder(Context context, String order) {
        boolean result = true;
        SharedPreferences.Editor settings = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        settings.putString(prefsName, order);
        if (settings.commit()) {
            BrushConfig.order = order;
        } else {
            Toast.makeText(context, R.string.errortoast, Toast.LENGTH_SHORT).show();
            Logger.log(order);
            result = false;
        }
        return result;
    }


    /**
     * Image and icon are both asset-typed and share the given name; the brush type identifies the
     * item.
     */
    private static StickerBitmapItem createItem(Context context, String dir, String name, BrushSticker brushType) {
        StickerBitmapItem item = new StickerBitmapItem();
        item.setContext(context);
        item.setImageType(StickerSourceType.ASSERT);
        item.setIconType(StickerSourceType.ASSERT);
        item.setImageFileName(name);
        item.setIconFileName(name);
        item.setName(dir);
        item.setBrushType(brushType);
        return item;
    }
}
