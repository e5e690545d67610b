/* The credential provider of Android 14 and later: the platform's CredentialManager. */
package credentials;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import exceptions.CredentialException;

import googleid.GoogleSignInOption;

import java.util.concurrent.Executor;

/**
 * Requests go straight to the platform CredentialManager, and platform results and errors are
 * copied into this package's own types.
 */
public final class FrameworkCredentialProvider implements CredentialProvider {
    public final Activity activity;
    public final CredentialManager manager;

    public FrameworkCredentialProvider(Activity activity) {
        this.activity = activity;
        // CREDENTIAL_SERVICE and CredentialManager exist only from SDK 34, so below that manager
        // stays null and isAvailableOnDevice reports false.
        this.manager = Build.VERSION.SDK_INT >= 34
                ? (CredentialManager) activity.getSystemService(Context.CREDENTIAL_SERVICE) : null;
    }

    @Override
    public boolean isAvailableOnDevice() {
        // The SDK level alone is not enough: the device must also declare the credentials feature.
        return manager != null && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CREDENTIALS);
    }

    @Override
    public void onGetCredential(Activity activity, CredentialRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback) {
        // The empty bundle is the request-wide data; each option brings its own bundle.
        GetCredentialRequest.Builder builder = new GetCredentialRequest.Builder(new Bundle());
        for (Object o : request.options) {
            // Every option must be a GoogleSignInOption, or the cast throws ClassCastException
            // before any request is sent.
            GoogleSignInOption option = (GoogleSignInOption) o;
            // requestData serves as both retrieval data and candidate query data, so for server
            // client id X both bundles hold X under BUNDLE_KEY_SERVER_CLIENT_ID.
            builder.addCredentialOption(new CredentialOption.Builder(option.type, option.requestData, option.requestData).build());
        }
        // The outcome arrives on executor, and cancellationSignal can stop the request while it is
        // pending.
        manager.getCredential(activity, builder.build(), cancellationSignal, executor,
                new OutcomeReceiver<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse response) {
                        android.credentials.Credential c = response.getCredential();
                        // Only the type and data bundle of the platform credential are carried
                        // over.
                        callback.onResult(new Credential(c.getType(), c.getData()));
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        // The platform error's type string and message are kept, so callers can
                        // branch on CredentialException.type.
                        callback.onError(new CredentialException(e.getType(), e.getMessage()));
                    }
                });
    }
}
