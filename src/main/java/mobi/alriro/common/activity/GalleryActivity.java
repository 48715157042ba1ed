/*
 * Lists the device's images, newest first, in a grid and builds the selection in the static
 * uriList, which is MediaSelection's list and so outlives this screen. In single mode a tap
 * replaces the whole selection before the editor opens. Otherwise a tap appends the photo while
 * the count is below the limit and refreshes the grid, so badges that read urinum update. The
 * editor gets a copy of the current selection under URIS_KEY, along with every extra this screen
 * was started with.
 */
package mobi.alriro.common.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;

import midatix.github.com.base_libs.selection.MediaSelection;
import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.widget.adapter.GalleryAdapter;
import mobi.alriro.lib.activity.BaseActivity;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.utils.MediaUtils;

/**
 * The device's photos in a grid. Each tap adds the photo to the selection (a photo may be chosen
 * more than once; its badge counts it), up to max_select_pic_key photos; Next opens the collage
 * editor with them and with the extras this screen was started with. With ONE_PIC_KEY one tap
 * opens the editor.
 */
public class GalleryActivity extends BaseActivity {
    public static final String URIS_KEY = "uris";
    /** The chosen photos in order; the same list as MediaSelection.uris. */
    public static ArrayList<Uri> uriList = MediaSelection.uris;
    /**
     * Static so other classes can read it through getIsSingle; each onCreate sets it again from
     * ONE_PIC_KEY.
     */
    private static boolean isSingle;
    private GalleryAdapter adapter;
    private int maxSelect;

    public static boolean getIsSingle() {
        return isSingle;
    }

    /**
     * Counts how many times uri occurs in the selection, for example 2 for a photo tapped twice
     * and 0 for one not chosen.
     */
    public static int urinum(Uri uri) {
        return Collections.frequency(uriList, uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        isSingle = getIntent().getBooleanExtra(FotoCollageApplication.ONE_PIC_KEY, false);
        maxSelect = getIntent().getIntExtra("max_select_pic_key", FotoCollageApplication.maxSelectPic);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        adapter = new GalleryAdapter(this, cursor, 0, MediaItem.PHOTO, new MediaOptions(!isSingle, false));
        GridView grid = findViewById(R.id.gallery_grid);
        grid.setAdapter(adapter);
        grid.setRecyclerListener(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem moves the adapter's cursor to this row, so MediaUtils reads this photo's
                // URI from it.
                Uri uri = MediaUtils.getPhotoUri((Cursor) adapter.getItem(position));
                if (isSingle) {
                    uriList.clear();
                    uriList.add(uri);
                    openEditor();
                } else if (uriList.size() < maxSelect) {
                    uriList.add(uri);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.gallery_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty selection the user stays on this screen.
                if (!uriList.isEmpty()) openEditor();
            }
        });
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openEditor() {
        Intent intent = new Intent(this, TemplateCollageActivity.class);
        // Copies every extra of the starting intent, so options such as ONE_PIC_KEY reach the
        // editor as well.
        intent.putExtras(getIntent());
        intent.putParcelableArrayListExtra(URIS_KEY, new ArrayList<>(uriList));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // changeCursor(null) also closes the old cursor, so the images query is not left open
        // after the screen goes.
        adapter.releaseViews();
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
