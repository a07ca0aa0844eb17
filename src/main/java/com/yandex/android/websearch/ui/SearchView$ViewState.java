/*
 * Carries a search view's saved state through a Parcel: the base view state plus three nested
 * Parcelables, from the search session, the flow view and the tab strip. The Creator rebuilds an
 * instance by reading the parcel back in the same order that writeToParcel wrote it.
 */
package com.yandex.android.websearch.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.SearchSession;

public class SearchView$ViewState extends View.BaseSavedState {

    final Parcelable controllerState;
    final Parcelable flowViewState;
    final Parcelable flowTabsState;

    public SearchView$ViewState(Parcelable superState, Parcelable controllerState,
                                Parcelable flowViewState, Parcelable flowTabsState) {
        super(superState);
        this.controllerState = controllerState;
        this.flowViewState = flowViewState;
        this.flowTabsState = flowTabsState;
    }

    private SearchView$ViewState(final Parcel source) {
        super(source);

        // Reads follow the write order (flow view, tabs, session), not the constructor's argument
        // order. Changing the order on only one side would hand each part another part's state.
        // Each part is read with the class loader of its own type.
        final ClassLoader loader = FlowView.class.getClassLoader();
        flowViewState = source.readParcelable(loader);
        flowTabsState = source.readParcelable(FlowTabsView.class.getClassLoader());
        controllerState = source.readParcelable(SearchSession.class
                .getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeParcelable(flowViewState, flags);
        out.writeParcelable(flowTabsState, flags);
        out.writeParcelable(controllerState, flags);
    }

    public static final Parcelable.Creator<SearchView$ViewState> CREATOR = new Parcelable.Creator<SearchView$ViewState>() {
        @Override
        public SearchView$ViewState createFromParcel(final Parcel source) {
            return new SearchView$ViewState(source);
        }

        @Override
        public SearchView$ViewState[] newArray(final int size) {
            return new SearchView$ViewState[size];
        }
    };

}
