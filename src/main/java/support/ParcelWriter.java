/*
 * Writes fields: a header int, id in the low 16 bits and size in the high 16 (or 0xFFFF and the
 * size in the next int), then the value. An object is field 20293 over its fields.
 */
package support;

import android.os.Parcel;

import java.util.List;

public final class ParcelWriter {
    /** Starts a field whose size finishObject fills in; returns where its data starts. */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    /** A null string leaves the field out. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = beginObject(parcel, id);
        parcel.writeString(value);
        finishObject(parcel, start);
    }

    public static void writeTypedList(Parcel parcel, int id, List list) {
        int start = beginObject(parcel, id);
        parcel.writeTypedList(list);
        finishObject(parcel, start);
    }
}
