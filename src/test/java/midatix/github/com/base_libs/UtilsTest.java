/*
 * Checks PreferenceUtil against Robolectric's application context. A save path comes back as a
 * String, with the given default returned before anything is stored, and setting one boolean flag
 * leaves a different flag key unchanged.
 */
package midatix.github.com.base_libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theSavePathTextIsReadBackAsTextAndAFolderIsTheDefaultUntilThen() {
        String file = DialogStyle.savePathPrefsName, key = DialogStyle.savePathKey;
        // Nothing is stored yet under this file and key, so get returns the default passed in.
        assertEquals("/sdcard/CollageMaker", PreferenceUtil.get(context, file, key, "/sdcard/CollageMaker"));
        // A SpannableString is stored here, and the read below casts the result to String, so put
        // has to store the text as plain text.
        PreferenceUtil.put(context, file, key, new SpannableString("/sdcard/Pictures"));
        assertEquals("/sdcard/Pictures", (String) PreferenceUtil.get(context, file, key, "/sdcard/CollageMaker"));
    }

    @Test
    public void aFlagKeepsItsValueAndLeavesTheOthers() {
        assertFalse(PreferenceUtil.getBoolean(context, PreferenceUtil.Key.ISBUY_AD, false));
        PreferenceUtil.putBoolean(context, PreferenceUtil.Key.ISBUY_AD, true);
        assertTrue(PreferenceUtil.getBoolean(context, PreferenceUtil.Key.ISBUY_AD, false));
        // ISSHOWDIY was never written, so it still reads as the false default.
        assertFalse(PreferenceUtil.getBoolean(context, PreferenceUtil.Key.ISSHOWDIY, false));
    }
}
