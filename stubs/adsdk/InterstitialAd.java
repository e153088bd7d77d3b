// Stand-in for the ad SDK's interstitial ad. Ad services are not rebuilt: this loads no ad, so
// the load callback is never called and there is never an ad to show.
package adsdk;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);
    }

    /** Asks the ad service for an interstitial; the stand-in loads none. */
    public static void load(Context context, LoadCallback callback) {
    }

    /** Shows the ad over the given activity. */
    public void show(Activity activity) {
    }
}
