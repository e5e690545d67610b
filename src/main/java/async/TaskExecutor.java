/* An Executor that runs its tasks on the main thread, posted to the main looper. */
package async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    @Override
    public void execute(Runnable command) { new Handler(Looper.getMainLooper()).post(command); }
}
