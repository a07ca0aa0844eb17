/*
 * Holds the server's reading of a query and passes it through a Parcel as two strings and a string
 * list, read back in the order they are written.
 */
package com.yandex.android.websearch.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the server made of the query: the text asked, the text it answered for (the query shown),
 * and its flags.
 */
public class MetaInfo$QueryInfo implements Parcelable {
    public static final Creator<MetaInfo$QueryInfo> CREATOR = new Creator<MetaInfo$QueryInfo>() {
        @Override
        public MetaInfo$QueryInfo createFromParcel(Parcel in) {
            // createStringArrayList returns null when a null list was written, so flags can be
            // null after a round trip as well as before.
            return new MetaInfo$QueryInfo(in.readString(), in.readString(), in.createStringArrayList());
        }

        @Override
        public MetaInfo$QueryInfo[] newArray(int size) {
            return new MetaInfo$QueryInfo[size];
        }
    };

    public final String requestText;
    public final String query;
    public final List<String> flags;

    public MetaInfo$QueryInfo(String requestText, String query, List<String> flags) {
        this.requestText = requestText;
        this.query = query;
        // The list is stored as given, not copied, so later changes the caller makes to it show
        // through here.
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestText);
        dest.writeString(query);
        // this.flags is needed because the int parameter named flags hides the field inside this
        // method.
        dest.writeStringList(this.flags);
    }
}
