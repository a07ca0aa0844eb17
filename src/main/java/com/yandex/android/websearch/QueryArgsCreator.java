/*
 * Parcelable creator for QueryArgs: createFromParcel hands the parcel to the package-visible
 * QueryArgs constructor, and newArray allocates typed arrays.
 */
package com.yandex.android.websearch;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryArgsCreator implements Parcelable.Creator<QueryArgs> {
    QueryArgsCreator() {
    }

    @Override
    public final QueryArgs createFromParcel(Parcel in) {
        return new QueryArgs(in, (byte) 0);
    }

    @Override
    public final QueryArgs[] newArray(int size) {
        return new QueryArgs[size];
    }
}
