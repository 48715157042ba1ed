/*
 * Exercises StickerForBrush, the brush version of the pack picker, using StickerActivityTest's
 * helpers. The first test covers a bundled pack's selection and done count, a pack whose files are
 * already on disk, and the details page counts. The second covers a download finishing while the
 * user moves from one downloading page to another. The third checks that pack orders saved before
 * the cached order is reset decide the banner positions.
 */
package mobi.alriro.newsticker.activity;

import static mobi.alriro.newsticker.activity.StickerActivityTest.click;
import static mobi.alriro.newsticker.activity.StickerActivityTest.deleteAll;
import static mobi.alriro.newsticker.activity.StickerActivityTest.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;
import mobi.alriro.newsticker.config.BrushConfig;
import mobi.alriro.newsticker.config.StickerConfig;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.sticker.source.BannerStickerSource;
import mobi.alriro.newsticker.sticker.source.LocalStickerSource;
import mobi.alriro.newsticker.sticker.source.PresetStickerSource;

/**
 * The same tall screen as StickerActivityTest, so the clicked grid rows are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1200dp")
public class StickerForBrushTest {

    @Test
    public void brushPacksBundledAndDownloadedWithSelectionAndDetails() throws Exception {
        // The default page shows 12 banners and a 20-item grid. Selecting row 0 adds
        // brush_muscle1_1.webp and appends " (1)" to the done label.
        StickerForBrush picker = Robolectric.buildActivity(StickerForBrush.class).setup().get();
        StickerActivityTest.idle();
        assertEquals(12, picker.banners.getCount());
        RecyclerView muscles = grid(picker);
        assertEquals(20, muscles.getAdapter().getItemCount());
        click(muscles, 0);
        assertTrue(StickerForBrush.selectedKeys.contains("brushsticker/brush_muscle1_1.webp"));
        assertEquals(picker.getString(R.string.sticker_done) + " (1)", ((TextView) picker.findViewById(R.id.sticker_done)).getText().toString());

        // Empty files 1.png to 16.png are written into brush_light, so LIGHT finds its items on
        // disk without a download.
        for (int i = 1; i <= 16; i++) {
            File file = new File(DownloadUtils.getLocalPath("brush_light/" + i + ".png"));
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        BrushSticker.LIGHT.setReady(false);
        Intent unlock = new Intent(picker, StickerForBrush.class).putExtra("type", "LIGHT");
        // A second picker opened on "LIGHT" lists 16 items. selectedKeys is static, so the earlier
        // selection is still counted as 1.
        StickerForBrush light = Robolectric.buildActivity(StickerForBrush.class, unlock).setup().get();
        StickerActivityTest.idle();
        assertEquals(16, grid(light).getAdapter().getItemCount());
        assertEquals(1, StickerForBrush.selectedKeys.size());

        View brushDetails = grid(light).getRootView().findViewById(R.id.sticker_details);
        assertEquals(View.VISIBLE, brushDetails.getVisibility());
        brushDetails.performClick();
        Intent details = shadowOf(light).getNextStartedActivity();
        // The details intent carries the folder name "brush_light", not the enum name "LIGHT". The
        // banner page shows the count followed by the title string.
        assertEquals("brush_light", details.getStringExtra("typeEnum"));
        BrushBannerActivity page = Robolectric.buildActivity(BrushBannerActivity.class, details).setup().get();
        assertEquals("16 " + page.getString(R.string.title), ((TextView) page.findViewById(R.id.brush_banner_number)).getText().toString());
        // Every pack that has details must report as details[1] the same count that
        // PresetStickerSource finds; the pack name labels a failing assertion.
        for (BrushSticker pack : BrushSticker.values()) {
            if (pack.getDetails() != null) {
                assertEquals(pack.name(), pack.getDetails()[1], String.valueOf(new PresetStickerSource(page, pack).getCount()));
            }
        }
    }

    @Test
    public void aPackDownloadedAfterLeavingAPageStillDownloadingShowsItsGrid() {
        // Both folders are deleted and both packs marked ready so each needs a download. WING's
        // download is started, then LIPS is shown and started, and LIPS must still reach its
        // 16-item grid.
        deleteAll(new File(DownloadUtils.getLocalPath("brush_wing")));
        deleteAll(new File(DownloadUtils.getLocalPath("brush_lips")));
        BrushSticker.WING.setReady(true);
        BrushSticker.LIPS.setReady(true);
        Intent unlockLips = new Intent(RuntimeEnvironment.getApplication(), StickerForBrush.class).putExtra("type", "LIPS");
        StickerForBrush picker = Robolectric.buildActivity(StickerForBrush.class, unlockLips).setup().get();
        StickerActivityTest.show(picker, BrushSticker.WING).findViewById(R.id.sticker_next).performClick();
        View lips = StickerActivityTest.show(picker, BrushSticker.LIPS);
        lips.findViewById(R.id.sticker_next).performClick();
        RecyclerView grid = lips.findViewById(R.id.sticker_recycler);
        StickerActivityTest.waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(16, grid.getAdapter().getItemCount());
    }

    @Test
    public void packOrdersSavedBeforeARestartStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String stickers = StickerConfig.getOrder(context);
        String brushes = BrushConfig.getOrder(context);
        // Swaps the second and third entries when the order starts with "0,1,2,", e.g. "0,1,2,3"
        // becomes "0,2,1,3". Any other prefix is left unchanged.
        StickerConfig.saveOrder(context, stickers.replaceFirst("^0,1,2,", "0,2,1,"));
        BrushConfig.saveOrder(context, brushes.replaceFirst("^0,1,2,", "0,2,1,"));
        try {
            // Clearing each class's static order field through reflection drops the cached order,
            // so the sources below must read the saved one. Position 1 then holds the entry
            // formerly at position 2: BUBBLE for stickers, FRAME for brushes.
            for (Class<?> config : new Class<?>[]{StickerConfig.class, BrushConfig.class}) {
                Field order = config.getDeclaredField("order");
                order.setAccessible(true);
                order.set(null, null);
            }
            assertEquals(Sticker.BUBBLE, ((StickerBitmapItem) new BannerStickerSource(context, false, false).getItem(1)).getStickerType());
            assertEquals(BrushSticker.FRAME, ((StickerBitmapItem) new LocalStickerSource(context).getItem(1)).getBrushType());
        } finally {
            // The original orders are saved back even if an assertion fails, so later tests see
            // them unchanged.
            StickerConfig.saveOrder(context, stickers);
            BrushConfig.saveOrder(context, brushes);
        }
    }
}
