/* A feature that a client needs of the service: a name and a version, parcelled in that order. */
package features;

import android.os.Parcel;

import safeparcel.SafeParcelableBase;

public final class FeatureInfo extends SafeParcelableBase {
    public static final Creator<FeatureInfo> CREATOR = new Creator<>() {
        @Override
        public FeatureInfo createFromParcel(Parcel parcel) { return new FeatureInfo(parcel.readString(), parcel.readLong()); }

        @Override
        public FeatureInfo[] newArray(int size) { return new FeatureInfo[size]; }
    };
    public final String name;
    private final long version;

    public FeatureInfo(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public long getVersion() { return version; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(version);
    }
}
