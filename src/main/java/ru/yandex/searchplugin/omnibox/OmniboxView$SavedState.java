/*
 * Saved view state that adds two booleans, focused and swipeDownEnabled, to the superclass state.
 * Writing stores the superclass state first and then the two flags, and the Parcel constructor
 * reads them back in that same order, so both sides must change together. CREATOR rebuilds
 * instances through that constructor.
 */
package ru.yandex.searchplugin.omnibox;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;
import android.view.View;

public class OmniboxView$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<OmniboxView$SavedState> CREATOR = new SavedStateCreator();
    final boolean focused;
    final boolean swipeDownEnabled;

    public OmniboxView$SavedState(final Parcelable source, final boolean focused, final boolean swipeDownEnabled) {
        super(source);
        this.focused = focused;
        this.swipeDownEnabled = swipeDownEnabled;
    }

    /**
     * Must read in the order writeToParcel wrote: superclass state, focused, then
     * swipeDownEnabled.
     */
    public OmniboxView$SavedState(final Parcel source) {
        super(source);
        focused = ParcelCompat.readBoolean(source);
        swipeDownEnabled = ParcelCompat.readBoolean(source);
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        ParcelCompat.writeBoolean(out, focused);
        ParcelCompat.writeBoolean(out, swipeDownEnabled);
    }

    /**
     * Raw Parcelable.Creator whose methods return Object; the field CREATOR above holds it under
     * the typed interface.
     */
    static final class SavedStateCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new OmniboxView$SavedState(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new OmniboxView$SavedState[size];
        }
    }
}
