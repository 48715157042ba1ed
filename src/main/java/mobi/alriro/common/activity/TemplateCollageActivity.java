package mobi.alriro.common.activity;

import android.graphics.Bitmap;

import java.util.ArrayList;

import mobi.alriro.lib.activity.BaseActivity;

/**
 * The collage editor (begun by settings with the statics the share screen reads; the editor issue
 * writes the screen).
 */
public class TemplateCollageActivity extends BaseActivity {
    public static boolean ispng;
    public static ArrayList<Bitmap> mBrushHistroyList;
    public static Object mBrushStickerRenderable;
}
