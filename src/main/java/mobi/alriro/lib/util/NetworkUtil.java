/*
 * Answers two questions from the system ConnectivityManager: whether an active network exists and
 * is connected, and whether that network is metered.
 */
package mobi.alriro.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /** Whether the active network is metered, such as a mobile data plan. */
    public static boolean isLimited(Context context) {
        return manager(context).isActiveNetworkMetered();
    }

    private static ConnectivityManager manager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
