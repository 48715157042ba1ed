package com.example.adjustmodle;

import android.graphics.Typeface;

/**
 * Holder for the typeface applied to the TextViews of this module.
 */
public class FontHolder {

    /**
     * Read only when views are built, so set it before creating them.
     */
    public static Typeface typeface = null;

    public static void setTypeface(Typeface tf) {
        typeface = tf;
    }
}
