/*
 * Holds saved view hierarchy states for FlowView columns, one SparseArray per key built from
 * column and row index, and carries them through a Parcel.
 */
package com.yandex.android.websearch.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class FlowView$ContentViewStates implements Parcelable, Cloneable {


    public static final Creator<FlowView$ContentViewStates> CREATOR = new ContentViewStatesCreator();
    public SparseArray<SparseArray<Parcelable>> states;

    protected Object clone() throws CloneNotSupportedException {
        return this.copyStates();
    }

    public FlowView$ContentViewStates() {
        this.states = new SparseArray<SparseArray<Parcelable>>();
    }

    public FlowView$ContentViewStates(Parcel in) {
        this.states = in.readSparseArray(FlowView.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeSparseArray(this.states);
    }

    protected final FlowView$ContentViewStates copyStates() throws CloneNotSupportedException {
        FlowView$ContentViewStates result = (FlowView$ContentViewStates) super.clone();
        // Only the outer map is cloned; the per-view SparseArrays inside it stay shared with the
        // original.
        result.states = this.states.clone();
        return result;
    }

    static int makeKey(int columnIndex, int rowIndex) {
        // Row goes into the top bits and column into the low 24. For example, column 5 and row 2
        // give (2 << 24) | 5 = 33554437. Keys stay distinct while the column is below 16777216.
        int key = rowIndex << 24 | columnIndex;
        return key;
    }

    public final SparseArray<Parcelable> getState(int columnIndex, int rowIndex) {
        // Uses the same encoding as makeKey and returns null when nothing was saved for that pair.
        return this.states.get(rowIndex << 24 | columnIndex);
    }

}
