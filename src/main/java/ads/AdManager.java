package ads;

import android.app.Activity;

import adsdk.InterstitialAd;

/**
 * The app's interstitial manager: asks the ad service for an interstitial and keeps the loaded one
 * in {@link #loadedAd} for the screens that show it.
 */
public final class AdManager {
    /**
     * Static, so every AdManager writes the same field, and each completed load replaces the ad
     * stored before it.
     */
    public static InterstitialAd loadedAd;
    public final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        InterstitialAd.load(activity, new InterstitialAd.LoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loadedAd = ad;
            }
        });
    }
}
