/*
 * Parcelable creator that rebuilds FlowView$ContentViewStates from a Parcel and allocates typed
 * arrays of it.
 */
package com.yandex.android.websearch.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentViewStatesCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel source) {
        return new FlowView$ContentViewStates(source);
    }

    public final Object[] newArray(int which) {
        return new FlowView$ContentViewStates[which];
    }
}
