/*
 * Two process-wide mutable lists, one of URIs and one of integers, held in static fields that any
 * code in the process can read or change.
 */
package midatix.github.com.base_libs.selection;

import android.net.Uri;

import java.util.ArrayList;

public final class MediaSelection {

    public static ArrayList<Uri> uris = new ArrayList<>();

    public static ArrayList<Integer> indices = new ArrayList<>();
}
