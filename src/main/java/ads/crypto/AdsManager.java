/*
 * Exposes mute, volume, ad loading and last-run bookkeeping over shared services. Mute and volume
 * go through the AudioSettings held by AdsServices.instance. loadAd passes an ad unit id to the
 * AdsServices settings loader. updateLastRun writes the current time into a cached run store. All
 * collaborators arrive through the constructor and are kept in final fields, and every method
 * except updateLastRun is synchronized on the manager.
 */
package ads.crypto;

import android.content.Context;
import android.text.TextUtils;

import client.ClientConfig;
import client.SettingsManagerBase;
import core.AdsServices;
import holder.ClockedStore;
import runtime.AudioSettings;
import time.TimeSource;

public final class AdsManager extends SettingsManagerBase {
    public final EventLogger eventLogger;
    public final RequestBuilder requestBuilder;
    public final LifecycleTracker lifecycleTracker;
    public final Context context;
    public final KeyProvider keyProvider;
    public final TimeProvider timeProvider;
    public final CallbackHolder callbackHolder;
    public final PrefsStore prefsStore;
    public final SessionStore sessionStore;
    public final ErrorReporter errorReporter;
    public final StateMonitor stateMonitor;
    public final CompatChecker compatChecker;
    public final AdTimer timer;
    public boolean initialized;

    public AdsManager(Context context, RequestBuilder requestBuilder, LifecycleTracker lifecycleTracker, EventLogger eventLogger, TimeProvider timeProvider, CallbackHolder callbackHolder, PrefsStore prefsStore, SessionStore sessionStore, ErrorReporter errorReporter, StateMonitor stateMonitor, KeyProvider keyProvider, CompatChecker compatChecker, AdTimer timer) {
        this.context = context;
        this.requestBuilder = requestBuilder;
        this.lifecycleTracker = lifecycleTracker;
        this.eventLogger = eventLogger;
        this.timeProvider = timeProvider;
        this.callbackHolder = callbackHolder;
        this.prefsStore = prefsStore;
        this.sessionStore = sessionStore;
        this.errorReporter = errorReporter;
        this.stateMonitor = stateMonitor;
        this.keyProvider = keyProvider;
        this.compatChecker = compatChecker;
        this.timer = timer;
        this.initialized = false;
    }

    public final synchronized float getVolume() {
        return AdsServices.instance.audioSettings.getVolume();
    }

    public final synchronized void setMuted(boolean muted) {
        AudioSettings state = AdsServices.instance.audioSettings;
        // The AudioSettings object is locked as well as the manager, so access that locks only the
        // AudioSettings is also excluded. isMuted reads under the same two locks in the same
        // order.
        synchronized (state) {
            state.muted = muted;
        }
    }

    public final synchronized void loadAd(String adUnitId) {
        // Flags.init runs before the id is checked, so even a null or empty id initializes the
        // flags; such an id then leaves without loading.
        Flags.init(this.context);
        if (!TextUtils.isEmpty(adUnitId)) {
            Flag check = Flags.SETTINGS_LOAD_ENABLED;
            // Loading also needs the SETTINGS_LOAD_ENABLED flag to be true; otherwise the call
            // does nothing.
            if (((Boolean) ClientConfig.instance.flagStore.get(check)).booleanValue()) {
                AdsServices.instance.settingsLoader.load(this.context, this.requestBuilder, true, null, adUnitId, null, null, this.keyProvider);
                return;
            }
        }
    }

    public final void updateLastRun() {
        PrefsStore prefs = this.prefsStore;
        Context ctx = this.context;
        // The cached prefs supply both the clock and the run store, so the timestamp and its
        // destination come from the same loaded ClockedStore.
        ClockedStore cached = PrefsCache.from(ctx).load();
        TimeSource clock = (TimeSource) cached.clock;
        long timestamp = clock.nowMillis();
        RunStore store = (RunStore) cached.store;
        // The time is recorded with -1 before any flag or connectivity check, so it is stored even
        // when syncing is off or there is no connection.
        store.record(-1, timestamp);
        Flag key = Flags.LAST_RUN_SYNC_ENABLED;
        if (((Boolean) ClientConfig.instance.flagStore.get(key)).booleanValue()) {
            if (prefs.isEnabled(ctx)) {
                boolean hasConnection = PrefsStore.isConnected(ctx);
                if (hasConnection) {
                    // Only acquires and releases the lock.
                    synchronized (prefs.lock) {

                    }
                }
            }
        }
    }

    public final synchronized boolean isMuted() {
        AudioSettings state = AdsServices.instance.audioSettings;
        synchronized (state) {
            return state.muted;
        }
    }
}
