package mobi.alriro.common.widget.newbgview;

/**
 * The background packs the shop offers (json/shop/shop_bg.json). A pack with a buy key is sold in
 * the store; the price shown is replaced by the store's when billing lists its products.
 */
public enum BgBackground {
    GRADIENT("gradient", null, null),
    MARBLE("marble", "bg_marble", "$ 0.99");

    private final String name;
    private final String buyKey;
    private String price;

    BgBackground(String name, String buyKey, String price) {
        this.name = name;
        this.buyKey = buyKey;
        this.price = price;
    }

    public boolean isPurchasable() {
        return buyKey != null;
    }

    public String getBuyKey() {
        return buyKey;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
