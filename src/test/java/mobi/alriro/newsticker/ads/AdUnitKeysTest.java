/*
 * Checks that the ad key table chosen by the first initialize stays in use after a second call,
 * and that an unknown placement yields null.
 */
package mobi.alriro.newsticker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AdUnitKeysTest {
    @Test
    public void tableTwoAnswersItsKeysAndNullForOthers() {
        AdUnitKeys.initialize(2);
        AdUnitKeys.initialize(4);
        AdUnitKeys keys = AdUnitKeys.getInstance();
        assertEquals("YOUR_FACEBOOK_PLACEMENT_ID_2", keys.getKey("home_banner_facebook"));
        assertNull(keys.getKey("no_such_placement"));
    }
}
