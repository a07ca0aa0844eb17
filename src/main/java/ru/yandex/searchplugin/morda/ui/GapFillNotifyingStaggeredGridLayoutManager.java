package ru.yandex.searchplugin.morda.ui;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Runs a callback every time the overridden requestSimpleAnimationsInNextLayout() runs, after the superclass has finished its work.
 */
public class GapFillNotifyingStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private final Runnable gapFillCallback;

    public GapFillNotifyingStaggeredGridLayoutManager(int spanCount, int orientation, Runnable gapFillCallback) {
        super(spanCount, orientation);
        this.gapFillCallback = gapFillCallback;
    }

    // Notifies the callback after the superclass has handled this call.
    @Override
    public final void requestSimpleAnimationsInNextLayout() {
        super.requestSimpleAnimationsInNextLayout();
        this.gapFillCallback.run();
    }
}
