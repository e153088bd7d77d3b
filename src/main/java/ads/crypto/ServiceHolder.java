/*
 * Wires cached providers from the app component's providers and the given context, storage key and
 * options. The config source and link source feed the loader provider, and all three, together
 * with the context, options and key, feed the service provider.
 */
package ads.crypto;

import android.content.Context;

import app.coroutine.bridge.SharedUtils;
import client.RequestOptions;

public final class ServiceHolder {
    public final LazyProvider configSource;
    public final LazyProvider linkSource;
    public final LazyProvider loaderProvider;
    public final LazyProvider serviceProvider;

    public ServiceHolder(AppComponent appComponent, Context context, String storageKey, RequestOptions listener) {
        // Context, options and key are wrapped as instance providers so they can be passed to
        // factories that take providers.
        InstanceProvider appContext = InstanceProvider.of(context);
        InstanceProvider listenerProvider = InstanceProvider.of(listener);
        InstanceProvider keyProvider = InstanceProvider.of(storageKey);
        LazyProvider cacheConfigProvider = appComponent.configProvider;
        // Each provider is wrapped by Providers.cached. configSource and linkSource must be
        // assigned first because the loader and service factories receive them as arguments.
        this.configSource = Providers.cached(new ConfigFactory(cacheConfigProvider, 6));
        LazyProvider cacheHandlerProvider = appComponent.linkProvider;
        this.linkSource = Providers.cached(new LinkFactory(cacheHandlerProvider, 8));
        LazyProvider cacheSizeProvider = appComponent.executorProvider;
        this.loaderProvider = Providers.cached(new LoaderFactory(appContext, cacheSizeProvider, appComponent.schedulerFactory, this.configSource, this.linkSource, SharedUtils.pairMapper, 1));
        HandlerHolder handlerHolder = appComponent.storageHelper;
        LazyProvider backgroundExecutorProvider = appComponent.handlerProvider;
        LazyProvider compressorProvider = appComponent.cacheKeyProvider;
        this.serviceProvider = Providers.cached(new ServiceFactory(appContext, listenerProvider, keyProvider, this.loaderProvider, this.configSource, this.linkSource, handlerHolder, backgroundExecutorProvider, compressorProvider));
    }
}
