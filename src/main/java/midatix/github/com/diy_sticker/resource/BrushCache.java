/*
 * Holds the cutout screen's tool list as its own singleton, built through BrushItemSource's
 * constructor from five names, each with a normal and a selected icon. Its instance is kept apart
 * from BrushItemSource's getInstance, so the two lists never mix.
 */
package midatix.github.com.diy_sticker.resource;

import android.content.Context;

import midatix.github.com.diy_sticker.R;

/**
 * The cutout tools: freehand drawing first, then one tool per mask shape/icon/NN.png, in order.
 */
public class BrushCache extends BrushItemSource {
    private static BrushCache instance;

    private BrushCache(Context context) {
        super(context, new String[]{"draw", "shape1", "shape2", "shape3", "shape4"},
                new int[]{R.drawable.tool_draw, R.drawable.tool_shape_1, R.drawable.tool_shape_2, R.drawable.tool_shape_3, R.drawable.tool_shape_4},
                new int[]{R.drawable.tool_draw_selected, R.drawable.tool_shape_1_selected, R.drawable.tool_shape_2_selected, R.drawable.tool_shape_3_selected, R.drawable.tool_shape_4_selected});
    }

    public static BrushCache getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps this long-lived singleton from holding on to
            // an activity.
            instance = new BrushCache(context.getApplicationContext());
        }
        return instance;
    }
}
