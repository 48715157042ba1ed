package midatix.github.com.base_libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

/**
 * Holder of the shared helpers that the screens import as {@code Utils.X}.
 */
public class Utils {

    /**
     * App-wide style and settings; FotoCollageApplication fills the values that depend on the
     * device when the app starts.
     */
    public static class DialogStyle {
        /** The flavour name, equal to FotoCollageApplication.getAppName(). */
        public static String appName;
        public static Typeface typeface = Typeface.DEFAULT;
        /** The typeface the confirm dialogs draw their texts with. */
        public static Typeface font = Typeface.DEFAULT;
        public static float density = 1f;
        public static boolean isPad;
        /** The preferences file and key under which the chosen save folder is kept. */
        public static String savePathPrefsName = "save_path";
        public static String savePathKey = "path";
        /** Online sticker list: refreshed from the server when on; the names used before that. */
        public static boolean onlineRefresh;
        public static String defaultNames = "";
        public static String localVersion = "1";
    }

    /**
     * The one preferences helper: app flags under {@link Key}, and values under a file and key.
     */
    public static class PreferenceUtil {
        private static final String FLAGS = "preferences";

        public enum Key { ISBUY_AD, ISINSTALLGOOGLPLAY, ISSHOWDIY }

        public static boolean getBoolean(Context context, Key key, boolean def) {
            return (Boolean) get(context, FLAGS, key.name(), def);
        }

        public static void putBoolean(Context context, Key key, boolean value) {
            put(context, FLAGS, key.name(), value);
        }

        /** Stores a String, Boolean, Integer, Long or Float; any other value as its text. */
        public static void put(Context context, String file, String key, Object value) {
            SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, value == null ? null : value.toString());
            }
            editor.apply();
        }

        /** The value stored under file and key, or def when there is none. */
        public static Object get(Context context, String file, String key, Object def) {
            Object value = context.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().get(key);
            return value == null ? def : value;
        }
    }

    public static class FileUtils {
        public static boolean deleteFile(File file) {
            return file.delete();
        }
    }

    /**
     * A filled circle in one colour; with a side it also draws a ring around it, marking the
     * selected colour.
     */
    public static class MyRoundView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int color = Color.WHITE;
        private boolean hasSide;

        public MyRoundView(Context context) {
            super(context);
        }

        public MyRoundView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setColor(int color) {
            this.color = color;
            invalidate();
        }

        public void setIshasside(boolean hasSide) {
            this.hasSide = hasSide;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            float ring = radius / 6;
            if (hasSide) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ring);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius - ring / 2, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(cx, cy, radius - 2 * ring, paint);
        }
    }
}
