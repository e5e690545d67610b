/* The shared executors for task listeners. */
package async;

public final class TaskExecutors {
    public static final TaskExecutor MAIN_THREAD = new TaskExecutor();
}
