/* The calls the module install service makes back with its results. */
package moduleinstall;

import com.google.android.gms.common.api.Status;

import responses.AvailabilityResponse;
import responses.InstallResponse;

public interface ModuleInstallCallbacks {
    void onAvailability(Status status, AvailabilityResponse response);

    void onInstall(Status status, InstallResponse response);
}
