/*
 * Runs the collage editor end to end under Robolectric with native graphics. Before each test,
 * GalleryPhotos seeds solid-colour photos. Each test then opens TemplateCollageActivity on them,
 * taps bottom tools by their label strings and reads pixels back from the live collage or the
 * shared export. The tests cover layout switching, the blurred background and saving to the share
 * screen. The colour checks are exact, so changes to how cells, gaps or backgrounds are drawn show
 * up as failed pixel assertions.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.share.ShareActivity;
import mobi.alriro.lib.holder.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCollageActivityTest {
    /**
     * A solid red photo and a solid blue photo, added before every test so each test can open the
     * editor on them.
     */
    private Uri red, blue;

    @Before
    public void setUp() throws Exception {
        GalleryPhotos.install();
        red = GalleryPhotos.add(Color.RED, Color.RED);
        blue = GalleryPhotos.add(Color.BLUE, Color.BLUE);
    }

    @Test
    public void eachLayoutPlacesThePhotosInItsOwnCells() throws Exception {
        TemplateCollageActivity editor = GalleryPhotos.openEditor(red, blue);
        GalleryPhotos.tapTool(editor, R.string.bottom_layout);
        RecyclerView layouts = editor.findViewById(R.id.recycler_view);

        // Layout 0 is expected to stack rows: red fills the top half at both quarter points and
        // blue sits at the bottom-left quarter point. For a 400x400 bitmap these are (100,100),
        // (300,100) and (100,300).
        GalleryPhotos.tapItem(layouts, 0);
        Bitmap rows = editor.collageOperationView.getCollageBitmap();
        int w = rows.getWidth(), h = rows.getHeight();
        assertEquals(Color.RED, rows.getPixel(w / 4, h / 4));
        assertEquals(Color.RED, rows.getPixel(w * 3 / 4, h / 4));
        assertEquals(Color.BLUE, rows.getPixel(w / 4, h * 3 / 4));

        // Layout 1 is expected to give columns, red on the left and blue on the right, with white
        // at the centre between the cells. The w and h from the first bitmap are reused, so both
        // layouts must render at the same size.
        GalleryPhotos.tapItem(layouts, 1);
        Bitmap columns = editor.collageOperationView.getCollageBitmap();
        assertEquals(Color.RED, columns.getPixel(w / 4, h / 4));
        assertEquals(Color.BLUE, columns.getPixel(w * 3 / 4, h / 4));
        assertEquals(Color.WHITE, columns.getPixel(w / 2, h / 2));
    }

    @Test
    public void blurBackgroundShowsTheFirstPhotoBlurred() throws Exception {
        // The two halves differ, so a blurred background can be told apart from a plain fill. This
        // photo is passed first because the background is expected to come from the first photo.
        Uri redOverBlue = GalleryPhotos.add(Color.RED, Color.BLUE);
        TemplateCollageActivity editor = GalleryPhotos.openEditor(redOverBlue, red);
        // With lowDevice on, the halves are expected to stay distinct: red above 200 near the
        // top-left corner and blue above 200 near the bottom-left corner.
        FotoCollageApplication.lowDevice = true;
        Bitmap collage = blur(editor);
        assertTrue(Color.red(collage.getPixel(1, 1)) > 200);
        assertTrue(Color.blue(collage.getPixel(1, collage.getHeight() - 2)) > 200);

        // With lowDevice off, the colours are expected to mix more. The top stays red (above 200,
        // blue below 60), while the middle holds both colours above 60.
        FotoCollageApplication.lowDevice = false;
        collage = blur(editor);
        int top = collage.getPixel(1, 1), middle = collage.getPixel(1, collage.getHeight() / 2);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Color.red(middle) > 60 && Color.blue(middle) > 60);
    }

    /**
     * Taps the blur tool, then polls until the editor's busy flag clears. Reading the bitmap
     * before that could return the background from before the tap.
     */
    private static Bitmap blur(final TemplateCollageActivity editor) throws Exception {
        GalleryPhotos.tapTool(editor, R.string.bottom_blur);
        GalleryPhotos.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !editor.busy;
            }
        });
        return editor.collageOperationView.getCollageBitmap();
    }

    @Test
    public void saveHandsTheCollageWithItsLayoutAndBackgroundToShare() throws Exception {
        TemplateCollageActivity editor = GalleryPhotos.openEditor(red, blue);
        GalleryPhotos.tapTool(editor, R.string.bottom_layout);
        // Layout 1 puts red on the left and blue on the right, which the checks at mid-height rely
        // on.
        GalleryPhotos.tapItem((RecyclerView) editor.findViewById(R.id.recycler_view), 1);
        GalleryPhotos.tapTool(editor, R.string.bottom_color);
        ViewGroup colorBar = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.tool_panel)).getChildAt(0);
        // The colour panel's second child is the swatch list. Swatch 3 is expected to paint the
        // background #F44336, which is checked at pixel (1,1).
        GalleryPhotos.tapItem((RecyclerView) colorBar.getChildAt(1), 3);
        editor.findViewById(R.id.collage_save).performClick();

        // Saving must start ShareActivity and leave the export in BitmapHolder.shareBitmap, with
        // its longer side equal to SysConfig.EXPORT_SIZE.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        Bitmap shared = BitmapHolder.shareBitmap;
        int w = shared.getWidth(), h = shared.getHeight();
        assertEquals(SysConfig.EXPORT_SIZE, Math.max(w, h));
        assertEquals(Color.RED, shared.getPixel(w / 4, h / 2));
        assertEquals(Color.BLUE, shared.getPixel(w * 3 / 4, h / 2));
        assertEquals(Color.parseColor("#F44336"), shared.getPixel(1, 1));
    }
}
