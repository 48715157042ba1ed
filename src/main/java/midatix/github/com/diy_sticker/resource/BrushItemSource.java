/*
 * Builds a fixed list of ImageRes tool items from parallel arrays of names, icons and selected
 * icons, and serves them by position. getInstance creates the brush screen's list once, with the
 * application context. Subclasses pass their own arrays to the protected constructor.
 */
package midatix.github.com.diy_sticker.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import midatix.github.com.diy_sticker.R;
import mobi.alriro.lib.resource.ImageRes;

/**
 * The brush screen's tools in order: paint, eraser, and the canvas toggle (the special brush).
 */
public class BrushItemSource {
    /**
     * Name of the third item; callers can compare against it to tell the canvas tool apart.
     */
    public static String SPECIAL_BRUSH_NAME = "canvas";
    private static BrushItemSource instance;
    private List<ImageRes> items = new ArrayList<>();

    /**
     * One item per name, each with its icon and its selected icon.
     */
    protected BrushItemSource(Context context, String[] names, int[] icons, int[] selectedIcons) {
        // icons and selectedIcons must be at least as long as names, or the loop throws.
        for (int i = 0; i < names.length; i++) {
            ImageRes item = new ImageRes();
            item.setContext(context);
            item.setName(names[i]);
            item.setIconID(icons[i]);
            item.setSelectedIconID(selectedIcons[i]);
            items.add(item);
        }
    }

    public static BrushItemSource getInstance(Context context) {
        if (instance == null) {
            instance = new BrushItemSource(context.getApplicationContext(),
                    new String[]{"paint", "eraser", SPECIAL_BRUSH_NAME},
                    new int[]{R.drawable.brush_paint, R.drawable.brush_eraser, R.drawable.brush_canvas},
                    new int[]{R.drawable.brush_paint_selected, R.drawable.brush_eraser_selected, R.drawable.brush_canvas_selected});
        }
        return instance;
    }

    public int getCount() {
        return items.size();
    }

    public ImageRes getRes(int position) {
        // Throws for a position outside 0 to getCount() − 1.
        return items.get(position);
    }
}
