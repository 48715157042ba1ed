/*
 * Checks SysConfig.isMinScreen on both sides of its width limit using Robolectric screen
 * qualifiers: 480dp wide must count as small and 481dp must not.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SysConfigTest {
    /**
     * Height and density are the same in both cases, so only the width changes.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aScreen480PixelsWideIsSmall() {
        assertTrue(SysConfig.isMinScreen());
    }

    @Test
    @Config(qualifiers = "w481dp-h800dp-mdpi")
    public void aWiderScreenIsNot() {
        assertFalse(SysConfig.isMinScreen());
    }
}
