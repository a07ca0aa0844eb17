/*
 * Holds one name/value pair for the result web views and moves it through a Parcel as two strings,
 * name first.
 */
package com.yandex.android.websearch.net;

import android.os.Parcel;
import android.os.Parcelable;

/** A name/value setting the reply gives for the result web views. */
public class MetaInfo$WebViewProperty implements Parcelable {
    public static final Creator<MetaInfo$WebViewProperty> CREATOR = new Creator<MetaInfo$WebViewProperty>() {
        @Override
        public MetaInfo$WebViewProperty createFromParcel(Parcel in) {
            // Reads name, then value, matching writeToParcel; either one comes back null if null
            // was written.
            return new MetaInfo$WebViewProperty(in.readString(), in.readString());
        }

        @Override
        public MetaInfo$WebViewProperty[] newArray(int size) {
            return new MetaInfo$WebViewProperty[size];
        }
    };

    public final String name;
    public final String value;

    public MetaInfo$WebViewProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
