/*
 * Checks under Robolectric which screen PackageUtil.openApp starts for two packages the test
 * device has not installed: one opens an in-app promotion activity, the other a market details
 * Uri.
 */
package mobi.alriro.lib.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMissingAppOpensItsPromotionOrItsStorePage() {
        // getNextStartedActivity removes the oldest recorded start, so each call's intent is read
        // right after that call.
        PackageUtil.openApp(app, "image.download.repost.imagedownloaderforinstagram");
        Intent promo = shadowOf(app).getNextStartedActivity();
        assertEquals("mobi.alriro.newsticker.activity.Imagedownload_ad", promo.getComponent().getClassName());

        PackageUtil.openApp(app, "videoeditor.videomaker.slideshow.fotoplay");
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=videoeditor.videomaker.slideshow.fotoplay", store.getDataString());
    }
}
