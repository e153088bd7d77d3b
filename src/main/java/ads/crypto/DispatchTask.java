/*
 * Runs one of several unrelated deferred jobs on whatever thread executes it. The job is chosen by
 * the taskId given at construction, and the payload is cast to the type that job expects, so a
 * mismatched id and payload fails with ClassCastException at run time. Ids 0 to 9 have their own
 * cases. Any other id falls to the default, which stores a new Clearcut client in a
 * GassLoggerHolder.
 */
package ads.crypto;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import globals.AdsGlobals;
import logging.GassLoggerHolder;

import java.io.IOException;
import java.util.LinkedHashMap;

public final class DispatchTask implements Runnable {
    public final Object payload;
    /**
     * Selects the job in run, and the payload must match it: 0 ClearcutLogger, 1 DeferredAction, 2
     * AdVideoView, 3 String flag, 4 AdsManager, 5 SignalRefresher, 6 WebViewHost, 7 PendingUpdate,
     * 8 AdSession, 9 LoadCallbackHolder, and any other id GassLoggerHolder.
     */
    public final int taskId;

    public DispatchTask(final int taskId, final Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final int taskId = this.taskId;
        final Object payload = this.payload;
        switch (taskId) {
            case 0: {
                final ClearcutLogger clearcutLogger = (ClearcutLogger)payload;
                // Once enabled is non-null, initialization has already run, so this fast path
                // skips the lock.
                if (clearcutLogger.enabled != null) {
                    break;
                }
                synchronized (ClearcutLogger.initLatch) {
                    // Checked again under the latch's lock, because another thread may have
                    // finished initialization while this one waited, and the client must be
                    // created only once.
                    if (clearcutLogger.enabled == null) {
                        boolean enabled = false;
                        boolean loggingFlagOn = false;
                        try {
                            loggingFlagOn = (boolean)AdFlags.clearcutLogging.get();
                        }
                        catch (IllegalStateException ex) {}
                        if (loggingFlagOn) {
                            try {
                                ClearcutLogger.logger = ClearcutClient.create(clearcutLogger.clientContext.context, "ADSHIELD");
                                enabled = true;
                            }
                            catch (Throwable t) {}
                        }
                        clearcutLogger.enabled = Boolean.valueOf(enabled);
                        // The latch opens whether or not the client was created, so threads
                        // waiting on it are released in both cases.
                        ClearcutLogger.initLatch.open();
                    }
                }
                break;
            }
            case 1: {
                ((DeferredAction)payload).perform();
                break;
            }
            case 2: {
                final AdVideoView videoView = (AdVideoView)payload;
                final VolumeState volumeState = videoView.volumeState;
                // The applied volume is zero when muted or when audio is disabled; for example,
                // volume 0.6, not muted and audio enabled gives 0.6, while muted gives 0.
                float volume = 0.0F;
                final float current = volumeState.muted ? 0.0F : volumeState.volume;
                if (volumeState.audioEnabled) {
                    volume = current;
                }
                final PlayerHolder holder = videoView.playerHolder;
                if (holder != null) {
                    try {
                        // keeps the IOException handler reachable for the compiler
                        if (false) {
                            throw (IOException) null;
                        }
                        final PlaybackEngine engine = holder.engine;
                        // A holder can exist before its engine; in that case no volume is applied
                        // and nothing is logged.
                        if (engine != null) {
                            engine.setVolume(volume);
                        }
                    }
                    catch (IOException ex) {
                        ClientLog.error("", ex);
                    }
                }
                else {
                    ClientLog.warn("Trying to set volume before player is initialized.");
                }
                break;
            }
            case 3: {
                // static read that makes sure the web view class is initialised
                final int marker = WebViewBridge.initMarker;
                final SdkState sdkState = AdsGlobals.instance.sdkState;
                final FlagReporter reporter;
                // The reporter is read under the SDK state lock but used after the lock is
                // released.
                synchronized (sdkState.lock) {
                    reporter = sdkState.flagReporter;
                }
                final String flag = (String)payload;
                // Only flags not already in reportedFlags are sent.
                if (!reporter.reportedFlags.contains(flag)) {
                    // LinkedHashMap keeps sdkVersion ahead of the flag in iteration order when the
                    // map is passed to buildUrl.
                    final LinkedHashMap map = new LinkedHashMap<>();
                    map.put("sdkVersion", reporter.sdkVersion);
                    map.put("", flag);
                    reporter.send(reporter.buildUrl(reporter.endpoint, map), null);
                }
                break;
            }
            case 4: {
                final AdsManager adsManager = (AdsManager)payload;
                final FlagsAccessListener listener = new FlagsAccessListener();
                final LifecycleTracker lifecycleTracker = adsManager.lifecycleTracker;
                // Acts as a null check: a null tracker throws NullPointerException here, before
                // the module is loaded.
                lifecycleTracker.getClass();
                try {
                    final Context context = lifecycleTracker.context;
                    BinderInterface proxy = null;
                    try {
                        // Any failure to load the module or instantiate the proxy, including a
                        // null binder, is wrapped as ModuleLoadException and only logged below.
                        final IBinder binder = DynamicModuleLoader.load(context).instantiate("com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy");
                        if (binder != null) {
                            final IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
                            // A binder whose local interface is already a FlagRetrieverProxy is
                            // used directly; otherwise the binder is wrapped in a new proxy.
                            if (localInterface instanceof FlagRetrieverProxy) {
                                proxy = (FlagRetrieverProxy)localInterface;
                            }
                            else {
                                proxy = new FlagRetrieverProxy(binder);
                            }
                        }
                        else {
                            throw new IllegalStateException("No binder for FlagRetrieverSupplierProxy");
                        }
                    }
                    catch (Exception ex) {
                        throw new ModuleLoadException(ex);
                    }
                    // Writes the listener into the parcel and sends it as transaction code 1; a
                    // RemoteException is logged, not rethrown.
                    final Parcel data = proxy.obtainData();
                    ParcelUtil.writeBinder(data, listener);
                    proxy.transact(data, 1);
                }
                catch (ModuleLoadException ex) {
                    ClientLog.warn("Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:".concat(String.valueOf(ex.getMessage())));
                }
                catch (RemoteException ex) {
                    ClientLog.warn("Error calling setFlagsAccessedBeforeInitializedListener: ".concat(String.valueOf(ex.getMessage())));
                }
                break;
            }
            case 5: {
                ((SignalRefresher)payload).refresh();
                break;
            }
            case 6: {
                ((WebViewHost)payload).notifyReady();
                break;
            }
            case 7: {
                final PendingUpdate pendingUpdate = (PendingUpdate)payload;
                // The only work here is a null check; a null PendingUpdate throws
                // NullPointerException.
                pendingUpdate.getClass();
                break;
            }
            case 8: {
                ((AdSession)payload).controller.delegate.callback.dispatch();
                break;
            }
            case 9: {
                ((LoadCallbackHolder)payload).listener.onFailure(ErrorFactory.create(6, (String)null, (Throwable)null));
                break;
            }
            default: {
                final GassLoggerHolder holder = (GassLoggerHolder) payload;
                // Replaces whatever client the holder refers to with one built from a new
                // LogSinkConfig.
                final LogSinkConfig config = new LogSinkConfig();
                Log.d("GASS", "Clearcut logging disabled");
                holder.loggerRef.set(new ClearcutClient(config));
                break;
            }
        }
    }
}
