/*
 * Plugs the sticker packs into PackPickerActivity: banners come from BannerStickerSource, a
 * HISTORY item opens a StickerHistoryFragment and any other pack a StickerFragment2, and both
 * report back to this activity. Selection changes refresh the Done count, buy clicks start an
 * in-app purchase, and Done hands the picked loaders to StickerManager in pick order. The shop
 * button opens ShopActivity with status 1.
 */
package mobi.alriro.newsticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.alriro.common.shop.ShopActivity;
import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;
import mobi.alriro.newsticker.config.StickerConfig;
import mobi.alriro.newsticker.history.StickerFragment2;
import mobi.alriro.newsticker.history.StickerHistoryFragment;
import mobi.alriro.newsticker.history.StickerSelectListener;
import mobi.alriro.newsticker.manager.StickerManager;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.sticker.source.BannerStickerSource;

/**
 * The sticker picker. Its strip holds the sticker packs, the recent stickers first when there are
 * any, and a shop button; up to 20 stickers may be picked across packs. Done records the picks as
 * recent stickers; on RESULT_OK they are in selectedKeys, in the order chosen, and
 * selectedStickers for the caller to read.
 */
public class StickerActivity extends PackPickerActivity implements StickerSelectListener,
        StickerFragment2.BuyListener {
    /**
     * A LinkedHashSet ignores a key added twice and iterates in insertion order, which onDone
     * relies on.
     */
    public static Set<String> selectedKeys = new LinkedHashSet<>();
    public static Map<String, BitmapLoader> selectedStickers = new HashMap<>();

    public StickerActivity() {
        // Instance fields cannot be used in a super() call, so the picker's collections have to be
        // these statics.
        super(selectedKeys, selectedStickers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.sticker_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StickerActivity.this, ShopActivity.class).putExtra("status", 1));
            }
        });
    }

    @Override
    protected StickerAdapter createBanners() {
        // The application context is used, so the source does not keep a reference to this
        // activity.
        return new BannerStickerSource(getApplicationContext(), false, true);
    }

    @Override
    protected String packName(StickerBitmapItem banner) {
        return banner.getStickerType().name();
    }

    @Override
    protected void showBanner(ImageView view, StickerBitmapItem banner) {
        // Packs found in StickerConfig get the banner drawable at the same index; any other item
        // falls back to its own icon bitmap.
        int index = StickerConfig.getItems(this).indexOf(banner);
        if (index < 0) {
            view.setImageBitmap(banner.getIconBitmap());
        } else {
            view.setImageResource(StickerConfig.getBannerIds(this).get(index));
        }
    }

    @Override
    protected Fragment createPage(StickerBitmapItem banner, int position) {
        Sticker sticker = banner.getStickerType();
        // The HISTORY item gets a different page type, wired through setListener rather than the
        // buy and status listeners used for packs.
        if (sticker == Sticker.HISTORY) {
            StickerHistoryFragment page = new StickerHistoryFragment();
            page.configure(sticker, position);
            page.setListener(this);
            return page;
        }
        StickerFragment2 page = new StickerFragment2();
        page.setStickerType(sticker, position);
        page.setBuyListener(this);
        // This activity serves as both the buy listener and the status listener, so the page's
        // events come back through the interfaces it implements.
        page.stickerStatusListener = this;
        return page;
    }

    /**
     * The page named by "type" is cast to StickerFragment2, so that extra must name a pack shown
     * with a StickerFragment2 rather than the history page.
     */
    @Override
    protected void unlock(Fragment page) {
        ((StickerFragment2) page).disableAd();
    }

    @Override
    public void onSelectChanged() {
        updateDoneCount();
    }

    @Override
    public void onBuyClick(String productId, Sticker sticker) {
        // Only the product id is passed on; the sticker argument is not used here.
        buy(productId);
    }

    @Override
    protected void onDone() {
        // Walking selectedKeys keeps the list in pick order; map.get gives null for a key with no
        // loader, and that null is added as it is.
        List<BitmapLoader> chosen = new ArrayList<>();
        for (String key : selectedKeys) {
            chosen.add(selectedStickers.get(key));
        }
        StickerManager.getInstance(this).addStickers(chosen);
    }
}
