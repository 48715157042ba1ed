package mobi.alriro.lib.shop;

/**
 * A shop host other than the home screen; FontItemActivity keeps one as a field.
 */
public interface ShopListener {
}
