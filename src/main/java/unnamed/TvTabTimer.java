/*
 * Timer that TvTab schedules for the start time of its earliest visible entry. Firing clears the
 * tab's timer and cached list, then notifies each listener.
 */
package unnamed;

final class TvTabTimer extends TimerCallback {
    final TvTab tab;

    /*package*/ TvTabTimer(TvTab tab, long update) {
        super(update);
        this.tab = tab;
    }

    @Override
    final void fire(long now) {
        new StringBuilder("TvTabData: on time callback, tab=").append(tab.source.getTitle()).append(", now=")
                .append(now).append(", expecting ").append(time);
        tab.timer = null;
        // Clearing the cache before notifying gives listeners that read getVisibleItems a
        // recomputed list, which may schedule the next timer.
        tab.visibleCache = null;
        new StringBuilder("TvTabData:  calling listeners: ").append(tab.visibleItems.size());
        for (final TvTabListener listener : tab.visibleItems) {
            listener.onChanged();
        }
    }
}
