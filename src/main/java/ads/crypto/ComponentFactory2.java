package ads.crypto;

import android.content.Context;

import client.AdSdk;
import data.Repository;
import inject.ViewFinder;
import app.coroutine.bridge.SharedUtils;
import util.Mapper;

import java.util.Set;

/**
 * Builds one object chosen by kind. Each kind casts primary, secondary and extra to different
 * types, so the providers must be wired to match their kind.
 */
public final class ComponentFactory2 implements ValueProvider {
    public final LazyProvider primary;
    public final LazyProvider secondary;
    public final Object extra;
    public final int kind;

    /**
     * This constructor always selects the default branch (kind 6), which reads only primary.
     */
    public ComponentFactory2(SharedUtils extra, LazyProvider primary) {
        ConstantProvider alwaysProvider = androidx.lifecycle.e0_2.A;
        this.kind = 6;
        this.extra = extra;
        this.primary = primary;
        this.secondary = alwaysProvider;
    }

    public ComponentFactory2(LazyProvider primary, LazyProvider secondary, LazyProvider extra, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Repository repository = (Repository) this.primary.get();
                Mapper mapper = (Mapper) this.secondary.get();
                Cache cache = (Cache) ((LazyProvider) this.extra).get();
                AdStore adStore = new AdStore(repository, mapper, cache);
                return adStore;
            }
            case 1: {
                // For this kind primary must be a SettingsProvider.
                Settings settings = ((SettingsProvider) this.primary).provide();
                AdSource adSource = (AdSource) this.secondary.get();
                LoaderConfig loaderConfig = (LoaderConfig) ((LazyProvider) this.extra).get();
                AdLoader adLoader = new AdLoader(settings, adSource, loaderConfig);
                return adLoader;
            }
            case 2: {
                // Both providers are read whatever the flag says. The flag only picks which
                // response is wrapped with the main-thread executor.
                Object obj = this.primary.get();
                SignalResponse signalResponse = (SignalResponse) ((Object) obj);
                ThreadContext mainThreadExecutor = ThreadContextHolder.instance;
                ViewFinder.requireNonNull(mainThreadExecutor);
                Object obj2 = ((LazyProvider) this.extra).get();
                ResponseFlagValue flaggedSignalResponse = (ResponseFlagValue) ((Object) obj2);
                BooleanFlag responseFlag = AdFlags.USE_RESPONSE_FLAG;
                Boolean useFlaggedSignalResponse = (Boolean) AdSdk.instance.flags.getValue(responseFlag);
                Object signalResponse2 = signalResponse;
                if (useFlaggedSignalResponse.booleanValue()) {
                    signalResponse2 = flaggedSignalResponse;
                }
                SignalResult signalResult = new SignalResult(signalResponse2, mainThreadExecutor);
                return signalResult;
            }
            case 3: {
                // For this kind primary must be an AdUnitHolder and extra an AdProvider.
                String adUnitId = (String) ((AdUnitHolder) this.primary).holder.value;
                SignalSource signalSource = (SignalSource) this.secondary.get();
                AdWrapper adProvider = ((AdProvider) this.extra).provide();
                AdRequest adRequest = new AdRequest(adUnitId, signalSource, adProvider);
                return adRequest;
            }
            case 4: {
                // Same selection as kind 2, between an interstitial response and a cache entry.
                Object obj = this.primary.get();
                InterstitialResponse signalResponse3 = (InterstitialResponse) ((Object) obj);
                ThreadContext mainThreadExecutor2 = ThreadContextHolder.instance;
                ViewFinder.requireNonNull(mainThreadExecutor2);
                Object obj2 = ((LazyProvider) this.extra).get();
                CacheEntry flaggedSignalResponse2 = (CacheEntry) ((Object) obj2);
                BooleanFlag responseFlag2 = AdFlags.USE_RESPONSE_FLAG;
                Boolean useFlaggedSignalResponse2 = (Boolean) AdSdk.instance.flags.getValue(responseFlag2);
                Object signalResponse4 = signalResponse3;
                if (useFlaggedSignalResponse2.booleanValue()) {
                    signalResponse4 = flaggedSignalResponse2;
                }
                SignalResult signalResult2 = new SignalResult(signalResponse4, mainThreadExecutor2);
                return signalResult2;
            }
            case 5: {
                Context context = (Context) this.primary.get();
                SessionHolder sessionHolder = (SessionHolder) this.secondary.get();
                // For this kind extra must be a HandlerHolder.
                Timer timer = ((HandlerHolder) ((LazyProvider) this.extra)).provide();
                Scheduler scheduler = new Scheduler(context, sessionHolder, timer);
                return scheduler;
            }
            default: {
                ThreadSpec backgroundThreadExecutor = (ThreadSpec) this.primary.get();
                ThreadContext mainThreadExecutor3 = ThreadContextHolder.instance;
                ViewFinder.requireNonNull(mainThreadExecutor3);
                // Combines the background thread spec with the shared main-thread executor.
                Set singleton = SharedUtils.createSingleton(backgroundThreadExecutor, mainThreadExecutor3);
                ViewFinder.requireNonNull(singleton);
                return (Set) singleton;
            }
        }
    }
}
