/*
 * Defines a fixed set of brush sticker groups, each holding its resource name, item count, file
 * extension and optional icon, preview, details, keys and price. Constructors set most fields
 * once. localizedName, ready, price and itemSource can be changed later through setters, and
 * BrushNameInitializer fills in localizedName. Every constant is a process-wide singleton, so a
 * setter call on one is seen by all code that uses it.
 */
package mobi.alriro.newsticker.materials;

import java.io.Serializable;

import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.sticker.source.PresetStickerSource;

/**
 * Catalog of brush sticker groups. The constructor a constant uses decides its kind. The
 * three-argument form leaves it not ready, not bundled and not purchasable, with null icon,
 * preview and details. The bundled form sets stickerKey. The purchasable form sets buyKey, price
 * and isFree. Both longer forms start ready. Enums serialize by name only, so localizedName,
 * ready, price and itemSource are never written out. After deserialization the existing constant
 * comes back with its current in-memory values.
 */
public enum BrushSticker implements Serializable {
    /**
     * Three-argument form: MUSCLE1 keeps null details, icon and preview, is not ready, and gets no
     * localized name from BrushNameInitializer. Its resourceName is a path with a folder prefix,
     * unlike the bare names below.
     */
    MUSCLE1("brushsticker/brush_muscle1", 20, ".webp"),

    /**
     * Bundled form. The details array holds a title, the item count as text and a size. The count
     * text "22" matches the itemCount argument 22.
     */
    FRAME("brush_frame", true, "brush_sticker_frame", "brush_frame.webp", new String[]{"Frame", "22", "883KB"}, 22, ".png"),
    LIGHT("brush_light", true, "brush_sticker_light", "brush_light.webp", new String[]{"Light", "16", "209KB"}, 16, ".png"),
    MAGIC_GEOMETRY("brush_magic_geometry", true, "brush_sticker_magic_geometry", "brush_magic_geometry.webp", new String[]{"Magic Geometry", "16", "101KB"}, 16, ".png"),
    FEMALEHAIRSTYLE("brush_femalehairstyle", true, "brush_sticker_femalehairstyle", "brush_femalehairstyle.webp", new String[]{"Female Hair", "16", "299KB"}, 16, ".webp"),
    ANIMAL("brush_animalface", true, "brush_sticker_animalface", "brush_animalface.webp", new String[]{"Animalface", "24", "333KB"}, 24, ".webp"),
    MANHAIRSTYLE("brush_manhairstyle", true, "brush_sticker_manhairstyle", "brush_manhairstyle.webp", new String[]{"Man Hair", "16", "229KB"}, 16, ".webp"),
    ACCESS("brush_accessories", true, "brush_sticker_accessories", "brush_accessories.webp", new String[]{"Accessories", "27", "215KB"}, 27, ".webp"),
    /**
     * Purchasable form, with its buy key taken from StickerBuyHelp and a price shown as text such
     * as "$ 0.99". stickerKey stays "" and bundled stays false.
     */
    TATOO(true, "brush_tatoo", StickerBuyHelp.Brush_Tatoo, "$ 0.99", "brush_tatoo.webp", new String[]{"Tatoo", "28", "467KB"}, 28, ".webp", false),
    LIPS("brush_lips", true, "brush_sticker_lips", "brush_lips.webp", new String[]{"Lips", "16", "144KB"}, 16, ".webp"),
    BEARD("brush_beard", true, "brush_sticker_beard", "brush_beard.webp", new String[]{"Beard", "16", "385KB"}, 16, ".webp"),
    WING(true, "brush_wing", StickerBuyHelp.Brush_Wing, "$ 1.29", "brush_wing.webp", new String[]{"Wing", "16", "242KB"}, 16, ".webp", false);


    private String resourceName;
    private String localizedName;
    private boolean bundled = false;
    private boolean purchasable = false;
    /**
     * The two longer constructors set this to true. setReady can change it at runtime for the
     * shared constant.
     */
    private boolean ready = false;
    private String iconName = null;
    private String previewName = null;
    /**
     * Only the bundled form sets this. Every other constant returns "".
     */
    private String stickerKey = "";
    /**
     * Only the purchasable form sets this, so bundled and three-argument constants return "".
     */
    private String buyKey = "";
    private String price = "";
    /**
     * Null for the three-argument form, so callers of getDetails must allow for null.
     */
    private String[] details;
    private int itemCount;
    /**
     * Includes the leading dot, for example ".png" or ".webp".
     */
    private String extension;
    /**
     * Only the purchasable form assigns this. The other forms leave it at the Java default of
     * false.
     */
    private boolean isFree;

    /**
     * Null until setItemSource is called. Because enum constants are process-wide singletons, this
     * value is shared by every caller.
     */
    private PresetStickerSource itemSource = null;

    BrushSticker(String resourceName, int itemCount, String extension) {
        this.resourceName = resourceName;
        this.itemCount = itemCount;
        this.extension = extension;
    }

    BrushSticker(String resourceName, boolean bundled, String stickerKey, String iconName, String[] details, int itemCount, String extension) {
        this.bundled = bundled;
        this.resourceName = resourceName;
        this.stickerKey = stickerKey;
        this.ready = true;
        this.details = details;
        // Icon and preview paths are both derived from the same file name through DownloadUtils,
        // so one argument supplies both.
        this.iconName = DownloadUtils.toIconPath(iconName);
        this.previewName = DownloadUtils.toPreviewPath(iconName);
        this.itemCount = itemCount;
        this.extension = extension;
    }

    BrushSticker(boolean purchasable, String resourceName, String buyKey, String price, String iconName, String[] details, int itemCount, String extension, boolean isFree) {
        this.purchasable = purchasable;
        this.resourceName = resourceName;
        this.buyKey = buyKey;
        this.price = price;
        this.ready = true;
        this.details = details;
        this.iconName = DownloadUtils.toIconPath(iconName);
        this.previewName = DownloadUtils.toPreviewPath(iconName);
        this.itemCount = itemCount;
        this.extension = extension;
        this.isFree = isFree;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public void setLocalizedName(String name) {
        this.localizedName = name;
    }

    public boolean isBundled() {
        return bundled;
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This changes the shared constant, so the new state is seen everywhere until it is set again.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getIconName() {
        return iconName;
    }

    public String getPreviewName() {
        return previewName;
    }

    public String getStickerKey() {
        return stickerKey;
    }

    public String getBuyKey() {
        return buyKey;
    }

    public String getPrice() {
        return price;
    }

    /**
     * This replaces the price the constructor set, for example "$ 0.99" for TATOO, for every later
     * reader.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The internal array itself is returned, so writing into it changes the constant for all
     * callers.
     */
    public String[] getDetails() {
        return details;
    }

    public String getExtension() {
        return extension;
    }

    public int getItemCount() {
        return itemCount;
    }

    public PresetStickerSource getItemSource() {
        return itemSource;
    }

    /**
     * This replaces any earlier source. The value is shared by all users of the constant.
     */
    public void setItemSource(PresetStickerSource itemSource) {
        this.itemSource = itemSource;
    }

}
