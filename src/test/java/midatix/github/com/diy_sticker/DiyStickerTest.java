/*
 * Drives the DIY sticker flow under Robolectric with native graphics. A red PNG in the cache
 * directory goes to the cutout screen as the "uri" extra, a shape or hand-drawn cut is made, and a
 * drawn cut can be refined on the brush screen. The result is saved in the sticker directory, with
 * a thumbnail in its small-directory twin. The static helpers share one timing pattern: they sleep
 * on the test thread so worker threads can progress, then run the main looper, polling up to 200
 * rounds. Library tests cover list order, returning a tapped sticker, deleting in edit mode and
 * closing on a tap beside the stickers.
 */
package midatix.github.com.diy_sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import midatix.github.com.diy_sticker.adapter.DiyStickerAdapter;
import midatix.github.com.diy_sticker.brush.DiyBrushView;
import midatix.github.com.diy_sticker.view.NewBrushLayout;
import mobi.alriro.lib.storage.PathUtils;
import midatix.github.com.diy_sticker.view.NewCutoutLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyStickerTest {

    /**
     * Native graphics fill their JNI class table on first use; doing that on the test thread
     * keeps Glide's worker threads from doing it, which aborts the JVM.
     */
    @Before
    public void setUp() throws Exception {
        useNativeGraphicsOnTestThreadFirst();
    }

    /**
     * Writes the photo through photoIntent, discards the intent, and decodes the file once on the
     * calling thread.
     */
    public static void useNativeGraphicsOnTestThreadFirst() throws Exception {
        photoIntent(NewCutoutActivity.class);
        try (FileInputStream in = new FileInputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"))) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
    }

    public static Intent photoIntent(Class<?> screen) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The photo is 400 by 300 and solid red, saved as lossless PNG, so any pixel the cut keeps
        // reads exactly Color.RED.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // photo.png is overwritten on each call; its file Uri, as a string, becomes the "uri"
        // extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uri", Uri.fromFile(file).toString());
    }

    public static void settle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due in that span,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // Each round sleeps 50 ms and runs 10 ms of looper time, so this gives up after 200
        // rounds, about 10 s, without failing; callers check the outcome afterwards.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            settle(10);
        }
    }

    public static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void click(RecyclerView list, int position) {
        // The holder exists only for a laid-out item; otherwise findViewHolderForAdapterPosition
        // returns null and this line throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(10);
    }

    public static void touch(View view, float[]... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and any in between are MOVE, 1 ms apart from
            // a shared down time. Two equal points make a tap, while a single point sends only
            // DOWN because the first check wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
        settle(10);
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            settle(10);
            // Takes the started intent off the shadow's queue; this returns null if nothing
            // started within the 200 rounds.
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static NewCutoutActivity openCutout(Intent intent) throws Exception {
        // Cleared first so the loop waits for this screen's own load rather than a bitmap left by
        // an earlier test; after it appears, 400 ms more of looper time is run.
        NewCutoutActivity.sourceBitmap = null;
        NewCutoutActivity cutout = Robolectric.buildActivity(NewCutoutActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && NewCutoutActivity.sourceBitmap == null; i++) {
            Thread.sleep(50);
            settle(10);
        }
        settle(400);
        return cutout;
    }

    /** A triangle on the photo, whose bounds are (100,150)-(200,250) in the cutout view. */
    static void drawTriangle(NewCutoutActivity cutout) {
        View cutoutView = ((ViewGroup) cutout.findViewById(R.id.layout_cutout_new)).getChildAt(0);
        // Sends DOWN at (100,150), MOVEs to (200,150) and (100,250), then UP at (100,250). The
        // hypotenuse runs along x + y = 350, so (120,170), with a sum of 290, is inside and
        // (180,230), with a sum of 410, is outside.
        touch(cutoutView, new float[]{100, 150}, new float[]{200, 150}, new float[]{100, 250}, new float[]{100, 250});
    }

    @Test
    public void shapeCutIsSavedWithThumbnailAndListedFirst() throws Exception {
        // A one-byte thumbnail named diy_1000.png stands for an older sticker, which the newly
        // saved one must be listed ahead of.
        File older = new File(diyFile("diy_1000.png").getPath().replace(NewDiystickerActivity.DIY_DIR_NAME, NewDiystickerActivity.DIY_SMALL_DIR_NAME));
        older.getParentFile().mkdirs();
        Files.write(older.toPath(), new byte[]{1});
        NewCutoutActivity cutout = openCutout(photoIntent(NewCutoutActivity.class));
        ViewGroup tools = cutout.findViewById(R.id.temptype_ll);
        RecyclerView toolList = tools.findViewById(R.id.shape_list);
        // Chooses the second tool entry; the asserts below expect it to give a 150 by 150 cut with
        // transparent corners.
        click(toolList, 1);
        cutout.findViewById(R.id.btn_cutout).performClick();
        waitUntilFinishing(cutout);

        // The cutout screen finishes with result code 4132 and puts the saved path in the "data"
        // extra.
        assertEquals(4132, shadowOf(cutout).getResultCode());
        String path = shadowOf(cutout).getResultIntent().getStringExtra("data");
        Bitmap saved = decode(path);
        // Width and height may be off by 1 pixel; corner (2,2) must be transparent and centre
        // (75,75) the photo's red.
        assertEquals(150, saved.getWidth(), 1);
        assertEquals(150, saved.getHeight(), 1);
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertEquals(Color.RED, saved.getPixel(75, 75));
        // The thumbnail path is the saved path with the full-size directory name replaced by the
        // small one.
        assertTrue(new File(path.replace(NewDiystickerActivity.DIY_DIR_NAME, NewDiystickerActivity.DIY_SMALL_DIR_NAME)).exists());

        NewDiystickerActivity library = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        RecyclerView grid = library.findViewById(R.id.diysicker_grid);
        // The adapter's first sticker is a thumbnail path; removing "_small" maps it back to the
        // full-size file just saved.
        assertEquals(path, ((DiyStickerAdapter) grid.getAdapter()).getStickers().get(0).getPath().replace("_small", ""));
    }

    @Test
    public void drawnCutRefinedWithBrushIsSavedAndListed() throws Exception {
        NewDiystickerActivity library = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        RecyclerView grid = library.findViewById(R.id.diysicker_grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon).performClick();
        Uri photo = Uri.parse(photoIntent(NewCutoutActivity.class).getStringExtra("uri"));
        // Replays the picker started by the first item's icon as RESULT_OK with the photo Uri,
        // after which the library starts the cutout screen.
        shadowOf(library).receiveResult(shadowOf(library).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        Intent cutoutIntent = nextStarted(library);
        NewCutoutActivity cutout = openCutout(cutoutIntent);
        drawTriangle(cutout);
        cutout.findViewById(R.id.btn_cutout).performClick();
        // A drawn cut goes on to the brush screen instead of finishing with a result.
        Intent brushIntent = nextStarted(cutout);
        NewDiyBrushActivity brush = Robolectric.buildActivity(NewDiyBrushActivity.class, brushIntent).setup().get();
        settle(10);
        DiyBrushView brushView = ((NewBrushLayout) brush.findViewById(R.id.brushlayout)).getDiyBrushView();
        assertEquals(0, Color.alpha(brushView.getResultBitmap().getPixel(180, 230)));
        assertEquals(Color.RED, brushView.getResultBitmap().getPixel(120, 170));

        // A tap with the default brush restores the photo at (180,230). Back undoes it, and go
        // redoes it after 600 ms of looper time.
        touch(brushView, new float[]{180, 230}, new float[]{180, 230});
        assertEquals(Color.RED, brushView.getResultBitmap().getPixel(180, 230));
        brush.findViewById(R.id.btn_back).performClick();
        assertEquals(0, Color.alpha(brushView.getResultBitmap().getPixel(180, 230)));
        settle(600);
        brush.findViewById(R.id.btn_go).performClick();
        assertEquals(Color.RED, brushView.getResultBitmap().getPixel(180, 230));

        // The second brush entry then clears (120,170). The save is cropped to the triangle's
        // 100-pixel bounds starting at (100,150), so (180,230) lands at (80,80) and (120,170) at
        // (20,20).
        click((RecyclerView) brush.findViewById(R.id.rec), 1);
        touch(brushView, new float[]{120, 170}, new float[]{120, 170});
        brush.findViewById(R.id.btn_addok).performClick();
        assertEquals(NewDiyBrushActivity.RESULT_SAVED, shadowOf(brush).getResultCode());
        String path = shadowOf(brush).getResultIntent().getStringExtra("data");
        Bitmap saved = decode(path);
        assertEquals(100, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(80, 80));
        assertEquals(0, Color.alpha(saved.getPixel(20, 20)));

        // Results are passed back by hand. The brush result goes to the cutout screen, which then
        // finishes with 4132, and that result goes to the library, which returns the path as the
        // first item of its "data" list.
        shadowOf(cutout).receiveResult(brushIntent, NewDiyBrushActivity.RESULT_SAVED, shadowOf(brush).getResultIntent());
        assertEquals(4132, shadowOf(cutout).getResultCode());
        shadowOf(library).receiveResult(cutoutIntent, 4132, shadowOf(cutout).getResultIntent());
        assertEquals(path, shadowOf(library).getResultIntent().getStringArrayListExtra("data").get(0));
    }

    @Test
    public void leavingWithChangesAsksFirst() throws Exception {
        NewCutoutActivity cutout = openCutout(photoIntent(NewCutoutActivity.class));
        drawTriangle(cutout);
        // After a drawn cut, back asks for confirmation; cancel closes the dialog and keeps the
        // screen open.
        cutout.findViewById(R.id.btn_cutoutback).performClick();
        settle(150);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(cutout.isFinishing());

        // The hardware back key opens the same dialog; confirming finishes with RESULT_CANCELED,
        // and no sticker directory gets created.
        cutout.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertTrue(cutout.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cutout).getResultCode());
        assertFalse(diyFile("").exists());
    }

    static File diyFile(String name) {
        // Builds a full-size sticker path on external storage under the directory name PathUtils
        // derives from the package name; an empty name gives the directory itself.
        return new File(Environment.getExternalStorageDirectory(), PathUtils.getDirName(RuntimeEnvironment.getApplication().getPackageName()) + NewDiystickerActivity.DIY_DIR_NAME + "/" + name);
    }

    @Test
    public void libraryReturnsTappedStickerAndDeletesInEditMode() throws Exception {
        // Each sticker is a one-byte placeholder with a matching thumbnail.
        for (String name : new String[]{"diy_1000.png", "diy_2000.png"}) {
            File full = diyFile(name), small = new File(full.getPath().replace(NewDiystickerActivity.DIY_DIR_NAME, NewDiystickerActivity.DIY_SMALL_DIR_NAME));
            full.getParentFile().mkdirs();
            small.getParentFile().mkdirs();
            Files.write(full.toPath(), new byte[]{1});
            Files.write(small.toPath(), new byte[]{1});
        }
        NewDiystickerActivity library = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        RecyclerView grid = library.findViewById(R.id.diysicker_grid);
        // Tapping the icon at position 1 returns diy_2000.png's full-size path and finishes the
        // library.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performClick();
        assertTrue(library.isFinishing());
        assertEquals(diyFile("diy_2000.png").getPath(), shadowOf(library).getResultIntent().getStringArrayListExtra("data").get(0));

        library = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        grid = library.findViewById(R.id.diysicker_grid);
        // A long press enters edit mode and shows that item's delete button; deleting removes the
        // file and one list entry but keeps the screen open.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_icon).performLongClick();
        settle(10);
        View delete = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertFalse(diyFile("diy_2000.png").exists());
        assertEquals(1, ((DiyStickerAdapter) grid.getAdapter()).getStickers().size());
        assertFalse(library.isFinishing());
    }

    @Test
    public void libraryClosesWithoutASelectionOnATapBesideTheStickers() {
        NewDiystickerActivity library = Robolectric.buildActivity(NewDiystickerActivity.class).setup().get();
        RecyclerView grid = library.findViewById(R.id.diysicker_grid);
        // Taps 10 px inside the grid's bottom-right corner, away from the stickers; the library
        // finishes with result code 1044 and no selection.
        touch(grid, new float[]{grid.getWidth() - 10, grid.getHeight() - 10}, new float[]{grid.getWidth() - 10, grid.getHeight() - 10});
        assertTrue(library.isFinishing());
        assertEquals(1044, shadowOf(library).getResultCode());
    }
}
