package mobi.alriro.common.ad;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.newsticker.ads.AdUnitKeys;

/**
 * The full-screen ad after a save: loaded ahead, shown when loaded, and loaded again once it closes.
 */
public class AdManager {
    private static AdManager instance;
    private final InterstitialAd interstitialAd;

    private AdManager() {
        interstitialAd = new InterstitialAd(FotoCollageApplication.context);
        interstitialAd.setAdUnitId(AdUnitKeys.getInstance().getKey("saveFullkey"));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                load();
            }
        });
        load();
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    private void load() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the ad if one is loaded; otherwise asks for one for the next save. */
    public void show() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            load();
        }
    }
}
