/*
 * Fills in the display name of every BrushSticker constant except MUSCLE1 by reading strings from
 * the app's resources for the given Context. The values land on enum singletons, so they last for
 * the whole process and can be read through getLocalizedName by any caller. Until this runs,
 * getLocalizedName returns null, and for MUSCLE1 it stays null. A later call with a Context in
 * another locale overwrites the names.
 */
package mobi.alriro.newsticker.materials;

import android.content.Context;

import com.debug.log.Logger;

import mobi.alriro.newsticker.R;

public class BrushNameInitializer {

    /**
     * Each call writes a different constant, so the order of the lines does not matter. The
     * strings are resolved against the Context's configuration at the time of the call.
     */
    public static void initNames(Context context) {
        Logger.log("初始化initName");
		BrushSticker.MAGIC_GEOMETRY.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_magic_geometry));

		BrushSticker.FEMALEHAIRSTYLE.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_femalehairstyle));

		BrushSticker.ANIMAL.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_animal));

		BrushSticker.MANHAIRSTYLE.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_manhairstyle));

		BrushSticker.ACCESS.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_access));

		BrushSticker.TATOO.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_tatoo));

		BrushSticker.LIPS.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_lips));

		BrushSticker.BEARD.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_beard));

		BrushSticker.WING.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_wing));
		// The resource id for FRAME is materials_brushsticker_insframe rather than one matching
		// the constant name.
		BrushSticker.FRAME.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_insframe));
        BrushSticker.LIGHT.setLocalizedName(context.getResources().getString(R.string.materials_brushsticker_light));
    }
}
