/*
 * Builds the brush list from BrushConfig items, picked and ordered by a comma-separated string of
 * indexes, and serves the items by position.
 */
package mobi.alriro.newsticker.sticker.source;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.ImageRes;
import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.newsticker.config.BrushConfig;

public class LocalStickerSource implements StickerAdapter {
    private List<ImageRes> stickers = new ArrayList<>();
    private List<ImageRes> configList;

    public LocalStickerSource(Context context) {
        configList = BrushConfig.getItems(context);
        String[] order = BrushConfig.getOrder(context).split(",");

        for (String anOrder : order) {
            // Indexes at or past the item count are skipped. With three items, "1,0,4" yields item
            // 1 and then item 0.
            if (Integer.valueOf(anOrder) < configList.size()) {
                stickers.add(configList.get(Integer.valueOf(anOrder)));
            }
        }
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
