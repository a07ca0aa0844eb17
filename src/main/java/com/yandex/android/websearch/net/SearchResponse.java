/*
 * Parcelable search result holding meta info, a request UUID and a content string. A static helper
 * maps integer status codes onto two results. The parcel order is meta info, then the request id
 * as text, then content.
 */
package com.yandex.android.websearch.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class SearchResponse implements Parcelable {
    public static final Creator<SearchResponse> CREATOR = new SearchResponseCreator();
    public MetaInfo metaInfo;
    public final UUID requestId;
    /**
     * Not set by the public constructor, so it stays null until assigned.
     */
    public String content;

    public SearchResponse(MetaInfo metaInfo, UUID requestId) {
        this.metaInfo = metaInfo;
        this.requestId = requestId;
    }

    SearchResponse(Parcel in, byte unused) {
        this(in);
    }

    private SearchResponse(Parcel in) {
        this.metaInfo = in.readParcelable(MetaInfo.class.getClassLoader());
        this.requestId = UUID.fromString(in.readString());
        this.content = in.readString();
    }

    /**
     * Codes -11, -2 and -1 map to 8; every other code, e.g. 0 or 200, maps to 1.
     */
    public static int mapStatusCode(int code) {
        int i = 1;
        switch (code) {
            case -11:
            case -2:
            case -1:
                i = 8;
                break;
        }
        return i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.metaInfo, 0);
        // The UUID is written as its string form, and the parcel constructor parses it back with
        // UUID.fromString.
        dest.writeString(this.requestId.toString());
        dest.writeString(this.content);
    }
}
