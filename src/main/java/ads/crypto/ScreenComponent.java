/*
 * Builds the object graph for one ad screen. The constructor turns the parent AppComponent, the
 * AdsComponent and the activity and view-model scope modules into a long chain of providers, most
 * of them wrapped by Providers.cached, and the create methods read those providers to hand out
 * navigators, sessions, routers, mediators, renderers, stores, loggers, schedulers, view models
 * and controllers. Each factory receives providers built earlier in the constructor, and Java
 * rejects reading a final field or local before it is assigned, so the assignments follow
 * dependency order and cannot be reshuffled freely. Many providers are grouped through
 * SetProvider, which is built from two lists: one of single providers and one of contributed
 * providers.
 */
package ads.crypto;

import android.content.Context;
import builders.SetProviderBuilder;
import checks.ViewFinder;
import render.RendererFactory;
import app.signals.SignalProviderFactory;

import java.util.List;
import java.util.Set;

public final class ScreenComponent extends ScreenComponentBase {
    public final AppComponent parentGraph;
    public final AdsComponent moduleGraph;
    public final SharedState sharedState;
    public final ActivityScope activityScope;
    public final ViewModelStoreModule viewModelStore;
    public final EventBus eventBus;
    public final androidx.activity.a0_2 backStack;
    public final UiState uiState;
    public final LazyProvider sessionProvider;
    public final LazyProvider navigatorProvider;
    public final LazyProvider networkProvider;
    public final LazyProvider storeProvider;
    public final LazyProvider accountProvider;
    public final LazyProvider authProvider;
    public final LazyProvider tokenProvider;
    public final LazyProvider dataProvider;
    public final LazyProvider syncProvider;
    public final LazyProvider loggerProvider;
    public final LazyProvider configProvider;
    public final LazyProvider routerProvider;
    public final LazyProvider clockProvider;
    public final LazyProvider localeProvider;
    public final LazyProvider analyticsProvider;
    public final LazyProvider notifierProvider;
    public final LazyProvider resultProvider;
    public final LazyProvider parserProvider;
    public final LazyProvider fetcherProvider;
    public final LazyProvider resolverProvider;
    public final LazyProvider mapperProvider;
    public final LazyProvider binderProvider;
    public final LazyProvider keyProvider;
    public final LazyProvider pipelineProvider;
    public final LazyProvider presenterProvider;
    public final LazyProvider dispatcherProvider;
    public final LazyProvider factoryProvider;
    public final LazyProvider cacheProvider;
    public final LazyProvider sinkProvider;
    public final LazyProvider rendererProvider;
    public final LazyProvider tracerProvider;
    public final LazyProvider sensorProvider;
    public final LazyProvider scannerProvider;
    public final LazyProvider encoderProvider;
    public final LazyProvider sessionStateProvider;
    public final LazyProvider trackingStateProvider;
    public final LazyProvider recordProvider;
    public final LazyProvider visibilityProvider;
    public final LazyProvider exposureProvider;
    public final LazyProvider renderStateProvider;
    public final LazyProvider metricsSourceProvider;
    public final LazyProvider metricsProvider;
    public final LazyProvider trackerStateProvider;
    public final LazyProvider editorSourceProvider;
    public final LazyProvider storeSourceProvider;
    public final LazyProvider adStoreProvider;
    public final LazyProvider appEventProvider;
    public final LazyProvider fieldSourceProvider;
    public final LazyProvider fieldStateProvider;
    public final LazyProvider streamSourceProvider;
    public final LazyProvider visibilityTrackerProvider;
    public final LazyProvider impressionProvider;
    public final LazyProvider eventStreamProvider;
    public final LazyProvider loggerWrapperProvider;
    public final LazyProvider mediatorSourceProvider;
    public final LazyProvider mediatorProvider;
    public final LazyProvider recordSourceProvider;
    public final LazyProvider screenRouterProvider;
    public final LazyProvider intentSourceProvider;
    public final LazyProvider intentHandlerProvider;
    public final LazyProvider backStackProvider;
    public final LazyProvider eventBusProvider;
    public final LazyProvider visualProvider;
    public final LazyProvider rendererComponentProvider;
    public final LazyProvider schedulerProvider;

    public ScreenComponent(AppComponent parentGraph,
                           AdsComponent moduleGraph,
                           ActivityScope activityScope,
                           ViewModelStoreModule viewModelStore) {
        // The constructor parameters shadow these fields, so the wiring below reads the arguments
        // directly; the fields are kept for createController and the other create methods.
        this.parentGraph = parentGraph;
        this.moduleGraph = moduleGraph;
        // sharedState is created once here, and navigatorProvider, metricsSourceProvider and
        // editorProvider all receive this same instance.
        sharedState = new SharedState();
        // The local lifecycle object goes only into the LifecycleStateFactory below and is not
        // kept in a field.
        androidx.compose.ui.platform.k_2 lifecycle = new androidx.compose.ui.platform.k_2();
        this.activityScope = activityScope;
        this.viewModelStore = viewModelStore;
        // eventBus and backStack are kept so that eventBusProvider and backStackProvider, near the
        // end of the constructor, can wrap them; uiState wraps activityScope and is passed to many
        // of the factories below.
        eventBus = new EventBus();
        backStack = new androidx.activity.a0_2();
        uiState = new UiState(activityScope);
        // sessionProvider feeds navigatorProvider and metricsSourceProvider.
        sessionProvider = Providers.cached(new SessionFactory(moduleGraph.contextProvider, uiState,
            parentGraph.adLoaderModule, 2));
        navigatorProvider = Providers.cached(new NavigatorFactory(sharedState, sessionProvider, 0));
        // The network, store, account, auth and token providers form a chain that ends in
        // dataProvider, which needs network, auth and token directly, so this block must keep its
        // order.
        networkProvider = Providers.cached(new NetworkFactory(parentGraph.userAgentProvider, 2));
        storeProvider = Providers.cached(new StoreFactory(uiState, 1));
        accountProvider = Providers.cached(new AccountFactory(parentGraph.clockModule, storeProvider,
            moduleGraph.loggerFactory, 0));
        authProvider = Providers.cached(new AuthFactory(parentGraph.contextHolder, accountProvider, 0));
        tokenProvider = Providers.cached(new TokenFactory(accountProvider, networkProvider,
            ViewFinder.TOKEN_DEFAULTS, 0));
        // Together with gatherer and storeProvider, dataProvider is the input of four providers:
        // syncProvider, presenterProvider, storeSourceProvider and intentSourceProvider; it is
        // also passed to the renderer component.
        dataProvider = Providers.cached(new DataFactory(networkProvider, authProvider,
            parentGraph.executorProvider, tokenProvider, parentGraph.scheduledExecutorProvider, 0));
        // This one gatherer reference is reused as the gatherer argument of every factory below
        // that takes one.
        SignalGatherer gatherer = androidx.lifecycle.e0_2.A;
        syncProvider = Providers.cached(new SignalProviderFactory(dataProvider, gatherer, storeProvider, 1));
        // lifecycleOwner is shared by resultProvider and dispatcherProvider; clockSource is used
        // only for lifecycleState, which joins the logger set.
        SystemClock lifecycleOwner = new SystemClock(viewModelStore);
        ClockSource clockSource = new ClockSource(lifecycleOwner);
        LifecycleStateFactory lifecycleState = new LifecycleStateFactory(lifecycle, clockSource, 2);
        int i = SetProvider.DEFAULT_CAPACITY;
        // Logger set: the list sizes match the adds, with two single providers (navigatorProvider,
        // lifecycleState) and three contributed ones (the two module logger listener sets and
        // syncProvider). The add calls interleave the two lists, but each list keeps its own
        // order.
        List listOfProviderLists = ListUtils.presizedList(2);
        List listOfContributedProviderLists = ListUtils.presizedList(3);
        listOfContributedProviderLists.add(moduleGraph.loggerListenerSetProvider);
        listOfContributedProviderLists.add(moduleGraph.loggerExtraListenerSetProvider);
        listOfProviderLists.add(navigatorProvider);
        listOfContributedProviderLists.add(syncProvider);
        listOfProviderLists.add(lifecycleState);
        loggerProvider = Providers.cached(new LoggerFactory(new SetProvider(listOfProviderLists,
            listOfContributedProviderLists), 0));
        // Paired with parentGraph.executorProvider, configProvider builds seven providers (router,
        // binder, key, sensor, exposure, editor source, stream source), and createController reads
        // it directly as ConfigState.
        configProvider = Providers.cached(ConfigDefaults.PROVIDER);
        routerProvider = Providers.cached(new RouterFactory(configProvider, parentGraph.executorProvider, 1));
        // These two factories, like several later ones, are used as plain providers without
        // Providers.cached and are passed straight to the factories that consume them.
        ActivityViewModelFactory activityViewModelProvider = new ActivityViewModelFactory(activityScope);
        ActivityFactory activityFactoryProvider = new ActivityFactory(activityScope);
        clockProvider = Providers.cached(new ClockFactory(parentGraph.contextHolder, 2));
        // localeProvider feeds analyticsProvider and, at the end, the renderer component;
        // analyticsProvider goes to notifierProvider and to the renderer component as well.
        localeProvider = Providers.cached(EventBus.DEFAULT_PROVIDER);
        analyticsProvider = Providers.cached(new AnalyticsFactory(parentGraph.contextHolder,
            parentGraph.versionInfoModule, clockProvider, localeProvider, parentGraph.sdkConfigProvider,
            parentGraph.backgroundExecutorProvider));
        notifierProvider = Providers.cached(new NotifierFactory(parentGraph.clientProvider,
            parentGraph.signalStoreProvider, uiState, activityFactoryProvider, analyticsProvider,
            moduleGraph.adConfigurationProvider));
        SavedStateRegistryFactory savedStateRegistryProvider = new SavedStateRegistryFactory(2, viewModelStore);
        // resultProvider takes fourteen inputs. Each time together with gatherer, six uncached
        // factories then wrap it, and they land in six different sets: renderer, factory, session
        // state, tracking, metrics and stream filter.
        resultProvider = Providers.cached(new ResultFactory(parentGraph.contextHolder, parentGraph.executorProvider,
            parentGraph.backgroundExecutorProvider, activityViewModelProvider, uiState, moduleGraph.webViewProvider,
            notifierProvider, savedStateRegistryProvider, lifecycleOwner, parentGraph.settingsProvider,
            moduleGraph.webViewFactoryProvider, parentGraph.appInfoModule, moduleGraph.adConfigurationProvider,
            moduleGraph.omidModule));
        // Factory classes are reused with different argument lists and trailing integers
        // (AuthFactory appears here and at two other places), so the class name does not tell what
        // a provider yields; the field it fills and the create method that casts it do.
        AuthFactory activityResultRegistryProvider = new AuthFactory(resultProvider, gatherer, 1);
        parserProvider = Providers.cached(new ParserFactory(uiState, parentGraph.packageModule,
            0));
        BackPressedFactory backPressedProvider = new BackPressedFactory(parserProvider, gatherer,
            4);
        // fetcherProvider and resolverProvider travel together with gatherer into four providers:
        // mapperProvider, tracerProvider, fieldSourceProvider and impressionProvider.
        fetcherProvider = Providers.cached(new FetcherFactory(parentGraph.contextHolder,
            parentGraph.storageProvider, parentGraph.cookieProvider, activityViewModelProvider, uiState,
            parentGraph.clientProvider, 1));
        resolverProvider = Providers.cached(new ResolverFactory(parentGraph.contextHolder,
            parentGraph.storageProvider, activityViewModelProvider, uiState,
            parentGraph.clientProvider, parentGraph.uiExecutorProvider, moduleGraph.webViewClientProvider));
        mapperProvider = Providers.cached(new SessionFactory(fetcherProvider, gatherer,
            resolverProvider, 1));
        binderProvider = Providers.cached(new BinderFactory(configProvider, parentGraph.executorProvider, 1));
        keyProvider = Providers.cached(new KeyFactory(configProvider, parentGraph.executorProvider, 1));
        // Pipeline set: one single provider (keyProvider) and one contributed module listener set,
        // with uiState passed alongside.
        List pipelineProviders = ListUtils.presizedList(1);
        List pipelineContributedProviders = ListUtils.presizedList(1);
        pipelineContributedProviders.add(moduleGraph.pipelineListenerSetProvider);
        pipelineProviders.add(keyProvider);
        pipelineProvider = Providers.cached(new PipelineFactory(new SetProvider(pipelineProviders,
            pipelineContributedProviders), uiState,
            1));
        ParserFactory workFactoryProvider = new ParserFactory(pipelineProvider,
            gatherer, 1);
        BackPressedFactory statusViewModelProvider = new BackPressedFactory(resultProvider,
            gatherer, 2);
        presenterProvider = Providers.cached(new PresenterFactory(dataProvider, gatherer,
            storeProvider, 0));
        // dispatcherProvider is wrapped three times together with viewModelStore: for the factory
        // set, for the metrics builder and for the ad store set.
        dispatcherProvider = Providers.cached(new DispatcherFactory(parentGraph.contextHolder,
                lifecycleOwner, uiState, parentGraph.clockModule, moduleGraph.trackingFactory, 0));
        ViewModelFactory viewModelProvider = new ViewModelFactory(viewModelStore,
            dispatcherProvider, 1);
        // Factory set: sized 7 and 3 to match its seven single providers (two module listeners,
        // mapper, binder, workFactory, statusViewModel, viewModel) and its three contributed ones
        // (two module listener sets and presenterProvider). createSession returns what this set's
        // provider yields.
        List listOfProviders = ListUtils.presizedList(7);
        List listOfContributedProviders = ListUtils.presizedList(3);
        listOfProviders.add(moduleGraph.factoryListenerProvider);
        listOfProviders.add(moduleGraph.factoryExtraListenerProvider);
        listOfContributedProviders.add(moduleGraph.factoryListenerSetProvider);
        listOfContributedProviders.add(moduleGraph.factoryExtraListenerSetProvider);
        listOfProviders.add(mapperProvider);
        listOfProviders.add(binderProvider);
        listOfProviders.add(workFactoryProvider);
        listOfProviders.add(statusViewModelProvider);
        listOfContributedProviders.add(presenterProvider);
        listOfProviders.add(viewModelProvider);
        factoryProvider = Providers.cached(new ClockFactory(new SetProvider(listOfProviders,
            listOfContributedProviders), 0));
        // cacheProvider builds on factoryProvider. It is reused by rememberProvider,
        // fieldProvider, multiTerminalProvider and intentProvider, and createController reads it
        // directly to collect view listeners.
        cacheProvider =
            Providers.cached(new CacheFactory(factoryProvider, uiState,
                parentGraph.backgroundExecutorProvider, gatherer, new ActivityStateFactory(activityScope), 0));
        RememberFactory rememberProvider = new RememberFactory(viewModelStore, cacheProvider);
        // sinkProvider feeds boundsProvider in the renderer set and is also registered as a view
        // listener in createController.
        sinkProvider =
            Providers.cached(new SinkFactory(new SinkSourceFactory(parentGraph.contextHolder, moduleGraph.adFormatModule),
                parentGraph.contextHolder, parentGraph.eventTrackerProvider, new SinkListenerFactory(viewModelStore),
                moduleGraph.trackingFactory));
        BoundsFactory boundsProvider = new BoundsFactory(viewModelStore, sinkProvider);
        // Renderer set: six single providers and three contributed ones (two module listener sets
        // and rememberProvider), matching the sizes. Its provider backs createFactory and is
        // consumed by trackerStateProvider, recordSourceProvider, the renderer component and the
        // scheduler.
        List listOfProviders1 = ListUtils.presizedList(6);
        List listOfContributedProviders1 = ListUtils.presizedList(3);
        listOfProviders1.add(moduleGraph.rendererListenerProvider);
        listOfContributedProviders1.add(moduleGraph.rendererListenerSetProvider);
        listOfContributedProviders1.add(moduleGraph.rendererExtraListenerSetProvider);
        listOfProviders1.add(moduleGraph.rendererExtraListenerProvider);
        listOfProviders1.add(routerProvider);
        listOfProviders1.add(activityResultRegistryProvider);
        listOfProviders1.add(backPressedProvider);
        listOfContributedProviders1.add(rememberProvider);
        listOfProviders1.add(boundsProvider);
        rendererProvider = Providers.cached(new RendererFactory(new SetProvider(listOfProviders1,
            listOfContributedProviders1), 4));
        tracerProvider = Providers.cached(new TracerFactory(fetcherProvider,
            gatherer, resolverProvider, 2));
        sensorProvider = Providers.cached(new SensorFactory(configProvider, parentGraph.executorProvider, 2));
        // scannerProvider reads the sensor manager provider and the ad format module, and only
        // encoderProvider uses it.
        scannerProvider = Providers.cached(new KeyFactory(parentGraph.sensorManagerProvider,
            moduleGraph.adFormatModule, 0));
        encoderProvider = Providers.cached(new EncoderFactory(scannerProvider, gatherer,
            0));
        PipelineFactory values2Provider = new PipelineFactory(resultProvider, gatherer, 0);
        // Session state set: five single providers (two module listeners, tracer, sensor, values2)
        // and three contributed ones (two module listener sets and encoder). Its provider is what
        // createNavigator returns.
        List listOfProviders2 = ListUtils.presizedList(5);
        List listOfContributedProviders2 = ListUtils.presizedList(3);
        listOfProviders2.add(moduleGraph.sessionListenerProvider);
        listOfProviders2.add(moduleGraph.sessionExtraListenerProvider);
        listOfContributedProviders2.add(moduleGraph.sessionListenerSetProvider);
        listOfContributedProviders2.add(moduleGraph.sessionExtraListenerSetProvider);
        listOfProviders2.add(tracerProvider);
        listOfProviders2.add(sensorProvider);
        listOfContributedProviders2.add(encoderProvider);
        listOfProviders2.add(values2Provider);
        sessionStateProvider =
            Providers.cached(new RendererFactory(new SetProvider(listOfProviders2,
                listOfContributedProviders2), 3));
        LogFacadeFactory logFacadeProvider = new LogFacadeFactory(resultProvider, gatherer, 1);
        // Tracking set: logFacadeProvider is the only single provider, beside one module listener
        // set; createController reads the result as TrackingState.
        List trackingProviders = ListUtils.presizedList(1);
        List trackingContributedProviders = ListUtils.presizedList(1);
        trackingContributedProviders.add(moduleGraph.trackingListenerSetProvider);
        trackingProviders.add(logFacadeProvider);
        trackingStateProvider =
            Providers.cached(new TrackingFactory(new SetProvider(trackingProviders,
                trackingContributedProviders), 3));
        // recordProvider reaches the visibility set only through the RouterFactory wrapper
        // recordListenerProvider.
        recordProvider = Providers.cached(new RecordDecoratorFactory(uiState, parentGraph.signalStoreProvider,
            0));
        RouterFactory recordListenerProvider = new RouterFactory(recordProvider, gatherer, 0);
        List visibilityProviders = ListUtils.presizedList(1);
        List visibilityContributedProviders = ListUtils.presizedList(1);
        visibilityContributedProviders.add(moduleGraph.visibilityListenerSetProvider);
        visibilityProviders.add(recordListenerProvider);
        visibilityProvider =
            Providers.cached(new VisibilityFactory(new SetProvider(visibilityProviders,
                visibilityContributedProviders), 3));
        exposureProvider =
            Providers.cached(new ExposureFactory(configProvider, parentGraph.executorProvider, 1));
        // Render state set: exposureProvider plus one module listener set; the result goes to the
        // renderer component, the scheduler and the view model.
        List renderStateProviders = ListUtils.presizedList(1);
        List renderStateContributedProviders = ListUtils.presizedList(1);
        renderStateContributedProviders.add(moduleGraph.renderStateListenerSetProvider);
        renderStateProviders.add(exposureProvider);
        renderStateProvider =
            Providers.cached(new NetworkFactory(new SetProvider(renderStateProviders,
                renderStateContributedProviders), 4));
        metricsSourceProvider = Providers.cached(new MetricsSourceFactory(sharedState, sessionProvider, 2));
        ParserFactory values3Provider = new ParserFactory(resultProvider, gatherer, 2);
        LifecycleStateFactory values6Provider = new LifecycleStateFactory(viewModelStore, dispatcherProvider, 1);
        JankStatsFactory jankStatsValues1Provider = new JankStatsFactory(viewModelStore, moduleGraph.contextProvider,
            parentGraph.clockModule, uiState, moduleGraph.adFormatModule, 1);
        // The builder's sizes 8 and 4 equal the eight addProvider and four addCollectionProvider
        // calls that follow. The eight are four module metrics listeners, metricsSource, values3,
        // values6 and jankStats; the four are module listener sets.
        SetProviderBuilder builder = new SetProviderBuilder(8, 4);
        builder.addProvider(moduleGraph.metricsClickListenerProvider);
        builder.addCollectionProvider(moduleGraph.metricsClickListenerSetProvider);
        builder.addProvider(moduleGraph.metricsImpressionListenerProvider);
        builder.addProvider(moduleGraph.metricsLoadListenerProvider);
        builder.addCollectionProvider(moduleGraph.metricsImpressionListenerSetProvider);
        builder.addCollectionProvider(moduleGraph.metricsLoadListenerSetProvider);
        builder.addCollectionProvider(moduleGraph.metricsErrorListenerSetProvider);
        builder.addProvider(moduleGraph.metricsErrorListenerProvider);
        builder.addProvider(metricsSourceProvider);
        builder.addProvider(values3Provider);
        builder.addProvider(values6Provider);
        builder.addProvider(jankStatsValues1Provider);
        metricsProvider = Providers.cached(new NetworkFactory(builder.build(), 3));
        // trackerStateProvider depends on rendererProvider, so it must follow the renderer set;
        // editorProvider pairs it with sharedState.
        trackerStateProvider = Providers.cached(new TrackingFactory(rendererProvider, 1));
        EditorFactory editorProvider = new EditorFactory(sharedState, trackerStateProvider, 1);
        editorSourceProvider =
            Providers.cached(new ParserFactory(configProvider, parentGraph.executorProvider, 3));
        storeSourceProvider = Providers.cached(new SessionFactory(dataProvider, gatherer, storeProvider, 0));
        StoreValuesFactory values5Provider = new StoreValuesFactory(viewModelStore, dispatcherProvider, 1);
        // Ad store set: editor, editorSource and values5 are the single providers, and the module
        // store listener set and storeSourceProvider are the contributed ones. Its provider backs
        // createStore and feeds mediatorProvider.
        List listOfProviders3 = ListUtils.presizedList(3);
        List listOfContributedProviders3 = ListUtils.presizedList(2);
        listOfContributedProviders3.add(moduleGraph.storeListenerSetProvider);
        listOfProviders3.add(editorProvider);
        listOfProviders3.add(editorSourceProvider);
        listOfContributedProviders3.add(storeSourceProvider);
        listOfProviders3.add(values5Provider);
        adStoreProvider = Providers.cached(new StoreFactory(new SetProvider(listOfProviders3,
            listOfContributedProviders3), 2));
        // The app event set has an empty single-provider list; only the module listener set
        // contributes.
        List appEventProviders = ListUtils.presizedList(0);
        List appEventContributedProviders = ListUtils.presizedList(1);
        appEventContributedProviders.add(moduleGraph.appEventListenerSetProvider);
        appEventProvider = Providers.cached(new AppEventFactory(new SetProvider(appEventProviders,
            appEventContributedProviders)));
        fieldSourceProvider = Providers.cached(new SignalProviderFactory(fetcherProvider, gatherer, resolverProvider,
            2));
        // Field state set: fieldSourceProvider is single and fieldProvider contributed;
        // LoggerFactory is reused here with a different trailing integer than for loggerProvider.
        FieldFactory fieldProvider = new FieldFactory(viewModelStore, cacheProvider, 3);
        List fieldProviders = ListUtils.presizedList(1);
        List fieldContributedProviders = ListUtils.presizedList(1);
        fieldProviders.add(fieldSourceProvider);
        fieldContributedProviders.add(fieldProvider);
        fieldStateProvider =
            Providers.cached(new LoggerFactory(new SetProvider(fieldProviders,
                fieldContributedProviders), 1));
        streamSourceProvider = Providers.cached(new AuthFactory(configProvider, parentGraph.executorProvider,
            2));
        BinderFactory entitiesProvider = new BinderFactory(resultProvider, gatherer, 0);
        MultiTerminalFactory multiTerminalProvider = new MultiTerminalFactory(viewModelStore, cacheProvider,
            1);
        // visibilityTrackerProvider feeds values9Provider and values8Provider and is registered as
        // a view listener in createController, so it is built before both consumers.
        visibilityTrackerProvider = Providers.cached(new KeyFactory(parentGraph.contextHolder,
            moduleGraph.adConfigurationProvider, 5));
        StreamValuesFactory values9Provider = new StreamValuesFactory(viewModelStore, visibilityTrackerProvider, 3);
        // Stream filter set: streamSource, entities and values9 are single, while the module
        // listener set and multiTerminal are contributed. The StreamFilterFactory is not cached
        // itself but goes into eventStreamProvider, which is.
        List listOfProviders4 = ListUtils.presizedList(3);
        List listOfContributedProviders4 = ListUtils.presizedList(2);
        listOfContributedProviders4.add(moduleGraph.streamFilterListenerSetProvider);
        listOfProviders4.add(streamSourceProvider);
        listOfProviders4.add(entitiesProvider);
        listOfContributedProviders4.add(multiTerminalProvider);
        listOfProviders4.add(values9Provider);
        StreamFilterFactory streamFilterProvider = new StreamFilterFactory(new SetProvider(listOfProviders4,
            listOfContributedProviders4));
        impressionProvider = Providers.cached(new ImpressionFactory(fetcherProvider, gatherer, resolverProvider,
            2));
        // The impression set has one single provider and an empty contributed list.
        List impressionProviders = ListUtils.presizedList(1);
        List impressionContributedProviders = ListUtils.presizedList(0);
        impressionProviders.add(impressionProvider);
        eventStreamProvider = Providers.cached(new StreamFactory(streamFilterProvider,
            new SetProvider(impressionProviders, impressionContributedProviders), gatherer,
            parentGraph.backgroundExecutorProvider, 1));
        loggerWrapperProvider = Providers.cached(new LoggerWrapperFactory(loggerProvider, 3));
        // WorkManagerFactory takes its integer first; workManagerProvider is the contributed entry
        // of the mediator source set, and values8Provider is its single one.
        WorkManagerFactory workManagerProvider = new WorkManagerFactory(1, loggerWrapperProvider);
        MediatorValuesFactory values8Provider = new MediatorValuesFactory(viewModelStore, visibilityTrackerProvider, 2);
        List mediatorProviders = ListUtils.presizedList(1);
        List mediatorContributedProviders = ListUtils.presizedList(1);
        mediatorContributedProviders.add(workManagerProvider);
        mediatorProviders.add(values8Provider);
        mediatorSourceProvider =
            Providers.cached(new MediatorSourceFactory(new SetProvider(mediatorProviders,
                mediatorContributedProviders), 0));
        // mediatorProvider combines the ad store and mediator source providers and is what
        // createMediator returns.
        mediatorProvider = Providers.cached(new BackPressedFactory(adStoreProvider, mediatorSourceProvider, 5));
        // recordSourceProvider needs rendererProvider. It reaches the screen router set through
        // recordDecoratorProvider, that set's only entry, and that set backs createRouter.
        recordSourceProvider = Providers.cached(new ExposureFactory(rendererProvider, uiState, 3));
        RecordDecoratorFactory recordDecoratorProvider = new RecordDecoratorFactory(viewModelStore,
            recordSourceProvider);
        List routerProviders = ListUtils.presizedList(1);
        List routerContributedProviders = ListUtils.presizedList(0);
        routerProviders.add(recordDecoratorProvider);
        screenRouterProvider =
            Providers.cached(new RouterSourceFactory(new SetProvider(routerProviders,
                routerContributedProviders), 1));
        // Intent set: no single providers and three contributed ones, namely the module listener
        // set, intentSourceProvider and intentProvider.
        intentSourceProvider = Providers.cached(new TracerFactory(dataProvider, gatherer,
            storeProvider, 0));
        IntentFactory intentProvider = new IntentFactory(viewModelStore, cacheProvider, 1);
        List intentProviders = ListUtils.presizedList(0);
        List intentContributedProviders = ListUtils.presizedList(3);
        intentContributedProviders.add(moduleGraph.intentListenerSetProvider);
        intentContributedProviders.add(intentSourceProvider);
        intentContributedProviders.add(intentProvider);
        intentHandlerProvider = Providers.cached(new PresenterFactory(moduleGraph.contextProvider,
            new SetProvider(intentProviders, intentContributedProviders), uiState,
            3));
        // backStackProvider must be built before eventBusProvider, which takes it together with
        // the eventBus field.
        backStackProvider = Providers.cached(new JankStatsFactory(backStack, moduleGraph.contextProvider,
            parentGraph.clockModule, uiState, parentGraph.activityTrackerModule, 0));
        eventBusProvider = Providers.cached(new SessionFactory(eventBus, moduleGraph.contextProvider,
            backStackProvider));
        ActivityVisualFactory activityVisualProvider = new ActivityVisualFactory(viewModelStore,
            parentGraph.executorProvider, 2);
        List visualProviders = ListUtils.presizedList(1);
        List visualContributedProviders = ListUtils.presizedList(1);
        visualContributedProviders.add(moduleGraph.visualListenerSetProvider);
        visualProviders.add(activityVisualProvider);
        visualProvider =
            Providers.cached(new TrackingFactory(new SetProvider(visualProviders,
                visualContributedProviders), 2));
        // rendererComponentProvider draws on nineteen inputs from across the constructor, so it is
        // among the last assignments; createRenderer returns it.
        rendererComponentProvider = Providers.cached(new RendererComponentFactory(sessionStateProvider,
            rendererProvider, moduleGraph.adListenerProvider, adStoreProvider, moduleGraph.rewardListenerProvider,
            parentGraph.executorProvider, intentHandlerProvider, dataProvider, eventBusProvider, backStackProvider,
            parentGraph.settingsProvider, visualProvider, parentGraph.clientProvider,
            parentGraph.signalStoreProvider, parentGraph.cookieProvider, parentGraph.uiExecutorProvider,
            renderStateProvider, analyticsProvider, localeProvider));
        // schedulerProvider takes the same eleven providers, in the same order, that
        // createViewModel reads one by one.
        schedulerProvider = Providers.cached(new SchedulerFactory(sessionStateProvider, renderStateProvider,
            factoryProvider, rendererProvider, metricsProvider, eventStreamProvider,
            moduleGraph.rewardListenerProvider, appEventProvider, adStoreProvider, screenRouterProvider,
            fieldStateProvider));
    }

    /**
     * The navigator comes from sessionStateProvider; navigatorProvider only feeds the logger set.
     */
    @Override
    public final Navigator createNavigator() {
        return (Navigator) sessionStateProvider.get();
    }

    /**
     * The session is the factory set's value, and createViewModel casts the same provider to
     * Session.
     */
    @Override
    public final Session createSession() {
        return (Session) factoryProvider.get();
    }

    @Override
    public final Router createRouter() {
        return (Router) screenRouterProvider.get();
    }

    @Override
    public final Mediator createMediator() {
        return (Mediator) mediatorProvider.get();
    }

    /**
     * Builds a new Controller on each call rather than through a provider. It combines
     * activityScope values, moduleGraph request data and several cached providers into an
     * AdContext, click listeners and view listeners.
     */
    @Override
    public final Controller createController() {
        ActivityInfo activity = (ActivityInfo) activityScope.activityInfo;
        ViewFinder.checkNotNull(activity);
        Settings settings = (Settings) activityScope.settings;
        ViewFinder.checkNotNull(settings);
        Logger logFacade = (Logger) loggerProvider.get();
        Metrics metrics = (Metrics) metricsProvider.get();
        StateHolder stateHolder = moduleGraph.requestParams.stateHolder;
        // Settings is read from activityScope three times, once for AdContext, once inside
        // RequestInfo and once for the Controller, and each read is checked separately.
        Settings requestSettings = (Settings) activityScope.settings;
        ViewFinder.checkNotNull(requestSettings);
        String requestId = (String) activityScope.requestId;
        Timestamp timestamp = (Timestamp) moduleGraph.timestampProvider.get();
        RequestConfig requestConfig = activityScope.getRequestConfig();
        String adUnitId = (String) moduleGraph.adUnitIdProvider.get();
        RequestInfo requestInfo = new RequestInfo(requestSettings, requestId, timestamp, requestConfig, adUnitId);
        ConfigState configState = (ConfigState) configProvider.get();
        int emptyCount = ImmutableListenerSet.EMPTY_COUNT;
        ListenerSetBuilder clickListenerBuilder = new ListenerSetBuilder(2);
        clickListenerBuilder.addAll(moduleGraph.requestParams.listeners);
        EventEmitter eventEmitter = (EventEmitter) moduleGraph.eventEmitterProvider.get();
        AdExecutor background = AdExecutors.BACKGROUND;
        ViewFinder.checkNotNull(background);
        clickListenerBuilder.add(new ListenerEntry(eventEmitter, background));
        ClickListeners clickListeners = new ClickListeners(clickListenerBuilder.build());
        TrackingState trackingState = (TrackingState) trackingStateProvider.get();
        AdContext adContext = new AdContext(activity, settings, logFacade, metrics, stateHolder, requestInfo,
                configState, clickListeners, trackingState);
        Context context = (Context) moduleGraph.contextProvider.get();
        // viewModelStore is used here through its ListenerModule type to read the scheduler module
        // and the view monitor.
        ListenerModule listenerModule = viewModelStore;
        SchedulerModule schedulerModule = listenerModule.schedulerModule;
        ViewMonitor viewMonitor = listenerModule.viewMonitor;
        // View listeners: those that viewModelStore collects from the ad cache, then the event
        // sink and the visibility tracker, both on AdExecutors.UI, while the click listener's
        // eventEmitter runs on AdExecutors.BACKGROUND.
        ListenerSetBuilder viewListenerBuilder = new ListenerSetBuilder(3);
        AdCache adCache = (AdCache) cacheProvider.get();
        Set listeners = viewModelStore.collectListeners(adCache);
        ViewFinder.checkNotNull(listeners);
        viewListenerBuilder.addAll(listeners);
        EventSink sink = (EventSink) sinkProvider.get();
        AdExecutor ui = AdExecutors.UI;
        viewListenerBuilder.add(new ListenerEntry(sink, ui));
        VisibilityTracker visibilityTracker = (VisibilityTracker) visibilityTrackerProvider.get();
        viewListenerBuilder.add(new ListenerEntry(visibilityTracker, ui));
        ViewListeners viewListeners = new ViewListeners(viewListenerBuilder.build());
        EventStream eventStream = (EventStream) eventStreamProvider.get();
        AdListener adListener = (AdListener) moduleGraph.adListenerProvider.get();
        TrackerState trackerState = (TrackerState) trackerStateProvider.get();
        Settings controllerSettings = (Settings) activityScope.settings;
        ViewFinder.checkNotNull(controllerSettings);
        SessionTracker viewModelProvider = (SessionTracker) parentGraph.adSessionProvider.get();
        HistoryFactory historyFactory = (HistoryFactory) moduleGraph.historyFactoryProvider.get();
        return new Controller(
                adContext,
                context,
                schedulerModule,
                viewMonitor,
                viewListeners,
                eventStream,
                adListener,
                trackerState,
                controllerSettings,
                viewModelProvider,
                historyFactory
            );
    }

    @Override
    public final Renderer createRenderer() {
        return (Renderer) rendererComponentProvider.get();
    }

    public final Store createStore() {
        return (Store) adStoreProvider.get();
    }

    public final Logger createLogger() {
        return (Logger) loggerProvider.get();
    }

    /**
     * Returns the renderer set's value typed as RenderRegistry, the type createViewModel also uses
     * for it.
     */
    public final RenderRegistry createFactory() {
        return (RenderRegistry) rendererProvider.get();
    }

    public final Scheduler createScheduler() {
        return (Scheduler) schedulerProvider.get();
    }

    /**
     * Builds a new ScreenViewModel on each call from the same eleven providers the scheduler uses,
     * taking the Navigator from sessionStateProvider and the Session from factoryProvider.
     */
    public final ScreenViewModel createViewModel() {
        return new ScreenViewModel(
                (Navigator) sessionStateProvider.get(),
                (RenderState) renderStateProvider.get(), (Session) factoryProvider.get(),
                (RenderRegistry) rendererProvider.get(), (Metrics) metricsProvider.get(),
                (EventStream) eventStreamProvider.get(), (RewardListener) moduleGraph.rewardListenerProvider.get(),
                (AppEventState) appEventProvider.get(), (Store) adStoreProvider.get(),
                (Router) screenRouterProvider.get(), (FieldState) fieldStateProvider.get());
    }
}
