package mobi.alriro.lib.packages;

/**
 * Package names of the apps the app shares to or links.
 */
public class PackageNames {
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String TWITTER = "com.twitter.android";
    public static final String WHATSAPP = "com.whatsapp";
}
