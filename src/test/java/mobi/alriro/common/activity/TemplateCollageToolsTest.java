/*
 * Drives each editing tool of TemplateCollageActivity against one photo of the single colour
 * PHOTO, so every effect can be checked as an exact channel change. The helpers share the editor
 * and its CollageOperationView, set up before each test. tool taps a bottom tool and returns its
 * panel, and row scrolls a list and idles the looper so the row's holder exists. shown reads the
 * centre of the live collage, and saved presses save and returns the export. Tests cover filters,
 * crop ratios, colour adjustments, frames, stickers, brush strokes and DIY stickers.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adjustmodle.adjust.SeekBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import midatix.github.com.diy_sticker.NewDiystickerActivity;
import mobi.alriro.common.R;
import mobi.alriro.common.widget.CollageOperationView;
import mobi.alriro.lib.holder.BitmapHolder;
import mobi.alriro.newsticker.activity.StickerActivity;
import mobi.alriro.newsticker.activity.StickerForBrush;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCollageToolsTest {
    /**
     * The channels are 128, 96 and 64, which leaves room for the ±100 adjustment checks without
     * clipping. Red +100 gives 228, blue +100 gives 164, and red -100 gives 28.
     */
    private static final int PHOTO = 0xff806040;
    private TemplateCollageActivity editor;
    private CollageOperationView collage;

    @Before
    public void setUp() throws Exception {
        GalleryPhotos.install();
        editor = GalleryPhotos.openEditor(GalleryPhotos.add(PHOTO, PHOTO));
        collage = editor.collageOperationView;
    }

    /** Taps the tool and returns the panel it shows. */
    private View tool(int label) {
        GalleryPhotos.tapTool(editor, label);
        return ((ViewGroup) editor.findViewById(R.id.tool_panel)).getChildAt(0);
    }

    /**
     * Scrolling and then idling the main looper makes RecyclerView bind the row. Without it,
     * findViewHolderForAdapterPosition returns null for rows that are off screen.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The middle of the collage. */
    private int shown() {
        Bitmap collageBitmap = collage.getCollageBitmap();
        return collageBitmap.getPixel(collageBitmap.getWidth() / 2, collageBitmap.getHeight() / 2);
    }

    /**
     * Each save replaces BitmapHolder.shareBitmap, so the returned bitmap and the holder refer to
     * the latest export only until the next call.
     */
    private Bitmap saved() {
        editor.findViewById(R.id.collage_save).performClick();
        return BitmapHolder.shareBitmap;
    }

    private static int pixel(ImageView view) {
        // Only valid once the icon holds a BitmapDrawable, which is why the filter test waits for
        // both drawables before calling it.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void aFilterTransformsThePhotoAsItsTypeSaysNoFilterLeavesItAndTheStripShowsFilteredSampleIcons() throws Exception {
        RecyclerView strip = (RecyclerView) tool(R.string.bottom_filter);
        row(strip, 12).performClick(); // S1: PIXEL_P1, grey
        int grey = shown();
        assertNotEquals(PHOTO, grey);
        // A grey result has equal red, green and blue, whatever grey level the filter picks.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        row(strip, 33).performClick(); // A17: TONE_HULK, greener
        // This tone is expected to raise green by a fifth: 96 becomes about 115, with a tolerance
        // of 1.
        assertEquals(Color.green(PHOTO) * 1.2f, Color.green(shown()), 1f);
        // Row 0 is no filter and must return exactly the original photo.
        row(strip, 0).performClick();
        assertEquals(PHOTO, shown());

        final ImageView plain = row(strip, 0).findViewById(R.id.list_item_image);
        final ImageView greyIcon = row(strip, 12).findViewById(R.id.list_item_image);
        // The strip's icons are set after the list binds, so the test polls until both drawables
        // appear.
        GalleryPhotos.waitFor(() -> greyIcon.getDrawable() != null && plain.getDrawable() != null);
        // The plain icon's pixel is 0xffc08050, not PHOTO, so the strip draws its icons from a
        // sample image rather than the user's photo.
        assertEquals(0xffc08050, pixel(plain));
        assertEquals(Color.red(pixel(greyIcon)), Color.blue(pixel(greyIcon)));
        assertEquals("S1", ((TextView) row(strip, 12).findViewById(R.id.filter_item_name_text)).getText().toString());
    }

    @Test
    public void aRatioGivesTheCollageItsShapeAndFreeGivesThePhotosOwn() {
        RecyclerView ratios = tool(R.string.bottom_crop).findViewById(R.id.recycler_view);
        View fourFive = row(ratios, 2);
        // Row 2 is 4:5. Idling after the click lets the new shape take effect before saving.
        assertEquals("4:5", ((TextView) fourFive.findViewById(R.id.crop_item)).getText().toString());
        fourFive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A 4:5 ratio gives width/height 0.8 within 0.01. saved() is evaluated first, so
        // shareBitmap already holds the new export when its height is read.
        assertEquals(4 / 5f, saved().getWidth() / (float) BitmapHolder.shareBitmap.getHeight(), 0.01f);
        View free = row(ratios, 0);
        assertEquals(editor.getString(R.string.crop_free), ((TextView) free.findViewById(R.id.crop_item)).getText().toString());
        free.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Free is expected to fall back to the seeded photo's own shape, 60/80 = 0.75.
        assertEquals(60 / 80f, saved().getWidth() / (float) BitmapHolder.shareBitmap.getHeight(), 0.01f);
    }

    /**
     * Simulates a tap at a fraction of the bar's width, where 0 is the left end and 1 the right
     * end. A down and an up at the same point set the value there without a drag.
     */
    private void slide(SeekBarView seekBar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float x = seekBar.getWidth() * fraction, y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void brightnessUpLightensCancelPutsItBackAndRedShiftsOnlyTheRedChannel() {
        ViewGroup bar = (ViewGroup) tool(R.string.bottom_adjust);
        View panel = bar.getChildAt(0);
        SeekBarView seekBar = bar.findViewById(com.example.adjustmodle.R.id.myseekbar);
        row((RecyclerView) bar.findViewById(com.example.adjustmodle.R.id.myrec), 0).performClick(); // brightness
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing an adjustment shows the slider panel.
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A full slide right is expected to add 100 to each channel: red 128 to 228 and blue 64 to
        // 164.
        slide(seekBar, 1f);
        assertEquals(Color.red(PHOTO) + 100, Color.red(shown()));
        assertEquals(Color.blue(PHOTO) + 100, Color.blue(shown()));
        // Cancel must restore the untouched photo and hide the panel again.
        bar.findViewById(com.example.adjustmodle.R.id.btn_adjust_cancel).performClick();
        assertEquals(PHOTO, shown());
        assertEquals(View.GONE, panel.getVisibility());

        // With the red channel chosen, sliding fully left and confirming is expected to take 100
        // from red only. Red goes from 128 to 28, while green 96 and blue 64 stay put.
        bar.findViewById(com.example.adjustmodle.R.id.choosecolor_red).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        slide(seekBar, 0f);
        bar.findViewById(com.example.adjustmodle.R.id.btn_adjust_enter).performClick();
        assertEquals(Color.red(PHOTO) - 100, Color.red(shown()));
        assertEquals(Color.green(PHOTO), Color.green(shown()));
        assertEquals(Color.blue(PHOTO), Color.blue(shown()));
    }

    @Test
    public void aChosenColourFramesTheSavedCollageAndNoColourLeavesNoFrame() {
        RecyclerView colours = (RecyclerView) tool(R.string.bottom_frame);
        row(colours, 3).performClick();
        Bitmap framed = saved();
        // Swatch 3 must frame the export in 0xfffde372, checked at the top-left and at the right
        // edge mid-height, while the centre still shows the photo.
        assertEquals(0xfffde372, framed.getPixel(1, 1));
        assertEquals(0xfffde372, framed.getPixel(framed.getWidth() - 2, framed.getHeight() / 2));
        assertEquals(PHOTO, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
        row(colours, 0).performClick();
        // Swatch 0 means no frame, so the corner shows the white background.
        assertEquals(Color.WHITE, saved().getPixel(1, 1));
    }

    /** Taps the tool, picks the first sticker in the screen it opens and hands the result back. */
    private void pickFirst(int label, Class<? extends FragmentActivity> screen) {
        tool(label);
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        FragmentActivity picker = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.getSupportFragmentManager().findFragmentById(mobi.alriro.newsticker.R.id.sticker_container)
                .getView().findViewById(mobi.alriro.newsticker.R.id.sticker_recycler);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(mobi.alriro.newsticker.R.id.sticker_done).performClick();
        shadowOf(editor).receiveResult(started, shadowOf(picker).getResultCode(), null);
    }

    @Test
    @Config(qualifiers = "w320dp-h1200dp")
    public void stickersAndDiyStickersArePlacedInTheSavedCollageAndABrushStrokePaintsBrushImages() throws Exception {
        pickFirst(R.string.bottom_sticker, StickerActivity.class);
        Bitmap withSticker = saved();
        // The sticker's own colours are not known here, so the test only checks that the centre no
        // longer shows the photo.
        assertNotEquals(PHOTO, withSticker.getPixel(withSticker.getWidth() / 2, withSticker.getHeight() / 2));

        pickFirst(R.string.bottom_brush, StickerForBrush.class);
        // The brush is checked one eighth of the way down the collage.
        int y = collage.getHeight() / 8;
        // k scales view coordinates to the export, whose longer side is EXPORT_SIZE. For example,
        // a 400x600 view with EXPORT_SIZE 1200 gives k = 2, so view point (200, 75) maps to export
        // pixel (400, 150). collage.getWidth()/2 is integer division, done before the scaling.
        float k = (float) SysConfig.EXPORT_SIZE / Math.max(collage.getWidth(), collage.getHeight());
        // Before any stroke, that point still shows the photo.
        assertEquals(PHOTO, saved().getPixel(Math.round(collage.getWidth() / 2 * k), Math.round(y * k)));
        long now = SystemClock.uptimeMillis();
        // A down at x=10 and a move to width-10 along the same y draw a horizontal stroke across
        // the checked point. No up event is sent.
        collage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        collage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, collage.getWidth() - 10, y, 0));
        assertNotEquals(PHOTO, saved().getPixel(Math.round(collage.getWidth() / 2 * k), Math.round(y * k)));

        tool(R.string.bottom_diy);
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(NewDiystickerActivity.class.getName(), started.getComponent().getClassName());
        Bitmap diy = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        diy.eraseColor(Color.BLUE);
        File file = new File(editor.getCacheDir(), "diy.png");
        diy.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        // The DIY screen's result is a list of file paths under "data". Here it holds one 10x10
        // blue PNG in the cache folder, with result code 0.
        shadowOf(editor).receiveResult(started, 0, new Intent().putStringArrayListExtra("data",
                new ArrayList<>(Collections.singletonList(file.getPath()))));
        Bitmap withDiy = saved();
        // step is a twelfth of the shorter side. The pixel two steps right of and below the centre
        // must be blue; for example, a 1200 short side gives step 100, so the check lands 200
        // pixels off centre on each axis.
        int step = Math.min(withDiy.getWidth(), withDiy.getHeight()) / 12;
        assertEquals(Color.BLUE, withDiy.getPixel(withDiy.getWidth() / 2 + 2 * step, withDiy.getHeight() / 2 + 2 * step));
    }
}
