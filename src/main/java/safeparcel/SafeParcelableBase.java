/* Base of the parcelables here; none holds file descriptors. */
package safeparcel;

import android.os.Parcelable;

public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public final int describeContents() { return 0; }
}
