package unnamed;

import android.os.Parcel;

/**
 * Reads and writes a boolean in a parcel as an int (1 or 0), as parcels before API 29 lack readBoolean.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
