/*
 * Immutable parcelable holding a feature list, a flag and two optional strings. combine merges the
 * feature arrays of several providers through a TreeSet ordered by ItemComparator. The resulting
 * list is sorted by name then version, and entries that compare equal keep only the first one
 * added. writeToParcel emits fields 1 to 4, which ItemSetCreator reads back by id. equals and
 * hashCode use the same four fields, so equal sets hash alike.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import api.FeatureProvider;

import checks.ObjectChecks;

import safeparcel.SafeParcelableBase;

import support.ParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class ItemSet extends SafeParcelableBase {
    public static final Parcelable.Creator<ItemSet> CREATOR = new ItemSetCreator();
    public final String detail;
    public final boolean flag;
    public final List items;
    public final String label;

    public ItemSet(ArrayList items, boolean flag, String label, String detail) {
        ObjectChecks.requireNonNull(items);
        // The list is stored as passed, without a copy.
        this.items = items;
        this.flag = flag;
        this.label = label;
        this.detail = detail;
    }

    /** Collects the features of all providers, sorted and without duplicates. */
    public static ItemSet combine(List list, boolean flag) {
        // The TreeSet drops any feature whose name and version both match one already added, even
        // if its other fields differ.
        TreeSet treeSet = new TreeSet(ItemComparator.INSTANCE);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Collections.addAll(treeSet, ((FeatureProvider) it.next()).getFeatures());
        }
        // Combined sets carry no label or detail.
        return new ItemSet(new ArrayList(treeSet), flag, null, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ItemSet)) {
            return false;
        }
        ItemSet itemSet = (ItemSet) obj;
        return this.flag == itemSet.flag && ObjectChecks.areEqual(this.items, itemSet.items) && ObjectChecks.areEqual(this.label, itemSet.label) && ObjectChecks.areEqual(this.detail, itemSet.detail);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.flag), this.items, this.label, this.detail});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int h = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeTypedList(parcel, 1, this.items);
        // field 2 is a 4-byte boolean
        ParcelWriter.writeHeader(parcel, 2, 4);
        // The flag is written as the int 1 or 0 after its header.
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.writeString(parcel, 4, this.detail);
        ParcelWriter.finishObject(parcel, h);
    }
}
