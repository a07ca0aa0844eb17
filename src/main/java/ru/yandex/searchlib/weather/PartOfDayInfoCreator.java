/*
 * Rebuilds a PartOfDayInfo from the layout written by PartOfDayInfo.writeToParcel and returns null
 * unless the second int is version 2. Fields are read in written order. Temperatures and the icon
 * are replaced only when their flag is 1, otherwise the constructor defaults stay.
 */
package ru.yandex.searchlib.weather;

import android.os.Parcel;
import android.os.Parcelable;

final class PartOfDayInfoCreator implements Parcelable.Creator<PartOfDayInfo> {
    public final PartOfDayInfo createFromParcel(Parcel parcel) {
        PartOfDayInfo partOfDayInfo;
        // Discards the describeContents value written first.
        parcel.readInt();
        if (parcel.readInt() != 2) {
            partOfDayInfo = null;
        } else {
            partOfDayInfo = new PartOfDayInfo((byte) 0);
            partOfDayInfo.partName = parcel.readString();
            // With flag 0 the temperature keeps its default value of -273 rather than becoming
            // null.
            if (parcel.readInt() == 1) {
                partOfDayInfo.temperature = new Temperature(parcel.readInt());
            }
            if (parcel.readInt() == 1) {
                partOfDayInfo.feelsLikeTemperature = new Temperature(parcel.readInt());
            }
            if (parcel.readInt() == 1) {
                partOfDayInfo.dayTemperature = new Temperature(parcel.readInt());
            }
            partOfDayInfo.condition = parcel.readString();
            if (parcel.readInt() == 1) {
                partOfDayInfo.icon = new Icon(parcel.readInt());
            }
            partOfDayInfo.title = parcel.readString();
            partOfDayInfo.subtitle = parcel.readString();
            // Autoboxes the raw int, then maps the Integer.MAX_VALUE marker back to null. For
            // example, a stored 12 stays 12.
            partOfDayInfo.windSpeed = parcel.readInt();
            if (partOfDayInfo.windSpeed.intValue() == Integer.MAX_VALUE) {
                partOfDayInfo.windSpeed = null;
            }
            partOfDayInfo.humidity = parcel.readInt();
            if (partOfDayInfo.humidity.intValue() == Integer.MAX_VALUE) {
                partOfDayInfo.humidity = null;
            }
            if (parcel.readInt() == 1) {
                // Arguments are evaluated left to right, so primary is read before secondary, as
                // they were written.
                partOfDayInfo.icons = new Icon2(parcel.readString(), parcel.readString());
            }
        }
        return partOfDayInfo;
    }

    public final PartOfDayInfo[] newArray(int i) {
        return new PartOfDayInfo[i];
    }
}
