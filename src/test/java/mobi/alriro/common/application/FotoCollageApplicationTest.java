/*
 * Starts the application under Robolectric and checks what its startup leaves in shared statics:
 * an ad key exists for the home banner, the flavour string is the expected one, and
 * DialogStyle.appName matches the app name.
 */
package mobi.alriro.common.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import midatix.github.com.base_libs.Utils.DialogStyle;
import mobi.alriro.newsticker.ads.AdUnitKeys;

@RunWith(RobolectricTestRunner.class)
public class FotoCollageApplicationTest {
    @Test
    public void theStartedAppAnswersAdKeysAndOneFlavourEverywhere() {
        assertNotNull(AdUnitKeys.getInstance().getKey("home_banner_google"));
        assertEquals("CollageMaker", FotoCollageApplication.getFlavor());
        assertEquals(FotoCollageApplication.getAppName(), DialogStyle.appName);
    }
}
