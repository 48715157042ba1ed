/*
 * Builds the ordered list of banner resources for the sticker screen. When showHistory is set and
 * StickerManager holds at least one sticker, a history banner from a bundled asset comes first.
 * The StickerConfig items follow in the order given by a comma-separated string of indexes. Items
 * are then served by position.
 */
package mobi.alriro.newsticker.sticker.source;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.resource.ImageRes;
import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.newsticker.config.StickerConfig;
import mobi.alriro.newsticker.manager.StickerManager;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;

public class BannerStickerSource implements StickerAdapter {

    private List<ImageRes> stickers=new ArrayList<>();
    private List<ImageRes> configList;

    public BannerStickerSource(Context context, boolean inGroup, boolean showHistory) {

        List<BitmapLoader> list= StickerManager.getInstance(context).getStickers();
        // The history banner is added only if both hold: history is requested and the list is
        // non-null and non-empty.
        if(showHistory&&(list!=null&&list.size()>0)){
            stickers.add(0,createBanner(context, "banner_history", "banner/img_recent.jpg", Sticker.HISTORY));
        }
        configList= StickerConfig.getItems(context);
        // The order string is a list of indexes into configList. With "2,0,5" and four items,
        // items 2 and then 0 are added and 5 is skipped because it is out of range. A repeated
        // index adds the same item twice.
        String[] order=StickerConfig.getOrder(context).split(",");
        for (String anOrder : order) {
            if (Integer.valueOf(anOrder) < configList.size()) {
                stickers.add(configList.get(Integer.valueOf(anOrder)));
            }
        }
    }


    /**
     * Both the icon and the full image load from the same asset path.
     */
    private StickerBitmapItem createBanner(Context context,String name,String path,Sticker sticker){
        StickerBitmapItem banner=new StickerBitmapItem();
        banner.setContext(context);
        banner.setImageType(StickerSourceType.ASSERT);
        banner.setIconType(StickerSourceType.ASSERT);
        banner.setImageFileName(path);
        banner.setIconFileName(path);
        banner.setName(name);
        banner.setStickerType(sticker);
        return banner;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public BaseRes getItem(int position) {
        return stickers.get(position);
    }
}
