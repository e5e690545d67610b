/* Builds the vibration effects that JsBridge.vibrate plays. */
package app.tasks;

import android.os.VibrationEffect;

public final class VibrationHelper {
    /** A single vibration of ms milliseconds at the default amplitude. */
    public static VibrationEffect createEffect(long ms) {
        return VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
