/* A dialog whose back action, run through b, cancels it. */
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

public class l_2 extends Dialog {
    public l_2(Context context) {
        super(context);
    }

    public static void b(l_2 dialog) {
        dialog.onBackPressed();
    }
}
