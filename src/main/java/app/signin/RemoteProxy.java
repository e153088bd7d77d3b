/*
 * Minimal IInterface that pairs a remote IBinder with its interface descriptor string, with
 * asBinder returning the stored binder.
 */
package app.signin;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String interfaceDescriptor;

    public RemoteProxy(IBinder remote, String interfaceDescriptor) {
        this.binder = remote;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
