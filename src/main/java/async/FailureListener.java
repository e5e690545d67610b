/* Told the exception of a PendingTask that failed. */
package async;

public interface FailureListener {
    void onFailure(Exception exception);
}
