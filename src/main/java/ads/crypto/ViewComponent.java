/*
 * Assembles a per-view dependency graph and hands out the objects built from it. The constructor
 * takes the app-level AppComponent and AppModule plus the host's HostSource and HostParams, and
 * creates factories in dependency order. Most factories are wrapped with Scoping.cached and stored
 * in final fields, and several are grouped into SetSource instances that join single entries with
 * collection contributions. The other methods call get() on those fields to build a Screen, two
 * presenter types, a Status and the ComponentSet, so they rely on the constructor having finished.
 * analyticsHolder is filled late to close a reference loop between the message and tracker
 * factories.
 */
package ads.crypto;

import android.content.Context;
import android.view.View;

import chains.AdapterChainFactory;
import collect.SetSourceBuilder;
import defaults.Defaults;
import setup.RuntimeListeners;
import tokens.TokenProviderFactory;
import util.Checks;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Fields typed InstanceSource are read with get(), and the accessor methods below cast the result
 * to the type each consumer expects. A wrong cast fails only when that accessor runs, not at
 * construction.
 */
public final class ViewComponent extends BaseViewComponent {

    /**
     * Created here and passed to the page loader, viewport and gesture factories, so those three
     * share one ListStateModule.
     */
    public final ListStateModule listState;
    public final HostParams hostParams;
    public final HostSource hostSource;
    /**
     * Fresh Registry owned by this component. It is used only as the first argument of the
     * stateHolder factory, and it is separate from the static Registry.factory behind
     * registryProvider.
     */
    public final Registry registry;
    /**
     * Created in the constructor and handed only to the crash reporter factory.
     */
    public final androidx.activity.a0_2 backDispatcher;

    public final AppComponent config;
    public final AppModule appModule;

    public final InstanceSource contentStore;
    public final InstanceSource statusProvider;
    public final WrapperFactory wrapperFactory;
    public final SessionFactory sessionFactory;
    public final ScopeFactory scopeFactory;
    public final LifecycleFactory lifecycleFactory;
    public final DispatcherFactory dispatcherFactory;
    public final InstanceSource tokenProvider;
    public final InstanceSource retryPolicy;
    public final InstanceSource clockProvider;
    public final InstanceSource interceptorChain;
    public final InstanceSource responseParser;
    public final InstanceSource requestBuilder;
    public final InstanceSource pageLoader;
    public final InstanceSource pageCache;
    public final InstanceSource cookieStore;
    public final InstanceSource sessionManager;
    public final InstanceSource networkClient;
    public final InstanceSource urlResolver;
    public final InstanceSource screenStateProvider;
    public final InstanceSource adapterChain;
    public final InstanceSource uiStateProvider;
    public final InstanceSource dataSource;
    public final InstanceSource preferenceProvider;
    /**
     * Typed DelegateSource rather than InstanceSource so it can be given to MessageFactory before
     * its delegate exists. The tracker is assigned to it near the end of the constructor.
     */
    public final DelegateSource analyticsHolder;
    public final InstanceSource permissionProvider;
    public final InstanceSource layoutCache;
    public final InstanceSource layoutProvider;
    public final InstanceSource accountProvider;
    public final InstanceSource historyProvider;
    public final InstanceSource draftProvider;
    public final InstanceSource searchProvider;
    public final InstanceSource viewModelProvider;
    public final InstanceSource registryProvider;
    public final InstanceSource mediaLoader;
    public final InstanceSource pageStateProvider;
    public final InstanceSource clipboardProvider;
    public final InstanceSource presenterCache;
    public final InstanceSource exportProvider;
    public final InstanceSource notificationProvider;
    public final InstanceSource importProvider;
    public final InstanceSource themeProvider;
    public final InstanceSource shortcutProvider;
    public final InstanceSource toolbarProvider;
    public final InstanceSource menuProvider;
    public final InstanceSource actionProvider;
    public final InstanceSource crashReporter;
    public final InstanceSource loggerProvider;
    public final InstanceSource stateHolder;
    public final InstanceSource viewBinder;
    public final InstanceSource bookmarkProvider;
    public final InstanceSource eventDispatcher;
    public final InstanceSource eventBus;
    public final InstanceSource offlineProvider;
    public final InstanceSource downloadProvider;
    public final InstanceSource syncProvider;
    public final InstanceSource sharingProvider;
    public final InstanceSource focusProvider;
    public final InstanceSource keyboardProvider;
    public final InstanceSource printProvider;
    public final InstanceSource viewStateProvider;
    public final InstanceSource viewportProvider;
    public final InstanceSource gestureProvider;
    public final InstanceSource touchProvider;

    public ViewComponent(
            AppComponent plusConfig,
            AppModule plusAPI,
            HostSource parentTree,
            HostParams params
    ) {
        config = plusConfig;
        appModule = plusAPI;
        listState = new ListStateModule();
        // Used only to build the interceptor factory further down.
        var boundaryApi = new androidx.compose.ui.platform.k_2();

        hostParams = params;
        hostSource = parentTree;
        registry = new Registry();
        backDispatcher = new androidx.activity.a0_2();

        // Built from the parent tree and passed to many factories below, so it must exist before
        // any of them. Unlike most fields, it is not wrapped with Scoping.cached.
        sessionFactory = new SessionFactory(parentTree);
        pageCache = Scoping.cached(new PageCacheFactory(
                plusAPI.contextSource,
                sessionFactory,
                plusConfig.pageConfig,
                2));

        // Depends on pageCache, which is why pageCache is built first. It is later added as a
        // single entry of the interceptor set.
        pageLoader = Scoping.cached(new PageLoaderFactory(listState, pageCache, 0));
        urlResolver = Scoping.cached(new UrlResolverFactory(plusConfig.urlConfig, 2));
        networkClient = Scoping.cached(new NetworkClientFactory(sessionFactory, 1));
        // Takes networkClient, so networkClient must be created first. requestBuilder in turn
        // feeds both responseParser and cookieStore.
        requestBuilder = Scoping.cached(new RequestBuilderFactory(
                plusConfig.hostHandler,
                networkClient,
                Defaults.request,
                0));
        // Factory classes are reused for unrelated providers with different arguments and trailing
        // integers; ResponseParserFactory appears here with 0, and later with 1 and 2. A class
        // name alone therefore does not tell which provider a field holds.
        responseParser = Scoping.cached(new ResponseParserFactory(plusConfig.appContext, requestBuilder, 0));
        cookieStore = Scoping.cached(new CookieStoreFactory(
                requestBuilder,
                urlResolver,
                Checks.cookieDefaults,
                0));
        // End of the chain urlResolver, responseParser and cookieStore. sessionManager is then
        // shared by tokenProvider, notificationProvider, importProvider and screenStateProvider,
        // and read directly as SessionState by createStatus.
        sessionManager = Scoping.cached(new SessionManagerFactory(
                urlResolver,
                responseParser,
                plusConfig.executor,
                cookieStore,
                plusConfig.sessionOptions,
                0));
        // Shared ExecutorSource read once from a static field and passed to many entry factories
        // below. Others receive plusConfig.executor instead, so the two executors are not
        // interchangeable when moving a factory.
        ExecutorSource callbackExecutor = androidx.lifecycle.e0_2.A;
        tokenProvider = Scoping.cached(new TokenProviderFactory(
                sessionManager,
                callbackExecutor,
                networkClient,
                1));
        dispatcherFactory = new DispatcherFactory(params);
        // Gets the dispatcher through a DispatcherHolder wrapper rather than passing
        // dispatcherFactory directly.
        var interceptorFactory = new InterceptorFactory(boundaryApi, new DispatcherHolder(dispatcherFactory), 2);

        // Each set source takes single entries first and collection contributions second.
        List interceptorEntries = CollectionUtil.presizedList(2);
        // Capacities match the adds that follow: two entries (pageLoader, interceptorFactory) and
        // three sets (two from the app module plus tokenProvider).
        List interceptorSets = CollectionUtil.presizedList(3);
        interceptorSets.add(plusAPI.interceptorSet);
        interceptorSets.add(plusAPI.extraInterceptorSet);
        interceptorEntries.add(pageLoader);
        // tokenProvider goes into the set list, so it is consumed as a collection contribution
        // rather than a single entry. The adds to the two lists are interleaved, but only the
        // order within each list is kept.
        interceptorSets.add(tokenProvider);
        interceptorEntries.add(interceptorFactory);
        SetSource interceptors = new SetSource(interceptorEntries, interceptorSets);

        // This is the Navigator source: buildScreen and getNavigator read it, and
        // InfoProviderFactory receives it.
        interceptorChain = Scoping.cached(new InterceptorChainFactory(
                interceptors,
                0));
        // Shared clock source. It is passed to retryPolicy, searchProvider, downloadProvider,
        // offlineProvider, toolbarProvider, sharingProvider, touchProvider, printProvider and
        // infoProvider, and read as Clock by buildScreen.
        clockProvider = Scoping.cached(SharedFactories.clock);
        retryPolicy = Scoping.cached(new RetryPolicyFactory(clockProvider, plusConfig.executor, 1));

        // Both scope and lifecycle factories are built from the parent tree and, like
        // sessionFactory, are not cached.
        scopeFactory = new ScopeFactory(parentTree);
        lifecycleFactory = new LifecycleFactory(parentTree);

        viewModelProvider = Scoping.cached(new ViewModelFactory(plusConfig.appContext, 2));
        registryProvider = Scoping.cached(Registry.factory);

        // Needs viewModelProvider and registryProvider, which are built just above, and feeds
        // mediaLoader and screenStateProvider.
        contentStore = Scoping.cached(new ContentStoreFactory(
                plusConfig.appContext,
                plusConfig.contentConfig,
                viewModelProvider,
                registryProvider,
                plusConfig.contentOptions,
                plusConfig.workerSource));

        // Requires contentStore and lifecycleFactory to exist first. mediaLoader is in turn
        // required by dataSource.
        mediaLoader = Scoping.cached(new MediaLoaderFactory(
                plusConfig.storageSource,
                plusConfig.cacheSource,
                sessionFactory,
                lifecycleFactory,
                contentStore,
                plusAPI.mediaSettings));

        wrapperFactory = new WrapperFactory(params);

        // Has the widest set of inputs among these early providers: mediaLoader, wrapperFactory
        // and dispatcherFactory must all be built before it. dataSource then backs the data,
        // account, UI, theme, print and content entries, and buildComponents reads it as a
        // DataListener.
        dataSource = Scoping.cached(new DataSourceFactory(
                plusConfig.appContext,
                plusConfig.executor,
                plusConfig.workerSource,
                scopeFactory,
                sessionFactory,
                plusAPI.dataSettings,
                mediaLoader,
                wrapperFactory,
                dispatcherFactory,
                plusConfig.displaySource,
                plusAPI.dataOptions,
                plusConfig.mediaConfig,
                plusAPI.mediaSettings,
                plusAPI.dataConfig));

        // Not cached itself. It wraps dataSource with the callback executor and joins the adapter
        // set as a single entry.
        var dataEntry = new ResponseParserFactory(dataSource, callbackExecutor, 1);
        statusProvider = Scoping.cached(new StatusProviderFactory(sessionFactory, plusConfig.statusConfig, 0));
        // Adapts statusProvider for the adapter set in the same way as dataEntry does for
        // dataSource.
        var statusEntry = new SharingProviderFactory(statusProvider, callbackExecutor, 4);
        List adapterEntries = CollectionUtil.presizedList(4);
        List adapterSets = CollectionUtil.presizedList(2);
        adapterEntries.add(plusAPI.adapterEntry);
        adapterSets.add(plusAPI.adapterSet);
        adapterSets.add(plusAPI.extraAdapterSet);
        // Four entries are added (one from the app module, then retryPolicy, dataEntry and
        // statusEntry), which matches the capacity of 4 above.
        adapterEntries.add(retryPolicy);
        adapterEntries.add(dataEntry);
        adapterEntries.add(statusEntry);
        // Read by both presenter methods and by screenStateProvider, and wrapped again by
        // gestureProvider.
        adapterChain = Scoping.cached(new AdapterChainFactory(
                new SetSource(adapterEntries, adapterSets),
                4));

        eventBus = Scoping.cached(new EventBusFactory(
                plusConfig.appContext,
                plusConfig.eventConfig,
                plusConfig.eventSink,
                scopeFactory,
                sessionFactory,
                plusConfig.storageSource,
                1));

        eventDispatcher = Scoping.cached(new EventDispatcherFactory(
                plusConfig.appContext,
                plusConfig.eventConfig,
                scopeFactory,
                sessionFactory,
                plusConfig.storageSource,
                plusConfig.logSource,
                plusAPI.eventSettings));

        // Combines eventBus and eventDispatcher, so both must be built first. bookmarkProvider,
        // clipboardProvider and viewBinder take the same triple of eventBus, callbackExecutor and
        // eventDispatcher through different factory classes.
        pageStateProvider = Scoping.cached(new PageStateFactory(eventBus, callbackExecutor, eventDispatcher, 2));

        searchProvider = Scoping.cached(new SearchProviderFactory(clockProvider, plusConfig.executor, 2));
        draftProvider = Scoping.cached(new DraftProviderFactory(plusConfig.draftConfig, plusAPI.appInfo, 0));
        // Depends on draftProvider, and is added to the account set as a collection contribution.
        historyProvider = Scoping.cached(new HistoryProviderFactory(draftProvider, callbackExecutor, 0));

        var accountDataEntry = new SyncProviderFactory(dataSource, callbackExecutor, 0);
        List accountEntries = CollectionUtil.presizedList(5);
        List accountSets = CollectionUtil.presizedList(3);
        accountEntries.add(plusAPI.accountEntry);
        accountEntries.add(plusAPI.extraAccountEntry);
        accountSets.add(plusAPI.accountSet);
        accountSets.add(plusAPI.extraAccountSet);
        accountEntries.add(pageStateProvider);
        accountEntries.add(searchProvider);
        accountSets.add(historyProvider);
        accountEntries.add(accountDataEntry);
        // Uses the same factory class as adapterChain but a different SetSource and trailing
        // integer, so the two providers are distinct. It feeds both presenters, createStatus and
        // screenStateProvider.
        accountProvider = Scoping.cached(new AdapterChainFactory(
                new SetSource(accountEntries, accountSets),
                3));

        preferenceProvider = Scoping.cached(new PreferenceProviderFactory(
                plusConfig.appContext,
                dispatcherFactory,
                sessionFactory,
                plusConfig.hostHandler,
                0));
        // Not cached. It joins the UI state set as a single entry.
        var preferenceEntry = new PreferenceAdapter(params, preferenceProvider, 1);

        bookmarkProvider = Scoping.cached(new PageCacheFactory(eventBus, callbackExecutor, eventDispatcher, 1));
        downloadProvider = Scoping.cached(new DownloadProviderFactory(clockProvider, plusConfig.executor, 1));

        // Shares a factory class with draftProvider but takes the clock and executor instead. It
        // is the only local entry of the sync set.
        offlineProvider = Scoping.cached(new DraftProviderFactory(clockProvider, plusConfig.executor, 1));
        List syncEntries = CollectionUtil.presizedList(1);
        List syncSets = CollectionUtil.presizedList(1);
        syncSets.add(plusAPI.syncSet);
        syncEntries.add(offlineProvider);
        syncProvider = Scoping.cached(new SyncProviderFactory(
                new SetSource(syncEntries, syncSets),
                sessionFactory,
                1));
        // Adapts syncProvider for the UI state set. shortcutEntry wraps the same syncProvider for
        // the shortcut set.
        var syncEntry = new StatusProviderFactory(syncProvider, callbackExecutor, 1);
        var uiDataEntry = new SharingProviderFactory(dataSource, callbackExecutor, 2);

        notificationProvider = Scoping.cached(new NotificationProviderFactory(
                sessionManager,
                callbackExecutor,
                networkClient,
                0));

        // Seven entries (two from the app module, then preference, bookmark, download, sync and UI
        // data) and three sets (two from the app module plus notificationProvider), which matches
        // the capacities given.
        List uiStateEntries = CollectionUtil.presizedList(7);
        List uiStateSets = CollectionUtil.presizedList(3);
        uiStateEntries.add(plusAPI.uiStateEntry);
        uiStateEntries.add(plusAPI.extraUiStateEntry);
        uiStateSets.add(plusAPI.uiStateSet);
        uiStateSets.add(plusAPI.extraUiStateSet);
        uiStateEntries.add(preferenceEntry);
        uiStateEntries.add(bookmarkProvider);
        uiStateEntries.add(downloadProvider);
        uiStateEntries.add(syncEntry);
        uiStateEntries.add(uiDataEntry);
        uiStateSets.add(notificationProvider);
        // Read by createUiState, both presenters and createStatus, and required by
        // viewStateProvider.
        uiStateProvider = Scoping.cached(new ViewModelFactory(
                new SetSource(uiStateEntries, uiStateSets),
                0));

        var themeEntry = new ThemeEntryFactory(dataSource, callbackExecutor, 1);
        List themeEntries = CollectionUtil.presizedList(1);
        List themeSets = CollectionUtil.presizedList(1);
        themeSets.add(plusAPI.themeSet);
        themeEntries.add(themeEntry);
        themeProvider = Scoping.cached(new ThemeProviderFactory(
                new SetSource(themeEntries, themeSets),
                3));

        layoutProvider = Scoping.cached(new LayoutProviderFactory(sessionFactory, plusConfig.cacheSource, 0));

        // Wraps layoutProvider, so layoutProvider must be built just before it.
        var menuEntry = new RetryPolicyFactory(layoutProvider, callbackExecutor, 0);
        List menuEntries = CollectionUtil.presizedList(1);
        List menuSets = CollectionUtil.presizedList(1);
        menuSets.add(plusAPI.menuSet);
        menuEntries.add(menuEntry);
        // Read as MenuState by buildScreen and createStatus, and passed to MessageFactory.
        menuProvider = Scoping.cached(new MenuProviderFactory(
                new SetSource(menuEntries, menuSets),
                3));

        toolbarProvider = Scoping.cached(new ToolbarProviderFactory(clockProvider, plusConfig.executor, 1));

        List actionEntries = CollectionUtil.presizedList(1);
        List actionSets = CollectionUtil.presizedList(1);
        actionSets.add(plusAPI.actionSet);
        actionEntries.add(toolbarProvider);
        actionProvider = Scoping.cached(new UrlResolverFactory(
                new SetSource(actionEntries, actionSets),
                4));

        sharingProvider = Scoping.cached(new SharingProviderFactory(clockProvider, plusConfig.executor, 3));
        var shortcutEntry = new ThemeEntryFactory(syncProvider, callbackExecutor, 0);

        List shortcutEntries = CollectionUtil.presizedList(2);
        List shortcutSets = CollectionUtil.presizedList(1);
        shortcutSets.add(plusAPI.shortcutSet);
        shortcutEntries.add(sharingProvider);
        shortcutEntries.add(shortcutEntry);
        shortcutProvider = Scoping.cached(new ShortcutProviderFactory(
                new SetSource(shortcutEntries, shortcutSets),
                2));

        // Needs uiStateProvider and shortcutProvider, which is why both are built earlier. It is
        // read by appearanceProvider, deviceProvider and buildComponents.
        viewStateProvider = Scoping.cached(new ViewStateFactory(
                sessionFactory,
                uiStateProvider,
                shortcutProvider,
                1));

        viewportProvider = Scoping.cached(new ViewportFactory(listState, pageCache, 2));

        // Wraps adapterChain. gestureEntry then combines it with the shared listState for the
        // focus set.
        gestureProvider = Scoping.cached(new ThemeProviderFactory(adapterChain, 1));
        var gestureEntry = new GestureEntryFactory(listState, gestureProvider, 1);
        touchProvider = Scoping.cached(new StatusProviderFactory(clockProvider, plusConfig.executor, 3));
        List focusEntries = CollectionUtil.presizedList(2);
        List focusSets = CollectionUtil.presizedList(1);
        focusSets.add(plusAPI.focusSet);
        focusEntries.add(gestureEntry);
        focusEntries.add(touchProvider);
        focusProvider = Scoping.cached(new NetworkClientFactory(
                new SetSource(focusEntries, focusSets),
                2));

        // With zero entries and one set, keyboard content comes solely from plusAPI.keyboardSet.
        List keyboardEntries = CollectionUtil.presizedList(0);
        List keyboardSets = CollectionUtil.presizedList(1);
        keyboardSets.add(plusAPI.keyboardSet);
        keyboardProvider = Scoping.cached(new KeyboardProviderFactory(
                new SetSource(keyboardEntries, keyboardSets)));

        clipboardProvider = Scoping.cached(new TokenProviderFactory(eventBus, callbackExecutor, eventDispatcher, 2));
        List presenterEntries = CollectionUtil.presizedList(1);
        List presenterSets = CollectionUtil.presizedList(0);
        presenterEntries.add(clipboardProvider);
        // The reverse shape of the keyboard source: one local entry (clipboardProvider) and no
        // collection contributions.
        presenterCache = Scoping.cached(new InterceptorChainFactory(
                new SetSource(presenterEntries, presenterSets),
                1));

        printProvider = Scoping.cached(new ResponseParserFactory(clockProvider, plusConfig.executor, 2));
        var printEntry = new DownloadProviderFactory(dataSource, callbackExecutor, 0);
        List printEntries = CollectionUtil.presizedList(2);
        List printSets = CollectionUtil.presizedList(1);
        printSets.add(plusAPI.printSet);
        printEntries.add(printProvider);
        printEntries.add(printEntry);
        // Not cached. It is consumed only by exportProvider.
        var printSet = new PrintSetFactory(new SetSource(printEntries, printSets));

        viewBinder = Scoping.cached(new ViewStateFactory(eventBus, callbackExecutor, eventDispatcher, 2));
        List exportEntries = CollectionUtil.presizedList(1);
        List exportSets = CollectionUtil.presizedList(0);
        exportEntries.add(viewBinder);
        // Joins printSet with the export SetSource built around viewBinder, so both must exist
        // first.
        exportProvider = Scoping.cached(new PreferenceProviderFactory(
                printSet,
                new SetSource(exportEntries, exportSets),
                callbackExecutor,
                plusConfig.workerSource,
                1));

        var appearanceProvider = new ViewportFactory(params, viewStateProvider, 1);
        var navigationProvider = new NavigationFactory(params, preferenceProvider, 0);
        var settingsProvider = new SettingsFactory(
                plusAPI.contextSource,
                plusConfig.hostHandler,
                sessionFactory,
                plusAPI.appInfo);
        var contentProvider = new StatusProviderFactory(dataSource, callbackExecutor, 2);

        // The arguments match the adds below: eight single sources (four listeners from the app
        // module, then navigation, settings, viewport and content) and five collection sources
        // (four from the app module plus appearanceProvider).
        var featureBuilder = new SetSourceBuilder(8, 5);
        featureBuilder.addSource(plusAPI.primaryListener);
        featureBuilder.addCollectionSource(plusAPI.listenerSet);
        featureBuilder.addSource(plusAPI.secondaryListener);
        featureBuilder.addSource(plusAPI.tertiaryListener);
        featureBuilder.addCollectionSource(plusAPI.featureSet);
        featureBuilder.addCollectionSource(plusAPI.extraFeatureSet);
        featureBuilder.addCollectionSource(plusAPI.optionalFeatureSet);
        featureBuilder.addSource(plusAPI.finalListener);
        // appearanceProvider is registered as a collection source, while its neighbours are
        // registered as single sources.
        featureBuilder.addCollectionSource(appearanceProvider);
        featureBuilder.addSource(navigationProvider);
        featureBuilder.addSource(settingsProvider);
        featureBuilder.addSource(viewportProvider);
        featureBuilder.addSource(contentProvider);
        SetSource featureStates = featureBuilder.build();

        var featureProvider = new FeatureProviderFactory(params, featureStates, 0);

        var viewStore = new ViewStoreFactory(parentTree);
        var storeEntry = new InfoEntryFactory(
                sessionFactory,
                viewStore,
                plusAPI.storeState,
                lifecycleFactory,
                plusAPI.hostNameSource);
        List infoEntries = CollectionUtil.presizedList(1);
        List infoSets = CollectionUtil.presizedList(1);
        infoSets.add(plusAPI.infoSet);
        infoEntries.add(plusAPI.infoEntry);
        var infoSet = new InfoSetFactory(new SetSource(infoEntries, infoSets));
        // The last large assembly step before the message. interceptorChain, featureProvider,
        // storeEntry, clockProvider, infoSet and themeProvider must all be built first.
        var infoProvider = new InfoProviderFactory(scopeFactory,
                sessionFactory,
                interceptorChain,
                featureProvider,
                plusAPI.infoConfig,
                storeEntry,
                clockProvider,
                infoSet,
                themeProvider);

        var contextProvider = new ContextProviderFactory(params);
        var resourceProvider = new ResourceProviderFactory(params);
        analyticsHolder = new DelegateSource();
        // Receives analyticsHolder while its delegate is still unset. The tracker built just below
        // depends on this message through LegacyFactory.
        var message = new MessageFactory(
                infoProvider,
                plusAPI.contextSource,
                contextProvider,
                wrapperFactory,
                dispatcherFactory,
                resourceProvider,
                plusAPI.messageConfig,
                menuProvider,
                analyticsHolder,
                plusConfig.executor);

        var legacy = new LegacyFactory(message);
        var tracker = new TrackerFactory(
                plusAPI.contextSource,
                plusAPI.trackerConfig,
                plusAPI.appInfo,
                legacy,
                plusConfig.eventSink,
                1);

        // The delegate may only be set once.
        if (analyticsHolder.delegate != null) {
            throw new IllegalStateException();
        }
        // Assigning tracker closes the loop message, then analyticsHolder, then tracker, then
        // legacy, then back to message. This is why the holder is created before the message and
        // filled only now.
        analyticsHolder.delegate = tracker;

        var deviceProvider = new DeviceProviderFactory(params, viewStateProvider, 0);
        permissionProvider = Scoping.cached(new PermissionProviderFactory(
                new PermissionSourceFactory(plusConfig.appContext, plusAPI.appInfo),
                2));

        var systemInfo = new SystemInfoFactory(params, permissionProvider, 0);

        // Takes the same sessionManager, callbackExecutor and networkClient inputs as
        // tokenProvider and notificationProvider, through a different factory class.
        importProvider = Scoping.cached(new PageStateFactory(sessionManager, callbackExecutor, networkClient, 0));

        List loggerEntries = CollectionUtil.presizedList(1);
        List loggerSets = CollectionUtil.presizedList(3);
        loggerSets.add(plusAPI.loggerSet);
        loggerSets.add(deviceProvider);
        loggerEntries.add(systemInfo);
        loggerSets.add(importProvider);
        // Read as CompletionCache by getCompletionCache and createStatus, and passed to
        // screenStateProvider.
        loggerProvider = Scoping.cached(new NotificationProviderFactory(
                plusAPI.contextSource,
                new SetSource(loggerEntries, loggerSets),
                sessionFactory,
                3));

        crashReporter = Scoping.cached(new CrashReporterFactory(
                backDispatcher,
                plusAPI.contextSource,
                plusConfig.hostHandler,
                sessionFactory,
                plusConfig.crashConfig,
                0));

        // Depends on crashReporter and on the registry field, so it must come after both.
        stateHolder = Scoping.cached(new PageCacheFactory(
                registry,
                plusAPI.contextSource,
                crashReporter));

        var layoutEntry = new LayoutEntryFactory(params, plusAPI.layoutConfig, 0);
        List layoutEntries = CollectionUtil.presizedList(1);
        List layoutSets = CollectionUtil.presizedList(1);
        layoutSets.add(plusAPI.layoutSet);
        layoutEntries.add(layoutEntry);
        layoutCache = Scoping.cached(new ThemeProviderFactory(
                new SetSource(layoutEntries, layoutSets),
                2));

        // Built last because it consumes most earlier providers, including accountProvider,
        // adapterChain, focusProvider, loggerProvider, sessionManager, stateHolder, crashReporter,
        // layoutCache, actionProvider and contentStore.
        screenStateProvider = Scoping.cached(new ScreenStateFactory(
                accountProvider,
                adapterChain,
                plusAPI.screenSettings,
                focusProvider,
                plusAPI.recordState,
                plusConfig.executor,
                loggerProvider,
                sessionManager,
                stateHolder,
                crashReporter,
                plusConfig.displaySource,
                layoutCache,
                plusConfig.storageSource,
                plusConfig.cacheSource,
                plusConfig.eventSink,
                plusConfig.logSource,
                actionProvider,
                contentStore,
                registryProvider
        ));

    }

    @Override
    public final UiState createUiState() {
        return (UiState) uiStateProvider.get();
    }

    @Override
    public final Screen buildScreen() {
        // Each nullable host value is passed to Checks.checkNotNull before use.
        HostTarget target = (HostTarget) hostSource.target;
        Checks.checkNotNull(target);
        HostInfo hostInfo = (HostInfo) hostSource.info;
        Checks.checkNotNull(hostInfo);
        Navigator navigator = (Navigator) interceptorChain.get();
        // The component set is built anew on each call rather than read from a field.
        ComponentSet components = buildComponents();
        AppDefaults appDefaults = appModule.defaults.appDefaults;
        // hostSource.info is read a second time, here for HostDetails, after the first read above
        // was used for HostBinding.
        HostInfo detailsInfo = (HostInfo) hostSource.info;
        Checks.checkNotNull(detailsInfo);
        String hostName = (String) hostSource.name;
        StoreState storeState = (StoreState) appModule.storeState.get();
        HostDescriptor descriptor = hostSource.descriptor();
        String appHostName = (String) appModule.hostNameSource.get();
        HostDetails details = new HostDetails(detailsInfo, hostName, storeState, descriptor, appHostName);
        Clock clock = (Clock) clockProvider.get();
        EntrySetBuilder listenerBuilder = new EntrySetBuilder(2);
        // The listener group combines the module's default listeners with one extra entry that
        // pairs listenerTarget with the standard executor.
        listenerBuilder.addAll(appModule.defaults.listeners);
        ListenerTarget listenerTarget = (ListenerTarget) appModule.listenerTarget.get();
        TaskExecutor taskExecutor = TaskExecutors.standard;
        Checks.checkNotNull(taskExecutor);
        listenerBuilder.add(new ListenerEntry(listenerTarget, taskExecutor));
        ListenerGroup listeners = new ListenerGroup(listenerBuilder.build());
        ThemeState themeState = (ThemeState) themeProvider.get();

        var message = new HostBinding(
                target,
                hostInfo,
                navigator,
                components,
                appDefaults,
                details,
                clock,
                listeners,
                themeState
        );

        // The second stage collects host parameters and app module values for the Screen itself,
        // separate from the HostBinding above.
        Context context = (Context) appModule.contextSource.get();
        var params = hostParams;
        HostController activityContext = params.controller;
        Checks.checkNotNull(activityContext);
        View hostView = params.view;
        Checks.checkNotNull(hostView);
        HostOptions options = params.options;
        LegacyNavigation legacyNav = params.navigation;
        PreferenceStore preferences = (PreferenceStore) appModule.preferenceHolder.value;
        Checks.checkNotNull(preferences);
        MenuState state = (MenuState) menuProvider.get();

        AppComponent component = config;
        // analyticsHolder is passed through Scoping.lazy rather than read with get() like the
        // other values here.
        LazyValue analytics = Scoping.lazy(analyticsHolder);
        // This is the app component's executor, not the static callbackExecutor used in the
        // constructor.
        Executor executor = (Executor) component.executor.get();

        return new Screen(
                message,
                context,
                activityContext,
                hostView,
                options,
                legacyNav,
                preferences,
                state,
                analytics,
                executor
        );


    }

    public final Navigator getNavigator() {
        // Reads the same source that buildScreen uses for its Navigator.
        return (Navigator) interceptorChain.get();
    }

    public final CompletionCache getCompletionCache() {
        return (CompletionCache) loggerProvider.get();
    }

    public final ScreenState getScreenState() {
        return (ScreenState) screenStateProvider.get();
    }

    public final PrimaryPresenter createPresenterA() {
        // Both presenter methods pass identical arguments in the same order, and the two differ
        // only in the class they build. Each call builds its own ComponentSet.
        return new PrimaryPresenter(
                (AccountState) accountProvider.get(),
                (ActionState) actionProvider.get(),
                (UiState) uiStateProvider.get(),
                (AdapterState) adapterChain.get(),
                buildComponents(),
                (RecordState) appModule.recordState.get(),
                (FocusState) focusProvider.get(),
                (KeyboardState) keyboardProvider.get(),
                (PresenterState) presenterCache.get(),
                (ExportState) exportProvider.get()
        );
    }

    public final SecondaryPresenter createPresenterB() {
        return new SecondaryPresenter(
                (AccountState) accountProvider.get(),
                (ActionState) actionProvider.get(),
                (UiState) uiStateProvider.get(),
                (AdapterState) adapterChain.get(),
                buildComponents(),
                (RecordState) appModule.recordState.get(),
                (FocusState) focusProvider.get(),
                (KeyboardState) keyboardProvider.get(),
                (PresenterState) presenterCache.get(),
                (ExportState) exportProvider.get()
        );
    }

    public final Status createStatus() {
        // Combines account, UI, menu, logger and session state. loggerProvider is read as
        // CompletionCache, as in getCompletionCache.
        return new Status((AccountState) accountProvider.get(),
                (UiState) uiStateProvider.get(),
                (MenuState) menuProvider.get(),
                (CompletionCache) loggerProvider.get(),
                (SessionState) sessionManager.get());
    }

    public final ComponentSet buildComponents() {
        // Capacity 13 matches the calls below: eight single add calls and five addAll calls. This
        // mirrors the eight plus five split of the feature builder in the constructor.
        EntrySetBuilder builder = new EntrySetBuilder(13);
        builder.add((ListenerEntry) appModule.primaryListener.get());
        builder.addAll((Iterable) appModule.listenerSet.get());
        builder.add((ListenerEntry) appModule.secondaryListener.get());
        builder.add((ListenerEntry) appModule.tertiaryListener.get());
        RuntimeInfo runtimeInfo = (RuntimeInfo) appModule.runtimeInfo.get();
        TaskExecutor standard = TaskExecutors.standard;
        Checks.checkNotNull(standard);
        // Runtime listeners are derived from the module's RuntimeInfo together with the standard
        // executor.
        Set runtimeListeners = RuntimeListeners.forRuntime(runtimeInfo, standard);
        Checks.checkNotNull(runtimeListeners);
        builder.addAll(runtimeListeners);
        builder.addAll(appModule.defaults.componentListeners);
        Set emptyListeners = Collections.emptySet();
        Checks.checkNotNull(emptyListeners);
        builder.addAll(emptyListeners);
        builder.add((ListenerEntry) appModule.finalListener.get());
        ViewStateListener viewStateListener = (ViewStateListener) viewStateProvider.get();
        TaskExecutor deferred = TaskExecutors.deferred;
        // The view state listener runs on the deferred executor, the preference listener on the
        // background executor, and the data listener on the standard executor.
        Set viewStateListeners = Collections.singleton(new ListenerEntry(viewStateListener, deferred));
        Checks.checkNotNull(viewStateListeners);
        builder.addAll(viewStateListeners);
        PreferenceListener preferenceListener = (PreferenceListener) preferenceProvider.get();
        builder.add(new ListenerEntry(preferenceListener, TaskExecutors.background));
        Context context = (Context) appModule.contextSource.get();
        AppConfig appConfig = (AppConfig) config.appConfigSource.value;
        Checks.checkNotNull(appConfig);
        HostInfo hostInfo = (HostInfo) hostSource.info;
        Checks.checkNotNull(hostInfo);
        ClientInfo clientInfo = appModule.clientHolder.clientInfo;
        Checks.checkNotNull(clientInfo);
        // The context listener bundles context, app config, host info and client info, and each of
        // these inputs is null-checked first.
        builder.add(new ListenerEntry(new ContextListener(context, appConfig, hostInfo, clientInfo), deferred));
        // The viewport provider already yields a ListenerEntry, so it is added without wrapping.
        builder.add((ListenerEntry) viewportProvider.get());
        DataListener dataListener = (DataListener) dataSource.get();
        builder.add(new ListenerEntry(dataListener, standard));
        EntrySet entries = builder.build();
        // hostParams turns the assembled entries into the ComponentSet.
        return hostParams.createComponents(entries);
    }

}
