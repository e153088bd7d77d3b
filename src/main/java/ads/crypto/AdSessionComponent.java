/*
 * Builds the object graph for one ad session and then hands out parts of it. The constructor takes
 * the root and binding components and three per-session inputs. It creates a ListenerRegistry, a
 * ScopeHolder, a callbacks object and a Dispatcher itself, and wraps each factory it keeps in a
 * field in ScopedProviders.cached. Factories held only in local variables are passed to their
 * consumers without that wrapping. Many consumers receive ProviderSet groups that pair single
 * providers with collection providers. The build, get and create methods call get on these
 * providers, and buildHostComponent also assembles request, session and listener objects from the
 * host bridge and the bindings.
 */
package ads.crypto;

import android.content.Context;

import checks.Checks;
import collect.SetBuilder;
import core.Policies;
import graph.MergedFactory;
import app.signals.SignalProviderFactory;

import java.util.List;
import java.util.Set;

/**
 * Dependency graph for one ad session, made by RendererComponent.newSession. The constructor wires
 * every provider once, and the build and get methods only read from that wiring. Each provider
 * field holds what ScopedProviders.cached returned, so every consumer handed that field shares the
 * same object.
 */
public final class AdSessionComponent extends AppComponentBase {
    /**
     * Same object as the constructor's rootComponent parameter, so root providers reached through
     * this field and through that parameter are identical.
     */
    public final RootComponent config;
    /**
     * Binding component. buildHostComponent reads its parent's requestInfo and extraListeners and
     * several of its providers.
     */
    public final BindingComponent bindings;
    /**
     * Created per session and shared by the registry factory, the registry link factory and the
     * job listener factory, so all three work on one registry.
     */
    public final ListenerRegistry listenerRegistry;
    /**
     * Supplies host, session, slotName and options to buildHostComponent, and is the input to the
     * Dispatcher and to the host session, storage and state factories.
     */
    public final HostBridge hostBridge;
    /**
     * Passed to most feed, gate and listener factories. buildHostComponent also reads its client
     * and endpoint and asks it for the listeners of the current state snapshot.
     */
    public final NetworkSource networkSource;
    public final AppInfo appInfo;
    /**
     * Created per session; only the factory behind scopedViewProvider receives it.
     */
    public final ScopeHolder scopeHolder;
    /**
     * Created per session and handed only to the ViewFactory behind viewStateProvider.
     */
    public final androidx.activity.a0_2 activityCallbacks;
    /**
     * Fields are declared in a different order from the one in which they are assigned. The
     * constructor's order is the one that matters, because each factory is given providers that
     * earlier lines have already built.
     */
    public final DependencyProvider sessionMergeProvider;
    public final DependencyProvider taskExecutorProvider;
    public final DependencyProvider contextStateProvider;
    public final DependencyProvider timerLinkProvider;
    public final DependencyProvider registryStateProvider;
    public final DependencyProvider contextSetProvider;
    public final DependencyProvider schedulerStateProvider;
    public final DependencyProvider viewStateProvider;
    public final DependencyProvider dispatchStateProvider;
    public final DependencyProvider scopedViewProvider;
    public final DependencyProvider executorStateProvider;
    public final DependencyProvider clockSetProvider;
    public final DependencyProvider appContextStateProvider;
    public final DependencyProvider appStateProvider;
    public final DependencyProvider defaultsStateProvider;
    public final DependencyProvider localeBridgeProvider;
    public final DependencyProvider timerStateProvider;
    public final DependencyProvider localeSetProvider;
    public final DependencyProvider signalProvider;
    public final DependencyProvider rendererProvider;
    public final DependencyProvider localeResolverProvider;
    public final DependencyProvider trackerProvider;
    public final DependencyProvider trackerClockProvider;
    public final DependencyProvider contextCacheProvider;
    public final DependencyProvider scopeProvider;
    public final DependencyProvider configCacheProvider;
    public final DependencyProvider storageStateProvider;
    public final DependencyProvider requestProvider;
    public final DependencyProvider threadStateProvider;
    public final DependencyProvider sessionSourceProvider;
    public final DependencyProvider sessionLoggerProvider;
    public final DependencyProvider sessionBridgeProvider;
    public final DependencyProvider trackerEventsProvider;
    public final DependencyProvider trackerTimesProvider;
    public final DependencyProvider trackerSetProvider;
    public final DependencyProvider timerBridgeProvider;
    public final DependencyProvider renderContextProvider;
    /**
     * Wraps hostBridge and is passed directly, not through a provider, to many factories, so they
     * all share this one instance.
     */
    public final Dispatcher dispatcher;
    public final DependencyProvider sessionStateProvider;
    public final DependencyProvider stateSnapshotProvider;
    public final DependencyProvider metricsProvider;
    public final DependencyProvider jobsProvider;
    public final DependencyProvider sessionLinkProvider;
    public final DependencyProvider trackerDelayProvider;
    public final DependencyProvider flagStateProvider;
    public final DependencyProvider flagBridgeProvider;
    public final DependencyProvider requestQueueProvider;
    public final DependencyProvider indexProvider;
    public final DependencyProvider prefsStateProvider;
    public final DependencyProvider prefsSetProvider;
    public final DependencyProvider trackerRateProvider;
    public final DependencyProvider overlayProvider;
    public final DependencyProvider registryLinkProvider;
    public final DependencyProvider listenerSetProvider;
    public final DependencyProvider jobBridgeProvider;
    public final DependencyProvider trackerCountProvider;
    public final DependencyProvider adapterHubProvider;
    public final DependencyProvider capabilitiesProvider;
    public final DependencyProvider sessionJoinProvider;
    public final DependencyProvider pipelineProvider;
    public final DependencyProvider trackerSpanProvider;
    public final DependencyProvider historyProvider;

    /**
     * A provider must be built before any factory that takes it, so a line can only move below
     * every line that assigns what it uses. For example, requestProvider must follow
     * storageStateProvider, which in turn follows configCacheProvider, contextCacheProvider and
     * scopeProvider.
     */
    public AdSessionComponent(RootComponent rootComponent, BindingComponent bindingComponent, HostBridge hostBridge, NetworkSource networkSource, AppInfo appInfo) {
        this.config = rootComponent;
        this.bindings = bindingComponent;
        this.listenerRegistry = new ListenerRegistry();
        this.hostBridge = hostBridge;
        this.networkSource = networkSource;
        this.appInfo = appInfo;
        this.scopeHolder = new ScopeHolder();
        this.activityCallbacks = new androidx.activity.a0_2();
        this.dispatcher = new Dispatcher(hostBridge);
        // Built first because the registry factory, and later the registry link factory, both
        // consume it.
        this.contextStateProvider = ScopedProviders.cached(new ContextFactory(bindingComponent.contextProvider, this.dispatcher, rootComponent.contextModule, 2));
        this.registryStateProvider = ScopedProviders.cached(new RegistryFactory(this.listenerRegistry, this.contextStateProvider, 0));
        this.schedulerStateProvider = ScopedProviders.cached(new SchedulingFactory(rootComponent.schedulerProvider, 2));
        this.dispatchStateProvider = ScopedProviders.cached(new DispatchFactory(this.dispatcher, 1));
        // Starts the executor chain on top of dispatchStateProvider. This provider feeds the app
        // context and defaults providers, and those two, together with the scheduler, feed
        // timerStateProvider.
        this.executorStateProvider = ScopedProviders.cached(new ExecutorFactory(rootComponent.executorModule, this.dispatchStateProvider, Policies.STANDARD, 0));
        this.appContextStateProvider = ScopedProviders.cached(new BindingFactory(rootComponent.appContextModule, this.executorStateProvider, 0));
        this.defaultsStateProvider = ScopedProviders.cached(new DefaultsFactory(this.executorStateProvider, this.schedulerStateProvider, Checks.DEFAULT_POLICY, 0));
        this.timerStateProvider = ScopedProviders.cached(new TimerFactory(this.schedulerStateProvider, this.appContextStateProvider, rootComponent.clockProvider, this.defaultsStateProvider, rootComponent.timerProvider, 0));
        // One callback executor instance is reused by the many bridge, link, binding, group and
        // event factories below that take an executor.
        CallbackExecutor callbackExecutor = androidx.lifecycle.e0_2.A;
        this.signalProvider = ScopedProviders.cached(new SignalProviderFactory(this.timerStateProvider, callbackExecutor, this.dispatchStateProvider, 1));
        int setFactoryCount = ProviderSet.COUNT;
        // Each set takes single providers first, then providers of whole collections.
        List localeProviders = Lists.presized(1);
        // Sized for the three collection providers added below: the two locale collections from
        // the bindings, and signalProvider, which goes in as a collection rather than as a single
        // provider.
        List localeCollections = Lists.presized(3);
        localeCollections.add(bindingComponent.localeHandlers);
        localeCollections.add(bindingComponent.localeExtras);
        localeProviders.add(this.registryStateProvider);
        localeCollections.add(this.signalProvider);
        ProviderSet localeSet = new ProviderSet(localeProviders, localeCollections);
        // Shared provider read by buildHostComponent and getLocaleResolver. localeBridgeProvider
        // wraps it near the end of the constructor.
        this.localeResolverProvider = ScopedProviders.cached(new LocaleFactory(localeSet, 0));
        // Comes from a static factory with no inputs. It is the base for the tracker clock,
        // events, timing, delay, rate, count and span providers, each of which is also given the
        // root clock provider.
        this.trackerProvider = ScopedProviders.cached(TrackerModule.FACTORY);
        this.trackerClockProvider = ScopedProviders.cached(new ClockBindingFactory(this.trackerProvider, rootComponent.clockProvider, 1));
        // Host session and storage factories are built once as locals. hostSessionFactory goes to
        // the request, session source and session logger factories.
        HostSessionFactory hostSessionFactory = new HostSessionFactory(hostBridge);
        HostStorageFactory hostStorageFactory = new HostStorageFactory(hostBridge);
        this.contextCacheProvider = ScopedProviders.cached(new CacheFactory(rootComponent.appContextModule, 2));
        this.scopeProvider = ScopedProviders.cached(ScopeHolder.FACTORY);
        // The config cache depends on contextCacheProvider and scopeProvider, so both are built
        // just before it, and the storage factory then depends on the config cache.
        this.configCacheProvider = ScopedProviders.cached(new ConfigCacheFactory(rootComponent.appContextModule, rootComponent.configModule, this.contextCacheProvider, this.scopeProvider, rootComponent.configProvider, rootComponent.executorProvider));
        this.storageStateProvider = ScopedProviders.cached(new StorageFactory(rootComponent.storageProvider, rootComponent.prefsProvider, this.dispatcher, hostStorageFactory, this.configCacheProvider, bindingComponent.appIdProvider));
        NetworkClientFactory networkClientFactory = new NetworkClientFactory(2, networkSource);
        NetworkOptionsFactory networkOptionsFactory = new NetworkOptionsFactory(networkSource);
        // The request factory gathers fourteen inputs, including the storage provider and the two
        // network factories above. requestProvider is later consumed by the request binding,
        // bridge, group, index entry, link and event factories.
        this.requestProvider = ScopedProviders.cached(new RequestFactory(rootComponent.appContextModule, rootComponent.clockProvider, rootComponent.executorProvider, hostSessionFactory, this.dispatcher, bindingComponent.requestIdProvider, this.storageStateProvider, networkClientFactory, networkOptionsFactory, rootComponent.versionProvider, bindingComponent.requestMetaProvider, rootComponent.requestModule, bindingComponent.appIdProvider, bindingComponent.requestOptions));
        BindingFactory requestBindingFactory = new BindingFactory(this.requestProvider, callbackExecutor, 1);
        this.threadStateProvider = ScopedProviders.cached(new LinkFactory(this.dispatcher, rootComponent.threadModule, 0));
        BridgeFactory threadBridgeFactory = new BridgeFactory(this.threadStateProvider, callbackExecutor, 4);
        this.sessionSourceProvider = ScopedProviders.cached(new SessionSourceFactory(rootComponent.appContextModule, rootComponent.sessionProvider, rootComponent.statsProvider, hostSessionFactory, this.dispatcher, rootComponent.storageProvider, 1));
        this.sessionLoggerProvider = ScopedProviders.cached(new SessionLoggerFactory(rootComponent.appContextModule, rootComponent.sessionProvider, hostSessionFactory, this.dispatcher, rootComponent.storageProvider, rootComponent.loggerProvider, bindingComponent.networkProvider));
        // Joins the session source and session logger with the callback executor. The same three
        // inputs are later given to the session link, session join and session merge factories.
        this.sessionBridgeProvider = ScopedProviders.cached(new ContextFactory(this.sessionSourceProvider, callbackExecutor, this.sessionLoggerProvider, 1));
        this.trackerEventsProvider = ScopedProviders.cached(new EventFactory(this.trackerProvider, rootComponent.clockProvider, 1));
        this.trackerTimesProvider = ScopedProviders.cached(new TimingFactory(this.trackerProvider, rootComponent.clockProvider, 1));
        List trackerProviders = Lists.presized(1);
        List trackerCollections = Lists.presized(1);
        trackerCollections.add(bindingComponent.trackerListeners);
        trackerProviders.add(this.trackerTimesProvider);
        ProviderSet trackerSet = new ProviderSet(trackerProviders, trackerCollections);
        // The tracker set has trackerTimesProvider as its one single provider and the binding's
        // tracker listeners as its collection; the factory is also given the dispatcher.
        this.trackerSetProvider = ScopedProviders.cached(new GroupFactory(trackerSet, this.dispatcher, 1));
        LinkFactory trackerLinkFactory = new LinkFactory(this.trackerSetProvider, callbackExecutor, 1);
        BridgeFactory requestBridgeFactory = new BridgeFactory(this.requestProvider, callbackExecutor, 2);
        this.timerBridgeProvider = ScopedProviders.cached(new JoinFactory(this.timerStateProvider, callbackExecutor, this.dispatchStateProvider, 0));
        // A single ticker is shared by the render context factory and the metrics factory.
        Ticker ticker = androidx.lifecycle.e0_2.v;
        this.renderContextProvider = ScopedProviders.cached(new RenderContextFactory(rootComponent.appContextModule, networkOptionsFactory, this.dispatcher, rootComponent.executorModule, ticker, 0));
        RenderListenerFactory renderListenerFactory = new RenderListenerFactory(networkSource, this.renderContextProvider, 1);
        // Seven single providers and three collection providers are added below, matching the
        // presized counts. The binding entries go in first, then the entries built here.
        List sessionStateProviders = Lists.presized(7);
        List sessionStateCollections = Lists.presized(3);
        sessionStateProviders.add(bindingComponent.sessionStateSource);
        sessionStateProviders.add(bindingComponent.sessionStateObserver);
        sessionStateCollections.add(bindingComponent.sessionStateListeners);
        sessionStateCollections.add(bindingComponent.sessionStateObservers);
        sessionStateProviders.add(this.sessionBridgeProvider);
        sessionStateProviders.add(this.trackerEventsProvider);
        sessionStateProviders.add(trackerLinkFactory);
        sessionStateProviders.add(requestBridgeFactory);
        sessionStateCollections.add(this.timerBridgeProvider);
        sessionStateProviders.add(renderListenerFactory);
        ProviderSet sessionStateSet = new ProviderSet(sessionStateProviders, sessionStateCollections);
        // Feeds buildSessionState, both snapshot methods and the state snapshot factory. That
        // factory in turn backs the snapshot stream, listener, feed and gate factories and
        // buildHostComponent.
        this.sessionStateProvider = ScopedProviders.cached(new CacheFactory(sessionStateSet, 0));
        HostStateFactory hostStateFactory = new HostStateFactory(hostBridge);
        this.stateSnapshotProvider = ScopedProviders.cached(new StateSnapshotFactory(this.sessionStateProvider, this.dispatcher, rootComponent.executorProvider, callbackExecutor, hostStateFactory, 0));
        SnapshotStreamFactory snapshotStreamFactory = new SnapshotStreamFactory(networkSource, this.stateSnapshotProvider);
        MetricsSourceFactory metricsSourceFactory = new MetricsSourceFactory(rootComponent.appContextModule, bindingComponent.environmentModule);
        MetricsConfigFactory metricsConfigFactory = new MetricsConfigFactory(networkSource);
        // Read both by the metrics feed factory and directly in buildHostComponent, where the
        // metrics object is bound to the worker executor.
        this.metricsProvider = ScopedProviders.cached(new MetricsFactory(metricsSourceFactory, rootComponent.appContextModule, rootComponent.deviceProvider, metricsConfigFactory, ticker));
        MetricsFeedFactory metricsFeedFactory = new MetricsFeedFactory(networkSource, this.metricsProvider);
        // Five single providers and three collection providers, matching the presized counts;
        // snapshotStreamFactory goes in as a collection.
        List jobProviders = Lists.presized(5);
        List jobCollections = Lists.presized(3);
        jobProviders.add(bindingComponent.jobSource);
        jobCollections.add(bindingComponent.jobListeners);
        jobCollections.add(bindingComponent.jobObservers);
        jobProviders.add(this.trackerClockProvider);
        jobProviders.add(requestBindingFactory);
        jobProviders.add(threadBridgeFactory);
        jobCollections.add(snapshotStreamFactory);
        jobProviders.add(metricsFeedFactory);
        ProviderSet jobSet = new ProviderSet(jobProviders, jobCollections);
        // Feeds the snapshot methods, appStateProvider and jobBridgeProvider, and
        // jobBridgeProvider backs the job listener factory in the adapter set.
        this.jobsProvider = ScopedProviders.cached(new MergedFactory(jobSet, 4));
        this.sessionLinkProvider = ScopedProviders.cached(new LinkBridgeFactory(this.sessionSourceProvider, callbackExecutor, this.sessionLoggerProvider, 2));
        this.trackerDelayProvider = ScopedProviders.cached(new DelayFactory(this.trackerProvider, rootComponent.clockProvider, 2));
        // Combines the root flags provider with the environment module. The flag bridge built from
        // it enters the queue set as a collection provider.
        this.flagStateProvider = ScopedProviders.cached(new TimingFactory(rootComponent.flagsProvider, bindingComponent.environmentModule, 0));
        this.flagBridgeProvider = ScopedProviders.cached(new FlagBridgeFactory(this.flagStateProvider, callbackExecutor, 0));
        GroupFactory requestGroupFactory = new GroupFactory(this.requestProvider, callbackExecutor, 0);
        // Five single providers and three collection providers go into the queue set;
        // flagBridgeProvider is the collection provider built here.
        List queueProviders = Lists.presized(5);
        List queueCollections = Lists.presized(3);
        queueProviders.add(bindingComponent.queueSource);
        queueProviders.add(bindingComponent.queueSink);
        queueCollections.add(bindingComponent.queueListeners);
        queueCollections.add(bindingComponent.queueObservers);
        queueProviders.add(this.sessionLinkProvider);
        queueProviders.add(this.trackerDelayProvider);
        queueCollections.add(this.flagBridgeProvider);
        queueProviders.add(requestGroupFactory);
        ProviderSet queueSet = new ProviderSet(queueProviders, queueCollections);
        // Consumed by appStateProvider and by both snapshot methods.
        this.requestQueueProvider = ScopedProviders.cached(new MergedFactory(queueSet, 3));
        IndexEntryFactory indexEntryFactory = new IndexEntryFactory(this.requestProvider, callbackExecutor, 1);
        // The index, prefs, overlay, tracker and clock sets all follow one pattern: one binding
        // collection plus one provider built in this constructor.
        List indexProviders = Lists.presized(1);
        List indexCollections = Lists.presized(1);
        indexCollections.add(bindingComponent.indexListeners);
        indexProviders.add(indexEntryFactory);
        ProviderSet indexSet = new ProviderSet(indexProviders, indexCollections);
        // Read only by buildHostComponent, which places the index in RequestContext.
        this.indexProvider = ScopedProviders.cached(new SetBridgeFactory(indexSet, 3));
        this.prefsStateProvider = ScopedProviders.cached(new PrefsFactory(this.dispatcher, this.config.prefsProvider, 0));
        ClockBindingFactory prefsBindingFactory = new ClockBindingFactory(this.prefsStateProvider, callbackExecutor, 0);
        List prefsProviders = Lists.presized(1);
        List prefsCollections = Lists.presized(1);
        prefsCollections.add(bindingComponent.prefsListeners);
        prefsProviders.add(prefsBindingFactory);
        ProviderSet prefsSet = new ProviderSet(prefsProviders, prefsCollections);
        this.prefsSetProvider = ScopedProviders.cached(new PrefsSetFactory(prefsSet, 3));
        this.trackerRateProvider = ScopedProviders.cached(new RateFactory(this.trackerProvider, this.config.clockProvider, 1));
        List overlayProviders = Lists.presized(1);
        List overlayCollections = Lists.presized(1);
        overlayCollections.add(bindingComponent.overlayListeners);
        overlayProviders.add(this.trackerRateProvider);
        ProviderSet overlaySet = new ProviderSet(overlayProviders, overlayCollections);
        // Read by appStateProvider and by both snapshot methods.
        this.overlayProvider = ScopedProviders.cached(new SchedulingFactory(overlaySet, 4));
        this.registryLinkProvider = ScopedProviders.cached(new RegistryLinkFactory(this.listenerRegistry, this.contextStateProvider, 2));
        LinkFactory requestLinkFactory = new LinkFactory(this.requestProvider, callbackExecutor, 2);
        RenderFeedFactory renderFeedFactory = new RenderFeedFactory(networkSource, this.renderContextProvider, 1);
        ViewFactory viewFactory = new ViewFactory(networkSource, bindingComponent.contextProvider, this.config.executorModule, this.dispatcher, bindingComponent.environmentModule, 1);
        // The arguments eight and four match the eight addProvider calls and the four
        // addCollectionProvider calls that follow; this builder replaces the two-list pattern for
        // the larger set.
        SetBuilder listenerSetBuilder = new SetBuilder(8, 4);
        listenerSetBuilder.addProvider(bindingComponent.listenerSource);
        listenerSetBuilder.addCollectionProvider(bindingComponent.listenerGroup);
        listenerSetBuilder.addProvider(bindingComponent.listenerTarget);
        listenerSetBuilder.addProvider(bindingComponent.listenerObserver);
        listenerSetBuilder.addCollectionProvider(bindingComponent.listenerBatch);
        listenerSetBuilder.addCollectionProvider(bindingComponent.listenerExtras);
        listenerSetBuilder.addCollectionProvider(bindingComponent.listenerDefaults);
        listenerSetBuilder.addProvider(bindingComponent.listenerWatcher);
        listenerSetBuilder.addProvider(this.registryLinkProvider);
        listenerSetBuilder.addProvider(requestLinkFactory);
        listenerSetBuilder.addProvider(renderFeedFactory);
        listenerSetBuilder.addProvider(viewFactory);
        ProviderSet listenerSet = listenerSetBuilder.build();
        // Read in buildHostComponent for RequestContext and by both snapshot methods.
        this.listenerSetProvider = ScopedProviders.cached(new SchedulingFactory(listenerSet, 3));
        // Wraps jobsProvider itself rather than the job set, so it has to come after jobsProvider
        // is assigned.
        this.jobBridgeProvider = ScopedProviders.cached(new SetBridgeFactory(this.jobsProvider, 1));
        JobListenerFactory jobListenerFactory = new JobListenerFactory(this.listenerRegistry, this.jobBridgeProvider, 1);
        this.trackerCountProvider = ScopedProviders.cached(new LinkFactory(this.trackerProvider, this.config.clockProvider, 3));
        RenderGateFactory renderGateFactory = new RenderGateFactory(networkSource, this.renderContextProvider, 1);
        List adapterProviders = Lists.presized(3);
        List adapterCollections = Lists.presized(1);
        adapterCollections.add(bindingComponent.adapterListeners);
        adapterProviders.add(jobListenerFactory);
        adapterProviders.add(this.trackerCountProvider);
        adapterProviders.add(renderGateFactory);
        ProviderSet adapterSet = new ProviderSet(adapterProviders, adapterCollections);
        // Feeds appStateProvider, the snapshot methods and rendererProvider.
        this.adapterHubProvider = ScopedProviders.cached(new DispatchFactory(adapterSet, 2));
        // No single providers here: the presized count is zero, and only the capability listeners
        // collection is added.
        List capabilityProviders = Lists.presized(0);
        List capabilityCollections = Lists.presized(1);
        capabilityCollections.add(bindingComponent.capabilityListeners);
        ProviderSet capabilitySet = new ProviderSet(capabilityProviders, capabilityCollections);
        this.capabilitiesProvider = ScopedProviders.cached(new CapabilityFactory(capabilitySet));
        this.sessionJoinProvider = ScopedProviders.cached(new SignalProviderFactory(this.sessionSourceProvider, callbackExecutor, this.sessionLoggerProvider, 2));
        SnapshotListenerFactory snapshotListenerFactory = new SnapshotListenerFactory(networkSource, this.stateSnapshotProvider, 3);
        List pipelineProviders = Lists.presized(1);
        List pipelineCollections = Lists.presized(1);
        pipelineProviders.add(this.sessionJoinProvider);
        pipelineCollections.add(snapshotListenerFactory);
        ProviderSet pipelineSet = new ProviderSet(pipelineProviders, pipelineCollections);
        // Pairs the session join provider with the snapshot listener factory, added as a
        // collection; both snapshot methods read it.
        this.pipelineProvider = ScopedProviders.cached(new LocaleFactory(pipelineSet, 1));
        this.trackerSpanProvider = ScopedProviders.cached(new BindingFactory(this.trackerProvider, this.config.clockProvider, 2));
        EventFactory requestEventFactory = new EventFactory(this.requestProvider, callbackExecutor, 0);
        SnapshotFeedFactory snapshotFeedFactory = new SnapshotFeedFactory(networkSource, this.stateSnapshotProvider, 1);
        // Built before its feed and gate factories. It is also read directly in
        // buildHostComponent, where history is bound to the worker executor.
        this.historyProvider = ScopedProviders.cached(new TimingFactory(this.config.appContextModule, bindingComponent.appIdProvider, 5));
        HistoryFeedFactory historyFeedFactory = new HistoryFeedFactory(networkSource, this.historyProvider, 3);
        List historyProviders = Lists.presized(3);
        List historyCollections = Lists.presized(2);
        historyCollections.add(bindingComponent.historyListeners);
        historyProviders.add(this.trackerSpanProvider);
        historyProviders.add(requestEventFactory);
        historyCollections.add(snapshotFeedFactory);
        historyProviders.add(historyFeedFactory);
        ProviderSet historySet = new ProviderSet(historyProviders, historyCollections);
        // Left unwrapped and passed only to the task executor factory, together with the merge
        // set.
        HistoryFactory historyFactory = new HistoryFactory(historySet);
        this.sessionMergeProvider = ScopedProviders.cached(new MergeFactory(this.sessionSourceProvider, callbackExecutor, this.sessionLoggerProvider, 2));
        List mergeProviders = Lists.presized(1);
        // The merge set has one single provider and an empty collection list, the reverse of the
        // capability and context sets.
        List mergeCollections = Lists.presized(0);
        mergeProviders.add(this.sessionMergeProvider);
        ProviderSet mergeSet = new ProviderSet(mergeProviders, mergeCollections);
        // Read by buildHostComponent and by both snapshot methods.
        this.taskExecutorProvider = ScopedProviders.cached(new TaskExecutorFactory(historyFactory, mergeSet, callbackExecutor, this.config.executorProvider, 1));
        this.timerLinkProvider = ScopedProviders.cached(new LinkBridgeFactory(this.timerStateProvider, callbackExecutor, this.dispatchStateProvider, 0));
        SnapshotGateFactory snapshotGateFactory = new SnapshotGateFactory(networkSource, this.stateSnapshotProvider, 1);
        // No single providers. The three collection providers are the binding's context listeners,
        // timerLinkProvider and the snapshot gate.
        List contextProviders = Lists.presized(0);
        List contextCollections = Lists.presized(3);
        contextCollections.add(bindingComponent.contextListeners);
        contextCollections.add(this.timerLinkProvider);
        contextCollections.add(snapshotGateFactory);
        ProviderSet contextSet = new ProviderSet(contextProviders, contextCollections);
        this.contextSetProvider = ScopedProviders.cached(new JoinFactory(bindingComponent.contextProvider, contextSet, this.dispatcher, 3));
        // Must come before scopedViewProvider, which wraps it with the scope holder and the
        // context provider; appStateProvider takes both.
        this.viewStateProvider = ScopedProviders.cached(new ViewFactory(this.activityCallbacks, bindingComponent.contextProvider, this.config.executorModule, this.dispatcher, this.config.viewModule, 0));
        this.scopedViewProvider = ScopedProviders.cached(new ContextFactory(this.scopeHolder, bindingComponent.contextProvider, this.viewStateProvider));
        ClockFeedFactory clockFeedFactory = new ClockFeedFactory(networkSource, this.config.clockProvider, 2);
        List clockProviders = Lists.presized(1);
        List clockCollections = Lists.presized(1);
        clockCollections.add(bindingComponent.clockListeners);
        clockProviders.add(clockFeedFactory);
        ProviderSet clockSet = new ProviderSet(clockProviders, clockCollections);
        this.clockSetProvider = ScopedProviders.cached(new SetBridgeFactory(clockSet, 2));
        // Takes nineteen inputs, so every provider among them must already be assigned. Only
        // getAppState reads it.
        this.appStateProvider = ScopedProviders.cached(new AppStateFactory(this.requestQueueProvider, this.jobsProvider, bindingComponent.appStateSource, this.adapterHubProvider, bindingComponent.reportSinkProvider, this.config.clockProvider, this.contextSetProvider, this.timerStateProvider, this.scopedViewProvider, this.viewStateProvider, this.config.versionProvider, this.clockSetProvider, this.config.storageProvider, this.config.prefsProvider, this.config.statsProvider, this.config.loggerProvider,
                this.overlayProvider, this.configCacheProvider, this.scopeProvider));
        // The locale bridge wraps localeResolverProvider, and localeFeedFactory wraps the bridge,
        // so the final locale set reaches the resolver through two layers.
        this.localeBridgeProvider = ScopedProviders.cached(new LocaleBridgeFactory(this.localeResolverProvider, 3));
        LocaleFeedFactory localeFeedFactory = new LocaleFeedFactory(1, this.localeBridgeProvider);
        HistoryGateFactory historyGateFactory = new HistoryGateFactory(networkSource, this.historyProvider, 2);
        List localeFeedProviders = Lists.presized(1);
        List localeFeedCollections = Lists.presized(1);
        localeFeedCollections.add(localeFeedFactory);
        localeFeedProviders.add(historyGateFactory);
        ProviderSet localeFeedSet = new ProviderSet(localeFeedProviders, localeFeedCollections);
        this.localeSetProvider = ScopedProviders.cached(new LocaleSetFactory(localeFeedSet, 0));
        // Assigned last because it needs both adapterHubProvider and localeSetProvider;
        // buildRenderer reads it.
        this.rendererProvider = ScopedProviders.cached(new BridgeFactory(this.adapterHubProvider, this.localeSetProvider, 5));
    }

    @Override
    public final SessionState buildSessionState() {
        return (SessionState) this.sessionStateProvider.get();
    }

    /**
     * Assembles a HostComponent from three groups. The first is a RequestContext built from host,
     * session, locale, listener, request, tracker and index values. The second is a StatsReporter
     * built from the root stats and logger plus the host. The third is a ListenerHub holding the
     * network source's listeners for the current state snapshot plus metrics and history.
     */
    @Override
    public final HostComponent buildHostComponent() {
        HostInfo hostInfo = (HostInfo) this.hostBridge.host;
        Checks.notNull(hostInfo);
        HostSession hostSession = (HostSession) this.hostBridge.session;
        Checks.notNull(hostSession);
        LocaleResolver localeResolver = (LocaleResolver) this.localeResolverProvider.get();
        ListenerSet listenerSet = (ListenerSet) this.listenerSetProvider.get();
        RequestInfo requestInfo = this.bindings.parent.requestInfo;
        // The session is read from hostBridge a second time and checked again. This read feeds
        // SessionInfo, while the first goes straight into RequestContext.
        HostSession infoSession = (HostSession) this.hostBridge.session;
        Checks.notNull(infoSession);
        String slotName = (String) this.hostBridge.slotName;
        DeviceProfile deviceProfile = (DeviceProfile) this.bindings.deviceProfileProvider.get();
        HostOptions hostOptions = this.hostBridge.options();
        String versionName = (String) this.bindings.versionNameProvider.get();
        SessionInfo sessionInfo = new SessionInfo(infoSession, slotName, deviceProfile, hostOptions, versionName);
        Tracker tracker = (Tracker) this.trackerProvider.get();
        int sizeHint = ListenerList.SIZE_HINT;
        // Request listeners are the parent's extra listeners, followed by the click handler bound
        // to the shared default executor, which is checked with Checks.notNull first.
        ListenerListBuilder listenerBuilder = new ListenerListBuilder(2);
        listenerBuilder.addAll(this.bindings.parent.extraListeners);
        ClickHandler clickHandler = (ClickHandler) this.bindings.clickHandlerProvider.get();
        ExecutorHandle defaultExecutor = SharedExecutors.DEFAULT;
        Checks.notNull(defaultExecutor);
        listenerBuilder.add(new ListenerBinding(clickHandler, defaultExecutor));
        ListenerList listeners = listenerBuilder.build();
        ListenerGroup listenerGroup = new ListenerGroup(listeners);
        Index index = (Index) this.indexProvider.get();
        RequestContext requestContext = new RequestContext(hostInfo, hostSession, localeResolver, listenerSet, requestInfo, sessionInfo, tracker, listenerGroup, index);
        Context context = (Context) this.bindings.contextProvider.get();
        RootComponent rootComponent = this.config;
        AppInfo appInfo = this.appInfo;
        NetworkClient client = this.networkSource.client;
        int version = appInfo.version;
        Stats stats = (Stats) rootComponent.statsProvider.get();
        // The host is read a third time, here for the stats reporter, and is checked again.
        HostInfo reporterHost = (HostInfo) this.hostBridge.host;
        Checks.notNull(reporterHost);
        Logger logger = (Logger) this.config.loggerProvider.get();
        StatsReporter statsReporter = new StatsReporter(stats, reporterHost, logger);
        DependencyProvider snapshotProvider = this.stateSnapshotProvider;
        Endpoint endpoint = this.networkSource.endpoint;
        // Snapshot listeners are the set the network source returns for the current state
        // snapshot, followed by metrics and history, both bound to the worker executor. The set
        // goes through Checks.notNull before addAll.
        ListenerListBuilder snapshotBuilder = new ListenerListBuilder(3);
        StateSnapshot stateSnapshot = (StateSnapshot) snapshotProvider.get();
        Set set = this.networkSource.listenersFor(stateSnapshot);
        Checks.notNull(set);
        snapshotBuilder.addAll(set);
        Metrics metrics = (Metrics) this.metricsProvider.get();
        ExecutorHandle workerExecutor = SharedExecutors.WORKER;
        snapshotBuilder.add(new ListenerBinding(metrics, workerExecutor));
        History history = (History) this.historyProvider.get();
        snapshotBuilder.add(new ListenerBinding(history, workerExecutor));
        ListenerList snapshotListeners = snapshotBuilder.build();
        ListenerHub listenerHub = new ListenerHub(snapshotListeners);
        TaskExecutor taskExecutor = (TaskExecutor) this.taskExecutorProvider.get();
        // The settings come from the field of the holder that the root settings provider returns,
        // not from the holder itself.
        Settings settings = ((SettingsHolder) this.config.settingsProvider.get()).settings;
        return new HostComponent(requestContext, context, client, version, statsReporter, endpoint, listenerHub, taskExecutor, settings);
    }

    @Override
    public final Renderer buildRenderer() {
        return (Renderer) this.rendererProvider.get();
    }

    public final LocaleResolver getLocaleResolver() {
        return (LocaleResolver) this.localeResolverProvider.get();
    }

    public final AppState getAppState() {
        return (AppState) this.appStateProvider.get();
    }

    /**
     * Calls get on ten providers in constructor-argument order; createSnapshotB passes the same
     * values to SecondarySnapshot.
     */
    public final PrimarySnapshot createSnapshotA() {
        DependencyProvider queueProvider = this.requestQueueProvider;
        return new PrimarySnapshot((RequestQueue) queueProvider.get(), (Overlay) this.overlayProvider.get(), (SessionState) this.sessionStateProvider.get(), (Jobs) this.jobsProvider.get(), (ListenerSet) this.listenerSetProvider.get(), (ReportSink) this.bindings.reportSinkProvider.get(),
                (AdapterHub) this.adapterHubProvider.get(), (Capabilities) this.capabilitiesProvider.get(), (Pipeline) this.pipelineProvider.get(), (TaskExecutor) this.taskExecutorProvider.get());
    }

    /**
     * Same ten inputs as createSnapshotA; only the result type differs.
     */
    public final SecondarySnapshot createSnapshotB() {
        DependencyProvider queueProvider = this.requestQueueProvider;
        return new SecondarySnapshot((RequestQueue) queueProvider.get(), (Overlay) this.overlayProvider.get(), (SessionState) this.sessionStateProvider.get(), (Jobs) this.jobsProvider.get(), (ListenerSet) this.listenerSetProvider.get(), (ReportSink) this.bindings.reportSinkProvider.get(),
                (AdapterHub) this.adapterHubProvider.get(), (Capabilities) this.capabilitiesProvider.get(), (Pipeline) this.pipelineProvider.get(), (TaskExecutor) this.taskExecutorProvider.get());
    }
}
