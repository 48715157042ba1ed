/*
 * Maps string slot names to ad identifier strings. Seven lookup tables exist, and an integer mode
 * fixed when the shared instance is created picks one of them. Callers call initialize(mode) once,
 * fetch the object through getInstance, then ask getKey for each slot name. getKey dispatches on
 * the mode to one private builder, which fills its own HashMap field on its first call and returns
 * that same map on later calls. Each table is therefore built at most once, and only if its mode
 * is the one in use. The tables share many slot names but differ in which names they contain and
 * in the strings mapped to them.
 */
package mobi.alriro.newsticker.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * One process-wide instance holds the mode. The seven map fields start null and are filled lazily.
 * Because the mode cannot change after construction, getKey only ever touches the one field that
 * matches it.
 */
public class AdUnitKeys {
    /**
     * Null until initialize runs. getInstance returns this reference as it is, so a caller that
     * reaches getInstance first receives null.
     */
    private static AdUnitKeys instance;
    /**
     * Values 0 through 6 each select one table in getKey's switch. Only the constructor writes
     * this field, so the table choice is fixed for the life of the instance.
     */
    private int mode;
    /**
     * Cache for mode 0, filled by defaultKeys on its first call. The six fields below do the same
     * for modes 1 to 6 in order, each filled by the builder with the matching name.
     */
    private HashMap<String, String> defaultMap;
    private HashMap<String, String> variantOneMap;
    private HashMap<String, String> variantTwoMap;
    private HashMap<String, String> variantThreeMap;
    private HashMap<String, String> variantFourMap;
    private HashMap<String, String> variantFiveMap;
    private HashMap<String, String> variantSixMap;

    public static boolean enabled = false;

    /**
     * Private, so initialize is the only way an instance is made. The mode is stored exactly as
     * given; its range only matters later, in getKey's switch.
     */
    private AdUnitKeys(int mode) {
        this.mode = mode;
    }

    /**
     * Only the first call creates the instance; later calls leave the existing instance and its
     * mode untouched, whatever mode they pass. Example: initialize(2) followed by initialize(5)
     * keeps mode 2, so getKey keeps reading the variantTwo table.
     */
    public static void initialize(int mode) {
        if (instance == null) {
            instance = new AdUnitKeys(mode);
        }
    }

    /**
     * Returns whatever initialize stored. Before initialize has run this is null, so calling
     * getKey on the result at that point throws NullPointerException.
     */
    public static AdUnitKeys getInstance() {
        return instance;
    }

    // The mode chosen at initialization selects which key table is used.
    public String getKey(String key) {
        // map stays null unless a case below matches. For modes 0 to 6 the matching builder
        // returns its cached table, building it first if needed. The mode must therefore lie in 0
        // to 6: any other value leaves map null and the final get throws NullPointerException.
        Map<String, String> map = null;
        // Each case calls a builder rather than reading the field directly, because the field is
        // still null until that builder has run once. Example: on the first getKey under mode 3,
        // variantThreeKeys fills variantThreeMap, and every later lookup reuses it.
        switch (mode) {
            case 0:
                map = defaultKeys();
                break;
            case 1:
                map = variantOneKeys();
                break;
            case 2:
                map = variantTwoKeys();
                break;
            case 3:
                map = variantThreeKeys();
                break;
            // Mode 4's table holds just three names, so under this mode most slot names that other
            // modes resolve come back null.
            case 4:
                map = variantFourKeys();
                break;
            case 5:
                map = variantFiveKeys();
                break;
            case 6:
                map = variantSixKeys();
                break;
        }
        // HashMap.get matches keys with String.equals, so spelling and case must agree exactly. A
        // name the chosen table lacks, or a null name, yields null rather than an exception.
        // Example: under mode 4, getKey("giftkey") finds an entry, but getKey("saveFullkey")
        // returns null because that table never stores it. Under mode 6 the same call returns the
        // value stored at saveFullkey.
        return map.get(key);
    }

    /**
     * Builds the mode 3 table. The null check means the puts run only on the first call; every
     * later call skips straight to returning the same map.
     */
    private Map variantThreeKeys() {
        if (variantThreeMap == null) {
            variantThreeMap = new HashMap<String, String>();
            // Of all seven tables, only modes 2 and 3 define home_banner_google and
            // home_banner_facebook. Under any other mode both names resolve to null.
            variantThreeMap.put("Appkey", "YOUR_ADMOB_APP_ID");
            variantThreeMap.put("home_banner_google","YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("home_banner_facebook", "YOUR_FACEBOOK_PLACEMENT_ID_1");

            variantThreeMap.put("giftkey", "YOUR_AD_UNIT_ID_1");

            variantThreeMap.put("shop_chaping", "YOUR_AD_UNIT_ID_1");

            // Note the uppercase K in editBannerKey_onepic against the lowercase k in its
            // siblings. The lookup is exact, so callers must use this same spelling, and every
            // table that has this name spells it this way.
            variantThreeMap.put("editBannerkey", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("editBannerkey_diy", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("editBannerKey_onepic", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("editBannerkey_long", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("editBannerkey_theme", "YOUR_AD_UNIT_ID_1");

            // Within this table all five nativebanner_edit names share one value, and it differs
            // from the value the editBannerkey names above share. The two slot kinds therefore
            // resolve differently under mode 3.
            variantThreeMap.put("nativebanner_edit", "YOUR_AD_UNIT_ID_2");
            variantThreeMap.put("nativebanner_edit_diy", "YOUR_AD_UNIT_ID_2");
            variantThreeMap.put("nativebanner_edit_onepic", "YOUR_AD_UNIT_ID_2");
            variantThreeMap.put("nativebanner_edit_long", "YOUR_AD_UNIT_ID_2");
            variantThreeMap.put("nativebanner_edit_theme", "YOUR_AD_UNIT_ID_2");

            // themekey and theme_chaping exist only in the mode 2 and mode 3 tables.
            variantThreeMap.put("themekey", "YOUR_AD_UNIT_ID_3");
            variantThreeMap.put("theme_chaping", "YOUR_AD_UNIT_ID_3");

            // The four save names here resolve to three different values; saveBanner and
            // saveAwardKey share one.
            variantThreeMap.put("saveBanner", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("saveFullkey", "YOUR_AD_UNIT_ID_3");
            variantThreeMap.put("saveAwardKey", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("saveNativekey", "YOUR_AD_UNIT_ID_2");

            variantThreeMap.put("galleryBannerkey", "YOUR_AD_UNIT_ID_1");

            // bg_xmas through bg_autumn2 share one value, and bg_triangle through bg_school share
            // another. That second value is also the one the sticker names below use, up to
            // sticker_xmaspic2.
            variantThreeMap.put("bg_xmas", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("bg_chaping", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("bg_colorful", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("bg_line", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("bg_dessert", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("bg_autumn2", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("bg_triangle", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("bg_yellow2", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("bg_fathersday", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("bg_school", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_chaping", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_halloween", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_xmaspic", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_xmasfont", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_headwear", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_thanks", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_alien", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_girlboss", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_autumn", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_love", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_thug", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_easteregg", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_golden", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_happybirthday", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_fathersday", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_mothersday", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_newyear", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_newyear2", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_girl", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_doodles", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_roundsticker", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_school", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_wow", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_thanks2", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("sticker_xmaspic2", "YOUR_AD_UNIT_ID_4");
            // From sticker_xmaspic3 through brush_sticker_animalface the value switches to the one
            // themekey uses, and from brush_sticker_accessories on it switches back to the bg_xmas
            // value.
            variantThreeMap.put("sticker_xmaspic3", "YOUR_AD_UNIT_ID_3");
            variantThreeMap.put("sticker_bubble", "YOUR_AD_UNIT_ID_3");
            variantThreeMap.put("sticker_china_newyear", "YOUR_AD_UNIT_ID_3");
            variantThreeMap.put("brush_sticker_animalface", "YOUR_AD_UNIT_ID_3");
            variantThreeMap.put("brush_sticker_accessories", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("brush_sticker_femalehairstyle", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("brush_sticker_manhairstyle", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("brush_sticker_beard", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("brush_sticker_lips", "YOUR_AD_UNIT_ID_1");


            variantThreeMap.put("brush_chaping", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("brush_sticker_magic_geometry", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("brush_sticker_frame", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("brush_sticker_light", "YOUR_AD_UNIT_ID_1");

            // framer_ names appear only in the mode 2 and mode 3 tables, so under every other mode
            // getKey returns null for them.
            variantThreeMap.put("framer_birthday", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_easter", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_mothersday", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_freshDay", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_youMe", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_xmas", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_morning", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_easter", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_fathersday", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_wedding", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_halloween", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("framer_thanks", "YOUR_AD_UNIT_ID_1");


            // pattern_golden is defined only in modes 2 and 3, while the other five pattern names
            // also appear in modes 5 and 6. Here pattern_golden's value differs from the other
            // five, which share one.
            variantThreeMap.put("pattern_golden", "YOUR_AD_UNIT_ID_1");
            variantThreeMap.put("pattern_love", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("pattern_school", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("pattern_happybirthday", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("pattern_halloween", "YOUR_AD_UNIT_ID_4");
            variantThreeMap.put("pattern_thanksgiving", "YOUR_AD_UNIT_ID_4");

        }
        return variantThreeMap;
    }

    /**
     * Builds the mode 2 table with the same build-once check. Unlike mode 3, nearly every slot
     * maps to one shared value. The exceptions are Appkey, the two Facebook entries and four
     * consecutive sticker and brush names further down.
     */
    private Map variantTwoKeys() {
        if (variantTwoMap == null) {
            variantTwoMap = new HashMap<String, String>();
            variantTwoMap.put("Appkey", "YOUR_ADMOB_APP_ID");

            variantTwoMap.put("home_banner_google", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("home_banner_facebook", "YOUR_FACEBOOK_PLACEMENT_ID_2");

            variantTwoMap.put("giftkey", "YOUR_AD_UNIT_ID_1");

            variantTwoMap.put("shop_chaping", "YOUR_AD_UNIT_ID_1");

            variantTwoMap.put("nativebanner_edit", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("nativebanner_edit_diy", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("nativebanner_edit_onepic", "YOUR_AD_UNIT_ID_1");

            variantTwoMap.put("editBannerkey", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("editBannerkey_diy", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("editBannerKey_onepic", "YOUR_AD_UNIT_ID_1");

            variantTwoMap.put("saveFullkey", "YOUR_AD_UNIT_ID_1");

            // home_share_facebook is defined only in this table, so under any other mode getKey
            // returns null for it.
            variantTwoMap.put("home_share_facebook", "YOUR_FACEBOOK_PLACEMENT_ID_3");

            variantTwoMap.put("saveNativekey", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("saveBanner", "YOUR_AD_UNIT_ID_1");


            variantTwoMap.put("theme_chaping", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("themekey", "YOUR_AD_UNIT_ID_1");

            variantTwoMap.put("saveAwardKey", "YOUR_AD_UNIT_ID_1");

            variantTwoMap.put("bg_xmas", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_chaping", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_dessert", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_colorful", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_line", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_autumn2", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_triangle", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_yellow2", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_fathersday", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("bg_school", "YOUR_AD_UNIT_ID_1");


            variantTwoMap.put("sticker_chaping", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_halloween", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_xmaspic", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_xmasfont", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_headwear", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_thanks", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_alien", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_girlboss", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_autumn", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_love", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_thug", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_easteregg", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_golden", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_happybirthday", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_fathersday", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_mothersday", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_newyear", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_newyear2", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_girl", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_doodles", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_roundsticker", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_school", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_wow", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_thanks2", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_xmaspic2", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("sticker_xmaspic3", "YOUR_AD_UNIT_ID_1");
            // These four names, from sticker_bubble through brush_sticker_accessories, are the
            // only sticker or brush entries in this table that each have a value of their own.
            variantTwoMap.put("sticker_bubble", "YOUR_AD_UNIT_ID_5");
            variantTwoMap.put("sticker_china_newyear", "YOUR_AD_UNIT_ID_6");
            variantTwoMap.put("brush_sticker_animalface", "YOUR_AD_UNIT_ID_7");
            variantTwoMap.put("brush_sticker_accessories", "YOUR_AD_UNIT_ID_8");
            variantTwoMap.put("brush_sticker_femalehairstyle", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("brush_sticker_manhairstyle", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("brush_sticker_beard", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("brush_sticker_lips", "YOUR_AD_UNIT_ID_1");


            // brush_chaping and the following brush names fall back to the table's shared value.
            variantTwoMap.put("brush_chaping", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("brush_sticker_magic_geometry", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("brush_sticker_frame", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("brush_sticker_light", "YOUR_AD_UNIT_ID_1");

            variantTwoMap.put("framer_birthday", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_easter", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_mothersday", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_freshDay", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_youMe", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_xmas", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_morning", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_easter", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_fathersday", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_wedding", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_halloween", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("framer_thanks", "YOUR_AD_UNIT_ID_1");


            variantTwoMap.put("pattern_golden", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("pattern_love", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("pattern_school", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("pattern_happybirthday", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("pattern_halloween", "YOUR_AD_UNIT_ID_1");
            variantTwoMap.put("pattern_thanksgiving", "YOUR_AD_UNIT_ID_1");
        }
        return variantTwoMap;
    }

    /**
     * Builds the mode 1 table. It has no bg_, brush, framer_ or pattern_ names, and no saveBanner,
     * saveAwardKey or shop_chaping, so all of those resolve to null under mode 1.
     */
    private Map variantOneKeys() {
        if (variantOneMap == null) {
            variantOneMap = new HashMap<String, String>();

            variantOneMap.put("Appkey", "YOUR_ADMOB_APP_ID");

            variantOneMap.put("editBannerkey", "YOUR_AD_UNIT_ID_4");
            // editBannerkey_diy maps to a value that neither editBannerkey nor
            // editBannerKey_onepic uses, so the diy variant resolves differently from its siblings
            // under this mode.
            variantOneMap.put("editBannerkey_diy", "YOUR_AD_UNIT_ID_9");
            variantOneMap.put("editBannerKey_onepic", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("nativebanner_edit", "YOUR_AD_UNIT_ID_2");
            variantOneMap.put("nativebanner_edit_diy", "YOUR_AD_UNIT_ID_2");
            variantOneMap.put("nativebanner_edit_onepic", "YOUR_AD_UNIT_ID_2");
            variantOneMap.put("saveFullkey", "YOUR_AD_UNIT_ID_3");

            variantOneMap.put("sticker_halloween", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("sticker_xmaspic", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("sticker_xmasfont", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("sticker_alien", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("sticker_thanks", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("sticker_autumn", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("sticker_headwear", "YOUR_AD_UNIT_ID_4");
            // sticker_last, giftkey_temp and giftkey_multi exist only in this table. They share
            // the value used by the first sticker group and giftkey.
            variantOneMap.put("sticker_last", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("giftkey", "YOUR_AD_UNIT_ID_4");

            variantOneMap.put("giftkey_temp", "YOUR_AD_UNIT_ID_4");
            variantOneMap.put("giftkey_multi", "YOUR_AD_UNIT_ID_4");

            variantOneMap.put("saveNativekey", "YOUR_AD_UNIT_ID_2");


            // From here the sticker names share a second value, except sticker_girl. sticker_girl
            // is the only sticker name in this table whose value no other entry uses.
            variantOneMap.put("sticker_love", "YOUR_AD_UNIT_ID_1");
            variantOneMap.put("sticker_thug", "YOUR_AD_UNIT_ID_1");
            variantOneMap.put("sticker_easteregg", "YOUR_AD_UNIT_ID_1");
            variantOneMap.put("sticker_golden", "YOUR_AD_UNIT_ID_1");
            variantOneMap.put("sticker_girlboss", "YOUR_AD_UNIT_ID_1");
            variantOneMap.put("sticker_newyear", "YOUR_AD_UNIT_ID_1");
            variantOneMap.put("sticker_mothersday", "YOUR_AD_UNIT_ID_1");
            variantOneMap.put("sticker_girl", "YOUR_AD_UNIT_ID_10");
            variantOneMap.put("sticker_doodles", "YOUR_AD_UNIT_ID_1");
            variantOneMap.put("sticker_fathersday", "YOUR_AD_UNIT_ID_1");

        }
        return variantOneMap;
    }

    /**
     * Builds the mode 5 table. Here Appkey maps to the same string as most slot names, whereas
     * modes 1 to 3 give Appkey a value used nowhere else in their tables. This table has no brush,
     * framer_ or home_banner names.
     */
    private Map variantFiveKeys() {
        if (variantFiveMap == null) {
            variantFiveMap = new HashMap<String, String>();
            variantFiveMap.put("Appkey", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("saveBanner", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("giftkey", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("shop_chaping", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("editBannerkey", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("nativebanner_edit", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("saveFullkey", "YOUR_AD_UNIT_ID_1");

            variantFiveMap.put("saveAwardKey", "YOUR_AD_UNIT_ID_1");

            variantFiveMap.put("galleryBannerkey", "YOUR_AD_UNIT_ID_1");

            variantFiveMap.put("bg_xmas", "YOUR_AD_UNIT_ID_1");
            // bg_chaping is the only bg_ name in this table with a distinct value; the other nine
            // share the common one.
            variantFiveMap.put("bg_chaping", "YOUR_AD_UNIT_ID_11");
            variantFiveMap.put("bg_dessert", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("bg_colorful", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("bg_line", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("bg_autumn2", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("bg_triangle", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("bg_yellow2", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("bg_fathersday", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("bg_school", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_halloween", "YOUR_AD_UNIT_ID_1");
            // sticker_xmaspic, sticker_xmasfont, sticker_autumn and sticker_love each get their
            // own value. The stickers between them fall back to the common one.
            variantFiveMap.put("sticker_xmaspic", "YOUR_AD_UNIT_ID_12");
            variantFiveMap.put("sticker_xmasfont", "YOUR_AD_UNIT_ID_13");
            variantFiveMap.put("sticker_headwear", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_thanks", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_alien", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_girlboss", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_autumn", "YOUR_AD_UNIT_ID_14");
            variantFiveMap.put("sticker_love", "YOUR_AD_UNIT_ID_15");


            // saveNativekey gets its own value, while saveBanner, saveFullkey and saveAwardKey
            // above share the common one.
            variantFiveMap.put("saveNativekey", "YOUR_AD_UNIT_ID_16");

            // Most names from sticker_chaping through sticker_xmaspic3 carry distinct values. The
            // exceptions are sticker_roundsticker, sticker_wow and sticker_thanks2, which share
            // the common value.
            variantFiveMap.put("sticker_chaping", "YOUR_AD_UNIT_ID_17");
            variantFiveMap.put("sticker_thug", "YOUR_AD_UNIT_ID_18");
            variantFiveMap.put("sticker_easteregg", "YOUR_AD_UNIT_ID_19");
            variantFiveMap.put("sticker_fathersday", "YOUR_AD_UNIT_ID_20");
            variantFiveMap.put("sticker_mothersday", "YOUR_AD_UNIT_ID_21");
            variantFiveMap.put("sticker_newyear", "YOUR_AD_UNIT_ID_22");
            variantFiveMap.put("sticker_girl", "YOUR_AD_UNIT_ID_23");
            variantFiveMap.put("sticker_doodles", "YOUR_AD_UNIT_ID_24");
            variantFiveMap.put("sticker_golden", "YOUR_AD_UNIT_ID_25");
            variantFiveMap.put("sticker_happybirthday", "YOUR_AD_UNIT_ID_26");
            variantFiveMap.put("sticker_newyear2", "YOUR_AD_UNIT_ID_27");
            variantFiveMap.put("sticker_roundsticker", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_school", "YOUR_AD_UNIT_ID_28");
            variantFiveMap.put("sticker_wow", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_thanks2", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_xmaspic2", "YOUR_AD_UNIT_ID_29");
            variantFiveMap.put("sticker_xmaspic3", "YOUR_AD_UNIT_ID_30");
            variantFiveMap.put("sticker_bubble", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("sticker_china_newyear", "YOUR_AD_UNIT_ID_1");
            // The four pattern names all share the common value; pattern_golden is absent, so it
            // returns null under mode 5.
            variantFiveMap.put("pattern_love", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("pattern_happybirthday", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("pattern_halloween", "YOUR_AD_UNIT_ID_1");
            variantFiveMap.put("pattern_thanksgiving", "YOUR_AD_UNIT_ID_1");
        }
        return variantFiveMap;
    }

    /**
     * Builds the mode 6 table. Appkey shares its value with saveFullkey here. The table covers
     * bg_, sticker_, pattern_ and brush names but has no framer_, theme or home_banner entries.
     */
    private Map variantSixKeys() {
        if (variantSixMap == null) {
            variantSixMap = new HashMap<String, String>();
            variantSixMap.put("Appkey", "YOUR_AD_UNIT_ID_3");
            variantSixMap.put("giftkey", "YOUR_AD_UNIT_ID_31");
            variantSixMap.put("saveFullkey", "YOUR_AD_UNIT_ID_3");


            variantSixMap.put("saveNativekey", "YOUR_AD_UNIT_ID_32");
            variantSixMap.put("saveBanner", "YOUR_AD_UNIT_ID_33");

            variantSixMap.put("shop_chaping", "YOUR_AD_UNIT_ID_34");
            // Only the plain and _onepic variants of the nativebanner_edit and editBannerkey
            // families are present, so the _diy names return null under mode 6.
            variantSixMap.put("nativebanner_edit", "YOUR_AD_UNIT_ID_2");
            variantSixMap.put("nativebanner_edit_onepic", "YOUR_AD_UNIT_ID_2");
            variantSixMap.put("editBannerkey", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("editBannerKey_onepic", "YOUR_AD_UNIT_ID_4");

            // bg_xmas, bg_dessert, bg_colorful, bg_line, bg_school, bg_yellow2 and bg_fathersday
            // each have their own value. bg_chaping, bg_autumn2 and bg_triangle share the value
            // used by editBannerkey.
            variantSixMap.put("bg_xmas", "YOUR_AD_UNIT_ID_35");
            variantSixMap.put("bg_dessert", "YOUR_AD_UNIT_ID_36");
            variantSixMap.put("bg_colorful", "YOUR_AD_UNIT_ID_37");
            variantSixMap.put("bg_line", "YOUR_AD_UNIT_ID_38");
            variantSixMap.put("bg_chaping", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("bg_autumn2", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("bg_triangle", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("bg_school", "YOUR_AD_UNIT_ID_39");
            variantSixMap.put("bg_yellow2", "YOUR_AD_UNIT_ID_40");
            variantSixMap.put("bg_fathersday", "YOUR_AD_UNIT_ID_41");

            // Stickers split between that shared value and per-name values. sticker_girlboss,
            // sticker_thanks, sticker_chaping, sticker_autumn, sticker_headwear, sticker_wow,
            // sticker_thanks2, sticker_xmaspic2 and sticker_xmaspic3 each get their own.
            variantSixMap.put("sticker_halloween", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_love", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_xmasfont", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_xmaspic", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_easteregg", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_alien", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_thug", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_girlboss", "YOUR_AD_UNIT_ID_42");
            variantSixMap.put("sticker_thanks", "YOUR_AD_UNIT_ID_43");

            variantSixMap.put("sticker_chaping", "YOUR_AD_UNIT_ID_44");
            variantSixMap.put("sticker_autumn", "YOUR_AD_UNIT_ID_45");
            variantSixMap.put("sticker_headwear", "YOUR_AD_UNIT_ID_46");
            variantSixMap.put("sticker_fathersday", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_mothersday", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_newyear", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_girl", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_doodles", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_roundsticker", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_golden", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_happybirthday", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_newyear2", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_school", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_wow", "YOUR_AD_UNIT_ID_47");
            variantSixMap.put("sticker_thanks2", "YOUR_AD_UNIT_ID_48");
            variantSixMap.put("sticker_xmaspic2", "YOUR_AD_UNIT_ID_49");
            variantSixMap.put("sticker_xmaspic3", "YOUR_AD_UNIT_ID_50");
            variantSixMap.put("sticker_bubble", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("sticker_china_newyear", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("pattern_love", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("pattern_happybirthday", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("pattern_halloween", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("pattern_thanksgiving", "YOUR_AD_UNIT_ID_4");

            // Every brush name except brush_sticker_frame and brush_chaping falls back to the
            // shared value; those two have distinct ones.
            variantSixMap.put("brush_sticker_light", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("brush_sticker_animalface", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("brush_sticker_accessories", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("brush_sticker_femalehairstyle", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("brush_sticker_manhairstyle", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("brush_sticker_beard", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("brush_sticker_lips", "YOUR_AD_UNIT_ID_4");

            variantSixMap.put("brush_sticker_magic_geometry", "YOUR_AD_UNIT_ID_4");
            variantSixMap.put("brush_sticker_frame", "YOUR_AD_UNIT_ID_51");
            variantSixMap.put("brush_chaping", "YOUR_AD_UNIT_ID_52");
        }
        return variantSixMap;
    }

    /**
     * Builds the mode 0 table, the one the switch reaches for mode 0. It is the only table with
     * collageBannerkey, templateBannerkey, settingBannerkey and the matching nativebanner_ names.
     * Every entry shares Appkey's value except the four nativebanner_ names at the end, which
     * share a different one.
     */
    private Map defaultKeys() {
        if (defaultMap == null) {
            defaultMap = new HashMap<String, String>();

            defaultMap.put("Appkey", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("nativebanner_edit", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("nativebanner_edit_diy", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("nativebanner_edit_onepic", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("editBannerkey", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("editBannerkey_diy", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("editBannerKey_onepic", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("saveFullkey", "YOUR_AD_UNIT_ID_4");

            defaultMap.put("collageBannerkey", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("templateBannerkey", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("galleryBannerkey", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("settingBannerkey", "YOUR_AD_UNIT_ID_4");

            // Only three bg_ names are defined for mode 0, so others such as bg_line or bg_school
            // return null under this mode.
            defaultMap.put("bg_xmas", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("bg_dessert", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("bg_chaping", "YOUR_AD_UNIT_ID_4");

            // The sticker names here form a subset of the ones other tables define. Names such as
            // sticker_love or sticker_golden are absent and resolve to null.
            defaultMap.put("sticker_halloween", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("sticker_xmaspic", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("sticker_xmasfont", "YOUR_AD_UNIT_ID_4");

            defaultMap.put("sticker_alien", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("sticker_girlboss", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("sticker_thanks", "YOUR_AD_UNIT_ID_4");

            defaultMap.put("sticker_autumn", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("sticker_headwear", "YOUR_AD_UNIT_ID_4");
            defaultMap.put("sticker_chaping", "YOUR_AD_UNIT_ID_4");


            defaultMap.put("giftkey", "YOUR_AD_UNIT_ID_4");

            // These four names map to a value distinct from the rest of the table, which matches
            // the one mode 1 and mode 3 use for their nativebanner_edit names.
            defaultMap.put("nativebanner_collage", "YOUR_AD_UNIT_ID_2");
            defaultMap.put("nativebanner_template", "YOUR_AD_UNIT_ID_2");
            defaultMap.put("nativebanner_gallery", "YOUR_AD_UNIT_ID_2");
            defaultMap.put("nativebanner_setting", "YOUR_AD_UNIT_ID_2");

        }
        return defaultMap;
    }

    /**
     * Builds the smallest table, with three entries, in which giftkey and albumkey share a value.
     * albumkey appears in no other table. The diamond form new HashMap<>() infers the same
     * String-to-String types the other builders write out.
     */
    private Map variantFourKeys() {
        if (variantFourMap == null) {
            variantFourMap = new HashMap<>();

            variantFourMap.put("Appkey", "YOUR_AD_UNIT_ID_4");
            variantFourMap.put("giftkey", "YOUR_AD_UNIT_ID_3");
            variantFourMap.put("albumkey", "YOUR_AD_UNIT_ID_3");
        }
        return variantFourMap;
    }
}
