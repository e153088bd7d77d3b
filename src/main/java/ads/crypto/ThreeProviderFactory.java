/*
 * Acts as one provider that builds any of seven ad-side objects, picked by the kind field, from up
 * to three dependencies held in primary, secondary and extra. get() switches on kind, reads the
 * dependencies that branch needs, casts each one to the type it expects, and combines them. Cases
 * 0 to 5 build a new object on every call. Both constructors fix the dependencies and kind once,
 * so a given factory always builds the same kind of object.
 */
package ads.crypto;

import android.content.Context;

import client.AdSdk;
import data.Repository;
import inject.ViewFinder;
import app.coroutine.bridge.SharedUtils;
import util.Mapper;

import java.util.Set;

public final class ThreeProviderFactory implements ValueProvider {
    public final LazyProvider primary;
    public final LazyProvider secondary;
    public final Object extra;
    /**
     * Picks the branch of get(). Values 0 to 5 select their own cases; 6, or any other value,
     * falls to the default, which builds the set from primary alone.
     */
    public final int kind;

    /**
     * Sets kind 6, so get() takes the default branch. That branch reads only primary, so extra (a
     * SharedUtils rather than a provider) and the constant secondary are held but not read there.
     */
    public ThreeProviderFactory(SharedUtils extra, LazyProvider primary) {
        ConstantProvider alwaysProvider = androidx.lifecycle.e0_2.A;
        this.kind = 6;
        this.extra = extra;
        this.primary = primary;
        this.secondary = alwaysProvider;
    }

    /**
     * The kind must match the dependencies passed, because each branch casts them to its own
     * types. A mismatch throws ClassCastException at the first get(), not here.
     */
    public ThreeProviderFactory(LazyProvider primary, LazyProvider secondary, LazyProvider extra, int kind) {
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
                return new AdStore(repository, mapper, cache);
            }
            case 1: {
                Settings settings = ((SettingsProvider) this.primary).provide();
                AdSource adSource = (AdSource) this.secondary.get();
                LoaderConfig loaderConfig = (LoaderConfig) ((LazyProvider) this.extra).get();
                return new AdLoader(settings, adSource, loaderConfig);
            }
            case 2: {
                SignalResponse signalResponse = (SignalResponse) this.primary.get();
                ThreadContext mainThreadExecutor = ThreadContextHolder.instance;
                ViewFinder.requireNonNull(mainThreadExecutor);
                ResponseFlagValue flaggedResponse = (ResponseFlagValue) ((LazyProvider) this.extra).get();
                boolean useFlaggedResponse = (Boolean) AdSdk.instance.flags.getValue(AdFlags.USE_RESPONSE_FLAG);
                // Both providers have already been called. The flag only chooses which of the two
                // results goes into SignalResult.
                Object response = useFlaggedResponse ? flaggedResponse : signalResponse;
                return new SignalResult(response, mainThreadExecutor);
            }
            case 3: {
                String adUnitId = (String) ((AdUnitHolder) this.primary).holder.value;
                SignalSource signalSource = (SignalSource) this.secondary.get();
                // This branch reads extra as an AdProvider and primary as an AdUnitHolder, not
                // through get(), so those dependencies must be of those types.
                AdWrapper adProvider = ((AdProvider) this.extra).provide();
                return new AdRequest(adUnitId, signalSource, adProvider);
            }
            case 4: {
                InterstitialResponse interstitialResponse = (InterstitialResponse) this.primary.get();
                ThreadContext mainThreadExecutor = ThreadContextHolder.instance;
                ViewFinder.requireNonNull(mainThreadExecutor);
                CacheEntry cacheEntry = (CacheEntry) ((LazyProvider) this.extra).get();
                boolean useFlaggedResponse = (Boolean) AdSdk.instance.flags.getValue(AdFlags.USE_RESPONSE_FLAG);
                Object response = useFlaggedResponse ? cacheEntry : interstitialResponse;
                return new SignalResult(response, mainThreadExecutor);
            }
            case 5: {
                Context context = (Context) this.primary.get();
                SessionHolder sessionHolder = (SessionHolder) this.secondary.get();
                Timer timer = ((HandlerHolder) this.extra).provide();
                return new Scheduler(context, sessionHolder, timer);
            }
            default: {
                ThreadSpec backgroundThreadSpec = (ThreadSpec) this.primary.get();
                ThreadContext mainThreadExecutor = ThreadContextHolder.instance;
                ViewFinder.requireNonNull(mainThreadExecutor);
                Set singleton = SharedUtils.createSingleton(backgroundThreadSpec, mainThreadExecutor);
                ViewFinder.requireNonNull(singleton);
                return singleton;
            }
        }
    }
}
