// Stand-in for Facebook Audience Network's NativeAd: a load never fills, so the listener hears
// onError(NO_FILL) on the main thread; a listener set after the failure hears it too.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private boolean failed;

    /**
     * The context and placement id are ignored here, while the real NativeAd uses the placement id
     * to request an ad.
     */
    public NativeAd(Context context, String placementId) {
    }

    @Override
    public void loadAd() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                failed = true;
                tellFailure();
            }
        });
    }

    private void tellFailure() {
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
        if (failed) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    tellFailure();
                }
            });
        }
    }

    public void downloadMedia() {
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
    }
}
