/*
 * Finds the credential provider that the app's manifest names in the meta-data
 * "androidx.credentials.CREDENTIAL_PROVIDER_KEY", made by reflection with the activity.
 */
package providers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import credentials.CredentialProvider;

public final class ProviderFactory {
    public final Activity activity;
    public final int kind;

    public ProviderFactory(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The named provider when it is available on this device; else null. */
    public CredentialProvider bestAvailableProvider() {
        try {
            String name = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY");
            CredentialProvider provider = (CredentialProvider) Class.forName(name)
                    .getConstructor(Context.class).newInstance(activity);
            return provider.isAvailableOnDevice() ? provider : null;
        } catch (Exception e) {
            return null;
        }
    }
}
