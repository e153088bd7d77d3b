package startup;

import com.fenvetia.android.calendarframes.ui.HomeActivity;

import ads.AdManager;

/**
 * Run once by HomeActivity at start: asks for the interstitial that the album and the viewer show.
 */
public final class StartupTask implements Runnable {
    public final HomeActivity activity;

    public StartupTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        // A new AdManager on each run; calling this twice asks for two ads.
        new AdManager(activity).loadAd();
    }
}
