/* Tells which platform features this device's SDK level has. */
package compat;

import android.os.Build;

public final class VersionCheck {
    // LocaleManager came with SDK 33.
    public static boolean hasLocaleManager() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
