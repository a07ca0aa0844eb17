package unnamed;

import android.view.View;

/**
 * Forwards the search button tap to the parent, which must implement TabsHost.
 */
final class SearchButtonListener implements View.OnClickListener {
  final SearchFragment2 owner;

  SearchButtonListener(SearchFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final View v) {
    ((TabsHost)owner.getParentFragment()).onSearchButtonClicked();
  }
}
