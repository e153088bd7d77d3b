/*
 * Produces a new ContextComponent on each get from a Context and a ComponentConfig taken from two
 * providers.
 */
package ads.crypto;

import android.content.Context;

public final class ContextComponentProvider implements ValueProvider {
    public final LazyProvider contextProvider;
    public final LazyProvider componentProvider;

    public ContextComponentProvider(LazyProvider lazyProvider, InstanceProvider componentProvider) {
        this.contextProvider = lazyProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call and must yield a Context and a ComponentConfig,
        // or the casts fail.
        Context context = (Context) this.contextProvider.get();
        ComponentConfig config = (ComponentConfig) this.componentProvider.get();
        return new ContextComponent(context, config);
    }
}
