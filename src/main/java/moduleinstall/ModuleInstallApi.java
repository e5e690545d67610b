/*
 * Defines the descriptor "ModuleInstall.API", built once in a static block from a new ApiClientKey
 * and an ApiClientBuilder created with 8, and shared by every instance. The constructor only
 * forwards its arguments to ApiClient.
 */
package moduleinstall;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import api.ApiClient;
import api.ApiClientOptions;
import api.ApiClientSettings;

import apis.ApiDescriptor;

import binder.ApiClientBuilder;

import keys.ApiClientKey;

public final class ModuleInstallApi extends ApiClient {
    public static final ApiDescriptor API;

    static {
        ApiClientKey clientKey = new ApiClientKey();
        ApiClientBuilder clientBuilder = new ApiClientBuilder(8);
        API = new ApiDescriptor("ModuleInstall.API", clientBuilder, clientKey);
    }

    public ModuleInstallApi(Context context, HiddenActivity hiddenActivity, ApiDescriptor api, ApiClientOptions options, ApiClientSettings settings) {
        super(context, hiddenActivity, api, options, settings);
    }
}
