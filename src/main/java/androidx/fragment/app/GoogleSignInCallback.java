/*
 * The callback of a credential request. Kind 12, the only one used, hands the sign-in result to the
 * page through the ActivityDispatcher in target: the Google ID token to window.__onGoogleSignIn,
 * an error as a message.
 */
package androidx.fragment.app;

import app.webbridge.ActivityDispatcher;

import credentials.Credential;
import credentials.CredentialCallback;

import exceptions.CredentialException;

import googleid.GoogleSignInOption;

import org.json.JSONObject;

public final class GoogleSignInCallback implements CredentialCallback {
    public final int kind;
    public final Object target;

    public GoogleSignInCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Credential credential) {
        if (!GoogleSignInOption.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.type)) {
            onError(new CredentialException(credential.type, "Jenis kredensial tidak didukung"));
            return;
        }
        ActivityDispatcher dispatcher = (ActivityDispatcher) target;
        String token = credential.data.getString(GoogleSignInOption.BUNDLE_KEY_ID_TOKEN);
        String js = "window.__onGoogleSignIn && window.__onGoogleSignIn(" + JSONObject.quote(token) + ")";
        dispatcher.activity.runOnUiThread(() -> dispatcher.webView.evaluateJavascript(js, null));
    }

    @Override
    public void onError(CredentialException exception) {
        ((ActivityDispatcher) target).sendMessage("Login Google gagal: " + exception.getMessage(), "error");
    }
}
