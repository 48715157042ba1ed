package mobi.alriro.common.utils;

/**
 * The gallery grid's settings holder, one per process.
 */
public class GallerySettings {
    private static final GallerySettings instance = new GallerySettings();

    public static GallerySettings getInstance() {
        return instance;
    }
}
