/* A request for one credential of any of the options it lists. */
package credentials;

import java.util.List;

public final class CredentialRequest {
    public final List<Object> options;

    public CredentialRequest(List<Object> options) {
        this.options = options;
    }
}
