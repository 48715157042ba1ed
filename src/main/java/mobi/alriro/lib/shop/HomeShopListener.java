package mobi.alriro.lib.shop;

/**
 * The home screen as seen from a shop page: "use" on a downloaded pack asks it to open the gallery.
 */
public interface HomeShopListener {
    void startGalleryActivity(int showItem);
}
