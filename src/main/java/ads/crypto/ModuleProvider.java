package ads.crypto;

import android.content.Context;

import client.AdConfig;

public final class ModuleProvider implements ValueProvider {
    public final int kind;
    public final LazyProvider loggerProvider;
    public final LazyProvider configProvider;
    public final LazyProvider clockProvider;
    public final LazyProvider optionsProvider;
    public final LazyProvider contextProvider;

    /**
     * Parameter names do not match the fields they fill: the first goes to contextProvider, the
     * fourth to configProvider and the fifth to loggerProvider.
     */
    public ModuleProvider(LazyProvider lazyProvider, LazyProvider preferencesProvider, LazyProvider clockProvider, LazyProvider eventManagerProvider, LazyProvider logProvider, int i2) {
        this.kind = i2;
        this.contextProvider = lazyProvider;
        this.optionsProvider = preferencesProvider;
        this.clockProvider = clockProvider;
        this.configProvider = eventManagerProvider;
        this.loggerProvider = logProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Context context = ((ContextHolder) contextProvider).provide();
                Options options = ((Options) this.optionsProvider.get());
                Clock clock = ((Clock) clockProvider.get());
                Preferences preferences = (Preferences) this.configProvider.get();
                LogWriter logWriter = (LogWriter) this.loggerProvider.get();
                ModuleImpl module = new ModuleImpl(context, options, clock, preferences, logWriter);
                return module;
            // This branch reads the same fields as other types. optionsProvider must be a
            // ConfigHolder, clockProvider a ClockHolder and configProvider a TaskSource, or the
            // casts fail.
            default:
                Object obj = this.contextProvider.get();
                AdConfig config = ((AdConfig) ((ConfigHolder) this.optionsProvider).holder.value);
                Timing clock2 = ((ClockHolder) clockProvider).provide();
                TaskDef task = ((TaskDefProvider) ((TaskSource) this.configProvider).source).get();
                Preferences preferences2 = (Preferences) this.loggerProvider.get();
                ModuleImpl2 module2 = new ModuleImpl2((Context) obj, config, clock2, task, preferences2);
                return module2;
        }
    }
}
