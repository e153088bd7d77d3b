package ads.crypto;

import android.content.Context;
import android.os.Bundle;

import futures.FutureResult;
import sdk.AdSdk;
import signals.KeyEncoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public final class SignalFetcher implements SizedSource {
    public final AsyncExecutor executor;
    public final ScheduledExecutorService scheduler;
    public final String slotId;
    public final RequestConfig requestConfig;
    public final Context appContext;
    public final DeviceInfo deviceInfo;
    public final AdConfig adConfig;
    public final SignalStore signalStore;
    public final SignalSettings settings;

    public SignalFetcher(ExecutorHandle executor, ScheduledExecutorService scheduler, String slotId, RequestConfig requestConfig, Context context, DeviceInfo deviceInfo, AdConfig adConfig, SignalStore signalStore, SignalSettings signalSettings) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.slotId = slotId;
        this.requestConfig = requestConfig;
        this.appContext = context;
        this.deviceInfo = deviceInfo;
        this.adConfig = adConfig;
        this.signalStore = signalStore;
        this.settings = signalSettings;
    }

    @Override // ads.crypto.SizedSource
    public final int getSize() {
        return 32;
    }

    /**
     * A restricted device only fetches when its encoded request key appears in the allow list.
     * Otherwise it gets an already completed result with code 0, an empty Bundle and the JSON text
     * "[]". Unrestricted requests always run TaskCallable on executor.
     */
    @Override // ads.crypto.SizedSource
    public final FutureResult getSource() {
        DeviceInfo info = this.deviceInfo;
        if (info.restricted) {
            String key = KeyEncoder.encode(KeyEncoder.normalize(info.adRequest));
            StringFlag allowList = AdFlags.ALLOW_LIST;
            // Only keys listed in the comma-separated flag value are fetched.
            if (!Arrays.asList(((String) AdSdk.current.flags.read(allowList)).split(",")).contains(key)) {
                String emptyJsonArray = new JSONArray().toString();
                return FutureUtils.immediate(new SignalResult(0, new Bundle(), emptyJsonArray));
            }
        }
        return FutureUtils.submit(new TaskCallable(3, this), this.executor);
    }

    /**
     * One future per signal. Both timeout flags are read on every call, so flag changes apply to
     * the next fetch, and with SKIP_TIMEOUT set no deadline is added. Any Throwable, a timeout
     * included, is routed to FallbackHandler along with the signal name.
     */
    public final FluentResult fetchSignal(String name, List payloads, Bundle bundle, boolean enabled, boolean optional) {
        FluentResult result = FluentResult.from(FutureUtils.submit(new SignalTask(this, name, payloads, bundle, enabled, optional), this.executor));
        BooleanFlag skipTimeout = AdFlags.SKIP_TIMEOUT;
        AdSdk adSdk = AdSdk.current;
        if (!((Boolean) adSdk.flags.read(skipTimeout)).booleanValue()) {
            LongFlag timeoutMillis = AdFlags.TIMEOUT_MILLIS;
            long timeout = ((Long) adSdk.flags.read(timeoutMillis)).longValue();
            result = (FluentResult) FutureUtils.withTimeout(result, timeout, TimeUnit.MILLISECONDS, this.scheduler);
        }
        return FutureUtils.catching(result, Throwable.class, new FallbackHandler(1, name), this.executor);
    }

    /**
     * Appends one future per map entry, in the map's iteration order, mutating futures in place.
     * Each signal's extras are the Bundle stored under its name, or null when the request has no
     * extras or no such key.
     */
    public final void collectRequests(ArrayList futures, Map requests) {
        for (Map.Entry entry : (Set<Map.Entry>) requests.entrySet()) {
            RequestEntry requestEntry = (RequestEntry) entry.getValue();
            String name = requestEntry.name;
            Bundle extras = this.deviceInfo.adRequest.extras;
            Bundle signalExtras = extras != null ? extras.getBundle(name) : null;
            futures.add(fetchSignal(name, Collections.singletonList(requestEntry.payload), signalExtras, requestEntry.enabled, requestEntry.optional));
        }
    }
}
