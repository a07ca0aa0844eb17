package ru.yandex.searchplugin.omnibox;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds OmniboxView$SavedState from a parcel and creates typed arrays for it.
 */
final class OmniboxView$SavedState$1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new OmniboxView$SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OmniboxView$SavedState[size];
    }
}
