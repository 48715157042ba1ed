package mobi.alriro.common.widget.frame;

import java.util.HashMap;
import java.util.Map;

/**
 * The frames' shop prices, product id to the store's price text, filled when billing lists its
 * products.
 */
public class FrameViewNew {
    public static Map<String, String> priceList = new HashMap<>();
}
