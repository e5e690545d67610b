/* Reports to the system that an activity is fully drawn. */
package androidx.activity;

import android.app.Activity;

public final class FullyDrawnReporter {
    private final Activity activity;

    public FullyDrawnReporter(Activity activity) {
        this.activity = activity;
    }

    public void reportFullyDrawn() {
        activity.reportFullyDrawn();
    }
}
