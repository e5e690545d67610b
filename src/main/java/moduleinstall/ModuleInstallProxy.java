/*
 * Thin binder proxy that passes the binder, interface name and int to ProxyBase.
 */
package moduleinstall;

import android.os.IBinder;

import binder.ProxyBase;

public final class ModuleInstallProxy extends ProxyBase {
    public ModuleInstallProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
