/* A LocaleListHolder's list, backed by the platform's LocaleList. */
package compat;

import android.os.LocaleList;

public final class PlatformLocaleList {
    private final LocaleList list;

    public PlatformLocaleList(LocaleList list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
