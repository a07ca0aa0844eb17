/*
 * Describes one result tab and carries it across a Parcel. The constructor sets the loading fields
 * from whether a content id is given. With one, the page is served from stored data at baseUrl and
 * requestUrl is null. Without one, requestUrl and contentUrl both take the given URL.
 * writeToParcel writes only the five constructor inputs, choosing the fifth so that
 * createFromParcel, which feeds them back through the same constructor, rebuilds the same fields.
 */
package com.yandex.android.websearch.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One result page (a tab). A page with a content id gets its HTML from the reply's data part of
 * that id, served when its web view asks for the base URL; a page with only a content URL is
 * loaded from there.
 */
public class MetaInfo$Page implements Parcelable {
    /**
     * Reads the five strings in the order writeToParcel writes them; changing the order in one
     * place without the other shifts every field.
     */
    public static final Creator<MetaInfo$Page> CREATOR = new Creator<MetaInfo$Page>() {
        @Override
        public MetaInfo$Page createFromParcel(Parcel in) {
            return new MetaInfo$Page(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public MetaInfo$Page[] newArray(int size) {
            return new MetaInfo$Page[size];
        }
    };

    /** The page id (the vertical). */
    public final String pageId;
    public final String title;
    /** The content id of the data part holding the page, or null. */
    public final String name;
    public final String baseUrl;
    /** The URL to load the page from when the reply holds no data for it. */
    public final String requestUrl;
    /** The key of the stored data part. */
    public final String contentData;
    /** The URL the web view loads to get the stored data part. */
    public final String contentUrl;

    public MetaInfo$Page(String pageId, String title, String contentId, String baseUrl, String contentUrl) {
        this.pageId = pageId;
        this.title = title;
        this.name = contentId;
        this.baseUrl = baseUrl;
        // Example: a null contentId with contentUrl "u" gives requestUrl "u"; any non-null
        // contentId gives null, whatever contentUrl was passed.
        this.requestUrl = contentId == null ? contentUrl : null;
        this.contentData = contentId;
        // With a content id the web view loads baseUrl, so the passed contentUrl is dropped here
        // and never reaches the parcel.
        this.contentUrl = contentId == null ? contentUrl : baseUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageId);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(baseUrl);
        // Without content data this writes requestUrl, which is the original contentUrl. With
        // content data it writes contentUrl, which equals baseUrl, and the constructor ignores the
        // fifth value in that case.
        dest.writeString(contentData == null ? requestUrl : contentUrl);
    }

    @Override
    public String toString() {
        return pageId;
    }
}
