/* Reports to the system that an activity is fully drawn. */
package androidx.activity;

import android.app.Activity;

public final class p_2 {
    private final Activity activity;

    public p_2(Activity activity) {
        this.activity = activity;
    }

    public void b() {
        activity.reportFullyDrawn();
    }
}
