/* A Binder that is its own IInterface; calls are checked for its descriptor, then dispatched. */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StubBase extends Binder implements IInterface {
    public StubBase(int kind, String descriptor) {
        // Registering this object under descriptor lets queryLocalInterface with that descriptor
        // return this stub itself inside the same process.
        attachInterface(this, descriptor);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply);

    @Override
    public IBinder asBinder() { return this; }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions such as ping, dump or
        // interface queries, so Binder handles them itself.
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
        // Throws SecurityException unless the caller wrote this stub's descriptor first;
        // dispatchTransaction then reads the arguments that follow it.
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply);
    }
}
