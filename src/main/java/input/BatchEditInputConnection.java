/* An editor's input connection, wrapped so that edits can be grouped into one batch edit. */
package input;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class BatchEditInputConnection extends InputConnectionWrapper {
    public BatchEditInputConnection(InputConnection target) {
        super(target, false);
    }
}
