/*
 * Holds an error message and optional details, serialized two ways: as an Android Parcel through
 * CREATOR and writeToParcel, and as an object stream through READER and writeExternal for the
 * cache. Each format writes a leading int, then message, then details, and each reader consumes
 * that int first, so the field order must match on both sides.
 */
package ru.yandex.common.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.yandex.common.cache.Cacheable;

public class ErrorResponse implements Parcelable, Cacheable {

	public static final Parcelable.Creator<ErrorResponse> CREATOR = new Parcelable.Creator() {
		public final Object createFromParcel(Parcel in) {
			in.readInt(); // value written by describeContents()
			ErrorResponse er = new ErrorResponse(in.readString());
			er.details = in.readString();

			return er;
		}

		public final Object[] newArray(int size) {
			return new ErrorResponse[size];
		}
	};

	public static final Cacheable.Reader<ErrorResponse> READER = new Reader<ErrorResponse>() {
		public final ErrorResponse readExternal(ObjectInput in) throws IOException {
			// Any stored version other than 1 yields null instead of a half-read object.
			if (in.readInt() != 1) {
				return null;
			}

			ErrorResponse er = new ErrorResponse(in.readUTF());
			er.details = in.readUTF();

			return er;
		}
	};

	private static final int VERSION = 1;
	String message;
	String details;

	public ErrorResponse(String message) {
		this.message = message;
		this.details = "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(describeContents());
		out.writeString(message);
		out.writeString(details);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(VERSION);
		out.writeUTF(message);
		out.writeUTF(details);
	}
}
