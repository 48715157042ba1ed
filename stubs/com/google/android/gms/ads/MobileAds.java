// Stand-in for Google Mobile Ads' MobileAds (19.x shape). No ad is ever served: every load ends
// in "no fill", so the app's own fallbacks run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "stand-in: initialize " + appId);
    }

    /**
     * The listener is never called here, unlike the real SDK, which calls onInitializationComplete
     * once setup finishes.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "stand-in: initialize");
    }

    interface ListenerSlot {
        AdListener get();
    }

    /** Answers a load with "no fill" later on the main thread, to the listener set by then. */
    static void noFill(final ListenerSlot slot) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = slot.get();
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
                listener = l;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                        }
                    }
                });
            }

            @Override
            public boolean isLoaded() {
                return false;
            }

            @Override
            public void show() {
            }

            @Override
            public void resume(Context c) {
            }

            @Override
            public void pause(Context c) {
            }

            @Override
            public void destroy(Context c) {
                listener = null;
            }
        };
    }
}
