package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.alriro.common.R;
import mobi.alriro.lib.app.PackageUtil;

/**
 * Sends a picture to one app: the bitmap goes to a cache file, the app gets it through the
 * FileProvider as ACTION_SEND image/*. A missing app opens its store page.
 */
public class AppShare {

    public static void shareToApp(Activity activity, String pkg, String tag, String text, Bitmap bitmap) {
        Intent intent = imageIntent(activity, tag, text, bitmap);
        if (intent == null) {
            return;
        }
        intent.setPackage(pkg);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PackageUtil.openMarket(activity, pkg);
        }
    }

    /**
     * The ACTION_SEND intent for the picture written to the cache file "tag.jpg", or null (after a
     * toast) when it cannot be written.
     */
    static Intent imageIntent(Activity activity, String tag, String text, Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), tag + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(activity, R.string.warning_failed_save, Toast.LENGTH_SHORT).show();
            return null;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent;
    }
}
