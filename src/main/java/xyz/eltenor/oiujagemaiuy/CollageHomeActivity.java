/*
 * Runs the app's home screen: tiles that open the gallery in collage, free-style or single-photo
 * mode, a four-page shop pager with matching radio tabs, a promotion tile chosen from purchase
 * state and installed apps, native-ad slots, and a billing listener. onCreate wires the views and
 * asks for storage permission. onStart reloads images, fonts and background caches and reconnects
 * billing, and onStop recycles the same images that onStart reloads. Subscription and ad-purchase
 * state, read through SubHelp and PreferenceUtil, decides in onResume, initADButton and
 * checkLocalAd which ad, pro and balloon views show. Several fields are static, so the Facebook
 * ad, the Google loader builder and the sampled ad color outlive a single activity instance.
 */
package xyz.eltenor.oiujagemaiuy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.liuzhuang.library.activity.AdSnowActivity;
import com.android.liuzhuang.library.snowingview.widgets.SnowingView;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.debug.log.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.alriro.common.activity.GalleryActivity;
import mobi.alriro.common.activity.SetingActivity;
import mobi.alriro.common.activity.testActivity;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.shop.ShopItem;
import mobi.alriro.common.utils.PurchaseUtils;
import mobi.alriro.common.view.ad.PhotoplayAdView;
import mobi.alriro.common.widget.frame.FrameViewNew;
import mobi.alriro.common.widget.newbgview.BgBackground;
import mobi.alriro.common.widget.newbgview.BgBannerActivity;
import mobi.alriro.common.widget.newbgview.BgViewLoader;
import mobi.alriro.common.widget.newbgview.BgViewUtils;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.event.Analytics;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.lib.shop.HomeShopListener;
import mobi.alriro.lib.app.PackageUtil;
import mobi.alriro.lib.recycle.ViewRecycler;
import mobi.alriro.lib.screen.ScreenUtils;
import mobi.alriro.lib.packages.PackageNames;
import mobi.alriro.lib.view.image.BgImageView;
import mobi.alriro.newsticker.activity.BannerActivity;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.activity.adapter.BannerBean;
import mobi.alriro.newsticker.ads.AdUnitKeys;
import mobi.alriro.newsticker.bill.NewGoogleBillingUtil;
import mobi.alriro.newsticker.bill.OnGoogleBillingListener;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.materials.BrushNameInitializer;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.materials.StickerNameInitializer;
import mobi.alriro.newsticker.util.ViewUtils;

public class CollageHomeActivity extends BaseActivity implements HomeShopListener {

    /**
     * Request code for the sign-in intent; onActivityResult passes a matching result to
     * handleSignInResult.
     */
    public static final int Getgoogleinfo = 3;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult only reacts to
     * this value.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    /**
     * Both store package names are compared in isInstallGooglePlay against every installed
     * package, and a match with either one sets the stored flag.
     */
    private static final String GooglePlayStorePackageNameNew = "com.android.vending";
    private static final String GooglePlayStorePackageNameOld = "com.google.market";
    private static boolean nostart = true;
    private ImageView collageiv, editoriv, freestyleiv, followiv, settingiv, collage_logo;
    private Handler handler = new Handler();
    private View clooagell, editorll, freestylell, followll;
    /**
     * Used as an intent extra key, not as a flag: the gallery intents store the collage or
     * free-style choice under this string.
     */
    public static String isdiy = "isdiy?";
    /**
     * Static, so once a Facebook load error sets it to false, every later initFacebook call in the
     * same process goes straight to the Google loader.
     */
    public static boolean showFacebook = true;
    /**
     * Shared by all instances: initFacebook reuses it when it is non-null, and hideAd clears it so
     * the next initFacebook builds and loads a new ad.
     */
    public static NativeAd nativeAdFacebook;
    /**
     * Created once with the Google ad unit and reused. Each initGoogleAD call registers its
     * listeners on it again before building a new loader.
     */
    public static AdLoader.Builder builder;
    private RelativeLayout root;
    /**
     * Light muted color sampled from the last Facebook ad icon. 0 means nothing has been sampled
     * yet, and addNativeAd then keeps the layout's own background.
     */
    public static int adBackgroundColor;
    /**
     * Request code for the gift-balloon ad screen. The snow is stopped before that screen opens,
     * and its result restarts the snow.
     */
    private final int openad = 111;
    private String intentFlag;
    private FrameLayout ad_View;
    private ImageView ad_balloon;
    private BgImageView bgImage;
    private ImageView pro;
    private SnowingView snowview;
    private TextView collageTv, freeStyleTv, followTv, editTv;
    private AppBarLayout mAppbar;
    /**
     * Back-press counter for onKeyDown: the first press shows a toast and any later press
     * finishes. Nothing resets it.
     */
    private int sum = 0;
    private RadioButton shopAll, shopSticker, shopBg, shopFont;
    private ViewPager viewpager;
    /**
     * Selects the starting shop page in initViewpager; nothing in this class assigns it, so the
     * pager opens on page 0.
     */
    private int status = 0;
    private Boolean isFinish = false;
    private MyPagerAdapter adapter;
    /**
     * Cache of the four shop pages. MyPagerAdapter's constructor allocates it, and instantiateItem
     * fills each slot on first use.
     */
    private ShopItem[] views;
    /**
     * Current pager position, written by onPageSelected and read by MyPagerAdapter.update.
     */
    private int index;
    /**
     * Appended as is, without URL encoding, as the Productlist value in sendinfo.
     */
    String queryPurchases = "";
    /**
     * Sent as is as the HasConnect value in sendinfo; -111 is its starting value.
     */
    int HasConnect = -111;
    private PhotoplayAdView adPhotoplay;
    private NativeAdLayout nativeAdLayout;
    private ImageView nativeAdIcon, adIconBackground;
    /**
     * Banner lists for pager pages 0 to 3, loaded on first use by instantiateItem; iniActivity
     * also loads allBanners ahead of time.
     */
    private ArrayList<BannerBean> allBanners;
    private ArrayList<BannerBean> stickerBanners;
    private ArrayList<BannerBean> bgBanners;
    private ArrayList<BannerBean> fontBanners;

    /**
     * API 12 to 18 only hides the navigation bar. API 19 and up adds fullscreen and sticky
     * immersive, so swiped-in bars hide again by themselves. API 11 and lower is left unchanged.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the flags are set on the decor view before the layout is
        // attached.
        hideBottomUIMenu();
        setContentView(R.layout.activity_main_collage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // Must come before any click can reach setfabric, which reads Analytics.getAnalytics and
        // skips the Firebase event while it is null.
        Analytics.setAnalytics(FirebaseAnalytics.getInstance(this));
        // Read before iniActivity, which compares it with ACTION_VIEW to jump straight to the
        // gallery.
        intentFlag = getIntent().getAction();
        // Registers this screen with DownloadUtils; startGalleryActivity clears the registration
        // again.
        DownloadUtils.currentActivity = this;
        iniActivity();
        isInstallGooglePlay();
        initremove();
        // The test entry gets its click listener in iniActivity and is then hidden here.
        findViewById(R.id.opentest).setVisibility(View.GONE);
        // Logs device info once per creation; onRequestPermissionsResult logs it again after the
        // storage permission is granted.
        initCrashLog();

    }

    /**
     * Generic Gson wrapper: the caller passes a Type, usually from a TypeToken, so generic lists
     * keep their element type, and the assignment target fixes T without a cast. A new Gson is
     * built on each call.
     */
    public static <T> T fromToJson(String json, final Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * Binds the home views and their click handlers, may leave at once for the gallery on a VIEW
     * intent, then sets up the shop pager and the balloon image. The pager relies on allBanners
     * being loaded before initViewpager runs.
     */
    private void iniActivity() {
        root = (RelativeLayout) findViewById(R.id.root);
        collageiv = (ImageView) findViewById(R.id.collageiv);
        editoriv = (ImageView) findViewById(R.id.editiv);
        freestyleiv = (ImageView) findViewById(R.id.freestyleiv);
        followiv = (ImageView) findViewById(R.id.followiv);
        settingiv = (ImageView) findViewById(R.id.setting_img);
        collage_logo = (ImageView) findViewById(R.id.logoimg);
        clooagell = findViewById(R.id.clooagell);
        editorll = findViewById(R.id.editorll);
        pro = (ImageView) findViewById(R.id.pro);
        snowview = (SnowingView) findViewById(R.id.snowview);
        // Uses 40 flakes. The balloon click stops the snow and onActivityResult restarts it for
        // the openad request.
        snowview.setDEFAULT_SNOWFLAKE_COUNT(40);
        snowview.startSnowing();
        clooagell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencollage();
            }
        });
        editorll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openonepic();
            }
        });
        ViewUtils.addClickEffect(clooagell);
        ViewUtils.addClickEffect(editorll);

        freestylell = findViewById(R.id.freestylell);

        freestylell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencollagefordiy();
            }
        });

        ViewUtils.addClickEffect(freestylell);
        followll = findViewById(R.id.followll);

        ViewUtils.addClickEffect(followll);

        ViewUtils.addClickEffect(settingiv);
        ad_balloon = (ImageView) findViewById(R.id.ad_balloon);
        pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscription screen opens for a result; onActivityResult treats a matching
                // result code as a new subscription.
                startActivityForResult(new Intent(CollageHomeActivity.this, SubActivity.class), SubActivity.subRequestCode);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        bgImage = (BgImageView) findViewById(R.id.bg_image);

        ad_balloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Answers.getInstance().logCustom(new CustomEvent("AD DETAIL")
                            .putCustomAttribute("ADCLICK", "gift"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intentset = new Intent(getApplicationContext(), AdSnowActivity.class);
                // Passes an app id, an ad unit id and "#00ffffff", whose 00 alpha makes the ad
                // screen background fully transparent.
                intentset.putExtra(AdSnowActivity.AD_APP_ID_EXTRA, "ca-app-pub-0000000000000000~0000000000");
                intentset.putExtra(AdSnowActivity.AD_UNIT_ID_EXTRA, "ca-app-pub-0000000000000000/0000000000");
                intentset.putExtra(AdSnowActivity.BACKGROUND_COLOR_EXTRA, "#00ffffff");
                snowview.stopSnowing();
                startActivityForResult(intentset, openad);
                overridePendingTransition(R.anim.alp_in, R.anim.alp_out);

            }
        });

        findViewById(R.id.setting_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFirst("setting", "tip");
                Intent mintent = new Intent(CollageHomeActivity.this, SetingActivity.class);
                startActivity(mintent);
            }
        });


        // A VIEW intent skips the home screen only when the permission is already granted.
        // Otherwise requestPermission shows the prompt and returns false, and the home screen
        // stays.
        if (requestPermission()) {
            if (Intent.ACTION_VIEW.equals(intentFlag)) {
                Intent intent = new Intent(CollageHomeActivity.this, GalleryActivity.class);
                intent.putExtra("start_activity_key", 1);
                CollageHomeActivity.this.startActivity(intent);
                CollageHomeActivity.this.finish();
            }
        }


        findViewById(R.id.opentest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CollageHomeActivity.this, testActivity.class);
                startActivity(intent);
            }
        });

        // Loaded early so page 0 has data at once; instantiateItem tries the load again if this
        // returned null.
        allBanners = initAllJson();

        initViewpager();

        initShopView();

        // The gif is sized to 30 dp square, with DialogStyle.density converting dp to pixels; for
        // example a density of 3 gives 90 by 90 px.
        Glide.with(this).load(R.drawable.gif_ad).
                override((int) (DialogStyle.density * 30), (int) (DialogStyle.density * 30)).into(ad_balloon);
    }

    /**
     * Binds the four shop tabs, may stretch the app bar on tall screens, applies the tab fonts and
     * maps each tab to a pager page.
     */
    private void initShopView() {
        shopSticker = (RadioButton) findViewById(R.id.shop_sticker);
        shopBg = (RadioButton) findViewById(R.id.shop_bg);
        shopAll = (RadioButton) findViewById(R.id.shop_all);
        shopFont = (RadioButton) findViewById(R.id.shop_text);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            int widthPixels = dm.widthPixels;

            // Scales the screen height to a 360-unit width with integer division. For 2340 by 1080
            // this gives 2340*360/1080 = 780, above 700, so the app bar is stretched. For 1920 by
            // 1080 it gives 640 and the bar keeps its layout height. A zero width would throw and
            // is caught below.
            int allHeight = screenHeight * 360 / widthPixels;
            if (allHeight > 700) {
                // Stretched height: full screen height minus the size10 dimension, then the
                // navigation bar height is added on the next line.
                int appbarHeight = screenHeight - ScreenUtils.dimenToPx(this, getResources().getDimension(R.dimen.size10));
                ViewGroup.LayoutParams params = mAppbar.getLayoutParams();
                params.height = appbarHeight + ScreenUtils.getNavigationBarHeight(this);
                mAppbar.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRbFont();
        shopAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab-to-page mapping 0 to 3 (all, sticker, background, font), the reverse of what
                // onPageSelected applies.
                viewpager.setCurrentItem(0);
            }
        });
        shopSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });
        shopBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(2);
            }
        });
        shopFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(3);
            }
        });
        // Checks the first tab to match page 0, which initViewpager selects because status is 0.
        shopAll.setChecked(true);
        shopAll.setSelected(true);
    }

    /**
     * The null check covers a call before initShopView has bound the tabs. onStart calls this on
     * every start, so the typeface and texts are applied again after each return to this screen.
     */
    private void setRbFont() {
        if (shopFont == null) {
            return;
        }
        shopFont.setTypeface(FotoCollageApplication.typeface);
        shopFont.setText(R.string.bottom_6font);
        shopBg.setTypeface(FotoCollageApplication.typeface);
        shopBg.setText(R.string.bottom_4background);
        shopAll.setTypeface(FotoCollageApplication.typeface);
        shopAll.setText(R.string.recommend);
        shopSticker.setTypeface(FotoCollageApplication.typeface);
        shopSticker.setText(R.string.bottom_5sticker);
    }

    /**
     * Builds the list for the first shop page from the bundled asset. Lines are joined without
     * separators, which JSON parsing tolerates because newlines are only whitespace.
     * Non-subscribers get an empty bean of group "sub" at index 0, ahead of the asset's entries.
     * The method returns null on a parse error, and also on an empty asset: Gson then yields null,
     * list.add throws, and the catch returns null.
     */
    public ArrayList<BannerBean> initAllJson() {
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader. A read failure is only printed and leaves the
        // builder partly filled or empty for the parse below.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                FotoCollageApplication.context.getAssets().open("json/shop/shop_all.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = builder.toString();
        try {
            ArrayList<BannerBean> list = fromToJson(json,
                    new TypeToken<List<BannerBean>>() {
                    }.getType());
            if (!SubHelp.isSub(this)) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.setGroup("sub");
                list.add(0, bannerBean);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same asset-read-and-parse path as initAllJson, for the font page, without the subscription
     * placeholder. It returns null if the read or parse fails, and Gson's null for an empty asset
     * is returned as is.
     */
    public ArrayList<BannerBean> initFontJson() {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                FotoCollageApplication.context.getAssets().open("json/shop/shop_font.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = builder.toString();
        try {
            return fromToJson(json,
                    new TypeToken<List<BannerBean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The page listener is attached before the adapter is set, so selecting the starting page
     * already updates the tabs and index.
     */
    private void initViewpager() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so MyPagerAdapter.update can target the visible page.
                index = position;
                // Positions 0 to 3 map to the all, sticker, background and font tabs; any other
                // position falls into the font branch.
                if (position == 0) {
                    shopAll.setChecked(true);
                    shopAll.setSelected(true);
                } else if (position == 1) {
                    shopSticker.setChecked(true);
                } else if (position == 2) {
                    shopBg.setChecked(true);
                    shopBg.setSelected(true);
                } else {
                    shopFont.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter = new MyPagerAdapter();
        viewpager.setAdapter(adapter);
        // Only values 0 to 3 select a page; any other status leaves the pager on its default first
        // page.
        switch (status) {
            case 0:
                viewpager.setCurrentItem(0);
                break;
            case 1:
                viewpager.setCurrentItem(1);

                break;
            case 2:
                viewpager.setCurrentItem(2);
                break;
            case 3:
                viewpager.setCurrentItem(3);
                break;
        }

    }

    /**
     * Returns the installed version name, or an empty string when the package lookup fails.
     */
    private String getVersion(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Called on a worker thread from the follow tile. It first tries the URL in the given app
     * only. If that fails, for example because the app is missing, it retries with any handler
     * such as a browser. If both fail, dotoast shows the error toast on the main thread, because
     * this method runs off it.
     */
    private void toFacebookOrInstagram(String url, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                dotoast(R.string.errortoast);
            }
        }
    }

    //跳转到选图界面
    private void opencollage() {
        // When the permission is missing, the prompt is shown and this tap does nothing; the user
        // must tap again after granting.
        if (requestPermission()) {
            Intent intent = new Intent(CollageHomeActivity.this, GalleryActivity.class);
            intent.putExtra("start_activity_key", 1);
            // false marks the plain collage mode; opencollagefordiy sends true under the same key.
            intent.putExtra(CollageHomeActivity.isdiy, false);
            CollageHomeActivity.this.startActivity(intent);

            EventLogger.logEvent("GalleryActivity");
            setfabric("opencollage");
            // The home screen is finished after the gallery starts, as in opencollagefordiy and
            // openonepic.
            CollageHomeActivity.this.finish();
        }

    }

    private void opencollagefordiy() {
        if (requestPermission()) {
            Intent intent = new Intent(CollageHomeActivity.this, GalleryActivity.class);
            intent.putExtra("start_activity_key", 1);//跳转至gallery页面的image
            // Free-style allows one picture fewer than the app maximum; for example, a
            // maxSelectPic of 9 sends 8.
            intent.putExtra("max_select_pic_key", FotoCollageApplication.maxSelectPic - 1);
            intent.putExtra(CollageHomeActivity.isdiy, true);
            CollageHomeActivity.this.startActivity(intent);
            EventLogger.logEvent("GalleryActivity");
            setfabric("opendiy");
            CollageHomeActivity.this.finish();
        }

    }

    /**
     * Unlike the other gallery launchers, it sends no isdiy extra and keeps the home screen alive.
     */
    private void opendiy() {
        if (requestPermission()) {
            Intent intent = new Intent(CollageHomeActivity.this, GalleryActivity.class);
            intent.putExtra("start_activity_key", 1);//跳转至gallery页面的image
            CollageHomeActivity.this.startActivity(intent);
            EventLogger.logEvent("GalleryActivity");

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the shared URI list so any earlier selection is dropped each time this screen
        // becomes visible.
        GalleryActivity.uriList.clear();
        // Cache and name loaders run on a plain thread, in parallel with the UI setup below;
        // nothing here waits for them to finish.
        new Thread() {
            @Override
            public void run() {
                super.run();
                BitmapLoader.initCache(FotoCollageApplication.context);
                BgViewUtils.init(getApplicationContext());
                BgViewLoader.load(CollageHomeActivity.this);
                StickerNameInitializer.initNames(CollageHomeActivity.this);
                BrushNameInitializer.initNames(CollageHomeActivity.this);
            }
        }.start();

        // Images are loaded again on every start because onStop recycles them.
        sethomebc();
        setTextFont();
        setRbFont();
        // Rebuilds the billing connection on every start; its listener refreshes purchase state
        // and prices.
        bygoogle();
    }

    /**
     * Applies the app typeface to the four tile labels and makes the collage label fake-bold. The
     * follow tile's text is set by initADButton, not here.
     */
    private void setTextFont() {
        collageTv = (TextView) findViewById(R.id.collagetv);
        freeStyleTv = (TextView) findViewById(R.id.freestyletv);
        followTv = (TextView) findViewById(R.id.followtv);
        editTv = (TextView) findViewById(R.id.editortv);
        collageTv.setTypeface(FotoCollageApplication.typeface);
        editTv.setTypeface(FotoCollageApplication.typeface);
        collageTv.getPaint().setFakeBoldText(true);
        freeStyleTv.setTypeface(FotoCollageApplication.typeface);
        followTv.setTypeface(FotoCollageApplication.typeface);
        collageTv.setText(R.string.home_collage);
        freeStyleTv.setText(R.string.home_freestyle);
        editTv.setText(R.string.home_editor);
        followTv = (TextView) findViewById(R.id.followtv);

    }

    /**
     * Loads the tile and header images with Glide, then calls initADButton so the promotion tile
     * reflects the current purchase state.
     */
    private void sethomebc() {
        Glide.with(this).load(R.drawable.home_collage).into(collageiv);
        Glide.with(this).load(R.drawable.home_editor).into(editoriv);
        Glide.with(this).load(R.drawable.home_freestyle).into(freestyleiv);
        Glide.with(this).load(R.drawable.setting).into(settingiv);
        Glide.with(this).load(R.drawable.collage_home_pro).into(pro);
        Glide.with(this).load(R.drawable.collage_logo).into(collage_logo);
        Glide.with(this).load(R.drawable.left_img).into((ImageView) findViewById(R.id.left_img));
        Glide.with(this).load(R.drawable.right_img_top).into((ImageView) findViewById(R.id.right_img_top));

        initADButton();
    }

    /**
     * Chooses the fourth tile. Subscribers and ad-free buyers get a social-profile link. Others
     * are shown the first promoted app that is not installed, checked in order, and the last
     * option in the cascade is used whenever the earlier two are both installed.
     */
    private void initADButton() {
        if (SubHelp.isSub(this) || PreferenceUtil.getBoolean(this, PreferenceUtil.Key.ISBUY_AD, false)) {
            Glide.with(this).load(R.drawable.home_follow).into(followiv);
            followTv = (TextView) findViewById(R.id.followtv);
            followTv.setText(R.string.home_follow);
            followll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is opened on a worker thread; toFacebookOrInstagram handles its own
                    // failures and shows its toast through the handler.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            toFacebookOrInstagram("http://instagram.com/_u/sample_profile", PackageNames.INSTAGRAM);
                        }
                    }.start();

                }
            });
        } else {
            String adPackageName = "videoeditor.videomaker.slideshow.fotoplay";
            if (!isAppInstalled(adPackageName)) {
                Glide.with(this).load(R.drawable.home_fotoplay).into(followiv);
                followTv = (TextView) findViewById(R.id.followtv);
                followTv.setText(R.string.home_fotoplay);
                followll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The overlay is created once and reused until its close listener drops
                        // it. removeView before addView avoids adding a view that already has a
                        // parent, which Android rejects with an exception.
                        if (adPhotoplay == null) {
                            adPhotoplay = new PhotoplayAdView(CollageHomeActivity.this);
                            adPhotoplay.setClick(new PhotoplayAdView.OnCloseListener() {
                                @Override
                                public void close() {
                                    // Closing hides the root container and discards the overlay,
                                    // so the next tap builds a new one.
                                    root.setVisibility(View.GONE);
                                    root.removeView(adPhotoplay);
                                    adPhotoplay = null;
                                }
                            });
                        }
                        root.removeView(adPhotoplay);
                        root.addView(adPhotoplay);
                        root.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                adPackageName = "nocrop.photoeditor.squarequick";
                if (!isAppInstalled(adPackageName)) {
                    Glide.with(this).load(R.drawable.home_square).into(followiv);
                    followTv = (TextView) findViewById(R.id.followtv);
                    followTv.setText(R.string.home_square);
                    followll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openad("nocrop.photoeditor.squarequick");
                        }
                    });
                } else {
                    adPackageName = "image.download.repost.imagedownloaderforinstagram";
                    Glide.with(this).load(R.drawable.home_imagedownlaod).into(followiv);
                    followTv = (TextView) findViewById(R.id.followtv);
                    followTv.setText(R.string.home_imagedownload);
                    followll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openad("image.download.repost.imagedownloaderforinstagram");
                        }
                    });
                }
            }
        }
    }

    /**
     * A failure to open the app is only printed; the click event is logged either way.
     */
    private void openad(String packagename) {
        try {
            PackageUtil.openApp(this, packagename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Answers.getInstance().logCustom(new CustomEvent("home")
                .putCustomAttribute("ad_click", packagename));
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which leaves packageInfo
     * null and gives false.
     */
    private boolean isAppInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Hides the gift balloon for subscribers and ad-free buyers and shows it otherwise; the null
     * checks allow calls before the balloon is bound.
     */
    private void checkLocalAd() {
        if (SubHelp.isSub(getBaseContext()) || PreferenceUtil.getBoolean(CollageHomeActivity.this, PreferenceUtil.Key.ISBUY_AD, false)) {
            if (ad_balloon != null)
                ad_balloon.setVisibility(View.GONE);
        } else {
            if (ad_balloon != null) ad_balloon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks the runtime to collect and finalize when the screen comes back; both calls are only
        // hints.
        System.gc();
        System.runFinalization();
    }

    /**
     * Subscribers lose the native ad, the balloon and the pro badge. Others always see the pro
     * badge, and those who bought ad removal lose only the native ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SubHelp.isSub(this)) {
            EventLogger.logEvent("sub user");
            hideAd();
            hideBuyButton();
        } else {
            pro.setVisibility(View.VISIBLE);
            if (PreferenceUtil.getBoolean(this, PreferenceUtil.Key.ISBUY_AD, false)) {
                hideAd();
            }
        }
    }

    private void hideAd() {
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
        // Clearing the static ad makes the next initFacebook build and load a new one.
        nativeAdFacebook = null;
    }

    private void hideBuyButton() {
        // Rerunning initADButton switches the follow tile to its subscriber version.
        initADButton();
        ad_balloon.setVisibility(View.GONE);
        pro.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the tile images while the screen is hidden; sethomebc in onStart loads them again.
        ViewRecycler.recycle(collageiv);
        ViewRecycler.recycle(freestyleiv);
        ViewRecycler.recycle(followiv);
        ViewRecycler.recycle(settingiv);
        ViewRecycler.recycle(collage_logo);
        ViewRecycler.recycle(editoriv);
    }

    /**
     * Returns true only when the write-storage permission is already granted. Both branches send
     * the same request, and the method returns false at once without waiting; the answer arrives
     * in onRequestPermissionsResult.
     */
    public boolean requestPermission() {
        if (ContextCompat.checkSelfPermission(CollageHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(CollageHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(CollageHomeActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
            } else {
                ActivityCompat.requestPermissions(CollageHomeActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The balloon's ad screen has closed, so the snow stopped before launching it starts
        // again.
        if (requestCode == openad) {
            snowview.startSnowing();
        } else if (requestCode == Getgoogleinfo) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else if (requestCode == SubActivity.subRequestCode && resultCode == SubActivity.resultCode) {
            SubHelp.isSUb = true;
            checkLocalAd();
            hideBuyButton();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE:
                // An empty result array, which a cancelled prompt can give, counts as a denial and
                // also closes the home screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initCrashLog();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks cancels toasts still waiting in dotoast's delay. The handler is
        // then nulled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clears the ad screen's static instance so it no longer points to an old screen.
        AdSnowActivity.instance = null;
        ViewRecycler.recycle(ad_balloon);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super is not called. An open promotion overlay is closed first; otherwise the
        // first press shows a toast and the second press finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (root.getVisibility() == View.VISIBLE && adPhotoplay != null) {
                root.removeView(adPhotoplay);
                adPhotoplay = null;
                root.setVisibility(View.GONE);
            } else {
                sum++;
                if (sum == 1) {
                    Toast.makeText(this, R.string.home_back_first, Toast.LENGTH_SHORT).show();
                    EventLogger.logEvent("exit 1");
                } else {
                    EventLogger.logEvent("exit 2");
                    finish();
                }
            }
            // Returns false for back after handling it here.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens the gallery in single-picture mode, key 3 plus ONE_PIC_KEY, without the storage check
     * the other launchers make, and finishes the home screen.
     */
    private void openonepic() {
        Intent intent = new Intent(CollageHomeActivity.this, GalleryActivity.class);
        intent.putExtra("start_activity_key", 3);
        intent.putExtra(FotoCollageApplication.ONE_PIC_KEY, true);
        CollageHomeActivity.this.startActivity(intent);
        EventLogger.logEvent("GalleryActivity");
        setfabric("openonepic");
        CollageHomeActivity.this.finish();
    }

    //judgment google play is install
    void isInstallGooglePlay() {
        final PackageManager packageManager = getApplication().getPackageManager();// 获取packagemanager
        final List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);// 获取所有已安装程序的包信息
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (packageInfo.packageName.equals(GooglePlayStorePackageNameOld) || packageInfo.packageName.equals(GooglePlayStorePackageNameNew)) {
                //标示已安装安装GooglePlay
                PreferenceUtil.putBoolean(this, PreferenceUtil.Key.ISINSTALLGOOGLPLAY, true);
                break;
            }
        }
    }

    /**
     * Unwraps the sign-in task. On an ApiException the status code is logged and the literal text
     * "null" is sent for id, email and name.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            sendinfo(account.getId(), account.getEmail(), account.getDisplayName());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Logger.log("signInResult:failed code=" + e.getStatusCode());
            sendinfo("null", "null", "null");
        }
    }

    /**
     * String.valueOf turns a null value into "null" before encoding. UTF-8 support is required on
     * every Java platform, so the raw fallback is only for the checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Builds a GET request to the material server with the account, purchase, ad and instance
     * fields. Only the address part is logged, and the request runs on its own thread.
     */
    private void sendinfo(String ID, String EMAIL, String displayName) {
        String UUID = FirebaseInstanceId.getInstance().getId();
        StringBuilder url = new StringBuilder();
        final String myurl;
        url.append(getString(R.string.material_server_url) + "purchase/info");
        url.append("?ID=");
        // Each account field is URL-encoded; Productlist, IsADShow, HasConnect and UUID below are
        // appended as is.
        url.append(encode(ID));
        url.append("&EMAIL=");
        url.append(encode(EMAIL));
        url.append("&DisplayName=");
        url.append(encode(displayName));
        url.append("&Productlist=");
        url.append(queryPurchases);
        url.append("&IsADShow=");
        // IsADShow is -1 when ad removal was not bought and 1 when it was.
        if (!PreferenceUtil.getBoolean(this, PreferenceUtil.Key.ISBUY_AD, false)) {
            url.append(-1);
        } else {
            url.append(1);
        }
        url.append("&HasConnect=");
        url.append(HasConnect);
        url.append("&UUID=");
        url.append(UUID);
        myurl = url.toString();
        // only the address: the query carries account data and purchase tokens
        Logger.log(myurl.substring(0, myurl.indexOf('?')));
        // Only empties the builder; myurl already holds the finished text.
        url.setLength(0);
        // Network calls must stay off the main thread, where Android throws
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL obj = new URL(myurl);
                    conn = (HttpURLConnection) obj.openConnection();
                    conn.setRequestMethod("GET");
                    // 5-second connect and read limits. A timeout, like any other failure, is only
                    // printed, and the finally block always disconnects.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    InputStream is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder stringBuilder = new StringBuilder();
                    String response;
                    while ((response = br.readLine()) != null) {
                        stringBuilder.append(response);
                    }
                    Logger.log(stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Posts the toast to the main-thread handler after 1000 ms, so worker threads can call it. The
     * application context lets the toast be built from that runnable.
     */
    private void dotoast(int id) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.init();
                    String str = getString(id);
                    Toast.makeText(FotoCollageApplication.context, str, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Starts EventLogger, then logs app version, model, SDK level, screen size and locale as one
     * event, followed by the stored ad-purchase flag. Any failure is printed and skipped.
     */
    private void initCrashLog() {
        try {
            EventLogger.init();
            String currentVersion = "";
            try {
                PackageManager pm = this.getPackageManager();
                currentVersion = pm.getPackageInfo(this.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            WindowManager windowMgr = this.getWindowManager();
            int screenw = windowMgr.getDefaultDisplay().getWidth();
            int screenh = windowMgr.getDefaultDisplay().getHeight();
            Locale deviceLocale = getResources().getConfiguration().locale;
            // getCountry gives the region code, such as "US", not the language, although the event
            // text labels it as language.
            String deviceLanguage = deviceLocale.getCountry();
            EventLogger.logEvent("SystemInfo" + "(" + "App Version " + currentVersion + ","
                    + "Model " + Build.MODEL + "," + "OS " + Build.VERSION.SDK_INT + "," + "Screen" + " " + screenw + "*" + screenh
                    + "," + "language" + " " + deviceLanguage + "）");

            EventLogger.logEvent("Start Apk - ISBUY_AD " +
                    PreferenceUtil.getBoolean(this, PreferenceUtil.Key.ISBUY_AD, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the home-page action to both Firebase Analytics and Answers. Firebase is skipped while
     * Analytics has no instance, and any exception is only printed.
     */
    private void setfabric(String type) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = Analytics.getAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("homepage", type);
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(Analytics.HOMEPAGE_EVENT, bundle);
            }
            Answers.getInstance().logCustom(new CustomEvent("Homepage")
                    .putCustomAttribute("Homepage", type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the Facebook native ad, or goes straight to Google once showFacebook is false. The
     * static ad is reused across calls, but its listener is replaced each time.
     */
    private void initFacebook() {
        if (showFacebook) {
            nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
            if (nativeAdFacebook == null) {
                nativeAdFacebook = new NativeAd(this, AdUnitKeys.getInstance().getKey("home_banner_facebook"));
                nativeAdFacebook.loadAd();
            }
            nativeAdFacebook.setAdListener(new NativeAdListener() {
                public void onMediaDownloaded(Ad ad) {
                    // Only the ad currently held in the static field is shown, so a late callback
                    // from a replaced ad is ignored.
                    if (nativeAdFacebook != null && nativeAdFacebook == ad) {
                        addNativeAd(nativeAdFacebook);
                        EventLogger.logEvent("AD - facebook done");
                    }
                }

                public void onError(Ad ad, AdError error) {
                    showFacebook = false;
                    // On a load error, later calls skip Facebook. On API 22 the Google fallback is
                    // not started, so no ad appears.
                    if (Build.VERSION.SDK_INT != 22) {
                        initGoogleAD();
                    }
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onAdLoaded(Ad ad) {
                }
            });
            nativeAdFacebook.downloadMedia();
        } else {
            initGoogleAD();
        }
    }

    /**
     * Builds a loader on the static builder with a native-ad listener and a Google ad listener,
     * then requests one ad. Exceptions during setup are only printed.
     */
    private void initGoogleAD() {
        try {
            EventLogger.logEvent("AD - init google");
            ad_View = (FrameLayout) findViewById(R.id.ad_view);
            MobileAds.initialize(this, AdUnitKeys.getInstance().getKey("Appkey"));
            if (builder == null) {
                builder = new AdLoader.Builder(this, AdUnitKeys.getInstance().getKey("home_banner_google"));
            }
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Inflated without a parent and attached to ad_View only after
                    // populateUnifiedNativeAdView has filled it.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_google_collage, null);
                    if (populateUnifiedNativeAdView(unifiedNativeAd, adView)) {
                        ad_View.removeAllViews();
                        ad_View.addView(adView);
                        ad_View.setVisibility(View.VISIBLE);
                        EventLogger.logEvent("AD - google done");
                    }

                }
            }).withAdListener((new AdListener() {

                public void onAdOpened() {
                    super.onAdOpened();
                }

                public void onAdImpression() {
                }

                public void onAdClicked() {
                    super.onAdClicked();
                }

                public void onAdClosed() {
                    super.onAdClosed();
                }

                public void onAdFailedToLoad(int errorCode) {
                    // A failed load logs the same text as a success with the error code appended.
                    EventLogger.logEvent("AD - google done" + errorCode);
                }

                public void onAdLoaded() {
                }
            })).withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the inflated Google layout from the ad. It always returns true, so the caller always
     * attaches the view. A missing body or call-to-action is set INVISIBLE, which keeps its space,
     * while a missing icon is GONE.
     */
    private boolean populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.share_ad);
        mediaView.startAnimation(animation);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getHeadlineView()).setMarqueeRepeatLimit(-1);
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last so every asset view is already registered with the ad view.
        adView.setNativeAd(nativeAd);
        return true;
    }

    /**
     * Builds the Facebook ad card: unregisterView first frees the ad from any earlier view so it
     * can be registered again. Each call inflates a new card into nativeAdLayout, and clicks are
     * tracked only on the activity's fl view.
     */
    public synchronized void addNativeAd(final NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.xml_translate);
        nativeAdLayout.startAnimation(translateAnimation);
        View adView = LayoutInflater.from(this).inflate(R.layout.native_ad_facebook_collagemakehome, null);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_call_to_action);
        View clickableViews = findViewById(R.id.fl);
        adIconBackground = adView.findViewById(R.id.iv);
        // Reuses the color sampled from an earlier ad so the card is tinted before this ad logs
        // its impression.
        if (adBackgroundColor != 0) {
            adIconBackground.setBackgroundColor(adBackgroundColor);
        }
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdCallToAction());
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setTextColor(Color.WHITE);
        // This visibility replaces the VISIBLE set two lines above, based on whether the ad has a
        // call to action.
        nativeAdSocialContext.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdSocialContext.setText(nativeAd.getAdCallToAction());
        List<View> clickables = new ArrayList<>();
        clickables.add(clickableViews);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickables);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
                try {
                    // tint the ad background with a color taken from the ad icon
                    Bitmap b = ((BitmapDrawable) nativeAdIcon.getDrawable()).getBitmap();
                    // Uses the icon's light muted swatch, or blue_classic when Palette finds none.
                    // The static copy tints later ads at once.
                    final int mutedLight = Palette.from(b).generate().getLightMutedColor(ContextCompat.getColor(CollageHomeActivity.this, R.color.blue_classic));
                    adBackgroundColor = mutedLight;
                    adIconBackground.setBackgroundColor(mutedLight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {

            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }
        });
    }

    /**
     * Pager adapter for the four shop pages. It keeps every created ShopItem in the views array,
     * so pages are built once and only reattached later.
     */
    class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter() {
            // Writes the outer views field, so each new adapter drops any earlier cached pages.
            views = new ShopItem[4];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; the array keeps it for reuse by instantiateItem.
            container.removeView(views[position]);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            if (views[position] != null) {
                container.addView(views[position]);
                return views[position];
            } else {
                // Built with the isFinish value current at creation, which nothing in this class
                // changes from false.
                ShopItem item = new ShopItem(CollageHomeActivity.this, null, isFinish);

                // Pages 0 to 3 take the all, sticker, background and font lists. Each list is
                // loaded once and kept in its field.
                if (position == 0) {
                    if (allBanners == null) {
                        allBanners = initAllJson();
                    }
                    item.setData(allBanners);
                } else if (position == 1) {
                    if (stickerBanners == null) {
                        stickerBanners = BannerActivity.getStickerBanners();
                    }
                    item.setData(stickerBanners);
                } else if (position == 2) {
                    if (bgBanners == null) {
                        bgBanners = BgBannerActivity.getBgBanners();
                    }
                    item.setData(bgBanners);
                } else {
                    if (fontBanners == null) {
                        fontBanners = initFontJson();
                    }
                    item.setData(fontBanners);
                }
                // A banner tap opens the subscription screen with the same request code as the pro
                // badge, so onActivityResult handles it the same way.
                item.setBgClick(new ShopItem.BgClick() {
                    @Override
                    public void startActivity() {
                        startActivityForResult(new Intent(CollageHomeActivity.this, SubActivity.class), SubActivity.subRequestCode);
                    }
                });
                views[position] = item;
                container.addView(views[position]);
                return item;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Updates only the visible page, found through index, and does nothing if that page has
         * not been built.
         */
        public void update(int id) {
            if (views[index] != null) views[index].update(id);
        }

        /**
         * Passes the list to the first page only; that page must already have been instantiated.
         */
        public void updateAll(ArrayList<BannerBean> beans) {
            views[0].updateAll(beans);
        }

        @Override
        public int getCount() {
            // Fixed at four to match the views array and the four tabs.
            return 4;
        }
    }

    @Override
    public void startGalleryActivity(int showItem) {
        startActivity(new Intent(CollageHomeActivity.this, GalleryActivity.class));
        DownloadUtils.currentActivity = null;
    }

    private NewGoogleBillingUtil googleBillingUtil;

    /**
     * Registers this screen's listener with the billing helper and builds its connection; onStart
     * calls it on every start.
     */
    private void bygoogle() {

        googleBillingUtil = NewGoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, new OnMyGoogleBillingListener()).build(this);

    }

    /**
     * Billing callbacks that act only when isRestart is true. They refresh subscription and ad
     * state, fill price fields from SKU details, and log purchase checks.
     */
    private final class OnMyGoogleBillingListener extends OnGoogleBillingListener {

        @Override
        public void onSetupSuccess(boolean isRestart) {
            if (isRestart) {
                List<Purchase> purchaseList = NewGoogleBillingUtil.getInstance().queryPurchasesInApp(CollageHomeActivity.this);
                List<Purchase> subsList = NewGoogleBillingUtil.getInstance().queryPurchasesSubs(CollageHomeActivity.this);
                if (purchaseList != null) {
                    for (Purchase p : purchaseList) {
                        Logger.log("purchaselist:" + p.getSku());
                    }
                    Logger.log("subsList:" + subsList);
                }
                SubHelp.setSub(subsList, CollageHomeActivity.this);
                StickerBuyHelp.ishidead(purchaseList, FotoCollageApplication.context);
                if (PurchaseUtils.hasPurchase(purchaseList)) {
                    PreferenceUtil.putBoolean(getBaseContext(), PreferenceUtil.Key.ISBUY_AD, true);
                    checkLocalAd();
                }
            }
        }

        @Override
        public void onQuerySuccess(String skuType, List<SkuDetails> productDetails, boolean isRestart) {
            if (isRestart) {
                for (SkuDetails skuDetails : productDetails) {
                    if (skuDetails.getSku().contains("frame")) {
                        FrameViewNew.priceList.put(skuDetails.getSku(), skuDetails.getPrice());
                    }
                    Sticker[] stickers = Sticker.values();
                    for (Sticker s : stickers) {
                        if (s.isPurchasable() && s.getBuyKey().equals(skuDetails.getSku())) {
                            s.setPrice(skuDetails.getPrice());
                        }
                        // This check sits inside the sticker loop, so the same ad-removal price
                        // may be assigned once per sticker.
                        if (PurchaseUtils.getProductId().equals(skuDetails.getSku())) {
                            FotoCollageApplication.removeAdPrice = skuDetails.getPrice();
                        }
                    }
                    BrushSticker[] stickers1 = BrushSticker.values();
                    for (BrushSticker s : stickers1) {
                        if (s.isPurchasable() && s.getBuyKey().equals(skuDetails.getSku())) {
                            s.setPrice(skuDetails.getPrice());
                        }
                    }
                    BgBackground[] bgBackgrounds = BgBackground.values();
                    for (BgBackground b : bgBackgrounds) {
                        if (b.isPurchasable() && b.getBuyKey().equals(skuDetails.getSku())) {
                            b.setPrice(skuDetails.getPrice());
                        }
                    }
                    // The CollageMaker build checks its own year, month and one-time SKUs; every
                    // other name uses the fotocollage SKUs.
                    if (DialogStyle.appName.equals("CollageMaker")) {
                        if ("collagemaker_subscribe_year".equals(skuDetails.getSku())) {
                            Logger.log("这里是订阅年：" + skuDetails.getPrice());
                            SubHelp.YearPrice = skuDetails.getPrice();
                        }
                        if ("collagemaker_subscribe_month".equals(skuDetails.getSku())) {
                            Logger.log("这里是订阅月：" + skuDetails.getPrice());
                            SubHelp.MonthPrice = skuDetails.getPrice();
                        }
                        if (StickerBuyHelp.CollageMakerOneTime.equals(skuDetails.getSku())) {
                            Logger.log("这里是一次性：" + skuDetails.getPrice());
                            StickerBuyHelp.oneTimePrice = skuDetails.getPrice();
                        }
                    } else {
                        if ("fotocollage_subscribe_year".equals(skuDetails.getSku())) {
                            Logger.log("这里是订阅年：" + skuDetails.getPrice());
                            SubHelp.YearPrice = skuDetails.getPrice();
                        }
                        if ("fotocollage_subscribe_month".equals(skuDetails.getSku())) {
                            Logger.log("这里是订阅月：" + skuDetails.getPrice());
                            SubHelp.MonthPrice = skuDetails.getPrice();
                        }
                        if (StickerBuyHelp.OneTime.equals(skuDetails.getSku())) {
                            Logger.log("这里是一次性：" + skuDetails.getPrice());
                            StickerBuyHelp.oneTimePrice = skuDetails.getPrice();
                        }
                    }
                }
            }
        }

        @Override
        public boolean onRecheck(String type, Purchase purchase, boolean isRestart) {
            if (isRestart) {
                if (purchase.isAcknowledged()) {
                    Logger.log("检测订单(" + type + "):" + purchase.getSku() + "("
                            + getPurchaseStateTxt(purchase.getPurchaseState()) + ")");
                } else {
                    Logger.log("检测订单(" + type + "):" + purchase.getSku() + "("
                            + getPurchaseStateTxt(purchase.getPurchaseState()) + ")");
                }
            }
            return false;
        }

        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean isRestart) {
            if (isRestart) {
                Logger.log("PurchaseSuccess");
                PurchaseUtils.recordPurchase(purchase);
                dotoast(R.string.forgooglebuyok);
                checkLocalAd();
            }
            return false;
        }

        /**
         * Turns a purchase state code into its log label; codes other than 0, 1 and 2 share the
         * default label.
         */
        private final String getPurchaseStateTxt(int purchaseState) {
            switch (purchaseState) {
                case 0:
                    return "未知国家";
                case 1:
                    return "购买成功";
                case 2:
                    return "等待确认";
                default:
                    return "未知状态";
            }
        }

    }

    private void initremove() {
    }
}
