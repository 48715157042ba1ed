package mobi.alriro.lib.shop;

/**
 * What the shop pages tell the screen that opened them: a pack was chosen for use (isUsed), the
 * material lists changed (isChanged), and which kind it was (typeName).
 */
public class ShopState {
    public static String typeName;
    public static boolean isUsed;
    public static boolean isChanged;
}
