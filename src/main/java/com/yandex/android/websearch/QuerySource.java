/*
 * Lists where a query came from, with each constant tied to a lowercase wire string that toString
 * returns and writeToParcel writes. Parcels carry only that string, and QuerySourceCreator maps it
 * back to a constant.
 */
package com.yandex.android.websearch;

import android.os.Parcel;
import android.os.Parcelable;

public enum QuerySource implements Parcelable {
    Type("type"),
    Voice("voice"),
    Suggest("suggest"),
    External("external"),
    Misspell("misspell"),
    History("history"),
    Restored("restored"),
    TypePart("type_part"),
    Viewport("viewport"),
    Deeplink("deeplink");

    public static final Creator<QuerySource> CREATOR = new QuerySourceCreator();
    /**
     * Wire string, read directly by QuerySourceCreator, so changing it changes how parcelled
     * values are matched.
     */
    final String value;

    QuerySource(String name) {
        value = name;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }
}
