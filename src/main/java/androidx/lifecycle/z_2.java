/* The MediaStore collection that downloads are saved into. */
package androidx.lifecycle;

import android.net.Uri;
import android.provider.MediaStore;

public final class z_2 {
    /** The Downloads collection on external storage. */
    public static Uri a() {
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }
}
