/*
 * Builds, in one constructor, the provider graph an ad host uses to gather request signals,
 * resolve named setters, run network and request pipelines, pick a renderer and load ads, and
 * exposes parts of that graph through the overridden accessors. The constructor creates factories
 * in dependency order: host and request info first, then the shared signals provider, the setter
 * registry, the network and request pipelines, the event monitor, the renderer map, and finally
 * the ad loader, which takes most of these as inputs. The fields after the ad loader are built
 * from the same constructor arguments and earlier providers but are not inputs to it. The
 * accessors read stored providers through get() or return fields directly, and newRequestComponent
 * hands this component and the app component to each new request component.
 */
package ads.crypto;

import androidx.activity.a0_2;
import androidx.activity.y_2;
import androidx.activity.z_2;
import androidx.compose.ui.platform.j_2;
import androidx.compose.ui.platform.k_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.j0_2;
import collections.SetProviderBuilder;
import ads.crypto.ComponentFactory;
import modules.LifecycleModule;
import preconditions.Preconditions;
import providers.ProviderSwitch;
import state.PageState;

/**
 * Wires the providers used while requesting, loading and rendering ads.
 */
public final class AdsComponent extends AdsComponentBase {
    /**
     * Holds the same reference as this; newRequestComponent passes it, together with context, to
     * every AdsRequestComponent it creates.
     */
    public final AdsComponent self = this;
    /**
     * App-wide component that supplies the executors, clock, settings, registries and modules read
     * by nearly every factory in the constructor; it is also handed to each request component.
     */
    public final AppComponent context;
    public final Host host;
    /**
     * Kept so configuration() can read its configuration directly, and passed to the context-bound
     * factories built near the end of the constructor.
     */
    public final Context appContext;
    /**
     * Root factory wrapping the host; most factories below take it as an input, so it is the first
     * provider the constructor creates.
     */
    public HostInfoFactory hostInfo;
    public DerivedInfoFactory derivedInfo;
    /**
     * Cached tracker built on the background executor; requestTracker() returns it, and the same
     * provider is also passed to adConfiguration, the listener registry, rendering,
     * webViewNetwork, the network renderer, scheduling and adLoader.
     */
    public Provider requestTracker;
    public Provider hostDetails;
    public Provider requestInfo;
    public AdConfigurationFactory adConfiguration;
    public ScreenInfoFactory screenInfo;
    public ValueFactory hostValue;
    public Provider localCache;
    public Provider signalCollector;
    public Provider signalsSource;
    public Provider rendererSource;
    public Provider stagedSignals;
    public Provider requestListeners;
    /**
     * A set holding only the timing listener; combinedListeners joins it with mappedResources, so
     * both must exist before that provider is built.
     */
    public ProviderSet listenerSet;
    public Provider mappedResources;
    public Provider combinedListeners;
    public Provider dispatchedListeners;
    public Provider preferences;
    public ComponentFactory lifecyclePreferences;
    public Provider requestQueue;
    public StorageAccessFactory storageAccess;
    public Provider queuedStorage;
    /**
     * Central signals provider built from the staged signals, dispatched listeners, lifecycle
     * preferences and queued storage; signalContext, the request context, every rendering
     * pipeline, rendering, scheduled signals, scheduling and adLoader all read it.
     */
    public Provider signals;
    public SettingFactory measurementNpaSetter;
    public InspectorFactory inspectorServerDataSetter;
    /**
     * Two-entry map of setters keyed by name; setterRegistry receives it alongside the nine-entry
     * setter map, and no key appears in both maps.
     */
    public ProviderMap earlySetters;
    public Provider hostContext;
    public ProviderSwitch cookieSetter;
    public ValueFactory renderInBrowserSetter;
    public Provider contentUrlOptOut;
    public OptOutFactory contentVerticalOptOut;
    public ConsentConfigFactory measurementConsentSetter;
    public MappedFactory inspectorGestureSetter;
    public ModeFactory testModeSetter;
    public Provider privacyConsentSetter;
    public TopicsApiFactory topicsApi;
    public InvokerFactory topicsInvoker;
    public SetterRegistryFactory setterRegistry;
    public CrashContextFactory crashContext;
    public Provider hostState;
    public Provider pageStateProvider;
    public Provider appSettingsState;
    public PermissionFactory permissionState;
    public InstanceProvider deviceInfoProvider;
    public Provider deviceSignals;
    public Provider deviceSignalsTask;
    public Provider timedRequest;
    public Provider randomizedResources;
    public Provider timedRequestTask;
    public LifecycleBoundFactory lifecycleListeners;
    public ContextModuleFactory contextListeners;
    public Provider inspection;
    public TaskFactory inspectionTask;
    public ContextInfoFactory contextInfo;
    public Provider contextState;
    public Provider signalContext;
    public ScheduledFactory scheduledListeners;
    public Provider backgroundState;
    public Provider asyncState;
    public AsyncStateFactory asyncStateReader;
    public AdapterFactory adapterListener;
    public AdapterLoaderFactory adapterLoaderListener;
    public AsyncFactory hostAsync;
    public CollectingFactory derivedCollector;
    public SdkInfoFactory sdkListener;
    public ContextStateFactory contextStateTask;
    public ModeFactory derivedMode;
    public MappedFactory hostEvents;
    public ExecutedFactory contextTask;
    public InspectionFactory contextInspection;
    public SettingFactory deviceSetting;
    public VersionedFactory versionedHost;
    public SettingsBoundFactory executorSettings;
    public Provider instanceTracking;
    public PairedFactory instanceTrackingTask;
    public WebViewTaskFactory webViewTask;
    public ScheduledFactory contextSchedule;
    public OptOutFactory executorOptOut;
    public LifecycleBoundFactory appSettingsTask;
    public MappedFactory executorMapping;
    public InvokerFactory browserInvoker;
    public PairedFactory adapterLoaderTask;
    public Provider sdkConsent;
    public MediationFactory mediation;
    public ContextTaskFactory contextExecution;
    public ValueFactory consentValue;
    /**
     * The fields from here on are final, and the constructor assigns each of them exactly once on
     * its single path.
     */
    public final Provider networkState;
    public final Provider networkListener;
    public final Provider networkListeners;
    public final Provider requestPipeline;
    public final Provider requestPipelineTask;
    /**
     * Returned by eventMonitor(); its value comes from the monitor set, which holds permission,
     * device signal, timed request, lifecycle, context, inspection and request pipeline providers.
     */
    public final Provider eventMonitor;
    public final Provider idleTimer;
    public final Provider impressionTracker;
    public final Provider webViewNetwork;
    public final Provider firstPartyEngine;
    public final Provider renderers;
    public final Provider deviceSignalsUi;
    public final Provider activityListeners;
    public final Provider deviceSignalsExecution;
    public final Provider adConfig;
    public final Provider activityConfig;
    public final Provider timedResources;
    public final Provider appSettingsExecution;
    /**
     * Returned by adLoader(); it is the last provider built for the loading path because its
     * factory needs the rendering, request context, scheduling and setter providers created before
     * it.
     */
    public final Provider adLoader;
    public final TrackingFactory lifecycleTracking;
    public final ContextHandlerFactory contextHandler;
    public final EventMonitorFactory activityMonitor;
    public final DispatchingFactory lifecycleDispatch;
    public final ActivityListenersFactory contextActivity;
    public final Provider lifecycleSource;
    public final TrackerFactory lifecycleTracker;
    public final HostStateFactory hostStatus;
    public final ActivityAsyncFactory activityAsync;
    public final Provider deviceSignalsJob;
    public final ListenerSetFactory lifecycleListenerSet;
    public final ContextEventFactory contextEvents;
    public final ContextConfigFactory contextConfig;
    public final ContextBoundFactory activityContext;
    public final Provider deviceSignalsPair;
    public final InspectionFactory lifecycleInspection;
    public final ContextLoaderFactory contextLoader;
    public final FlagFactory modeFlag;
    public final ContextModuleFactory contextModuleProvider;
    public final ContextProviderFactory contextProvider;
    public final Provider activityResult;
    public final Provider networkInvoker;
    public final Provider deviceSignalsState;
    public final Provider timedTask;
    public final LifecycleEventFactory lifecycleEvents;
    public final ContextNotifierFactory contextNotifier;
    public final ContextListenerFactory contextListener;
    public final Provider pipelineTask;
    public final Provider lifecycleSwitch;
    public final ContextProviderFactory contextSource;
    public final EmptyListenerFactory emptyListener;
    public final ContextActionFactory contextAction;
    public final Provider featureMapping;
    public final ContextLoaderFactory secondaryLoader;
    public final FlagFactory defaultFlag;

    /**
     * Assignments run top to bottom, and each factory constructor receives the values its
     * arguments hold at that moment, so a factory must be created after every field it reads;
     * moving a line above the assignment it depends on would pass null for a not-yet-assigned
     * field. Only deviceInfo and consentStore go through InstanceProvider.ofNullable, so those two
     * arguments may be null, while the other arguments are used directly.
     */
    public AdsComponent(AppComponent context, z_2 activity, PermissionProvider permissions,
                        a0_2 activityCallback, LifecycleModule lifecycle, Context appContext,
                        Host host, PageState pageState, DeviceInfo deviceInfo,
                        ConsentStore consentStore) {
        this.context = context;
        this.host = host;
        this.appContext = appContext;
        this.hostInfo = new HostInfoFactory(host);
        // Depends on hostInfo; requestInfo, adConfiguration, mediation, offline and the mediation
        // renderer all read this derived info, and it is also the single member of derivedSet.
        this.derivedInfo = new DerivedInfoFactory(this.hostInfo, 4);
        this.requestTracker = CachedProviders.cache(new TrackerFactory(context.backgroundExecutor, 3));
        this.hostDetails = CachedProviders.cache(new ProviderSwitch(this.hostInfo, 6));
        // Reads both hostDetails and derivedInfo, so it must follow them; adConfiguration,
        // adapterListener and timedRequest all build on this request info.
        this.requestInfo = CachedProviders.cache(new RequestInfoFactory(context.clock, context.adsSettings,
                this.hostInfo, this.hostDetails, this.derivedInfo, 1));
        // Read once into a local so that every executor-bound factory below receives the same
        // value.
        ExecutorModule executorModule = e0_2.A;
        // Left uncached and stored only so adLoader can take it; it needs requestTracker and
        // requestInfo, so it follows both.
        this.adConfiguration = new AdConfigurationFactory(context.appInstance, context.contextModule,
                context.versionInfo, this.hostInfo, this.derivedInfo, this.requestTracker, this.requestInfo);
        this.screenInfo = new ScreenInfoFactory(context.contextModule);
        this.hostValue = new ValueFactory(this.hostInfo, 4);
        this.localCache = CachedProviders.cache(CommonFactories.resources);
        // Combines screenInfo, hostValue and localCache with the app context module and version
        // info, so those three must be assigned first; stagedSignals, deviceSignals and
        // firstPartyEngine read the result.
        this.signalCollector = CachedProviders.cache(new SignalCollectorFactory(context.contextModule,
                this.screenInfo, context.versionInfo, this.hostValue, this.localCache));
        this.signalsSource = CachedProviders.cache(j_2.w);
        this.rendererSource = CachedProviders.cache(k_2.x);
        // Two-stage map keyed by RequestStage; the builder size matches the number of put calls,
        // and StagedSignalFactory pairs the map with signalCollector.
        ProviderMapBuilder stageBuilder = ProviderMap.builder(2);
        stageBuilder.put(RequestStage.SIGNALS, this.signalsSource);
        stageBuilder.put(RequestStage.RENDERER, this.rendererSource);
        ProviderMap stages = stageBuilder.build();
        StagedSignalFactory stagedSignalFactory = new StagedSignalFactory(this.signalCollector, stages);
        // Runs the staged signal factory under the shared executor module; the cached result is
        // added to the signals set as a collection provider rather than a single one.
        this.stagedSignals = CachedProviders.cache(new ExecutorBoundFactory(executorModule, stagedSignalFactory, 4));
        // In every ProviderSet builder in this constructor, the first argument equals the number
        // of addProvider calls and the second the number of addCollectionProvider calls, so adding
        // or removing a member means changing the matching count.
        SetProviderBuilder requestListenerBuilder = ProviderSet.builder(2, 0);
        requestListenerBuilder.addProvider(a0_2.y);
        requestListenerBuilder.addProvider(ListenerFactories.loggingListener);
        ProviderSet requestListenerSet = requestListenerBuilder.build();
        // Binds the two-listener set to requestInfo on the lightweight executor;
        // dispatchedListeners then wraps this provider, so the two must stay in this order.
        this.requestListeners = CachedProviders.cache(new ListenerSetFactory(this.requestInfo, requestListenerSet,
                context.lightweightExecutor, 0));
        SetProviderBuilder timingBuilder = ProviderSet.builder(1, 0);
        timingBuilder.addProvider(ListenerFactories.timingListener);
        this.listenerSet = timingBuilder.build();
        this.mappedResources = CachedProviders.cache(new MappedFactory(this.localCache, 3));
        // Joins the timing listener set with mappedResources; dispatchedListeners pairs request
        // listeners with this combination under the executor module, and that result becomes a
        // single member of the signals set.
        this.combinedListeners = CachedProviders.cache(new CombinedFactory(this.listenerSet, this.mappedResources, 4));
        this.dispatchedListeners = CachedProviders.cache(new DispatchingFactory(this.requestListeners, executorModule,
                this.combinedListeners, 4));
        this.preferences = CachedProviders.cache(new PreferencesFactory(context.preferences, context.appInstance, 2));
        // Pairs the lifecycle module with preferences; the same pair of inputs is reused later by
        // lifecycleListeners, lifecycleTracking, lifecycleDispatch, lifecycleListenerSet,
        // lifecycleInspection, lifecycleEvents and the lifecycle collector, each as a separate
        // factory instance.
        this.lifecyclePreferences = new ComponentFactory(lifecycle, this.preferences);
        this.requestQueue = CachedProviders.cache(DefaultFactories.requestQueue);
        // Storage chain: the context module feeds StorageFactory, which is combined with app
        // storage, read on the UI executor, queued behind requestQueue and finally run under the
        // executor module as queuedStorage.
        StorageFactory storageFactory = new StorageFactory(context.contextModule);
        // Kept as a field because the queued request factory built later also reads it, alongside
        // the storage reader here.
        this.storageAccess = new StorageAccessFactory(storageFactory, context.storage);
        StorageReaderFactory storageReader = new StorageReaderFactory(this.storageAccess, context.uiExecutor);
        QueuedStorageFactory queuedStorageFactory = new QueuedStorageFactory(this.requestQueue, storageReader);
        this.queuedStorage = CachedProviders.cache(new ExecutedFactory(queuedStorageFactory, executorModule, 8));
        // Two collection providers (staged signals and lifecycle preferences) and two single
        // providers (dispatched listeners and queued storage), matching the counts passed to the
        // builder.
        SetProviderBuilder signalBuilder = ProviderSet.builder(2, 2);
        signalBuilder.addCollectionProvider(this.stagedSignals);
        signalBuilder.addProvider(this.dispatchedListeners);
        signalBuilder.addCollectionProvider(this.lifecyclePreferences);
        signalBuilder.addProvider(this.queuedStorage);
        ProviderSet signalSet = signalBuilder.build();
        SignalSetFactory signalSetFactory = new SignalSetFactory(signalSet);
        // SignalSetFactory gathers the four-member set, and ComponentFactory runs it with the
        // executor module and the scheduled executor; the cached result is the signals provider
        // every later pipeline shares.
        this.signals = CachedProviders.cache(new ComponentFactory(executorModule, context.scheduledExecutor,
                signalSetFactory, 5));
        this.measurementNpaSetter = new SettingFactory(context.measurement, 1);
        this.inspectorServerDataSetter = new InspectorFactory(context.inspector, 0);
        // Setters looked up by name
        ProviderMapBuilder earlySetterBuilder = ProviderMap.builder(2);
        // The key strings are the names that setterRegistry resolves, so renaming a key changes
        // which name maps to which setter.
        earlySetterBuilder.put("setAppMeasurementNPA", this.measurementNpaSetter);
        earlySetterBuilder.put("setInspectorServerData", this.inspectorServerDataSetter);
        this.earlySetters = earlySetterBuilder.build();
        // Combines the host with the app context module; cookieSetter, contextInfo, contextState,
        // signalContext, mediation, the renderers and firstPartyEngine all read it, so it is
        // created before any of them.
        this.hostContext = CachedProviders.cache(new ContextBoundFactory(host, context.contextModule, 1));
        this.cookieSetter = new ProviderSwitch(this.hostContext, 2);
        this.renderInBrowserSetter = new ValueFactory(context.browserSettings, 0);
        this.contentUrlOptOut = CachedProviders.cache(new SettingFactory(context.uiExecutor, 0));
        this.contentVerticalOptOut = new OptOutFactory(context.uiExecutor, 1);
        this.measurementConsentSetter = new ConsentConfigFactory(context.contextModule, 0);
        this.inspectorGestureSetter = new MappedFactory(context.inspector, 0);
        this.testModeSetter = new ModeFactory(context.inspector, 1);
        // Unlike the other setters, this one wraps a static provider through ProviderWrapper
        // instead of a factory built from this component's fields.
        this.privacyConsentSetter = ProviderWrapper.wrap(y_2.E);
        this.topicsApi = new TopicsApiFactory(context.contextModule);
        // Reads topicsApi, which is also passed to the topics task in the ad listener set, so one
        // TopicsApiFactory instance serves both.
        this.topicsInvoker = new InvokerFactory(this.topicsApi, 0);
        // Nine-entry map whose builder size matches its nine put calls; adding a setter means
        // raising that size and choosing a key not already used in earlySetters.
        ProviderMapBuilder setterBuilder = ProviderMap.builder(9);
        setterBuilder.put("setCookie", this.cookieSetter);
        setterBuilder.put("setRenderInBrowser", this.renderInBrowserSetter);
        setterBuilder.put("contentUrlOptedOutSetting", this.contentUrlOptOut);
        setterBuilder.put("contentVerticalOptedOutSetting", this.contentVerticalOptOut);
        setterBuilder.put("setAppMeasurementConsentConfig", this.measurementConsentSetter);
        setterBuilder.put("setInspectorGesture", this.inspectorGestureSetter);
        setterBuilder.put("setTestMode", this.testModeSetter);
        setterBuilder.put("setPrivacyPreservingApiConsent", this.privacyConsentSetter);
        setterBuilder.put("invokeGetTopicsApiWithRecordObservation", this.topicsInvoker);
        ProviderMap setters = setterBuilder.build();
        // Joins the two-entry and nine-entry maps; adLoader is the only consumer of this registry.
        this.setterRegistry = new SetterRegistryFactory(this.earlySetters, setters);
        // Built only to feed pageStateProvider, together with the crash reporter, package info,
        // signal collector and random source taken from the app component.
        this.crashContext = new CrashContextFactory(context.crashReporter, context.packageInfo,
                context.signalCollector, context.randomSource);
        // Pairs the host with hostDetails; pageStateProvider, the recursive renderer, rendering
        // and adLoader all read this host state.
        this.hostState = CachedProviders.cache(new HostBoundFactory(host, this.hostDetails, 2));
        this.pageStateProvider = CachedProviders.cache(new PageStateFactory(pageState, context.lightweightExecutor,
                this.crashContext, this.hostState, context.cookieStore, 2));
        this.appSettingsState = CachedProviders.cache(new SettingsBoundFactory(context.contextModule,
                context.adsSettings, 6));
        // Reads appSettingsState, so it follows that assignment; it becomes the first single
        // member of the monitor set.
        this.permissionState = new PermissionFactory(permissions, this.appSettingsState, 1);
        // deviceInfo may be null; wrapping it lets the constructor accept a missing value, and
        // both deviceSignals and deviceSetting read it through this provider.
        this.deviceInfoProvider = InstanceProvider.ofNullable(deviceInfo);
        // One device signal provider underlies deviceSignalsTask, deviceSignalsUi,
        // deviceSignalsExecution, deviceSignalsJob, deviceSignalsPair and deviceSignalsState, each
        // wrapping it with the executor module through a different factory.
        this.deviceSignals = CachedProviders.cache(new DeviceSignalFactory(this.signalCollector,
                this.deviceInfoProvider, 2));
        this.deviceSignalsTask = CachedProviders.cache(new ExecutedFactory(this.deviceSignals, executorModule, 5));
        this.timedRequest = CachedProviders.cache(new TimedRequestFactory(this.requestInfo, context.clock));
        // Derived from mappedResources, the random source and ads settings; timedRequestTask,
        // timedResources and timedTask all combine it with timedRequest.
        this.randomizedResources = CachedProviders.cache(new RandomizedFactory(this.mappedResources,
                context.randomSource, context.adsSettings, 2));
        // Reuses the RandomizedFactory type with different inputs: here timedRequest and
        // randomizedResources under the executor module rather than resources and a random source.
        this.timedRequestTask = CachedProviders.cache(new RandomizedFactory(this.timedRequest, executorModule,
                this.randomizedResources, 1));
        this.lifecycleListeners = new LifecycleBoundFactory(lifecycle, this.preferences);
        this.contextListeners = new ContextModuleFactory(appContext, 0);
        this.inspection = CachedProviders.cache(new InspectionFactory(context.inspector, this.hostInfo,
                this.hostDetails, 2));
        this.inspectionTask = new TaskFactory(this.inspection, executorModule, 4);
        this.contextInfo = new ContextInfoFactory(this.hostContext);
        this.contextState = CachedProviders.cache(new ContextStateFactory(this.hostContext, this.contextInfo, 2));
        // Pairs signals with hostContext; the request context receives it alongside the raw
        // signals provider.
        this.signalContext = CachedProviders.cache(new PairedFactory(this.signals, this.hostContext, 9));
        OptOutFactory executorOptOutFactory = new OptOutFactory(executorModule, 5);
        // Wraps an opt-out factory over the executor module with the scheduled executor; it is the
        // only collection provider in the 37-member ad listener set.
        this.scheduledListeners = new ScheduledFactory(executorOptOutFactory, context.scheduledExecutor, 3);
        this.backgroundState = CachedProviders.cache(new BackgroundFactory(context.lightweightExecutor,
                context.adsSettings, this.hostInfo, 1));
        // Depends on backgroundState; adapterListener and the activity-bound factories (activity
        // listener, activity state, monitor, async, context and result) all read this shared async
        // state.
        this.asyncState = CachedProviders.cache(new AsyncFactory(context.lightweightExecutor, this.backgroundState, 1));
        // Reader over asyncState used by adapterListener and the impression tracker.
        this.asyncStateReader = new AsyncStateFactory(this.asyncState);
        this.adapterListener = new AdapterFactory(context.contextModule, this.asyncStateReader, context.eventLogger,
                this.asyncState, this.appSettingsState, this.hostInfo, this.requestInfo, context.networkMonitor);
        this.adapterLoaderListener = new AdapterLoaderFactory(context.adapterRegistry, this.hostInfo,
                context.contextModule, context.adapterLoader, 1);
        this.hostAsync = new AsyncFactory(context.lightweightExecutor, this.hostInfo, 4);
        // One-member set holding derivedInfo; derivedCollector and derivedMode both take this same
        // set.
        SetProviderBuilder derivedBuilder = ProviderSet.builder(1, 0);
        derivedBuilder.addProvider(this.derivedInfo);
        ProviderSet derivedSet = derivedBuilder.build();
        this.derivedCollector = new CollectingFactory(executorModule, context.contextModule, derivedSet, 4);
        this.sdkListener = new SdkInfoFactory(executorModule, context.sdkInfo, context.mediationConfig,
                context.rendererConfig, 1);
        this.contextStateTask = new ContextStateFactory(this.hostContext, executorModule, 3);
        this.derivedMode = new ModeFactory(derivedSet, 4);
        HostEventFactory hostEventFactory = new HostEventFactory(host);
        this.hostEvents = new MappedFactory(hostEventFactory, 5);
        this.contextTask = new ExecutedFactory(context.contextModule, executorModule, 9);
        this.contextInspection = new InspectionFactory(this.contextInfo, this.contextState, context.contextModule, 3);
        this.deviceSetting = new SettingFactory(this.deviceInfoProvider, 4);
        this.versionedHost = new VersionedFactory(this.hostInfo, context.versionInfo, context.adsSettings);
        this.executorSettings = new SettingsBoundFactory(executorModule, context.contextModule, 4);
        this.instanceTracking = CachedProviders.cache(new TrackingFactory(context.instanceTracker,
                context.contextModule, executorModule, 1));
        this.instanceTrackingTask = new PairedFactory(this.instanceTracking, executorModule, 11);
        this.webViewTask = new WebViewTaskFactory(executorModule, context.contextModule, context.versionInfo,
                context.webViewModule, 1);
        this.contextSchedule = new ScheduledFactory(executorModule, context.contextModule, 4);
        this.executorOptOut = new OptOutFactory(executorModule, 6);
        this.appSettingsTask = new LifecycleBoundFactory(context.appSettings, executorModule, context.contextModule, 2);
        this.executorMapping = new MappedFactory(executorModule, 4);
        this.browserInvoker = new InvokerFactory(context.browserSettings, 6);
        this.adapterLoaderTask = new PairedFactory(executorModule, context.adapterLoader, 12);
        // Cached because mediation and the SDK renderer both read it; it must precede mediation.
        this.sdkConsent = CachedProviders.cache(new ConsentConfigFactory(context.sdkInfo, 3));
        this.mediation = new MediationFactory(executorModule, context.scheduledExecutor, this.derivedInfo,
                context.mediationRegistry, this.hostContext, this.hostInfo, this.sdkConsent, context.sdkInfo,
                context.testSettings, 1);
        this.contextExecution = new ContextTaskFactory(executorModule, context.contextModule, 1);
        // consentStore may be null, so it is wrapped with ofNullable before ValueFactory receives
        // it.
        this.consentValue = new ValueFactory(InstanceProvider.ofNullable(consentStore), 5);
        // The locals from here through the topics task exist only to be added to the ad listener
        // set below.
        CombinedFactory resourceCombiner = new CombinedFactory(this.localCache, this.hostDetails, 5);
        OfflineFactory offline = new OfflineFactory(executorModule, context.offlineStore, this.hostInfo,
                this.derivedInfo, 1);
        TaskFactory inspectorTask = new TaskFactory(executorModule, context.inspector, 5);
        RendererFactory mediationRenderer = new RendererFactory(executorModule, context.scheduledExecutor,
                this.derivedInfo, this.hostContext, this.hostInfo, context.appInstance, 1);
        SettingsBoundFactory hostSettingsTask = new SettingsBoundFactory(executorModule, this.hostInfo, 5);
        AdapterLoaderFactory adapterSchedule = new AdapterLoaderFactory(context.contextModule, context.adapterLoader,
                context.scheduledExecutor, executorModule, 2);
        LifecycleBoundFactory queryTask = new LifecycleBoundFactory(executorModule, this.hostInfo,
                context.queryInfo, 1);
        SettingFactory contextSetting = new SettingFactory(context.contextModule, 3);
        SdkInfoFactory versionTask = new SdkInfoFactory(context.contextModule, executorModule, this.hostInfo,
                context.versionInfo, 2);
        InvokerFactory executorInvoker = new InvokerFactory(executorModule, 5);
        TopicsFactory topicsTask = new TopicsFactory(context.uiExecutor, context.contextModule, executorModule,
                context.scheduledExecutor, this.topicsApi, this.hostInfo, 1);
        // 37 single providers and one collection provider; besides factories built here, the set
        // includes the adapter registry and custom renderers taken directly from the app
        // component.
        SetProviderBuilder adListenerBuilder = ProviderSet.builder(37, 1);
        adListenerBuilder.addCollectionProvider(this.scheduledListeners);
        adListenerBuilder.addProvider(this.adapterListener);
        adListenerBuilder.addProvider(this.adapterLoaderListener);
        adListenerBuilder.addProvider(this.hostAsync);
        adListenerBuilder.addProvider(this.derivedCollector);
        adListenerBuilder.addProvider(this.sdkListener);
        adListenerBuilder.addProvider(this.contextStateTask);
        adListenerBuilder.addProvider(this.derivedMode);
        adListenerBuilder.addProvider(this.hostEvents);
        adListenerBuilder.addProvider(this.contextTask);
        adListenerBuilder.addProvider(this.contextInspection);
        adListenerBuilder.addProvider(this.deviceSetting);
        adListenerBuilder.addProvider(this.versionedHost);
        adListenerBuilder.addProvider(this.executorSettings);
        adListenerBuilder.addProvider(this.instanceTrackingTask);
        adListenerBuilder.addProvider(this.webViewTask);
        adListenerBuilder.addProvider(context.adapterRegistry);
        adListenerBuilder.addProvider(this.contextSchedule);
        adListenerBuilder.addProvider(context.customRenderers);
        adListenerBuilder.addProvider(this.executorOptOut);
        adListenerBuilder.addProvider(this.appSettingsTask);
        adListenerBuilder.addProvider(this.executorMapping);
        adListenerBuilder.addProvider(this.browserInvoker);
        adListenerBuilder.addProvider(this.adapterLoaderTask);
        adListenerBuilder.addProvider(this.mediation);
        adListenerBuilder.addProvider(this.contextExecution);
        adListenerBuilder.addProvider(this.consentValue);
        adListenerBuilder.addProvider(resourceCombiner);
        adListenerBuilder.addProvider(offline);
        adListenerBuilder.addProvider(inspectorTask);
        adListenerBuilder.addProvider(mediationRenderer);
        adListenerBuilder.addProvider(hostSettingsTask);
        adListenerBuilder.addProvider(adapterSchedule);
        adListenerBuilder.addProvider(queryTask);
        adListenerBuilder.addProvider(contextSetting);
        adListenerBuilder.addProvider(versionTask);
        adListenerBuilder.addProvider(executorInvoker);
        adListenerBuilder.addProvider(topicsTask);
        ProviderSet adListeners = adListenerBuilder.build();
        // Combines the ad listener set with requestTracker and the app signal collector; the
        // request context is its only consumer.
        ListenerRegistryFactory listenerRegistry = new ListenerRegistryFactory(context.contextModule, adListeners,
                this.requestTracker, context.signalCollector);
        // Network state on the lightweight executor from the network monitor, hostInfo and
        // hostDetails; networkListener and networkInvoker both wrap it.
        this.networkState = CachedProviders.cache(new NetworkFactory(context.lightweightExecutor,
                context.networkMonitor, this.hostInfo, this.hostDetails, 1));
        this.networkListener = CachedProviders.cache(new NetworkListenerFactory(this.networkState, 0));
        // Zero single providers and one collection provider, the network listener;
        // ListenerGroupFactory turns this set into networkListeners for the request context.
        SetProviderBuilder networkBuilder = ProviderSet.builder(0, 1);
        networkBuilder.addCollectionProvider(this.networkListener);
        ProviderSet networkSet = networkBuilder.build();
        this.networkListeners = CachedProviders.cache(new ListenerGroupFactory(networkSet, 1));
        // Gathers eleven inputs, from signals and screen info to the listener registry and network
        // listeners; the same factory instance feeds both the queued request pipeline and
        // adLoader.
        RequestContextFactory requestContext = new RequestContextFactory(this.signals, context.versionInfo,
                this.contextInfo, this.screenInfo, this.contextState, this.signalContext, context.uiExecutor,
                this.localCache, listenerRegistry, this.hostInfo, this.networkListeners);
        QueuedRequestFactory queuedRequest = new QueuedRequestFactory(context.contextModule, requestContext,
                this.requestQueue, this.storageAccess, context.uiExecutor);
        // UI-bound request pipeline; requestPipelineTask and pipelineTask each wrap this provider
        // with the executor module.
        this.requestPipeline = CachedProviders.cache(new UiBoundFactory(queuedRequest, context.uiExecutor, 4));
        this.requestPipelineTask = CachedProviders.cache(new DeviceSignalFactory(this.requestPipeline,
                executorModule, 3));
        // Five single providers and two collection providers (lifecycleListeners and
        // contextListeners), matching the builder counts.
        SetProviderBuilder monitorBuilder = ProviderSet.builder(5, 2);
        monitorBuilder.addProvider(this.permissionState);
        monitorBuilder.addProvider(this.deviceSignalsTask);
        monitorBuilder.addProvider(this.timedRequestTask);
        monitorBuilder.addCollectionProvider(this.lifecycleListeners);
        monitorBuilder.addCollectionProvider(this.contextListeners);
        monitorBuilder.addProvider(this.inspectionTask);
        monitorBuilder.addProvider(this.requestPipelineTask);
        ProviderSet monitorSet = monitorBuilder.build();
        // Pairs appContext with the monitor set; rendering also receives this provider, so it must
        // be built before rendering.
        this.eventMonitor = CachedProviders.cache(new EventMonitorFactory(appContext, monitorSet, 2));
        HostListenerFactory hostListener = new HostListenerFactory(host);
        this.idleTimer = CachedProviders.cache(MonitorFactories.idleTimer);
        // Needs pageStateProvider, the async state reader, hostContext, the host listener and
        // idleTimer; rendering and the renderer selector both read it.
        this.impressionTracker = CachedProviders.cache(new ImpressionFactory(this.pageStateProvider,
                context.versionInfo, this.asyncStateReader, context.eventLogger, this.hostContext, hostListener,
                this.idleTimer, context.lightweightExecutor, context.instanceTracker));
        // Hands this component to the background, rewarded component, rewarded renderer and
        // first-party renderer factories before the constructor finishes, so at that point
        // renderers, adLoader and every later field are still unassigned.
        InstanceProvider selfInstance = InstanceProvider.of(this);
        BackgroundFactory thirdPartyBackground = new BackgroundFactory(this.hostContext, context.resourceCache,
                selfInstance, 4);
        // Third-party and rewarded pipelines share signals and the render timer and differ in
        // adapter source and in the factory bound to hostContext, resourceCache and this
        // component.
        RenderingPipelineFactory thirdPartyPipeline = new RenderingPipelineFactory(this.signals, context.renderTimer,
                context.thirdPartyAdapters, thirdPartyBackground);
        ComponentFactory rewardedComponent = new ComponentFactory(this.hostContext, context.resourceCache,
                selfInstance, 4);
        RenderingPipelineFactory rewardedPipeline = new RenderingPipelineFactory(this.signals, context.renderTimer,
                context.rewardedAdapters, rewardedComponent);
        // Combines the third-party and rewarded pipelines with hostInfo into the entry registered
        // as ThirdPartyRenderer.
        LifecycleBoundFactory thirdPartyRenderer = new LifecycleBoundFactory(thirdPartyPipeline, rewardedPipeline,
                this.hostInfo, 0);
        RewardedRendererFactory rewardedRenderer = new RewardedRendererFactory(this.hostContext, selfInstance);
        SdkRendererFactory sdkRenderer = new SdkRendererFactory(this.sdkConsent, context.sdkInfo);
        // Built from signals, the render timer, the rewarded renderer and the SDK renderer; it is
        // registered as RtbRendererRewarded.
        RtbRendererFactory rtbRenderer = new RtbRendererFactory(this.signals, context.renderTimer, rewardedRenderer,
                sdkRenderer, 1);
        this.webViewNetwork = CachedProviders.cache(new NetworkFactory(context.contextModule,
                context.scheduledExecutor, context.webViewSettings, this.requestTracker, 0));
        MappedFactory omidMapping = new MappedFactory(context.omidSettings, 1);
        // Reads webViewNetwork, so that provider is built just before it; the first-party renderer
        // is the only factory here that takes this engine.
        this.firstPartyEngine = CachedProviders.cache(new FirstPartyEngineFactory(this.hostContext,
                context.instanceTracker, this.webViewNetwork, context.versionInfo, context.sdkVersion,
                this.signalCollector, omidMapping, context.featureFlags));
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(this.hostContext,
                context.versionInfo, this.hostInfo, context.resourceCache, selfInstance, this.firstPartyEngine,
                context.featureFlags, 1);
        HostRendererFactory hostRenderer = new HostRendererFactory(host);
        ContextRendererFactory contextRenderer = new ContextRendererFactory(appContext);
        // Built from the host and context renderers, the host listener, page state and host state;
        // registered as RecursiveRenderer.
        RendererFactory recursiveRenderer = new RendererFactory(context.appInstance, hostRenderer, contextRenderer,
                hostListener, this.pageStateProvider, this.hostState, 0);
        // Four named renderers; the key strings are the names ModeFactory resolves, and the
        // builder size matches the four put calls.
        ProviderMapBuilder rendererBuilder = ProviderMap.builder(4);
        rendererBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.put("RtbRendererRewarded", rtbRenderer);
        rendererBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.put("RecursiveRenderer", recursiveRenderer);
        ProviderMap rendererMap = rendererBuilder.build();
        // Cached map-backed provider that both the renderer selector and rendering read, so both
        // see the same four renderers.
        this.renderers = CachedProviders.cache(new ModeFactory(rendererMap, 2));
        RendererSelectorFactory rendererSelector = new RendererSelectorFactory(context.scheduledExecutor,
                this.renderers, this.pageStateProvider, this.impressionTracker);
        // Takes the renderer selector plus the same renderers, page state and impression tracker
        // it uses, and rendering is in turn an input to adLoader.
        RenderingFactory rendering = new RenderingFactory(context.contextModule, this.signals, this.pageStateProvider,
                this.eventMonitor, this.impressionTracker, context.cookieStore, this.renderers,
                context.scheduledExecutor, this.hostState, this.requestTracker, rendererSelector);
        ActivityListenerFactory activityListener = new ActivityListenerFactory(activity, this.asyncState, 0);
        this.deviceSignalsUi = CachedProviders.cache(new UiBoundFactory(this.deviceSignals, executorModule, 2));
        SetProviderBuilder activityBuilder = ProviderSet.builder(2, 0);
        activityBuilder.addProvider(activityListener);
        activityBuilder.addProvider(this.deviceSignalsUi);
        ProviderSet activitySet = activityBuilder.build();
        // Set of the activity listener and deviceSignalsUi, matching the builder counts of two
        // single providers and no collections; adLoader takes the cached result.
        this.activityListeners = CachedProviders.cache(new ActivityListenersFactory(0, activitySet));
        // Built from a null value and passed to adLoader in place of an instance.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        NetworkContextFactory networkContext = new NetworkContextFactory(context.contextModule);
        NetworkTypeFactory networkType = new NetworkTypeFactory(context.networkTypeModule);
        // Both module values are read once here and used only by the HTTP request factory.
        NetworkExecutorModule networkExecutor = e0_2.u;
        TimeoutModule timeoutModule = k_2.t;
        // The same connection factory feeds both networkRequest and networkBinding, and it shares
        // networkType with the HTTP request factory.
        ConnectionFactory connection = new ConnectionFactory(context.contextModule, context.connectionModule,
                networkType, context.requestTimeout, context.backgroundExecutor);
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(networkContext, connection,
                context.backgroundExecutor, context.contextModule, context.versionInfo);
        NetworkContextInfoFactory networkContextInfo = new NetworkContextInfoFactory(this.hostContext);
        NetworkBindingFactory networkBinding = new NetworkBindingFactory(networkContextInfo, connection);
        NetworkRendererFactory networkRenderer = new NetworkRendererFactory(context.contextModule, this.hostInfo,
                networkBinding, executorModule, context.scheduledExecutor, this.requestQueue, this.requestTracker, 0);
        // Lazy map with the single key Network; networkListenerMap pairs it with the ad listener
        // built from the loader set.
        LazyProviderMapBuilder networkRendererBuilder = LazyProviderMap.builder();
        networkRendererBuilder.put("Network", networkRenderer);
        LazyProviderMap networkRenderers = networkRendererBuilder.build();
        ActivityStateFactory activityState = new ActivityStateFactory(activity, this.asyncState, 0);
        this.deviceSignalsExecution = CachedProviders.cache(new ContextTaskFactory(this.deviceSignals,
                executorModule, 0));
        this.adConfig = CachedProviders.cache(new AdConfigFactory(context.contextModule, this.hostInfo,
                context.versionInfo, context.uiExecutor, context.mediationConfig, context.backgroundExecutor));
        this.activityConfig = CachedProviders.cache(new HostBoundFactory(activityCallback, this.adConfig, 1));
        this.timedResources = CachedProviders.cache(new TimedResourceFactory(this.timedRequest,
                this.randomizedResources));
        LifecyclePreferencesFactory lifecyclePreferencesFactory = new LifecyclePreferencesFactory(lifecycle,
                this.preferences);
        ContextHandlerFactory contextHandlerFactory = new ContextHandlerFactory(1, appContext);
        ExecutedFactory inspectionExecution = new ExecutedFactory(this.inspection, executorModule, 6);
        AppSettingsFactory appSettingsFactory = new AppSettingsFactory(context.contextModule, context.appSettings);
        this.appSettingsExecution = CachedProviders.cache(new ExecutedFactory(appSettingsFactory, executorModule, 7));
        // Six single providers and two collection providers (lifecycle preferences and the context
        // handler), matching the builder counts.
        SetProviderBuilder loaderBuilder = ProviderSet.builder(6, 2);
        loaderBuilder.addProvider(activityState);
        loaderBuilder.addProvider(this.deviceSignalsExecution);
        loaderBuilder.addProvider(this.activityConfig);
        loaderBuilder.addProvider(this.timedResources);
        loaderBuilder.addCollectionProvider(lifecyclePreferencesFactory);
        loaderBuilder.addCollectionProvider(contextHandlerFactory);
        loaderBuilder.addProvider(inspectionExecution);
        loaderBuilder.addProvider(this.appSettingsExecution);
        ProviderSet loaderSet = loaderBuilder.build();
        // The same ad listener feeds both networkListenerMap and scheduling, so the two paths
        // share its loader set.
        AdListenerFactory adListener = new AdListenerFactory(loaderSet);
        NetworkListenerMapFactory networkListenerMap = new NetworkListenerMapFactory(networkRenderers, adListener);
        ScheduledContextFactory scheduledContext = new ScheduledContextFactory(context.contextModule,
                context.scheduledExecutor);
        ScheduleMapperFactory scheduleMapper = new ScheduleMapperFactory(scheduledContext);
        ScheduledSignalsFactory scheduledSignals = new ScheduledSignalsFactory(scheduleMapper, this.signals);
        ContextScheduleFactory contextScheduleFactory = new ContextScheduleFactory(context.contextModule,
                context.scheduledExecutor);
        HttpRequestFactory httpRequest = new HttpRequestFactory(context.contextModule, context.httpClientModule,
                context.encodingModule, timeoutModule, networkType, executorModule, networkExecutor, 0);
        HttpScheduleFactory httpSchedule = new HttpScheduleFactory(contextScheduleFactory, httpRequest);
        // Joins the ad listener, HTTP scheduling, signals, hostInfo, version info, background
        // executor, requestTracker and context module; adLoader takes it as its last input.
        SchedulingFactory scheduling = new SchedulingFactory(adListener, httpSchedule, this.signals, this.hostInfo,
                context.versionInfo, context.backgroundExecutor, this.requestTracker, context.contextModule);
        // Thirteen inputs, all created above; nothing assigned after this line is an input to
        // adLoader.
        this.adLoader = CachedProviders.cache(new AdLoaderFactory(this.adConfiguration, this.hostInfo, this.signals,
                this.setterRegistry, rendering, this.activityListeners, emptyInstance, networkRequest, requestContext,
                networkListenerMap, this.hostState, scheduledSignals, scheduling));
        // Fields from here on are built from the lifecycle and preferences pair, appContext, the
        // activity, asyncState or earlier providers and are only stored, not passed to any factory
        // above.
        this.lifecycleTracking = new TrackingFactory(lifecycle, this.preferences);
        this.contextHandler = new ContextHandlerFactory(0, appContext);
        this.activityMonitor = new EventMonitorFactory(activity, this.asyncState, 1);
        this.lifecycleDispatch = new DispatchingFactory(lifecycle, this.preferences);
        this.contextActivity = new ActivityListenersFactory(4, appContext);
        // Cached static source; lifecycleTracker reads it, so this assignment must come first.
        this.lifecycleSource = CachedProviders.cache(j0_2.w);
        this.lifecycleTracker = new TrackerFactory(this.lifecycleSource, 2);
        this.hostStatus = new HostStateFactory(host);
        this.activityAsync = new ActivityAsyncFactory(activity, this.asyncState, 0);
        this.deviceSignalsJob = CachedProviders.cache(new TaskFactory(this.deviceSignals, executorModule, 3));
        this.lifecycleListenerSet = new ListenerSetFactory(lifecycle, this.preferences);
        this.contextEvents = new ContextEventFactory(1, appContext);
        this.contextConfig = new ContextConfigFactory(1, appContext);
        this.activityContext = new ContextBoundFactory(activity, this.asyncState, 0);
        this.deviceSignalsPair = CachedProviders.cache(new PairedFactory(this.deviceSignals, executorModule, 7));
        this.lifecycleInspection = new InspectionFactory(lifecycle, this.preferences);
        this.contextLoader = new ContextLoaderFactory(appContext, 0);
        this.modeFlag = new FlagFactory(1);
        this.contextModuleProvider = new ContextModuleFactory(appContext, 1);
        this.contextProvider = new ContextProviderFactory(appContext, 1);
        this.activityResult = CachedProviders.cache(new ActivityResultFactory(activity, this.asyncState, 0));
        // Second wrapper over networkState, besides networkListener, so both read the same network
        // state provider.
        this.networkInvoker = CachedProviders.cache(new InvokerFactory(this.networkState, 1));
        this.deviceSignalsState = CachedProviders.cache(new ContextStateFactory(this.deviceSignals, executorModule, 1));
        this.timedTask = CachedProviders.cache(new TimedTaskFactory(this.timedRequest, executorModule,
                this.randomizedResources, 1));
        this.lifecycleEvents = new LifecycleEventFactory(lifecycle, this.preferences, 1);
        this.contextNotifier = new ContextNotifierFactory(0, appContext);
        this.contextListener = new ContextListenerFactory(0, appContext);
        this.pipelineTask = CachedProviders.cache(new PairedFactory(this.requestPipeline, executorModule, 10));
        CollectingFactory lifecycleCollector = new CollectingFactory(lifecycle, this.preferences);
        ContextListenerFactory secondaryContextListener = new ContextListenerFactory(1, appContext);
        // Zero single providers and two collection providers, the lifecycle collector and the
        // secondary context listener, both kept only in this set.
        SetProviderBuilder switchBuilder = ProviderSet.builder(0, 2);
        switchBuilder.addCollectionProvider(lifecycleCollector);
        switchBuilder.addCollectionProvider(secondaryContextListener);
        ProviderSet switchSet = switchBuilder.build();
        this.lifecycleSwitch = CachedProviders.cache(new ProviderSwitch(switchSet, 5));
        this.contextSource = new ContextProviderFactory(appContext, 0);
        this.emptyListener = new EmptyListenerFactory();
        this.contextAction = new ContextActionFactory(1, appContext);
        ContextFeatureFactory contextFeature = new ContextFeatureFactory(2, appContext);
        // One collection provider, the context feature factory; featureMapping wraps the resulting
        // set.
        SetProviderBuilder featureBuilder = ProviderSet.builder(0, 1);
        featureBuilder.addCollectionProvider(contextFeature);
        ProviderSet featureSet = featureBuilder.build();
        this.featureMapping = CachedProviders.cache(new MappedFactory(featureSet, 2));
        this.secondaryLoader = new ContextLoaderFactory(appContext, 1);
        this.defaultFlag = new FlagFactory(0);
    }

    @Override
    public final EventMonitor eventMonitor() {
        // Reads the cached event monitor provider and casts its value; the cast relies on
        // EventMonitorFactory producing an EventMonitor.
        return (EventMonitor) eventMonitor.get();
    }

    @Override
    public final AdLoader adLoader() {
        // Same provider-read-and-cast pattern for the ad loader built last in the loading path.
        return (AdLoader) adLoader.get();
    }

    @Override
    public final AdsRequestComponent newRequestComponent(RequestModule requestModule,
                                                         RequestConfigModule requestConfigModule) {
        // Builds a new child component on every call, passing the app component and this component
        // along with the two caller-supplied modules.
        return new AdsRequestComponent(context, self, requestModule, requestConfigModule);
    }

    @Override
    public final RequestTracker requestTracker() {
        // Returns the value of the same tracker provider that was passed into many factories in
        // the constructor.
        return (RequestTracker) requestTracker.get();
    }

    @Override
    public final Configuration configuration() {
        // Reads the configuration straight from appContext rather than through a provider.
        return appContext.configuration;
    }

    @Override
    public final HostSettings hostSettings() {
        HostSettings settings = host.settings;
        // Rejects a null settings value before it is returned, so the null check happens here
        // rather than at the caller.
        Preconditions.checkNotNull(settings);
        return settings;
    }
}
