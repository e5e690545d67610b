/*
 * Watches one activity while it is relaunched below SDK 28: when that instance is destroyed during
 * the relaunch whose token it was handed, the old instance is stopped on the main handler.
 */
package recreator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    // The relaunch's token, set through SwitchRunnable code 3.
    public Object token;
    private final Activity activity;

    public RecreationCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        Object stopToken = token;
        if (destroyed != activity || stopToken == null) {
            return;
        }
        token = null;
        ActivityRecreator.mainHandler.postAtFrontOfQueue(() -> {
            try {
                Object thread = ActivityRecreator.threadField.get(destroyed);
                if (ActivityRecreator.stopMethod != null) {
                    ActivityRecreator.stopMethod.invoke(thread, stopToken, false, "AppCompat recreation");
                } else {
                    ActivityRecreator.legacyStopMethod.invoke(thread, stopToken, false);
                }
            } catch (Throwable t) {
            }
        });
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
