/*
 * Holds one named part of a day's forecast: temperatures, condition, icons, title, subtitle, wind
 * speed and humidity. It writes two formats: a Parcel layout tagged version 2 that
 * PartOfDayInfoCreator reads, and a cache stream tagged version 3 that PartOfDayInfoReader reads.
 * Optional values are marked with a presence flag before the value, except that the parcel encodes
 * missing wind speed and humidity as Integer.MAX_VALUE. Each reader must consume fields in the
 * order its writer emits them.
 */
package ru.yandex.searchlib.weather;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectOutput;

import ru.yandex.common.cache.Cacheable;

public class PartOfDayInfo implements Parcelable, Cacheable {

    public static final Parcelable.Creator<PartOfDayInfo> CREATOR = new PartOfDayInfoCreator();
    public static final Cacheable.Reader<PartOfDayInfo> READER = new PartOfDayInfoReader();

    String condition;
    Temperature dayTemperature;
    Temperature feelsLikeTemperature;
    Icon2 icons;
    Integer humidity;
    Icon icon;
    String partName;
    Temperature temperature;
    String title;
    String subtitle;
    Integer windSpeed;

    /**
     * The byte argument only gives package code a visible constructor. Its value is ignored and
     * the private constructor does the setup.
     */
    PartOfDayInfo(byte ignored) {
        this();
    }

    private PartOfDayInfo() {
        // Temperatures start as Temperature(null), whose value is -273, so a fresh part reports
        // unknown temperatures rather than null.
        this.temperature = new Temperature(null);
        this.feelsLikeTemperature = new Temperature(null);
        this.dayTemperature = new Temperature(null);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(describeContents());
        // PartOfDayInfoCreator checks this version and returns null for any other value.
        parcel.writeInt(2);
        parcel.writeString(this.partName);

        // Flag 1 is followed by the value and flag 0 by nothing. A null field therefore reads back
        // as the default Temperature with value -273, not as null.
        parcel.writeInt(this.temperature == null ? 0 : 1);
        if (this.temperature != null) {
            parcel.writeInt(this.temperature.value);
        }

        parcel.writeInt(this.feelsLikeTemperature == null ? 0 : 1);
        if (this.feelsLikeTemperature != null) {
            parcel.writeInt(this.feelsLikeTemperature.value);
        }
        parcel.writeInt(this.dayTemperature == null ? 0 : 1);
        if (this.dayTemperature != null) {
            parcel.writeInt(this.dayTemperature.value);
        }
        parcel.writeString(this.condition);
        parcel.writeInt(this.icon == null ? 0 : 1);
        if (this.icon != null) {
            parcel.writeInt(this.icon.resourceId);
        }

        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        // Integer.MAX_VALUE marks a missing value
        if (this.windSpeed == null) {
            parcel.writeInt(Integer.MAX_VALUE);
        } else {
            // A real reading of Integer.MAX_VALUE cannot be told apart from a missing one and
            // reads back as null.
            parcel.writeInt(this.windSpeed);
        }
        if (this.humidity == null) {
            parcel.writeInt(Integer.MAX_VALUE);
        } else {
            parcel.writeInt(this.humidity);
        }

        // Both icon strings follow flag 1, and Parcel.writeString accepts null for either.
        parcel.writeInt(icons != null ? 1 : 0);
        if (icons != null) {
            parcel.writeString(this.icons.primary);
            parcel.writeString(this.icons.secondary);
        }
    }

    /**
     * Writes a presence boolean, then the UTF text only when present, because writeUTF cannot take
     * null.
     */
    private static void writeNullableString(ObjectOutput output, String str) throws IOException {
        output.writeBoolean(str != null);
        if (str != null) {
            output.writeUTF(str);
        }
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        // The cache format's version 3 is distinct from the parcel's 2. PartOfDayInfoReader
        // returns null for any other value.
        output.writeInt(3);
        writeNullableString(output, this.partName);

        output.writeBoolean(this.temperature != null);
        if (this.temperature != null) {
            output.writeInt(this.temperature.value);
        }

        output.writeBoolean(this.feelsLikeTemperature != null);
        if (this.feelsLikeTemperature != null) {
            output.writeInt(this.feelsLikeTemperature.value);
        }
        output.writeBoolean(this.dayTemperature != null);
        if (this.dayTemperature != null) {
            output.writeInt(this.dayTemperature.value);
        }
        writeNullableString(output, this.condition);
        output.writeBoolean(this.icon != null);
        if (this.icon != null) {
            output.writeInt(this.icon.resourceId);
        }

        writeNullableString(output, this.title);
        writeNullableString(output, this.subtitle);
        // Unlike the parcel, the cache stream gives wind speed and humidity a presence flag, so
        // every int value survives, Integer.MAX_VALUE included.
        output.writeBoolean(this.windSpeed != null);
        if (this.windSpeed != null) {
            output.writeInt(this.windSpeed);
        }
        output.writeBoolean(this.humidity != null);
        if (this.humidity != null) {
            output.writeInt(this.humidity);
        }

        output.writeBoolean(icons != null);
        if (icons != null) {
            writeNullableString(output, this.icons.primary);
            writeNullableString(output, this.icons.secondary);
        }
    }
}
