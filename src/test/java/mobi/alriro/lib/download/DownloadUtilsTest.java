/*
 * Downloads a named sticker pack through DownloadUtils and checks that every item lands under
 * getLocalPath with the file names the sticker scan expects. It also checks that a pack name the
 * server lacks ends in onDownloadFailure. The download helper turns the listener callbacks into a
 * string so each outcome can be compared directly.
 */
package mobi.alriro.lib.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Locale;

import mobi.alriro.newsticker.materials.Sticker;

/** Downloads from the material server stand-in (stubs/server), which the test starts if it is not running. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // The script must exit with status 0. waitFor blocks until the script itself exits, so it
        // has to leave the server running and return. inheritIO sends its output to the test log.
        assertEquals(0, new ProcessBuilder("bash", "stubs/server/start.sh").inheritIO().start().waitFor());
    }

    /** Downloads the name and answers which callback ended it. */
    private static String download(String name) throws InterruptedException {
        // The listener writes its result through this array, because the anonymous class can only
        // capture effectively final locals.
        final String[] end = new String[1];
        DownloadUtils.getInstance(RuntimeEnvironment.getApplication()).setListener(new DownloadListener() {
            public void onDownloaded() {
                end[0] = "downloaded";
            }

            // Progress is ignored; only the callback that ends the download is recorded.
            public void onDownloadProgress(int current, int total) {
            }

            public void onDownloadError() {
                end[0] = "error";
            }

            public void onDownloadFailure() {
                end[0] = "failure";
            }
        }).download(name);
        // Polls at most 200 times at 50 ms each, about 10 seconds, and idles the main looper each
        // round so callbacks posted there can run. If no callback came, the result is null.
        for (int i = 0; i < 200 && end[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return end[0];
    }

    @Test
    public void fetchesAPackIntoTheMaterialFolderAndFailsWhenTheServerLacksIt() throws Exception {
        Sticker pack = Sticker.THUG;
        File first = new File(DownloadUtils.getLocalPath("thug/01.png"));
        // The first file must be absent beforehand, so its presence afterwards proves the download
        // wrote it.
        assertFalse(first.exists());
        assertEquals("downloaded", download(pack.getResourceName()));
        assertTrue(first.length() > 0);
        for (int i = 1; i <= pack.getItemCount(); i++) {
            // Name pattern: the resource name, a two-digit index counted from 1, then the pack's
            // extension. For index 1 and ".png" this gives "<name>/01.png".
            String file = String.format(Locale.ROOT, "%s/%02d%s", pack.getResourceName(), i, pack.getExtension());
            assertTrue("the pack's files, named as the sticker scan reads them: " + file,
                    new File(DownloadUtils.getLocalPath(file)).exists());
        }

        // A pack name the server does not have must end in onDownloadFailure rather than
        // onDownloadError.
        assertEquals("failure", download("no_such_pack"));
    }
}
