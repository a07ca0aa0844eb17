/*
 * Weather result carrying location, current conditions, daily minimum and maximum, a forecast
 * list, sunrise and sunset, and a timestamp. It has two serialized forms: an Android Parcel
 * written by writeToParcel and rebuilt by CREATOR, and a versioned ObjectOutput stream written by
 * writeExternal and read by READER for the cache. Each pair must write and read fields in exactly
 * the same order, and the two formats mark absent values differently.
 */
package ru.yandex.searchlib.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

import ru.yandex.common.cache.CacheProvider;
import ru.yandex.common.cache.Cacheable;
import ru.yandex.common.network.ErrorResponse;
import ru.yandex.searchlib.weather.DayInfo;
import ru.yandex.searchlib.weather.Icon;
import ru.yandex.searchlib.weather.Icon2;
import ru.yandex.searchlib.weather.Temperature;

import unnamed.ApiResult;

public class WeatherResponse extends ApiResult implements Parcelable, Cacheable {
	
	String city;
	String region;
	String country;
	String description;
	String summary;
	Temperature temperature;
    Icon icon;
    Icon2 secondaryIcon;
	String windSpeed;
	String sunrise;
	String sunset;
	String pressure;
	String humidity;
	/**
	 * Boxed so that null can mean no value.
	 */
	Integer minTemperature;
	Integer maxTemperature;
	String date;
	/**
	 * Starts empty and is never replaced by the readers, which append into it.
	 */
	ArrayList<DayInfo> forecast = new ArrayList<DayInfo>();
	long timestamp = 0;

	public WeatherResponse(int code) {
		super(code);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Leading describeContents value, always 0, which createFromParcel reads and discards.
		dest.writeInt(describeContents());
		dest.writeInt(code);
		if (hasError()) {
			dest.writeInt(1);
			dest.writeParcelable(error, 0);
		}
		else
			dest.writeInt(0);
		// Data fields are written only when description is set; otherwise a response with a city
		// but no description comes back with every data field null.
		if (description == null)
			dest.writeInt(0);
		else {
			dest.writeInt(1);
			dest.writeString(city);
			dest.writeString(region);
			dest.writeString(country);
			dest.writeString(description);
			dest.writeString(summary);
			// -273 stands for no temperature, so a real reading of -273 would come back as null.
			if (temperature == null)
				dest.writeInt(-273);
			else
				dest.writeInt(temperature.value);
			// -1 stands for no icon.
			if (icon == null)
				dest.writeInt(-1);
			else
				dest.writeInt(icon.resourceId);
			if (secondaryIcon == null)
				dest.writeInt(0);
			else {
				dest.writeInt(1);
				dest.writeString(secondaryIcon.primary);
				dest.writeString(secondaryIcon.secondary);
			}
			dest.writeString(windSpeed);
			dest.writeString(pressure);
			dest.writeString(humidity);
			// Integer.MAX_VALUE stands for null in both limits and is turned back into null when
			// read.
			if (minTemperature == null)
				dest.writeInt(Integer.MAX_VALUE);
			else
				dest.writeInt(minTemperature);
			if (maxTemperature == null)
				dest.writeInt(Integer.MAX_VALUE);
			else
				dest.writeInt(maxTemperature);
			dest.writeString(date);
			// Forecast is written after date and before sunrise and sunset, not in field order;
			// createFromParcel follows this same order.
			dest.writeTypedList(forecast);
			dest.writeString(sunrise);
			dest.writeString(sunset);
			dest.writeLong(timestamp);
		}
	}

	public static final Parcelable.Creator<WeatherResponse> CREATOR
			= new Parcelable.Creator<WeatherResponse>() {

		public WeatherResponse createFromParcel(Parcel in) {

			in.readInt();//describeContents

            int code = in.readInt();
            WeatherResponse response = new WeatherResponse(code);

			// Each flag read here matches a 0 or 1 int written by writeToParcel in the same
			// position.
			if (in.readInt() != 0)//if hasError
				response.error = in.readParcelable(ErrorResponse.class.getClassLoader());
			if (in.readInt() != 0) {
				response.city = in.readString();
				response.region = in.readString();
				response.country = in.readString();
				response.description = in.readString();
				response.summary = in.readString();
				int temperature = in.readInt();
				if (temperature != -273)//дефолтная температура
					response.temperature = new Temperature(temperature);
				int icon = in.readInt();
				if (icon != -1)
					response.icon = new Icon(icon);
				if (in.readInt() != 0)
					response.secondaryIcon = new Icon2(in.readString(), in.readString());
				response.windSpeed = in.readString();
				response.pressure = in.readString();
				response.humidity = in.readString();
				// Autoboxed first, then reset to null when the MAX_VALUE marker is found.
				response.minTemperature = in.readInt();
				if (response.minTemperature == Integer.MAX_VALUE)
					response.minTemperature = null;
				response.maxTemperature = in.readInt();
				if (response.maxTemperature == Integer.MAX_VALUE)
					response.maxTemperature = null;
				response.date = in.readString();
				// Appends into the existing empty list.
				in.readTypedList(response.forecast, DayInfo.CREATOR);
				response.sunrise = in.readString();
				response.sunset = in.readString();
				response.timestamp = in.readLong();
			}
			return response;
		}

		public WeatherResponse[] newArray(int size) {
			return new WeatherResponse[size];
		}

	};
	
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Format version 4; READER rejects any other number.
        out.writeInt(4);
        out.writeInt(code);
        // The error is written with its own writeExternal and read back through CacheProvider.read
        // with ErrorResponse.READER.
        out.writeBoolean(hasError());
        if (hasError())
            error.writeExternal(out);
        // READER reads the fields that follow only when this flag is true.
        out.writeBoolean(description != null);//if has data at all
        writeNullableString(out, city);
        writeNullableString(out, region);
        writeNullableString(out, country);
        writeNullableString(out, description);
        writeNullableString(out, summary);
        // Unlike the Parcel, absence is a boolean prefix here, so any int value, including -273 or
        // Integer.MAX_VALUE, survives a round trip.
        out.writeBoolean(temperature != null);
        if (temperature != null)
            out.writeInt(temperature.value);
        out.writeBoolean(icon != null);
        if (icon != null)
            out.writeInt(icon.resourceId);
        out.writeBoolean(secondaryIcon != null);
        if (secondaryIcon != null) {
            writeNullableString(out, secondaryIcon.primary);
            writeNullableString(out, secondaryIcon.secondary);
        }
        writeNullableString(out, windSpeed);
        writeNullableString(out, pressure);
        writeNullableString(out, humidity);
        writeNullableInt(out, minTemperature);
        writeNullableInt(out, maxTemperature);
        writeNullableString(out, date);
        out.writeBoolean(forecast != null);
        if (forecast != null) {
            // The count comes first so READER knows how many DayInfo entries to read.
            out.writeInt(forecast.size());
            for (DayInfo dayInfo : forecast)
                dayInfo.writeExternal(out);
        }
        writeNullableString(out, sunrise);
        writeNullableString(out, sunset);
        out.writeLong(timestamp);
    }

    /**
     * Writes a presence boolean, then the value with writeUTF only when present; READER mirrors it
     * with readBoolean ? readUTF : null.
     */
    private static void writeNullableString(ObjectOutput out, String value) throws IOException {
        out.writeBoolean(value != null);
        if (value != null)
            out.writeUTF(value);
    }

    private static void writeNullableInt(ObjectOutput out, Integer value) throws IOException {
        out.writeBoolean(value != null);
        if (value != null)
            out.writeInt(value);
    }

    public static final Cacheable.Reader<WeatherResponse> READER = new Cacheable.Reader<WeatherResponse>() {

        @Override
        public WeatherResponse readExternal(ObjectInput in) throws IOException {
            WeatherResponse response = null;
            int version = in.readInt();
            // For any other version nothing more is read and null is returned, leaving the rest of
            // the stream unread.
            if (version != 4) {
                // Невозможно десириализовать версию, отличную от текущей
            } else {
                response = new WeatherResponse(in.readInt());
                if (in.readBoolean())//if hasError
                    response.error = CacheProvider.read(ErrorResponse.READER, in);
                if (in.readBoolean()) {//if has data at all
                    response.city = in.readBoolean() ? in.readUTF() : null;
                    response.region = in.readBoolean() ? in.readUTF() : null;
                    response.country = in.readBoolean() ? in.readUTF() : null;
                    response.description = in.readBoolean() ? in.readUTF() : null;
                    response.summary = in.readBoolean() ? in.readUTF() : null;
                    if (in.readBoolean())
                        response.temperature = new Temperature(in.readInt());
                    if (in.readBoolean())
                        response.icon = new Icon(in.readInt());
                    if (in.readBoolean()) {
                        response.secondaryIcon = new Icon2(
                                in.readBoolean() ? in.readUTF() : null,
                                in.readBoolean() ? in.readUTF() : null
                        );
                    }
                    response.windSpeed = in.readBoolean() ? in.readUTF() : null;
                    response.pressure = in.readBoolean() ? in.readUTF() : null;
                    response.humidity = in.readBoolean() ? in.readUTF() : null;
                    response.minTemperature = in.readBoolean() ? in.readInt() : null;
                    response.maxTemperature = in.readBoolean() ? in.readInt() : null;
                    response.date = in.readBoolean() ? in.readUTF() : null;
                    if (in.readBoolean()) {
                        // One DayInfo is read per counted entry and appended to the forecast list
                        // created with the response.
                        int forecastSize = in.readInt();
                        for (int i = 0; i < forecastSize; i++)
                            response.forecast.add(CacheProvider.read(DayInfo.READER, in));
                    }
                    response.sunrise = in.readBoolean() ? in.readUTF() : null;
                    response.sunset = in.readBoolean() ? in.readUTF() : null;
                    response.timestamp = in.readLong();
                }
            }
            return response;
        }
    };
}
