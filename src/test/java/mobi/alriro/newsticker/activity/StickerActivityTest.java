/*
 * Exercises StickerActivity's pack picker. The static helpers defined here are also used by
 * StickerForBrushTest: open with a type extra, show a pack by its banner, click a grid row, idle
 * the main looper, poll with a timeout and delete a folder tree. The tests cover the 20-sticker
 * selection cap and the history files written on done, downloads gated on the connectivity flags,
 * paid and rewarded packs, the 200-item recent tab and its empty state, and the shop, details and
 * pro buttons. Before each test the history folder is emptied and wifi is marked connected.
 */
package mobi.alriro.newsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import mobi.alriro.common.shop.ShopActivity;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;
import mobi.alriro.newsticker.history.StickerFragment2;
import mobi.alriro.newsticker.history.StickerHistoryFragment;
import mobi.alriro.newsticker.materials.Sticker;

/**
 * The tall 320×1200 dp screen lays out enough grid rows for findViewHolderForAdapterPosition,
 * which returns null for rows not laid out, to find every clicked position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1200dp")
public class StickerActivityTest {

    @Before
    public void emptyHistory() {
        deleteAll(new File(DownloadUtils.getHistoryPath()));
        // wifiConnected is a static field that a test below sets to false, so it is reset before
        // each test.
        DownloadUtils.wifiConnected = true;
    }

    @Test
    public void picksUpToTwentyStickersAndReturnsThemAsRecent() {
        // A null "type" extra opens the picker on its default page: 45 banners and a first grid of
        // 68 items.
        StickerActivity picker = open(null);
        assertEquals(45, picker.banners.getCount());
        RecyclerView grid = grid(picker);
        assertEquals(68, grid.getAdapter().getItemCount());
        // 21 clicks: the 21st is refused, the selection stays at 20 and the sticker_dialog_choose
        // toast is shown.
        for (int i = 0; i < 21; i++) {
            click(grid, i);
        }
        assertEquals(20, StickerActivity.selectedKeys.size());
        assertEquals(picker.getString(R.string.sticker_dialog_choose), ShadowToast.getTextOfLatestToast());
        // Clicking row 0 again deselects it: its key stickers/foto_1.png is removed and its
        // item_select mark is hidden.
        click(grid, 0);
        assertFalse(StickerActivity.selectedKeys.contains("stickers/foto_1.png"));
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_select).getVisibility());

        // Done must return RESULT_OK with selectedStickers keyed exactly by selectedKeys. It also
        // writes the 19 remaining selections as files into the history folder, foto_2.png among
        // them.
        picker.findViewById(R.id.sticker_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(StickerActivity.selectedKeys, StickerActivity.selectedStickers.keySet());
        assertEquals(19, new File(DownloadUtils.getHistoryPath()).list().length);
        assertTrue(new File(DownloadUtils.getHistoryPath(), "foto_2.png").exists());
    }

    @Test
    public void packDownloadsFromTheServerAfterTheNetworkMessage() {
        // The pack folder is deleted so a real download is needed; the pack is marked ready
        // beforehand and must report not ready once the download is done.
        deleteAll(new File(DownloadUtils.getLocalPath("halloween2")));
        Sticker.HALLOWEEN2.setReady(true);
        // With both connection flags false, the next button only shows the check_net toast and
        // starts nothing.
        DownloadUtils.wifiConnected = false;
        DownloadUtils.mobileConnected = false;
        StickerActivity picker = open(null);
        View page = show(picker, Sticker.HALLOWEEN2);
        page.findViewById(R.id.sticker_next).performClick();
        assertEquals(picker.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());

        // With wifi on, the same button shows progress_layout. The test then polls until the grid
        // is visible, with 16 items and halloween2/16.png on disk.
        DownloadUtils.wifiConnected = true;
        page.findViewById(R.id.sticker_next).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_layout).getVisibility());
        final RecyclerView grid = page.findViewById(R.id.sticker_recycler);
        waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(16, grid.getAdapter().getItemCount());
        assertTrue(new File(DownloadUtils.getLocalPath("halloween2/16.png")).exists());
        assertFalse(Sticker.HALLOWEEN2.isReady());
    }

    @Test
    public void paidPackStaysLockedAndRewardedPackUnlocksAfterTheNoAdPopup() {
        StickerActivity picker = open(null);
        // The LIFE pack shows rl_buy with its price text and keeps its grid hidden.
        View page = show(picker, Sticker.LIFE);
        page.findViewById(R.id.sticker_next).performClick();
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_buy).getVisibility());
        assertEquals(Sticker.LIFE.getPrice(), ((TextView) page.findViewById(R.id.sticker_buy_name)).getText().toString());
        assertFalse(page.findViewById(R.id.sticker_recycler).isShown());

        // EASTEREGG is deleted and marked ready. It shows the ad icon, and next starts an activity
        // carrying "EASTEREGG" in its "stickerkey" extra.
        deleteAll(new File(DownloadUtils.getLocalPath("easteregg")));
        Sticker.EASTEREGG.setReady(true);
        page = show(picker, Sticker.EASTEREGG);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_ad_icon).getVisibility());
        page.findViewById(R.id.sticker_next).performClick();
        Intent ad = shadowOf(picker).getNextStartedActivity();
        assertEquals("EASTEREGG", ad.getStringExtra("stickerkey"));

        // That intent builds the RewardedActivity. After its no-ad popup is closed with fl_close,
        // it starts StickerActivity.
        RewardedActivity rewarded = Robolectric.buildActivity(RewardedActivity.class, ad).setup().get();
        idle();
        idle();
        assertTrue(rewarded.noAdPopup.isShowing());
        rewarded.noAdView.findViewById(R.id.fl_close).performClick();
        Intent unlock = shadowOf(rewarded).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), unlock.getComponent().getClassName());

        // The picker opened from the unlock intent shows the EASTEREGG fragment with ads off and,
        // once loaded, a 12-item grid.
        StickerActivity unlocked = Robolectric.buildActivity(StickerActivity.class, unlock).setup().get();
        StickerFragment2 easter = (StickerFragment2) unlocked.getSupportFragmentManager().findFragmentById(R.id.sticker_container);
        assertFalse(easter.loadAdEnabled());
        final RecyclerView grid = easter.getView().findViewById(R.id.sticker_recycler);
        waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void recentStickersShowNewestFirstKeepTwoHundredAndShowAnEmptyState() throws Exception {
        File history = new File(DownloadUtils.getHistoryPath());
        history.mkdirs();
        // 205 empty files with modification times 1000 ms apart: s0 at 1000000 and s204 at
        // 1204000, so s204 is newest and s0 to s4 are the five oldest.
        for (int i = 0; i < 205; i++) {
            File file = new File(history, "s" + i + ".png");
            new FileOutputStream(file).close();
            file.setLastModified(1000000L + i * 1000L);
        }
        StickerActivity picker = open(null);
        assertEquals(Sticker.HISTORY, ((StickerBitmapItem) picker.banners.getItem(0)).getStickerType());
        StickerHistoryFragment recent = (StickerHistoryFragment) picker.getSupportFragmentManager().findFragmentById(R.id.sticker_container);
        RecyclerView grid = recent.getView().findViewById(R.id.sticker_recycler);
        // The recent tab is the first banner, and its grid shows only 200 files with the newest,
        // s204.png, at position 0. After the click the folder holds 200 files and s4.png is gone.
        assertEquals(200, grid.getAdapter().getItemCount());
        click(grid, 0);
        assertTrue(StickerActivity.selectedKeys.contains("s204.png"));
        assertEquals(200, history.list().length);
        assertFalse(new File(history, "s4.png").exists());

        // With the folder emptied, showing page 0 again gives the nonetwork_layout with the
        // no_history text instead of a grid.
        for (File file : history.listFiles()) {
            file.delete();
        }
        picker.showPack(0);
        View page = picker.getSupportFragmentManager().findFragmentById(R.id.sticker_container).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.nonetwork_layout).getVisibility());
        assertEquals(picker.getString(R.string.no_history), ((TextView) page.findViewById(R.id.icon_name)).getText().toString());
    }

    @Test
    public void detailsProButtonAndShopOpenTheirScreens() {
        StickerActivity picker = open(null);
        // The shop button starts ShopActivity with the "status" extra set to 1.
        picker.findViewById(R.id.sticker_shop).performClick();
        Intent shop = shadowOf(picker).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("status", 0));

        // EMOJI hides the details button. SCHOOL shows it after its folder is deleted, and it
        // opens BannerActivity titled "Back To School". That page's bt button downloads the pack
        // until school/34.png exists.
        assertEquals(View.GONE, show(picker, Sticker.EMOJI).findViewById(R.id.sticker_details).getVisibility());
        deleteAll(new File(DownloadUtils.getLocalPath("school")));
        View page = show(picker, Sticker.SCHOOL);
        assertEquals(View.VISIBLE, page.findViewById(R.id.sticker_details).getVisibility());
        page.findViewById(R.id.sticker_details).performClick();
        Intent details = shadowOf(picker).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), details.getComponent().getClassName());
        BannerActivity school = Robolectric.buildActivity(BannerActivity.class, details).setup().get();
        assertEquals("Back To School", ((TextView) school.findViewById(R.id.title_name)).getText().toString());
        school.findViewById(R.id.bt).performClick();
        waitFor(() -> new File(DownloadUtils.getLocalPath("school/34.png")).exists());

        // The pro button starts an activity for result with SubActivity.subRequestCode.
        page.findViewById(R.id.btn_pro).performClick();
        assertEquals(SubActivity.subRequestCode, shadowOf(picker).getNextStartedActivityForResult().requestCode);
    }

    /**
     * setup runs the activity through its start-up lifecycle, and idle then runs the posted work
     * so the first page is loaded when this returns.
     */
    static StickerActivity open(String type) {
        Intent intent = new Intent().putExtra("type", type);
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        idle();
        return picker;
    }

    /**
     * Calls showPack for every banner whose sticker type or brush type is the given pack, then
     * idles. If none matches, it just returns the page already shown.
     */
    static View show(PackPickerActivity picker, Object pack) {
        for (int i = 0; i < picker.banners.getCount(); i++) {
            StickerBitmapItem banner = (StickerBitmapItem) picker.banners.getItem(i);
            if (banner.getStickerType() == pack || banner.getBrushType() == pack) {
                picker.showPack(i);
            }
        }
        idle();
        return picker.getSupportFragmentManager().findFragmentById(R.id.sticker_container).getView();
    }

    static RecyclerView grid(PackPickerActivity picker) {
        return picker.getSupportFragmentManager().findFragmentById(R.id.sticker_container).getView().findViewById(R.id.sticker_recycler);
    }

    /**
     * Throws NullPointerException if the row at that position is not laid out.
     */
    static void click(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition up to 200 times, sleeping 50 ms and idling the main looper between
     * checks (about 10 seconds), then asserts it. A timeout therefore fails the test instead of
     * returning. The interruption is rethrown as AssertionError because the signature has no
     * checked exceptions.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Deletes children first because File.delete removes a directory only once it is empty.
     * listFiles returns null for a plain file or a missing path, which ends the recursion, so a
     * missing folder is a no-op.
     */
    static void deleteAll(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteAll(f);
            }
        }
        file.delete();
    }
}
