/* Told the outcome of a credential request: the credential, or the error. */
package credentials;

import exceptions.CredentialException;

public interface CredentialCallback {
    void onResult(Credential credential);

    void onError(CredentialException exception);
}
