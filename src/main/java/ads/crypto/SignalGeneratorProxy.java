/*
 * Client proxy that forwards generateSignals across a Binder to the remote ISignalGenerator as
 * transaction code 1, writing the wrapped request, the signal request and the callback in that
 * order.
 */
package ads.crypto;

import android.os.IBinder;
import android.os.Parcel;
import remote.WrappedObject;

public final class SignalGeneratorProxy extends ProxyBase implements SignalGenerator {

	public SignalGeneratorProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.signals.ISignalGenerator");
	}

	@Override
	public void generateSignals(
		final WrappedObject requestParcel,
		final SignalRequest signals,
		final SignalCallback flowId
	) {
		Parcel parcel = this.obtainParcel();
		ParcelUtil.writeStrongInterface(parcel, requestParcel);
		ParcelUtil.writeParcelable(parcel, signals);
		ParcelUtil.writeStrongInterface(parcel, flowId);
		this.sendTransaction(parcel, 1);
	}
}
