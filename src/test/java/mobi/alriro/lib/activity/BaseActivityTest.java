/*
 * Checks that showProcessDialog, called from a plain background thread, gets the wait dialog shown
 * once the main looper runs. It also checks that dismissProcessDialog hides that same dialog
 * again.
 */
package mobi.alriro.lib.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void aWorkerThreadShowsTheWaitDialogOnTheUiThreadAndDismissesIt() throws Exception {
        final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showProcessDialog();
            }
        });
        worker.start();
        // Joining first puts anything the worker posted in the main queue before idle runs;
        // otherwise idle could run too early and there would be no latest dialog to read.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.dismissProcessDialog();
        // Idling again lets the check pass whether dismissProcessDialog closes the dialog at once
        // or posts the dismissal to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
