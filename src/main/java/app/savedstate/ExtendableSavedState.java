package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import q.i_2;

/**
 * A saved state that carries extra Bundles, keyed by name, next to the parent's state.
 */
public final class ExtendableSavedState extends x1.a_2 {

    /**
     * Each key maps to one Bundle; writeToParcel() writes the entries in the map's index order,
     * and the parcel constructor reads them back in that order.
     */
    public final i_2<String, Bundle> states;

    // Wraps the parent's state with an empty map.
    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new i_2<>();
    }

    // Reads the fields written by writeToParcel().
    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        // The parent's fields come first, so this constructor has to read them before the keys and
        // bundles, matching the order writeToParcel() writes.
        super(in, loader);

        // read the string array of keys
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);

        // read the bundle array of values associated with keys
        Bundle[] values = new Bundle[size];
        in.readTypedArray(values, Bundle.CREATOR);

        // store key/value pairs in the map
        states = new i_2<>(size);
        // If a key appears twice in the parcel, the later bundle replaces the earlier one in the
        // map.
        for (int i = 0; i < size; i++) {
            states.put(keys[i], values[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" +
                states +
                "}";
    }

    // Writes the parent's state, then the keys and their bundles
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This has to stay first so that super(in, loader) on the read side consumes exactly these
        // bytes.
        dest.writeParcelable(t, flags);

        // write the number of elements in the map
        int size = states.v;
        dest.writeInt(size);

        // prepare the arrays of the right size
        String[] sKeys = new String[size];
        Bundle[] sVals = new Bundle[size];

        // populate the arrays with data from the map
        for (int i = 0; i < size; i++) {
            sKeys[i] = states.h(i);
            sVals[i] = states.l(i);
        }

        // write the string array of keys
        dest.writeStringArray(sKeys);

        // write the bundle array of values associated with keys
        dest.writeTypedArray(sVals, 0);
    }

    /**
     * A ClassLoaderCreator lets the system pass a class loader through to the parent's state; the
     * plain overload passes null instead.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>(){
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
