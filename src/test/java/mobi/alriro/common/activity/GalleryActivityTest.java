/*
 * Tests the photo picker grid over the fake MediaStore from GalleryPhotos, which holds three
 * solid-coloured photos listed newest first. Selection taps show up as count badges, and Next
 * passes the chosen Uris and the maximum to the collage editor. In one-photo mode, a single tap
 * opens the editor directly.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    private Uri first, second, third;

    @Before
    public void setUp() throws Exception {
        GalleryPhotos.install();
        // uriList is static, so it is cleared to keep picks from an earlier test out of this one.
        GalleryActivity.uriList.clear();
        // The newest photo is listed first, so grid position 0 is third, 1 is second and 2 is
        // first.
        first = GalleryPhotos.add(Color.RED, Color.RED);
        second = GalleryPhotos.add(Color.GREEN, Color.GREEN);
        third = GalleryPhotos.add(Color.BLUE, Color.BLUE);
    }

    @Test
    public void threeChosenPhotosAreCountedAndOpenTheEditor() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("max_select_pic_key", 3)).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        // With a maximum of 3, the taps on 0, 0 and 2 pick third, third and first, and the fourth
        // tap on 1 is not counted. That gives badges of "2", "" and "1".
        tap(grid, 0);
        tap(grid, 0);
        tap(grid, 2);
        tap(grid, 1);
        assertEquals("2", badge(grid, 0));
        assertEquals("", badge(grid, 1));
        assertEquals("1", badge(grid, 2));

        gallery.findViewById(R.id.gallery_next).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TemplateCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(third, third, first), next.getParcelableArrayListExtra(GalleryActivity.URIS_KEY));
        assertEquals(3, next.getIntExtra("max_select_pic_key", 0));
    }

    @Test
    public void theEditorTileOpensTheEditorWithOnePhoto() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra(FotoCollageApplication.ONE_PIC_KEY, true)).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        // In one-photo mode, tapping position 1 starts the editor with second alone, and the row
        // shows no selection overlay.
        tap(grid, 1);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Arrays.asList(second), next.getParcelableArrayListExtra(GalleryActivity.URIS_KEY));
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.layout_selected).getVisibility());
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(row(grid, position), position, grid.getItemIdAtPosition(position));
    }

    private static View row(GridView grid, int position) {
        // Builds a fresh row from the adapter on each call, so it reflects the adapter's current
        // selection state.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String badge(GridView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.num_selected)).getText().toString();
    }
}
