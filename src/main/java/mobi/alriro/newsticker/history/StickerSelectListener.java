package mobi.alriro.newsticker.history;

/**
 * Told each time a tap in a sticker grid changes, or tries to change, the selection.
 */
public interface StickerSelectListener {
    void onSelectChanged();
}
