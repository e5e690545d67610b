/* A listenerQueue entry that tells its CancelListener, on its executor, when the task was canceled. */
package async;

import java.util.concurrent.Executor;

public final class CancelListenerEntry implements PendingTask.ListenerEntry {
    public final Executor executor;
    public final CancelListener listener;

    public CancelListenerEntry(Executor executor, CancelListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(PendingTask<?> task) {
        if (task.isCanceled()) executor.execute(listener::onCanceled);
    }
}
