/* Told when a PendingTask is canceled. */
package async;

public interface CancelListener {
    void onCanceled();
}
