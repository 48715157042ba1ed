/*
 * Fills in the display name of every Sticker constant that has a details array by reading strings
 * from the app's resources for the given Context. The six three-argument constants, ONLINE through
 * FOTO, get no name here, so their getLocalizedName stays null. The names are stored on the enum
 * singletons and last for the whole process. Calling again, for example with a Context in another
 * locale, overwrites them.
 */
package mobi.alriro.newsticker.materials;

import android.content.Context;

import com.debug.log.Logger;

import mobi.alriro.newsticker.R;

public class StickerNameInitializer {

    /**
     * Each line writes a different constant, so the order of the lines does not matter. Every
     * constant here is set exactly once per call.
     */
    public static void initNames(Context context) {
        Logger.log("初始化initName");
        // The string is looked up against the Context's current configuration, so the name follows
        // the locale in effect at call time.
        Sticker.BUBBLE.setLocalizedName(context.getResources().getString(R.string.materials_sticker_bubble));
        Sticker.NEWYEAR2020_3.setLocalizedName(context.getResources().getString(R.string.materials_sticker_happy2020_3));
        Sticker.NEWYEAR2020_1.setLocalizedName(context.getResources().getString(R.string.materials_sticker_happy2020_1));
        Sticker.NEWYEAR2020_2.setLocalizedName(context.getResources().getString(R.string.materials_sticker_happy2020_2));

        // Resource ids do not always mirror constant names. LOVE reads
        // materials_sticker_valentineday1, and LOVE3 reads valentineday3, not love3.
        Sticker.LOVE.setLocalizedName(context.getResources().getString(R.string.materials_sticker_valentineday1));
        Sticker.LOVE2.setLocalizedName(context.getResources().getString(R.string.materials_sticker_valentineday2));
        Sticker.LOVE3.setLocalizedName(context.getResources().getString(R.string.materials_sticker_valentineday3));

        Sticker.HALLOWEEN.setLocalizedName(context.getResources().getString(R.string.materials_sticker_halloween1));
        Sticker.HALLOWEEN2.setLocalizedName(context.getResources().getString(R.string.materials_sticker_halloween2));

        Sticker.THANKSGIVING.setLocalizedName(context.getResources().getString(R.string.materials_sticker_thanksgivingday1));
        Sticker.THANKSGIVING2.setLocalizedName(context.getResources().getString(R.string.materials_sticker_thanksgivingday2));
        Sticker.EASTEREGG.setLocalizedName(context.getResources().getString(R.string.materials_sticker_easteregg));
        Sticker.EASTER.setLocalizedName(context.getResources().getString(R.string.materials_sticker_happyeaster));

        Sticker.MOTHERSDAY.setLocalizedName(context.getResources().getString(R.string.materials_sticker_motherday));
        Sticker.FATHERSDAY.setLocalizedName(context.getResources().getString(R.string.materials_sticker_fatherday));
        Sticker.HAPPYBIRTHDAY.setLocalizedName(context.getResources().getString(R.string.materials_sticker_happybirthday));
        // The id names here differ from the constants: SNAP reads materials_sticker_makeup,
        // HOLIDAY reads mylove and QUEEN reads beautifulwreath. The localized name is separate
        // from the title in each constant's details array.
        Sticker.SNAP.setLocalizedName(context.getResources().getString(R.string.materials_sticker_makeup));
        Sticker.HOLIDAY.setLocalizedName(context.getResources().getString(R.string.materials_sticker_mylove));
        Sticker.QUEEN.setLocalizedName(context.getResources().getString(R.string.materials_sticker_beautifulwreath));
        Sticker.HEADWEAR.setLocalizedName(context.getResources().getString(R.string.materials_sticker_headwear));
        Sticker.PRETTYNUMBER.setLocalizedName(context.getResources().getString(R.string.materials_sticker_prettynumber));
        Sticker.STICKY.setLocalizedName(context.getResources().getString(R.string.materials_sticker_sticky));
        Sticker.CARTOON.setLocalizedName(context.getResources().getString(R.string.materials_sticker_cartoon));
        Sticker.ROUNDSTICKER.setLocalizedName(context.getResources().getString(R.string.materials_sticker_roundsticker));
        Sticker.GIDDY.setLocalizedName(context.getResources().getString(R.string.materials_sticker_giddy));
        Sticker.FLOWERS.setLocalizedName(context.getResources().getString(R.string.materials_sticker_flowers));
        Sticker.FUNNYFACE.setLocalizedName(context.getResources().getString(R.string.materials_sticker_funnyface));

        Sticker.XMASPIC.setLocalizedName(context.getResources().getString(R.string.materials_sticker_merrychristmas));
        // XMASFONT reads merrychristmas1, while XMASPIC above reads merrychristmas with no number.
        // Take care not to swap the two.
        Sticker.XMASFONT.setLocalizedName(context.getResources().getString(R.string.materials_sticker_merrychristmas1));
        Sticker.XMAS2.setLocalizedName(context.getResources().getString(R.string.materials_sticker_merrychristmas2));
        Sticker.XMAS3.setLocalizedName(context.getResources().getString(R.string.materials_sticker_merrychristmas3));
        Sticker.STRANGE.setLocalizedName(context.getResources().getString(R.string.materials_sticker_strangestory));
        Sticker.YUMMY.setLocalizedName(context.getResources().getString(R.string.materials_sticker_yummy));
        Sticker.WOW.setLocalizedName(context.getResources().getString(R.string.materials_sticker_wow));
        Sticker.SCHOOL.setLocalizedName(context.getResources().getString(R.string.materials_sticker_school));
        Sticker.GIRLBOSS.setLocalizedName(context.getResources().getString(R.string.materials_sticker_girlboss));
        Sticker.GOLDEN.setLocalizedName(context.getResources().getString(R.string.materials_sticker_goldenlove));
        Sticker.DOODLES.setLocalizedName(context.getResources().getString(R.string.materials_sticker_doodles));
        // The resource id here, materials_sticker_girlsPower, uses mixed case, unlike the other
        // ids.
        Sticker.GIRL.setLocalizedName(context.getResources().getString(R.string.materials_sticker_girlsPower));
        Sticker.WARMAUTUMN.setLocalizedName(context.getResources().getString(R.string.materials_sticker_warmautumn));
        Sticker.THUG.setLocalizedName(context.getResources().getString(R.string.materials_sticker_thuglife));
        Sticker.FANTASYNEON.setLocalizedName(context.getResources().getString(R.string.materials_sticker_fantasyneon));
        Sticker.LIFE.setLocalizedName(context.getResources().getString(R.string.materials_sticker_life));
        // EMOJI is set last. A new Sticker constant with details needs its own line in this
        // method, or its localized name stays null.
        Sticker.EMOJI.setLocalizedName(context.getResources().getString(R.string.materials_sticker_emoji));
    }
}
