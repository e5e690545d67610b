/* The plain activity base that the app's screens extend. */
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
