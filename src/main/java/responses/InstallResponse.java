/* The answer to an install request: the install session's id. */
package responses;

import android.os.Parcel;

import safeparcel.SafeParcelableBase;

import support.ParcelReader;
import support.ParcelWriter;

public final class InstallResponse extends SafeParcelableBase {
    public static final Creator<InstallResponse> CREATOR = new Creator<>() {
        @Override
        public InstallResponse createFromParcel(Parcel parcel) {
            // If field 1 is missing, the session id defaults to 0.
            return new InstallResponse(ParcelReader.readSingle(parcel, Parcel::readInt, 0));
        }

        @Override
        public InstallResponse[] newArray(int size) { return new InstallResponse[size]; }
    };
    public final int sessionId;

    public InstallResponse(int sessionId) { this.sessionId = sessionId; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int h = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 with a size of 4 bytes: exactly one int follows, which Parcel::readInt reads
        // back in CREATOR.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(sessionId);
        ParcelWriter.finishObject(parcel, h);
    }
}
