/*
 * Exercises the settings screen, whose list rows open a bottom panel, another screen, a rating
 * dialog or a feedback popup. Tests cover export size, a language switch that restarts the screen,
 * mailing the crash log, restoring purchases, and a save path chosen in SavePathActvity. Each test
 * gets a freshly set-up screen; teardown destroys it and restores the default Locale, which the
 * language test changes.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;
import mobi.alriro.common.R;
import mobi.alriro.common.widget.LanguageLayout;
import mobi.alriro.common.widget.QualityLayout;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.lib.holder.StorageRoots;

@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {
    /**
     * Captured when the test instance is created so close can put it back.
     */
    private final Locale locale = Locale.getDefault();
    private ActivityController<SetingActivity> controller;
    private SetingActivity settings;

    @Before
    public void forgetOldStorageRoots() throws Exception {
        StorageRoots.forget();
    }

    @Before
    public void open() {
        controller = Robolectric.buildActivity(SetingActivity.class).setup();
        settings = controller.get();
    }

    @After
    public void close() {
        // Pauses, stops and destroys the screen in lifecycle order.
        controller.pause().stop().destroy();
        Locale.setDefault(locale);
    }

    /** The row at a list position (the list order is size, language, rate, feedback, save path, Instagram, restore, version). */
    private View row(int position) {
        return rowOf(settings.findViewById(R.id.setting_rcy), position);
    }

    /** A row of a list laid out tall enough to hold every row. */
    private static View rowOf(RecyclerView list, int position) {
        // Items outside the laid-out area have no holder, and findViewHolderForAdapterPosition
        // would return null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextStarted() {
        // Each call takes the next started intent off the shadow's queue, so earlier starts are
        // not seen again.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPanelsAndPages() {
        ViewGroup bottom = settings.findViewById(R.id.bottom);
        row(0).performClick();
        // Row 0 puts a QualityLayout into the bottom container; choosing large sets
        // SysConfig.EXPORT_SIZE and empties the container.
        assertTrue(bottom.getChildAt(0) instanceof QualityLayout);
        settings.findViewById(R.id.quality_large).performClick();
        assertEquals(SysConfig.LARGE, SysConfig.EXPORT_SIZE);
        assertEquals(0, bottom.getChildCount());

        row(4).performClick();
        assertEquals(SavePathActvity.class.getName(), nextStarted().getComponent().getClassName());

        row(5).performClick();
        Intent instagram = nextStarted();
        // Row 5 starts an ACTION_VIEW intent limited to a single app package.
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("com.instagram.android", instagram.getPackage());

        assertEquals("1.0", ((TextView) row(7).findViewById(R.id.setting_version)).getText().toString());

        row(1).performClick();
        assertTrue(bottom.getChildAt(0) instanceof LanguageLayout);
        ViewGroup languages = settings.findViewById(R.id.language_list);
        // The second language entry switches the default Locale and the app resources to Spanish,
        // then finishes and starts a new settings screen.
        languages.getChildAt(1).performClick();
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", settings.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        assertTrue(settings.isFinishing());
        assertEquals(SetingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the new screen starts before the old one is destroyed; its feedback popup still shows
        ActivityController<SetingActivity> old = controller;
        // open replaces controller and settings with the new screen before the old one is
        // destroyed; close later tears down the new one.
        open();
        old.pause().stop().destroy();
        row(3).performClick();
        assertTrue(shadowOf(settings.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void rateDislikeAndFeedbackMailTheCrashLog() throws Exception {
        // Hands a crash straight to the default handler while the test thread keeps running; the
        // log read back below starts with this exception.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("save failed"));
        row(2).performClick();
        // Dislike sends an ACTION_SEND carrying the log as a content Uri whose path ends in
        // /photocollage/log/crash.log.
        ShadowDialog.getLatestDialog().findViewById(R.id.rating_dislike).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("xyz.eltenor.oiujagemaiuy", log.getAuthority());
        assertTrue(log.getPath().endsWith("/photocollage/log/crash.log"));

        row(3).performClick();
        View popup = shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.feedback_edit)).setText("crashes on save");
        popup.findViewById(R.id.submit_tv).performClick();
        mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("crashes on save", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The "\A" delimiter makes the whole stream one token, which starts with the exception's
        // toString.
        try (java.util.Scanner crash = new java.util.Scanner(settings.getContentResolver()
                .openInputStream(mail.getParcelableExtra(Intent.EXTRA_STREAM))).useDelimiter("\\A")) {
            assertTrue(crash.next().startsWith("java.lang.IllegalStateException: save failed"));
        }
    }

    @Test
    public void restoreSignsInAndStaysUnpaid() {
        row(6).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // Restore starts sign-in for a result; a cancelled result leaves the user unsubscribed,
        // the ad flag false and the pro view visible.
        assertEquals(SetingActivity.Getgoogleinfo, signIn.requestCode);
        shadowOf(settings).receiveResult(signIn.intent, android.app.Activity.RESULT_CANCELED, new Intent());
        // Runs the work posted while handling the result before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SubHelp.isSub(settings));
        assertFalse(PreferenceUtil.getBoolean(settings, PreferenceUtil.Key.ISBUY_AD, false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.pro).getVisibility());
    }

    @Test
    public void folderChosenInSavePathShowsInSettings() {
        File chosen = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // mkdirs returns false for an existing directory, so this also requires that Pictures did
        // not exist yet.
        assertTrue(chosen.mkdirs());
        // The current save path is CollageMaker on external storage, so the folder list starts
        // there.
        PreferenceUtil.put(settings, DialogStyle.savePathPrefsName, DialogStyle.savePathKey,
                new File(Environment.getExternalStorageDirectory(), "CollageMaker").getPath());
        SavePathActvity savePath = Robolectric.buildActivity(SavePathActvity.class).setup().get();
        RecyclerView folders = savePath.findViewById(R.id.file_selector_view);
        rowOf(folders, 0).performClick(); // ".." up to the storage root
        // Lays the list out for each position until the row named Pictures is found; clicking it
        // enters the folder, and yes makes it the save path.
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            View folder = rowOf(folders, i);
            if ("Pictures".equals(((TextView) folder.findViewById(R.id.file_name)).getText().toString())) {
                folder.performClick();
                break;
            }
        }
        savePath.findViewById(R.id.setting_yes).performClick();
        assertTrue(savePath.isFinishing());

        // Pause and resume so the screen reloads the stored path, which row 4's title then shows.
        controller.pause().resume();
        assertEquals(chosen.getPath(), ((TextView) row(4).findViewById(R.id.setting_title)).getText().toString());
    }
}
