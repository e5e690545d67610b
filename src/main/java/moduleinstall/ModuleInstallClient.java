/*
 * Supplies the fixed values that its base class asks for through overrides: a number, the service
 * interface name, a start action, the feature list from FeatureSets, and a true flag. n turns a
 * raw IBinder into a ModuleInstallProxy. The constructor only forwards its arguments.
 */
package moduleinstall;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import config.ClientConfig;

import features.FeatureInfo;

import marshal.FeatureSets;

/** Client bound to the remote module install service. */
public final class ModuleInstallClient extends com.google.android.gms.common.internal.a_2 {
    @Override
    public final int g() {
        return 17895000;
    }

    @Override
    public final IInterface n(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
        // An existing local ModuleInstallProxy from the same process is reused; any other binder
        // is wrapped in a new proxy under the same descriptor.
        return queryLocalInterface instanceof ModuleInstallProxy ? (ModuleInstallProxy) queryLocalInterface : new ModuleInstallProxy(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 1);
    }

    @Override
    public final FeatureInfo[] o() {
        return FeatureSets.moduleInstallFeatures;
    }

    @Override
    public final String r() {
        // This name must match the descriptor used in n for the local lookup to succeed.
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public final boolean t() {
        return true;
    }

    public ModuleInstallClient(Context context, Looper looper, int i, ClientConfig clientConfig, ConnectionListener connectionListener, ConnectionFailureListener failureListener, int j) {
        super(context, looper, i, clientConfig, connectionListener, failureListener, j);
    }
}
