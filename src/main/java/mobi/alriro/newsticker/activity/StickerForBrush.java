/*
 * Plugs the brush packs into PackPickerActivity, with LocalStickerSource as the strip, a
 * StickerFragment for each pack, and its own static key set and map as the store for picks. The
 * shop button is hidden. Selection changes on a page refresh the Done count, and a chosen sticker
 * starts a purchase with its key as the product id. onDone is not overridden, so Done only trims
 * the map and returns.
 */
package mobi.alriro.newsticker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;
import mobi.alriro.newsticker.config.BrushConfig;
import mobi.alriro.newsticker.history.StickerFragment;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.sticker.source.LocalStickerSource;

/**
 * The brush picker: the brush packs in a strip, up to 20 brush stickers picked across packs. On
 * RESULT_OK the picks are in selectedKeys and selectedStickers for the caller to read.
 */
public class StickerForBrush extends PackPickerActivity implements StickerFragment.SelectChangedListener,
        StickerFragment.StickerChosenListener {
    /**
     * These are separate from StickerActivity's statics, so brush picks and sticker picks never
     * share a collection.
     */
    public static Set<String> selectedKeys = new LinkedHashSet<>();
    public static Map<String, BitmapLoader> selectedStickers = new HashMap<>();

    public StickerForBrush() {
        super(selectedKeys, selectedStickers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.sticker_shop).setVisibility(View.GONE);
    }

    @Override
    protected StickerAdapter createBanners() {
        // The application context keeps the source from holding on to this activity.
        return new LocalStickerSource(getApplicationContext());
    }

    @Override
    protected String packName(StickerBitmapItem banner) {
        return banner.getBrushType().name();
    }

    @Override
    protected void showBanner(ImageView view, StickerBitmapItem banner) {
        // Every banner from LocalStickerSource must appear in BrushConfig.getItems, whose
        // positions line up with getBannerIds, or the lookup gets index -1.
        view.setImageResource(BrushConfig.getBannerIds(this).get(BrushConfig.getItems(this).indexOf(banner)));
    }

    @Override
    protected Fragment createPage(StickerBitmapItem banner, int position) {
        StickerFragment page = new StickerFragment();
        // The strip position goes to the page together with its brush pack.
        page.setSticker(banner.getBrushType(), position);
        page.setSelectListener(this);
        page.setSelectChangedListener(this);
        return page;
    }

    /**
     * The page named by "type" is always a StickerFragment here, since createPage builds no other
     * kind.
     */
    @Override
    protected void unlock(Fragment page) {
        ((StickerFragment) page).onUnlock();
    }

    @Override
    public void onChanged() {
        updateDoneCount();
    }

    @Override
    public void onChosen(String key, BrushSticker stickerType) {
        // The key is passed on as the product id; the brush type is not used.
        buy(key);
    }
}
