/* A source of credentials that a CredentialRequest can be sent to. */
package credentials;

import android.app.Activity;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface CredentialProvider {
    boolean isAvailableOnDevice();

    /** Answers request through callback, on executor. */
    void onGetCredential(Activity activity, CredentialRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback);
}
