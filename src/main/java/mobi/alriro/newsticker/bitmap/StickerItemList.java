/*
 * Turns an array of asset names into a list of new BitmapLoader items, one per name, each reading
 * its image from assets.
 */
package mobi.alriro.newsticker.bitmap;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.BaseRes.StickerSourceType;

public class StickerItemList extends BitmapLoader {

    private String[] names=null;

    public List<BitmapLoader> getItems() {
        List<BitmapLoader> items = new ArrayList<>();
        // With names null the result is an empty list. Because the dir passed is null, each
        // created item's name is null.
        if (names!=null){
            for(String name:names){
                items.add(createItem(context,null, name,StickerSourceType.ASSERT));
            }
        }
        return items;
    }

    private BitmapLoader createItem(Context context,String dir, String name,StickerSourceType stickerSourceType){
        BitmapLoader item=new BitmapLoader();
        item.setContext(context);
        item.setName(dir);
        item.setImageFileName(name);
        item.setImageType(stickerSourceType);
        return item;
    }
}
