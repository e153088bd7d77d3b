/*
 * A client-side binder proxy that packs rewarded-ad calls into parcels and sends them to the
 * remote object under the interface descriptor passed to ProxyBase. Each call gets a fresh data
 * parcel, writes its arguments in order and sends it with a fixed transaction code. Only
 * getAdMetadata waits for a reply.
 */
package ads.crypto;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Proxy for IRewardedAd.
 */
public final class RewardedAdProxy extends ProxyBase implements RewardedAdInterface {

  public RewardedAdProxy(IBinder remote) {
    super(remote, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
  }

  @Override
  public final void setFullScreenCallback(FullScreenCallback callback) {
    Parcel data = obtainData();
    ParcelUtil.writeInterface(data, callback);
    transactNoReply(data, 2);
  }

  @Override
  public final void loadAdWithOptions(adclient.AdRequestParcel request, RewardedAdLoadCallback loadCallback) {
    Parcel data = obtainData();
    // The request is written before the callback, and the remote side reads them in that same
    // order.
    ParcelUtil.writeParcelable(data, request);
    ParcelUtil.writeInterface(data, loadCallback);
    transactNoReply(data, 14);
  }

  @Override
  public final void loadAd(adclient.AdRequestParcel request, RewardedAdLoadCallback loadCallback) {
    Parcel data = obtainData();
    ParcelUtil.writeParcelable(data, request);
    ParcelUtil.writeInterface(data, loadCallback);
    transactNoReply(data, 1);
  }

  @Override
  public final adclient.AdMetadataSource getAdMetadata() {
    // Reads the returned binder and wraps it through the stub before recycling the reply parcel,
    // because a parcel must not be read after it is recycled.
    Parcel parcel = transactWithReply(obtainData(), 12);
    adclient.AdMetadataSource result = adclient.AdMetadataSourceStub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return result;
  }

  @Override
  public final void setUserDataCallback(wrapper.WrappedObject callback) {
    Parcel data = obtainData();
    ParcelUtil.writeInterface(data, callback);
    transactNoReply(data, 5);
  }
}
