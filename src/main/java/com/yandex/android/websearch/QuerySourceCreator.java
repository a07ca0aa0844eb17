/*
 * Rebuilds a QuerySource from a parcel by comparing the written string against each constant's
 * value in declaration order.
 */
package com.yandex.android.websearch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

final class QuerySourceCreator implements Parcelable.Creator<QuerySource> {
    QuerySourceCreator() {
    }

    @Override
    public final QuerySource createFromParcel(Parcel source) {
        final String value = source.readString();
        QuerySource result = null;
        for (final QuerySource qs : QuerySource.values()) {
            if (TextUtils.equals(value, qs.value)) {
                result = qs;
                break;
            }
        }
        // Null or unrecognised strings fall back to External. For example, "type_part" yields
        // TypePart, while "foo" yields External.
        if (result == null) {
            result = QuerySource.External;
        }
        return result;
    }

    @Override
    public final QuerySource[] newArray(int size) {
        return new QuerySource[size];
    }
}
