/*
 * Rebuilds a DayInfo from a parcel in the order DayInfo.writeToParcel wrote it: two leading ints,
 * date millis, day number, part count, then one name and one PartOfDayInfo per part.
 */
package ru.yandex.searchlib.weather;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class DayInfoCreator implements Parcelable.Creator<DayInfo> {

    public final DayInfo createFromParcel(Parcel parcel) {
        // Both leading ints are read and discarded without comparison, so the version number is
        // not checked on this path.
        parcel.readInt();
        parcel.readInt();
        // Java evaluates arguments left to right, so the date millis are read before the day
        // number, matching the write order.
        DayInfo dayInfo = new DayInfo(new Date(parcel.readLong()), parcel.readInt());
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            String readString = parcel.readString();
            PartOfDayInfo partOfDayInfo = (PartOfDayInfo)
                    parcel.readParcelable(PartOfDayInfo.class.getClassLoader());
            dayInfo.parts.put(readString, partOfDayInfo);
        }
        return dayInfo;
    }

    public final DayInfo[] newArray(int size) {
        return new DayInfo[size];
    }
}
