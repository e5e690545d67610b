/* The settings a client is built with; none are read yet. */
package config;

public final class ClientConfig {
}
