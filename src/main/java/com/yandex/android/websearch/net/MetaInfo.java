/*
 * Gathers the meta part of a search reply and carries it across a Parcel. The public constructor
 * leaves currentUrl and suggests null, so callers set them afterwards on the fields. writeToParcel
 * and the Parcel constructor must list the fields in the same order. The two page lists go through
 * writePages and readPages, which put an int marker before each list so that a null list comes
 * back null rather than empty. getPages keeps a null list from reaching callers.
 */
package com.yandex.android.websearch.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The meta part of a search reply: what the server understood of the query, the layout, the result
 * pages (and the pages the user may switch on), the domain and the request time.
 */
public class MetaInfo implements Parcelable {
    public static final Creator<MetaInfo> CREATOR = new Creator<MetaInfo>() {
        @Override
        public MetaInfo createFromParcel(Parcel in) {
            return new MetaInfo(in);
        }

        @Override
        public MetaInfo[] newArray(int size) {
            return new MetaInfo[size];
        }
    };

    public final MetaInfo$QueryInfo queryInfo;
    public final MetaInfo$WebViewProperty[] properties;
    public final String viewType;
    public List<MetaInfo$Page> pages;
    public List<MetaInfo$Page> inactivePages;
    public final String tld;
    public final long requestTimestamp;
    public final String requestId;
    /** The address the results stand for, and the texts suggested for the query; null when the reply has none. */
    public String currentUrl;
    public List<String> suggests;

    public MetaInfo(MetaInfo$QueryInfo queryInfo, MetaInfo$WebViewProperty[] properties, String viewType,
                    List<MetaInfo$Page> pages, List<MetaInfo$Page> inactivePages, String tld,
                    long requestTimestamp, String requestId) {
        this.queryInfo = queryInfo;
        this.properties = properties;
        this.viewType = viewType;
        this.pages = pages;
        this.inactivePages = inactivePages;
        this.tld = tld;
        this.requestTimestamp = requestTimestamp;
        this.requestId = requestId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including currentUrl and
     * suggests, which the public constructor does not take.
     */
    protected MetaInfo(Parcel in) {
        this.queryInfo = in.readParcelable(MetaInfo$QueryInfo.class.getClassLoader());
        this.properties = in.createTypedArray(MetaInfo$WebViewProperty.CREATOR);
        this.viewType = in.readString();
        this.pages = readPages(in);
        this.inactivePages = readPages(in);
        this.tld = in.readString();
        this.requestTimestamp = in.readLong();
        this.requestId = in.readString();
        this.currentUrl = in.readString();
        this.suggests = in.createStringArrayList();
    }

    /**
     * A marker of 0 means a null list was written; any other value is followed by the typed list.
     */
    private static List<MetaInfo$Page> readPages(Parcel in) {
        return in.readInt() == 0 ? null : in.createTypedArrayList(MetaInfo$Page.CREATOR);
    }

    private static void writePages(Parcel dest, List<MetaInfo$Page> pages) {
        // The marker is written even for an empty list, so an empty list reads back empty and only
        // null reads back as null.
        dest.writeInt(pages == null ? 0 : 1);
        if (pages != null) {
            dest.writeTypedList(pages);
        }
    }

    /** The active pages, never null. */
    public final List<MetaInfo$Page> getPages() {
        // A fresh empty list is returned each time pages is null, so items added to that list are
        // lost and pages stays null.
        return pages == null ? new ArrayList<MetaInfo$Page>() : pages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(queryInfo, 0);
        // writeTypedArray accepts a null properties array, and createTypedArray in the Parcel
        // constructor reads it back as null.
        dest.writeTypedArray(properties, 0);
        dest.writeString(viewType);
        writePages(dest, pages);
        writePages(dest, inactivePages);
        dest.writeString(tld);
        dest.writeLong(requestTimestamp);
        dest.writeString(requestId);
        // Written after requestId and read at the same point in the Parcel constructor; a new
        // field must go at the same position in both.
        dest.writeString(currentUrl);
        dest.writeStringList(suggests);
    }
}
