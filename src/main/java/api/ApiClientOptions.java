/* The options an ApiClient is made with; none are read yet. */
package api;

public final class ApiClientOptions {
}
