package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;

import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.sticker.source.StickerListLoader;

/**
 * Grid of the recent stickers. They change each time the picker records a choice, so every grid
 * reads the history folder afresh instead of the list kept on the Sticker constant.
 */
public class StickerHistoryAdapter extends Sticker2Adapter {
    private StickerListLoader source;

    public StickerHistoryAdapter(Context context, Sticker sticker, int row, int spanCount) {
        super(context, sticker, row, spanCount);
    }

    @Override
    public StickerListLoader getStickerAssetsManager() {
        if (source == null) {
            source = new StickerListLoader(context, sticker);
        }
        return source;
    }
}
