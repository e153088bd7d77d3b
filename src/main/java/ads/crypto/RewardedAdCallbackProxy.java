package ads.crypto;

import android.os.IBinder;
import android.os.Parcel;

import client.RewardItem;

/**
 * Binder proxy for the remote rewarded-ad callback. Each method writes its arguments and sends a
 * fixed transaction code.
 */
public final class RewardedAdCallbackProxy extends ProxyBase implements FullScreenCallback {
    public RewardedAdCallbackProxy(IBinder iBinder) {
        // The descriptor and codes 1 to 7 must match the remote side exactly, or calls land on the
        // wrong method.
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeParcelable(obtainParcel, rewardItem);
        transact(obtainParcel, 5);
    }

    @Override
    public final void onRewardedAdFailedToShow(int i) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(i);
        transact(obtainParcel, 4);
    }

    @Override
    public final void onAdMetadataChanged(AdMetadataParcel metadataParcel) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.writeStrongInterface(obtainParcel, metadataParcel);
        transact(obtainParcel, 3);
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
