/*
 * Parcelable creator that rebuilds FlowView$ViewState from a Parcel and allocates typed arrays of
 * it.
 */
package com.yandex.android.websearch.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class ViewStateCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel source) {
        return new FlowView$ViewState(source);
    }

    public final Object[] newArray(int which) {
        return new FlowView$ViewState[which];
    }
}
