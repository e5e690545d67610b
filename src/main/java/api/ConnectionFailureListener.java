/* Told when a client could not bind to its service. */
package api;

public interface ConnectionFailureListener {
    void onConnectionFailed();
}
