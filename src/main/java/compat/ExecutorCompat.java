/* The context's executor for the main thread. */
package compat;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ExecutorCompat {
    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
