/*
 * Exercises the editor's pattern panel end to end on real pixels; native graphics mode lets
 * collage bitmaps be read back. setUp opens the editor on a plain green photo and takes the
 * pattern pager from the tool panel. Each test then picks a pattern page, taps items, and checks
 * the collage, the activities started for a result, files on external storage, or the grid.
 * Results come back through receiveResult, and GalleryPhotos.waitFor polls until background work
 * has changed the UI.
 */
package mobi.alriro.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import midatix.github.com.diy_sticker.NewCutoutActivity;
import midatix.github.com.diy_sticker.NewDiystickerActivity;
import mobi.alriro.common.R;
import mobi.alriro.common.activity.GalleryPhotos;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.common.widget.CollageOperationView;
import mobi.alriro.newsticker.activity.RewardedActivity;
import mobi.alriro.newsticker.activity.SubActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RandomImagePagerTest {
    private TemplateCollageActivity editor;
    private RandomImagePager pager;
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        GalleryPhotos.install();
        // A single-colour photo keeps the checked collage pixels from depending on photo content.
        photo = GalleryPhotos.add(Color.GREEN, Color.GREEN);
        editor = GalleryPhotos.openEditor(photo);
        GalleryPhotos.tapTool(editor, R.string.bottom_pattern);
        // Takes the pager as the tool panel's first child once the pattern tool is tapped.
        pager = (RandomImagePager) ((ViewGroup) editor.findViewById(R.id.tool_panel)).getChildAt(0);
    }

    @Test
    public void patternFillsTheBackgroundWithItsImageAndColour() throws Exception {
        // No tab is tapped first; page() finds the FOTO page among the pages the pager already
        // holds.
        tapPattern(page(PatternType.FOTO), 0);
        Bitmap collage = ((CollageOperationView) editor.findViewById(R.id.collage_view)).getCollageBitmap();
        Bitmap tile = BitmapFactory.decodeStream(editor.getAssets().open("stickers/foto/25.png"));
        // The corner pixel takes the pattern's colour. The pixel at half the tile's width on the
        // top row must match the tile's own pixel there.
        assertEquals(Color.parseColor("#B966AE"), collage.getPixel(0, 0));
        assertEquals(tile.getPixel(tile.getWidth() / 2, 0), collage.getPixel(tile.getWidth() / 2, 0));
    }

    @Test
    public void lockedPatternUnlocksThroughTheRewardedScreenAndDownloadsFirst() throws Exception {
        // The type's id is used as the tab's adapter position, which brings its page into the
        // pager.
        GalleryPhotos.tapItem((RecyclerView) pager.findViewById(R.id.rec_top_bar), PatternType.GOLDEN.getId());
        final RandomImageBar golden = page(PatternType.GOLDEN);
        // The download control of a locked pattern first asks for a reward: it starts
        // RewardedActivity for a result, with the pattern key as an extra.
        golden.findViewById(R.id.down_parent).performClick();
        ShadowActivity.IntentForResult rewarded = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(RewardedActivity.class.getName(), rewarded.intent.getComponent().getClassName());
        assertEquals("pattern_golden", rewarded.intent.getStringExtra("patternkey"));

        // Returning RESULT_OK starts the download. The page hides its parent view when the
        // download is done, and waitFor polls for that.
        shadowOf(editor).receiveResult(rewarded.intent, Activity.RESULT_OK, null);
        GalleryPhotos.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return golden.findViewById(R.id.parent).getVisibility() == View.GONE;
            }
        });
        // The first downloaded image lands under photocollage/golden on external storage before
        // any pattern is used.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "photocollage/golden/1.webp").exists());
        tapPattern(golden, 0);
        Bitmap collage = ((CollageOperationView) editor.findViewById(R.id.collage_view)).getCollageBitmap();
        // Checks only that the corner is no longer white.
        assertNotEquals(Color.WHITE, collage.getPixel(0, 0));
    }

    @Test
    public void paidPatternOpensTheSubscriptionScreenAndASubscriptionRemovesItsBuyButton() {
        GalleryPhotos.tapItem((RecyclerView) pager.findViewById(R.id.rec_top_bar), PatternType.XMAS.getId());
        View buy = page(PatternType.XMAS).findViewById(R.id.bt_pro);
        // Tapping the buy button of a paid page opens the paywall for a result.
        buy.performClick();
        ShadowActivity.IntentForResult sub = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SubActivity.class.getName(), sub.intent.getComponent().getClassName());
        // Answering with SubActivity.resultCode is enough for the page to hide its buy button.
        shadowOf(editor).receiveResult(sub.intent, SubActivity.resultCode, null);
        assertEquals(View.GONE, buy.getVisibility());
    }

    @Test
    public void diyPatternIsTheCutOutPhotoUntilDeleted() throws Exception {
        GalleryPhotos.tapItem((RecyclerView) pager.findViewById(R.id.rec_top_bar), PatternType.DIY.getId());
        RandomImageBar diy = page(PatternType.DIY);
        // The first DIY cell asks for a photo with ACTION_PICK.
        tapPattern(diy, 0);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning the gallery photo makes the editor start the cut-out activity for a result.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        ShadowActivity.IntentForResult cut = shadowOf(editor).getNextStartedActivityForResult();
        final NewCutoutActivity cutout = Robolectric.buildActivity(NewCutoutActivity.class, cut.intent).setup().get();
        // The cut-out activity fills its static sourceBitmap in the background, so the test waits
        // until it is set.
        GalleryPhotos.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NewCutoutActivity.sourceBitmap != null;
            }
        });
        // Advances the main looper by 400 ms so delayed work on the cut-out screen has run before
        // the shape list is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Picks the shape at position 1 and cuts; waitFor then polls until the activity is
        // finishing.
        GalleryPhotos.tapItem((RecyclerView) cutout.findViewById(R.id.shape_list), 1);
        cutout.findViewById(R.id.btn_cutout).performClick();
        GalleryPhotos.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cutout.isFinishing();
            }
        });
        Intent result = shadowOf(cutout).getResultIntent();
        shadowOf(editor).receiveResult(cut.intent, shadowOf(cutout).getResultCode(), result);

        // The result's data extra is the path of the full cut-out. Its thumbnail has the same path
        // with the DIY folder name swapped for the small one.
        File full = new File(result.getStringExtra("data"));
        File thumbnail = new File(full.getPath().replace(NewDiystickerActivity.DIY_DIR_NAME, NewDiystickerActivity.DIY_SMALL_DIR_NAME));
        RecyclerView grid = diy.findViewById(R.id.recycler_view);
        GalleryPhotos.layOut(grid);
        // Two cells: the add cell and the new cut-out, which is already drawn as the background.
        assertEquals(2, grid.getAdapter().getItemCount());
        Bitmap collage = ((CollageOperationView) editor.findViewById(R.id.collage_view)).getCollageBitmap();
        assertNotEquals(Color.WHITE, collage.getPixel(0, 0));

        // A long click on the cut-out shows its delete control.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performLongClick();
        GalleryPhotos.layOut(grid);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A holder bound first to position 1 and then to position 0 must hide the delete control
        // again, so a recycled view never carries it onto the add cell.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(recycled, 1);
        adapter.bindViewHolder(recycled, 0);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.item_deleted).getVisibility());
        // Deleting removes both files and leaves only the add cell.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_deleted).performClick();
        assertFalse(full.exists());
        assertFalse(thumbnail.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /** Lays the pager out and returns the page of this pattern type. */
    private RandomImageBar page(PatternType type) {
        GalleryPhotos.layOut(pager);
        ViewGroup pages = pager.findViewById(R.id.viewpager);
        // Only the pages the ViewPager currently holds are children, which is why the other tests
        // select the type's tab before calling this.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RandomImageBar bar = (RandomImageBar) pages.getChildAt(i);
            if (bar.pattern == type) return bar;
        }
        throw new AssertionError(type + " is not shown");
    }

    private static void tapPattern(RandomImageBar bar, int position) {
        RecyclerView grid = bar.findViewById(R.id.recycler_view);
        // Lays the grid out first, because a grid that has not been laid out has no view holder
        // for the position.
        GalleryPhotos.layOut(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_icon).performClick();
    }
}
