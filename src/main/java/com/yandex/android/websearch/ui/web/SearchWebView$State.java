/*
 * Holds what a search web view saves across a restart and writes it to a Parcel after the base
 * view state. CREATOR rebuilds it by reading the same fields back in the same order. Headers come
 * back only when non-empty, so an empty map is restored as null.
 */
package com.yandex.android.websearch.ui.web;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

class SearchWebView$State extends View.BaseSavedState {

    public static final Parcelable.Creator<SearchWebView$State> CREATOR = new Parcelable.Creator<SearchWebView$State>() {
        @Override
        public final SearchWebView$State createFromParcel(Parcel source) {
            return new SearchWebView$State(source);
        }

        @Override
        public final SearchWebView$State[] newArray(int size) {
            return new SearchWebView$State[size];
        }
    };

    String contentData;
    String contentUrl;
    /**
     * The web view's hash code at save time; on restore it is compared with the current web view's
     * hash to decide whether loaded still holds.
     */
    int webViewHashCode;
    boolean loaded;
    Map<String, String> headers;
    SearchWebView$State(Parcelable superState) {
        super(superState);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them (string, string, boolean,
     * int, map); changing one side without the other misreads the parcel.
     */
    private SearchWebView$State(Parcel in) {
        super(in);
        contentData = in.readString();
        contentUrl = in.readString();
        loaded = ParcelCompat.readBoolean(in);
        webViewHashCode = in.readInt();
        Map<String, String> readHeaders = new HashMap<String, String>();
        in.readMap(readHeaders, ClassLoader.getSystemClassLoader());
        // A null map written by writeMap reads back as empty, so null and empty headers both end
        // up as null here.
        if (!readHeaders.isEmpty()) {
            headers = readHeaders;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(contentData);
        out.writeString(contentUrl);
        ParcelCompat.writeBoolean(out, loaded);
        out.writeInt(webViewHashCode);
        out.writeMap(headers);
    }

}
