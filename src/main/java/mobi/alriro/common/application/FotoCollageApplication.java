package mobi.alriro.common.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.example.adjustmodle.FontHolder;

import java.io.File;
import java.io.PrintWriter;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;
import mobi.alriro.newsticker.ads.AdUnitKeys;

/**
 * The Application: app-wide context, typeface, flavour and device figures.
 */
public class FotoCollageApplication extends Application {
    /** The flavour of this build; every flavour check reads it. */
    private static final String FLAVOR = "CollageMaker";

    public static Context context;
    public static Typeface typeface = Typeface.DEFAULT;
    public static float density = 1f;
    public static int screenDpi;
    /** The memory class of the device, in MB. */
    public static int memorySize;
    public static boolean isLowMemory;
    public static boolean isMiddleMemory;
    public static boolean lowDevice;
    /** Whether ads are shown: not after the remove-ads purchase. */
    public static boolean showAd = true;
    /** Photos a collage takes at most. */
    public static int maxSelectPic = 9;
    /** Extra of the gallery: pick one photo for the editor. */
    public static final String ONE_PIC_KEY = "one_pic_key";
    public static String removeAdPrice = "";
    /** The SDK version whose share page shows the banner instead of the native ad; none here. */
    public static int bannerSdkVersion = 0;
    public static String subjectSuffix = " (Android " + Build.VERSION.RELEASE + ")";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        screenDpi = metrics.densityDpi;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        memorySize = manager.getMemoryClass();
        isLowMemory = memorySize < 100;
        isMiddleMemory = !isLowMemory && memorySize < 200;
        lowDevice = isLowMemory || manager.isLowRamDevice();
        showAd = !PreferenceUtil.getBoolean(this, PreferenceUtil.Key.ISBUY_AD, false);
        AdUnitKeys.initialize(2);
        FontHolder.setTypeface(typeface);
        DialogStyle.appName = FLAVOR;
        DialogStyle.typeface = typeface;
        DialogStyle.font = typeface;
        DialogStyle.density = density;
        DialogStyle.isPad = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        writeCrashLog();
    }

    /**
     * An uncaught exception's trace goes to the crash log that Settings' feedback mail attaches,
     * then on to the handler installed before.
     */
    private static void writeCrashLog() {
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                File log = new File(Environment.getExternalStorageDirectory().getPath() + "/photocollage/log/crash.log");
                log.getParentFile().mkdirs();
                try (PrintWriter writer = new PrintWriter(log)) {
                    e.printStackTrace(writer);
                } catch (Exception ignored) {
                }
                if (before != null) {
                    before.uncaughtException(thread, e);
                }
            }
        });
    }

    public static String getAppName() {
        return FLAVOR;
    }

    public static String getFlavor() {
        return FLAVOR;
    }

    /** The animated style icon of the editor's toolbar, left out on low devices. */
    public static boolean isStyleAnimEnabled() {
        return !lowDevice;
    }
}
