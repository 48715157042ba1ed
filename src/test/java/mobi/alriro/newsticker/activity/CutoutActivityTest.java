/*
 * Drives CutoutActivity with real pixel rendering. In the first test a shared image is loaded, an
 * outline is traced by touch and the cut is saved. The result is then checked through the result
 * code, ResultStore, the decoded pixels and the DIY sticker tab, which must list that one file. In
 * the second test the shape panel marks only the tapped shape, and the panel is gone from the view
 * tree after the draw button. Touch, settling, decoding and waiting helpers come from
 * DiyStickerTest.
 */
package mobi.alriro.newsticker.activity;

import static midatix.github.com.diy_sticker.DiyStickerTest.decode;
import static midatix.github.com.diy_sticker.DiyStickerTest.photoIntent;
import static midatix.github.com.diy_sticker.DiyStickerTest.settle;
import static midatix.github.com.diy_sticker.DiyStickerTest.touch;
import static midatix.github.com.diy_sticker.DiyStickerTest.waitUntilFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import midatix.github.com.diy_sticker.DiyStickerTest;
import midatix.github.com.diy_sticker.view.NewCutoutLayout;
import mobi.alriro.common.activity.GalleryPhotos;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.sticker.source.StickerListLoader;
import mobi.alriro.newsticker.util.ResultStore;

/**
 * Native graphics mode makes bitmaps hold real pixels, so getPixel and the decoded width below
 * test actual drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutActivityTest {

    @Before
    public void setUp() throws Exception {
        DiyStickerTest.useNativeGraphicsOnTestThreadFirst();
    }

    @Test
    public void sharedPhotoIsCutIntoTheStickerScreensDiyFolder() throws Exception {
        // The photo uri that photoIntent would pass as its "uri" extra is reused here as the
        // EXTRA_STREAM of an ACTION_SEND intent.
        Uri photo = Uri.parse(photoIntent(CutoutActivity.class).getStringExtra("uri"));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo);
        CutoutActivity cutout = Robolectric.buildActivity(CutoutActivity.class, share).setup().get();
        ViewGroup hint = cutout.findViewById(R.id.cutout_content);
        // The hint must already show the photo before it is clicked to start cutting.
        assertNotNull(((ImageView) hint.getChildAt(0)).getDrawable());
        hint.performClick();
        NewCutoutLayout layout = cutout.findViewById(R.id.layout_cutout);
        touch(layout.getChildAt(0), new float[]{100, 150}, new float[]{200, 150}, new float[]{100, 250}, new float[]{100, 250});
        // Waits up to about 10 seconds (200 × 50 ms) until the layout holds content, settling the
        // looper each round because the cut is not ready right after the touch.
        for (int i = 0; i < 200 && layout.isEmpty(); i++) {
            Thread.sleep(50);
            settle(10);
        }
        // A longer settle lets any remaining posted work finish before the save button is clicked.
        settle(400);
        cutout.findViewById(R.id.btn_cutout).performClick();
        waitUntilFinishing(cutout);

        assertEquals(4098, shadowOf(cutout).getResultCode());
        // The saved file is found through the first name in ResultStore.diyNames.
        String path = ResultStore.diyItems.get(ResultStore.diyNames.get(0)).getImageFileName();
        Bitmap saved = decode(path);
        // The width may differ by 1 from 125. Pixel (10,10) must be opaque red and pixel (120,120)
        // fully transparent, so the output keeps some photo pixels and clears others.
        assertEquals(125, saved.getWidth(), 1);
        assertEquals(Color.RED, saved.getPixel(10, 10));
        assertEquals(0, Color.alpha(saved.getPixel(120, 120)));

        // A new loader for Sticker.DIY must find exactly one item, and it must point at the file
        // just saved.
        StickerListLoader diyTab = new StickerListLoader(cutout, Sticker.DIY);
        assertEquals(1, diyTab.getCount());
        assertEquals(path, ((BitmapLoader) diyTab.getItem(0)).getImageFileName());
    }

    @Test
    public void shapePanelMarksTheTappedShapeAndDrawClosesItAtOnce() {
        CutoutActivity cutout = Robolectric.buildActivity(CutoutActivity.class).setup().get();
        cutout.findViewById(R.id.btn_shape).performClick();
        settle(300);
        RecyclerView shapes = cutout.findViewById(R.id.shape_list);
        // After tapping row 2, only that row's img_select mark shows; row 0's stays hidden.
        GalleryPhotos.tapItem(shapes, 2);
        assertEquals(View.VISIBLE, shapes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_select).getVisibility());
        assertEquals(View.GONE, shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_select).getVisibility());

        cutout.findViewById(R.id.btn_shape).performClick();
        cutout.findViewById(R.id.btn_draw).performClick();
        settle(300);
        // A null result means shape_list was removed from the view hierarchy, not just hidden.
        assertEquals(null, cutout.findViewById(R.id.shape_list));
    }
}
