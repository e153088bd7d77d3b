/*
 * Builds, inside a single constructor, an object graph for ad loading, signal collection and
 * rendering, then serves it through four override methods. The constructor combines the parent
 * component's sources with the module holders passed in to create factories. Many factories are
 * wrapped with Providers.memoize or SingleProviders.once, and they are grouped into SourceSet and
 * SourceMap collections that feed the factories built after them. Statement order matters because
 * each factory receives providers created above it. The two roots are adLoaderProvider and
 * signalHubProvider; adLoaderProvider draws on nearly every earlier piece, including the chain,
 * the transport and the worker that itself holds signalHubProvider. The scope methods create a
 * fresh RequestScope or ResponseScope on each call, bound to the parent and to this container.
 */
package ads.crypto;

import app.coroutine.bridge.SharedUtils;
import interceptor.InterceptorModule;
import sets.SetBuilder;
import app.signals.SignalProviderFactory;
import wrappers.WrapperFactory;

/**
 * Request-scoped dependency graph: wires the cached providers and factories once and hands out
 * the loader, the signal hub and the request/response scopes built on top of them.
 */
public final class AdServicesContainer extends AdComponent {

    /**
     * Final and initialised to this, so it is the same reference as the container. Field
     * initialisers run before the constructor body, so it is set before any scope can be
     * requested. Both scope factory methods pass it as the owning container.
     */
    public final AdServicesContainer selfRef = this;
    /**
     * Parent graph that supplies the shared inputs: source fields such as contextFactory,
     * handlerFactory and runtimeFactory, plus the static AppComponent accessors used later. It is
     * kept so that every request or response scope is built against the same parent.
     */
    public final AppComponent parentComponent;

    /**
     * The ContextModule argument, stored as it is. The constructor also wraps the same holder in
     * ModuleContextFactory and ModuleEnvFactory, so all three views share one module.
     */
    public final ContextModule contextProvider;
    /**
     * The non-final fields down to queryProcessorFactory are each set once in the constructor.
     * Several are read back through this by later statements, so moving an assignment below its
     * first read would pass null into the dependent factory.
     */
    public SessionConfigFactory sessionConfig;
    public ValueSource coreProvider;
    public ValueSource wrapperProvider;
    public ValueSource settingsProvider;
    public GatewayFactory gatewayFactory;
    public VersionFactory versionFactory;
    public ValueSource constantProvider;
    public ValueSource stateProvider;
    public ValueSource signalsProvider;
    public ValueSource rendererProvider;
    public ValueSource signalProvider;
    public ValueSource dispatchProvider;
    /**
     * Single-entry set holding DefaultProviders.renderDefault. RenderFactory receives it together
     * with idProvider.
     */
    public SourceSet setHolder;
    public ValueSource idProvider;
    public ValueSource renderProvider;
    public ValueSource mediaProvider;
    public ValueSource trackProvider;
    public SignalProviderFactory signalFactory;
    public ValueSource viewKeysProvider;
    public KeyFactory keyHolder;
    public ValueSource adapterProvider;
    public ValueSource signalSetFactory;
    public SettingFactory npaSetting;
    public InspectorFactory inspectorServerData;
    /**
     * Two-entry map keyed by setAppMeasurementNPA and setInspectorServerData. SettingsMapFactory
     * later combines it with the nine-entry settings map.
     */
    public SourceMap consentSettings;
    public ValueSource dataProvider;
    public WrapperFactory cookieSetting;
    public BrowserFactory renderInBrowserSetting;
    public ValueSource contentProvider;
    public ContentFactory verticalOptedOutSetting;
    public MeasurementFactory measurementConsentSetting;
    public IndexedFactory inspectorGestureSetting;
    public TestModeFactory testModeSetting;
    public ValueSource flagProvider;
    public TopicsFactory topicsFactory;
    public TopicsObserverFactory topicsSetting;
    public SettingsMapFactory settingsFactory;
    public LogSinkFactory logSinkFactory;
    public ValueSource callbackProvider;
    public ValueSource bridgeProvider;
    public ValueSource scheduleProvider;
    public RateFactory rateSource;
    /**
     * Wraps the appsApi argument. ListenerFactory and the appsSettingFactory SettingFactory both
     * read it.
     */
    public InstanceSource appsInstance;
    public ValueSource listenerProvider;
    public ValueSource adapterListenerProvider;
    public ValueSource monitorProvider;
    public ValueSource operationProvider;
    public ValueSource monitorOperationProvider;
    public ResultFactory resultFactory;
    public BidFactory bidFactory;
    public ValueSource adProvider;
    public UpdateFactory adUpdateFactory;
    public TaskFactory taskFactory;
    public ValueSource registryProvider;
    public ValueSource aggregateProvider;
    public KeyedFactory keyedFactory;
    public ExecutionFactory executionFactory;
    public PipelineFactory pipelineFactory;
    public ModuleContextFactory moduleContextFactory;
    public MeasurementFactory contextMeasurementFactory;
    public SchedulerFactory schedulerFactory;
    public ValueSource builderProvider;
    public ValueSource asyncProvider;
    public JobHandlerFactory jobHandlerFactory;
    public ManagerFactory managerFactory;
    public EndpointFactory endpointFactory;
    public AsyncFactory asyncFactory;
    public ConfigFactory configFactory;
    public UsageFactory usageFactory;
    public RegistryFactory registryFactory;
    public TestModeFactory setModeFactory;
    public IndexedFactory sessionIndexedFactory;
    public AdapterFactory contextAdapterFactory;
    public AdFactory taskAdFactory;
    public SettingFactory appsSettingFactory;
    public CoordinatorFactory coordinatorFactory;
    public ScheduleFactory contextScheduleFactory;
    public ValueSource queueProvider;
    public AggregateFactory queueAggregateFactory;
    public LoaderFactory loaderFactory;
    public KeyedFactory contextKeyedFactory;
    public ContentFactory instanceContentFactory;
    public ResultFactory cacheResultFactory;
    public IndexedFactory instanceIndexedFactory;
    public TopicsObserverFactory jsTopicsFactory;
    public AggregateFactory auditAggregateFactory;
    public ValueSource queueMeasurementProvider;
    public QueryProcessorFactory queryProcessorFactory;

    /**
     * The final fields from here down must be assigned exactly once on every constructor path, as
     * the language requires. Each one is assigned only after every provider it reads has been
     * created above it.
     */
    public final ValueSource valueLoaderProvider;
    public final ValueSource hostProvider;
    public final ValueSource collectorProvider;
    public final ValueSource notifierProvider;
    public final ValueSource notifierListenerProvider;
    /**
     * Backing provider for signalHub(). WorkerFactory also receives it, so the loader path and
     * direct callers reach the same provider object.
     */
    public final ValueSource signalHubProvider;
    public final ValueSource globalProvider;
    public final ValueSource pipelineInitProvider;
    public final ValueSource contentSource;
    public final ValueSource contentOperationProvider;
    public final ValueSource contextLoaderProvider;
    public final ValueSource scriptProvider;
    public final ValueSource staticProvider;
    public final ValueSource queryProcessorProvider;
    public final ValueSource initProvider;
    public final ValueSource rendererRegistryProvider;
    public final ValueSource listenerNotifierProvider;
    public final ValueSource extensionProvider;
    public final ValueSource validationProvider;
    public final ValueSource uploadProvider;
    public final ValueSource callbackUploadProvider;
    public final ValueSource detectorProvider;
    public final ValueSource webInfoProvider;
    /**
     * Backing provider for adLoader(). It is assigned near the end because its
     * BackgroundLoaderFactory needs the gateway, settings, chain, transport, worker and pixel
     * pieces built earlier.
     */
    public final ValueSource adLoaderProvider;
    public final QueueFactory bridgeQueueFactory;
    public final HookFactory hookFactory;
    public final JoinFactory joinFactory;
    public final MediaFactory bridgeMediaFactory;
    public final ExtensionFactory extensionFactory;
    public final InfoHandlerFactory infoHandlerFactory;
    public final DataFactory asyncDataFactory;
    public final ValueSource listenerAggregateProvider;
    public final AdFactory bridgeAdFactory;
    public final LinkFactory linkFactory;
    public final DelegateHookFactory delegateHookFactory;
    public final ValueSource listenerUpdateProvider;
    public final DispatchFactory bridgeDispatchFactory;
    public final RankFactory rankFactory;
    public final CallFactory callFactory;
    public final CountFactory countFactory;
    public final BidFactory secondBidFactory;
    public final JobKeyFactory jobKeyFactory;
    public final ValueSource eventProvider;
    public final ValueSource topicsValueProvider;
    public final ValueSource listenerRegistryProvider;
    public final ValueSource mergeProvider;
    public final ImpressionFactory impressionFactory;
    public final NoticeFactory noticeFactory;
    public final ItemFactory itemFactory;
    public final ValueSource notifierAggregateProvider;
    public final ValueSource bridgeWrapperProvider;
    public final JobKeyFactory firstJobKeyFactory;
    public final PlainFactory plainFactory;
    public final QuotaFactory quotaFactory;
    public final PolicyFactory policyFactory;
    public final EntryFactory entryFactory;
    public final AggregateFactory adAggregateFactory;
    public final LinkFactory secondLinkFactory;
    public final ValueSource filterProvider;

    /**
     * appsApi and gamApi reach the graph only through InstanceSource.ofNullable, the same call
     * used below with a literal null. Of the module holders, only contextHolder is stored in a
     * field. The others are passed straight into factories and exist afterwards only inside them.
     */
    public AdServicesContainer(
            AppComponent parent,
            PipelineModule pipelineHolder,
            ContextModule contextHolder,
            androidx.activity.z_2 activityHolder,
            StateModule stateHolder,
            androidx.activity.a0_2 runHolder,
            SharedUtils bridgeHolder,
            BidModule bidHolder,
            SessionModule sessionHolder,
            InterceptorModule interceptorHolder,
            AppsApi appsApi,
            GamApi gamApi
    ) {
        this.parentComponent = parent;
        this.contextProvider = contextHolder;
        // A single SessionConfigFactory over the session module. Most later factories take it as
        // their config argument.
        this.sessionConfig = new SessionConfigFactory(sessionHolder);

        // The field stores the Providers.memoize wrapper rather than the raw CoreFactory. Every
        // consumer of coreProvider (gateway, native ads, network, session extras, worker, context
        // loader) therefore receives this one wrapper object.
        this.coreProvider = Providers.memoize(new CoreFactory(parent.coreSource, 3));
        // Local alias of the field just set. Every later config argument is this same
        // SessionConfigFactory instance.
        SessionConfigFactory config = this.sessionConfig;
        // The chained assignment stores the memoized wrapper in the field and keeps a local copy
        // for the next call. Both names refer to one object, which the settings, ad, callback and
        // constant-render factories also receive.
        ValueSource wrapperLazy = this.wrapperProvider = Providers.memoize(new WrapperFactory(config, 6));

        // The settings provider combines the parent's UI source and background factory with config
        // and the wrapper provider from the line above. Gateway, dispatch, monitor and manager
        // factories read it later.
        ValueSource settingsLazy = this.settingsProvider = Providers.memoize(new SettingsFactory(parent.uiSource, parent.backgroundFactory, config, wrapperLazy, androidx.activity.z_2.w, 1));
        // GatewayFactory is kept unwrapped. It becomes the first argument of
        // BackgroundLoaderFactory, so the loader receives the factory itself rather than a
        // memoized provider.
        this.gatewayFactory = new GatewayFactory(parent.configInstance, parent.contextFactory, parent.handlerFactory, config, androidx.activity.z_2.w, this.coreProvider, settingsLazy);
        // Must exist before the next block, because StateFactory takes it. ChainFactory receives
        // the same instance later.
        this.versionFactory = new VersionFactory(parent.contextFactory);

        // Local and field are one memoized wrapper around SharedFactories.constant. The state, id,
        // constant-render and chain factories all share it.
        ValueSource constantLazy = this.constantProvider = Providers.memoize(SharedFactories.constant);
        // The memoized state provider feeds ChannelFactory here, and later ListenerFactory,
        // ScriptFactory and DataQueryFactory, so all four share one wrapper.
        this.stateProvider = Providers.memoize(new StateFactory(parent.contextFactory, this.versionFactory, parent.handlerFactory, androidx.lifecycle.j0_2.x, constantLazy));
        this.signalsProvider = Providers.memoize(androidx.compose.ui.platform.j_2.w);
        this.rendererProvider = Providers.memoize(androidx.compose.ui.platform.k_2.x);

        // builder(2) matches the two put calls that follow. The keys are ChannelType constants,
        // and ChannelFactory receives the built map together with stateProvider.
        SourceMapBuilder channels = SourceMap.builder(2);
        channels.put(ChannelType.SIGNALS, this.signalsProvider);
        channels.put(ChannelType.RENDERER, this.rendererProvider);
        SourceMap channelMap = channels.build();

        ChannelFactory channelFactory = new ChannelFactory(this.stateProvider, channelMap);
        // SignalFactory consumes the ChannelFactory, which exists only as a local. After this
        // statement the channel map is reachable only through signalProvider.
        this.signalProvider = Providers.memoize(new SignalFactory(androidx.lifecycle.e0_2.A, channelFactory, 4));

        // The two builder arguments match the number of addSingle and addCollection calls that
        // follow: here two singles and no collections. Every SourceSet builder in this constructor
        // keeps that pairing, so adding an entry means adjusting the matching argument.
        SetBuilder dispatchBuilder = SourceSet.builder(2, 0);
        dispatchBuilder.addSingle(androidx.activity.a0_2.y);
        dispatchBuilder.addSingle(DefaultProviders.dispatchDefault);
        SourceSet dispatcher = dispatchBuilder.build();

        // Reads this.settingsProvider, assigned at the settings step above. Together with the
        // two-entry dispatcher set it feeds the memoized DispatchFactory.
        this.dispatchProvider = Providers.memoize(new DispatchFactory(this.settingsProvider, dispatcher, parent.optionsSource, 0));

        SetBuilder renderBuilder = SourceSet.builder(1, 0);
        renderBuilder.addSingle(DefaultProviders.renderDefault);
        this.setHolder = renderBuilder.build();

        // The local renderer is the same object as idProvider: a memoized IndexedFactory over
        // constantProvider. RenderFactory and OperationFactory both read it.
        ValueSource renderer = this.idProvider = Providers.memoize(new IndexedFactory(this.constantProvider, 3));
        // Combines the one-entry setHolder with idProvider. The result is memoized and passed into
        // MediaFactory on the next line.
        ValueSource renderLazy = this.renderProvider = Providers.memoize(new RenderFactory(this.setHolder, renderer, 4));
        // MediaFactory depends on both dispatch and render, so it must come after both. It is
        // later added as a single entry of the signal set.
        this.mediaProvider = Providers.memoize(new MediaFactory(this.dispatchProvider, androidx.lifecycle.e0_2.A, renderLazy, 4));
        // Tracking provider built from the parent's tracking source and config instance. The track
        // alias below hands it to every bridge-based factory.
        ValueSource trackLazy = this.trackProvider = Providers.memoize(new TrackingFactory(parent.trackingSource, parent.configInstance, 2));
        // SignalProviderFactory over the bridge module and trackProvider. It goes into the signal
        // set as a collection entry, not a single one.
        this.signalFactory = new SignalProviderFactory(bridgeHolder, trackLazy);

        // Memoized view-keys provider. ViewKeyFactory uses it here, and RequestFactory and
        // NetworkFactory use it later.
        ValueSource viewKeysLazy = this.viewKeysProvider = Providers.memoize(StaticFactories.viewKeys);
        EnvironmentFactory environment = new EnvironmentFactory(parent.contextFactory);
        // keyHolder is the one KeyFactory instance. NetworkKeyFactory wraps it here, and
        // RequestFactory receives it directly later.
        KeyFactory keys = this.keyHolder = new KeyFactory(environment, parent.networkSource);
        // The key chain runs environment, then KeyFactory, then NetworkKeyFactory, then
        // ViewKeyFactory. Each step receives the one before it, so this order cannot be
        // rearranged.
        NetworkKeyFactory networkKeys = new NetworkKeyFactory(keys, parent.runtimeFactory);
        ViewKeyFactory viewKeys = new ViewKeyFactory(viewKeysLazy, networkKeys);
        // Memoized AdapterFactory over the view-key chain. It forms the second single entry of the
        // signal set.
        this.adapterProvider = Providers.memoize(new AdapterFactory(viewKeys, androidx.lifecycle.e0_2.A, 8));

        // Two singles (media, adapter) and two collections (signalProvider, signalFactory),
        // matching builder(2, 2).
        SetBuilder signalBuilder = SourceSet.builder(2, 2);
        signalBuilder.addCollection(this.signalProvider);
        signalBuilder.addSingle(this.mediaProvider);
        signalBuilder.addCollection(this.signalFactory);
        signalBuilder.addSingle(this.adapterProvider);
        SourceSet signalSet = signalBuilder.build();

        SetWrapperFactory signalSetWrapper = new SetWrapperFactory(signalSet);
        // The set is wrapped by SetWrapperFactory and then by a memoized SignalProviderFactory.
        // This provider is later aliased as signalSets and reaches the aggregate, chain, renderer,
        // worker, pixel, session-extra and loader factories.
        this.signalSetFactory = Providers.memoize(new SignalProviderFactory(androidx.lifecycle.e0_2.A, parent.kernelSource, signalSetWrapper, 5));

        // The two consent entries are built as plain factories, unwrapped, and passed to the
        // consent map below.
        this.npaSetting = new SettingFactory(parent.valueFactory, 1);
        this.inspectorServerData = new InspectorFactory(parent.keySource, 0);

        SourceMapBuilder consentBuilder = SourceMap.builder(2);
        consentBuilder.put("setAppMeasurementNPA", this.npaSetting);
        consentBuilder.put("setInspectorServerData", this.inspectorServerData);
        this.consentSettings = consentBuilder.build();

        // dataProvider is created before the cookie setting because WrapperFactory takes it. The
        // same provider is re-read later as the local data and shared by many factories.
        ValueSource dataLazy = this.dataProvider = Providers.memoize(new DataFactory(sessionHolder, parent.contextFactory, 1));
        this.cookieSetting = new WrapperFactory(dataLazy, 2);
        this.renderInBrowserSetting = new BrowserFactory(parent.jsSource, 0);
        // contentUrlOptedOutSetting is the only entry in the settings map that is memoized. The
        // other entries are plain factories except flagProvider, which uses SingleProviders.once.
        this.contentProvider = Providers.memoize(new SettingFactory(parent.runtimeFactory, 0));
        this.verticalOptedOutSetting = new ContentFactory(parent.runtimeFactory, 1);
        this.measurementConsentSetting = new MeasurementFactory(parent.contextFactory, 0);
        this.inspectorGestureSetting = new IndexedFactory(parent.keySource, 0);
        this.testModeSetting = new TestModeFactory(parent.keySource, 1);
        // The privacy-preserving-consent entry goes through SingleProviders.once, a different
        // wrapper from the Providers.memoize used for most entries.
        this.flagProvider = SingleProviders.once(androidx.activity.y_2.E);
        // TopicsFactory is kept as a field because InitFactory reuses the same instance later in
        // the runtime-init step.
        TopicsFactory topics = this.topicsFactory = new TopicsFactory(parent.contextFactory);
        this.topicsSetting = new TopicsObserverFactory(topics, 0);

        // builder(9) matches the nine put calls below. The keys are the setting names looked up
        // through this map.
        SourceMapBuilder settingsBuilder = SourceMap.builder(9);
        settingsBuilder.put("setCookie", this.cookieSetting);
        settingsBuilder.put("setRenderInBrowser", this.renderInBrowserSetting);
        settingsBuilder.put("contentUrlOptedOutSetting", this.contentProvider);
        settingsBuilder.put("contentVerticalOptedOutSetting", this.verticalOptedOutSetting);
        settingsBuilder.put("setAppMeasurementConsentConfig", this.measurementConsentSetting);
        settingsBuilder.put("setInspectorGesture", this.inspectorGestureSetting);
        settingsBuilder.put("setTestMode", this.testModeSetting);
        settingsBuilder.put("setPrivacyPreservingApiConsent", this.flagProvider);
        settingsBuilder.put("invokeGetTopicsApiWithRecordObservation", this.topicsSetting);
        SourceMap merged = settingsBuilder.build();

        // Joins the two-entry consent map and the nine-entry settings map into one factory, which
        // BackgroundLoaderFactory receives.
        this.settingsFactory = new SettingsMapFactory(this.consentSettings, merged);
        // The log sink takes four parent sources and exists only to feed BridgeFactory on the
        // bridge line.
        this.logSinkFactory = new LogSinkFactory(parent.loggerSource, parent.packageSource, parent.storageSource, parent.listenerSource);

        // The callback provider combines sessionHolder with wrapperProvider. It is reused by
        // BridgeFactory, RecursiveRendererFactory, WorkerFactory and BackgroundLoaderFactory.
        ValueSource callbackLazy = this.callbackProvider = Providers.memoize(new CallbackFactory(sessionHolder, this.wrapperProvider, 2));
        // The bridge provider is later aliased as bridgeLazy and passed to the pipeline-init,
        // recursive-renderer, init, delegate and worker factories.
        this.bridgeProvider = Providers.memoize(new BridgeFactory(interceptorHolder, parent.optionsSource, this.logSinkFactory, callbackLazy, parent.requestSource, 2));

        ValueSource scheduleLazy = this.scheduleProvider = Providers.memoize(new ScheduleFactory(parent.contextFactory, parent.backgroundFactory, 6));
        // RateFactory ties stateHolder to the schedule provider. It is the first single entry of
        // the signal-hub set.
        this.rateSource = new RateFactory(stateHolder, scheduleLazy, 1);

        // InstanceSource.ofNullable wraps appsApi. ListenerFactory and the appsSettingFactory
        // SettingFactory read the same wrapper.
        InstanceSource apps = this.appsInstance = InstanceSource.ofNullable(appsApi);
        // listenerProvider is the source for six later providers: adapterListener,
        // listenerNotifier, validation, listenerAggregate, listenerUpdate and listenerRegistry.
        ValueSource listenerLazy = this.listenerProvider = Providers.memoize(new ListenerFactory(this.stateProvider, apps, 2));
        this.adapterListenerProvider = Providers.memoize(new AdapterFactory(listenerLazy, androidx.lifecycle.e0_2.A, 5));
        this.monitorProvider = Providers.memoize(new MonitorFactory(this.settingsProvider, parent.uiSource));

        // operationProvider is built over idProvider. monitorOperationProvider, detectorProvider
        // and mergeProvider all reuse it.
        ValueSource operationLazy = this.operationProvider = Providers.memoize(new OperationFactory(this.idProvider, parent.listenerSource, parent.backgroundFactory, 2));
        this.monitorOperationProvider = Providers.memoize(new OperationFactory(this.monitorProvider, androidx.lifecycle.e0_2.A, operationLazy, 1));

        // resultFactory and bidFactory are plain factories. Both are added as collection entries,
        // not singles, to the signal-hub set.
        this.resultFactory = new ResultFactory(bridgeHolder, this.trackProvider);
        this.bidFactory = new BidFactory(bidHolder, 0);

        // The ad provider uses the parent key source, config and wrapper provider.
        // adUpdateFactory, the adAdapter AdapterFactory and adAggregateFactory all wrap this same
        // provider.
        ValueSource adLazy = this.adProvider = Providers.memoize(new AdFactory(parent.keySource, config, wrapperLazy, 2));
        this.adUpdateFactory = new UpdateFactory(adLazy, androidx.lifecycle.e0_2.A, 4);

        // Re-reads the field set at the data step into a short local. Every later data argument is
        // that same memoized provider.
        ValueSource data = this.dataProvider;
        // TaskFactory must come before RegistryFactory, which takes it. ChainFactory and
        // taskAdFactory reuse the same instance.
        TaskFactory tasks = this.taskFactory = new TaskFactory(data);
        this.registryProvider = Providers.memoize(new RegistryFactory(data, tasks, 2));
        // The aggregate provider joins signalSetFactory with data. It is only read again by
        // ChainFactory.
        this.aggregateProvider = Providers.memoize(new AggregateFactory(this.signalSetFactory, data, 9));

        ContentFactory instanceContent = new ContentFactory(androidx.lifecycle.e0_2.A, 5);
        // KeyedFactory wraps a local ContentFactory that is not stored anywhere else. It becomes
        // the one collection entry of the large cfg set.
        this.keyedFactory = new KeyedFactory(instanceContent, parent.kernelSource, 3);
        this.executionFactory = new ExecutionFactory(androidx.lifecycle.e0_2.A, config, this.registryProvider, parent.runtimeFactory, 3);
        this.pipelineFactory = new PipelineFactory(pipelineHolder);
        ModuleContextFactory moduleContext = this.moduleContextFactory = new ModuleContextFactory(contextHolder);
        // The MeasurementFactory built over the module context becomes the collection entry of
        // contextSet.
        this.contextMeasurementFactory = new MeasurementFactory(moduleContext, 1);

        // One collection (contextMeasurementFactory) and one single, matching builder(1, 1). The
        // built set is shared by SchedulerFactory, ConfigFactory and setModeFactory.
        SetBuilder contextBuilder = SourceSet.builder(1, 1);
        contextBuilder.addCollection(this.contextMeasurementFactory);
        contextBuilder.addSingle(androidx.activity.z_2.w);
        SourceSet contextSet = contextBuilder.build();

        this.schedulerFactory = new SchedulerFactory(this.pipelineFactory, data, contextSet);

        // BuilderFactory must precede AsyncFactory, which takes builderLazy. The memoized
        // AsyncFactory then serves as the async provider.
        ValueSource builderLazy = this.builderProvider = Providers.memoize(new BuilderFactory(parent.optionsSource, parent.backgroundFactory, config, 1));
        ValueSource asyncLazy = Providers.memoize(new AsyncFactory(parent.optionsSource, builderLazy, 1));
        // Assigns the memoized async provider to its field. The async local later reads this field
        // back, and the hook, foreground, join, data, delegate-hook and event factories take it
        // from there.
        this.asyncProvider = asyncLazy;
        // JobHandlerFactory over asyncLazy. ManagerFactory and PipelineInitFactory both receive
        // this instance.
        JobHandlerFactory jobHandler = this.jobHandlerFactory = new JobHandlerFactory(asyncLazy);

        this.managerFactory = new ManagerFactory(parent.contextFactory, jobHandler, parent.timerSource, asyncLazy, this.scheduleProvider, config, this.settingsProvider, parent.fetchSource);
        this.endpointFactory = new EndpointFactory(parent.gatewaySource, config, parent.contextFactory, parent.auditSource, 1);
        // A second, unmemoized AsyncFactory with different arguments. It is a separate object from
        // asyncProvider and goes only into the cfg set.
        this.asyncFactory = new AsyncFactory(parent.optionsSource, config, 4);
        this.configFactory = new ConfigFactory(androidx.lifecycle.e0_2.A, parent.contextFactory, contextSet, 4);
        this.usageFactory = new UsageFactory(androidx.lifecycle.e0_2.A, parent.queueSource, parent.bufferSource, parent.historySource, 1);
        this.registryFactory = new RegistryFactory(data, androidx.lifecycle.e0_2.A, 3);
        // setModeFactory is the third consumer of contextSet.
        this.setModeFactory = new TestModeFactory(contextSet, 4);

        SessionHandlerFactory sessionHandler = new SessionHandlerFactory(sessionHolder);
        this.sessionIndexedFactory = new IndexedFactory(sessionHandler, 5);
        this.contextAdapterFactory = new AdapterFactory(parent.contextFactory, androidx.lifecycle.e0_2.A, 9);
        this.taskAdFactory = new AdFactory(this.taskFactory, this.registryProvider, parent.contextFactory, 3);
        this.appsSettingFactory = new SettingFactory(this.appsInstance, 4);
        this.coordinatorFactory = new CoordinatorFactory(config, parent.handlerFactory, parent.backgroundFactory);
        this.contextScheduleFactory = new ScheduleFactory(androidx.lifecycle.e0_2.A, parent.contextFactory, 4);

        ValueSource queueLazy = this.queueProvider = Providers.memoize(new QueueFactory(parent.observerSource, parent.contextFactory, androidx.lifecycle.e0_2.A, 1));
        // Wraps the memoized queue provider from the line above. It is one of the cfg set singles.
        this.queueAggregateFactory = new AggregateFactory(queueLazy, androidx.lifecycle.e0_2.A, 11);

        this.loaderFactory = new LoaderFactory(androidx.lifecycle.e0_2.A, parent.contextFactory, parent.handlerFactory, parent.jobFactory, 1);
        this.contextKeyedFactory = new KeyedFactory(androidx.lifecycle.e0_2.A, parent.contextFactory, 4);
        this.instanceContentFactory = new ContentFactory(androidx.lifecycle.e0_2.A, 6);
        this.cacheResultFactory = new ResultFactory(parent.cacheSource, androidx.lifecycle.e0_2.A, parent.contextFactory, 2);
        this.instanceIndexedFactory = new IndexedFactory(androidx.lifecycle.e0_2.A, 4);
        this.jsTopicsFactory = new TopicsObserverFactory(parent.jsSource, 6);
        this.auditAggregateFactory = new AggregateFactory(androidx.lifecycle.e0_2.A, parent.auditSource, 12);

        // queueMeasurementProvider is shared by the cfg-set QueryProcessorFactory and, later, by
        // ProcessorFactory in the RTB renderer.
        ValueSource queueMeasurementLazy = this.queueMeasurementProvider = Providers.memoize(new MeasurementFactory(parent.queueSource, 3));
        this.queryProcessorFactory = new QueryProcessorFactory(androidx.lifecycle.e0_2.A, parent.kernelSource, androidx.activity.z_2.w, parent.sessionSource, data, config, queueMeasurementLazy, parent.queueSource, parent.processSource, 1);

        // The locals from here to runtimeInit exist only as entries of the cfg set and are not
        // stored in fields.
        ValidationFactory validation = new ValidationFactory(androidx.lifecycle.e0_2.A, parent.contextFactory, 1);
        // gamApi enters the graph only through this wrapper and the BrowserFactory built on it.
        InstanceSource gam = InstanceSource.ofNullable(gamApi);
        BrowserFactory gamBrowser = new BrowserFactory(gam, 5);
        RenderFactory constantRender = new RenderFactory(this.constantProvider, this.wrapperProvider, 5);
        AssetFactory assets = new AssetFactory(androidx.lifecycle.e0_2.A, parent.displaySource, config, androidx.activity.z_2.w, 1);
        UpdateFactory deviceUpdate = new UpdateFactory(androidx.lifecycle.e0_2.A, AppComponent.deviceSource(parent), 5);
        OutputFactory output = new OutputFactory(androidx.lifecycle.e0_2.A, AppComponent.handlerSource(parent), androidx.activity.z_2.w, data, config, AppComponent.versionInstance(parent), 1);
        ScheduleFactory sessionSchedule = new ScheduleFactory(androidx.lifecycle.e0_2.A, config, 5);
        EndpointFactory viewEndpoint = new EndpointFactory(AppComponent.appContext(parent), AppComponent.viewSource(parent), AppComponent.handlerSource(parent), androidx.lifecycle.e0_2.A, 2);
        ResultFactory browserResult = new ResultFactory(androidx.lifecycle.e0_2.A, config, AppComponent.browserSource(parent), 1);
        SettingFactory contextSetting = new SettingFactory(AppComponent.appContext(parent), 3);
        UsageFactory contextUsage = new UsageFactory(AppComponent.appContext(parent), androidx.lifecycle.e0_2.A, config, AppComponent.mainHandler(parent), 2);
        TopicsObserverFactory instanceTopics = new TopicsObserverFactory(androidx.lifecycle.e0_2.A, 5);
        // InitFactory reuses the topicsFactory instance stored earlier, so topic state is shared
        // with the topicsSetting observer.
        InitFactory runtimeInit = new InitFactory(AppComponent.runtime(parent), AppComponent.appContext(parent), androidx.lifecycle.e0_2.A, AppComponent.handlerSource(parent), this.topicsFactory, config, 1);

        // 39 singles and 1 collection, matching builder(39, 1). Two of the singles, extraFactory
        // and webFactory, come from the parent rather than from this container.
        SetBuilder cfg = SourceSet.builder(39, 1);
        cfg.addCollection(this.keyedFactory);
        cfg.addSingle(this.executionFactory);
        cfg.addSingle(this.schedulerFactory);
        cfg.addSingle(this.managerFactory);
        cfg.addSingle(this.endpointFactory);
        cfg.addSingle(this.asyncFactory);
        cfg.addSingle(this.configFactory);
        cfg.addSingle(this.usageFactory);
        cfg.addSingle(this.registryFactory);
        cfg.addSingle(this.setModeFactory);
        cfg.addSingle(this.sessionIndexedFactory);
        cfg.addSingle(this.contextAdapterFactory);
        cfg.addSingle(this.taskAdFactory);
        cfg.addSingle(this.appsSettingFactory);
        cfg.addSingle(this.coordinatorFactory);
        cfg.addSingle(this.contextScheduleFactory);
        cfg.addSingle(this.queueAggregateFactory);
        cfg.addSingle(this.loaderFactory);
        cfg.addSingle(AppComponent.extraFactory(parent));
        cfg.addSingle(this.contextKeyedFactory);
        cfg.addSingle(AppComponent.webFactory(parent));
        cfg.addSingle(this.instanceContentFactory);
        cfg.addSingle(this.cacheResultFactory);
        cfg.addSingle(this.instanceIndexedFactory);
        cfg.addSingle(this.jsTopicsFactory);
        cfg.addSingle(this.auditAggregateFactory);
        cfg.addSingle(this.queryProcessorFactory);
        cfg.addSingle(validation);
        cfg.addSingle(gamBrowser);
        cfg.addSingle(constantRender);
        cfg.addSingle(assets);
        cfg.addSingle(deviceUpdate);
        cfg.addSingle(output);
        cfg.addSingle(sessionSchedule);
        cfg.addSingle(viewEndpoint);
        cfg.addSingle(browserResult);
        cfg.addSingle(contextSetting);
        cfg.addSingle(contextUsage);
        cfg.addSingle(instanceTopics);
        cfg.addSingle(runtimeInit);
        SourceSet signalSources = cfg.build();

        // NativeAdFactory receives the whole cfg set, so every source in it reaches ChainFactory
        // through nativeAds.
        NativeAdFactory nativeAds = new NativeAdFactory(AppComponent.appContext(parent), signalSources, this.coreProvider, AppComponent.clientSource(parent));
        // valueLoaderProvider feeds HostFactory here and topicsValueProvider later. Both therefore
        // wrap one memoized loader.
        this.valueLoaderProvider = Providers.memoize(new ValueLoaderFactory(AppComponent.executorSource(parent), AppComponent.scriptSource(parent), config, this.wrapperProvider, 1));
        this.hostProvider = Providers.memoize(new HostFactory(this.valueLoaderProvider, 0));

        // No singles and one collection (hostProvider), matching builder(0, 1).
        SetBuilder hostBuilder = SourceSet.builder(0, 1);
        hostBuilder.addCollection(this.hostProvider);
        SourceSet hostSet = hostBuilder.build();
        this.collectorProvider = Providers.memoize(new CollectorFactory(hostSet, 1));

        // The chain combines eleven inputs, among them nativeAds and collectorProvider. The same
        // instance goes to RequestFactory here and straight into BackgroundLoaderFactory later.
        ChainFactory chain = new ChainFactory(this.signalSetFactory, AppComponent.mainHandler(parent), this.taskFactory, this.versionFactory, this.registryProvider, this.aggregateProvider, AppComponent.runtime(parent), this.constantProvider, nativeAds, config, this.collectorProvider);
        RequestFactory requests = new RequestFactory(AppComponent.appContext(parent), chain, this.viewKeysProvider, this.keyHolder, AppComponent.runtime(parent));
        // NotifierFactory wraps the request factory. notifierListenerProvider and
        // notifierAggregateProvider both wrap this one memoized notifier.
        this.notifierProvider = Providers.memoize(new NotifierFactory(requests, AppComponent.runtime(parent), 4));
        this.notifierListenerProvider = Providers.memoize(new ListenerFactory(this.notifierProvider, androidx.lifecycle.e0_2.A, 3));

        // Five singles and two collections (resultFactory, bidFactory), matching builder(5, 2).
        // This set is the input to the signal hub.
        SetBuilder setMutable = SourceSet.builder(5, 2);
        setMutable.addSingle(this.rateSource);
        setMutable.addSingle(this.adapterListenerProvider);
        setMutable.addSingle(this.monitorOperationProvider);
        setMutable.addCollection(this.resultFactory);
        setMutable.addCollection(this.bidFactory);
        setMutable.addSingle(this.adUpdateFactory);
        setMutable.addSingle(this.notifierListenerProvider);
        SourceSet set = setMutable.build();
        // JoinFactory over bidHolder and the set above becomes the signal hub. The later
        // joinFactory field is a separate JoinFactory built from the activity module and async.
        this.signalHubProvider = Providers.memoize(new JoinFactory(bidHolder, set, 2));

        SessionKeyFactory sessionKeys = new SessionKeyFactory(sessionHolder);
        // A memoized wrapper around GlobalProviders.instance. Only PipelineInitFactory reads it.
        this.globalProvider = Providers.memoize(GlobalProviders.instance);
        ValueSource bridgeLazy = this.bridgeProvider;
        // Pipeline init takes bridgeLazy, jobHandlerFactory, data, session keys and the global
        // provider. DelegateFactory and WorkerFactory both reuse the result.
        this.pipelineInitProvider = Providers.memoize(new PipelineInitFactory(bridgeLazy, AppComponent.mainHandler(parent), this.jobHandlerFactory, AppComponent.kitSource(parent), data, sessionKeys, this.globalProvider, AppComponent.executorSource(parent), AppComponent.bannerSource(parent)));

        ModuleEnvFactory moduleEnv = new ModuleEnvFactory(contextHolder);
        SessionMetaFactory sessionMeta = new SessionMetaFactory(sessionHolder);
        BidOptionsFactory bidOptions = new BidOptionsFactory(bidHolder);
        // The recursive renderer is built from the module environment, session metadata, bid
        // options, bridge and callbacks. It becomes the only entry of the recursive-renderer map.
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(AppComponent.versionInstance(parent), moduleEnv, sessionMeta, bidOptions, bridgeLazy, this.callbackProvider);

        // builder(1) matches the single putEntry. The key is the renderer name looked up through
        // the registry.
        SourceMapBuilder recursiveBuilder = SourceMap.builder(1);
        recursiveBuilder.putEntry("RecursiveRendererNative", recursiveRenderer);
        SourceMap recursiveRenderers = recursiveBuilder.build();

        // Wraps this container while it is still being constructed. ComponentFactory, the
        // component MediaFactory and FirstPartyRendererFactory receive it.
        InstanceSource self = InstanceSource.of(this);
        ComponentFactory component = new ComponentFactory(data, self, AppComponent.layoutSource(parent), 3);
        ValueSource signalSets = this.signalSetFactory;
        // Both renderer factories share signalSets and the parent flag source. They differ in
        // their last two inputs: host plus component here, processor plus media for RTB.
        RendererFactory thirdPartyRenderer = new RendererFactory(signalSets, AppComponent.flagSource(parent), AppComponent.hostSource(parent), component);
        ProcessorFactory processor = new ProcessorFactory(this.queueMeasurementProvider, AppComponent.eventSource(parent));
        MediaFactory componentMedia = new MediaFactory(data, self, AppComponent.mainHandler(parent), 5);
        RendererFactory rtbRenderer = new RendererFactory(signalSets, AppComponent.flagSource(parent), processor, componentMedia);

        // Two named entries, ThirdPartyRenderer and RtbRendererNative, matching builder(2).
        SourceMapBuilder rendererBuilder = SourceMap.builder(2);
        rendererBuilder.putEntry("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.putEntry("RtbRendererNative", rtbRenderer);
        SourceMap renderers = rendererBuilder.build();

        // contentSource and contentOperationProvider use SingleProviders.once. The operation
        // provider reads contentSource, so the order of the two lines matters.
        this.contentSource = SingleProviders.once(new ContentFactory(AppComponent.appContext(parent), 0));
        ValueSource contentOperation = this.contentOperationProvider = SingleProviders.once(new OperationFactory(this.contentSource, AppComponent.executorSource(parent), androidx.lifecycle.e0_2.A, 0));
        // A second ValueLoaderFactory with different inputs, separate from valueLoaderProvider.
        // ScriptFactory reads it on the next line.
        this.contextLoaderProvider = Providers.memoize(new ValueLoaderFactory(AppComponent.appContext(parent), AppComponent.handlerSource(parent), AppComponent.adapterRegistry(parent), this.coreProvider, 0));

        IndexedFactory jsonIndexed = new IndexedFactory(AppComponent.jsonFactory(parent), 1);
        // The script provider depends on contextLoaderProvider and stateProvider. It is shared by
        // QueryProcessorFactory and DataQueryFactory.
        ValueSource script = this.scriptProvider = Providers.memoize(new ScriptFactory(data, AppComponent.bannerSource(parent), this.contextLoaderProvider, AppComponent.mainHandler(parent), AppComponent.uiThread(parent), this.stateProvider, jsonIndexed, AppComponent.taskSource(parent)));
        ValueSource queryDefaults = this.staticProvider = Providers.memoize(StaticFactories.queryDefaults);
        // The memoized QueryProcessorFactory reads scriptProvider and staticProvider, so both must
        // already be set. It is distinct from the cfg-set queryProcessorFactory field.
        ValueSource queryProcessor = this.queryProcessorProvider = Providers.memoize(new QueryProcessorFactory(config, AppComponent.layoutSource(parent), this.scriptProvider, data, AppComponent.clientSource(parent), AppComponent.gmsSource(parent), AppComponent.pingSource(parent), AppComponent.statsSource(parent), this.staticProvider, 0));

        // DataQueryFactory takes sixteen inputs and reuses the same script, queryProcessor and
        // queryDefaults providers that were built just above.
        DataQueryFactory dataQuery = new DataQueryFactory(data, contentOperation, AppComponent.bannerSource(parent), AppComponent.mainHandler(parent), AppComponent.uiThread(parent), this.stateProvider, config, queryProcessor, script, AppComponent.handlerSource(parent), AppComponent.clientSource(parent), AppComponent.gmsSource(parent), AppComponent.pingSource(parent), AppComponent.statsSource(parent), queryDefaults, AppComponent.taskSource(parent));
        QueryInterceptorFactory queryInterceptor = new QueryInterceptorFactory(dataQuery);
        // dataQuery reaches ThroughputFactory twice: directly and through the
        // QueryInterceptorFactory wrapper.
        ThroughputFactory system = new ThroughputFactory(dataQuery, queryInterceptor);
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(self, androidx.lifecycle.e0_2.A, system, AppComponent.mediaSource(parent), this.staticProvider, 1);

        // One named entry, FirstPartyRenderer, matching builder(1).
        SourceMapBuilder firstPartyBuilder = SourceMap.builder(1);
        firstPartyBuilder.putEntry("FirstPartyRenderer", firstPartyRenderer);
        SourceMap firstPartyRenderers = firstPartyBuilder.build();

        this.initProvider = Providers.memoize(new InitFactory(AppComponent.versionInstance(parent), sessionMeta, bidOptions, moduleEnv, AppComponent.jsonFactory(parent), bridgeLazy, 0));
        // The registry merges the recursive, RTB/third-party and first-party renderer maps with
        // initProvider and moduleContextFactory. DelegateFactory and WorkerFactory both read it.
        this.rendererRegistryProvider = Providers.memoize(new RendererRegistryFactory(recursiveRenderers, renderers, firstPartyRenderers, this.initProvider, this.moduleContextFactory));

        DelegateFactory delegate = new DelegateFactory(AppComponent.handlerSource(parent), this.rendererRegistryProvider, bridgeLazy, this.pipelineInitProvider);
        // WorkerFactory links signalHubProvider, pipeline init, the renderer registry and the
        // delegate. It is passed to BackgroundLoaderFactory as that factory's runtime argument.
        WorkerFactory runtime = new WorkerFactory(AppComponent.appContext(parent), this.signalSetFactory, bridgeLazy, this.signalHubProvider, this.pipelineInitProvider, AppComponent.pingSource(parent), this.rendererRegistryProvider, AppComponent.handlerSource(parent), this.callbackProvider, this.coreProvider, delegate);

        ValueSource async = this.asyncProvider;
        ActivityHookFactory activityHook = new ActivityHookFactory(activityHolder, async, 0);
        this.listenerNotifierProvider = Providers.memoize(new NotifierFactory(this.listenerProvider, androidx.lifecycle.e0_2.A, 2));

        // Two singles (activityHook, listenerNotifierProvider) and no collections, matching
        // builder(2, 0). The set feeds ExtensionFactory.
        SetBuilder activityMutable = SourceSet.builder(2, 0);
        activityMutable.addSingle(activityHook);
        activityMutable.addSingle(this.listenerNotifierProvider);
        SourceSet activity = activityMutable.build();
        this.extensionProvider = Providers.memoize(new ExtensionFactory(0, activity));

        // An InstanceSource built from a literal null. It fills one argument slot of
        // BackgroundLoaderFactory.
        InstanceSource emptyInstance = InstanceSource.ofNullable(null);
        OutputWriterFactory outputWriter = new OutputWriterFactory(AppComponent.appContext(parent));
        // localeWrapper is shared by LayoutFactory here and QualityFactory later.
        LocaleWrapperFactory localeWrapper = new LocaleWrapperFactory(AppComponent.localeFactory(parent));
        // The painter layout feeds both DrawFactory below and RenderViewFactory, so the same
        // layout object backs drawing and network rendering.
        LayoutFactory painter = new LayoutFactory(AppComponent.appContext(parent), AppComponent.deviceInfo(parent), localeWrapper, AppComponent.windowSource(parent), AppComponent.zoneSource(parent));
        DrawFactory finalPainter = new DrawFactory(outputWriter, painter, AppComponent.zoneSource(parent), AppComponent.appContext(parent), AppComponent.mainHandler(parent));

        ViewWrapperFactory viewWrapper = new ViewWrapperFactory(data);
        RenderViewFactory renderView = new RenderViewFactory(viewWrapper, painter);
        NetworkFactory network = new NetworkFactory(AppComponent.appContext(parent), config, renderView, androidx.lifecycle.e0_2.A, AppComponent.handlerSource(parent), this.viewKeysProvider, this.coreProvider, 0);

        // A keyed map with the single entry Network. TransportFactory receives it.
        KeyedSourceMapBuilder networkBuilder = KeyedSourceMap.builder();
        networkBuilder.put("Network", network);
        KeyedSourceMap networkMap = networkBuilder.build();

        // ForegroundFactory uses the activity module and async. It is the first single entry of
        // the callback set.
        ForegroundFactory foreground = new ForegroundFactory(activityHolder, async, 0);
        this.validationProvider = Providers.memoize(new ValidationFactory(this.listenerProvider, androidx.lifecycle.e0_2.A, 0));
        this.uploadProvider = Providers.memoize(new UploadFactory(AppComponent.appContext(parent), config, AppComponent.mainHandler(parent), AppComponent.runtime(parent), AppComponent.tagSource(parent), AppComponent.zoneSource(parent)));
        // The callback upload provider wraps uploadProvider with runHolder. This is the only use
        // of runHolder.
        this.callbackUploadProvider = Providers.memoize(new CallbackFactory(runHolder, this.uploadProvider, 1));
        // The detector combines monitorProvider and operationProvider, the same pair that
        // MergeFactory receives later.
        this.detectorProvider = Providers.memoize(new DetectorFactory(this.monitorProvider, this.operationProvider));

        BridgeCallFactory bridgeCall = new BridgeCallFactory(bridgeHolder, this.trackProvider);
        HookFactory hook = new HookFactory(1, bidHolder);
        AdapterFactory adAdapter = new AdapterFactory(this.adProvider, androidx.lifecycle.e0_2.A, 6);
        ValueSource extensions = this.extensionProvider;
        WebInfoFactory webInfo = new WebInfoFactory(AppComponent.appContext(parent), AppComponent.infoSource(parent));
        this.webInfoProvider = Providers.memoize(new AdapterFactory(webInfo, androidx.lifecycle.e0_2.A, 7));

        // Six singles and two collections (bridgeCall, hook), matching builder(6, 2).
        SetBuilder callbackMutable = SourceSet.builder(6, 2);
        callbackMutable.addSingle(foreground);
        callbackMutable.addSingle(this.validationProvider);
        callbackMutable.addSingle(this.callbackUploadProvider);
        callbackMutable.addSingle(this.detectorProvider);
        callbackMutable.addCollection(bridgeCall);
        callbackMutable.addCollection(hook);
        callbackMutable.addSingle(adAdapter);
        callbackMutable.addSingle(this.webInfoProvider);
        SourceSet callbackSet = callbackMutable.build();

        // HostSetFactory wraps the callback set. Both TransportFactory and SessionExtraFactory
        // receive this one instance.
        HostSetFactory hostSetProvider = new HostSetFactory(callbackSet);
        TransportFactory sig = new TransportFactory(networkMap, hostSetProvider);
        ExtraDataFactory extraData = new ExtraDataFactory(AppComponent.appContext(parent), AppComponent.handlerSource(parent));
        MetricsFactory metrics = new MetricsFactory(extraData);
        // The pixel factory wraps metrics over ExtraDataFactory together with signalSets. It is
        // passed into the loader.
        PixelFactory pixel = new PixelFactory(metrics, signalSets);
        VideoFactory video = new VideoFactory(AppComponent.appContext(parent), AppComponent.handlerSource(parent));
        QualityFactory quality = new QualityFactory(AppComponent.appContext(parent), AppComponent.resourceFactory(parent), AppComponent.queryFactory(parent), androidx.compose.ui.platform.k_2.t, localeWrapper, androidx.lifecycle.e0_2.A, androidx.lifecycle.e0_2.u, 0);
        HybridFactory hybrid = new HybridFactory(video, quality);
        // Session extras reuse hostSetProvider, the hybrid video/quality factory, signalSets,
        // config and coreProvider.
        SessionExtraFactory sessionExtra = new SessionExtraFactory(hostSetProvider, hybrid, signalSets, config, AppComponent.mainHandler(parent), AppComponent.zoneSource(parent), this.coreProvider, AppComponent.appContext(parent));

        // The loader root. It receives gateway, config, signalSets, settingsFactory, worker,
        // extensions, the null-backed instance, the painter, chain, transport, callbacks, pixel
        // and session extras. Every one of these must exist before this line.
        this.adLoaderProvider = Providers.memoize(new BackgroundLoaderFactory(this.gatewayFactory, config, signalSets, this.settingsFactory, runtime, extensions, emptyInstance, finalPainter, chain, sig, this.callbackProvider, pixel, sessionExtra));

        // Alias of trackProvider. The bridge-based factories below each pair it with bridgeHolder.
        ValueSource track = this.trackProvider;
        this.bridgeQueueFactory = new QueueFactory(bridgeHolder, track);
        this.hookFactory = new HookFactory(0, bidHolder);
        // The activity-module JoinFactory is separate from the one that backs signalHubProvider.
        this.joinFactory = new JoinFactory(activityHolder, async, 1);
        this.bridgeMediaFactory = new MediaFactory(bridgeHolder, track);
        this.extensionFactory = new ExtensionFactory(4, bidHolder);
        this.infoHandlerFactory = new InfoHandlerFactory(sessionHolder);
        this.asyncDataFactory = new DataFactory(activityHolder, async, 0);
        // The three memoized listener-based providers on this and following lines (aggregate,
        // update, registry) wrap the one listenerProvider.
        this.listenerAggregateProvider = Providers.memoize(new AggregateFactory(this.listenerProvider, androidx.lifecycle.e0_2.A, 7));
        this.bridgeAdFactory = new AdFactory(bridgeHolder, track);
        this.linkFactory = new LinkFactory(bidHolder, 0);
        this.delegateHookFactory = new DelegateHookFactory(activityHolder, async, 0);
        this.listenerUpdateProvider = Providers.memoize(new UpdateFactory(this.listenerProvider, androidx.lifecycle.e0_2.A, 3));
        this.bridgeDispatchFactory = new DispatchFactory(bridgeHolder, track);
        this.rankFactory = new RankFactory(1, bidHolder);
        this.callFactory = new CallFactory(1, bidHolder);
        this.countFactory = new CountFactory(1);
        // secondBidFactory differs from bidFactory only in its trailing argument, and the two are
        // separate instances.
        this.secondBidFactory = new BidFactory(bidHolder, 1);
        this.jobKeyFactory = new JobKeyFactory(bidHolder, 1);
        this.eventProvider = Providers.memoize(new EventFactory(activityHolder, async, 0));
        // Wraps valueLoaderProvider, the loader also behind hostProvider.
        this.topicsValueProvider = Providers.memoize(new TopicsObserverFactory(this.valueLoaderProvider, 1));
        this.listenerRegistryProvider = Providers.memoize(new RegistryFactory(this.listenerProvider, androidx.lifecycle.e0_2.A, 1));
        // MergeFactory reads the same monitor and operation providers as detectorProvider.
        this.mergeProvider = Providers.memoize(new MergeFactory(this.monitorProvider, androidx.lifecycle.e0_2.A, this.operationProvider, 1));
        this.impressionFactory = new ImpressionFactory(bridgeHolder, track, 1);
        this.noticeFactory = new NoticeFactory(0, bidHolder);
        this.itemFactory = new ItemFactory(0, bidHolder);
        // Aggregates over notifierProvider, the same memoized notifier that
        // notifierListenerProvider wraps.
        this.notifierAggregateProvider = Providers.memoize(new AggregateFactory(this.notifierProvider, androidx.lifecycle.e0_2.A, 10));

        ConfigFactory bridgeConfig = new ConfigFactory(bridgeHolder, track);
        ItemFactory secondItem = new ItemFactory(1, bidHolder);
        // No singles and two collections (bridgeConfig, secondItem), matching builder(0, 2). The
        // set is wrapped by a memoized WrapperFactory.
        SetBuilder bridgeWrapperBuilder = SourceSet.builder(0, 2);
        bridgeWrapperBuilder.addCollection(bridgeConfig);
        bridgeWrapperBuilder.addCollection(secondItem);
        SourceSet bridgeWrapperSet = bridgeWrapperBuilder.build();
        this.bridgeWrapperProvider = Providers.memoize(new WrapperFactory(bridgeWrapperSet, 5));

        this.firstJobKeyFactory = new JobKeyFactory(bidHolder, 0);
        this.plainFactory = new PlainFactory();
        this.quotaFactory = new QuotaFactory(1, bidHolder);
        this.policyFactory = new PolicyFactory(bidHolder);
        this.entryFactory = new EntryFactory(1, bidHolder);
        // Aggregates over adProvider, the same provider used by adUpdateFactory and the adAdapter
        // AdapterFactory.
        this.adAggregateFactory = new AggregateFactory(this.adProvider, androidx.lifecycle.e0_2.A, 8);
        this.secondLinkFactory = new LinkFactory(bidHolder, 1);

        // A one-collection set around a single FilterFactory, matching builder(0, 1), wrapped in a
        // memoized IndexedFactory.
        FilterFactory bn = new FilterFactory(2, bidHolder);
        SetBuilder bnd = SourceSet.builder(0, 1);
        bnd.addCollection(bn);
        SourceSet bnf = bnd.build();
        this.filterProvider = Providers.memoize(new IndexedFactory(bnf, 2));
    }

    /**
     * Returns whatever adLoaderProvider.get() yields, cast to AdLoader. A different runtime type
     * would raise ClassCastException here.
     */
    @Override
    public final AdLoader adLoader() {
        return (AdLoader) this.adLoaderProvider.get();
    }

    /**
     * Casts the result of signalHubProvider to SignalHub. WorkerFactory was given this same
     * provider, so both paths read from one source.
     */
    @Override
    public final SignalHub signalHub() {
        return (SignalHub) this.signalHubProvider.get();
    }

    /**
     * Creates a new RequestScope on each call, passing the parent, this container and the caller's
     * options, params and callbacks unchanged.
     */
    @Override
    public final RequestScope newRequestScope(RequestOptions options, RequestParams params, RequestCallbacks callbacks) {
        return new RequestScope(this.parentComponent, this.selfRef, options, params, callbacks);
    }

    /**
     * Mirrors newRequestScope but takes ResponseCallbacks and builds a new ResponseScope on every
     * call.
     */
    @Override
    public final ResponseScope newResponseScope(RequestOptions options, RequestParams params, ResponseCallbacks callbacks) {
        return new ResponseScope(this.parentComponent, this.selfRef, options, params, callbacks);
    }
}
