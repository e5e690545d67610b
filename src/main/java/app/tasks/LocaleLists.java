/* Builds locale lists. */
package app.tasks;

import android.os.LocaleList;

/**
 * Wraps LocaleList.forLanguageTags, which parses a comma-separated string of language tags.
 */
public final class LocaleLists {
    public static LocaleList forLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
