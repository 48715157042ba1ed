package mobi.alriro.common.widget.newbgview;

import mobi.alriro.common.shop.FontItemActivity;

/**
 * A background pack's detail page: the same page as a font pack's, over the packs of
 * json/shop/shop_bg.json (getBgBanners()).
 */
public class BgBannerActivity extends FontItemActivity {
}
