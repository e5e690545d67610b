/* Gets and sets the app's locales through the LocaleManager service. */
package app.tasks;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleServiceAccess {
    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
