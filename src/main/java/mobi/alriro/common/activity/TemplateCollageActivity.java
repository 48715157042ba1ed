/*
 * Reads the chosen photos, shows them in CollageOperationView and routes toolbar taps by label.
 * Layout, pattern, colour and blur are handled here. Every other label goes to
 * TemplateCollageTools, which exists only once all photos are read. All panels share one
 * container, so opening a tool replaces the panel shown before it. The busy flag is raised and
 * lowered together with the progress dialog. Results from screens started here go to the tools
 * first, then to the pattern pager.
 */
package mobi.alriro.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import midatix.github.com.base_libs.view.TouchLinearLayout;
import midatix.github.com.diy_sticker.NewCutoutActivity;
import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.share.ShareActivity;
import mobi.alriro.common.widget.BottomLabels;
import mobi.alriro.common.widget.CollageOperationView;
import mobi.alriro.common.widget.adapter.BottomAdapter;
import mobi.alriro.common.widget.newbgview.BgViewLoader;
import mobi.alriro.common.widget.newbgview.BgViewUtils;
import mobi.alriro.common.widget.newbgview.OnItemClickListener;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.holder.BitmapHolder;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.pattern.FilterBar;
import mobi.alriro.pattern.RandomImageBar;
import mobi.alriro.pattern.RandomImagePager;
import mobi.alriro.pattern.RandomListener;
import mobi.alriro.pattern.adapter.ColorAdapter;
import mobi.alriro.pattern.adapter.HexColorAdapter;

/**
 * The collage editor: the photos chosen in GalleryActivity in the cells of the current layout over
 * the current background. The toolbar (BottomAdapter) opens one part at a time in the tool panel;
 * a tool joins by adding its label and icon to the toolbar arrays and a branch to onItemClick.
 * While a photo is being read or blurred the toolbar holds back taps. Save hands the collage to
 * ShareActivity through BitmapHolder.
 */
public class TemplateCollageActivity extends BaseActivity implements RandomListener, OnItemClickListener {
    /** Request code of NewCutoutActivity for a DIY pattern; it answers with the same code. */
    static final int CUTOUT_REQUEST = 4132;
    /** The toolbar's red-dot preferences carry this version in their names. */
    public static int version = 1;
    /** ShareActivity saves PNG instead of JPEG while this is set. */
    public static boolean ispng;
    /** The brush tool's history and sticker; ShareActivity clears them when going home. */
    public static ArrayList<Bitmap> mBrushHistroyList;
    public static Object mBrushStickerRenderable;

    CollageOperationView collageOperationView;
    private List<Uri> uris;
    private String[] labels;
    private FrameLayout toolPanel;
    private FilterBar filterBar;
    private RandomImagePager randomImagePager;
    /** Filters, adjustments, crop ratios, frame colours, stickers and brushes, once the photos are read. */
    private TemplateCollageTools tools;
    /**
     * Written on the UI thread by the dialog methods and read by the toolbar's touch filter; it is
     * volatile so every reader sees the latest value.
     */
    volatile boolean busy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_collage);
        BottomLabels.init(this);
        BgViewLoader.load(this);
        uris = getIntent().getParcelableArrayListExtra(GalleryActivity.URIS_KEY);
        // Without the extra, the editor uses a copy of the gallery's shared selection, so later
        // changes to that list don't alter this editor's photos.
        if (uris == null) uris = new ArrayList<>(GalleryActivity.uriList);
        collageOperationView = findViewById(R.id.collage_view);
        toolPanel = findViewById(R.id.tool_panel);

        labels = getResources().getStringArray(R.array.bottom_labels);
        int[] icons = {R.drawable.ic_bottom_layout, R.drawable.ic_bottom_pattern, R.drawable.ic_bottom_color,
                R.drawable.ic_bottom_blur, R.drawable.ic_bottom_filter, R.drawable.ic_bottom_adjust, R.drawable.ic_bottom_crop,
                R.drawable.ic_bottom_frame, R.drawable.ic_bottom_sticker, R.drawable.ic_bottom_brush, R.drawable.ic_bottom_diy};
        // icons and labels must be in matching order, because a tap at position p is read in
        // onItemClick as labels[p].
        BottomAdapter bottomAdapter = new BottomAdapter(this, icons, labels, 0, icons, labels, false);
        bottomAdapter.setOnItemClickListener(this);
        RecyclerView bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bottomBar.setAdapter(bottomAdapter);
        ((TouchLinearLayout) findViewById(R.id.bottom_layout)).setTouchable(new TouchLinearLayout.TouchFilter() {
            @Override
            public boolean blocksTouch() {
                return busy;
            }
        });

        findViewById(R.id.collage_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.collage_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is ignored during loading or blurring, when the collage may not yet hold
                // its photos or its background.
                if (busy) return;
                // The collage is rendered at SysConfig.EXPORT_SIZE rather than at screen size, and
                // it is stored in a static holder instead of being put into the intent.
                BitmapHolder.shareBitmap = collageOperationView.getCollageBitmap(SysConfig.EXPORT_SIZE);
                startActivity(new Intent(TemplateCollageActivity.this, ShareActivity.class));
            }
        });
        loadPhotos();
    }

    /** Reads every photo at most 1024 px long, then shows them in order. */
    private void loadPhotos() {
        showProcessDialog();
        // Each result lands at its own index, so photos keep the order of the URIs whatever order
        // the reads finish in; left counts the reads still pending and is an array so the
        // callbacks can decrement it.
        final Bitmap[] bitmaps = new Bitmap[uris.size()];
        final int[] left = {uris.size()};
        for (int i = 0; i < uris.size(); i++) {
            final int index = i;
            BitmapCrop.cropBitmap(this, uris.get(i), 1024, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    bitmaps[index] = bitmap;
                    // Only the last callback to finish goes on; with three photos, for example,
                    // the first two callbacks return with left at 2 and then 1.
                    if (--left[0] > 0) return;
                    List<Bitmap> photos = new ArrayList<>(Arrays.asList(bitmaps));
                    // Photos that failed to read arrive as null and are dropped here, so the
                    // collage can hold fewer photos than there are URIs.
                    photos.removeAll(Arrays.asList((Bitmap) null));
                    collageOperationView.setPhotos(photos);
                    // The tools get this same list as their originals, which every filter and
                    // adjustment starts from.
                    tools = new TemplateCollageTools(TemplateCollageActivity.this, photos, collageOperationView);
                    dismissProcessDialog();
                }
            });
        }
        // With no URIs no callback ever runs, so the dialog is closed here and tools stays null.
        if (uris.isEmpty()) dismissProcessDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The branches compare label text, so every toolbar label has to be distinct.
        String label = labels[position];
        if (label.equals(getString(R.string.bottom_layout))) {
            // The layout and pattern panels are created once and then reused, so they keep their
            // state between openings.
            if (filterBar == null) {
                filterBar = new FilterBar(this);
                filterBar.setBgclick(this);
            }
            showPanel(filterBar);
        } else if (label.equals(BottomLabels.patternLabel)) {
            if (randomImagePager == null) {
                randomImagePager = new RandomImagePager(this);
                randomImagePager.setBgclick(this);
            }
            showPanel(randomImagePager);
        } else if (label.equals(getString(R.string.bottom_color))) {
            showPanel(createColorBar());
        } else if (label.equals(getString(R.string.bottom_blur))) {
            startBlurBackground();
        } else if (tools != null) {
            View panel = tools.createPanel(label);
            if (panel != null) showPanel(panel);
        }
    }

    private void showPanel(View panel) {
        // Removing first also detaches a reused panel such as filterBar, which addView would
        // refuse while it still has a parent.
        toolPanel.removeAllViews();
        toolPanel.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The chosen pattern's own colours (when a pattern was chosen) above the fixed colours. */
    private View createColorBar() {
        final ColorAdapter autoColors = new ColorAdapter(this);
        final HexColorAdapter colors = new HexColorAdapter(this, BgViewUtils.getColors());
        // Picking in either list clears the other list's selection through onPickReset, so only
        // one colour looks chosen at a time.
        autoColors.setListener(new ColorAdapter.ColorSelectListener() {
            @Override
            public void onColorPicked(int c) {
                collageOperationView.setBgColor(c);
            }

            @Override
            public void onPickReset() {
                colors.clearSelection();
            }
        });
        colors.setListener(new HexColorAdapter.HexColorListener() {
            @Override
            public void onColorPicked(int c) {
                // 2 is the first item's custom-colour button, which has no picker here.
                if (c != 2) collageOperationView.setBgColor(c);
            }

            @Override
            public void onPickReset() {
                autoColors.clearSelection();
            }
        });
        // Without a chosen pattern the top list gets no colours.
        if (randomImagePager != null && randomImagePager.getAutoColor() != null) {
            autoColors.setColors(randomImagePager.getAutoColor());
        }
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        for (RecyclerView.Adapter<?> adapter : Arrays.<RecyclerView.Adapter<?>>asList(autoColors, colors)) {
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            list.setAdapter(adapter);
            bar.addView(list);
        }
        return bar;
    }

    /** The first photo, cropped small and blurred, fills the background. */
    private void startBlurBackground() {
        // With no photo there is nothing to blur, and since the dialog is not shown, busy stays
        // false.
        if (uris.isEmpty()) return;
        showProcessDialog();
        if (FotoCollageApplication.lowDevice) {
            // A 32 px crop drawn over the whole view is blurred enough without the filter.
            BitmapCrop.cropBitmap(this, uris.get(0), 32, new TemplateCollageBlurCropCallback(this));
            return;
        }
        BitmapCrop.cropBitmap(this, uris.get(0), 256, new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                // A failed read ends the busy state here; after a successful read the blur task
                // takes over.
                if (bitmap == null) {
                    dismissProcessDialog();
                } else {
                    new TemplateCollageBlurFilterTask(TemplateCollageActivity.this, bitmap).execute();
                }
            }
        });
    }

    @Override
    public void setRandomLayout(int layoutNumber) {
        collageOperationView.setLayoutNumber(layoutNumber);
    }

    @Override
    public void setRandomBackground(Bitmap bitmap, int color) {
        collageOperationView.setPatternBackground(bitmap, color);
    }

    @Override
    public void showProcessDialog() {
        // busy is set before the dialog is shown and cleared before it is dismissed, which keeps
        // the flag and the dialog in step.
        busy = true;
        super.showProcessDialog();
    }

    @Override
    public void dismissProcessDialog() {
        busy = false;
        super.dismissProcessDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tools see every result first and act only on their own request codes; the pager
        // branches come after.
        if (tools != null) tools.onActivityResult(requestCode, resultCode, data);
        // Without the pattern pager none of its results apply, so they are dropped.
        if (randomImagePager == null) return;
        if (requestCode == RandomImageBar.requestCode && resultCode == RESULT_OK) {
            randomImagePager.unlockCurrentBar();
        } else if (requestCode == 10 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent cutout = new Intent(this, NewCutoutActivity.class);
            cutout.putExtra("uri", data.getData().toString());
            startActivityForResult(cutout, CUTOUT_REQUEST);
        } else if (requestCode == CUTOUT_REQUEST && resultCode == CUTOUT_REQUEST) {
            randomImagePager.refreshFirstBar();
        } else if (requestCode == SubActivity.subRequestCode && resultCode == SubActivity.resultCode) {
            randomImagePager.adapter.hideAllBuyButtons();
        }
    }
}
