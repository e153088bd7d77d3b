/*
 * Dependency factory that builds a new SignalManager on every get call. It combines a context, the
 * shared ThreadContextHolder executor and three lazily supplied values: a module set, a session
 * handle and a signal config.
 */
package ads.crypto;

import android.content.Context;

import checks.ViewFinder;

public final class ManagerFactory implements DependencyFactory
{
    public final LazyProvider contextProvider;
    public final LazyProvider dispatcher;
    public final LazyProvider moduleSetProvider;
    public final LazyProvider dependencyProvider;
    public final LazyProvider settingsProvider;
    
    public ManagerFactory(final ContextFactory contextProvider, final LazyProvider moduleSetProvider, final LazyProvider dependencyProvider, final LazyProvider settingsProvider) {
        // dispatcher is always the same shared provider and is not a constructor argument.
        this.dispatcher = androidx.lifecycle.e0_2.A;
        this.contextProvider = contextProvider;
        this.moduleSetProvider = moduleSetProvider;
        this.dependencyProvider = dependencyProvider;
        this.settingsProvider = settingsProvider;
    }
    
    @Override
    public final SignalManager get() {
        // contextProvider must be a ContextFactory and moduleSetProvider a SetProvider, or these
        // casts throw ClassCastException.
        final Context context = ((ContextFactory)this.contextProvider).context();
        final ThreadContext executor = ThreadContextHolder.executor;
        // The shared executor is checked for null before it is handed to SignalManager.
        ViewFinder.checkNotNull(executor);
        return new SignalManager(context, executor, ((SetProvider)this.moduleSetProvider).get(), (SessionHandle)this.dependencyProvider.get(), (SignalConfig)this.settingsProvider.get());
    }
}
