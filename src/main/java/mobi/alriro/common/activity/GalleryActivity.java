package mobi.alriro.common.activity;

import android.net.Uri;

import java.util.ArrayList;

import mobi.alriro.lib.activity.BaseActivity;

/**
 * The photo picker (begun by settings with the member the share screen uses; the editor issue
 * writes the screen).
 */
public class GalleryActivity extends BaseActivity {
    public static ArrayList<Uri> uriList = new ArrayList<>();
}
