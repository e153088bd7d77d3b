/*
 * Parcelable creator that rebuilds ParcelEntry objects from a Parcel and allocates ParcelEntry
 * arrays of the requested size.
 */
package ads.crypto;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelEntry(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelEntry[size];
    }
}
