/*
 * Turns a JSON array of ads into one future. An empty array fails with error code 3. A request for
 * more than one ad gets one future per requested slot, and the futures are combined. Any other
 * request uses only the first element and unwraps its result.
 */
package ads.crypto;

import futures.SignalFutureResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonAdArrayParser implements FutureSupplier {
  public final AdLoaderHelper helper;
  public final AdRequestInfo request;
  public final Settings settings;

  public JsonAdArrayParser(
      AdLoaderHelper helper, AdRequestInfo request, Settings settings) {
    this.helper = helper;
    this.request = request;
    this.settings = settings;
  }

  @Override
  public SignalFutureResult parseAds(Object object) throws JSONException {
    JSONArray ads = (JSONArray) object;
    SignalFutureResult list;
    if (ads.length() == 0) {
      list = new FailedFuture(
          new AdLoadException(3));
    } else if (((AdRequestParams) request.paramsHolder.params).adCount > 1) {
      final int numAdsRequested = ads.length();
      helper.adCounter.setCount(
          Math.min(numAdsRequested, ((AdRequestParams) request.paramsHolder.params).adCount));
      final List<SignalFutureResult> adFutures =
          new ArrayList<SignalFutureResult>(((AdRequestParams) request.paramsHolder.params).adCount);
      for (int i = 0; i < ((AdRequestParams) request.paramsHolder.params).adCount; ++i) {
        SignalFutureResult adFuture;
        if (i < numAdsRequested) {
          adFuture = helper.createAdFuture(
              request, settings, ads.getJSONObject(i));
        } else {
          adFuture = new FailedFuture(
              new AdLoadException(3));
        }
        adFutures.add(adFuture);
      }
      list = FutureUtils.combine(adFutures);
    } else {
      // Elements after index 0 are ignored. The unwrapping runs on the helper's executor.
      list = FutureUtils.transform(
          helper.createAdFuture(
              request, settings,
              ads.getJSONObject(0)),
          SingleAdUnwrapper.INSTANCE, helper.executor);
    }
    return list;
  }
}
