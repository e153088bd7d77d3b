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
        Set emptySet;
        switch (this.kind) {
            case 0: {
                SignalListener signalListener = (SignalListener) this.firstProvider.get();
                ThreadContext threadContext = ThreadContextHolder.current;
                ViewFinder.checkNotNull(threadContext);
                BooleanFlag booleanFlag = AdFlags.extraSignalEnabled;
                if ((Boolean) AdSdk.instance.flags.read(booleanFlag)) {
                    emptySet = Collections.singleton(new SignalResult(signalListener, threadContext));
                } else {
                    emptySet = Collections.emptySet();
                }
                ViewFinder.checkNotNull(emptySet);
                return emptySet;
            }
            case 1: {
                Clock clock = (Clock) this.firstProvider.get();
                TaskRunner taskRunner = (TaskRunner) this.secondProvider.get();
                return new TimedTaskRunner(clock, taskRunner);
            }
            case 2: {
                AdEventListener eventListener = (AdEventListener) this.firstProvider.get();
                Executor executor = (Executor) this.secondProvider.get();
                return new SignalResult(eventListener, executor);
            }
            case 3: {
                ViewSource viewSource = (ViewSource) this.firstProvider.get();
                ViewConfig viewConfig = ((ViewConfigModule) this.secondProvider).provide();
                return new ViewSignal(viewSource, viewConfig);
            }
            case 4: {
                Clock clock2 = (Clock) this.firstProvider.get();
                AdConfiguration adConfiguration = ((AdConfigurationModule) this.secondProvider).provide();
                return new TimedConfiguration(clock2, adConfiguration);
            }
            case 5: {
                ContextModule contextModule = (ContextModule) this.firstProvider;
                contextModule.getClass();
                ThreadContext threadContext2 = ThreadContextHolder.current;
                ViewFinder.checkNotNull(threadContext2);
                Context context = ((ContextHolder) contextModule.contextProvider).provide();
                ContextSignalSource contextSignalSource = new ContextSignalSource(context, threadContext2);
                Clock clock3 = (Clock) this.secondProvider.get();
                return new TimedSignalSource(contextSignalSource, (Long) TimeoutFlags.signalTimeout.value(), clock3);
            }
            default: {
                ThreadContext threadContext3 = ThreadContextHolder.current;
                ViewFinder.checkNotNull(threadContext3);
                TaskQueue taskQueue = (TaskQueue) this.secondProvider.get();
                return new QueuedTask(threadContext3, taskQueue);
            }
        }
    }
}
