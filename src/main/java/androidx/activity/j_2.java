/* The plain activity base that the app's screens extend. */
package androidx.activity;

import android.app.Activity;

public class j_2 extends Activity {
}
