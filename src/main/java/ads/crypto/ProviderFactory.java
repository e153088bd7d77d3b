/*
 * Builds one of seven values on each get call from two injected providers, with kind choosing the
 * branch; no result is cached. Several branches read the static ThreadContextHolder.current and
 * pass it through ViewFinder.checkNotNull before use. Some providers are cast to concrete module
 * types and called through provide rather than get.
 */
package ads.crypto;

import android.content.Context;

import checks.ViewFinder;
import client.AdSdk;
import common.Clock;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ProviderFactory implements ValueProvider {
    public final int kind;
    public final LazyProvider firstProvider;
    public final LazyProvider secondProvider;

    public ProviderFactory(LazyProvider firstProvider, LazyProvider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                SignalListener signalListener = (SignalListener) this.firstProvider.get();
                ThreadContext threadContext = ThreadContextHolder.current;
                ViewFinder.checkNotNull(threadContext);
                Set signalResults;
                // The flag is read on every call, so a change affects the next result: enabled
                // gives a one-element set holding a SignalResult, and disabled gives an empty set.
                if ((Boolean) AdSdk.instance.flags.read(AdFlags.extraSignalEnabled)) {
                    signalResults = Collections.singleton(new SignalResult(signalListener, threadContext));
                } else {
                    signalResults = Collections.emptySet();
                }
                ViewFinder.checkNotNull(signalResults);
                return signalResults;
            }
            case 1: {
                Clock clock = (Clock) this.firstProvider.get();
                TaskRunner taskRunner = (TaskRunner) this.secondProvider.get();
                return new TimedTaskRunner(clock, taskRunner);
            }
            case 2: {
                AdEventListener eventListener = (AdEventListener) this.firstProvider.get();
                // Kind 2 builds the same SignalResult type as kind 0, but from an event listener
                // and an explicitly provided executor instead of the thread context.
                Executor executor = (Executor) this.secondProvider.get();
                return new SignalResult(eventListener, executor);
            }
            case 3: {
                ViewSource viewSource = (ViewSource) this.firstProvider.get();
                // The second provider must be a ViewConfigModule; any other LazyProvider fails the
                // cast.
                ViewConfig viewConfig = ((ViewConfigModule) this.secondProvider).provide();
                return new ViewSignal(viewSource, viewConfig);
            }
            case 4: {
                Clock clock = (Clock) this.firstProvider.get();
                AdConfiguration adConfiguration = ((AdConfigurationModule) this.secondProvider).provide();
                return new TimedConfiguration(clock, adConfiguration);
            }
            case 5: {
                ContextModule contextModule = (ContextModule) this.firstProvider;
                // getClass throws a NullPointerException when the first provider is null, before
                // the thread context is read.
                contextModule.getClass();
                ThreadContext threadContext = ThreadContextHolder.current;
                ViewFinder.checkNotNull(threadContext);
                Context context = ((ContextHolder) contextModule.contextProvider).provide();
                ContextSignalSource contextSignalSource = new ContextSignalSource(context, threadContext);
                Clock clock = (Clock) this.secondProvider.get();
                // The timeout flag value is read on each call, so a changed flag affects only
                // sources built after the change.
                return new TimedSignalSource(contextSignalSource, (Long) TimeoutFlags.signalTimeout.value(), clock);
            }
            // Kind 6 and any unknown kind use only the second provider and the thread context; the
            // first provider is ignored.
            default: {
                ThreadContext threadContext = ThreadContextHolder.current;
                ViewFinder.checkNotNull(threadContext);
                TaskQueue taskQueue = (TaskQueue) this.secondProvider.get();
                return new QueuedTask(threadContext, taskQueue);
            }
        }
    }
}
