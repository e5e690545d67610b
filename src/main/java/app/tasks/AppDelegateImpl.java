/* The app's delegate for one context; it adds itself to AppDelegate.activeDelegates. */
package app.tasks;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AppDelegateImpl extends AppDelegate {
    public final Context context;

    public AppDelegateImpl(Context context) {
        this.context = context;
        activeDelegates.add(new WeakReference<>(this));
    }
}
