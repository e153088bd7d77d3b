/*
 * Builds an ad-rendering object graph once, inside one constructor, from an app-level component
 * and several module and option arguments. App providers feed request configuration and signal
 * collection; signals pass through a stage map and a set of sources into an aggregator. That
 * aggregator, with tracking, scheduling and handler sets, feeds the renderer factory and, last,
 * the manager provider. Many results are kept as public final fields, while single-use pieces stay
 * local and are folded into sets and string-keyed maps. After construction no field changes, and
 * the getters and newSession hand out parts of the graph.
 */
package ads.crypto;

import app.coroutine.bridge.SharedUtils;
import checks.ViewFinder;
import common.Reporting;
import inject.SetBuilder;
import java.util.List;
import modules.RequestModule;
import app.signals.SignalProviderFactory;
import web.CookieFactory;

/**
 * Exposes its assembled providers and factories as public final fields, so they can be read
 * directly. It also overrides methods of BaseRendererComponent to return five of them and to
 * create sessions.
 */
public final class RendererComponent extends BaseRendererComponent {
    /**
     * A field initializer, which Java runs before the constructor body, so self is already
     * non-null when it is wrapped as selfInstance and when newSession passes it on. It always
     * refers to this same object.
     */
    public final RendererComponent self = this;
    public final AppComponent appComponent;
    public final AdModule adModule;
    public final ListenerModule listenerModule;
    public final AdModuleProvider adModuleProvider;
    /**
     * Provider-typed fields are raw, so every getter below casts what get() returns. A provider
     * that yields an unexpected type fails with ClassCastException at that getter call, not while
     * this graph is built.
     */
    public final Provider timerProvider;
    public final Provider adConfigProvider;
    public final Provider requestConfigProvider;
    public final AdLoaderFactory adLoaderFactory;
    public final ViewabilityFactory viewabilityFactory;
    public final Provider sessionStoreProvider;
    public final Provider signalsCollectorProvider;
    public final Provider signalsStageProvider;
    public final Provider rendererStageProvider;
    public final Provider signalTaskProvider;
    public final Provider requestListenerProvider;
    public final Provider measurementProvider;
    public final Provider reportingProvider;
    public final Provider adapterProvider;
    public final Provider sharedPreferencesProvider;
    public final Provider overlayProvider;
    public final PermissionStateFactory permissionStateFactory;
    public final Provider permissionTaskProvider;
    public final Provider signalAggregatorProvider;
    public final Provider listenerRegistrationProvider;
    public final Provider contentUrlSettingProvider;
    public final Provider privacyConsentProvider;
    public final TopicsClientFactory topicsClientFactory;
    public final CommandHandlerFactory commandHandlerFactory;
    public final Provider adConfigurationProvider;
    public final Provider requestProvider;
    public final Provider policyProvider;
    public final PublisherListenerFactory publisherListenerFactory;
    public final Provider nativeOptionsProvider;
    public final Provider nativeTaskProvider;
    public final Provider loaderProvider;
    public final Provider operationProvider;
    public final Provider loaderOperationProvider;
    public final ResultFactory resultFactory;
    public final CompletionListenerFactory completionListenerFactory;
    public final Provider cacheEntryProvider;
    public final EntryListenerFactory entryListenerFactory;
    public final Provider trackingListenerProvider;
    public final Provider eventForwarderProvider;
    public final Provider scheduledTaskProvider;
    public final Provider scheduleProvider;
    public final ScheduleListenerFactory scheduleListenerFactory;
    public final Provider videoProvider;
    public final Provider measurementConfigProvider;
    public final Provider viewLoaderProvider;
    public final Provider rendererEntryProvider;
    public final Provider rendererSetProvider;
    public final RendererFactory rendererFactory;
    public final Provider renderScheduleProvider;
    public final Provider renderOptionsProvider;
    public final Provider adRendererProvider;
    public final Provider appOpenStateProvider;
    public final Provider appOpenConfigProvider;
    public final Provider adViewLoaderProvider;
    public final Provider adWebViewProvider;
    public final Provider interstitialRendererProvider;
    public final Provider nativeScheduleProvider;
    public final Provider listenerCollectionProvider;
    public final Provider visibilityProvider;
    public final Provider viewStateProvider;
    public final Provider viewConfigurationProvider;
    public final Provider loaderStateProvider;
    public final Provider networkStateProvider;
    public final Provider adManagerProvider;
    public final VideoFactory videoFactory;
    public final HandlerListFactory handlerListFactory;
    public final ListenerSetFactory listenerSetFactory;
    public final AdapterFactory adapterFactory;
    public final ListenerCollectionFactory listenerCollectionFactory;
    public final AdModuleListenerFactory adModuleListenerFactory;
    public final ListenerBindingFactory listenerBindingFactory;
    public final Provider entryListenerProvider;
    public final RequestListenerFactory requestListenerFactory;
    public final ReadyListenerFactory readyListenerFactory;
    public final ClosedListenerFactory closedListenerFactory;
    public final ListenerRegistrationFactory listenerRegistrationFactory;
    public final Provider eventForwarderTaskProvider;
    public final CacheEntryFactory cacheEntryFactory;
    public final LeaveListenerFactory leaveListenerFactory;
    public final ImpressionListenerFactory impressionListenerFactory;
    /**
     * Shares its type with completionListenerFactory, and both take listenerModule. Only the
     * trailing integer passed at construction differs, so the declared type alone does not tell
     * the two apart.
     */
    public final CompletionListenerFactory completionCallbackFactory;
    public final ClickListenerFactory clickListenerFactory;
    public final Provider activityEventProvider;
    public final Provider topicsProvider;
    public final Provider trackingProvider;
    public final Provider loaderEventProvider;
    public final SharedListenerFactory sharedListenerFactory;
    public final OpenListenerFactory openListenerFactory;
    public final PaidListenerFactory paidListenerFactory;
    public final Provider renderEventProvider;
    public final Provider cookieSetProvider;
    /**
     * Shares its type with clickListenerFactory; both are built from listenerModule and differ
     * only in the integer passed in the constructor. leaveCallbackFactory and
     * impressionCallbackFactory pair up with their listener counterparts the same way.
     */
    public final ClickListenerFactory clickCallbackFactory;
    public final EmptyListenerFactory emptyListenerFactory;
    public final AppEventListenerFactory appEventListenerFactory;
    public final Provider wrappedListenerProvider;
    public final LeaveListenerFactory leaveCallbackFactory;
    public final ImpressionListenerFactory impressionCallbackFactory;

    /**
     * Each statement reads only the arguments, appComponent members, or fields and locals created
     * above it. Moving a statement above something it depends on breaks that chain. eventModule,
     * viewModule, publisherModule and requestModule are passed to factories here but not stored.
     * adOptions and clientOptions are reached only through their instance wrappers.
     */
    public RendererComponent(AppComponent appComponent, androidx.activity.z_2 eventModule, PublisherModule publisherModule,
            androidx.activity.a0_2 viewModule, SharedUtils sharedUtils, ListenerModule listenerModule, AdModule adModule,
            RequestModule requestModule, AdOptions adOptions, ClientOptions clientOptions) {
        this.appComponent = appComponent;
        this.adModule = adModule;
        this.listenerModule = listenerModule;
        // Wraps adModule without ScopedProvider.of. Many module-dependent factories below receive
        // this wrapper rather than adModule itself, so they all see the same module object.
        this.adModuleProvider = new AdModuleProvider(adModule);
        // Kept as a field because getTimer returns it. adLoaderFactory, the handler manager, the
        // ad view loader, the network adapter, the interstitial request and the mediation manager
        // each also receive this provider object.
        this.timerProvider = ScopedProvider.of(new TimerFactory(appComponent.clockProvider, 3));
        this.adConfigProvider = ScopedProvider.of(new CookieFactory(this.adModuleProvider, 6));
        // One static reporter is reused throughout: it goes into request configuration and the ad
        // loader, becomes the sole member of the reporters set, and reaches the query, app-state
        // and overlay handlers.
        ErrorReporterFactory errorReporter = Reporting.errorReporter;
        this.requestConfigProvider = ScopedProvider.of(new RequestConfigFactory(appComponent.executorProvider,
                appComponent.backgroundExecutor, this.adModuleProvider, this.adConfigProvider, errorReporter, 1));
        // Read once from a static member and passed to many factories below. Any change to this
        // value therefore reaches the signal, permission, handler, rendering and listener wiring
        // together.
        MainExecutorFactory mainExecutor = androidx.lifecycle.e0_2.A;
        this.adLoaderFactory = new AdLoaderFactory(appComponent.applicationInstance, appComponent.contextFactory,
                appComponent.versionInfo, this.adModuleProvider, errorReporter, this.timerProvider, this.requestConfigProvider);
        this.viewabilityFactory = new ViewabilityFactory(appComponent.contextFactory);
        // A shared instance wrapped once. The same scoped provider reaches the signals collector,
        // measurement, the renderer factory and sessionReporting, so they all draw on one store
        // provider.
        this.sessionStoreProvider = ScopedProvider.of(SessionStoreFactory.instance);
        this.signalsCollectorProvider = ScopedProvider.of(new SignalsCollectorFactory(appComponent.contextFactory,
                this.viewabilityFactory, appComponent.versionInfo, androidx.lifecycle.e0_2.v, this.sessionStoreProvider));
        this.signalsStageProvider = ScopedProvider.of(androidx.compose.ui.platform.j_2.w);
        this.rendererStageProvider = ScopedProvider.of(androidx.compose.ui.platform.k_2.x);
        int mapMarker = ProviderMapFactory.marker;
        // Sized for exactly the two puts that follow. The map pairs each RequestStage constant
        // with its stage provider, and StageSignalFactory receives it together with the signals
        // collector.
        ProviderMapBuilder stageBuilder = new ProviderMapBuilder(2);
        stageBuilder.put(RequestStage.SIGNALS, this.signalsStageProvider);
        stageBuilder.put(RequestStage.RENDERER, this.rendererStageProvider);
        ProviderMapFactory stageProviders = stageBuilder.build();
        StageSignalFactory stageSignal = new StageSignalFactory(this.signalsCollectorProvider, stageProviders);
        // Built before the signal source lists because it is added to them. It goes into the
        // collections list, not the single-entry list.
        this.signalTaskProvider = ScopedProvider.of(new SignalTaskFactory(mainExecutor, stageSignal, 4));
        int setMarker = SetProviderFactory.marker;
        // Two single entries and an empty collections list make up the request listener set. The
        // entries list is sized for exactly two adds.
        List requestListenerEntries = CollectionUtil.newList(2);
        List requestListenerCollections = CollectionUtil.newList(0);
        requestListenerEntries.add(androidx.activity.a0_2.y);
        requestListenerEntries.add(SignalListeners.adapterListener);
        SetProviderFactory requestListeners = new SetProviderFactory(requestListenerEntries, requestListenerCollections);
        this.requestListenerProvider = ScopedProvider.of(new RequestListenerFactory(this.requestConfigProvider,
                requestListeners, appComponent.requestIdProvider, 0));
        // The reporting set has a single entry and no collections. It feeds reportingProvider,
        // which in turn feeds adapterProvider.
        List reportingEntries = CollectionUtil.newList(1);
        List reportingCollections = CollectionUtil.newList(0);
        reportingEntries.add(SignalListeners.rendererListener);
        SetProviderFactory reportingListeners = new SetProviderFactory(reportingEntries, reportingCollections);
        // Must exist before reportingProvider, which takes it. operationProvider also receives
        // this same measurement provider.
        this.measurementProvider = ScopedProvider.of(new MeasurementFactory(this.sessionStoreProvider, 3));
        this.reportingProvider = ScopedProvider.of(new ReportingFactory(reportingListeners, this.measurementProvider, 4));
        // Joins the request listener path with the reporting path. The result is one of the two
        // single entries in the signal source set.
        this.adapterProvider = ScopedProvider.of(new AdapterFactory(this.requestListenerProvider, mainExecutor,
                this.reportingProvider, 4));
        // Paired with sharedUtils in many factories below, among them signalProviderFactory,
        // resultFactory, videoFactory, adapterFactory, requestListenerFactory, cacheEntryFactory,
        // sharedListenerFactory, sharedState and sharedClickHandler.
        this.sharedPreferencesProvider = ScopedProvider.of(new SharedPreferencesFactory(appComponent.databaseProvider,
                appComponent.applicationInstance, 2));
        SignalProviderFactory signalProviderFactory = new SignalProviderFactory(sharedUtils, this.sharedPreferencesProvider);
        this.overlayProvider = ScopedProvider.of(OverlayFactory.instance);
        // Permission wiring runs as a chain: checker, then state with stored preferences, then
        // policy with the UI executor, then signal with the overlay, then the task below.
        // permissionStateFactory is kept as a field because renderingTask also takes it.
        PermissionCheckerFactory permissionChecker = new PermissionCheckerFactory(appComponent.contextFactory);
        this.permissionStateFactory = new PermissionStateFactory(permissionChecker, appComponent.preferencesProvider);
        PermissionPolicyFactory permissionPolicy = new PermissionPolicyFactory(this.permissionStateFactory, appComponent.uiExecutor);
        PermissionSignalFactory permissionSignal = new PermissionSignalFactory(this.overlayProvider, permissionPolicy);
        this.permissionTaskProvider = ScopedProvider.of(new TaskFactory(permissionSignal, mainExecutor, 8));
        // Both lists are sized for two, and the adds below are interleaved. Entries end up as
        // adapterProvider then permissionTaskProvider; collections end up as signalTaskProvider
        // then signalProviderFactory.
        List signalEntries = CollectionUtil.newList(2);
        List signalCollections = CollectionUtil.newList(2);
        signalCollections.add(this.signalTaskProvider);
        signalEntries.add(this.adapterProvider);
        signalCollections.add(signalProviderFactory);
        signalEntries.add(this.permissionTaskProvider);
        SetProviderFactory signalSources = new SetProviderFactory(signalEntries, signalCollections);
        SignalAggregatorFactory signalAggregator = new SignalAggregatorFactory(signalSources);
        // The aggregated signal provider fans out widely. It reaches the event forwarder, the
        // renderer factory, the RTB and third-party renderers, the interstitial request, mediation
        // loading and management, and the manager provider.
        this.signalAggregatorProvider = ScopedProvider.of(new SignalProviderFactory(mainExecutor,
                appComponent.sessionProvider, signalAggregator, 5));
        ConsentSettingFactory measurementNpa = new ConsentSettingFactory(appComponent.measurementSettings, 1);
        InspectorDataFactory inspectorServerData = new InspectorDataFactory(appComponent.inspectorProvider, 0);
        // Holds two setting names, each bound to its factory only by the string key.
        // CommandHandlerFactory receives this map separately from the nine-entry command map.
        ProviderMapBuilder settingsBuilder = new ProviderMapBuilder(2);
        settingsBuilder.put("setAppMeasurementNPA", measurementNpa);
        settingsBuilder.put("setInspectorServerData", inspectorServerData);
        ProviderMapFactory settingHandlers = settingsBuilder.build();
        // Built from adModule directly, not from adModuleProvider. Many later factories take it,
        // including cookie setting, tracking, event forwarding, query and overlay handling, and
        // the renderer and web-view factories.
        this.listenerRegistrationProvider = ScopedProvider.of(new ListenerRegistrationFactory(adModule,
                appComponent.contextFactory, 1));
        // CookieFactory is also used for adConfigProvider and cookieSetProvider with different
        // arguments. Each of those is a separate instance.
        CookieFactory cookieSetter = new CookieFactory(this.listenerRegistrationProvider, 2);
        BrowserSettingFactory renderInBrowser = new BrowserSettingFactory(appComponent.browserProvider, 0);
        // Unlike the neighbouring setting factories, this one is scoped and stored as a field. It
        // is then added to the command map by its field reference.
        this.contentUrlSettingProvider = ScopedProvider.of(new ConsentSettingFactory(appComponent.uiExecutor, 0));
        VerticalSettingFactory contentVertical = new VerticalSettingFactory(appComponent.uiExecutor, 1);
        MeasurementConfigFactory consentConfig = new MeasurementConfigFactory(appComponent.contextFactory, 0);
        MeasurementFactory inspectorGesture = new MeasurementFactory(appComponent.inspectorProvider, 0);
        TestModeFactory testMode = new TestModeFactory(appComponent.inspectorProvider, 1);
        // Wrapped with SingleCheck.of instead of ScopedProvider.of, the only such wrapper in this
        // class. It is stored as a field and added to the command map.
        this.privacyConsentProvider = SingleCheck.of(androidx.activity.y_2.E);
        this.topicsClientFactory = new TopicsClientFactory(appComponent.contextFactory);
        TopicsFactory topics = new TopicsFactory(this.topicsClientFactory, 0);
        // Sized for the nine puts that follow. Each command name string is the only link between
        // that name and its factory in this map.
        ProviderMapBuilder commandBuilder = new ProviderMapBuilder(9);
        commandBuilder.put("setCookie", cookieSetter);
        commandBuilder.put("setRenderInBrowser", renderInBrowser);
        commandBuilder.put("contentUrlOptedOutSetting", this.contentUrlSettingProvider);
        commandBuilder.put("contentVerticalOptedOutSetting", contentVertical);
        commandBuilder.put("setAppMeasurementConsentConfig", consentConfig);
        commandBuilder.put("setInspectorGesture", inspectorGesture);
        commandBuilder.put("setTestMode", testMode);
        commandBuilder.put("setPrivacyPreservingApiConsent", this.privacyConsentProvider);
        commandBuilder.put("invokeGetTopicsApiWithRecordObservation", topics);
        ProviderMapFactory commandHandlers = commandBuilder.build();
        this.commandHandlerFactory = new CommandHandlerFactory(settingHandlers, commandHandlers);
        // The request parcel combines four app-level providers: ad request, package info, device
        // info and location. Only requestProvider uses it.
        RequestParcelFactory requestParcel = new RequestParcelFactory(appComponent.adRequestProvider,
                appComponent.packageInfoProvider, appComponent.deviceInfoProvider, appComponent.locationProvider);
        // Assigned before requestProvider, which needs it. It is later also passed to the
        // recursive renderer, the interstitial request and the manager provider.
        this.adConfigurationProvider = ScopedProvider.of(new AdConfigurationFactory(adModule, this.adConfigProvider, 2));
        this.requestProvider = ScopedProvider.of(new RequestFactory(requestModule, appComponent.requestIdProvider,
                requestParcel, this.adConfigurationProvider, appComponent.clientInfoProvider, 2));
        this.policyProvider = ScopedProvider.of(new PolicyFactory(appComponent.contextFactory,
                appComponent.backgroundExecutor, 6));
        this.publisherListenerFactory = new PublisherListenerFactory(publisherModule, this.policyProvider, 1);
        // adOptions is wrapped through ofNullable, and the same wrapper feeds both
        // nativeOptionsProvider and adOptionsHandler. nativeOptionsProvider in turn seeds several
        // scoped providers further down.
        InstanceProvider adOptionsInstance = InstanceProvider.ofNullable(adOptions);
        this.nativeOptionsProvider = ScopedProvider.of(new NativeOptionsFactory(this.signalsCollectorProvider,
                adOptionsInstance, 2));
        this.nativeTaskProvider = ScopedProvider.of(new TaskFactory(this.nativeOptionsProvider, mainExecutor, 5));
        // appComponent members are reached either as fields or through static AppComponent
        // accessors taking the component. Both styles read from the same appComponent passed in.
        this.loaderProvider = ScopedProvider.of(new LoaderFactory(this.requestConfigProvider,
                AppComponent.adLoaderOf(appComponent)));
        this.operationProvider = ScopedProvider.of(new OperationFactory(this.measurementProvider,
                AppComponent.signalSourceOf(appComponent), AppComponent.backgroundExecutorOf(appComponent), 2));
        // Built after both loaderProvider and operationProvider, because it takes each of them.
        // loaderStateProvider and loaderEventProvider combine the same two providers later.
        this.loaderOperationProvider = ScopedProvider.of(new OperationFactory(this.loaderProvider, mainExecutor,
                this.operationProvider, 1));
        this.resultFactory = new ResultFactory(sharedUtils, this.sharedPreferencesProvider);
        this.completionListenerFactory = new CompletionListenerFactory(listenerModule, 0);
        this.cacheEntryProvider = ScopedProvider.of(new CacheEntryFactory(AppComponent.cacheOf(appComponent),
                this.adModuleProvider, this.adConfigProvider, 2));
        this.entryListenerFactory = new EntryListenerFactory(this.cacheEntryProvider, mainExecutor, 4);
        // One tracker instance is shared by trackingListenerProvider, trackerEntry and
        // rendererFactory, so all three work with the same object.
        TrackerFactory tracker = new TrackerFactory(this.listenerRegistrationProvider);
        this.trackingListenerProvider = ScopedProvider.of(new TrackingListenerFactory(this.listenerRegistrationProvider,
                tracker, 2));
        this.eventForwarderProvider = ScopedProvider.of(new EventForwarderFactory(this.signalAggregatorProvider,
                this.listenerRegistrationProvider, 9));
        VerticalSettingFactory mainVertical = new VerticalSettingFactory(mainExecutor, 5);
        // Built on mainVertical. It is the only collection provider in the handler set below.
        HandlerFactory contextHandler = new HandlerFactory(mainVertical, AppComponent.applicationContextOf(appComponent), 3);
        // Scheduling is built as a chain: scheduledTaskProvider feeds scheduleProvider, which
        // feeds scheduleListenerFactory. scheduleProvider is also passed to the event handler, the
        // activity listeners and several listener fields.
        this.scheduledTaskProvider = ScopedProvider.of(new ScheduledTaskFactory(AppComponent.scheduledExecutorOf(appComponent),
                AppComponent.backgroundExecutorOf(appComponent), this.adModuleProvider, 1));
        this.scheduleProvider = ScopedProvider.of(new ScheduleFactory(AppComponent.scheduledExecutorOf(appComponent),
                this.scheduledTaskProvider, 1));
        this.scheduleListenerFactory = new ScheduleListenerFactory(this.scheduleProvider);
        EventHandlerFactory eventHandler = new EventHandlerFactory(AppComponent.contextOf(appComponent),
                this.scheduleListenerFactory, AppComponent.inspectorOf(appComponent), this.scheduleProvider,
                this.policyProvider, this.adModuleProvider, this.requestConfigProvider, AppComponent.elapsedTimeOf(appComponent));
        EventProcessorFactory eventProcessor = new EventProcessorFactory(AppComponent.eventBusOf(appComponent),
                this.adModuleProvider, AppComponent.contextOf(appComponent), AppComponent.networkOf(appComponent), 1);
        ScheduleFactory scheduleHandler = new ScheduleFactory(AppComponent.scheduledExecutorOf(appComponent),
                this.adModuleProvider, 4);
        // Sized for one provider and no collections. errorReporter is its only member, and
        // clickHandler and reporterHandler share the resulting set.
        SetBuilder reporterBuilder = SetProviderFactory.builder(1, 0);
        reporterBuilder.addProvider(errorReporter);
        SetProviderFactory reporters = reporterBuilder.build();
        ClickHandlerFactory clickHandler = new ClickHandlerFactory(mainExecutor, AppComponent.contextOf(appComponent),
                reporters, 4);
        ConfigHandlerFactory configHandler = new ConfigHandlerFactory(mainExecutor, AppComponent.configOf(appComponent),
                AppComponent.settingsOf(appComponent), AppComponent.storageOf(appComponent), 1);
        TrackingListenerFactory trackingHandler = new TrackingListenerFactory(this.listenerRegistrationProvider,
                mainExecutor, 3);
        TestModeFactory reporterHandler = new TestModeFactory(reporters, 4);
        AdModuleConfigFactory moduleConfig = new AdModuleConfigFactory(adModule);
        MeasurementFactory moduleConfigHandler = new MeasurementFactory(moduleConfig, 5);
        TaskFactory contextTask = new TaskFactory(AppComponent.contextOf(appComponent), mainExecutor, 9);
        CacheEntryFactory trackerEntry = new CacheEntryFactory(tracker, this.trackingListenerProvider,
                AppComponent.contextOf(appComponent), 3);
        ConsentSettingFactory adOptionsHandler = new ConsentSettingFactory(adOptionsInstance, 4);
        VersionHandlerFactory versionHandler = new VersionHandlerFactory(this.adModuleProvider,
                AppComponent.versionInfoOf(appComponent), AppComponent.backgroundExecutorOf(appComponent));
        PolicyFactory mainPolicy = new PolicyFactory(mainExecutor, AppComponent.contextOf(appComponent), 4);
        // Built before videoForwarder, which forwards from it. It is scoped and kept as a field.
        this.videoProvider = ScopedProvider.of(new VideoFactory(AppComponent.userAgentOf(appComponent),
                AppComponent.contextOf(appComponent), mainExecutor, 1));
        EventForwarderFactory videoForwarder = new EventForwarderFactory(this.videoProvider, mainExecutor, 11);
        RendererSelectionFactory loadHandler = new RendererSelectionFactory(mainExecutor,
                AppComponent.contextOf(appComponent), AppComponent.versionInfoOf(appComponent),
                AppComponent.deviceInfoOf(appComponent), 1);
        HandlerFactory mainHandler = new HandlerFactory(mainExecutor, AppComponent.contextOf(appComponent), 4);
        VerticalSettingFactory mainSetting = new VerticalSettingFactory(mainExecutor, 6);
        ResultFactory storeResult = new ResultFactory(AppComponent.sharedStoreOf(appComponent), mainExecutor,
                AppComponent.contextOf(appComponent), 2);
        MeasurementFactory mainMeasurement = new MeasurementFactory(mainExecutor, 4);
        TopicsFactory sdkInfoHandler = new TopicsFactory(AppComponent.sdkInfoOf(appComponent), 6);
        EventForwarderFactory networkForwarder = new EventForwarderFactory(mainExecutor,
                AppComponent.networkOf(appComponent), 12);
        // Assigned before queryHandler and policyCheck, both of which take it.
        this.measurementConfigProvider = ScopedProvider.of(new MeasurementConfigFactory(AppComponent.configOf(appComponent), 3));
        QueryHandlerFactory queryHandler = new QueryHandlerFactory(mainExecutor,
                AppComponent.applicationContextOf(appComponent), errorReporter, AppComponent.packageManagerOf(appComponent),
                this.listenerRegistrationProvider, this.adModuleProvider, this.measurementConfigProvider,
                AppComponent.configOf(appComponent), AppComponent.locationOf(appComponent), 1);
        VisibilityFactory visibilityHandler = new VisibilityFactory(mainExecutor, AppComponent.contextOf(appComponent), 1);
        InstanceProvider clientOptionsInstance = InstanceProvider.ofNullable(clientOptions);
        BrowserSettingFactory clientOptionsHandler = new BrowserSettingFactory(clientOptionsInstance, 5);
        ReportingFactory sessionReporting = new ReportingFactory(this.sessionStoreProvider, this.adConfigProvider, 5);
        AppStateHandlerFactory appStateHandler = new AppStateHandlerFactory(mainExecutor,
                AppComponent.appStateOf(appComponent), this.adModuleProvider, errorReporter, 1);
        EntryListenerFactory cacheEntryListener = new EntryListenerFactory(mainExecutor, AppComponent.cacheOf(appComponent), 5);
        OverlayHandlerFactory overlayHandler = new OverlayHandlerFactory(mainExecutor,
                AppComponent.applicationContextOf(appComponent), errorReporter, this.listenerRegistrationProvider,
                this.adModuleProvider, AppComponent.applicationOf(appComponent), 1);
        PolicyFactory modulePolicy = new PolicyFactory(mainExecutor, this.adModuleProvider, 5);
        EventProcessorFactory networkProcessor = new EventProcessorFactory(AppComponent.contextOf(appComponent),
                AppComponent.networkOf(appComponent), AppComponent.applicationContextOf(appComponent), mainExecutor, 2);
        ResultFactory consentResult = new ResultFactory(mainExecutor, this.adModuleProvider,
                AppComponent.consentOf(appComponent), 1);
        ConsentSettingFactory contextSetting = new ConsentSettingFactory(AppComponent.contextOf(appComponent), 3);
        ConfigHandlerFactory versionConfig = new ConfigHandlerFactory(AppComponent.contextOf(appComponent), mainExecutor,
                this.adModuleProvider, AppComponent.versionInfoOf(appComponent), 2);
        TopicsFactory mainTopics = new TopicsFactory(mainExecutor, 5);
        InteractionHandlerFactory interactionHandler = new InteractionHandlerFactory(AppComponent.uiExecutorOf(appComponent),
                AppComponent.contextOf(appComponent), mainExecutor, AppComponent.applicationContextOf(appComponent),
                this.topicsClientFactory, this.adModuleProvider, 1);
        // Sized for 37 single providers and one collection provider, which matches the addProvider
        // and addCollectionProvider calls that follow. Keep these counts in step when adding or
        // removing handlers. Two members come straight from appComponent rather than from locals
        // built here.
        SetBuilder handlerBuilder = SetProviderFactory.builder(37, 1);
        handlerBuilder.addCollectionProvider(contextHandler);
        handlerBuilder.addProvider(eventHandler);
        handlerBuilder.addProvider(eventProcessor);
        handlerBuilder.addProvider(scheduleHandler);
        handlerBuilder.addProvider(clickHandler);
        handlerBuilder.addProvider(configHandler);
        handlerBuilder.addProvider(trackingHandler);
        handlerBuilder.addProvider(reporterHandler);
        handlerBuilder.addProvider(moduleConfigHandler);
        handlerBuilder.addProvider(contextTask);
        handlerBuilder.addProvider(trackerEntry);
        handlerBuilder.addProvider(adOptionsHandler);
        handlerBuilder.addProvider(versionHandler);
        handlerBuilder.addProvider(mainPolicy);
        handlerBuilder.addProvider(videoForwarder);
        handlerBuilder.addProvider(loadHandler);
        handlerBuilder.addProvider(AppComponent.eventBusOf(this.appComponent));
        handlerBuilder.addProvider(mainHandler);
        handlerBuilder.addProvider(AppComponent.monitorOf(this.appComponent));
        handlerBuilder.addProvider(mainSetting);
        handlerBuilder.addProvider(storeResult);
        handlerBuilder.addProvider(mainMeasurement);
        handlerBuilder.addProvider(sdkInfoHandler);
        handlerBuilder.addProvider(networkForwarder);
        handlerBuilder.addProvider(queryHandler);
        handlerBuilder.addProvider(visibilityHandler);
        handlerBuilder.addProvider(clientOptionsHandler);
        handlerBuilder.addProvider(sessionReporting);
        handlerBuilder.addProvider(appStateHandler);
        handlerBuilder.addProvider(cacheEntryListener);
        handlerBuilder.addProvider(overlayHandler);
        handlerBuilder.addProvider(modulePolicy);
        handlerBuilder.addProvider(networkProcessor);
        handlerBuilder.addProvider(consentResult);
        handlerBuilder.addProvider(contextSetting);
        handlerBuilder.addProvider(versionConfig);
        handlerBuilder.addProvider(mainTopics);
        handlerBuilder.addProvider(interactionHandler);
        SetProviderFactory handlers = handlerBuilder.build();
        // The combined handler set meets the timer and app metrics here. The result is used only
        // as an argument to rendererFactory.
        ManagerFactory managerFactory = new ManagerFactory(AppComponent.contextOf(this.appComponent), handlers,
                this.timerProvider, AppComponent.metricsOf(this.appComponent));
        // Assigned before rendererEntryProvider and topicsProvider, which both read it.
        this.viewLoaderProvider = ScopedProvider.of(new ViewLoaderFactory(AppComponent.scheduledExecutorOf(this.appComponent),
                AppComponent.elapsedTimeOf(this.appComponent), this.adModuleProvider, this.adConfigProvider, 1));
        this.rendererEntryProvider = ScopedProvider.of(new RendererEntryFactory(this.viewLoaderProvider, 0));
        // One collection provider and no single providers. rendererSetProvider wraps the resulting
        // set.
        SetBuilder rendererEntryBuilder = SetProviderFactory.builder(0, 1);
        rendererEntryBuilder.addCollectionProvider(this.rendererEntryProvider);
        SetProviderFactory rendererEntries = rendererEntryBuilder.build();
        this.rendererSetProvider = ScopedProvider.of(new RendererSetFactory(rendererEntries, 1));
        // The central renderer factory draws on signals, tracking, event forwarding, sessions,
        // handlers and renderer sets. It is stored as a field and also given to renderingTask and
        // the manager provider.
        this.rendererFactory = new RendererFactory(this.signalAggregatorProvider, AppComponent.versionInfoOf(this.appComponent),
                tracker, this.viewabilityFactory, this.trackingListenerProvider, this.eventForwarderProvider,
                AppComponent.uiExecutorOf(this.appComponent), this.sessionStoreProvider, managerFactory,
                this.adModuleProvider, this.rendererSetProvider);
        RenderingTaskFactory renderingTask = new RenderingTaskFactory(AppComponent.contextOf(this.appComponent),
                this.rendererFactory, this.overlayProvider, this.permissionStateFactory,
                AppComponent.uiExecutorOf(this.appComponent));
        // renderingTask feeds this scoped schedule. renderOptionsProvider and renderEventProvider
        // are both built on top of it.
        this.renderScheduleProvider = ScopedProvider.of(new RenderScheduleFactory(renderingTask,
                AppComponent.uiExecutorOf(this.appComponent), 4));
        this.renderOptionsProvider = ScopedProvider.of(new NativeOptionsFactory(this.renderScheduleProvider, mainExecutor, 3));
        // Sized for five providers and two collection providers, matching the calls below.
        // resultFactory and completionListenerFactory are added as collections, not single
        // entries.
        SetBuilder rendererListenerBuilder = SetProviderFactory.builder(5, 2);
        rendererListenerBuilder.addProvider(this.publisherListenerFactory);
        rendererListenerBuilder.addProvider(this.nativeTaskProvider);
        rendererListenerBuilder.addProvider(this.loaderOperationProvider);
        rendererListenerBuilder.addCollectionProvider(this.resultFactory);
        rendererListenerBuilder.addCollectionProvider(this.completionListenerFactory);
        rendererListenerBuilder.addProvider(this.entryListenerFactory);
        rendererListenerBuilder.addProvider(this.renderOptionsProvider);
        SetProviderFactory rendererListeners = rendererListenerBuilder.build();
        // getRenderer returns this provider's value. It uses ListenerSetFactory, the same class as
        // the listenerSetFactory field, but with different arguments.
        this.adRendererProvider = ScopedProvider.of(new ListenerSetFactory(listenerModule, rendererListeners, 2));
        AdModuleOptionsFactory moduleOptions = new AdModuleOptionsFactory(adModule);
        this.appOpenStateProvider = ScopedProvider.of(CollectionUtil.defaultProvider);
        this.appOpenConfigProvider = ScopedProvider.of(new AppOpenConfigFactory(this.requestProvider,
                AppComponent.versionInfoOf(this.appComponent), this.scheduleListenerFactory,
                AppComponent.inspectorOf(this.appComponent), this.listenerRegistrationProvider, moduleOptions,
                this.appOpenStateProvider, AppComponent.scheduledExecutorOf(this.appComponent),
                AppComponent.userAgentOf(this.appComponent)));
        // Wraps this component for rtbAdapter, firstPartyRenderer and selfTask. At this point
        // every field assigned later, such as adManagerProvider, is still null, so anything
        // reading those fields through this wrapper during construction sees null.
        InstanceProvider selfInstance = InstanceProvider.of(this.self);
        RtbAdapterFactory rtbAdapter = new RtbAdapterFactory(this.listenerRegistrationProvider, selfInstance);
        PolicyCheckFactory policyCheck = new PolicyCheckFactory(this.measurementConfigProvider,
                AppComponent.configOf(this.appComponent));
        RendererSelectionFactory rtbRenderer = new RendererSelectionFactory(this.signalAggregatorProvider,
                AppComponent.requestOf(this.appComponent), rtbAdapter, policyCheck, 0);
        this.adViewLoaderProvider = ScopedProvider.of(new ViewLoaderFactory(AppComponent.contextOf(this.appComponent),
                AppComponent.applicationContextOf(this.appComponent), AppComponent.randomOf(this.appComponent),
                this.timerProvider, 0));
        MeasurementFactory parserMeasurement = new MeasurementFactory(AppComponent.parserOf(this.appComponent), 1);
        this.adWebViewProvider = ScopedProvider.of(new AdWebViewFactory(this.listenerRegistrationProvider,
                AppComponent.userAgentOf(this.appComponent), this.adViewLoaderProvider,
                AppComponent.versionInfoOf(this.appComponent), AppComponent.adIdOf(this.appComponent),
                this.signalsCollectorProvider, parserMeasurement, AppComponent.trackerOf(this.appComponent)));
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(selfInstance,
                this.listenerRegistrationProvider, AppComponent.activityTrackerOf(this.appComponent),
                this.adWebViewProvider, this.adModuleProvider, AppComponent.versionInfoOf(this.appComponent),
                AppComponent.trackerOf(this.appComponent), 0);
        AdModuleStateFactory moduleState = new AdModuleStateFactory(adModule);
        ListenerStateFactory listenerState = new ListenerStateFactory(listenerModule);
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(AppComponent.applicationOf(this.appComponent),
                moduleState, listenerState, this.requestProvider, this.adConfigurationProvider, 0);
        ScheduledTaskFactory selfTask = new ScheduledTaskFactory(this.listenerRegistrationProvider, selfInstance,
                mainExecutor, 3);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(this.signalAggregatorProvider,
                AppComponent.requestOf(this.appComponent), AppComponent.taskOf(this.appComponent), selfTask);
        // Sized for the four renderer entries that follow, keyed by their names. The map reaches
        // interstitialRendererProvider through TestModeFactory.
        ProviderMapBuilder appOpenBuilder = ProviderMapFactory.builder(4);
        appOpenBuilder.putEntry("RtbRendererAppOpenInterstitial", rtbRenderer);
        appOpenBuilder.putEntry("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        appOpenBuilder.putEntry("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        appOpenBuilder.putEntry("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        ProviderMapFactory appOpenRenderers = appOpenBuilder.build();
        this.interstitialRendererProvider = ScopedProvider.of(new TestModeFactory(appOpenRenderers, 2));
        InterstitialLoaderFactory interstitialLoader = new InterstitialLoaderFactory(
                AppComponent.applicationContextOf(this.appComponent), this.interstitialRendererProvider,
                this.requestProvider, this.appOpenConfigProvider);
        // Gathers signals, requests, the renderer set, app-open config, cache manager,
        // interstitial renderers and timer, plus interstitialLoader. The result is only passed to
        // the manager provider.
        InterstitialRequestFactory interstitialRequest = new InterstitialRequestFactory(
                AppComponent.contextOf(this.appComponent), this.signalAggregatorProvider, this.requestProvider,
                this.adRendererProvider, this.appOpenConfigProvider, AppComponent.cacheManagerOf(this.appComponent),
                this.interstitialRendererProvider, AppComponent.applicationContextOf(this.appComponent),
                this.adConfigurationProvider, this.timerProvider, interstitialLoader);
        ActivityListenerFactory activityListener = new ActivityListenerFactory(eventModule, this.scheduleProvider, 0);
        this.nativeScheduleProvider = ScopedProvider.of(new RenderScheduleFactory(this.nativeOptionsProvider, mainExecutor, 2));
        // Two providers and no collections form the activity listener set.
        // listenerCollectionProvider wraps that set.
        SetBuilder activityBuilder = SetProviderFactory.builder(2, 0);
        activityBuilder.addProvider(activityListener);
        activityBuilder.addProvider(this.nativeScheduleProvider);
        SetProviderFactory activityListeners = activityBuilder.build();
        this.listenerCollectionProvider = ScopedProvider.of(new ListenerCollectionFactory(0, activityListeners));
        // ofNullable is called here with a literal null. The resulting wrapper goes to the manager
        // provider.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(AppComponent.contextOf(this.appComponent));
        NetworkThreadFactory networkThread = new NetworkThreadFactory(AppComponent.threadPoolOf(this.appComponent));
        // Both values come from static members and are passed unchanged into screenState.
        NetworkClientFactory networkClient = androidx.lifecycle.e0_2.u;
        ConnectivityFactory connectivity = androidx.compose.ui.platform.k_2.t;
        // One httpClient instance is shared by networkLoader and responseHandler.
        HttpClientFactory httpClient = new HttpClientFactory(AppComponent.contextOf(this.appComponent),
                AppComponent.schedulerOf(this.appComponent), networkThread, AppComponent.webViewOf(this.appComponent),
                AppComponent.featuresOf(this.appComponent));
        NetworkLoaderFactory networkLoader = new NetworkLoaderFactory(networkRequest, httpClient,
                AppComponent.featuresOf(this.appComponent), AppComponent.contextOf(this.appComponent),
                AppComponent.versionInfoOf(this.appComponent));
        ResponseParserFactory responseParser = new ResponseParserFactory(this.listenerRegistrationProvider);
        ResponseHandlerFactory responseHandler = new ResponseHandlerFactory(responseParser, httpClient);
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(AppComponent.contextOf(this.appComponent),
                this.adModuleProvider, responseHandler, mainExecutor, AppComponent.applicationContextOf(this.appComponent),
                this.overlayProvider, this.timerProvider, 0);
        // A single entry keyed "Network". networkManager receives the map together with
        // listenerHub.
        ValueMapBuilder adapterBuilder = ValueMapFactory.builder();
        adapterBuilder.put("Network", networkAdapter);
        ValueMapFactory adapters = adapterBuilder.build();
        ActivityStateFactory activityState = new ActivityStateFactory(eventModule, this.scheduleProvider, 0);
        this.visibilityProvider = ScopedProvider.of(new VisibilityFactory(this.nativeOptionsProvider, mainExecutor, 0));
        this.viewStateProvider = ScopedProvider.of(new ViewStateFactory(AppComponent.contextOf(this.appComponent),
                this.adModuleProvider, AppComponent.versionInfoOf(this.appComponent),
                AppComponent.uiExecutorOf(this.appComponent), AppComponent.settingsOf(this.appComponent),
                AppComponent.featuresOf(this.appComponent)));
        this.viewConfigurationProvider = ScopedProvider.of(new AdConfigurationFactory(viewModule, this.viewStateProvider, 1));
        this.loaderStateProvider = ScopedProvider.of(new LoaderStateFactory(this.loaderProvider, this.operationProvider));
        SharedStateFactory sharedState = new SharedStateFactory(sharedUtils, this.sharedPreferencesProvider);
        HandlerListFactory handlerList = new HandlerListFactory(1, listenerModule);
        TaskFactory cacheEntryTask = new TaskFactory(this.cacheEntryProvider, mainExecutor, 6);
        NetworkStateFactory networkState = new NetworkStateFactory(AppComponent.contextOf(this.appComponent),
                AppComponent.sharedStoreOf(this.appComponent));
        this.networkStateProvider = ScopedProvider.of(new TaskFactory(networkState, mainExecutor, 7));
        // Sized for six providers and two collection providers, matching the calls below. The
        // resulting listenerHub instance is shared by networkManager and mediationManager.
        SetBuilder hubBuilder = SetProviderFactory.builder(6, 2);
        hubBuilder.addProvider(activityState);
        hubBuilder.addProvider(this.visibilityProvider);
        hubBuilder.addProvider(this.viewConfigurationProvider);
        hubBuilder.addProvider(this.loaderStateProvider);
        hubBuilder.addCollectionProvider(sharedState);
        hubBuilder.addCollectionProvider(handlerList);
        hubBuilder.addProvider(cacheEntryTask);
        hubBuilder.addProvider(this.networkStateProvider);
        SetProviderFactory hubListeners = hubBuilder.build();
        ListenerHubFactory listenerHub = new ListenerHubFactory(hubListeners);
        NetworkManagerFactory networkManager = new NetworkManagerFactory(adapters, listenerHub);
        // Mediation is built as a chain: config to parser to loader, and source plus screen state
        // to selector to manager. The loader and manager both go to the manager provider.
        MediationConfigFactory mediationConfig = new MediationConfigFactory(AppComponent.contextOf(this.appComponent),
                AppComponent.applicationContextOf(this.appComponent));
        MediationParserFactory mediationParser = new MediationParserFactory(mediationConfig);
        MediationLoaderFactory mediationLoader = new MediationLoaderFactory(mediationParser, this.signalAggregatorProvider);
        MediationSourceFactory mediationSource = new MediationSourceFactory(AppComponent.contextOf(this.appComponent),
                AppComponent.applicationContextOf(this.appComponent));
        ScreenStateFactory screenState = new ScreenStateFactory(AppComponent.contextOf(this.appComponent),
                AppComponent.screenOf(this.appComponent), AppComponent.displayOf(this.appComponent), connectivity,
                networkThread, mainExecutor, networkClient, 0);
        MediationSelectorFactory mediationSelector = new MediationSelectorFactory(mediationSource, screenState);
        MediationManagerFactory mediationManager = new MediationManagerFactory(listenerHub, mediationSelector,
                this.signalAggregatorProvider, this.adModuleProvider, AppComponent.versionInfoOf(this.appComponent),
                AppComponent.featuresOf(this.appComponent), this.timerProvider, AppComponent.contextOf(this.appComponent));
        // Assigned after every object it takes, so it is the last link of the main chain.
        // getManager returns its value.
        this.adManagerProvider = ScopedProvider.of(new ManagerProviderFactory(this.adLoaderFactory, this.adModuleProvider,
                this.signalAggregatorProvider, this.commandHandlerFactory, interstitialRequest,
                this.listenerCollectionProvider, emptyInstance, networkLoader, this.rendererFactory, networkManager,
                this.adConfigurationProvider, mediationLoader, mediationManager));
        // None of the objects built earlier in the constructor depends on the fields assigned from
        // here on. Each one reads only providers or locals created above.
        this.videoFactory = new VideoFactory(sharedUtils, this.sharedPreferencesProvider);
        this.handlerListFactory = new HandlerListFactory(0, listenerModule);
        this.listenerSetFactory = new ListenerSetFactory(eventModule, this.scheduleProvider, 1);
        this.adapterFactory = new AdapterFactory(sharedUtils, this.sharedPreferencesProvider);
        this.listenerCollectionFactory = new ListenerCollectionFactory(4, listenerModule);
        this.adModuleListenerFactory = new AdModuleListenerFactory(adModule);
        this.listenerBindingFactory = new ListenerBindingFactory(eventModule, this.scheduleProvider, 0);
        this.entryListenerProvider = ScopedProvider.of(new EntryListenerFactory(this.nativeOptionsProvider, mainExecutor, 3));
        this.requestListenerFactory = new RequestListenerFactory(sharedUtils, this.sharedPreferencesProvider);
        this.readyListenerFactory = new ReadyListenerFactory(1, listenerModule);
        this.closedListenerFactory = new ClosedListenerFactory(1, listenerModule);
        this.listenerRegistrationFactory = new ListenerRegistrationFactory(eventModule, this.scheduleProvider, 0);
        this.eventForwarderTaskProvider = ScopedProvider.of(new EventForwarderFactory(this.nativeOptionsProvider,
                mainExecutor, 7));
        this.cacheEntryFactory = new CacheEntryFactory(sharedUtils, this.sharedPreferencesProvider);
        this.leaveListenerFactory = new LeaveListenerFactory(listenerModule, 0);
        this.impressionListenerFactory = new ImpressionListenerFactory(1);
        this.completionCallbackFactory = new CompletionListenerFactory(listenerModule, 1);
        this.clickListenerFactory = new ClickListenerFactory(listenerModule, 1);
        this.activityEventProvider = ScopedProvider.of(new ActivityEventFactory(eventModule, this.scheduleProvider, 0));
        this.topicsProvider = ScopedProvider.of(new TopicsFactory(this.viewLoaderProvider, 1));
        this.trackingProvider = ScopedProvider.of(new TrackingListenerFactory(this.nativeOptionsProvider, mainExecutor, 1));
        this.loaderEventProvider = ScopedProvider.of(new LoaderEventFactory(this.loaderProvider, mainExecutor,
                this.operationProvider, 1));
        this.sharedListenerFactory = new SharedListenerFactory(sharedUtils, this.sharedPreferencesProvider, 1);
        this.openListenerFactory = new OpenListenerFactory(0, listenerModule);
        this.paidListenerFactory = new PaidListenerFactory(0, listenerModule);
        this.renderEventProvider = ScopedProvider.of(new EventForwarderFactory(this.renderScheduleProvider, mainExecutor, 10));
        ClickHandlerFactory sharedClickHandler = new ClickHandlerFactory(sharedUtils, this.sharedPreferencesProvider);
        PaidListenerFactory paidListener = new PaidListenerFactory(1, listenerModule);
        // Two collection providers and no single providers. cookieSetProvider wraps the resulting
        // set.
        SetBuilder cookieBuilder = SetProviderFactory.builder(0, 2);
        cookieBuilder.addCollectionProvider(sharedClickHandler);
        cookieBuilder.addCollectionProvider(paidListener);
        SetProviderFactory cookieEntries = cookieBuilder.build();
        this.cookieSetProvider = ScopedProvider.of(new CookieFactory(cookieEntries, 5));
        this.clickCallbackFactory = new ClickListenerFactory(listenerModule, 0);
        this.emptyListenerFactory = new EmptyListenerFactory();
        this.appEventListenerFactory = new AppEventListenerFactory(1, listenerModule);
        ListenerWrapperFactory listenerWrapper = new ListenerWrapperFactory(2, listenerModule);
        // One collection provider forms this set. wrappedListenerProvider wraps it through
        // MeasurementFactory.
        SetBuilder wrapperBuilder = SetProviderFactory.builder(0, 1);
        wrapperBuilder.addCollectionProvider(listenerWrapper);
        SetProviderFactory wrappedListeners = wrapperBuilder.build();
        this.wrappedListenerProvider = ScopedProvider.of(new MeasurementFactory(wrappedListeners, 2));
        this.leaveCallbackFactory = new LeaveListenerFactory(listenerModule, 1);
        this.impressionCallbackFactory = new ImpressionListenerFactory(0);
    }

    /**
     * Each call returns a new AdSessionComponent. This component and appComponent are passed by
     * reference, so every session created here receives the same two objects.
     */
    @Override
    public final AdSessionComponent newSession(RequestConfiguration configuration, AdUnitConfig adUnitConfig,
            AdSessionOptions options) {
        // Argument order follows the AdSessionComponent constructor. appComponent and self come
        // first, then the three caller-supplied values.
        return new AdSessionComponent(appComponent, self, configuration, adUnitConfig, options);
    }

    /**
     * Casts the manager provider's result. adManagerProvider is a raw Provider, so a different
     * type would throw ClassCastException here.
     */
    @Override
    public final AdManager getManager() {
        return (AdManager) adManagerProvider.get();
    }

    /**
     * Returns the listener-set provider built from listenerModule and the renderer listener set,
     * cast to AdRenderer.
     */
    @Override
    public final AdRenderer getRenderer() {
        return (AdRenderer) adRendererProvider.get();
    }

    /**
     * Returns the provider built from the app clock. Several factories in the constructor also
     * receive this same provider object.
     */
    @Override
    public final AdTimer getTimer() {
        return (AdTimer) timerProvider.get();
    }

    /**
     * Reads the settings field of listenerModule directly on each call, with no provider in
     * between.
     */
    @Override
    public final AdSettings getSettings() {
        return listenerModule.settings;
    }

    /**
     * The value is read from adModule on each call and passed through a not-null check before it
     * is returned. What happens on null is decided by that check.
     */
    @Override
    public final BootstrapConfig getBootstrap() {
        BootstrapConfig bootstrap = adModule.bootstrap;
        ViewFinder.checkNotNull(bootstrap);
        return bootstrap;
    }
}
