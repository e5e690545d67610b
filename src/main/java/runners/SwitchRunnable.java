/*
 * Posted around a relaunch below SDK 28: code 3 hands the token in payload to the
 * RecreationCallbacks in target, code 4 unregisters the callbacks in payload from the Application
 * in target.
 */
package runners;

import android.app.Application;

import recreator.RecreationCallbacks;

public final class SwitchRunnable implements Runnable {
    private final Object target;
    private final int code;
    private final Object payload;

    public SwitchRunnable(Object target, int code, Object payload) {
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (code == 3) {
            ((RecreationCallbacks) target).token = payload;
        } else {
            ((Application) target).unregisterActivityLifecycleCallbacks((RecreationCallbacks) payload);
        }
    }
}
