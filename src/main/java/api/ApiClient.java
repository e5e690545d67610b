/* Base of the API entry points; keeps what it is made with. */
package api;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import apis.ApiDescriptor;

/**
 * Stores the five constructor arguments unchanged and unchecked in public final fields, so a null
 * argument stays null, and does no other work with them. The api descriptor is what carries the
 * name, builder and key for its clients.
 */
public class ApiClient {
    public final Context context;
    public final HiddenActivity hiddenActivity;
    public final ApiDescriptor api;
    public final ApiClientOptions options;
    public final ApiClientSettings settings;

    public ApiClient(Context context, HiddenActivity hiddenActivity, ApiDescriptor api, ApiClientOptions options, ApiClientSettings settings) {
        this.context = context;
        this.hiddenActivity = hiddenActivity;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
