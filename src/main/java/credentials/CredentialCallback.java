/* Told the outcome of a credential request: the credential, or in j the error. */
package credentials;

import exceptions.CredentialException;

public interface CredentialCallback {
    void onResult(Credential credential);

    void j(CredentialException exception);
}
