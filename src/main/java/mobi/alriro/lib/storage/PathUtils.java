package mobi.alriro.lib.storage;

import mobi.alriro.common.application.FotoCollageApplication;

/**
 * The app's folder on external storage.
 */
public class PathUtils {

    /** The folder of this build, named after its flavour, whichever of its packages asks. */
    public static String getDirName(String packageName) {
        return FotoCollageApplication.getAppName();
    }
}
