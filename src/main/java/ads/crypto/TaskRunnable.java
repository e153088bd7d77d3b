/*
 * Runs one of several unrelated jobs chosen by an integer tag, so one Runnable class serves many
 * call sites. Tags 0 to 10 each have their own branch and any other value falls to the default.
 * Each branch casts target and payload to the types it expects, so a caller must pair each tag
 * with matching objects or run throws ClassCastException. The jobs range from sending messages
 * over a service channel and fetching content for a view to placing an ad view with its media,
 * updating consent and default event parameters, and wiring an uploader into an event manager.
 */
package ads.crypto;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import client.AdSdk;
import common.Preconditions;
import dispatch.EventCallback;
import dynamic.ObjectWrapper;
import dynamic.WrappedObject;
import ui.layout.ResourceHelper;
import measurement.AnalyticsConfig;
import measurement.AnalyticsRuntime;
import measurement.BundleListener;
import measurement.ConfigKey;
import measurement.ConsentSettings;
import measurement.EventManager;
import measurement.Keys;
import measurement.ServiceHandle;
import measurement.ServiceManager;
import measurement.Session;
import measurement.SessionRecord;
import measurement.Task;
import measurement.Uploader;
import measurement.Validator;
import measurement.VideoOrientation;
import overlay.FrameWrapper;
import runtime.AdsRuntime;
import tracking.ActivityHolder;
import util.Log;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {
    public final int tag;
    public final Object target;
    public final Object payload;

    /**
     * Stores the objects without checks; a null or wrongly typed object fails only later, when run
     * casts or dereferences it for the chosen tag.
     */
    public TaskRunnable(Object target, int tag, Object payload) {
        this.tag = tag;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Takes payload before target, the reverse of the other constructor.
     */
    public TaskRunnable(Object payload, Object target, int tag) {
        this.tag = tag;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each branch ends with its own return, so no case falls through to the next.
        switch (this.tag) {
            case 0: {
                ExceptionBinding exceptionBinding = (ExceptionBinding) this.target;
                Exception exception = (Exception) this.payload;
                // getClass here only forces a NullPointerException for a null binding before the
                // channel chain is walked.
                exceptionBinding.getClass();
                int apiLevel = PlatformInfo.apiLevel;
                MessageChannel messageChannel = ((ServiceHolder) exceptionBinding.holder).connection.channel;
                Message message = messageChannel.newMessage();
                // Sends a new message from the holder's connection channel with code 1030, handing
                // the message and exception to a ResourceHelper; case 6 follows the same pattern
                // with code 1031 and an event.
                messageChannel.send(message, 1030, new ResourceHelper(message, exception, 8));
                return;
            }
            case 1: {
                ContentFetchTask fetchTask = (ContentFetchTask) this.payload;
                View view = (View) this.target;
                fetchTask.getClass();
                try {
                    // Copies the task's fields into a fresh ContentRequest, which is both fetched
                    // and possibly queued below.
                    ContentRequest request = new ContentRequest(fetchTask.adUnitId, fetchTask.format, fetchTask.width, fetchTask.height, fetchTask.timeoutMs, fetchTask.locale, fetchTask.userAgent, fetchTask.flags);
                    ActivityHolder activityHolder = AdsRuntime.services.activityHolder;
                    Application application = null;
                    // Reads the callbacks while holding the activity holder's lock; with no
                    // callbacks the application stays null and the tag check below is skipped.
                    synchronized (activityHolder.lock) {
                        AppLifecycleCallbacks callbacks = (AppLifecycleCallbacks) activityHolder.callbacks;
                        if (callbacks != null) {
                            application = callbacks.application;
                        }
                    }
                    if (application != null && !TextUtils.isEmpty(fetchTask.tagName)) {
                        Resources resources = application.getResources();
                        FlagKey viewIdFlag = AdFlags.CONTENT_VIEW_ID;
                        // The resource id is looked up by a name taken from a flag; if the view's
                        // tag under that id already equals tagName, the fetch is skipped entirely.
                        String viewTag = (String) view.getTag(resources.getIdentifier((String) AdSdk.instance.flags.getValue(viewIdFlag), "id", application.getPackageName()));
                        if (viewTag != null && viewTag.equals(fetchTask.tagName)) {
                            return;
                        }
                    }
                    ContentResult result = fetchTask.fetch(view, request);
                    // validate runs after the fetch, on the same request the fetch received.
                    request.validate();
                    // Submits the request when code or status is nonzero, except that with status
                    // 0 it is dropped when retryCount is 0 or when the queue already holds it; for
                    // example code 2, status 0, retryCount 1 and not queued leads to submit, while
                    // code 0 and status 0 submits nothing.
                    if (result.code != 0 || result.status != 0) {
                        if (result.status == 0) {
                            if (request.retryCount == 0) {
                                return;
                            }
                            ContentQueue queue = fetchTask.listener;
                            boolean queued;
                            // Membership is checked under the queue's lock, and submit is called
                            // after that lock is released.
                            synchronized (queue.lock) {
                                queued = queue.items.contains(request);
                            }
                            if (queued) {
                                return;
                            }
                        }
                        fetchTask.listener.submit(request);
                    }
                } catch (Exception e) {
                    Logger.error("Exception in fetchContentOnUIThread", e);
                    AdsRuntime.services.errorReporter.reportFailure("ContentFetchTask.fetchContent", e);
                }
                return;
            }
            case 2: {
                WebBridge webBridge = (WebBridge) this.payload;
                // Registers the handler for the result path and then flushes the bridge; target is
                // not read in this branch.
                webBridge.register("/result", MessageHandlers.RESULT_HANDLER);
                webBridge.flush();
                return;
            }
            case 3: {
                EventEmitter emitter = (EventEmitter) this.target;
                try {
                    emitter.emit(this.payload);
                } catch (Throwable th) {
                    AdsRuntime.services.errorReporter.reportException("EventEmitter.notify", th);
                    Log.w("Event emitter exception.", th);
                }
                return;
            }
            case 4: {
                AdPresenter presenter = (AdPresenter) this.target;
                AdContainer container = (AdContainer) this.payload;
                ViewGroup slot = null;
                // A slot is looked up only for the two policy kinds; the ids are tried in the
                // order listed and the first match that is a ViewGroup wins. Without a slot the ad
                // view is wrapped in a full-size frame further down.
                if (presenter.policy.isPrimary() || presenter.policy.isSecondary()) {
                    String[] slotIds = {"1098", "3011"};
                    for (String slotId : slotIds) {
                        View view = container.findView(slotId);
                        if (view instanceof ViewGroup) {
                            slot = (ViewGroup) view;
                            break;
                        }
                    }
                }
                Context context = container.getRootView().getContext();
                // -2 is WRAP_CONTENT for both width and height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                AdWrapper adHolder = presenter.adHolder;
                View currentView;
                // Every read of the holder's view or native child happens under the holder's
                // monitor.
                synchronized (adHolder) {
                    currentView = adHolder.view;
                }
                View adView;
                if (currentView != null) {
                    AdMetadata metadata = presenter.metadata;
                    synchronized (adHolder) {
                        adView = adHolder.view;
                    }
                    // Margins from the metadata are applied to the reused view only when metadata
                    // exists and no slot was found.
                    if (metadata != null && slot == null) {
                        AdPresenter.applyMargins(layoutParams, metadata.margins);
                        adView.setLayoutParams(layoutParams);
                    }
                } else {
                    NativeElement child;
                    synchronized (adHolder) {
                        child = adHolder.nativeChild;
                    }
                    // Without an existing view, only a NativeAdChild becomes a new NativeView; any
                    // other child leaves adView null and the placement step is skipped.
                    if (!(child instanceof NativeAdChild)) {
                        adView = null;
                    } else {
                        NativeElement currentChild;
                        synchronized (adHolder) {
                            currentChild = adHolder.nativeChild;
                        }
                        NativeAdChild nativeChild = (NativeAdChild) currentChild;
                        if (slot == null) {
                            AdPresenter.applyMargins(layoutParams, nativeChild.margins);
                        }
                        adView = new NativeView(context, nativeChild, layoutParams);
                        FlagKey descriptionFlag = AdFlags.CONTENT_DESCRIPTION;
                        adView.setContentDescription((CharSequence) AdSdk.instance.flags.getValue(descriptionFlag));
                    }
                }
                if (adView != null) {
                    // A view can have only one parent in Android, so the ad view is detached from
                    // any previous parent before it is added again.
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    if (slot != null) {
                        // The slot is emptied first so it holds only the ad view.
                        slot.removeAllViews();
                        slot.addView(adView);
                    } else {
                        FrameWrapper frameWrapper = new FrameWrapper(container.getRootView().getContext());
                        // -1 is MATCH_PARENT, so the wrapper fills its parent; with no parent
                        // group the wrapper is built but never added.
                        frameWrapper.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        frameWrapper.addView(adView);
                        ViewGroup parentGroup = container.getParentGroup();
                        if (parentGroup != null) {
                            parentGroup.addView(frameWrapper);
                        }
                    }
                    container.attach(container.getAttachPoint(), adView);
                }
                IdList assetIds = LayoutIds.ASSET_VIEW_IDS;
                int size = assetIds.count;
                ViewGroup viewGroup = null;
                // Takes the first asset id whose view is a ViewGroup; viewGroup stays null when
                // none matches.
                for (int i = 0; i < size; i++) {
                    View view = container.findView((String) assetIds.get(i));
                    if (view instanceof ViewGroup) {
                        viewGroup = (ViewGroup) view;
                        break;
                    }
                }
                // The layout task is posted even when viewGroup is null.
                presenter.executor.execute(new LayoutTask(presenter, 0, viewGroup));
                if (viewGroup != null) {
                    AdFragment fragment;
                    AttachTask attachTask;
                    // Three outcomes: the primary fragment when shouldAttach(viewGroup, true)
                    // holds, the secondary fragment when the force-attach flag is on and
                    // shouldAttach(viewGroup, false) holds, otherwise a static image. A missing
                    // fragment ends the branch without falling back to the image.
                    if (presenter.shouldAttach(viewGroup, true)) {
                        AdWrapper fragmentHolder = presenter.adHolder;
                        if (fragmentHolder.getFragment() == null) {
                            return;
                        }
                        fragment = fragmentHolder.getFragment();
                        attachTask = new AttachTask(container, 4, viewGroup);
                    } else {
                        BooleanFlag forceAttachFlag = AdFlags.FORCE_FRAGMENT_ATTACH;
                        // Falls back to the image when the flag is off or the second shouldAttach
                        // check fails.
                        if (!((Boolean) AdSdk.instance.flags.getValue(forceAttachFlag)) || !presenter.shouldAttach(viewGroup, false)) {
                            // The group is cleared before the image is built, so each early return
                            // below leaves it empty.
                            viewGroup.removeAllViews();
                            View rootView = container.getRootView();
                            Context rootContext = rootView != null ? rootView.getContext() : null;
                            if (rootContext == null) {
                                return;
                            }
                            ImageHolder imageHolder = presenter.imageHolder;
                            ImageSource imageSource;
                            synchronized (imageHolder) {
                                imageSource = imageHolder.imageSource;
                            }
                            if (imageSource == null) {
                                return;
                            }
                            ObjectWrapper imageWrapper;
                            try {
                                imageWrapper = imageSource.getImageWrapper();
                                if (imageWrapper == null) {
                                    return;
                                }
                            } catch (RemoteException unused) {
                                Logger.warn("Could not get main image drawable");
                                return;
                            }
                            Drawable drawable = (Drawable) WrappedObject.unwrap(imageWrapper);
                            if (drawable != null) {
                                ImageView imageView = new ImageView(rootContext);
                                imageView.setImageDrawable(drawable);
                                ObjectWrapper iconWrapper = container.getIconWrapper();
                                ImageView.ScaleType scaleType;
                                // The scale type comes from the container's icon wrapper only when
                                // that wrapper exists and the flag is on; otherwise the
                                // presenter's default applies.
                                if (iconWrapper != null && ((Boolean) AdSdk.instance.flags.getValue(AdFlags.USE_IMAGE_SCALE_TYPE))) {
                                    scaleType = (ImageView.ScaleType) WrappedObject.unwrap(iconWrapper);
                                } else {
                                    scaleType = AdPresenter.DEFAULT_SCALE_TYPE;
                                }
                                imageView.setScaleType(scaleType);
                                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                viewGroup.addView(imageView);
                            }
                            return;
                        }
                        AdWrapper secondaryHolder = presenter.adHolder;
                        AdFragment pending;
                        synchronized (secondaryHolder) {
                            pending = secondaryHolder.secondaryFragment;
                        }
                        if (pending == null) {
                            return;
                        }
                        synchronized (secondaryHolder) {
                            fragment = secondaryHolder.secondaryFragment;
                        }
                        attachTask = new AttachTask(container, 4, viewGroup);
                    }
                    // Both fragment paths pass an AttachTask built from the container and the
                    // asset group to the chosen fragment.
                    fragment.attach(attachTask);
                }
                return;
            }
            // Hands the payload response to the dispatcher of the signal's owner.
            case 5:
                ((Signal) this.target).owner.dispatcher.deliver((BundleResponse) this.payload);
                return;
            case 6: {
                ServiceBinding serviceBinding = (ServiceBinding) this.target;
                Event event = (Event) this.payload;
                serviceBinding.getClass();
                int apiLevel = PlatformInfo.apiLevel;
                MessageChannel messageChannel = ((ServiceHolder) serviceBinding.holder).connection.channel;
                Message message = messageChannel.newMessage();
                // Code 1031 and an EventCallback carrying the event set this apart from case 0.
                messageChannel.send(message, 1031, new EventCallback(message, 8, event));
                return;
            }
            case 7: {
                ((ServiceHandle) this.payload).session.prepare();
                Session session = ((ServiceHandle) this.payload).session;
                SessionRecord record = (SessionRecord) this.target;
                // The session is prepared, its services flushed and the session reset before any
                // consent is read or written.
                session.services().flush();
                session.reset();
                // The package name must be non-empty before consent is parsed or stored.
                Preconditions.checkNotEmpty(record.packageName);
                ConsentSettings consentSettings = ConsentSettings.parse(record.consent);
                // The previous settings are read before the new ones are stored, so the two can be
                // compared after the write.
                ConsentSettings previous = session.getConsent(record.packageName);
                session.logger().debug.logArgs(record.packageName, consentSettings, "Setting consent, package, consent");
                session.setConsent(record.packageName, consentSettings);
                // The comparison is given the keys of the new settings, and onConsentChanged runs
                // only when differsFrom reports a change.
                if (consentSettings.differsFrom(previous, (VideoOrientation[]) consentSettings.entries.keySet().toArray(new VideoOrientation[0]))) {
                    session.onConsentChanged(record);
                }
                return;
            }
            case 8: {
                BundleListener listener = (BundleListener) this.target;
                Bundle defaults = (Bundle) this.payload;
                AnalyticsRuntime runtime = (AnalyticsRuntime) listener.owner;
                // A null bundle clears all defaults by storing an empty bundle, and nothing is
                // posted to the event manager.
                if (defaults == null) {
                    runtime.prefs().defaultParams.set(new Bundle());
                } else {
                    // A non-null bundle is merged into the stored defaults rather than replacing
                    // them.
                    Bundle params = runtime.prefs().defaultParams.get();
                    for (String name : defaults.keySet()) {
                        Object value = defaults.get(name);
                        // Non-null values other than String, Long and Double are skipped with a
                        // warning, and also reported when the validator marks the type invalid;
                        // for example an Integer is skipped while a Long is kept.
                        if (value != null && !(value instanceof String) && !(value instanceof Long) && !(value instanceof Double)) {
                            runtime.validator().getClass();
                            if (Validator.isInvalidType(value)) {
                                Validator validator = runtime.validator();
                                validator.getClass();
                                Validator.report(listener.state, null, 27, null, null, 0);
                            }
                            runtime.logger().warnings.logArgs(name, value, "Invalid default event parameter type. Name, value");
                            continue;
                        }
                        // Reserved names are skipped even when the value is null, so they cannot
                        // be removed this way.
                        if (Validator.isReservedName(name)) {
                            runtime.logger().warnings.logArg(name, "Invalid default event parameter name. Name");
                            continue;
                        }
                        // A null value removes that name from the defaults.
                        if (value == null) {
                            params.remove(name);
                            continue;
                        }
                        Validator validator = runtime.validator();
                        runtime.getClass();
                        // Values must pass checkParam with the limit 100; one that fails is not
                        // stored.
                        if (validator.checkParam("param", name, 100, value)) {
                            runtime.validator().putParam(params, name, value);
                        }
                    }
                    runtime.validator();
                    int maxParams = runtime.config.maxParams();
                    // When the merged bundle exceeds the limit, keys are kept in sorted order and
                    // the rest removed; with maxParams 2 and keys c, a, b, key c is removed. The
                    // loop walks a TreeSet copy, so removing from params does not disturb the
                    // iteration.
                    if (params.size() > maxParams) {
                        int count = 0;
                        for (Iterator it = new TreeSet<>(params.keySet()).iterator(); it.hasNext();) {
                            String key = (String) it.next();
                            if (++count > maxParams) {
                                params.remove(key);
                            }
                        }
                        Validator validator = runtime.validator();
                        validator.getClass();
                        Validator.report(listener.state, null, 26, null, null, 0);
                        runtime.logger().warnings.log("Too many default event parameters set. Discarding beyond event parameter limit");
                    }
                    // The trimmed bundle is stored, then the event manager flushes and refreshes
                    // and is posted a task with the current session record and the parameters.
                    runtime.prefs().defaultParams.set(params);
                    EventManager eventManager = runtime.events();
                    eventManager.flush();
                    eventManager.refresh();
                    SessionRecord record = eventManager.session(false);
                    eventManager.post(new Task(eventManager, record, params));
                }
                return;
            }
            case 9:
                // Holds the reference's monitor because notify may only be called by its owner;
                // the finally block wakes one thread waiting on the reference even when the lookup
                // throws.
                synchronized ((AtomicReference) this.target) {
                    try {
                        AtomicReference reference = (AtomicReference) this.target;
                        BundleListener listener = (BundleListener) this.payload;
                        AnalyticsConfig config = ((AnalyticsRuntime) listener.owner).config;
                        String appId = ((AnalyticsRuntime) listener.owner).network().currentAppId();
                        ConfigKey key = Keys.SETTING_KEY;
                        Object value = null;
                        // Without an app id the lookup is skipped and null is passed to the key's
                        // convert.
                        if (appId == null) {
                            config.getClass();
                        } else {
                            value = config.store.lookup(appId, key.name);
                        }
                        reference.set((String) key.convert(value));
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
                return;
            case 10: {
                EventManager eventManager = (EventManager) this.payload;
                Uploader uploader = eventManager.uploader;
                // Without an uploader the launch is logged as discarded and nothing is sent.
                if (uploader == null) {
                    ((AnalyticsRuntime) eventManager.owner).logger().errors.log("Discarding data. Failed to send app launch");
                } else {
                    try {
                        // The record must be non-null; the launch is sent, then the scheduler
                        // flushed, the record dispatched and the manager finished, and a
                        // RemoteException at any step is logged and skips the rest.
                        Preconditions.checkNotNull((SessionRecord) this.target);
                        uploader.onAppLaunch((SessionRecord) this.target);
                        ((AnalyticsRuntime) eventManager.owner).scheduler().flush();
                        eventManager.dispatch(uploader, null, (SessionRecord) this.target);
                        eventManager.finish();
                    } catch (RemoteException e) {
                        ((AnalyticsRuntime) eventManager.owner).logger().errors.logArg(e, "Failed to send app launch to the service");
                    }
                }
                return;
            }
            default: {
                ServiceManager manager = (ServiceManager) this.payload;
                // Under the manager's lock the connected flag is cleared on every run, but the
                // uploader is installed only when the service is not yet initialized; an
                // initialized service keeps its current uploader.
                synchronized (manager) {
                    manager.connected = false;
                    if (!manager.service.isInitialized()) {
                        ((AnalyticsRuntime) manager.service.owner).logger().debug.log("Connected to service");
                        EventManager service = manager.service;
                        Uploader uploader = (Uploader) this.target;
                        service.flush();
                        Preconditions.checkNotNull(uploader);
                        // The uploader is set after the flush and before finish and activate run.
                        service.uploader = uploader;
                        service.finish();
                        service.activate();
                    }
                }
                return;
            }
        }
    }
}
