/* Told when a client has connected to its service. */
package api;

public interface ConnectionListener {
    void onConnected();
}
