/* The abstract base of the app's delegates, with the locale state that they share. */
package app.tasks;

import collection.SetIterator;

import compat.LocaleListHolder;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AppDelegate {
    // Weak references to the live delegates.
    public static final Set<WeakReference<AppDelegate>> activeDelegates = new HashSet<>() {
        @Override
        public Iterator<WeakReference<AppDelegate>> iterator() {
            return new SetIterator<>(super.iterator());
        }
    };
    // The locales the app asked for; null until set.
    public static LocaleListHolder requestedLocales;
    // Set once the stored locales have been handed to the locale service.
    public static boolean localesSynced;
}
