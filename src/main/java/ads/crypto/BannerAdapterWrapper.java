/*
 * Loads and then shows a banner ad through a mediation adapter, in two steps. loadAd picks a size
 * and asks the adapter to load either an interscroller or a regular banner. createAdView then
 * takes the loaded view from the same adapter and wraps it in a view component. Both steps test
 * the same condition (the SDK interscroller flag and settings.isInterscroller), so each load call
 * is matched by the right view call. Anything the adapter throws is rethrown as AdapterException.
 */
package ads.crypto;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import binder.WrappedObject;
import client.AdRequestParcel;
import client.AdSdk;
import client.AdSizeParcel;
import common.JsonHelper;
import format.BannerSize;
import util.ViewFinder;
import worker.ViewFunction;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class BannerAdapterWrapper implements AdapterRenderer {
  public final Context context;
  public final BannerAdLoader loader;
  public final Executor executor;

  public BannerAdapterWrapper(Context context, BannerAdLoader loader, Executor executor) {
    this.context = context;
    this.loader = loader;
    this.executor = executor;
  }

  @Override
  public void loadAd(AdRequestInfo adRequest, Settings settings, AdapterHolder client)
      throws AdapterException {
    // The size comes from the request params, and its adaptive flag is checked first.
    AdSizeParcel size = ((AdRequestParams) adRequest.paramsHolder.params).adSize;
    AdSizeParcel realSize;
    // An adaptive request keeps its width and height and also records the height as the adaptive
    // height. For example, 320x50 gives an adaptive 320x50 BannerSize with adaptiveHeight 50.
    if (size.adaptive) {
      BannerSize bannerSize = new BannerSize(size.width, size.height);
      bannerSize.adaptive = true;
      bannerSize.adaptiveHeight = size.height;
      realSize = new AdSizeParcel(context, bannerSize);
    } else if ((Boolean) AdSdk.instance.flags.get(AdFlags.INTERSCROLLER) && settings.isInterscroller) {
      BannerSize bannerSize = new BannerSize(size.width, size.height);
      bannerSize.inlineAdaptive = true;
      bannerSize.inlineMaxHeight = size.height;
      realSize = new AdSizeParcel(context, bannerSize);
    } else {
      // For any other request, the size is chosen from the settings' size list.
      realSize = ViewFinder.findBestSize(context, settings.adSizes);
    }
    // The same condition is tested again, so an adaptive interscroller request still goes to
    // loadInterscrollerAd, but with the adaptive size.
    if ((Boolean) AdSdk.instance.flags.get(AdFlags.INTERSCROLLER) && settings.isInterscroller) {
      MediationAdapterWrapper adapter = (MediationAdapterWrapper) client.adapter;
      AdRequestParams params = (AdRequestParams) adRequest.paramsHolder.params;
      String serverParameters = settings.serverParameters.toString();
      String extras = JsonHelper.stringify(settings.extras);
      AdRequestParcel request = params.request;
      MediationListener listener = (MediationListener) client.listener;
      try {
        adapter.adapter.loadInterscrollerAd(
            new WrappedObject<>(context), realSize,
            request,
            serverParameters,
            extras,
            listener);
      } catch (Throwable e) {
        throw new AdapterException(e);
      }
    } else {
      MediationAdapterWrapper adapter = (MediationAdapterWrapper) client.adapter;
      AdRequestParams params = (AdRequestParams) adRequest.paramsHolder.params;
      String serverParameters = settings.serverParameters.toString();
      String extras = JsonHelper.stringify(settings.extras);
      AdRequestParcel request = params.request;
      MediationListener listener = (MediationListener) client.listener;
      try {
        adapter.adapter.loadBannerAd(
            new WrappedObject<>(context), realSize,
            request,
            serverParameters,
            extras,
            listener);
      } catch (Throwable e) {
        throw new AdapterException(e);
      }
    }
  }

  @Override
  public Object createAdView(AdRequestInfo adRequest, Settings settings, AdapterHolder client)
      throws AdapterException {
    View view;
    if ((Boolean) AdSdk.instance.flags.get(AdFlags.INTERSCROLLER) && settings.isInterscroller) {
      MediationAdapterWrapper adapter = (MediationAdapterWrapper) client.adapter;
      InterscrollerAd interscrollerAd;
      try {
        interscrollerAd = adapter.adapter.getInterscrollerAd();
      } catch (Throwable e) {
        throw new AdapterException(e);
      }
      // A null interscroller ad after a load is logged and turned into an AdapterException.
      if (interscrollerAd == null) {
        Logger.log("getInterscrollerAd should not be null after loadInterscrollerAd loaded ad.");
        throw new AdapterException(new Exception(
            "getInterscrollerAd should not be null after loadInterscrollerAd loaded ad."));
      }
      final View interscrollerView;
      boolean setScrollIndicatorBg;
      try {
        // getView returns a wrapped object, which is unwrapped and cast to a View.
        interscrollerView = (View) WrappedObject.unwrap(interscrollerAd.getView());
        setScrollIndicatorBg = interscrollerAd.shouldSetBackground();
      } catch (RemoteException e) {
        throw new AdapterException(e);
      }
      if (interscrollerView == null) {
        throw new AdapterException(new Exception("BannerAdapterWrapper interscrollerView should not be null"));
      }
      // When the ad asks for a background, ViewFunction runs on the UI executor after an
      // already-completed future. This thread blocks in get until that work finishes, and the view
      // it returns is used in place of the raw interscroller view.
      if (setScrollIndicatorBg) {
        TaskFuture result = FutureUtils.chain(
            FutureUtils.immediate(null),
            new ViewFunction(this, interscrollerView, settings, 1),
            ThreadContextHolder.uiExecutor);
        try {
          view = (View) result.get();
        } catch (InterruptedException | ExecutionException e) {
          throw new AdapterException(e);
        }
      } else {
        view = interscrollerView;
      }
    } else {
      MediationAdapterWrapper adapter = (MediationAdapterWrapper) client.adapter;
      try {
        view = (View) WrappedObject.unwrap(adapter.adapter.getView());
      } catch (Throwable e) {
        throw new AdapterException(e);
      }
    }

    // The first entry of settings.adSizes is passed on, so that list must not be empty here.
    ViewComponent viewComponent = loader.create(
        new AdInfo(adRequest, settings, client.adapterId),
        new BannerViewConfig(view, null, new AdapterTask(6, (MediationAdapterWrapper) client.adapter),
            (AdSizeInfo) settings.adSizes.get(0)));

    // Before buildScreen runs, the view is attached to the completion cache, a lifecycle listener
    // is registered to run on this wrapper's executor, and the presenter is handed to the client's
    // callback.
    viewComponent.getCompletionCache().attachView(view);
    viewComponent.getNavigator().addListener(
        new MediationLifecycleListener((MediationAdapterWrapper) client.adapter), executor);
    ((AdapterCallback) client.listener).attach(viewComponent.createPresenterB());

    return viewComponent.buildScreen();
  }
}
