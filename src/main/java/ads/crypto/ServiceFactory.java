/*
 * Builds one of two services on each get() call, chosen by kind. Kind 0 returns a ScheduledTask
 * over a task runner, a scheduled executor service and the background executor, and any other kind
 * returns a JobService. Both branches share the seven provider fields but read them differently,
 * and some fields are cast to concrete factory types rather than fetched through get(). So the
 * arguments given to the constructor must match the kind.
 */
package ads.crypto;

import android.content.Context;
import checks.ViewFinder;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements ValueProvider {
    public final int kind;
    public final LazyProvider contextProvider;
    public final LazyProvider executorProvider;
    public final LazyProvider prefsProvider;
    public final LazyProvider serviceProvider;
    public final LazyProvider jobProvider;
    public final LazyProvider schedulerProvider;
    public final LazyProvider optionsProvider;

    /**
     * Some parameters are typed ValueProvider yet stored in LazyProvider fields, which Java allows
     * only if ValueProvider is a subtype of LazyProvider.
     */
    public ServiceFactory(ValueProvider contextProvider,
                          LazyProvider executorProvider,
                          ValueProvider prefsProvider,
                          LazyProvider serviceProvider,
                          LazyProvider jobProvider,
                          ValueProvider schedulerProvider,
                          LazyProvider optionsProvider,
                          int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.prefsProvider = prefsProvider;
        this.serviceProvider = serviceProvider;
        this.jobProvider = jobProvider;
        this.schedulerProvider = schedulerProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                {
                    // In this branch executorProvider must be an IntervalHolder, prefsProvider a
                    // ContextHolder and optionsProvider an OptionsFactory, or the casts throw
                    // ClassCastException.
                    Integer.valueOf(((IntervalHolder) executorProvider).config.interval).intValue();
                    ((ContextHolder) prefsProvider).getContext();
                    TaskRunner taskRunner = (TaskRunner) serviceProvider.get();
                    ScheduledExecutorService service = (ScheduledExecutorService) jobProvider.get();
                    AdExecutor background = AdExecutors.BACKGROUND;
                    ViewFinder.checkNotNull(background);
                    ViewFinder.checkNotNull(((OptionsFactory) optionsProvider).module.provide());
                    return new ScheduledTask(taskRunner, service, background);
                }
            default:
                {
                    // Each dependency is fetched through get() on every call, and a new JobTimer
                    // is created each time, so no timer is shared between returned services.
                    Context context = (Context) contextProvider.get();
                    Executor executor = (Executor) executorProvider.get();
                    PreferenceStore preferences = (PreferenceStore) prefsProvider.get();
                    ServiceConfig config = ((ServiceConfigFactory) serviceProvider).get();
                    JobStore jobStore = (JobStore) jobProvider.get();
                    JobTimer timer = new JobTimer();
                    JobOptions options = (JobOptions) optionsProvider.get();
                    return new JobService(context, executor, preferences, config, jobStore, timer, options);
                }
        }
    }
}
