/*
 * Rebuilds an ItemSet from a parcel written by ItemSet.writeToParcel. It reads field headers until
 * the end offset taken from the object header and dispatches on each field id. Ids it does not
 * know are skipped, so extra fields do not stop the read.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import features.FeatureInfo;

import support.ParcelReader;

import java.util.ArrayList;

public final class ItemSetCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        ArrayList list = null;
        String label = null;
        String detail = null;
        // Fields missing from the parcel keep these defaults: a null list, false, and null
        // strings.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) readInt) {
                case 1:
                    list = ParcelReader.readTypedList(parcel, readInt, FeatureInfo.CREATOR);
                    break;
                case 2:
                    flag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 3:
                    label = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    detail = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // A parcel without field 1 passes a null list on to the constructor.
        return new ItemSet(list, flag, label, detail);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ItemSet[i];
    }
}
