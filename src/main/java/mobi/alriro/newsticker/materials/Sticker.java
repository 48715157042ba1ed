/*
 * Defines a fixed set of sticker groups with their resource names, item counts, extensions, icons,
 * previews, detail arrays, keys, prices and a featured flag. The first six constants use the short
 * constructor and carry no details. The rest are split into plain, bundled and purchasable groups
 * by the constructor they call. StickerNameInitializer fills in localizedName, and other code may
 * change ready, purchasable, price and itemSource through setters. Because each constant is a
 * singleton, any of these changes is visible process-wide.
 */
package mobi.alriro.newsticker.materials;

import java.io.Serializable;

import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.sticker.source.StickerListLoader;

/**
 * Catalog of sticker groups. The constructor a constant uses decides its kind. The three-argument
 * form leaves it not ready, with null icon, preview and details and featured false. The
 * six-argument form is ready but neither bundled nor purchasable. The bundled form also sets a
 * key. The purchasable form sets buyKey and price. Enums serialize by name only, so localizedName,
 * ready, purchasable, price and itemSource are never written out.
 */
public enum Sticker implements Serializable {
    /**
     * These five use the three-argument form with zero items and an empty extension, and their
     * resourceName equals the constant name. They are not ready, their details are null, and
     * StickerNameInitializer never gives them a localized name.
     */
    ONLINE("ONLINE", 0, ""),
    SHOPPING("SHOPPING", 0, ""),
    DIY("DIY", 0, ""),
    RANDOMBG("RANDOMBG", 0, ""),
    HISTORY("HISTORY", 0, ""),
    /**
     * FOTO also uses the three-argument form, but with a path-like resourceName and 68 items. It
     * likewise stays not ready, with null details.
     */
    FOTO("stickers/foto", 68, ".png"),

    /**
     * Six-argument form: the constant is ready but neither bundled nor purchasable, and stickerKey
     * and buyKey stay "". The last argument sets featured.
     */
    EMOJI("emoji", "emoji.webp", new String[]{"Emoji", "95", "159KB"}, 95, ".webp", false),
    LOVE2("love2", "love2.webp", new String[]{"Valentine's Day II", "32", "159KB"}, 32, ".png", false),
    /**
     * Some details arrays have a fourth entry holding a hex colour string, such as "#ffffff" here,
     * while most have three. Code reading index 3 must check the length first.
     */
    HOLIDAY("holiday", "holiday.webp", new String[]{"Happy Holiday", "24", "240KB", "#ffffff"}, 24, ".png", false),
    STICKY("sticky", "sticky.webp", new String[]{"Sticky", "28", "211KB"}, 28, ".webp", false),
    ROUNDSTICKER("roundsticker", "roundsticker.webp", new String[]{"Social Media", "28", "188KB"}, 28, ".webp", false),
    SNAP("snap", "snap.webp", new String[]{"Popular", "34", "385KB"}, 34, ".png", false),
    QUEEN("queen", "queen.webp", new String[]{"Queen", "25", "329KB"}, 25, ".webp", true),
    PRETTYNUMBER("prettynumber", "prettynumber.webp", new String[]{"Pretty Number", "30", "452KB"}, 30, ".webp", false),
    CARTOON("cartoon", "cartoon.webp", new String[]{"Boom", "23", "347KB"}, 23, ".png", false),
    GIDDY("giddy", "giddy.webp", new String[]{"Labels", "36", "127KB"}, 36, ".png", true),
    HALLOWEEN2("halloween2", "halloween2.webp", new String[]{"Halloween II", "16", "688KB"}, 16, ".png", true),

    /**
     * In the bundled form the third argument, for example "sticker_happybirthday", is the key
     * that getStickerKey returns. The array is what getDetails returns.
     */
    HAPPYBIRTHDAY("happybirthday", true, "sticker_happybirthday", "happybirthday.webp", new String[]{"Happy Birthday", "26", "342KB"}, 26, ".webp", true),
    FATHERSDAY("fathersday", true, "sticker_fathersday", "fathersday.webp", new String[]{"Father's Day", "18", "205KB"}, 18, ".png", true),
    MOTHERSDAY("mothersday", true, "sticker_mothersday", "mothersday.webp", new String[]{"Mother's Day", "24", "446KB"}, 24, ".png", true),
    EASTEREGG("easteregg", true, "sticker_easteregg", "easteregg.webp", new String[]{"Easter Egg", "12", "336KB"}, 12, ".png", false),
    THUG("thug", true, "sticker_thug", "thug.webp", new String[]{"Thug Life", "24", "426KB", "#E0E0E0"}, 24, ".png", false),
    HEADWEAR("headwear", true, "sticker_headwear", "headwear.webp", new String[]{"Headwear", "30", "192KB"}, 30, ".png", true),
    /**
     * Keys do not always follow resourceName: WARMAUTUMN uses "sticker_autumn" and THANKSGIVING
     * uses "sticker_thanks". A key therefore cannot be built from the resource name.
     */
    WARMAUTUMN("warmautumn", true, "sticker_autumn", "warmautumn.webp", new String[]{"Warm Autumn", "28", "294KB"}, 28, ".webp", false),
    XMASPIC("xmaspic", true, "sticker_xmaspic", "xmaspic.webp", new String[]{"Merry Christmas", "24", "187KB"}, 24, ".webp", true),
    THANKSGIVING("thanksgiving", true, "sticker_thanks", "thanksgiving.webp", new String[]{"Thanksgiving I", "24", "250KB"}, 24, ".webp", false),
    NEWYEAR2020_1("newyear2020_1", true, "sticker_newyear", "newyear2020_1.webp", new String[]{"Happy 2020 I", "32", "195KB"}, 32, ".png", true),
    NEWYEAR2020_2("newyear2020_2", true, "sticker_newyear2", "newyear2020_2.webp", new String[]{"Happy 2020 II", "15", "216KB"}, 15, ".png", true),
    NEWYEAR2020_3("newyear2020_3", true, "sticker_china_newyear", "newyear2020_3.webp", new String[]{"Chinese New Year", "15", "330KB"}, 15, ".png", true),
    GIRL("girl", true, "sticker_girl", "girl.webp", new String[]{"GirlsPower", "39", "349KB"}, 39, ".webp", false),
    DOODLES("doodles", true, "sticker_doodles", "doodles.webp", new String[]{"Doodles", "32", "184KB"}, 32, ".png", true),
    GOLDEN("golden", true, "sticker_golden", "golden.webp", new String[]{"Golden Love", "32", "478KB", "#ffffff"}, 32, ".webp", true),
    GIRLBOSS("girlboss", true, "sticker_girlboss", "girlboss.webp", new String[]{"Girlboss", "24", "237KB", "#FFECEC"}, 24, ".webp", true),
    SCHOOL("school", true, "sticker_school", "school.webp", new String[]{"Back To School", "34", "667KB"}, 34, ".png", true),
    WOW("wow", true, "sticker_wow", "wow.webp", new String[]{"Wow", "24", "302KB"}, 24, ".png", true),
    THANKSGIVING2("thanksgiving2", true, "sticker_thanks2", "thanksgiving2.webp", new String[]{"Thanksgiving II", "26", "755KB"}, 26, ".png", true),
    XMAS2("xmas2", true, "sticker_xmaspic2", "xmas2.webp", new String[]{"Merry Christmas II", "36", "318KB"}, 36, ".png", true),
    XMAS3("xmas3", true, "sticker_xmaspic3", "xmas3.webp", new String[]{"Merry Christmas III", "25", "651KB"}, 25, ".png", true),
    BUBBLE("bubble", true, "sticker_bubble", "bubble.webp", new String[]{"Speech Bubble", "18", "74KB"}, 18, ".png", true),

    // 可購買貼圖素材
    FANTASYNEON(true, "fantasyneon", StickerBuyHelp.NeonBuykey, "$ 0.99", "fantasyneon.webp", new String[]{"Fantasy Neon", "28", "528KB"}, 28, ".png", true),
    /**
     * Purchasable form: buyKey comes from StickerBuyHelp and the price is display text such as "$
     * 0.99". bundled stays false and stickerKey stays "".
     */
    LIFE(true, "life", StickerBuyHelp.StickerBuykey, "$ 0.99", "life.webp", new String[]{"Life", "20", "215KB"}, 20, ".png", true),
    EASTER(true, "easter", StickerBuyHelp.Easterkey, "$ 0.99", "easter.webp", new String[]{"Happy Easter", "24", "204KB"}, 24, ".png", true),
    FLOWERS(true, "flowers", StickerBuyHelp.Flowerkey, "$ 1.29", "flowers.webp", new String[]{"Flowers", "32", "777KB"}, 32, ".png", true),
    LOVE(true, "love", StickerBuyHelp.Lovekey, "$ 1.29", "love.webp", new String[]{"Valentine's Day I", "32", "506KB"}, 32, ".png", true),
    /**
     * HALLOWEEN is one of the purchasable constants whose details carry a fourth colour entry,
     * here "#3A3E45".
     */
    HALLOWEEN(true, "halloween", StickerBuyHelp.Halloween, "$ 0.99", "halloween.webp", new String[]{"Halloween I", "28", "278KB", "#3A3E45"}, 28, ".webp", true),
    FUNNYFACE(true, "funnyface", StickerBuyHelp.Funnyface, "$ 0.99", "funnyface.webp", new String[]{"Funny Face", "28", "190KB", "#E0E0E0"}, 28, ".png", true),
    YUMMY(true, "yummy", StickerBuyHelp.Yummy, "$ 0.99", "yummy.webp", new String[]{"Yummy", "24", "330KB"}, 24, ".png", false),
    LOVE3(true, "love3", StickerBuyHelp.Love3, "$ 1.29", "love3.webp", new String[]{"Valentine's Day", "24", "423KB", "#FFECEC"}, 24, ".png", true),
    STRANGE(true, "strange", StickerBuyHelp.Strangestory, "$ 1.29", "strange.webp", new String[]{"Strange story", "20", "204KB", "#868585"}, 20, ".webp", true),

    /**
     * The semicolon ends the constant list. A new group goes before it, and it also needs a line
     * in StickerNameInitializer or its localized name stays null.
     */
    XMASFONT(true, "xmasfont", StickerBuyHelp.Xmasfonts, "$ 0.99", "xmasfont.webp", new String[]{"Merry Christmas I", "22", "371KB"}, 22, ".webp", false);

    private String resourceName;
    private String localizedName;
    private boolean bundled = false;
    /**
     * Unlike in BrushSticker, this can be changed after construction through setPurchasable.
     */
    private boolean purchasable = false;
    private boolean ready = false;
    private String iconName = null;
    private String previewName = null;
    private String stickerKey = "";
    private String buyKey = "";
    /**
     * Null for the three-argument form, which covers the first six constants.
     */
    private String[] details;
    private int itemCount;
    /**
     * Includes the leading dot. It is "" for the five zero-item constants.
     */
    private String extension;
    /**
     * Null until setItemSource is called. Because the constant is a singleton, this is shared by
     * all callers.
     */
    private StickerListLoader itemSource = null;
    /**
     * Left at the Java default of false by the three-argument form. The other forms set it from
     * their last argument.
     */
    private boolean featured;

    Sticker(String resourceName, int itemCount, String extension) {
        this.resourceName = resourceName;
        this.itemCount = itemCount;
        this.extension = extension;
    }

    /**
     * This form sets neither stickerKey nor buyKey, so both keep their "" initializers.
     */
    Sticker(String resourceName, String iconName, String[] details, int itemCount, String extension, boolean featured) {
        this.resourceName = resourceName;
        this.ready = true;
        this.details = details;
        // Icon and preview paths both come from the same file name through DownloadUtils.
        this.iconName = DownloadUtils.toIconPath(iconName);
        this.previewName = DownloadUtils.toPreviewPath(iconName);
        this.itemCount = itemCount;
        this.extension = extension;
        this.featured = featured;
    }

    Sticker(String resourceName, boolean bundled, String stickerKey, String iconName, String[] details, int itemCount, String extension, boolean featured) {
        this.bundled = bundled;
        this.resourceName = resourceName;
        this.stickerKey = stickerKey;
        this.ready = true;
        this.details = details;
        this.iconName = DownloadUtils.toIconPath(iconName);
        this.previewName = DownloadUtils.toPreviewPath(iconName);
        this.itemCount = itemCount;
        this.extension = extension;
        this.featured = featured;
    }

    /**
     * The bundled flag is not touched here, so purchasable constants report isBundled false.
     */
    Sticker(boolean purchasable, String resourceName, String buyKey, String price, String iconName, String[] details, int itemCount, String extension, boolean featured) {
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
        this.featured = featured;
    }

    /**
     * Field initializers run before the constructor body wherever they appear in the file. So
     * price is "" first and then overwritten only by the purchasable constructor.
     */
    private String price = "";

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

    /**
     * This changes the shared constant, so every reader of isPurchasable sees the new value.
     */
    public void setPurchasable(boolean purchasable) {
        this.purchasable = purchasable;
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getIconName() {
        return iconName;
    }

    public String getPreviewName() {
        return previewName;
    }

    /**
     * For example THUG gives "sticker_thug", while non-bundled constants give "".
     */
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
     * This overrides the constructor's price text for all callers.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The internal array itself is returned, and it is null for the three-argument constants.
     * Writing into it changes the constant everywhere.
     */
    public String[] getDetails() {
        return details;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * For constants with details this matches the count text in details[1]; for example EMOJI
     * gives 95 and "95". It is 0 for the five zero-item constants.
     */
    public int getItemCount() {
        return itemCount;
    }

    public StickerListLoader getItemSource() {
        return itemSource;
    }

    /**
     * This replaces any earlier loader for every user of the constant.
     */
    public void setItemSource(StickerListLoader itemSource) {
        this.itemSource = itemSource;
    }

    /**
     * Always false for the three-argument constants.
     */
    public boolean isFeatured() {
        return featured;
    }

}
