/*
 * Built once per loaded collage with the decoded photos as its originals; it holds the filter type
 * and adjust items that showPhotos combines into one colour matrix. createPanel maps a toolbar
 * label to a panel builder. The sticker, brush and DIY labels start a screen instead and return
 * null; their results come back through onActivityResult, which the editor forwards. Panels are
 * built anew on each call, but the filter type and adjust values live here, so reopening the
 * filter or adjust panel shows the earlier choices.
 */
package mobi.alriro.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adjustmodle.adjust.AdjustAdapter;
import com.example.adjustmodle.adjust.AdjustMenuView;
import com.example.adjustmodle.adjust.AdjustPanel;
import com.example.adjustmodle.adjust.SeekBarView;

import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.AdjustItem;
import midatix.github.com.diy_sticker.NewDiystickerActivity;
import mobi.alriro.common.R;
import mobi.alriro.common.background.FilterRepository;
import mobi.alriro.common.crop.CropBar;
import mobi.alriro.common.crop.CropRes;
import mobi.alriro.common.setting.SettingItem;
import mobi.alriro.common.widget.CollageOperationView;
import mobi.alriro.common.widget.adapter.BrushColorAdapter;
import mobi.alriro.common.widget.adapter.FilterAdapter;
import mobi.alriro.newsticker.activity.StickerActivity;
import mobi.alriro.newsticker.activity.StickerForBrush;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.res.FilterRes;

/**
 * The collage editor's photo tools, acting on its collage view: the filter strip, the adjust menu
 * with its slider, the crop ratios, the frame colours, and the stickers, brushes and DIY stickers
 * picked in their screens. The photos shown are always the originals with the chosen
 * filter, then the adjustments, applied in one pass.
 */
class TemplateCollageTools {
    /**
     * Request codes for the three picker screens; onActivityResult matches results on them.
     */
    static final int STICKER_REQUEST = 2001, BRUSH_REQUEST = 2002, DIY_REQUEST = 2003;
    private final Context context;
    private final List<Bitmap> originals;
    private final CollageOperationView collageView;
    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    /**
     * Holds one AdjustItem per name in adjust_items, in the same order; AdjustItem.RED, GREEN and
     * BLUE are used as indexes into this list.
     */
    private final List<AdjustItem> adjustItems = new ArrayList<>();

    /**
     * originals is the list the editor first handed to the collage; it is kept as given and is
     * never modified here.
     */
    TemplateCollageTools(Context context, List<Bitmap> originals, CollageOperationView collageView) {
        this.context = context;
        this.originals = originals;
        this.collageView = collageView;
        String[] names = context.getResources().getStringArray(R.array.adjust_items);
        for (int i = 0; i < names.length; i++) {
            adjustItems.add(new AdjustItem(i, names[i], R.drawable.adjust_item, R.drawable.adjust_item_selected));
        }
    }

    /** The panel of the tool with this toolbar label; the picker tools open their screen instead. */
    View createPanel(String label) {
        if (label.equals(context.getString(R.string.bottom_filter))) return createFilterBar();
        if (label.equals(context.getString(R.string.bottom_adjust))) return createAdjustBar();
        if (label.equals(context.getString(R.string.bottom_crop))) return createCropBar();
        if (label.equals(context.getString(R.string.bottom_frame))) return createColorBar();
        // These three don't return: each opens its screen and falls through to return null, so the
        // editor keeps its current panel.
        if (label.equals(context.getString(R.string.bottom_sticker))) open(STICKER_REQUEST);
        if (label.equals(context.getString(R.string.bottom_brush))) open(BRUSH_REQUEST);
        if (label.equals(context.getString(R.string.bottom_diy))) open(DIY_REQUEST);
        return null;
    }

    private View createFilterBar() {
        final FilterRepository repository = FilterRepository.getInstance(context);
        final FilterAdapter adapter = new FilterAdapter(context);
        // Marks the filter chosen earlier, since the adapter is created anew on every opening.
        adapter.setSelectedPosition(repository.indexOfFilter(filterType));
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the type is stored; showPhotos rebuilds every photo from its original, so
                // switching filters never stacks them.
                filterType = ((FilterRes) repository.getRes(position)).getFilterType();
                showPhotos();
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * The adjust menu; a chosen item (or colour) opens the slider above it. Moving the slider
     * shows its value at once, cancel puts the value from before back, enter keeps it.
     */
    private View createAdjustBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        final AdjustPanel panel = new AdjustPanel(context);
        final AdjustMenuView menu = new AdjustMenuView(context);
        panel.setVisibility(View.GONE);
        bar.addView(panel);
        bar.addView(menu);
        // One-element arrays hold the open item and its value from before editing, so the
        // listeners below can change them.
        final AdjustItem[] current = new AdjustItem[1];
        final int[] before = new int[1];
        final AdjustAdapter.ItemClickListener open = new AdjustAdapter.ItemClickListener() {
            @Override
            public void onClick(int position, AdjustItem item) {
                current[0] = item;
                before[0] = item.getProgress();
                panel.setCentertv(item.getName());
                panel.setmax(AdjustItem.MAX);
                panel.setProgress(item.getProgress());
                panel.setProgressText(item.getProgress());
                panel.setVisibility(View.VISIBLE);
            }
        };
        menu.setupAdapter(open, adjustItems);
        menu.updateColorIcons();
        menu.setChoosecolor(new AdjustMenuView.ColorChooseListener() {
            @Override
            public void choosered() {
                // The colour buttons open the slider for the fixed red, green and blue items, as
                // if they had been chosen in the menu.
                open.onClick(AdjustItem.RED, adjustItems.get(AdjustItem.RED));
            }

            @Override
            public void choosegreen() {
                open.onClick(AdjustItem.GREEN, adjustItems.get(AdjustItem.GREEN));
            }

            @Override
            public void chooseblue() {
                open.onClick(AdjustItem.BLUE, adjustItems.get(AdjustItem.BLUE));
            }
        });
        panel.setAdjust_seek_bar(new SeekBarView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Applies on every slider move, and each move means a full pass over all photos.
                current[0].setProgress(progress);
                panel.setProgressText(progress);
                showPhotos();
            }
        });
        panel.setBtn_adjust_cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring before[0] and redrawing undoes every move made since the item was
                // opened.
                current[0].setProgress(before[0]);
                panel.setVisibility(View.GONE);
                showPhotos();
            }
        });
        panel.setBtn_adjust_enter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item is marked selected only when its value differs from NEUTRAL; a value
                // moved back to NEUTRAL and kept shows as unmarked.
                current[0].setSelected(current[0].getProgress() != AdjustItem.NEUTRAL);
                panel.setVisibility(View.GONE);
                // The menu is refreshed after enter so the item's selected mark and the colour
                // icons show the new state.
                menu.refresh();
                menu.updateColorIcons();
            }
        });
        return bar;
    }

    /** The ratios without the template shapes; free gives the photos' own shape back. */
    private View createCropBar() {
        CropBar cropBar = new CropBar(context, true);
        cropBar.setSettingItem(new SettingItem(new SettingItem.OnSettingChangedListener() {
            @Override
            public void onSettingChanged(SettingItem item) {
                CropRes res = item.getCropRes();
                // Each change passes the ratio's width and height parts straight to the collage.
                collageView.setCropRatio(res.getWidthRatio(), res.getHeightRatio());
            }
        }));
        return cropBar;
    }

    /** The frame colours; the first item, "no colour", takes the frame away. */
    private View createColorBar() {
        BrushColorAdapter adapter = new BrushColorAdapter(context);
        adapter.setOnColorChangeListener(new BrushColorAdapter.ColorChangeListener() {
            @Override
            public void change(int position) {
                // Colour item p maps to COLORS[p - 1], so item 3 gives COLORS[2], because item 0
                // is the extra no-colour entry.
                collageView.setFrameColor(position == 0 ? Color.TRANSPARENT : BrushColorAdapter.COLORS[position - 1]);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    /** Opens the sticker screen (STICKER_REQUEST), the brush screen or the DIY sticker screen. */
    private void open(int request) {
        // Any code other than the sticker and brush codes opens the DIY screen.
        Class<?> screen = request == STICKER_REQUEST ? StickerActivity.class
                : request == BRUSH_REQUEST ? StickerForBrush.class : NewDiystickerActivity.class;
        ((Activity) context).startActivityForResult(new Intent(context, screen), request);
    }

    /** Places the chosen stickers or DIY stickers on the collage, or paints with the chosen brushes. */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sticker and brush results count only with RESULT_OK.
        if (requestCode == STICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // The sticker screen leaves its picks in static fields; each selected key is loaded
            // and added to the collage.
            for (String key : StickerActivity.selectedKeys) {
                collageView.addSticker(StickerActivity.selectedStickers.get(key).loadDefault());
            }
        } else if (requestCode == BRUSH_REQUEST && resultCode == Activity.RESULT_OK) {
            List<Bitmap> brushes = new ArrayList<>();
            for (String key : StickerForBrush.selectedKeys) {
                // Each selected sticker's default bitmap becomes one brush image.
                brushes.add(StickerForBrush.selectedStickers.get(key).loadDefault());
            }
            // The chosen brushes replace the collage's brush images as one list.
            collageView.setBrushImages(brushes);
        } else if (requestCode == DIY_REQUEST && data != null && data.getStringArrayListExtra("data") != null) {
            for (String path : data.getStringArrayListExtra("data")) {
                collageView.addSticker(BitmapFactory.decodeFile(path));
            }
        }
    }

    private void showPhotos() {
        ColorMatrix matrix = filterType.getColorMatrix();
        matrix.postConcat(AdjustItem.getColorMatrix(adjustItems));
        List<Bitmap> photos = new ArrayList<>();
        // Each redraw filters every original afresh, so the cost grows with the number of photos
        // and nothing from earlier redraws is reused.
        for (Bitmap original : originals) {
            photos.add(GPUFilter.filter(original, matrix));
        }
        collageView.setPhotos(photos);
    }
}
