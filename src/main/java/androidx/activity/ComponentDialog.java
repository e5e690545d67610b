/* A dialog whose back action, run through JobRunnable, cancels it. */
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

public class ComponentDialog extends Dialog {
    public ComponentDialog(Context context) {
        super(context);
    }

    public static void pressBack(ComponentDialog dialog) {
        dialog.onBackPressed();
    }
}
