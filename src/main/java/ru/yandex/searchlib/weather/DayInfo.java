/*
 * Holds one day's forecast: a date, a day number and forecast parts keyed by name. It serializes
 * two ways: to an Android Parcel that DayInfoCreator reads back, and to an ObjectOutput stream
 * that DayInfoReader reads back. Both layouts carry format version 1, then the date millis, day
 * number, part count and name/part pairs.
 */
package ru.yandex.searchlib.weather;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ru.yandex.common.cache.Cacheable;

public class DayInfo implements Parcelable, Cacheable {

    public static final Parcelable.Creator<DayInfo> CREATOR = new DayInfoCreator();
    public static final Cacheable.Reader<DayInfo> READER = new DayInfoReader();

    private Date date;
    private int dayNumber;
    /**
     * Package-private so the creator and reader can fill it after construction. Keys are unique,
     * so HashMap's unspecified iteration order does not matter when the pairs are put back into a
     * map.
     */
    HashMap<String, PartOfDayInfo> parts;

    public DayInfo(Date date, int dayNumber) {
        this.date = date;
        this.dayNumber = dayNumber;
        this.parts = new HashMap<>();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // describeContents is 0, so the parcel starts with 0 and then version 1. DayInfoCreator
        // skips both ints.
        parcel.writeInt(describeContents());
        parcel.writeInt(1);
        parcel.writeLong(this.date.getTime());
        parcel.writeInt(this.dayNumber);
        parcel.writeInt(this.parts.size());
        for (Map.Entry<String, PartOfDayInfo> entry : this.parts.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeParcelable(entry.getValue(), 0);
        }
    }

    /**
     * date must be non-null here and in writeToParcel. Every part value must also be non-null,
     * because its writeExternal is called directly.
     */
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeInt(1);
        objectOutput.writeLong(this.date.getTime());
        objectOutput.writeInt(this.dayNumber);
        objectOutput.writeInt(this.parts.size());
        for (Map.Entry<String, PartOfDayInfo> entry : this.parts.entrySet()) {
            objectOutput.writeUTF(entry.getKey());
            entry.getValue().writeExternal(objectOutput);
        }
    }
}
