/* Told the outcome of loading the emoji font's metadata. */
package callbacks;

import androidx.emoji2.text.t_2;

public interface LoadCallback {
    void onLoaded(t_2 metadata);

    void onFailed(Throwable throwable);
}
