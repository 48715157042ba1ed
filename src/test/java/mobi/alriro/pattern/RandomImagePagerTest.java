package mobi.alriro.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.GalleryPhotos;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.common.widget.CollageOperationView;
import mobi.alriro.newsticker.activity.RewardedActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RandomImagePagerTest {
    private TemplateCollageActivity editor;
    private RandomImagePager pager;

    @Before
    public void setUp() throws Exception {
        GalleryPhotos.install();
        editor = GalleryPhotos.openEditor(GalleryPhotos.add(Color.GREEN, Color.GREEN));
        GalleryPhotos.tapTool(editor, R.string.bottom_pattern);
        pager = (RandomImagePager) ((ViewGroup) editor.findViewById(R.id.tool_panel)).getChildAt(0);
    }

    @Test
    public void patternFillsTheBackgroundWithItsImageAndColour() throws Exception {
        tapPattern(page(PatternType.FOTO), 0);
        Bitmap collage = ((CollageOperationView) editor.findViewById(R.id.collage_view)).getCollageBitmap();
        Bitmap tile = BitmapFactory.decodeStream(editor.getAssets().open("stickers/foto/25.png"));
        assertEquals(Color.parseColor("#B966AE"), collage.getPixel(0, 0));
        assertEquals(tile.getPixel(tile.getWidth() / 2, 0), collage.getPixel(tile.getWidth() / 2, 0));
    }

    @Test
    public void lockedPatternUnlocksThroughTheRewardedScreenAndDownloadsFirst() throws Exception {
        GalleryPhotos.tapItem((RecyclerView) pager.findViewById(R.id.rec_top_bar), PatternType.GOLDEN.getId());
        final RandomImageBar golden = page(PatternType.GOLDEN);
        golden.findViewById(R.id.down_parent).performClick();
        ShadowActivity.IntentForResult rewarded = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(RewardedActivity.class.getName(), rewarded.intent.getComponent().getClassName());
        assertEquals("pattern_golden", rewarded.intent.getStringExtra("patternkey"));

        shadowOf(editor).receiveResult(rewarded.intent, Activity.RESULT_OK, null);
        GalleryPhotos.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return golden.findViewById(R.id.parent).getVisibility() == View.GONE;
            }
        });
        assertTrue(new File(Environment.getExternalStorageDirectory(), "photocollage/golden/1.webp").exists());
        tapPattern(golden, 0);
        Bitmap collage = ((CollageOperationView) editor.findViewById(R.id.collage_view)).getCollageBitmap();
        assertNotEquals(Color.WHITE, collage.getPixel(0, 0));
    }

    /** Lays the pager out and returns the page of this pattern type. */
    private RandomImageBar page(PatternType type) {
        GalleryPhotos.layOut(pager);
        ViewGroup pages = pager.findViewById(R.id.viewpager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            RandomImageBar bar = (RandomImageBar) pages.getChildAt(i);
            if (bar.pattern == type) return bar;
        }
        throw new AssertionError(type + " is not shown");
    }

    private static void tapPattern(RandomImageBar bar, int position) {
        RecyclerView grid = bar.findViewById(R.id.recycler_view);
        GalleryPhotos.layOut(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_icon).performClick();
    }
}
