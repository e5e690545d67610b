/* Names an API and holds the builder and key of its clients. */
package apis;

import binder.ApiClientBuilder;

import keys.ApiClientKey;

public final class ApiDescriptor {
    public final String name;
    public final ApiClientBuilder builder;
    public final ApiClientKey key;

    public ApiDescriptor(String name, ApiClientBuilder builder, ApiClientKey key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
