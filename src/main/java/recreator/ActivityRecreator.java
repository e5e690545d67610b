/*
 * What recreating an activity below SDK 28 needs: the main thread's handler and the Activity and
 * ActivityThread members, found by reflection, each null where the platform lacks it.
 */
package recreator;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Each member is looked up once, at class load; any that the platform lacks is left null instead
 * of throwing.
 */
public final class ActivityRecreator {
    /**
     * Built on the main looper, so posts from any thread run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field tokenField = field("mToken");
    public static final Field threadField = field("mMainThread");
    /**
     * The form with a reason string; legacyStopMethod is the two-argument form used where this one
     * is null.
     */
    public static final Method stopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method legacyStopMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * The parameter list must match the platform's declaration exactly, or the lookup gives null.
     */
    public static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    private static Field field(String name) {
        try {
            // Only fields that Activity declares itself are searched, not its superclasses.
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... parameterTypes) {
        try {
            // ActivityThread is not in the public SDK, so it is found by name.
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
