/*
 * Drives the home screen under Robolectric: its tiles, the shop pager, the storage permission,
 * sign-in logging, the side buttons, the back key, and the promotion shown when certain packages
 * are installed. Most tests build the home through home(), which may grant storage first. They
 * then tap views and check, through the shadow activity, the intents the home starts. rows()
 * counts the banner rows on one shop page.
 */
package xyz.eltenor.oiujagemaiuy;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.liuzhuang.library.activity.AdSnowActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import mobi.alriro.common.activity.GalleryActivity;
import mobi.alriro.common.activity.SetingActivity;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.shop.ShopItem;
import mobi.alriro.common.view.ad.PhotoplayAdView;
import mobi.alriro.newsticker.activity.Imagedownload_ad;
import mobi.alriro.newsticker.activity.SubActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollageHomeActivityTest {

    /**
     * Grants storage on the application shadow before the activity is built, so the home has no
     * need to ask; with false, nothing is granted and the home requests the permission itself.
     */
    private CollageHomeActivity home(boolean storageGranted) {
        Application app = RuntimeEnvironment.getApplication();
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(CollageHomeActivity.class).setup().get();
    }

    private static int rows(ViewPager pager, int page) {
        // Reads the page as a ViewPager child and counts the adapter items of its banner list.
        ShopItem item = (ShopItem) pager.getChildAt(page);
        return ((RecyclerView) item.findViewById(R.id.rcy_banner)).getAdapter().getItemCount();
    }

    @Test
    public void showsTilesAndTheShopPagerFromTheShopJson() {
        CollageHomeActivity home = home(true);
        assertEquals("Collage", ((TextView) home.findViewById(R.id.collagetv)).getText().toString());
        assertEquals("Editor", ((TextView) home.findViewById(R.id.editortv)).getText().toString());
        assertEquals("Freestyle", ((TextView) home.findViewById(R.id.freestyletv)).getText().toString());
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Four shop pages are expected from the shop data.
        assertEquals(4, pager.getAdapter().getCount());
        // shop_all.json holds 33 packs; the subscription row comes first for a user without Pro.
        assertEquals(34, rows(pager, 0));

        // The shop_text radio button moves the pager to page 3 and becomes checked; shop_bg moves
        // it to page 2.
        home.findViewById(R.id.shop_text).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.shop_text)).isChecked());
        home.findViewById(R.id.shop_bg).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    public void aTallPhoneShowsTheShopRowsOnceTheAppBarCollapses() {
        CollageHomeActivity home = home(true);
        ((AppBarLayout) home.findViewById(R.id.appbar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.viewpager);
        RecyclerView rows = ((ShopItem) pager.getChildAt(0)).findViewById(R.id.rcy_banner);
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_name);
        // The first row is the subscription row, titled with the shop_sub string, and at least
        // part of it must be on screen.
        assertEquals(home.getString(R.string.shop_sub), title.getText().toString());
        assertTrue(title.getGlobalVisibleRect(new Rect()));

        home.findViewById(R.id.shop_bg).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tilesOpenTheGalleryWithTheirExtras() {
        CollageHomeActivity home = home(true);
        // The collage tile starts the gallery with start key 1 and no DIY flag, then finishes the
        // home, so each later tile needs a freshly built home.
        home.findViewById(R.id.clooagell).performClick();
        Intent collage = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(1, collage.getIntExtra("start_activity_key", 0));
        assertFalse(collage.getBooleanExtra("isdiy?", true));
        assertTrue(home.isFinishing());

        home = home(true);
        home.findViewById(R.id.editorll).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        // The editor tile uses start key 3 and the one-picture flag.
        assertEquals(3, editor.getIntExtra("start_activity_key", 0));
        assertTrue(editor.getBooleanExtra(FotoCollageApplication.ONE_PIC_KEY, false));

        home = home(true);
        home.findViewById(R.id.freestylell).performClick();
        Intent freestyle = shadowOf(home).getNextStartedActivity();
        assertTrue(freestyle.getBooleanExtra("isdiy?", false));
        // Freestyle turns on DIY mode and allows one picture fewer than the app's maximum.
        assertEquals(FotoCollageApplication.maxSelectPic - 1, freestyle.getIntExtra("max_select_pic_key", 0));
    }

    @Test
    public void aDeniedStoragePermissionEndsTheHome() {
        CollageHomeActivity home = home(false);
        // Without the grant, building the home requests storage under EXTERNAL_STORAGE_REQ_CODE
        // but leaves the home running.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(CollageHomeActivity.EXTERNAL_STORAGE_REQ_CODE, request.requestCode);
        assertFalse(home.isFinishing());
        // A denied answer finishes the home.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(home.isFinishing());
    }

    @Test
    public void aSignInResultLogsNoAccountData() {
        // Puts a signed-in account in place before the home handles the sign-in result. The
        // finally block removes it even if the call throws, so no other test sees it.
        GoogleSignIn.setAccountForTest(new GoogleSignInAccount("1234", "ann@mail.example", "Ann"));
        try {
            home(true).onActivityResult(CollageHomeActivity.Getgoogleinfo, android.app.Activity.RESULT_OK, new Intent());
        } finally {
            GoogleSignIn.setAccountForTest(null);
        }
        // No log message may contain the account's mail domain.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("mail.example"));
        }
    }

    @Test
    public void followSettingsProGiftAndBack() {
        CollageHomeActivity home = home(true);
        View root = home.findViewById(R.id.root);
        // The follow tile shows the root overlay, and its close button hides it again.
        home.findViewById(R.id.followll).performClick();
        assertEquals(View.VISIBLE, root.getVisibility());
        root.findViewById(mobi.alriro.common.R.id.photoplay_close).performClick();
        assertEquals(View.GONE, root.getVisibility());

        home.findViewById(R.id.setting_img).performClick();
        assertEquals(SetingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The pro button opens the paywall under SubActivity.subRequestCode.
        home.findViewById(R.id.pro).performClick();
        ShadowActivity.IntentForResult pro = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SubActivity.class.getName(), pro.intent.getComponent().getClassName());
        assertEquals(SubActivity.subRequestCode, pro.requestCode);
        // The balloon opens AdSnowActivity for a result with request code 111.
        home.findViewById(R.id.ad_balloon).performClick();
        ShadowActivity.IntentForResult gift = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AdSnowActivity.class.getName(), gift.intent.getComponent().getClassName());
        assertEquals(111, gift.requestCode);

        // The first back press leaves the home open; the second finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void imageDownloaderPromotionOpensItsPageWhoseButtonsOpenTheStore() {
        // Installing these two packages in the package manager makes the follow tile open the
        // promotion page instead of the overlay.
        for (String installed : new String[]{PhotoplayAdView.PACKAGE, "nocrop.photoeditor.squarequick"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = installed;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        CollageHomeActivity home = home(true);
        assertEquals("Image Downloader", ((TextView) home.findViewById(R.id.followtv)).getText().toString());
        home.findViewById(R.id.followll).performClick();
        Intent promo = shadowOf(home).getNextStartedActivity();
        assertEquals(Imagedownload_ad.class.getName(), promo.getComponent().getClassName());

        Imagedownload_ad page = Robolectric.buildActivity(Imagedownload_ad.class, promo).setup().get();
        // The install button opens a store link that names the promoted package; the close button
        // ends the page.
        page.findViewById(mobi.alriro.newsticker.R.id.installimg).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertTrue(store.getDataString().contains("image.download.repost.imagedownloaderforinstagram"));
        page.findViewById(mobi.alriro.newsticker.R.id.closeimg).performClick();
        assertTrue(page.isFinishing());
    }
}
