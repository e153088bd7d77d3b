/*
 * Binder stub that takes incoming sign-in callback transactions under the ISignInCallbacks
 * descriptor. Each known code unmarshals its parcelable arguments from the parcel. Only code 8
 * acts on them, posting a SignInReplyTask to the client's handler. The other codes just read their
 * arguments. Known codes get a reply with no exception, and unknown codes return false.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import apiclient.ClientSignInCallbacks;
import apiclient.SignInReplyTask;

import common.ConnectionResultData;

import signinapi.AuthAccountResult;
import signinapi.RecordConsentResult;
import signinapi.SignInCallbacks;
import signinapi.SignInReply;

public class SignInCallbacksStub extends Binder implements IInterface {
    public SignInCallbacksStub() {
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION, so higher codes are system transactions that
        // Binder's default handling gets first. If it declines them, they reach the switch and
        // return false.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException if the caller wrote a different interface descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // The runtime object must also implement SignInCallbacks, and for code 8,
        // ClientSignInCallbacks; otherwise the casts throw ClassCastException.
        SignInCallbacks callbacks = (SignInCallbacks) this;
        switch (code) {
            case 3:
                ParcelHelper.createParcelable(data, ConnectionResultData.CREATOR);
                ParcelHelper.createParcelable(data, AuthAccountResult.CREATOR);
                break;
            case 4:
            case 6:
                ParcelHelper.createParcelable(data, Status.CREATOR);
                break;
            case 7:
                ParcelHelper.createParcelable(data, Status.CREATOR);
                ParcelHelper.createParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                SignInReply signInReply = ParcelHelper.createParcelable(data, SignInReply.CREATOR);
                ClientSignInCallbacks clientCallbacks = (ClientSignInCallbacks) callbacks;
                // Posting moves reply handling off the binder thread onto the handler's thread.
                clientCallbacks.handler.post(new SignInReplyTask(clientCallbacks, 0, signInReply));
                break;
            case 9:
                ParcelHelper.createParcelable(data, RecordConsentResult.CREATOR);
                break;
            default:
                return false;
        }
        // Writes the reply header that tells the caller no exception occurred.
        reply.writeNoException();
        return true;
    }
}
