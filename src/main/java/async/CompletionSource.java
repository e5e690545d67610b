/*
 * The side that completes a PendingTask: with a result, an exception, or as canceled. Only the
 * first completion counts.
 */
package async;

public final class CompletionSource<T> {
    public final PendingTask<T> task = new PendingTask<>();

    public boolean setResult(T result) { return task.complete(result, null, false); }

    public boolean setException(Exception exception) { return task.complete(null, exception, false); }

    public boolean cancel() { return task.complete(null, null, true); }
}
