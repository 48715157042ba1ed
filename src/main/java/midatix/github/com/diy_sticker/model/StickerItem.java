package midatix.github.com.diy_sticker.model;

import mobi.alriro.lib.resource.ImageRes;

/**
 * One saved DIY sticker: a file on external storage, named "diy_<millis>.png", serving as its
 * own icon.
 */
public class StickerItem extends ImageRes implements Comparable<StickerItem> {

    /**
     * Orders by name, so older stickers come first.
     */
    @Override
    public int compareTo(StickerItem other) {
        return getName().compareTo(other.getName());
    }

    /**
     * The DIY screen's order: newest first, the reverse of compareTo.
     */
    public int compareWith(StickerItem other) {
        return other.compareTo(this);
    }

    public String getIconImage() {
        return getIconFileName();
    }
}
