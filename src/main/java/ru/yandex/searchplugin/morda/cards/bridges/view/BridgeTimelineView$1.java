package ru.yandex.searchplugin.morda.cards.bridges.view;

final class BridgeTimelineView$1
        implements Runnable {

    final BridgeTimelineView view;

    BridgeTimelineView$1(BridgeTimelineView timelineView) {
        super();
        this.view = timelineView;
    }

    @Override
    public final void run() {
        // Each run reschedules itself, so the loop continues until the callbacks are removed.
        view.updateCursor();

        view.invalidate();
        // Reads the interval on every run, so a size change takes effect from the next tick.
        view.handler.postDelayed(this, view.updateInterval);
    }
}
