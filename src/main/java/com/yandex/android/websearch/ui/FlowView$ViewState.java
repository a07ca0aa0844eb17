/*
 * Saved instance state of FlowView: the parent's state, the selected column and a snapshot of
 * per-column view states, written to and read from a Parcel in that order.
 */
package com.yandex.android.websearch.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowView$ViewState implements Parcelable {
    public static final Creator<FlowView$ViewState> CREATOR = new ViewStateCreator();
    final Parcelable superState;
    public int selection;
    FlowView$ContentViewStates viewStates;

    public FlowView$ViewState(Parcelable superState) {
        this.superState = superState;
    }

    protected FlowView$ViewState(Parcel in) {
        this.superState = in.readParcelable((ClassLoader) null);
        this.selection = in.readInt();
        this.viewStates = in.readParcelable(FlowView.class.getClassLoader());
    }

    public final void setViewStates(FlowView$ContentViewStates viewStates) {
        // Keeps a copy of the outer map so later additions to the live states do not change this
        // snapshot. A null argument or a failed clone leaves viewStates null.
        if (viewStates != null) {
            try {
                this.viewStates = viewStates.copyStates();
                return;
            } catch (CloneNotSupportedException ignored) {
            }
        }

        this.viewStates = null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, 0);
        out.writeInt(this.selection);
        out.writeParcelable(this.viewStates, 0);
    }
}
