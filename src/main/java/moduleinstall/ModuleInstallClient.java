/*
 * Supplies the fixed values that its base class asks for through overrides: the lowest Play
 * services version, the service interface name, a start action, the feature list from FeatureSets,
 * and dynamic lookup. createServiceInterface turns a raw IBinder into a ModuleInstallProxy. The
 * constructor only forwards its arguments.
 */
package moduleinstall;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseServiceClient;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import config.ClientConfig;

import features.FeatureInfo;

import marshal.FeatureSets;

/** Client bound to the remote module install service. */
public final class ModuleInstallClient extends BaseServiceClient {
    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
        // An existing local ModuleInstallProxy from the same process is reused; any other binder
        // is wrapped in a new proxy under the same descriptor.
        return queryLocalInterface instanceof ModuleInstallProxy ? queryLocalInterface : new ModuleInstallProxy(binder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 1);
    }

    @Override
    public final FeatureInfo[] getApiFeatures() {
        return FeatureSets.moduleInstallFeatures;
    }

    @Override
    public final String getServiceDescriptor() {
        // This name must match the descriptor used in createServiceInterface for the local lookup
        // to succeed.
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    public ModuleInstallClient(Context context, Looper looper, int id, ClientConfig clientConfig, ConnectionListener connectionListener, ConnectionFailureListener failureListener, int flags) {
        super(context, looper, id, clientConfig, connectionListener, failureListener, flags);
    }
}
