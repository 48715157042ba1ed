/*
 * Unlocks content after a rewarded video, falling back to an interstitial ad. onCreate checks the
 * shop, sticker, brush, background, theme and pattern extras in that order, and the first
 * non-empty one picks a rewarded unit and a fallback interstitial unit through AdUnitKeys. The
 * video shows itself as soon as it loads. If it fails to load, the interstitial is shown or loaded
 * instead, and a no-ad popup appears if that also fails for a reason other than the network.
 * closeAndReturn runs after a rewarded close, an interstitial close or leaving the popup. It sets
 * a result or opens the sticker or brush screen, depending on the flow flag.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.debug.log.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.ads.AdUnitKeys;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.materials.Sticker;

/**
 * 激励视频 / 插页广告
 */

public class RewardedActivity extends Activity implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Keys read from the intent; only the first non-empty one, in the order onCreate checks them,
     * decides the ad units and the flow.
     */
    String stickerKey, brushStickerKey, bgKey, shopKey;
    String themeKey, patternKey;
    PopupWindow noAdPopup;
    View noAdView;
    private View closeView;
    private Context context;
    private View parentView;
    /**
     * Read once, when the activity is created, and used for both MobileAds.initialize calls.
     */
    private String appKey = AdUnitKeys.getInstance().getKey("Appkey");
    private String adUnitId = null;
    private String fallbackAdUnitId = null;
    /**
     * At most one flag is set in onCreate. The shop flow sets none, so closeAndReturn gives it
     * result code 1002, like a launch with no key at all.
     */
    boolean isBgFlow = false;
    boolean isStickerFlow = false;
    boolean isBrushFlow = false;
    boolean isThemeFlow = false;
    boolean isPatternFlow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载并显示激励视频广告
        setContentView(R.layout.activity_rewarded);
        context = this;

        // Translucent navigation is applied from API 21, except on API 26.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT != 26) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        closeView = findViewById(R.id.fl_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        parentView = findViewById(R.id.parent);

        // The rewarded video ad is a shared instance, so this activity registers itself as its
        // listener.
        MobileAds.initialize(this, appKey);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        stickerKey = getIntent().getStringExtra("stickerkey");
        brushStickerKey = getIntent().getStringExtra("brush_stickerkey");
        bgKey = getIntent().getStringExtra("bgkey");
        themeKey = getIntent().getStringExtra("themekey");
        shopKey = getIntent().getStringExtra("shopkey");
        patternKey = getIntent().getStringExtra("patternkey");

        // A shop key takes precedence over every other key.
        if (!TextUtils.isEmpty(shopKey)) {
            adUnitId = AdUnitKeys.getInstance().getKey(shopKey);
            fallbackAdUnitId = AdUnitKeys.getInstance().getKey("shop_chaping");
        } else {
            if (!TextUtils.isEmpty(stickerKey)) {
                Sticker sticker = Sticker.valueOf(stickerKey);
                adUnitId = AdUnitKeys.getInstance().getKey(sticker.getStickerKey());
                fallbackAdUnitId = AdUnitKeys.getInstance().getKey("sticker_chaping");
                isStickerFlow = true;
            } else if (!TextUtils.isEmpty(brushStickerKey)) {
                BrushSticker sticker = BrushSticker.valueOf(brushStickerKey);
                adUnitId = AdUnitKeys.getInstance().getKey(sticker.getStickerKey());
                fallbackAdUnitId = AdUnitKeys.getInstance().getKey("bg_chaping");
                isBrushFlow = true;
            } else if (!TextUtils.isEmpty(bgKey)) {
                adUnitId = AdUnitKeys.getInstance().getKey(bgKey);
                fallbackAdUnitId = AdUnitKeys.getInstance().getKey("bg_chaping");
                isBgFlow = true;
            } else if (!TextUtils.isEmpty(themeKey)) {
                adUnitId = AdUnitKeys.getInstance().getKey(themeKey);
                fallbackAdUnitId = AdUnitKeys.getInstance().getKey("theme_chaping");
                isThemeFlow = true;
            } else if (!TextUtils.isEmpty(patternKey)) {
                adUnitId = AdUnitKeys.getInstance().getKey(patternKey);
                fallbackAdUnitId = AdUnitKeys.getInstance().getKey("bg_chaping");
                isPatternFlow = true;
            }
        }

        // With no usable key, the rewarded unit falls back to the entry stored under "themekey".
        if (adUnitId == null) {
            adUnitId = AdUnitKeys.getInstance().getKey("themekey");
        }

        // The interstitial unit likewise falls back to "theme_chaping".
        if (fallbackAdUnitId == null) {
            fallbackAdUnitId = AdUnitKeys.getInstance().getKey("theme_chaping");
        }

        // When AdUnitKeys.enabled is set, both looked-up units are replaced by fixed ids.
        if (AdUnitKeys.enabled) {
            adUnitId = "ca-app-pub-0000000000000000/0000000000";
            fallbackAdUnitId = "ca-app-pub-0000000000000000/1111111111";
        }

        Logger.log("广告奖励：" + adUnitId);
        Logger.log("广告补充：" + fallbackAdUnitId);

        // The interstitial is set up before the video starts loading, so it exists when a load
        // failure calls showInterstitialAd.
        initInterstitialAd();
        loadRewardedAd();
    }

    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                .putCustomAttribute("VideoAd", "create"));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The video is shown as soon as it loads, with no user action.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                .putCustomAttribute("VideoAd", "AdOpened"));
    }

    @Override
    public void onRewardedVideoStarted() {
        // Hides the placeholder layout once playback begins.
        parentView.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                .putCustomAttribute("VideoAd", "AdClosed"));
        // Only a video that has granted its reward leads to closeAndReturn; closing it earlier
        // just finishes with no result set.
        if (rewarded) {
            closeAndReturn();
        } else {
            finish();
        }
    }

    /**
     * Set by onRewarded and read when the video is closed.
     */
    private boolean rewarded = false;

    @Override
    public void onRewarded(RewardItem reward) {
        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                .putCustomAttribute("VideoAd", "onRewarded"));
        rewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Logger.logWithTag("RewardedActivity", "onRewardedVideoAdLeftApplication: ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("RewardedActivity", "onRewardedVideoAdFailedToLoad: code========" + i);
        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                .putCustomAttribute("VideoAd", "AdFailedcode========" + i));
        // A rewarded load failure switches to the interstitial fallback.
        reloadAd();
    }

    private InterstitialAd interstitialAd;

    private void reloadAd() {
        showInterstitialAd();
    }

    private void showInterstitialAd() {
        // A loaded interstitial is shown now; otherwise a load is started, and onAdLoaded in the
        // listener shows it when ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.show();
        }
    }

    private void initInterstitialAd() {
        MobileAds.initialize(this, appKey);
        interstitialAd = new InterstitialAd(this);
        // The fallback unit chosen in onCreate must already be set here.
        interstitialAd.setAdUnitId(fallbackAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the interstitial unlocks the content, without the reward check the video
                // needs.
                closeAndReturn();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Logger.logWithTag("RewardedActivity", "onAdFailedToLoad: code=======" + i);
                // A network error shows a toast and finishes with no result; any other failure
                // opens the no-ad popup, whose close still unlocks.
                if (i == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    Toast.makeText(RewardedActivity.this, R.string.check_net, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    showNoAdPopup();
                }
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("RewardedActivity", "onRewardedVideoCompleted: ");
    }

    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * 返回
     */
    private void closeAndReturn() {
        // Background, theme and pattern flows return RESULT_OK to the caller. Sticker and brush
        // flows instead start their screen with the key as the "type" extra. Any other flow
        // returns code 1002.
        if (isBgFlow) {
            setResult(RESULT_OK);
        } else if (isStickerFlow) {
            Intent intent = new Intent(this, StickerActivity.class);
            intent.putExtra("type", stickerKey);
            startActivity(intent);
        } else if (isBrushFlow) {
            Intent intent = new Intent(this, StickerForBrush.class);
            intent.putExtra("type", brushStickerKey);
            startActivity(intent);
        } else if (isThemeFlow) {
            setResult(RESULT_OK);
        } else if (isPatternFlow) {
            setResult(RESULT_OK);
        } else {
            setResult(1002, new Intent());
        }
        finish();
        // Called after finish so that this exit fades instead of using the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Releases the rewarded ad for this activity; the interstitial's listener is detached so
        // it no longer points at this activity.
        rewardedVideoAd.destroy(this);
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }

        super.onDestroy();
    }

    /**
     * 显示暂无广告弹窗
     */
    public void showNoAdPopup() {
        // The popup is built once and then reused. It fills the screen with a transparent
        // background, and its close button dismisses it and unlocks just as a finished ad does.
        if (noAdPopup == null) {
            noAdView = LayoutInflater.from(this).inflate(R.layout.no_ad, null);
            noAdView.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noAdPopup.dismiss();
                    closeAndReturn();
                }
            });
            noAdPopup = new PopupWindow(noAdView);
            noAdPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            noAdPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            noAdPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noAdPopup.setOutsideTouchable(true);
            noAdPopup.setTouchable(true);

            // Hides the placeholder layout behind the popup.
            parentView.setVisibility(View.GONE);
        }

        // The popup is not shown while the activity is finishing.
        if (!((Activity) context).isFinishing()) {
            noAdPopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Once the popup has been created, Back dismisses it and unlocks like its close
            // button; otherwise Back is handled as usual.
            if (noAdPopup != null) {
                noAdPopup.dismiss();
                closeAndReturn();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
