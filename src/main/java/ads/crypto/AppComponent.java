/*
 * Builds and holds an object graph: the constructor creates each provider and policy once, feeding
 * providers assigned earlier into the factories of later ones, and the remaining methods hand that
 * graph out. Static accessors expose single fields to other components. The new* methods create
 * child components that receive this same instance through selfRef, and the typed getters call
 * get() on a provider and cast the result. A factory receives a provider field's value at the
 * moment it is built, so each field must be assigned before any factory that names it.
 */
package ads.crypto;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import common.CommonFactories;
import dispatch.DispatchFactories;
import input.InputComponent;
import nav.LauncherComponent;
import render.IconFactory;
import render.IconHandle;
import render.WindowFactory;
import runtime.RuntimeComponent;
import runtime.ZoneFactory;
import time.TimeSource;

public final class AppComponent extends AppComponentBase {
    /**
     * The initializer runs after super() returns and before the constructor body, so children
     * created later always get this same component.
     */
    public final AppComponent selfRef = this;
    public final AppModule host;
    public final Provider configProvider;
    public final Provider httpProvider;
    public final Provider schedProvider;
    public final NetworkHelper networkHelper;
    public final StorageHelper storageHelper;
    public final Provider requestFactory;
    public final Provider tickProvider;
    public final Provider scheduledExecutorProvider;
    public final Provider cacheProvider;
    public final Provider executorProvider;
    public final Provider mainProvider;
    public final Provider clockProvider;
    public final Provider queueProvider;
    public final Provider threadProvider;
    public final Provider dispatcherProvider;
    public final Provider timerProvider;
    public final Provider dispatchProvider;
    public final Provider clientProvider;
    public final Provider networkProvider;
    public final Provider retryProvider;
    public final Provider bridgeProvider;
    public final Provider viewProvider;
    public final Provider observerProvider;
    public final Provider fetchProvider;
    public final Provider authProvider;
    public final Provider pingProvider;
    public final Provider sessionProvider;
    public final Provider gateProvider;
    public final Provider mapProvider;
    public final Provider batchProvider;
    public final Provider stateProvider;
    public final Provider eventProvider;
    public final Provider workerProvider;
    public final Provider localeProvider;
    public final Provider contextProvider;
    public final Provider handlerProvider;
    public final Provider bufferProvider;
    public final Provider adapterProvider;
    public final Provider taskProvider;
    public final Provider cacheKeyProvider;
    public final Provider uuidProvider;
    public final Provider jobProvider;
    public final Provider windowProvider;
    public final Provider iconProvider;
    public final Provider volumeProvider;
    public final Provider zoneProvider;
    public final Provider prefsProvider;
    public final Provider ctxProvider;
    public final Provider logProvider;
    public final Provider listenerProvider;
    public final Provider parserProvider;
    public final Provider viewsProvider;
    public final Provider receiverProvider;
    public final Provider imageProvider;
    public final Provider uploadProvider;
    public final Provider zipProvider;
    public final Provider flagProvider;
    public final Provider rewardProvider;
    public final Provider linkProvider;
    public final Provider sizeProvider;
    public final Provider dataProvider;
    public final Provider extraProvider;
    public final Provider pendingProvider;
    public final InstanceProvider schedulerFactory;
    public final RetryPolicy retryPolicy;
    public final TimeoutPolicy timeoutPolicy;
    public final CallbackFactory callbackFactory;
    public final ScopeFactory scopeFactory;
    public final HeaderPolicy headerPolicy;
    public final BackoffPolicy backoffPolicy;
    public final RatePolicy ratePolicy;
    public final ConnectionFactory connectionFactory;
    public final ReporterFactory reporterFactory;
    public final SessionFactory sessionFactory;
    public final AdPolicy adPolicy;
    public final TokenPolicy tokenPolicy;
    public final AccountFactory accountFactory;

    /**
     * Of the two DataHolder arguments, the first is used only by rewardProvider and the second
     * only by clockProvider; lifecycleOwner feeds only pingProvider, and policy feeds the retry,
     * header, ad and token policies.
     */
    public AppComponent(AppModule host, PolicyModule policy, DataHolder dataHolder, androidx.lifecycle.j0_2 lifecycleOwner, DataHolder dataHolder2) {
        super();
        this.host = host;
        // host is stored first because the config, timer, dispatcher, handler, prefs and zip
        // factories and both helpers below all read it.
        this.configProvider = CachedProvider.of(new ConfigFactory(0, this.host));
        // The http provider is the only one wrapped with SingleCachedProvider rather than
        // CachedProvider; it takes configProvider, which therefore has to be assigned just above.
        this.httpProvider = SingleCachedProvider.of(new HttpFactory(this.configProvider, 0));
        // One shared baseFactory instance goes into many factories below, among them schedule,
        // dispatch, client, bridge, observer, session, buffer, adapter, cache key and job.
        BaseFactory baseFactory = androidx.lifecycle.e0_2.A;
        this.schedProvider = CachedProvider.of(new ScheduleFactory(baseFactory, this.httpProvider, 6));
        this.networkHelper = new NetworkHelper(this.host);
        this.storageHelper = new StorageHelper(this.host);
        // helperPair bundles the two helpers so the request, keyed-helper and client factories use
        // the same NetworkHelper and StorageHelper instances as everything else.
        HelperPair helperPair = new HelperPair(this.networkHelper, this.storageHelper);
        KeyFactory keyFactory = ProviderUtils.KEY_FACTORY;
        this.requestFactory = CachedProvider.of(new RequestBuilderFactory(this.schedProvider, keyFactory, helperPair, 3));
        // This keyed factory is not wrapped in a provider and is used only as an input of the
        // cache provider.
        KeyedHelperFactory keyedHelperFactory = new KeyedHelperFactory(keyFactory, helperPair, 6);
        this.tickProvider = CachedProvider.of(androidx.lifecycle.j0_2.z);
        // The chain tick, then scheduled executor, then cache must run in this order because each
        // factory takes the previous provider field; the cache also needs requestFactory from
        // above.
        this.scheduledExecutorProvider = CachedProvider.of(new ScheduledExecutorFactory(this.tickProvider, 9));
        this.cacheProvider = CachedProvider.of(new CacheFactory(this.requestFactory, keyedHelperFactory, this.scheduledExecutorProvider, 2));
        this.executorProvider = CachedProvider.of(DispatchFactories.EXECUTOR);
        this.mainProvider = CachedProvider.of(androidx.compose.ui.platform.j_2.z);
        this.clockProvider = CachedProvider.of(new HeaderPolicy(3, dataHolder2));
        // helperWrapper is shared by the queue factory and the context factory.
        NetworkHelperWrapper helperWrapper = new NetworkHelperWrapper(this.networkHelper);
        this.threadProvider = CachedProvider.of(SharedFactories.THREAD);
        this.queueProvider = CachedProvider.of(new QueueFactory(helperWrapper, this.threadProvider, 1));
        this.dispatcherProvider = CachedProvider.of(new DispatcherFactory(this.host, this.queueProvider, 0));
        // These locals copy provider fields to shorten later factory calls; each holds the value
        // the field had when copied, so a copy must be taken only after its field is assigned.
        Provider dispatcher = this.dispatcherProvider;
        // dispatchProvider is built from baseFactory alone and does not take the dispatcher
        // provider copied just above.
        this.dispatchProvider = CachedProvider.of(new DispatchFactory(baseFactory, 5));
        AppModuleAccessor moduleAccessor = new AppModuleAccessor(this.host);
        Provider dispatch = this.dispatchProvider;
        this.timerProvider = CachedProvider.of(new TimerFactory(0, this.host));
        Provider executor = this.executorProvider;
        Provider thread = this.threadProvider;
        Provider clock = this.clockProvider;
        Provider queue = this.queueProvider;
        Provider scheduledExecutor = this.scheduledExecutorProvider;
        this.clientProvider = CachedProvider.of(new ClientFactory(baseFactory, this.httpProvider, helperPair, keyFactory, this.networkHelper, 0));
        Provider timer = this.timerProvider;
        Provider client = this.clientProvider;
        // networkProvider pairs the timer with the client, and retryProvider pairs the timer with
        // the cache; bridgeProvider then wraps retryProvider, so this order is required.
        this.networkProvider = CachedProvider.of(new LinkedFactory(timer, client, 5));
        this.retryProvider = CachedProvider.of(new RetryFactory(timer, this.cacheProvider, 3));
        this.bridgeProvider = CachedProvider.of(new LinkedFactory(this.retryProvider, baseFactory, 0));
        this.viewProvider = CachedProvider.of(androidx.activity.a0_2.z);
        this.observerProvider = CachedProvider.of(new ScheduleFactory(this.viewProvider, baseFactory, 0));
        int capacity = SetProvider.SIZE_HINT;
        // The provider set gets an empty first list and a second list holding exactly the bridge
        // and observer providers, in that order; it reaches the fetch factory only through
        // providerSetFactory.
        List leftList = ProviderUtils.newList(0);
        List rightList = ProviderUtils.newList(2);
        rightList.add(this.bridgeProvider);
        rightList.add(this.observerProvider);
        SetProvider gatherer = new SetProvider(leftList, rightList);
        ProviderSetFactory providerSetFactory = new ProviderSetFactory(gatherer);
        LookupFactory lookupFactory = androidx.compose.ui.platform.k_2.t;
        PolicyFactory policyFactory = androidx.lifecycle.e0_2.u;
        // The auth provider goes into a local first so the same instance can be stored in
        // authProvider and passed to the fetch, context, adapter, reward and connection factories.
        Provider auth = CachedProvider.of(new AuthFactory(this.networkHelper, this.storageHelper, thread, lookupFactory, policyFactory, 2));
        this.authProvider = auth;
        // fetchProvider takes nine inputs built above, and the state and context providers take it
        // in turn, so it sits between them.
        this.fetchProvider = CachedProvider.of(new FetchFactory(executor, this.networkHelper, moduleAccessor, queue, scheduledExecutor, this.networkProvider, this.storageHelper, providerSetFactory, auth));
        this.pingProvider = CachedProvider.of(new ConfigFactory(1, lifecycleOwner));
        this.sessionProvider = CachedProvider.of(new SessionSource(2, baseFactory));
        this.gateProvider = CachedProvider.of(new GateFactory(this.networkHelper, 4));
        this.mapProvider = CachedProvider.of(new MapFactory(this.networkHelper, 2));
        // batchProvider must precede both the event and worker factories, which take it as input.
        this.batchProvider = CachedProvider.of(new RetryFactory(this.networkHelper, this.storageHelper, 2));
        this.stateProvider = CachedProvider.of(new LinkedFactory(this.fetchProvider, thread, 7));
        this.eventProvider = CachedProvider.of(new EventFactory(this.networkHelper, moduleAccessor, this.batchProvider));
        // backoffPolicy is a plain object rather than a provider and goes straight into the worker
        // factory, together with the batch, map, gate, state and event providers.
        this.backoffPolicy = new BackoffPolicy(this.networkHelper);
        this.workerProvider = CachedProvider.of(new WorkerFactory(this.batchProvider, this.mapProvider, this.gateProvider, this.networkHelper, this.storageHelper, this.stateProvider, this.eventProvider, this.backoffPolicy));
        this.localeProvider = CachedProvider.of(LocaleFactories.DEFAULT);
        // The context provider is the widest consumer here. It combines both helpers, queue,
        // dispatcher, dispatch, fetch, ping, session, worker, a new ModuleValueReader over host,
        // auth, helperWrapper and locale, and nothing else in this class reads it.
        this.contextProvider = CachedProvider.of(new ContextFactory(this.networkHelper, this.storageHelper, queue, dispatcher, dispatch, this.fetchProvider, this.pingProvider, this.sessionProvider, this.workerProvider, new ModuleValueReader(this.host), auth, helperWrapper, this.localeProvider));
        // It wraps this component itself and is assigned here because windowProvider and
        // ratePolicy below both take it, which gives them a reference to the whole graph.
        this.schedulerFactory = InstanceProvider.of(this);
        this.handlerProvider = CachedProvider.of(new HeaderPolicy(0, this.host));
        NetworkHelper helper = this.networkHelper;
        StorageHelper storage = this.storageHelper;
        // The same RetryPolicy class is used again below over host to make prefsProvider; only
        // this one, built from policy, is kept as a RetryPolicy field.
        this.retryPolicy = new RetryPolicy(1, policy);
        // buffer, adapter and cache key must come before taskProvider. All of these, plus handler,
        // retry policy and cache, feed uuidProvider, which in turn feeds jobProvider.
        this.bufferProvider = CachedProvider.of(new QueueFactory(helper, baseFactory, 3));
        Provider http = this.httpProvider;
        this.adapterProvider = CachedProvider.of(new AdapterFactory(helper, baseFactory, http, auth, 2));
        this.cacheKeyProvider = CachedProvider.of(new CacheKeyFactory(client, baseFactory, 3));
        this.taskProvider = CachedProvider.of(new TaskFactory(helper, this.bufferProvider, http, this.cacheKeyProvider, this.cacheProvider, 0));
        this.uuidProvider = CachedProvider.of(new UuidFactory(helper, executor, this.handlerProvider, storage, this.retryPolicy, this.bufferProvider, this.adapterProvider, this.cacheKeyProvider, this.cacheProvider, this.taskProvider));
        this.jobProvider = CachedProvider.of(new JobFactory(this.uuidProvider, baseFactory, 1));
        // windowProvider draws on schedulerFactory, handler, job, scheduled executor, client,
        // adapter and both helpers, so it comes after all of them.
        this.windowProvider = CachedProvider.of(new WindowFactory(this.schedulerFactory, helper, this.handlerProvider, this.jobProvider, scheduledExecutor, client, this.adapterProvider, storage));
        this.iconProvider = CachedProvider.of(new IconFactory(client));
        this.volumeProvider = CachedProvider.of(androidx.lifecycle.e0_2.z);
        this.zoneProvider = CachedProvider.of(new ZoneFactory(helper, 0));
        // prefsProvider is read by both timeoutPolicy and callbackFactory just below, so it is
        // assigned first.
        this.prefsProvider = CachedProvider.of(new RetryPolicy(0, this.host));
        this.timeoutPolicy = new TimeoutPolicy(this.prefsProvider);
        // clock is the local copy of clockProvider, shared by the ctx, parser, receiver, image and
        // account entries.
        this.ctxProvider = CachedProvider.of(new CtxFactory(clock, 3));
        this.callbackFactory = new CallbackFactory(this.prefsProvider);
        this.logProvider = CachedProvider.of(CommonFactories.LOG);
        this.listenerProvider = CachedProvider.of(androidx.lifecycle.j0_2.u);
        ParserSource parserSource = new ParserSource(helper);
        this.parserProvider = CachedProvider.of(new ScheduleFactory(parserSource, clock, 5));
        this.viewsProvider = CachedProvider.of(androidx.activity.z_2.x);
        ReceiverSource receiverSource = new ReceiverSource(helper);
        this.receiverProvider = CachedProvider.of(new LinkedFactory(receiverSource, clock, 8));
        this.imageProvider = CachedProvider.of(new SessionSource(3, clock));
        this.scopeFactory = new ScopeFactory(helper);
        this.uploadProvider = CachedProvider.of(CommonFactories.UPLOAD);
        this.headerPolicy = new HeaderPolicy(1, policy);
        this.zipProvider = CachedProvider.of(new ZipFactory(host, queue, 0));
        this.ratePolicy = new RatePolicy(this.schedulerFactory);
        this.connectionFactory = new ConnectionFactory(helper, auth);
        this.flagProvider = CachedProvider.of(DispatchFactories.FLAG);
        // reporterFactory and sessionFactory take this component directly rather than through
        // schedulerFactory or selfRef.
        this.reporterFactory = new ReporterFactory(this);
        this.sessionFactory = new SessionFactory(this);
        this.adPolicy = new AdPolicy(0, policy);
        // This AdapterFactory call takes the first DataHolder with both helpers and auth, unlike
        // the one behind adapterProvider.
        this.rewardProvider = CachedProvider.of(new AdapterFactory(dataHolder, helper, storage, auth));
        this.tokenPolicy = new TokenPolicy(0, policy);
        this.accountFactory = new AccountFactory(scheduledExecutor, clock);
        this.linkProvider = CachedProvider.of(androidx.activity.a0_2.A);
        this.sizeProvider = CachedProvider.of(ProviderUtils.SIZE);
        this.dataProvider = CachedProvider.of(new ZoneFactory(helper, 1));
        this.extraProvider = CachedProvider.of(SharedFactories.EXTRA);
        this.pendingProvider = CachedProvider.of(new ZoneFactory(helper, 7));
    }

    /**
     * Each static accessor returns one field of the given component; the constructor fills these
     * fields, so the component passed in must be fully built or the result may be null.
     */
    public static Provider getSessionProvider(AppComponent component) { return component.sessionProvider; }

    public static Provider getVolumeProvider(AppComponent component) { return component.volumeProvider; }
    public static Provider getCacheKeyProvider(AppComponent component) { return component.cacheKeyProvider; }
    public static Provider getClientProvider(AppComponent component) { return component.clientProvider; }
    public static Provider getQueueProvider(AppComponent component) { return component.queueProvider; }
    public static Provider getUploadProvider(AppComponent component) { return component.uploadProvider; }
    public static Provider getViewProvider(AppComponent component) { return component.viewProvider; }
    public static Provider getScheduledExecutorProvider(AppComponent component) { return component.scheduledExecutorProvider; }
    public static Provider getPingProvider(AppComponent component) { return component.pingProvider; }
    public static RatePolicy getRatePolicy(AppComponent component) { return component.ratePolicy; }
    public static Provider getTimerProvider(AppComponent component) { return component.timerProvider; }
    public static StorageHelper getStorageHelper(AppComponent component) { return component.storageHelper; }
    public static Provider getJobProvider(AppComponent component) { return component.jobProvider; }
    public static Provider getDispatchProvider(AppComponent component) { return component.dispatchProvider; }
    public static TimeoutPolicy getTimeoutPolicy(AppComponent component) { return component.timeoutPolicy; }
    /**
     * Returns adapterProvider, the same provider the task, uuid and window factories take.
     */
    public static Provider getPollProvider(AppComponent component) { return component.adapterProvider; }
    public static SessionFactory getSessionFactory(AppComponent component) { return component.sessionFactory; }
    public static ReporterFactory getReporterFactory(AppComponent component) { return component.reporterFactory; }
    public static Provider getBufferProvider(AppComponent component) { return component.bufferProvider; }
    public static Provider getTaskProvider(AppComponent component) { return component.taskProvider; }
    public static RetryPolicy getRetryPolicy(AppComponent component) { return component.retryPolicy; }
    public static Provider getPrefsProvider(AppComponent component) { return component.prefsProvider; }
    public static Provider getFlagProvider(AppComponent component) { return component.flagProvider; }
    public static Provider getClockProvider(AppComponent component) { return component.clockProvider; }
    public static NetworkHelper getNetworkHelper(AppComponent component) { return component.networkHelper; }
    public static Provider getAuthProvider(AppComponent component) { return component.authProvider; }
    public static HeaderPolicy getHeaderPolicy(AppComponent component) { return component.headerPolicy; }
    public static Provider getHandlerProvider(AppComponent component) { return component.handlerProvider; }
    public static BackoffPolicy getBackoffPolicy(AppComponent component) { return component.backoffPolicy; }
    public static Provider getWorkerProvider(AppComponent component) { return component.workerProvider; }
    public static ConnectionFactory getConnectionFactory(AppComponent component) { return component.connectionFactory; }
    public static Provider getLogProvider(AppComponent component) { return component.logProvider; }
    public static Provider getCacheProvider(AppComponent component) { return component.cacheProvider; }
    public static Provider getZipProvider(AppComponent component) { return component.zipProvider; }
    public static Provider getImageProvider(AppComponent component) { return component.imageProvider; }
    public static AccountFactory getAccountFactory(AppComponent component) { return component.accountFactory; }
    public static CallbackFactory getCallbackFactory2(AppComponent component) { return component.callbackFactory; }
    public static Provider getListenerProvider(AppComponent component) { return component.listenerProvider; }
    public static Provider getFetchProvider(AppComponent component) { return component.fetchProvider; }
    public static Provider getViewsProvider(AppComponent component) { return component.viewsProvider; }
    public static InstanceProvider getSchedulerFactory(AppComponent component) { return component.schedulerFactory; }
    public static Provider getReceiverProvider(AppComponent component) { return component.receiverProvider; }
    public static Provider getParserProvider(AppComponent component) { return component.parserProvider; }
    public static Provider getExecutorProvider(AppComponent component) { return component.executorProvider; }
    public static Provider getThreadProvider(AppComponent component) { return component.threadProvider; }

    @Override
    public final Executor getExecutor() {
        // get() is called on every invocation; whether the same executor comes back each time is
        // up to the provider.
        return (Executor) this.executorProvider.get();
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        return (ScheduledExecutorService) this.scheduledExecutorProvider.get();
    }

    @Override
    public final RequestComponent newRequestComponent() {
        // Each call builds a new child that is handed this same component, so the child reads this
        // component's providers.
        return new RequestComponent(this.selfRef);
    }

    @Override
    public final ServiceComponent newServiceComponent() {
        return new ServiceComponent(this.selfRef);
    }

    @Override
    public final ScheduledRunner newScheduledRunner() {
        // Unlike the child factories, this resolves its dependencies at once, pulling the
        // scheduled executor and clock out of their providers when the runner is created.
        return new ScheduledRunner((ScheduledExecutorService) this.scheduledExecutorProvider.get(), (TimeSource) this.clockProvider.get());
    }

    @Override
    public final HostComponent newHostComponent() {
        return new HostComponent(this.selfRef);
    }

    @Override
    public final ScreenComponent newScreenComponent() {
        return new ScreenComponent(this.selfRef);
    }

    @Override
    public final LauncherComponent newLauncherComponent() {
        return new LauncherComponent(this.selfRef);
    }

    @Override
    public final ErrorReporter getErrorReporter() {
        // The error reporter is whatever workerProvider yields; the worker factory's product must
        // implement ErrorReporter or this cast throws ClassCastException.
        return (ErrorReporter) this.workerProvider.get();
    }

    @Override
    public final IconHandle getIconHandle() {
        return (IconHandle) this.iconProvider.get();
    }

    public final ComponentScope newComponentScope() {
        return new ComponentScope(this.selfRef);
    }

    @Override
    public final RuntimeComponent newRuntimeComponent() {
        return new RuntimeComponent(this.selfRef);
    }

    public final InputComponent newInputComponent() {
        return new InputComponent(this.selfRef);
    }

    @Override
    public final RequestScopedComponent newRequestScopedComponent(RequestParams request) {
        // The request is passed through to the new child together with this component.
        return new RequestScopedComponent(this.selfRef, request);
    }

    @Override
    public final VolumeController getVolumeController() {
        return (VolumeController) this.volumeProvider.get();
    }

    @Override
    public final JobRunner getJobRunner() {
        return (JobRunner) this.jobProvider.get();
    }

    @Override
    public final CacheStore getCacheStore() {
        return (CacheStore) this.cacheProvider.get();
    }

    @Override
    public final KeyProvider getKeyProvider() {
        // Keys come from authProvider, the same provider given to the fetch, context and
        // connection factories; its product must be a KeyProvider for the cast to succeed.
        return (KeyProvider) this.authProvider.get();
    }
}
