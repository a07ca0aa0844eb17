/*
 * Parcelable creator for SearchResponse that forwards the parcel to the package-visible
 * constructor and allocates typed arrays.
 */
package com.yandex.android.websearch.net;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchResponseCreator implements Parcelable.Creator<SearchResponse> {
    SearchResponseCreator() {
    }

    @Override
    public final SearchResponse createFromParcel(Parcel in) {
        return new SearchResponse(in, (byte) 0);
    }

    @Override
    public final SearchResponse[] newArray(int size) {
        return new SearchResponse[size];
    }
}
