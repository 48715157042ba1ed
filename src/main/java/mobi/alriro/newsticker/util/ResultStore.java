package mobi.alriro.newsticker.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.bitmap.BitmapLoader;

/**
 * Holds the DIY stickers CutoutActivity made last, for the screen that reads its result 4098.
 */
public class ResultStore {
    public static List<String> diyNames = new ArrayList<>();
    public static Map<String, BitmapLoader> diyItems = new HashMap<>();
}
