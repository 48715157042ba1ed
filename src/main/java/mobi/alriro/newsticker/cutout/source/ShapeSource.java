/*
 * Lists the PNG cutout masks under the shape asset folder once, sorts them by file name and wraps
 * each as an ImageRes that the StickerAdapter methods serve by position. One instance per process
 * holds them, built from the application context on the first getInstance call.
 */
package mobi.alriro.newsticker.cutout.source;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.ImageRes;
import mobi.alriro.lib.resource.manager.StickerAdapter;

/**
 * The cutout shapes: the masks shape/icon/NN.png in the assets, in file-name order, so item p
 * is shape p + 1. Each mask is also its own icon.
 */
public class ShapeSource implements StickerAdapter {
    private static final String FOLDER = "shape/icon";
    private static ShapeSource instance;
    private List<ImageRes> shapes = new ArrayList<>();

    private ShapeSource(Context context) {
        String[] names;
        try {
            // If the assets cannot be listed, the empty array leaves the source with zero shapes,
            // so getCount returns 0 instead of the constructor throwing.
            names = context.getAssets().list(FOLDER);
        } catch (IOException e) {
            names = new String[0];
        }
        // Sorting fixes the position of each shape whatever order the listing returns, so a saved
        // position keeps naming the same mask.
        Arrays.sort(names);
        for (String name : names) {
            ImageRes shape = new ImageRes();
            shape.setContext(context);
            shape.setName(name);
            shape.setIconType(BaseRes.StickerSourceType.ASSERT);
            // The icon path is relative to the assets root, such as shape/icon/03.png, which fits
            // the ASSERT source type set above.
            shape.setIconFileName(FOLDER + "/" + name);
            shapes.add(shape);
        }
    }

    public static ShapeSource getInstance(Context context) {
        // Only the first caller's context is used; later calls return the same instance and its
        // list is never rebuilt.
        if (instance == null) {
            instance = new ShapeSource(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public int getCount() {
        return shapes.size();
    }

    @Override
    public BaseRes getItem(int position) {
        return shapes.get(position);
    }
}
