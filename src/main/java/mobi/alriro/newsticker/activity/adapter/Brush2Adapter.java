package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;

import mobi.alriro.newsticker.activity.StickerForBrush;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.sticker.source.PresetStickerSource;

/**
 * Grid of one brush pack. The pack's item list is built once and kept on the BrushSticker
 * constant.
 */
public class Brush2Adapter extends StickerGridAdapter {
    private final BrushSticker sticker;

    public Brush2Adapter(Context context, BrushSticker sticker, int row, int spanCount) {
        super(context, row, spanCount, StickerForBrush.selectedKeys);
        this.sticker = sticker;
    }

    @Override
    public PresetStickerSource getStickerAssetsManager() {
        if (sticker.getItemSource() == null) {
            sticker.setItemSource(new PresetStickerSource(context.getApplicationContext(), sticker));
        }
        return sticker.getItemSource();
    }
}
