/* The answer to an availability check: whether the modules are available. */
package responses;

import android.os.Parcel;

import safeparcel.SafeParcelableBase;

import support.ParcelReader;
import support.ParcelWriter;

public final class AvailabilityResponse extends SafeParcelableBase {
    public static final Creator<AvailabilityResponse> CREATOR = new Creator<>() {
        @Override
        public AvailabilityResponse createFromParcel(Parcel parcel) {
            // readSingle checks the object header, then reads field 1 as an int where any nonzero
            // value means true; if the parcel has no field 1, the response reports false.
            return new AvailabilityResponse(ParcelReader.readSingle(parcel, p -> p.readInt() != 0, false));
        }

        @Override
        public AvailabilityResponse[] newArray(int size) { return new AvailabilityResponse[size]; }
    };
    public final boolean available;

    public AvailabilityResponse(boolean available) { this.available = available; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Opens the outer object with id 20293; finishObject below goes back and fills in its size
        // once the field has been written.
        int h = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 with a fixed size of 4 bytes, matching the single int that createFromParcel
        // reads.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(available ? 1 : 0);
        ParcelWriter.finishObject(parcel, h);
    }
}
