/*
 * Builds, in its constructor, the dependency graph for an ad engine out of providers, most of them
 * wrapped with Providers.cached and kept in public fields. Each provider is passed the earlier
 * providers it needs, so the order of statements is the order of dependencies. A recurring step
 * puts some providers and some listener sources from the container into two lists, joins them in a
 * SetProvider and wraps that in an emitter, collection, router or similar provider. One cycle is
 * broken with a DelegateProvider that is handed out empty and filled with the engine provider
 * last. The getters and renderer factories read these providers after construction.
 */
package ads.crypto;

import ads.common.ListenerAdapterHolder;
import app.signals.SignalProviderFactory;

import java.util.List;

public final class AdEngineComponent extends BaseComponent {
    /**
     * Supplies shared app-wide providers such as executors, contextHolder and the buffer, upload
     * and session sources, all read while the constructor runs.
     */
    public final AppComponent appComponent;
    /**
     * Source of the listener collections and options that get merged into each SetProvider and
     * passed to the pipeline, callback and engine providers.
     */
    public final AdServicesContainer container;
    /**
     * Created anew for each component and shared by scopedProvider, parserProvider and the render
     * validator.
     */
    public final ListenerRegistry listenerRegistry;
    /**
     * One instance for the whole component, passed to most of the providers built in the
     * constructor and into the callback, action and root builders.
     */
    public final ViewFactory viewFactory;
    public final LazyProvider dependencyProvider;
    public final LazyProvider scopedProvider;
    public final LazyProvider controllerProvider;
    public final LazyProvider platformProvider;
    public final LazyProvider platformPairProvider;
    public final BridgeFactory bridgeFactory;
    public final BridgeRegistry bridgeRegistry;
    public final LazyProvider readerProvider;
    public final LazyProvider nullProvider;
    public final LazyProvider requestProvider;
    public final LazyProvider networkProvider;
    public final LazyProvider pipelineProvider;
    public final LazyProvider timeoutProvider;
    public final LazyProvider renderEmitterProvider;
    public final LazyProvider eventProvider;
    public final LazyProvider scopeProvider;
    public final LazyProvider reporterProvider;
    public final LazyProvider auditProvider;
    public final LazyProvider fileProvider;
    public final LazyProvider uploaderProvider;
    public final LazyProvider primaryEmitterProvider;
    public final LazyProvider eventDependencyProvider;
    public final LazyProvider actionProvider;
    public final LazyProvider platformFileProvider;
    public final LazyProvider activityProvider;
    public final LazyProvider channelProvider;
    public final LazyProvider readerEmitterProvider;
    public final LazyProvider routerProvider;
    public final LazyProvider sessionProvider;
    public final LazyProvider filterProvider;
    public final LazyProvider relayProvider;
    public final LazyProvider relayEmitterProvider;
    public final LazyProvider parserProvider;
    public final LazyProvider formatEmitterProvider;
    public final LazyProvider renderRouterProvider;
    public final LazyProvider platformFactoryProvider;
    public final LazyProvider mapperEmitterProvider;
    public final LazyProvider sourceEmitterProvider;
    public final LazyProvider signalProvider;
    public final LazyProvider signalEmitterProvider;
    public final LazyProvider transformProvider;
    public final LazyProvider scopeBuilderProvider;
    public final LazyProvider channelEmitterProvider;
    public final LazyProvider rootProvider;
    public final LazyProvider viewCollectionProvider;
    public final LazyProvider streamProvider;
    /**
     * The only field of type DelegateProvider: it is created empty, given to the five engine-side
     * providers, and gets its delegate, the engine provider, only at the end of the constructor.
     */
    public final DelegateProvider bridgeProvider;
    public final LazyProvider queueProvider;
    public final LazyProvider engineScopeProvider;
    public final LazyProvider engineCacheProvider;
    public final LazyProvider engineAuditProvider;
    public final LazyProvider workerProvider;

    /**
     * container.configSource and appComponent.settings are read at once, so a null container or
     * appComponent ends construction with a NullPointerException. platform is first used for the
     * signal and supplier holders and process for the notifier, counter and monitor factories.
     */
    public AdEngineComponent(AppComponent appComponent, AdServicesContainer container, AppContext appContext, PlatformFactory platform, ProcessFactory process) {
        this.appComponent = appComponent;
        this.container = container;
        this.listenerRegistry = new ListenerRegistry();
        this.viewFactory = new ViewFactory(appContext);

        LazyProvider cSource = container.configSource;
        SettingsHolder settings = appComponent.settings;
        // Built first because scopedProvider and parserProvider both take it.
        dependencyProvider = Providers.cached(new DependencyProvider(cSource, this.viewFactory, settings, 2));
        scopedProvider = Providers.cached(new ScopedProvider(listenerRegistry, dependencyProvider, 0));

        int count = SetProvider.SIZE;
        // The first SetProvider holds scopedProvider in its provider list and the container's two
        // controller listener sources in its extras list. controllerProvider, which getController
        // reads, is built from it.
        List providers = Lists.withCapacity(1);
        List extras = Lists.withCapacity(2);
        extras.add(container.controllerListeners);
        extras.add(container.controllerSharedListeners);
        providers.add(scopedProvider);
        SetProvider collected = new SetProvider(providers, extras);
        controllerProvider = Providers.cached(new CollectionProvider(collected, 0));

        // platformProvider starts from PlatformAdapter.DEFAULT. It is combined with
        // appComponent.executorProvider here and again for the audit, action, file, relay, factory
        // and transform providers further down.
        platformProvider = Providers.cached(PlatformAdapter.DEFAULT);
        LazyProvider executors = appComponent.executorProvider;
        platformPairProvider = Providers.cached(new PairProvider(platformProvider, executors, 1));

        bridgeFactory = new BridgeFactory(appContext);
        bridgeRegistry = new BridgeRegistry(appContext);

        // requestProvider takes readerProvider and nullProvider, so these two must exist before
        // it.
        readerProvider = Providers.cached(new ReaderProvider(appComponent.contextHolder, 2));
        nullProvider = Providers.cached(NullHolder.INSTANCE);

        // Passed as the second argument to many adapters below: the pipeline wrappers, reporter,
        // uploader, relay, pair and dependency providers.
        ExecutorSource executorSource = androidx.lifecycle.e0_2.A;
        requestProvider = Providers.cached(new PairProviderAdapter(appComponent.contextHolder, appComponent.callbackFactory, readerProvider, nullProvider, appComponent.logProvider, appComponent.scheduledExecutorProvider));

        // Depends on requestProvider and bridgeRegistry, and in turn is a dependency of
        // pipelineProvider.
        networkProvider = Providers.cached(new NetworkProvider(appComponent.bufferProvider, appComponent.sessionSource, this.viewFactory, bridgeRegistry, requestProvider, container.eventSource));

        // Both objects wrap the platform factory and are only passed to pipelineProvider.
        SignalProviderFactoryHolder signalHolder = new SignalProviderFactoryHolder(2, platform);
        SupplierAdapter supplierAdapter = new SupplierAdapter(2, platform);

        // pipelineProvider is wrapped six times with executorSource: as a TransformProvider,
        // ChannelProvider, MergeProvider, AccessProvider, FactoryProvider and ActionProvider. Each
        // wrapper then feeds a different emitter set.
        pipelineProvider = Providers.cached(new PipelineProvider(appComponent.contextHolder, appComponent.executorProvider, appComponent.scheduledExecutorProvider, bridgeFactory, this.viewFactory, container.pipelineSource, networkProvider, signalHolder, supplierAdapter, appComponent.handlerProvider, container.pipelineExtraSource, appComponent.headerPolicy, container.eventSource, container.pipelineOptions));

        TransformProvider pipelineTransform = new TransformProvider(pipelineProvider, executorSource, 1);
        timeoutProvider = Providers.cached(new FactoryProvider(this.viewFactory, appComponent.timeoutPolicy, 0));
        MergeProvider timeoutMerge = new MergeProvider(timeoutProvider, executorSource, 4);

        // Render set: the provider list gets renderListener, platformPairProvider,
        // pipelineTransform and timeoutMerge, in that order, and the extras list gets the two
        // render listener sources.
        List providers2 = Lists.withCapacity(4);
        List extras2 = Lists.withCapacity(2);
        providers2.add(container.renderListener);
        extras2.add(container.renderListeners);
        extras2.add(container.renderSharedListeners);
        providers2.add(platformPairProvider);
        providers2.add(pipelineTransform);
        providers2.add(timeoutMerge);

        SetProvider collected2 = new SetProvider(providers2, extras2);
        // renderEmitterProvider is also the input of renderRouterProvider further down, so it has
        // to be built first.
        renderEmitterProvider = Providers.cached(new ListenerAdapterHolder(collected2, 4));

        // eventProvider and scopeProvider are combined with executorSource four times: for the
        // reporter, the event dependency, the signal factory and the scope builder.
        eventProvider = Providers.cached(new EventProvider(appComponent.contextHolder, appComponent.uploadProvider, appComponent.cacheKeyProvider, bridgeFactory, this.viewFactory, appComponent.bufferProvider, 1));

        scopeProvider = Providers.cached(new ScopeProvider(appComponent.contextHolder, appComponent.uploadProvider, bridgeFactory, this.viewFactory, appComponent.bufferProvider, appComponent.locationProvider, container.scopeSource));

        reporterProvider = Providers.cached(new ReporterProvider(eventProvider, executorSource, scopeProvider, 2));

        auditProvider = Providers.cached(new AuditProvider(platformProvider, appComponent.executorProvider, 2));

        // Built from the app's listenerProvider and the container's deviceInfo. uploaderProvider
        // wraps it just below.
        fileProvider = Providers.cached(new FileProvider(appComponent.listenerProvider, container.deviceInfo, 0));

        uploaderProvider = Providers.cached(new UploaderProvider(fileProvider, executorSource, 0));

        ChannelProvider pipelineChannel = new ChannelProvider(pipelineProvider, executorSource, 0);

        // Primary set: five providers (primaryListener, primaryBackupListener, reporterProvider,
        // auditProvider, pipelineChannel) and three extras (the two primary listener sources plus
        // uploaderProvider, which goes into the extras list rather than the provider list).
        List providersAuto = Lists.withCapacity(5);
        List extrasAuto = Lists.withCapacity(3);
        providersAuto.add(container.primaryListener);
        providersAuto.add(container.primaryBackupListener);
        extrasAuto.add(container.primaryListeners);
        extrasAuto.add(container.primarySharedListeners);

        providersAuto.add(reporterProvider);
        providersAuto.add(auditProvider);
        extrasAuto.add(uploaderProvider);
        providersAuto.add(pipelineChannel);

        SetProvider collectedAuto = new SetProvider(providersAuto, extrasAuto);
        // Read by createPrimaryRenderer, createSecondaryRenderer and rootProvider.
        primaryEmitterProvider = Providers.cached(new ListenerAdapterHolder(collectedAuto, 3));

        eventDependencyProvider = Providers.cached(new DependencyProvider(eventProvider, executorSource, scopeProvider, 1));

        actionProvider = Providers.cached(new ActionProvider(platformProvider, appComponent.executorProvider, 1));

        platformFileProvider = Providers.cached(new FileProvider(platformProvider, appComponent.executorProvider, 1));

        // activityProvider feeds the relay here and is also passed straight to the engine
        // provider.
        activityProvider = Providers.cached(androidx.activity.y_2.G);

        RelayProvider activityRelay = new RelayProvider(activityProvider, executorSource, 2);

        // The channel set has the platform-backed file provider and the activity relay, plus the
        // container's channel listeners. The channelProvider built from it is wrapped again as
        // channelFactory for the reader set.
        List providers3 = Lists.withCapacity(2);
        List extras3 = Lists.withCapacity(1);
        extras3.add(container.channelListeners);
        providers3.add(platformFileProvider);
        providers3.add(activityRelay);
        SetProvider collected3 = new SetProvider(providers3, extras3);

        channelProvider = Providers.cached(new ChannelProvider(collected3, this.viewFactory, 1));

        FactoryProvider channelFactory = new FactoryProvider(channelProvider, executorSource, 1);
        MergeProvider pipelineMerge = new MergeProvider(pipelineProvider, executorSource, 2);

        // Reader set: six providers (readerListener, readerBackupListener,
        // eventDependencyProvider, actionProvider, channelFactory, pipelineMerge) and two extras.
        List providers4 = Lists.withCapacity(6);
        List extras4 = Lists.withCapacity(2);
        providers4.add(container.readerListener);
        providers4.add(container.readerBackupListener);
        extras4.add(container.readerListeners);
        extras4.add(container.readerSharedListeners);

        providers4.add(eventDependencyProvider);
        providers4.add(actionProvider);
        providers4.add(channelFactory);
        providers4.add(pipelineMerge);

        SetProvider collectedList = new SetProvider(providers4, extras4);

        readerEmitterProvider = Providers.cached(new ReaderProvider(collectedList, 0));

        // Router set: pipelineAccess alone plus the router listeners. routerProvider is later
        // given to the callback holder.
        AccessProvider pipelineAccess = new AccessProvider(pipelineProvider, executorSource, 1);

        List providers5 = Lists.withCapacity(1);
        List extras5 = Lists.withCapacity(1);
        extras5.add(container.routerListeners);
        providers5.add(pipelineAccess);
        SetProvider collectedAccess = new SetProvider(providers5, extras5);

        routerProvider = Providers.cached(new RouterProvider(collectedAccess, 3));

        // sessionProvider reaches the filter set only through the sessionPair wrapper.
        sessionProvider = Providers.cached(new SessionProvider(this.viewFactory, appComponent.sessionSource, 0));

        PairProvider sessionPair = new PairProvider(sessionProvider, executorSource, 0);

        List providers6 = Lists.withCapacity(1);
        List extras6 = Lists.withCapacity(1);
        extras6.add(container.filterListeners);
        providers6.add(sessionPair);
        SetProvider collectedLoader = new SetProvider(providers6, extras6);

        filterProvider = Providers.cached(new FilterProvider(collectedLoader, 3));

        relayProvider = Providers.cached(new RelayProvider(platformProvider, appComponent.executorProvider, 1));

        List providers7 = Lists.withCapacity(1);
        List extras7 = Lists.withCapacity(1);
        extras7.add(container.relayListeners);
        providers7.add(relayProvider);
        SetProvider collectedRelays = new SetProvider(providers7, extras7);

        relayEmitterProvider = Providers.cached(new FormatterProvider(collectedRelays, 4));

        // Takes the same listenerRegistry and dependencyProvider as scopedProvider.
        parserProvider = Providers.cached(new ParserProvider(listenerRegistry, dependencyProvider, 2));

        FactoryProvider pipelineFactory = new FactoryProvider(pipelineProvider, executorSource, 2);

        // Format set: the adds are interleaved, but the provider list ends with six entries (four
        // format listeners, parserProvider, pipelineFactory) and the extras list with four.
        List providers8 = Lists.withCapacity(6);
        List extras8 = Lists.withCapacity(4);
        providers8.add(container.formatListener);
        extras8.add(container.formatListeners);
        providers8.add(container.formatBackupListener);
        providers8.add(container.formatExtraListener);
        extras8.add(container.formatSharedListeners);
        extras8.add(container.formatExtraListeners);
        extras8.add(container.formatFinalListeners);
        providers8.add(container.formatFinalListener);
        providers8.add(parserProvider);
        providers8.add(pipelineFactory);
        SetProvider collectedDiag = new SetProvider(providers8, extras8);

        formatEmitterProvider = Providers.cached(new FormatterProvider(collectedDiag, 3));

        // Wraps the render emitter. The validator then pairs it with listenerRegistry and goes
        // into the mapper set.
        renderRouterProvider = Providers.cached(new RouterProvider(renderEmitterProvider, 1));
        ValidatorProvider renderValidator = new ValidatorProvider(listenerRegistry, renderRouterProvider, 1);

        platformFactoryProvider = Providers.cached(new FactoryProvider(platformProvider, appComponent.executorProvider, 3));

        List providers9 = Lists.withCapacity(2);
        List extras9 = Lists.withCapacity(1);
        extras9.add(container.mapperListeners);

        providers9.add(renderValidator);
        providers9.add(platformFactoryProvider);

        SetProvider collectedMetrics = new SetProvider(providers9, extras9);
        mapperEmitterProvider = Providers.cached(new MapperProvider(collectedMetrics, 2));

        // builderHolder is shared by the merger, the stream source, the operation provider, all
        // five bridge-dependent providers and the engine provider.
        BuilderHolder builderHolder = new BuilderHolder(platform);

        MergerHolder merger = new MergerHolder(builderHolder);

        // The sink pairs the merger with appComponent.executorProvider and is the only provider in
        // the source set.
        SinkProvider submitter = new SinkProvider(merger, appComponent.executorProvider);

        List providers10 = Lists.withCapacity(1);
        List extras10 = Lists.withCapacity(1);
        extras10.add(container.sourceListeners);
        providers10.add(submitter);
        SetProvider collectedSubmit = new SetProvider(providers10, extras10);

        sourceEmitterProvider = Providers.cached(new SourceProvider(collectedSubmit));

        signalProvider = Providers.cached(new SignalProviderFactory(eventProvider, executorSource, scopeProvider, 2));

        // Signal set with an empty extras list: signalProvider is its only member.
        List providers11 = Lists.withCapacity(1);
        List extras11 = Lists.withCapacity(0);
        providers11.add(signalProvider);
        SetProvider collectedPostbacks = new SetProvider(providers11, extras11);

        signalEmitterProvider = Providers.cached(new CollectionProvider(collectedPostbacks, 1));

        transformProvider = Providers.cached(new TransformProvider(platformProvider, appComponent.executorProvider, 2));

        ActionProvider pipelineAction = new ActionProvider(pipelineProvider, executorSource, 0);

        List providers12 = Lists.withCapacity(2);
        List extras12 = Lists.withCapacity(1);
        extras12.add(container.reportListeners);
        providers12.add(transformProvider);
        providers12.add(pipelineAction);
        SetProvider collectedNotify = new SetProvider(providers12, extras12);

        // The report builder is neither cached nor kept in a field. It is used only as the first
        // argument of channelEmitterProvider.
        ReportBuilder pending = new ReportBuilder(collectedNotify);

        scopeBuilderProvider = Providers.cached(new ScopeBuilder(eventProvider, executorSource, scopeProvider, 2));

        // Artifact set with no extras, holding only scopeBuilderProvider. Together with the report
        // builder, it feeds channelEmitterProvider.
        List providers13 = Lists.withCapacity(1);
        List extras13 = Lists.withCapacity(0);
        providers13.add(scopeBuilderProvider);
        SetProvider collectedArtifacts = new SetProvider(providers13, extras13);

        channelEmitterProvider = Providers.cached(new ChannelHolder(pending, collectedArtifacts, executorSource, appComponent.scheduledExecutorProvider, 1));

        EngineHolder engineHolder = new EngineHolder(appContext);
        // engineHolder is shared by the action holder and the queue, scope and cache providers.
        ActionHolder actionHolder = new ActionHolder(this.viewFactory, engineHolder, container.actionSource, bridgeRegistry, container.actionExtraSource);

        List providers14 = Lists.withCapacity(1);
        List extras14 = Lists.withCapacity(1);
        extras14.add(container.stateListeners);
        providers14.add(container.stateListener);
        SetProvider collectedProcessors = new SetProvider(providers14, extras14);

        StateHolder aggregator = new StateHolder(collectedProcessors);
        // Gathers the controller and format emitters, the action holder, platformProvider, the
        // state aggregator and routerProvider into the callback holder, which only the engine
        // provider receives.
        CallbackHolder callbackHolder = new CallbackHolder(bridgeFactory, this.viewFactory, controllerProvider, formatEmitterProvider, container.callbackOptions, actionHolder, platformProvider, aggregator, routerProvider);

        // The three factories all take the process factory. rootProvider combines them with the
        // reader, primary and relay emitters.
        NotifierFactory notifierFactory = new NotifierFactory(process);
        CounterFactory counterFactory = new CounterFactory(process);
        MonitorFactory monitorFactory = new MonitorFactory(process);

        rootProvider = Providers.cached(new RootBuilder(notifierFactory, counterFactory, monitorFactory, readerEmitterProvider, primaryEmitterProvider, relayEmitterProvider, container.configSource, this.viewFactory, appComponent.runtimeInfo, container.deviceInfo));

        HandlerBuilder handlerBuilder = new HandlerBuilder(process, rootProvider, 2);
        viewCollectionProvider = Providers.cached(new CollectionProvider(this.viewFactory, 3));

        SupplierAdapter processSupplier = new SupplierAdapter(3, process);
        FlagHolder processFlags = new FlagHolder(2, process);

        StreamSource streamSource = new StreamSource(builderHolder);
        streamProvider = Providers.cached(new StreamProvider(streamSource, 1));

        // operationProvider is shared by workerProvider and the engine provider, so it has to be
        // built before both.
        OperationProvider operationProvider = new OperationProvider(appComponent.callbackFactory, container.deviceInfo, viewCollectionProvider, builderHolder, processSupplier, processFlags, appComponent.executorProvider, streamProvider);

        // Filled in below, once the engine provider that depends on it has been built.
        bridgeProvider = new DelegateProvider();
        // Each of these five providers gets bridgeProvider while its delegate is still null. The
        // delegate is set only after the engine provider, which takes all five, has been built.
        queueProvider = Providers.cached(new QueueProvider(engineHolder, bridgeProvider, builderHolder, 0));
        engineScopeProvider = Providers.cached(new ScopeBuilder(engineHolder, bridgeProvider, builderHolder, 3));
        engineCacheProvider = Providers.cached(new CacheProvider(engineHolder, bridgeProvider, builderHolder, appComponent.cacheKeyProvider, 2));
        engineAuditProvider = Providers.cached(new AuditProvider(bridgeProvider, builderHolder, 3));
        workerProvider = Providers.cached(new WorkerProvider(appComponent.contextHolder, builderHolder, operationProvider, bridgeProvider, 0));

        DeviceReader deviceReader = new DeviceReader(appComponent.contextHolder, container.deviceInfo);

        // Kept only in a local variable: after construction it can be reached only through
        // bridgeProvider.
        LazyProvider engineProvider = Providers.cached(new EngineProvider(callbackHolder, appComponent.executorProvider, builderHolder, handlerBuilder, operationProvider, viewCollectionProvider, container.engineOptions, queueProvider, engineScopeProvider, engineCacheProvider, engineAuditProvider, workerProvider, deviceReader, appComponent.handlerProvider, appComponent.runtimeInfo, appComponent.contextHolder, streamProvider, activityProvider,
                appComponent.configProvider));
        // The DelegateProvider was created in this constructor, so its delegate should still be
        // unset. If it is set, construction stops with IllegalStateException instead of
        // overwriting it.
        if (bridgeProvider.delegate != null) {
            throw new IllegalStateException();
        }
        // Closes the cycle. From here on, bridgeProvider.get() goes through to the engine
        // provider.
        bridgeProvider.delegate = engineProvider;
    }

    /**
     * Reads through bridgeProvider and casts the result, so a value of another type throws
     * ClassCastException.
     */
    public final FlagHolderBridge getBridge() {
        return (FlagHolderBridge) bridgeProvider.get();
    }

    public final ControllerHolder getController() {
        return (ControllerHolder) controllerProvider.get();
    }

    /**
     * Each call builds a new renderer from ten values: nine are read from this component's emitter
     * providers and one from container.eventRendererProvider.
     */
    public final PrimaryRenderer createPrimaryRenderer() {
        return new PrimaryRenderer((RendererA) primaryEmitterProvider.get(), (RendererB) relayEmitterProvider.get(), (RendererC) readerEmitterProvider.get(),
                (RendererD) renderEmitterProvider.get(), (RendererE) formatEmitterProvider.get(), (RendererF) container.eventRendererProvider.get(), (RendererG) mapperEmitterProvider.get(),
                (RendererH) sourceEmitterProvider.get(), (RendererI) signalEmitterProvider.get(), (RendererJ) channelEmitterProvider.get());
    }

    /**
     * Takes exactly the same ten values, in the same order, as createPrimaryRenderer and passes
     * them to SecondaryRenderer instead.
     */
    public final SecondaryRenderer createSecondaryRenderer() {
        return new SecondaryRenderer((RendererA) primaryEmitterProvider.get(), (RendererB) relayEmitterProvider.get(), (RendererC) readerEmitterProvider.get(),
                (RendererD) renderEmitterProvider.get(), (RendererE) formatEmitterProvider.get(), (RendererF) container.eventRendererProvider.get(), (RendererG) mapperEmitterProvider.get(),
                (RendererH) sourceEmitterProvider.get(), (RendererI) signalEmitterProvider.get(), (RendererJ) channelEmitterProvider.get());
    }
}
