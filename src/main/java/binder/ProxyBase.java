/* An IInterface over a remote binder. */
package binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Only the remote binder is kept from the constructor.
 */
public class ProxyBase implements IInterface {
    private final IBinder remote;

    public ProxyBase(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    /**
     * Callers reach the remote object through the binder given at construction.
     */
    @Override
    public IBinder asBinder() { return remote; }
}
