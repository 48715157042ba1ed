/*
 * The tests build CollageHomeActivity or ShopActivity under Robolectric and find shop pages among
 * the ViewPager's children by the group of each page's first banner. They force a layout on the
 * page's banner list so rows have holders, click rows and inspect the intents started for result.
 * The font case then drives FontItemActivity's download button and polls until the label reads
 * downloaded and the font file has content. Other cases check that a subscription result removes
 * the sub row and that ShopItem works from either constructor.
 */
package mobi.alriro.common.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.activity.BannerActivity;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.activity.adapter.BannerBean;
import xyz.eltenor.oiujagemaiuy.CollageHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's shop rows: a pack opens its detail page, the subscription row the paywall, and
 * a font pack's page downloads it from the material server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRowsTest {

    /** Clicks a row of the home's shop page whose first entry has the given group. */
    private static ShadowActivity.IntentForResult clickRow(CollageHomeActivity home, int page, String group, int row) {
        // page 0 clicks the all tab and any other value clicks the text tab; the font test passes
        // 3. Every pager child whose first banner has the group gets the row clicked. Only pages
        // the pager has already created are searched.
        ViewPager pager = home.findViewById(R.id.viewpager);
        home.findViewById(page == 0 ? R.id.shop_all : R.id.shop_text).performClick();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ShopItem item = (ShopItem) pager.getChildAt(i);
            if (group.equals(item.banners.get(0).getGroup())) {
                RecyclerView list = item.findViewById(R.id.rcy_banner);
                // A list inside an unlaid pager has no size. Measuring and laying it out at
                // 480x2000 creates holders for its first rows; otherwise
                // findViewHolderForAdapterPosition returns null.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 2000);
                list.findViewHolderForAdapterPosition(row).itemView.performClick();
            }
        }
        // Takes the latest started-for-result intent, which also removes it, so consecutive calls
        // each see their own click.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void rowsOpenDetailPagesAndTheFontPackDownloads() throws Exception {
        // Write permission is granted so the font download can save its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CollageHomeActivity home = Robolectric.buildActivity(CollageHomeActivity.class).setup().get();

        // On the all tab, row 0 of the page starting with "sub" must open SubActivity. Row 1 must
        // open BannerActivity with request code HomerecAdapter.OPEN.
        ShadowActivity.IntentForResult sub = clickRow(home, 0, "sub", 0);
        assertEquals(SubActivity.class.getName(), sub.intent.getComponent().getClassName());
        ShadowActivity.IntentForResult sticker = clickRow(home, 0, "sub", 1);
        assertEquals(BannerActivity.class.getName(), sticker.intent.getComponent().getClassName());
        assertEquals(HomerecAdapter.OPEN, sticker.requestCode);

        Intent font = clickRow(home, 3, "font", 0).intent;
        assertEquals(FontItemActivity.class.getName(), font.getComponent().getClassName());
        FontItemActivity page = Robolectric.buildActivity(FontItemActivity.class, font).setup().get();
        TextView button = page.findViewById(R.id.btn_name);
        assertEquals(page.getString(R.string.download_free), button.getText().toString());
        page.findViewById(R.id.bt).performClick();
        // Polls up to 100 times, 100 ms apart (about 10 s), idling the main looper so the button's
        // text update runs.
        for (int i = 0; i < 100 && !button.getText().toString().equals(page.getString(R.string.downloaded)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page.getString(R.string.downloaded), button.getText().toString());
        assertTrue(new File(DownloadUtils.getLocalPath("font/mono_oblique.ttf")).length() > 0);
    }

    @Test
    public void subscribingFromTheFontTabDropsTheSubRowFromRecommend() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("status", 3);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, open).setup().get();
        // The subscription result is delivered directly, as SubActivity would return it, before
        // switching to the all tab.
        shop.onActivityResult(SubActivity.subRequestCode, SubActivity.resultCode, new Intent());
        shop.findViewById(R.id.shop_all).performClick();
        ViewPager pager = shop.findViewById(R.id.viewpager);
        // recommend is the recommend list's length once its sub row is gone; for example, 6
        // entries from initAllJson give 5. No page may start with "sub", and exactly one page must
        // have that length.
        int recommend = shop.initAllJson().size() - 1, shown = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            List<BannerBean> page = ((ShopItem) pager.getChildAt(i)).banners;
            assertNotEquals("sub", page.get(0).getGroup());
            shown += page.size() == recommend ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aPageBuiltWithOnlyAContextOrAStyleShowsTheListItIsGiven() {
        // Both constructors must leave the page ready for data: after setData, the list's adapter
        // holds one item per banner.
        List<BannerBean> stickers = BannerActivity.getStickerBanners();
        ShopItem plain = new ShopItem(RuntimeEnvironment.getApplication());
        ShopItem styled = new ShopItem(RuntimeEnvironment.getApplication(), null, 0);
        for (ShopItem item : new ShopItem[]{plain, styled}) {
            item.setData(stickers);
            RecyclerView list = item.findViewById(R.id.rcy_banner);
            assertEquals(stickers.size(), list.getAdapter().getItemCount());
        }
    }
}
