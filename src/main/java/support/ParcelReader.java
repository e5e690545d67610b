/* Reads what ParcelWriter writes; the caller reads each field's header. */
package support;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

public final class ParcelReader {
    public static int readSize(Parcel parcel, int header) {
        // If the high 16 bits are all ones, the size is in the next int, and that int is consumed
        // here. Otherwise the size is header >>> 16. For example, 0x00040001 gives size 4 with id
        // 1.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads an object's header; returns where the object ends. */
    public static int validateHeader(Parcel parcel) {
        // The size has to be read before the id check so that the data position afterwards is
        // where the object's fields begin.
        int header = parcel.readInt(), size = readSize(parcel, header);
        // The char cast keeps the low 16 bits, which hold the id.
        if ((char) header != 20293) throw new BadParcelableException("Not an object: " + header);
        return parcel.dataPosition() + size;
    }

    public static void skipField(Parcel parcel, int header) {
        // Jumps over the field's data, whatever its id; the extended size int has already been
        // consumed by readSize.
        parcel.setDataPosition(readSize(parcel, header) + parcel.dataPosition());
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // The size is read only to step past an extended size int if there is one; the value comes
        // straight after.
        readSize(parcel, header);
        return parcel.readInt() != 0;
    }

    public static String readString(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readString();
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        readSize(parcel, header);
        return parcel.createTypedArrayList(creator);
    }

    /** Reads an object whose one field, id 1, readValue reads; absent if it is missing. */
    public static <T> T readSingle(Parcel parcel, Function<Parcel, T> readValue, T absent) {
        int end = validateHeader(parcel);
        T value = absent;
        // Reads field by field until the object's end. Unknown ids are skipped, and a repeated id
        // 1 overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header == 1) {
                readSize(parcel, header);
                value = readValue.apply(parcel);
            } else {
                skipField(parcel, header);
            }
        }
        // A field whose data runs past end leaves the position beyond it, so this check throws.
        ensureAtEnd(parcel, end);
        return value;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) throw new BadParcelableException("Not at object end " + end);
    }
}
