/*
 * Drives ShareActivity, which takes its picture from the static BitmapHolder.shareBitmap. Each
 * test puts a bitmap there through open, builds the activity and clicks its buttons, then checks
 * the files written, the toasts shown and the intents started. The holder is cleared after every
 * test. Saving completes later, so the save tests poll, sleeping and idling the main looper, until
 * a visible result appears.
 */
package mobi.alriro.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;


import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;
import mobi.alriro.common.R;
import mobi.alriro.lib.holder.BitmapHolder;
import mobi.alriro.lib.holder.StorageRoots;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void forgetOldStorageRoots() throws Exception {
        StorageRoots.forget();
    }

    private ShareActivity open(Bitmap picture) {
        // The picture must be in the holder before the activity is set up, because setup is when
        // it is read. A null picture makes the screen warn and finish at once.
        BitmapHolder.shareBitmap = picture;
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @After
    public void drop() {
        // Clears the static so a later test does not see this test's bitmap.
        BitmapHolder.shareBitmap = null;
    }

    @Test
    public void saveWritesToTheChosenFolderAndShowsThePicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Chosen");
        // The save folder is read from preferences under the keys held in DialogStyle.
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), DialogStyle.savePathPrefsName, DialogStyle.savePathKey, folder.getPath());
        ShareActivity share = open(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        share.findViewById(R.id.save_rl).performClick();
        // Polls up to 100 times, 20 ms apart (about 2 s), until the second save layout shows.
        // Idling the main looper lets posted UI updates run.
        for (int i = 0; i < 100 && share.findViewById(R.id.save_rl_2).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] saved = folder.listFiles();
        // Exactly one file must land in the chosen folder, and the toast text must end with its
        // path.
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getPath()));

        // Tapping the saved image opens SharePhotoActivity with the file path under "shareUri".
        // Its back button must finish it.
        share.findViewById(R.id.save_image).performClick();
        Intent show = shadowOf(share).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(saved[0].getPath(), show.getStringExtra("shareUri"));
        SharePhotoActivity photo = Robolectric.buildActivity(SharePhotoActivity.class, show).setup().get();
        photo.findViewById(R.id.share_photo_back).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoAndSaveCanBeTriedAgain() throws Exception {
        // A plain file sits where the folder's parent would be, so Chosen under it cannot be
        // created and the save is expected to fail.
        File notAFolder = new File(Environment.getExternalStorageDirectory(), "file");
        assertTrue(notAFolder.createNewFile());
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), DialogStyle.savePathPrefsName, DialogStyle.savePathKey, notAFolder.getPath() + "/Chosen");
        ShareActivity share = open(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        String failed = share.getString(R.string.warning_failed_save);
        // Two attempts, each adding exactly one failure toast, show that the save button still
        // works after a failure.
        for (int attempt = 1; attempt <= 2; attempt++) {
            share.findViewById(R.id.save_rl).performClick();
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() < attempt; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(attempt, ShadowToast.shownToastCount());
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachShareButtonSendsThePictureToItsApp() {
        ShareActivity share = open(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // The two arrays run in parallel. Button i must send an ACTION_SEND to package apps[i],
        // with a stream URI under the given content authority.
        int[] buttons = {R.id.share_to_message, R.id.share_to_whats, R.id.share_to_ins};
        String[] apps = {"com.facebook.orca", "com.whatsapp", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("xyz.eltenor.oiujagemaiuy", picture.getAuthority());
        }

        share.findViewById(R.id.share_to_other).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", more.getType());
        assertNotNull(more.getParcelableExtra(Intent.EXTRA_STREAM));

        // In the CollageMaker build the Facebook slot shares to FotoPlay, whose store page opens
        // while it is not installed.
        share.findViewById(R.id.share_to_facebook).performClick();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("videoeditor.videomaker.slideshow.fotoplay", store.getData().getQueryParameter("id"));
    }

    @Test
    public void withoutPictureTheScreenSaysSoAndCloses() {
        // A null picture must show the failed-save warning and finish the screen.
        ShareActivity share = open(null);
        assertEquals(share.getString(R.string.warning_failed_save), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void homeGoesBackToTheLauncher() {
        ShareActivity share = open(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Home fires a custom action that the package manager must resolve to the home activity,
        // and the share screen finishes.
        share.findViewById(R.id.save_back_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals("collagemaker_index", home.getAction());
        assertEquals("xyz.eltenor.oiujagemaiuy.CollageHomeActivity",
                share.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        assertTrue(share.isFinishing());
    }
}
