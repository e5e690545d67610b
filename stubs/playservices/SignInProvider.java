/*
 * Stand-in for Google Play services' sign-in provider, which needs Play services and a Google
 * account. Available when the package com.google.android.gms is installed; it answers a request
 * with a Google option by an unsigned ID token whose audience is the request's client id, and any
 * other request with a CredentialException.
 */
package playservices;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;

import credentials.Credential;
import credentials.CredentialCallback;
import credentials.CredentialProvider;
import credentials.CredentialRequest;

import exceptions.CredentialException;

import googleid.GoogleSignInOption;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public final class SignInProvider implements CredentialProvider {
    public final Context context;

    public SignInProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailableOnDevice() {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onGetCredential(Activity activity, CredentialRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback) {
        for (Object o : request.options) {
            if (!(o instanceof GoogleSignInOption)) continue;
            // A JWT with no signature: header and claims, each base64url-encoded.
            String claims = "{\"aud\":" + JSONObject.quote(((GoogleSignInOption) o).serverClientId) + "}";
            String token = encode("{\"alg\":\"none\"}") + "." + encode(claims) + ".";
            Bundle data = new Bundle();
            data.putString(GoogleSignInOption.BUNDLE_KEY_ID_TOKEN, token);
            executor.execute(() -> callback.onResult(new Credential(GoogleSignInOption.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data)));
            return;
        }
        executor.execute(() -> callback.onError(new CredentialException("androidx.credentials.TYPE_NO_CREDENTIAL", "No credentials available")));
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
