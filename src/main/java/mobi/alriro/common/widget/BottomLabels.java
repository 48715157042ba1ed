package mobi.alriro.common.widget;

import android.content.Context;

import mobi.alriro.common.R;

/**
 * The toolbar labels BottomAdapter compares its label arrays with; read from the same strings as
 * those arrays, so they match in every language. A label the toolbar doesn't show stays null.
 */
public class BottomLabels {
    public static String patternLabel, textLabel, highlightLabel, dimLabel;

    public static void init(Context context) {
        patternLabel = context.getString(R.string.bottom_pattern);
    }
}
