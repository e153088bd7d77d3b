/*
 * Builds one of two module objects from five providers, chosen by the kind fixed at construction.
 * The same five fields serve different roles in each branch, so what each provider must hold
 * depends on kind.
 */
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

    public ModuleProvider(LazyProvider contextProvider, LazyProvider optionsProvider, LazyProvider clockProvider, LazyProvider configProvider, LazyProvider loggerProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.optionsProvider = optionsProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // Kind 0 builds ModuleImpl; every other value builds ModuleImpl2.
        switch (this.kind) {
            case 0:
                // Here the context provider must be a ContextHolder, and the other four must yield
                // Options, Clock, Preferences and LogWriter.
                Context context = ((ContextHolder) contextProvider).provide();
                Options options = (Options) this.optionsProvider.get();
                Clock clock = (Clock) clockProvider.get();
                Preferences preferences = (Preferences) this.configProvider.get();
                LogWriter logWriter = (LogWriter) this.loggerProvider.get();
                return new ModuleImpl(context, options, clock, preferences, logWriter);
            default:
                Context appContext = (Context) this.contextProvider.get();
                // In this branch the options provider must be a ConfigHolder, whose held value is
                // read directly instead of through get, and the config provider must be a
                // TaskSource whose source is a TaskDefProvider.
                AdConfig config = (AdConfig) ((ConfigHolder) this.optionsProvider).holder.value;
                Timing timing = ((ClockHolder) clockProvider).provide();
                TaskDef task = ((TaskDefProvider) ((TaskSource) this.configProvider).source).get();
                // The logger provider supplies stored preferences here, not a log writer.
                Preferences storedPreferences = (Preferences) this.loggerProvider.get();
                return new ModuleImpl2(appContext, config, timing, task, storedPreferences);
        }
    }
}
