/*
 * Ties one tab's container and position to a TvTab. Its listener re-runs bindItems on every
 * change, and bindItems hands the tab's visible items back to the owning TvCardBinder.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.List;

final class CardBinding {
  private final int position;
  final ViewGroup container;
  final TvCardBinder binder;
  final TvTabListener callbacks;
  TvTab card;

  CardBinding(final TvCardBinder binder, ViewGroup container, int position) {
    this.binder = binder;
    callbacks =
        new TvTabListener() {
          @Override
          public final void onChanged() {
            bindItems();
          }
        };
    this.container = container;
    this.position = position;
  }

  /**
   * The card must be set before this runs. TvCardBinder.createTabView sets it before the first
   * call, and recycleTabView nulls it only after removing the listener.
   */
  final void bindItems() {
    List<? extends TvEntry> entries = card.getVisibleItems();
    binder.bindItems(container, card, entries, position);
  }
}
