/* The settings an ApiClient is made with; none are read yet. */
package api;

public final class ApiClientSettings {
}
