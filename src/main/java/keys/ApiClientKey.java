/* Identifies the clients of one API; compared by identity. */
package keys;

public final class ApiClientKey {
}
