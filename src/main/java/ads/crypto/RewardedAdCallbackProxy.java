/*
 * Forwards rewarded-ad callback events to a remote object over a Binder: each method fills a
 * parcel from obtainParcel and sends it through transact with its own code. The descriptor passed
 * to the base and the codes, 1 opened, 2 closed, 3 metadata changed, 4 failed to show, 5 reward, 6
 * video complete, 7 video start, must match the remote side.
 */
package ads.crypto;

import android.os.IBinder;
import android.os.Parcel;

import client.RewardItem;

public final class RewardedAdCallbackProxy extends ProxyBase implements FullScreenCallback {
    public RewardedAdCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, rewardItem);
        transact(data, 5);
    }

    @Override
    public final void onRewardedAdFailedToShow(int errorCode) {
        Parcel data = obtainParcel();
        data.writeInt(errorCode);
        transact(data, 4);
    }

    @Override
    public final void onAdMetadataChanged(AdMetadataParcel metadataParcel) {
        Parcel data = obtainParcel();
        // Metadata is written as an interface reference, not as a parcelable.
        ParcelUtil.writeStrongInterface(data, metadataParcel);
        transact(data, 3);
    }

    @Override
    public final void onAdClosed() {
        transact(obtainParcel(), 2);
    }

    @Override
    public final void onAdOpened() {
        transact(obtainParcel(), 1);
    }

    @Override
    public final void onVideoStart() {
        transact(obtainParcel(), 7);
    }

    @Override
    public final void onVideoComplete() {
        transact(obtainParcel(), 6);
    }
}
