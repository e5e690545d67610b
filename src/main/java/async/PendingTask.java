/*
 * The result of asynchronous work, completed once through its CompletionSource with a result, an
 * exception or as canceled. Listeners wait in listenerQueue and run once the task is complete, so
 * one added after completion still runs.
 */
package async;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public final class PendingTask<T> {
    /** An entry run, then removed, once the task is complete. */
    public interface ListenerEntry {
        void onComplete(PendingTask<?> task);
    }

    public final Queue<ListenerEntry> listenerQueue = new ConcurrentLinkedQueue<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() { return complete; }

    public synchronized boolean isCanceled() { return canceled; }

    public synchronized boolean isSuccessful() { return complete && !canceled && exception == null; }

    public synchronized T getResult() { return result; }

    public synchronized Exception getException() { return exception; }

    /** Completes the task unless it already is; false when it was. */
    boolean complete(T value, Exception error, boolean cancel) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
        }
        flushIfComplete();
        return true;
    }

    public void flushIfComplete() {
        if (!isComplete()) return;
        ListenerEntry entry;
        while ((entry = listenerQueue.poll()) != null) entry.onComplete(this);
    }

    public PendingTask<T> addSuccessListener(Executor executor, SuccessListener<? super T> listener) {
        listenerQueue.add(task -> {
            if (task.isSuccessful()) executor.execute(() -> listener.onSuccess(result));
        });
        flushIfComplete();
        return this;
    }

    public PendingTask<T> addFailureListener(Executor executor, FailureListener listener) {
        listenerQueue.add(task -> {
            if (exception != null) executor.execute(() -> listener.onFailure(exception));
        });
        flushIfComplete();
        return this;
    }
}
