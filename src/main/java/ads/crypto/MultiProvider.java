/*
 * Builds one of five values on each get call, chosen by kind, from up to three injected providers
 * that each branch casts to the concrete type it needs. The four-argument constructor takes its
 * kind from the caller. The two-argument constructor fixes kind 4 and stores a SharedUtils
 * instance and a preset second provider, but the default branch reads neither of them.
 */
package ads.crypto;

import android.content.pm.PackageInfo;

import checks.ViewFinder;
import core.AdsGlobals;
import app.coroutine.bridge.SharedUtils;
import util.RuntimeUtils;

import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public final class MultiProvider implements ValueProvider {
    public final int kind;
    public final LazyProvider firstProvider;
    public final LazyProvider secondProvider;
    /**
     * Typed as Object because it holds either a LazyProvider or, when built by the two-argument
     * constructor, a SharedUtils instance.
     */
    public final Object tertiaryProvider;

    public MultiProvider(LazyProvider firstProvider, LazyProvider secondProvider, LazyProvider tertiaryProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    public MultiProvider(SharedUtils sharedUtils, LazyProvider firstProvider) {
        this.kind = 4;
        this.tertiaryProvider = sharedUtils;
        this.firstProvider = firstProvider;
        this.secondProvider = androidx.lifecycle.e0_2.A;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                SdkInfo sdkInfo = ((SdkInfoModule) this.firstProvider).provide();
                JSONObject responseJson = (JSONObject) this.secondProvider.get();
                String format = (String) ((LazyProvider) this.tertiaryProvider).get();
                // Only the exact format "native" sets the flag; null or any other string gives
                // false.
                boolean isNative = "native".equals(format);
                RuntimeUtils runtimeUtils = AdsGlobals.instance.runtimeUtils;
                // Each call creates a fresh random UUID, so two get calls yield contexts with
                // different ids.
                return new AdResponseContext(UUID.randomUUID().toString(), sdkInfo, format, responseJson, isNative);
            case 1:
                boolean enabled = ((FlagModule) this.firstProvider).isEnabled();
                Object primary = ((PrimarySourceProvider) this.secondProvider).get();
                FallbackSource fallback = ((FallbackSourceProvider) this.tertiaryProvider).get();
                // All three sources are resolved before the flag is checked, so the source that
                // goes unused is still created.
                return enabled ? primary : fallback;
            case 2:
                return new ConfiguredEventSink((EventSink) this.firstProvider.get(), ((AdConfigurationModule) this.secondProvider).provide(), (String) ((LazyProvider) this.tertiaryProvider).get());
            case 3:
                return new AppInfoSignal(((AppInfoModule) this.firstProvider).get(), (PackageInfo) this.secondProvider.get(), ((ContextHolder) this.tertiaryProvider).provide());
            // Any kind outside 0 to 3, including 4, lands here and returns a set built from the
            // first provider's listener and the current thread context.
            default:
                ResponseListener responseListener = (ResponseListener) this.firstProvider.get();
                ThreadContext threadContext = ThreadContextHolder.current;
                ViewFinder.checkNotNull(threadContext);
                Set singleton = SharedUtils.createSingleton(responseListener, threadContext);
                ViewFinder.checkNotNull(singleton);
                return singleton;
        }
    }
}
