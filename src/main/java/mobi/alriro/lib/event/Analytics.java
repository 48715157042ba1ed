package mobi.alriro.lib.event;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the FirebaseAnalytics instance the home screen creates, and the event names.
 */
public class Analytics {
    public static final String HOMEPAGE_EVENT = "homepage";
    public static final String PATTERN_EVENT = "pattern";

    private static FirebaseAnalytics analytics;

    public static void setAnalytics(FirebaseAnalytics firebaseAnalytics) {
        analytics = firebaseAnalytics;
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }
}
