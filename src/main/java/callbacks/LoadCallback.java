/* Told the outcome of loading the emoji font's metadata. */
package callbacks;

import androidx.emoji2.text.MetadataRepo;

public interface LoadCallback {
    void onLoaded(MetadataRepo metadata);

    void onFailed(Throwable throwable);
}
