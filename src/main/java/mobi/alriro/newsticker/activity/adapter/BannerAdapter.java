package mobi.alriro.newsticker.activity.adapter;

/**
 * The list adapter a pack detail page may hold; the page releases it when it closes.
 */
public class BannerAdapter {
    public void ondestory() {
    }
}
