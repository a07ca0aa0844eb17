/*
 * Parcelable creator for AjaxResponse. It reaches the protected parcel constructor from within the
 * same package and allocates typed arrays.
 */
package com.yandex.android.websearch.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class AjaxResponseCreator implements Parcelable.Creator<AjaxSearchProvider.AjaxResponse> {
    AjaxResponseCreator() {
    }

    @Override
    public final AjaxSearchProvider.AjaxResponse createFromParcel(Parcel in) {
        return new AjaxSearchProvider.AjaxResponse(in);
    }

    @Override
    public final AjaxSearchProvider.AjaxResponse[] newArray(int size) {
        return new AjaxSearchProvider.AjaxResponse[size];
    }
}
