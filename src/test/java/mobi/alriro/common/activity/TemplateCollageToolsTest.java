package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.widget.LinearLayout;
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

import mobi.alriro.common.R;
import midatix.github.com.diy_sticker.NewDiystickerActivity;
import mobi.alriro.common.widget.CollageOperationView;
import mobi.alriro.newsticker.activity.StickerActivity;
import mobi.alriro.newsticker.activity.StickerForBrush;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCollageToolsTest {
    private static final int PHOTO = 0xff806040;
    private Activity activity;
    private TemplateCollageTools tools;
    private CollageOperationView collage;
    private LinearLayout screen;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        collage = new CollageOperationView(activity, null);
        collage.setPhotos(Collections.singletonList(photo));
        tools = new TemplateCollageTools(activity, Collections.singletonList(photo), collage);
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(collage, new LinearLayout.LayoutParams(-1, 0, 1));
        activity.setContentView(screen);
    }

    private View show(View bar) {
        screen.addView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    /** The middle of the collage as Save gets it. */
    private int shown() {
        Bitmap saved = collage.getCollageBitmap();
        return saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int pixel(Bitmap bitmap) {
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void aFilterTransformsThePhotoAsItsTypeSaysNoFilterLeavesItAndTheStripShowsFilteredSampleIcons() throws Exception {
        RecyclerView strip = (RecyclerView) show(tools.createFilterBar());
        row(strip, 12).performClick(); // S1: PIXEL_P1, grey
        int grey = shown();
        assertNotEquals(PHOTO, grey);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        row(strip, 33).performClick(); // A17: TONE_HULK, greener
        assertEquals(Color.green(PHOTO) * 1.2f, Color.green(shown()), 1f);
        row(strip, 0).performClick();
        assertEquals(PHOTO, shown());

        ImageView plain = row(strip, 0).findViewById(R.id.list_item_image);
        ImageView greyIcon = row(strip, 12).findViewById(R.id.list_item_image);
        for (int i = 0; i < 100 && (greyIcon.getDrawable() == null || plain.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0xffc08050, pixel(((BitmapDrawable) plain.getDrawable()).getBitmap()));
        int icon = pixel(((BitmapDrawable) greyIcon.getDrawable()).getBitmap());
        assertEquals(Color.red(icon), Color.blue(icon));
        assertEquals("S1", ((TextView) row(strip, 12).findViewById(R.id.filter_item_name_text)).getText().toString());
    }

    @Test
    public void aRatioGivesTheCollageItsShapeAndFreeGivesThePhotosOwn() {
        RecyclerView ratios = show(tools.createCropBar()).findViewById(R.id.recycler_view);
        View fourFive = row(ratios, 2);
        assertEquals("4:5", ((TextView) fourFive.findViewById(R.id.crop_item)).getText().toString());
        fourFive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4 / 5f, collage.getWidth() / (float) collage.getHeight(), 0.01f);
        View free = row(ratios, 0);
        assertEquals(activity.getString(R.string.crop_free), ((TextView) free.findViewById(R.id.crop_item)).getText().toString());
        free.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3 / 2f, collage.getWidth() / (float) collage.getHeight(), 0.01f);
    }

    private void slide(SeekBarView seekBar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float x = seekBar.getWidth() * fraction, y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void brightnessUpLightensCancelPutsItBackAndRedShiftsOnlyTheRedChannel() {
        ViewGroup bar = (ViewGroup) show(tools.createAdjustBar());
        View panel = bar.getChildAt(0);
        SeekBarView seekBar = bar.findViewById(com.example.adjustmodle.R.id.myseekbar);
        row((RecyclerView) bar.findViewById(com.example.adjustmodle.R.id.myrec), 0).performClick(); // brightness
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        slide(seekBar, 1f);
        assertEquals(Color.red(PHOTO) + 100, Color.red(shown()));
        assertEquals(Color.blue(PHOTO) + 100, Color.blue(shown()));
        bar.findViewById(com.example.adjustmodle.R.id.btn_adjust_cancel).performClick();
        assertEquals(PHOTO, shown());
        assertEquals(View.GONE, panel.getVisibility());

        bar.findViewById(com.example.adjustmodle.R.id.choosecolor_red).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        slide(seekBar, 0f);
        bar.findViewById(com.example.adjustmodle.R.id.btn_adjust_enter).performClick();
        assertEquals(Color.red(PHOTO) - 100, Color.red(shown()));
        assertEquals(Color.green(PHOTO), Color.green(shown()));
        assertEquals(Color.blue(PHOTO), Color.blue(shown()));
        assertNotNull(((ImageView) bar.findViewById(com.example.adjustmodle.R.id.choosecolor_red)).getDrawable());
    }

    @Test
    public void aChosenColourFramesTheSavedCollageAndNoColourLeavesNoFrame() {
        RecyclerView colours = (RecyclerView) show(tools.createColorBar());
        row(colours, 3).performClick();
        Bitmap saved = collage.getCollageBitmap();
        assertEquals(0xfffde372, saved.getPixel(1, 1));
        assertEquals(0xfffde372, saved.getPixel(saved.getWidth() - 2, saved.getHeight() / 2));
        assertEquals(PHOTO, shown());
        row(colours, 0).performClick();
        assertEquals(Color.WHITE, collage.getCollageBitmap().getPixel(1, 1));
    }

    /** Opens the screen the tool starts, picks its first sticker and returns its result. */
    private void pickFirst(int request) {
        tools.open(request);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Class<? extends FragmentActivity> screen = request == TemplateCollageTools.BRUSH_REQUEST ? StickerForBrush.class : StickerActivity.class;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        FragmentActivity picker = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.getSupportFragmentManager().findFragmentById(mobi.alriro.newsticker.R.id.sticker_container)
                .getView().findViewById(mobi.alriro.newsticker.R.id.sticker_recycler);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(mobi.alriro.newsticker.R.id.sticker_done).performClick();
        tools.onActivityResult(request, shadowOf(picker).getResultCode(), null);
    }

    @Test
    @Config(qualifiers = "w320dp-h1200dp")
    public void stickersAndDiyStickersArePlacedInTheSavedCollageAndABrushStrokePaintsBrushImages() throws Exception {
        pickFirst(TemplateCollageTools.STICKER_REQUEST);
        assertNotEquals(PHOTO, shown());

        pickFirst(TemplateCollageTools.BRUSH_REQUEST);
        int y = collage.getHeight() / 8;
        assertEquals(PHOTO, collage.getCollageBitmap().getPixel(collage.getWidth() / 2, y));
        long now = SystemClock.uptimeMillis();
        collage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        collage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, collage.getWidth() - 10, y, 0));
        assertNotEquals(PHOTO, collage.getCollageBitmap().getPixel(collage.getWidth() / 2, y));

        tools.open(TemplateCollageTools.DIY_REQUEST);
        assertEquals(NewDiystickerActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Bitmap diy = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        diy.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "diy.png");
        diy.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        tools.onActivityResult(TemplateCollageTools.DIY_REQUEST, 0, new Intent().putStringArrayListExtra("data",
                new ArrayList<>(Collections.singletonList(file.getPath()))));
        Bitmap saved = collage.getCollageBitmap();
        int step = Math.min(saved.getWidth(), saved.getHeight()) / 12;
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2 + 2 * step, saved.getHeight() / 2 + 2 * step));
    }
}
