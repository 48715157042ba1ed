/*
 * Shows the finished image held in BitmapHolder.shareBitmap, lets the user save it to the gallery
 * or hand it to share helpers, and fills an ad area according to purchase state. onCreate checks
 * the bitmap, wires every button in setupShareViews, loads a small preview, then places a promo
 * and starts a Facebook native ad or loadFallbackAd, which picks a banner or an AdMob native ad.
 * Failed ads end in showBackupAd, which loads a banner when online and shows the promo again when
 * offline. Every button goes through handleShareOption with an integer code, where 100 means save.
 * A finished save stores savedPath and outputUri, which the thumbnail click needs, while the
 * static facebookNativeAd and adBackgroundColor carry over between instances.
 */
package mobi.alriro.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;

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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.GalleryActivity;
import mobi.alriro.common.activity.LongpicActivity;
import mobi.alriro.common.activity.SetingActivity;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.common.ad.AdManager;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.app.PackageUtil;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.bitmap.output.save.BitmapSaver;
import mobi.alriro.lib.bitmap.output.save.SaveCallback;
import mobi.alriro.lib.bitmap.output.save.SaveDir;
import mobi.alriro.lib.bitmap.output.share.AppShare;
import mobi.alriro.lib.bitmap.output.share.FacebookShare;
import mobi.alriro.lib.bitmap.output.share.FotoPlayShare;
import mobi.alriro.lib.bitmap.output.share.InstagramShare;
import mobi.alriro.lib.bitmap.output.share.MailShare;
import mobi.alriro.lib.bitmap.output.share.MoreShare;
import mobi.alriro.lib.bitmap.output.share.ShareText;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.lib.holder.BitmapHolder;
import mobi.alriro.lib.packages.PackageNames;
import mobi.alriro.lib.rate.FeedbackListener;
import mobi.alriro.lib.rate.RateHelper;
import mobi.alriro.lib.util.NetworkUtil;
import mobi.alriro.lib.screen.ScreenUtils;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.ads.AdUnitKeys;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.util.ViewUtils;

public class ShareActivity extends BaseActivity{

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper; the save
     * callbacks post their UI work through it whatever thread BitmapSaver reports from.
     */
    private Handler handler = new Handler();
    private ShareDialog shareDialog;
    /**
     * Guards the save button against repeated taps: a tap clears it before the save starts, and
     * only the failure paths set it back to true, so after a successful save the button stays
     * inert for the rest of this screen.
     */
    private boolean saveEnabled = true;
    // 当前要保存文件路径
    private String savedPath;
    /**
     * Set together with savedPath in onSaveDone; both stay null until a save finishes, and the
     * thumbnail click does nothing while savedPath is null.
     */
    private Uri outputUri;

    private ImageView shareToMessage;

    private ImageView shareToWhatsApp;

    private ImageView shareToInstagram;

    private ImageView shareToOther;

    private ImageView shareToFacebook;

    private ImageView shareToFacebookIcon;

    private View rootLayout;
    /**
     * adViewContainer holds whichever promo or AdMob native view currently fills R.id.ad_view;
     * closeAdContainer is hidden while the promo shows and made visible once a real ad reports an
     * impression or its media arrives.
     */
    private FrameLayout adViewContainer,closeAdContainer;
    private ImageView saveImage;

    /**
     * Resumed, paused and destroyed together with the activity whenever it is non-null.
     */
    private AdView adLifecycleHelper;

    private ImageView proImage;

    /**
     * Starts the subscription screen for a result, and onActivityResult checks that result.
     */
    private View proButton;

    /**
     * Shared across instances so a preloaded ad survives into this screen. It is never cleared in
     * this class; a destroyed screen takes its views and listener off it.
     */
    public static NativeAd facebookNativeAd;
    private NativeAdLayout facebookAdLayout;
    private ImageView facebookAdIcon;
    private AdView bannerAdView;
    private ImageView adIconBackground;
    /**
     * Static light muted colour taken from a Facebook ad icon on impression; 0 means none has been
     * computed yet, so bindFacebookAd keeps the layout's own background until an impression fills
     * it in.
     */
    public static int adBackgroundColor;

    /**
     * When the subscription screen returns its success code, the static SubHelp flag is set and
     * the VIP look is applied straight away.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SubActivity.subRequestCode && resultCode ==SubActivity.resultCode){
            SubHelp.isSUb=true;
            updateVipBackground();
        }
    }

    /**
     * Back, like every other key, goes to the default handling, so the switch does not change the
     * result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Order matters here: the view fields are looked up before the preview load uses saveImage,
     * and the ad choice comes last so the containers it fills already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_view_new);
        // Setting the navigation bar colour needs API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        applySystemUiFlags();

        // With no usable bitmap, an error event is logged and the screen finishes; finish() does
        // not end onCreate, so view setup still runs and the preview block below checks the bitmap
        // again.
        if ( BitmapHolder.shareBitmap== null || BitmapHolder.shareBitmap.isRecycled()) {
            Answers.getInstance().logCustom(new CustomEvent("Error").putCustomAttribute("shareBitmap", "error"));
            Toast.makeText(this, getText(R.string.warning_failed_save), Toast.LENGTH_LONG).show();
            finish();
        }

        // Must run before the preview load, because it assigns saveImage.
        setupShareViews();

        if (BitmapHolder.shareBitmap!=null&&!BitmapHolder.shareBitmap.isRecycled()){
            try {
                // The bitmap is compressed to JPEG at quality 50 and handed to Glide as bytes,
                // which then decodes only a thumbnail fitting a 90 dp square instead of showing
                // the full bitmap.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                BitmapHolder.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte[] byteArray = stream.toByteArray();


                int previewSize = ScreenUtils.dip2px(this, 90);

                Glide.with(getApplicationContext()).load(byteArray).override(previewSize, previewSize).into(saveImage);


            }catch (Exception e){
                e.printStackTrace();

                Answers.getInstance().logCustom(new CustomEvent("Error").putCustomAttribute("shareBitmap", "error"));

                try {
                    saveImage.setImageBitmap(BitmapHolder.shareBitmap);
                }catch (Exception err){
                    Answers.getInstance().logCustom(new CustomEvent("Error").putCustomAttribute("saveImage", "error"));
                    Toast.makeText(this, "there are some error occured ", Toast.LENGTH_SHORT).show();
                }
            }

        }

        // Ads are set up only when the ad-removal purchase is not recorded; the outer catch
        // swallows any exception so an ad failure never stops the screen from opening.
        try {
            if (!PreferenceUtil.getBoolean(this, PreferenceUtil.Key.ISBUY_AD, false)) {
                try {
                    // Every branch shows the promo first so the ad area has content while a
                    // network ad loads; on API 24 and up the "FotoCollage" app name uses the
                    // Facebook native ad, and everything else goes through loadFallbackAd.
                    if (Build.VERSION.SDK_INT >= 24) {
                        showSquareQuickAd(false);
                       if (DialogStyle.appName.equals("FotoCollage")){
                           loadFacebookNativeAd();
                       }else {
                           loadFallbackAd();
                       }
                    } else {
                        showSquareQuickAd(false);
                        loadFallbackAd();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showSquareQuickAd(false);
                }

            }else {
                updateVipBackground();
            }
        }catch (Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Purchased or subscribed users get the VIP background with the ad, pro and close views
     * hidden; everyone else gets the grey background. It runs on every onResume and after a
     * subscription result, and the else branch does not show again any views the VIP branch hid.
     */
    private void updateVipBackground(){
        if ((PreferenceUtil.getBoolean(FotoCollageApplication.context,PreferenceUtil.Key.ISBUY_AD,false)||SubHelp.isSub(FotoCollageApplication.context))){
            Glide.with(getApplicationContext()).load(R.drawable.vipbackground).into(((ImageView)findViewById(R.id.vip_bg)));
            findViewById(R.id.scroll).setBackgroundColor(Color.WHITE);
            findViewById(R.id.vip_bg).setVisibility(View.VISIBLE);
            findViewById(R.id.ads).setVisibility(View.GONE);
            findViewById(R.id.fl_pro).setVisibility(View.GONE);
            findViewById(R.id.close_ad).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.vip_bg).setVisibility(View.GONE);
            findViewById(R.id.scroll).setBackgroundColor(0XFFF0F0F0);
        }
    }

    /**
     * get all share views
     */
    private void setupShareViews() {
        rootLayout = findViewById(R.id.root_layout);

        // Taps run a save only while saveEnabled is true, and the flag is cleared before
        // triggerSave so a second tap during a save is ignored.
        View view = findViewById(R.id.save_rl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存图片
                if (saveEnabled) {
                    EventLogger.logEvent("Click Save Button");
                    saveEnabled = false;
                    triggerSave();
                }
            }
        });

        ViewUtils.addClickEffect(view);

        TextView save_tv=(TextView)findViewById(R.id.save_tv);
        save_tv.setTypeface(FotoCollageApplication.typeface);

        TextView save_tv_2=(TextView)findViewById(R.id.save_tv_2);
        save_tv_2.setTypeface(FotoCollageApplication.typeface);

        TextView share_to_tv=(TextView)findViewById(R.id.share_to_tv);
        share_to_tv.setTypeface(FotoCollageApplication.typeface);

        closeAdContainer = (FrameLayout) findViewById(R.id.close_ad);
        shareToMessage =  (ImageView)findViewById(R.id.share_to_message);
        shareToWhatsApp = (ImageView)findViewById(R.id.share_to_whats);
        shareToInstagram = (ImageView)findViewById(R.id.share_to_ins);
        shareToOther = (ImageView)findViewById(R.id.share_to_other);
        shareToFacebook = (ImageView)findViewById(R.id.share_to_facebook);
        shareToFacebookIcon = (ImageView)findViewById(R.id.share_to_facebook_newicon);

        ViewUtils.addClickEffect(shareToMessage);
        ViewUtils.addClickEffect(shareToWhatsApp);
        ViewUtils.addClickEffect(shareToInstagram);
        ViewUtils.addClickEffect(shareToOther);
        ViewUtils.addClickEffect(shareToFacebook);


        shareToMessage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareOption(1);
            }
        });
        shareToWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareOption(2);
            }
        });
        shareToInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareOption(4);
            }
        });
        shareToOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareOption(0);
            }
        });
        shareToFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "CollageMaker" the Facebook slot is reused for the shareToFotoPlay path
                // (code 7), matching the image swap in onStart.
                if (DialogStyle.appName.equals("CollageMaker")){
                    handleShareOption(7);//share fotoplay
                }else {
                    handleShareOption(3);
                }
            }
        });

        proButton = findViewById(R.id.btn_pro);
        ViewUtils.startProAnimation(proButton, this);
        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code lets onActivityResult recognise this screen's result and switch
                // to the VIP look.
                startActivityForResult(new Intent(ShareActivity.this, SubActivity.class), SubActivity.subRequestCode);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View  layout = inflater.inflate(R.layout.share_ad_close, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(ScreenUtils.dip2px(this,10), ScreenUtils.dip2px(this,0), ScreenUtils.dip2px(this,10), ScreenUtils.dip2px(this,0));




        // The thumbnail only reacts once a save has produced savedPath; before that, taps do
        // nothing.
        saveImage = (ImageView)findViewById(R.id.save_image);
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(savedPath!=null){
                    // Long pictures open outputUri in a system viewer with read permission
                    // granted; other images go to SharePhotoActivity with the path as the
                    // "shareUri" extra and the uri as intent data.
                    if(LongpicActivity.islongpic){
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,outputUri);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                        intent.setDataAndType(outputUri, "image/*");
                        Logger.log(savedPath);
                        Logger.log(outputUri);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(ShareActivity.this, SharePhotoActivity.class);
                        intent.putExtra("shareUri",savedPath);
                        intent.setData(outputUri);
                        startActivity(intent);
                    }
                }
            }
        });

        adViewContainer = (FrameLayout) rootLayout.findViewById(R.id.ad_view);

        shareDialog = new ShareDialog(ShareActivity.this, R.style.MyShareDialog);

        findViewById(R.id.save_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Before going home, static editing state owned by other screens is cleared (brush
        // history, sticker renderable, crop state and the gallery selection) so the next session
        // starts empty.
        findViewById(R.id.save_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateCollageActivity.mBrushHistroyList = null;
                TemplateCollageActivity.mBrushStickerRenderable = null;
                CropImageView.c_3 = null;
                GalleryActivity.uriList.clear();

                // Each known app name launches its own home action with NEW_TASK and CLEAR_TASK,
                // which clears the back stack; for an unknown name nothing is launched and this
                // screen stays, though the event below is still logged.
                if (FotoCollageApplication.getAppName().equals("CollageMaker")) {
                    Intent intent = new Intent();
                    intent.setAction("collagemaker_index").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    ShareActivity.this.finish();
                } else if (FotoCollageApplication.getAppName().equals("PhotoEditor")) {
                    Intent intent = new Intent();
                    intent.setAction("photoeditor_index").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    ShareActivity.this.finish();
                } else if (FotoCollageApplication.getAppName().equals("FotoCollage")) {
                    Intent intent = new Intent();
                    intent.setAction("fotocollage_index").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    ShareActivity.this.finish();
                } else if (FotoCollageApplication.getAppName().equals("InSquare")) {
                    Intent intent = new Intent();
                    intent.setAction("insquare_index").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    ShareActivity.this.finish();
                } else if (FotoCollageApplication.getAppName().equals("YouCollage")) {
                    Intent intent = new Intent();
                    intent.setAction("youcollage_index").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    ShareActivity.this.finish();
                }

                EventLogger.logEvent("Share - back home");
            }
        });
        ViewUtils.addClickEffect(findViewById(R.id.save_back_home));
        ViewUtils.addClickEffect(findViewById(R.id.close_ad));

        // The pro sticker art depends on the app name, as the Facebook slot image does.
        proImage = findViewById(R.id.pro_image);
        if (DialogStyle.appName.equals("CollageMaker")){
            proImage.setImageResource(R.drawable.img_sticker_collage_pro_black);
        }else {
            proImage.setImageResource(R.drawable.img_sticker_pro_black);
        }
        View awardAd = inflater.inflate(R.layout.share_award_ad, null);

        TextView awardName = (TextView) awardAd.findViewById(R.id.award_name);
        awardName.setTypeface(FotoCollageApplication.typeface);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dip2px(FotoCollageApplication.context,10);
        params.rightMargin = ScreenUtils.dip2px(FotoCollageApplication.context,10);
    }
    /**
     * Switches RateHelper to mode 1 and asks it to show a rating prompt whose feedback choice
     * opens mail feedback; the post-save step shows the interstitial only when this returns false.
     */
    private boolean showFeedbackDialog() {

        RateHelper.setMode(1);
        return RateHelper.showRate(this, new FeedbackListener() {
            @Override
            public void startFeedback() {
                SetingActivity.toMailFeedback(ShareActivity.this);
            }
        });
    }
    /**
     * Runs on every start, so the share icons are loaded again through Glide bound to this
     * activity; "CollageMaker" shows the alternate image and its badge icon in the Facebook slot.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (DialogStyle.appName.equals("CollageMaker")){
            Glide.with(this).load(R.drawable.fotoplay_img).into(shareToFacebook);
            shareToFacebookIcon.setVisibility(View.VISIBLE);
        }else {
            Glide.with(this).load(R.drawable.facebook_img).into(shareToFacebook);
        }
        Glide.with(this).load(R.drawable.what_img).into(shareToWhatsApp);
        Glide.with(this).load(R.drawable.other_img).into(shareToOther);
        Glide.with(this).load(R.drawable.ins_img).into(shareToInstagram);
        Glide.with(this).load(R.drawable.message_img).into(shareToMessage);
    }

    /**
     * Checks the VIP state again on each resume, so a purchase or subscription made on another
     * screen takes effect on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adLifecycleHelper != null) adLifecycleHelper.resume();


        updateVipBackground();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adLifecycleHelper != null) adLifecycleHelper.pause();
    }

    /**
     * The static bitmap reference is dropped without recycling it, so a later ShareActivity opened
     * without a new bitmap takes the error path in onCreate.
     */
    @Override
    public void onDestroy() {
        if (BitmapHolder.shareBitmap != null && !BitmapHolder.shareBitmap.isRecycled()) {
            BitmapHolder.shareBitmap = null;
        }

        if (adLifecycleHelper != null) adLifecycleHelper.destroy();
        if (bannerAdView != null) bannerAdView.destroy();
        // The Facebook ad is static and outlives this screen, so its registered views and listener
        // are detached here, keeping its callbacks away from this destroyed activity's views.
        if (facebookNativeAd != null) {
            facebookNativeAd.unregisterView();
            facebookNativeAd.setAdListener(null);
        }

        super.onDestroy();
    }

    /**
     * load native ad for ShareActivity
     */
    private void loadNativeAd() {

            if (FotoCollageApplication.getAppName().equals("CollageMaker")) {
                MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            } else  {
                MobileAds.initialize(this, AdUnitKeys.getInstance().getKey("Appkey"));
            }

            String key = FotoCollageApplication.getAppName().equals("CollageMaker") ?
                    "YOUR_NATIVE_AD_UNIT_ID" : AdUnitKeys.getInstance().getKey("saveNativekey");
            // When AdUnitKeys.enabled is true, the alternate unit id replaces whichever key was
            // chosen above.
            new AdLoader.Builder(FotoCollageApplication.context,
                    AdUnitKeys.enabled? "YOUR_ALT_NATIVE_AD_UNIT_ID": key
            )
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                          @Override
                          public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                              FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                      ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.WRAP_CONTENT);
                              layoutParams.leftMargin = ScreenUtils.dip2px(FotoCollageApplication.context,10);
                              layoutParams.rightMargin = ScreenUtils.dip2px(FotoCollageApplication.context,10);
                              UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.share_view_nativead, null);
                              // The filled native view replaces whatever the container holds,
                              // including the promo placed in onCreate.
                              if (populateUnifiedAd(unifiedNativeAd, adView)) {
                                  adViewContainer.removeAllViews();
                                  adViewContainer.addView(adView, layoutParams);
                              } else {
                                  showBackupAd();
                              }
                          }
                      }
                    ).withAdListener(new AdListener() {
                        @Override
                        public void onAdImpression() {
                            // Only on an impression does the close button appear and the no-ad
                            // placeholder get hidden, so a loaded but unseen ad leaves both as
                            // they were.
                            closeAdContainer.setVisibility(View.VISIBLE);

                            findViewById(R.id.yc_no_ad_view).setVisibility(View.GONE);
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Logger.log(errorCode);
                            showBackupAd();
                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }
                    }
                    )
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                            .build())
                    .build()
                    .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Populates a {@link UnifiedNativeAdView} with the data from a {@link UnifiedNativeAd}.
     *
     * @param unifiedNativeAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private boolean populateUnifiedAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        // Locate the media adView that was inflated in the layout.
        MediaView mediaAdView = (MediaView)adView.findViewById(R.id.ad_media);

        // The media view is animated with the share_ad animation as soon as it is found, before
        // any asset is bound.
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.share_ad);
        mediaAdView.startAnimation(animation);

        adView.setMediaView(mediaAdView);


        // On low-end devices or API 19 and below, the shimmer container is hidden and the second
        // container shown in its place.
        if (FotoCollageApplication.lowDevice || Build.VERSION.SDK_INT <=19){
            adView.findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
            adView.findViewById(R.id.shimmer_view_container_2).setVisibility(View.VISIBLE);
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }



        // Called after every asset view has been assigned, so the SDK sees the full set of views
        // when the ad is attached.
        adView.setNativeAd(unifiedNativeAd);


        return true;
    }

    /**
     * Online and not limited: makes the ad container visible and loads a banner into
     * fl_adplaceholder, silently giving up if that throws. When NetworkUtil.isLimited reports true
     * nothing is loaded; offline, the promo is shown again.
     */
    protected void showBackupAd() {
            if (NetworkUtil.isConnected(FotoCollageApplication.context)) {
                    if (NetworkUtil.isLimited(this)) return;

                    try {
                    adViewContainer.setVisibility(View.VISIBLE);
                    loadBannerAd((FrameLayout)findViewById(R.id.fl_adplaceholder));
                } catch (Exception ex) {
                    return;
                }
            } else {

                Logger.mark();
                showSquareQuickAd(false);
                return;
            }
    }

    /**
     * Creates a new banner AdView for the "saveBanner" unit, adds it to the placeholder and hands
     * it to configureBannerAd for sizing and loading; bannerAdView keeps the latest one for
     * onDestroy.
     */
    protected void loadBannerAd(FrameLayout placeholder) {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        MobileAds.initialize(this, AdUnitKeys.getInstance().getKey("Appkey"));
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(AdUnitKeys.getInstance().getKey("saveBanner"));
        placeholder.setVisibility(View.VISIBLE);
        placeholder.addView(bannerAdView);
        configureBannerAd();
    }

    /**
     * Sizes the banner to the screen width minus twenty size1 dimensions, converted to dp, with a
     * fixed height of 360 dp. Example: 1080 px wide, density 3 and size1 of 3 px gives (1080 - 60)
     * / 3 = 340, so a 340 x 360 dp banner.
     */
    private void configureBannerAd() {

        computeAdSize();
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels-getResources().getDimension(R.dimen.size1) * 20;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        final AdSize adSize = new AdSize(adWidth, 360);
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
        // The listener only logs the banner's events; a failed banner triggers no further
        // fallback.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.v("AdmobAdLoder", "onAdFailedToLoad" + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.v("AdmobAdLoder", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                Log.v("AdmobAdLoder", "onAdClosed");
            }

            @Override
            public void onAdLeftApplication() {
                Log.v("AdmobAdLoder", "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {

            }
        });
    }

    /**
     * Converts the full screen width to dp and asks for an anchored adaptive banner of that width,
     * logging width, density and the size1 margin along the way. Example: 1080 px at density 2.625
     * gives an adWidth of 411.
     */
    private AdSize computeAdSize() {


        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        Logger.log("width:"+widthPixels);
        Logger.log("width:"+density);
        Logger.log("width:"+getResources().getDimension(R.dimen.size1) * 20);

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shows ad_view with a promo for one of two apps and keeps the close button hidden. retry
     * marks the one retry after running out of memory.
     */
    private void showSquareQuickAd(boolean retry) {

        try {
            // The container is shown and the close button hidden before the early return, so for
            // "YouCollage", or when both packages are installed, the container is visible but gets
            // no promo.
            this.findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
            closeAdContainer.setVisibility(View.INVISIBLE);
            // The two install checks pick the promo: if the first package is missing its promo is
            // shown; if it is installed, the second promo is shown with its own image, icon, title
            // and body text.
            Boolean installSquareQuick =PackageUtil.isInstalled(this, "nocrop.photoeditor.squarequick");
            Boolean installImageDownlaod = PackageUtil.isInstalled(this, "image.download.repost.imagedownloaderforinstagram");

            if (FotoCollageApplication.getAppName().equals("YouCollage") ||installSquareQuick&&installImageDownlaod){
                return;
            }


            View layout = ((LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_my_squarequick_ad, null);

            FrameLayout squareQuickButton = layout.findViewById(R.id.facebook_button_downloader);
            FrameLayout squareButton = layout.findViewById(R.id.facebook_button_square);

            ImageView img = layout.findViewById(R.id.square_img);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!installSquareQuick){
                Glide.with(getApplicationContext()).load(R.drawable.img_share_squarequick_ad).into(img);
                squareButton.setVisibility(View.VISIBLE);
            }else {
                Glide.with(getApplicationContext()).load(R.drawable.img_share_download_ad).into(img);
                Glide.with(getApplicationContext()).load(R.drawable.image_donwload).into(((ImageView)layout.findViewById(R.id.square_icon)));
                ((TextView)(layout.findViewById(R.id.square_title))).setText("Image Downloader For Instagram");
                ((TextView)(layout.findViewById(R.id.square_body))).setText("Best Video downloader and Repost videos & photos for Instagram without login.");
                squareQuickButton.setVisibility(View.VISIBLE);
            }

            TextView squarequickInstall=layout.findViewById(R.id.squarequick_install);
            squarequickInstall.setTypeface(FotoCollageApplication.typeface);

            TextView title=layout.findViewById(R.id.square_title);
            title.setTypeface(FotoCollageApplication.typeface);

            TextView body=layout.findViewById(R.id.square_body);
            body.setTypeface(FotoCollageApplication.typeface);

            // On low-end devices or API 19 and below, the shimmer container is swapped for the
            // static container that matches the chosen promo.
            if (FotoCollageApplication.lowDevice || Build.VERSION.SDK_INT <=19){
                layout.findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
                if (!installSquareQuick){
                    layout.findViewById(R.id.shimmer_view_container_2).setVisibility(View.VISIBLE);
                }else {
                    layout.findViewById(R.id.shimmer_view_container_3).setVisibility(View.VISIBLE);
                }

            }

            // The image, the icon and the install button all pass the same package chosen above to
            // PackageUtil.openMarket.
            layout.findViewById(R.id.square_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!installSquareQuick){
                        PackageUtil.openMarket(FotoCollageApplication.context, "nocrop.photoeditor.squarequick");
                    }else {
                        PackageUtil.openMarket(FotoCollageApplication.context, "image.download.repost.imagedownloaderforinstagram");
                    }
                }
            });
            layout.findViewById(R.id.square_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!installSquareQuick){
                        PackageUtil.openMarket(FotoCollageApplication.context, "nocrop.photoeditor.squarequick");
                    }else {
                        PackageUtil.openMarket(FotoCollageApplication.context, "image.download.repost.imagedownloaderforinstagram");
                    }
                }
            });
            ViewUtils.addClickEffect(layout.findViewById(R.id.fragment_install));
            layout.findViewById(R.id.fragment_install).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!installSquareQuick){
                        PackageUtil.openMarket(FotoCollageApplication.context, "nocrop.photoeditor.squarequick");
                    }else {
                        PackageUtil.openMarket(FotoCollageApplication.context, "image.download.repost.imagedownloaderforinstagram");
                    }
                }
            });

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = ScreenUtils.dip2px(FotoCollageApplication.context,10);
            params.rightMargin = ScreenUtils.dip2px(FotoCollageApplication.context,10);
            // The promo replaces what the container holds, as the native ad path does, so a
            // second showing (the offline fallback) does not stack a second promo.
            adViewContainer.removeAllViews();
            adViewContainer.addView(layout, params);

        }catch (OutOfMemoryError error){
            System.gc();
            if (!retry) showSquareQuickAd(true);
        }

    }

    // On one specific SDK version only the banner path is used instead of the native ad.
    private void loadFallbackAd() {
        // The version is compared exactly, so only devices on bannerSdkVersion take the banner
        // path and every other version loads the native ad; this is also the path a Facebook ad
        // error takes.
        if (Build.VERSION.SDK_INT == FotoCollageApplication.bannerSdkVersion) {
            showBackupAd();
        } else {
            loadNativeAd();
        }
    }

    /**
     * 100 is the save code, kept apart from the share codes 0 to 7.
     */
    public void triggerSave() {
        handleShareOption(100);
    }
    /**
     * Codes 0 to 7 each call one share helper and log an Answers "Share" event named after its
     * target; any other code except 100 does nothing and logs nothing.
     */
    public void handleShareOption(int shareId) {

        if (shareId != 100 ) {

            switch (shareId) {
                case 0:
                    shareToMore();
                    Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "More"));
                    break;
                case 1:
                    shareToMessenger();
                    Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "Messenger"));
                    break;
                case 2:
                    shareToWhatsAppApp();
                    Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "WhatsApp"));
                    break;
                case 3:
                    shareToFacebookApp();
                    Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "Facebook"));
                    break;
                case 4:
                    shareToInstagramApp();
                    Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "Ins"));
                    break;
                case 5:
                    shareToTwitter();
                    Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "Twitter"));
                    break;
                case 6:
                    shareToMail();
                    Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "Mail"));
                    break;
                case 7:
                    shareToFotoPlay();
                    Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "FotoPlay"));
                    break;
            }

        } else {
            // 保存图片
            try {
                // Only exceptions thrown while the save starts are caught here; they show the
                // failure toast and re-enable the save button, while later failures arrive through
                // onSaveFail.
                saveImageToGallery();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getText(R.string.warning_failed_save), Toast.LENGTH_LONG).show();
                saveEnabled = true;
            }

            // The "Save" event is logged on every save attempt, whether or not it failed.
            Answers.getInstance().logCustom(new CustomEvent("Share").putCustomAttribute("share", "Save"));
        }
    }

    /**
     * Shows the back-home button at once, picks PNG when TemplateCollageActivity.ispng is set and
     * JPEG otherwise, and has BitmapSaver write to the app directory, reporting through the
     * callback below.
     */
    public void saveImageToGallery() {

        EventLogger.logEvent("Save process - saving");
        findViewById(R.id.save_back_home).setVisibility(View.VISIBLE);

        Bitmap.CompressFormat format=TemplateCollageActivity.ispng ?Bitmap.CompressFormat.PNG: Bitmap.CompressFormat.JPEG;
        BitmapSaver.save(this,BitmapHolder.shareBitmap, SaveDir.APPDIR,format,new SaveCallback(){
            @Override
            public void onSaveDone(String path, Uri uri) {

                // Both fields are stored before the UI work is posted, so the thumbnail click can
                // use them as soon as the posted work runs.
                savedPath = path;

                outputUri=uri;

                EventLogger.logEvent("Save process - Save Path : " + savedPath);

                handler.post(new Runnable() {
                    public void run() {
                        // A done callback with a null path changes nothing on screen.
                        if (savedPath != null) {
                            findViewById(R.id.save_image_mask).setVisibility(View.VISIBLE);
                            findViewById(R.id.save_rl).setVisibility(View.INVISIBLE);
                            findViewById(R.id.save_rl_2).setVisibility(View.VISIBLE);

                            TextView text=(TextView)findViewById(R.id.save_tv);
                            text.setTypeface(FotoCollageApplication.typeface);
                            text.setText(getString(R.string.saved));

                            EventLogger.logEvent("Save process - Save Done");
                            Toast.makeText(ShareActivity.this, getString(R.string.save) + ":" + savedPath,Toast.LENGTH_SHORT).show();
                            // After one second, a rating prompt is tried first; the interstitial
                            // is shown only if no prompt appeared and the user has neither the
                            // ad-removal purchase nor a subscription. Low-end devices below API 19
                            // skip both.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (FotoCollageApplication.lowDevice && Build.VERSION.SDK_INT <19) return;

                                    if (showFeedbackDialog()) {
                                    }else  if (!PreferenceUtil.getBoolean(FotoCollageApplication.context, PreferenceUtil.Key.ISBUY_AD, false)&&!SubHelp.isSub(FotoCollageApplication.context)){

                                        AdManager.getInstance().show();
                                    }
                                }
                            },1000);

                        }
                    }

                });
            }

            @Override
            public void onSaveFail(final Exception e) {
                e.printStackTrace();

                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(ShareActivity.this, getText(R.string.warning_failed_save), Toast.LENGTH_LONG).show();
                        EventLogger.logEvent("Save process - Save Failed");
                        saveEnabled = true;
                    }
                });

            }
        });
    }

    /**
     * 分享到Instagram
     */
    public void shareToInstagramApp() {
        // The Instagram helper gets the current bitmap with its flag set to true.
        InstagramShare.share(this, BitmapHolder.shareBitmap, true);
    }

    /**
     * 分享到更多
     */
    public void shareToMore() {
        // Hands the current bitmap to the generic share helper.
        MoreShare.share(this, BitmapHolder.shareBitmap);
    }

    /**
     * 分享到FaceBook
     */
    public void shareToFacebookApp() {
            // Hands the current bitmap to the Facebook share helper.
            FacebookShare.shareToFacebook(this, BitmapHolder.shareBitmap);
    }

    /**
     * 分享到FotoPlay
     */
    private void shareToFotoPlay() {
        // If the package is not installed, its store page is opened instead of sharing the bitmap.
        if (!PackageUtil.isInstalled(this,"videoeditor.videomaker.slideshow.fotoplay")){
           PackageUtil.openMarket(FotoCollageApplication.context,"videoeditor.videomaker.slideshow.fotoplay");
        }else {
            FotoPlayShare.share(this, BitmapHolder.shareBitmap);
        }
    }

    /**
     * 分享到Messenger
     */
    public void shareToMessenger() {
        // Uses the Messenger entry of the same FacebookShare helper.
        FacebookShare.shareToMessenger(this, BitmapHolder.shareBitmap);
    }

    /**
     * 分享到Twitter
     */
    public void shareToTwitter() {
        // Sends to the package through AppShare with the "sharetw" tag and the text from
        // ShareText, along with the bitmap.
        AppShare.shareToApp(this, PackageNames.TWITTER, "sharetw", ShareText.getShareText(this),
                BitmapHolder.shareBitmap);
    }

    /**
     * 分享到Mail
     */
    public void shareToMail() {
        // Hands the current bitmap to the mail share helper.
        MailShare.share(this, BitmapHolder.shareBitmap);
    }

    /**
     * 分享到WhatsApp
     */
    public void shareToWhatsAppApp() {
        // Uses the same AppShare route and "sharetw" tag as shareToTwitter, aimed at a different
        // package.
        AppShare.shareToApp(this, PackageNames.WHATSAPP, "sharetw", ShareText.getShareText(this),
                BitmapHolder.shareBitmap);
    }

    /**
     * API 12 to 18 hides the navigation and status bars; API 19 and up also sets IMMERSIVE_STICKY,
     * so a swipe shows the bars only briefly before they hide again. API 11 and below is left
     * alone.
     */
    protected void applySystemUiFlags() {
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }
    }
    /**
     * Static preload using the application context, so the ad can outlive any activity; it loads
     * and downloads media only when no ad exists, so a second call finds the field set and does
     * nothing.
     */
    public static void preloadFacebookAd(){
        if (facebookNativeAd==null){
            facebookNativeAd =
                    new NativeAd(FotoCollageApplication.context, "YOUR_FACEBOOK_PLACEMENT_ID");
            facebookNativeAd.loadAd();
            facebookNativeAd.downloadMedia();
        }
    }
    /**
     * Reuses the preloaded ad or creates and loads one, then sets a listener that replaces any
     * earlier one: media arrival binds the ad and reveals the close button, and an error falls
     * back to loadFallbackAd.
     */
    private void loadFacebookNativeAd() {

        facebookAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        // Instantiate a NativeAd object.
        if (facebookNativeAd==null){
            facebookNativeAd =
                    new NativeAd(FotoCollageApplication.context, "YOUR_FACEBOOK_PLACEMENT_ID");
            facebookNativeAd.loadAd();
        }


        // Set a listener to get notified on changes or when the user interact with the ad.
        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

                // Ignores events for any ad other than the current static one, so a callback for
                // an older ad cannot bind stale content.
                if (facebookNativeAd==null||facebookNativeAd!=ad) return;

                closeAdContainer.setVisibility(View.VISIBLE);

                bindFacebookAd(facebookNativeAd);
                EventLogger.logEvent("AD - facebook done");
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The promo stays in place and the fallback chain runs, a banner on
                // bannerSdkVersion and an AdMob native ad otherwise.
                loadFallbackAd();
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression callback
            }
        });

        // Download the ad's media.
        facebookNativeAd.downloadMedia();
    }

    /**
     * Unregisters the ad first, since the static ad may still be bound to an earlier screen's
     * views, then hides adViewContainer so the promo gives way to the Facebook layout. It fills
     * the texts, registers media, icon and R.id.fl as clickable, and swaps in a listener that acts
     * only on impression.
     */
    public synchronized void bindFacebookAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        facebookAdLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        View adView = inflater.inflate(R.layout.native_ad_facebook_share, null);
        adViewContainer.setVisibility(View.GONE);
        // Add the Ad view into the ad container.

        facebookAdLayout.addView(adView);

        //UI and Data
        LinearLayout adChoicesContainer =  adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is built against the outer NativeAdLayout and placed first in the
        // choices container after that container is emptied.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, facebookAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView,0);

        facebookAdIcon = (ImageView)adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView)adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia =(com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody =(TextView) adView.findViewById(R.id.native_ad_body);
        TextView nativeAdCallToAction =(TextView) adView.findViewById(R.id.native_ad_call_to_action);
        View clickBodyView = findViewById(R.id.fl);

        adIconBackground =adView.findViewById(R.id.iv);
        // A colour computed by an earlier instance is applied at once, before this ad's own
        // impression computes it again.
        if (adBackgroundColor!=0)
            adIconBackground.setBackgroundColor(adBackgroundColor);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        nativeAdCallToAction.setVisibility(View.VISIBLE);

        nativeAdCallToAction.setTextColor(Color.WHITE);
        // The visibility set a few lines up is overwritten here, so hasCallToAction alone decides
        // whether the button shows.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(clickBodyView);
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, facebookAdIcon, clickableViews);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                try {
                    // The cast fails when the icon drawable is not a BitmapDrawable; the catch
                    // then leaves the background colour and the close button as they were.
                    Bitmap bitmap = ((BitmapDrawable)facebookAdIcon.getDrawable()).getBitmap();
                    // Palette falls back to the blue_classic colour when it finds no light muted
                    // swatch; the result is stored in the static field so later screens start with
                    // it.
                    adBackgroundColor=Palette.from(bitmap).generate().getLightMutedColor(ContextCompat.getColor(ShareActivity.this, R.color.blue_classic));
                    adIconBackground.setBackgroundColor( adBackgroundColor);
                    closeAdContainer.setVisibility(View.VISIBLE);
                }catch (Exception e){e.printStackTrace();
                }
            }
        });

    }

}
