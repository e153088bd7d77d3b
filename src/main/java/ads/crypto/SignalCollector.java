package ads.crypto;

import ads.client.AdSdk;

import java.util.HashMap;

/**
 * Starts a signal fetch when the COLLECT_SIGNALS flag is set. The HashMap passed in is ignored.
 */
public final class SignalCollector implements HashMapConsumer {
    public final SignalSource collectorSignals;

    public SignalCollector(SignalSource signalSource) {
        this.collectorSignals = signalSource;
    }

    @Override
    public final void consume(HashMap outputItem) {
        // A null flag value makes the unboxing throw NullPointerException.
        if (!((Boolean) AdSdk.registry.flags.get(AdFlags.COLLECT_SIGNALS)).booleanValue()) {
            return;
        }
        // Does not wait for the result. Any Throwable from the future goes to TopicsErrorHandler
        // on ThreadContextHolder.EXECUTOR.
        FutureUtils.catching(ListenableFutureWrapper.from(collectorSignals.fetchSignals(true)), Throwable.class, TopicsErrorHandler.INSTANCE, ThreadContextHolder.EXECUTOR);
    }
}
