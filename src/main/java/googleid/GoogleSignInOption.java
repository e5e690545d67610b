/*
 * The credential option that asks for a Google ID token: its type, and request data that carries
 * the web client id of the server that the token is for.
 */
package googleid;

import android.os.Bundle;

public final class GoogleSignInOption {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    public static final String BUNDLE_KEY_SERVER_CLIENT_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID";
    public static final String BUNDLE_KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";
    public final String type = TYPE_GOOGLE_ID_TOKEN_CREDENTIAL;
    public final String serverClientId;
    public final Bundle requestData = new Bundle();

    public GoogleSignInOption(String serverClientId) {
        this.serverClientId = serverClientId;
        requestData.putString(BUNDLE_KEY_SERVER_CLIENT_ID, serverClientId);
    }
}
