package mobi.alriro.lib.event;

import android.util.Log;

/**
 * Analytics events of the app's jobs, written to the log.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    public static void init() {
        Log.i(TAG, "start");
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }
}
