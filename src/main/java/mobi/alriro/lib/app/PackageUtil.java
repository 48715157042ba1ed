package mobi.alriro.lib.app;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Installed apps: the check, and opening an app or its store page.
 */
public class PackageUtil {
    /** The image-downloader app, whose promotion page stands in while it is not installed. */
    private static final String IMAGE_DOWNLOADER = "image.download.repost.imagedownloaderforinstagram";
    private static final String IMAGE_DOWNLOADER_PROMO = "mobi.alriro.newsticker.activity.Imagedownload_ad";

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Launches the app when it is installed; else shows its promotion page or store page. */
    public static void openApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            start(context, launch);
        } else if (IMAGE_DOWNLOADER.equals(packageName)) {
            start(context, new Intent().setComponent(new ComponentName(context, IMAGE_DOWNLOADER_PROMO)));
        } else {
            openMarket(context, packageName);
        }
    }

    /** Opens the app's store page, in the store app or else in the browser. */
    public static void openMarket(Context context, String packageName) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
