package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;

import mobi.alriro.newsticker.activity.StickerActivity;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.sticker.source.StickerListLoader;

/**
 * Grid of one sticker pack. The pack's item list is built once, with the application context, and
 * kept on the Sticker constant.
 */
public class Sticker2Adapter extends StickerGridAdapter {
    protected final Sticker sticker;

    public Sticker2Adapter(Context context, Sticker sticker, int row, int spanCount) {
        super(context, row, spanCount, StickerActivity.selectedKeys);
        this.sticker = sticker;
    }

    @Override
    public StickerListLoader getStickerAssetsManager() {
        if (sticker.getItemSource() == null) {
            sticker.setItemSource(new StickerListLoader(context.getApplicationContext(), sticker));
        }
        return sticker.getItemSource();
    }
}
