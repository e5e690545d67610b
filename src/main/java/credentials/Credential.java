/* A credential that a provider hands back: its type and its data. */
package credentials;

import android.os.Bundle;

public final class Credential {
    public final String type;
    public final Bundle data;

    public Credential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
