/* The answer when the user must act: the PendingIntent that starts the install. */
package responses;

import android.app.PendingIntent;
import android.os.Parcel;

import safeparcel.SafeParcelableBase;

import support.ParcelReader;
import support.ParcelWriter;

public final class IntentResponse extends SafeParcelableBase {
    public static final Creator<IntentResponse> CREATOR = new Creator<>() {
        @Override
        public IntentResponse createFromParcel(Parcel parcel) {
            // Both an explicit null written for the intent and a missing field 1 give a null
            // intent.
            return new IntentResponse(ParcelReader.readSingle(parcel, PendingIntent::readPendingIntentOrNullFromParcel, null));
        }

        @Override
        public IntentResponse[] newArray(int size) { return new IntentResponse[size]; }
    };
    public final PendingIntent intent;

    public IntentResponse(PendingIntent intent) { this.intent = intent; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int h = ParcelWriter.beginObject(parcel, 20293);
        // The size of a PendingIntent is not known in advance, so field 1 is opened like an
        // object: the 0xFFFF marker plus a placeholder size int that finishObject patches later,
        // and that ParcelReader.readSize then reads back.
        int field = ParcelWriter.beginObject(parcel, 1);
        PendingIntent.writePendingIntentOrNullToParcel(intent, parcel);
        // The inner field has to be finished before the outer object so that the outer size covers
        // the inner field's bytes.
        ParcelWriter.finishObject(parcel, field);
        ParcelWriter.finishObject(parcel, h);
    }
}
