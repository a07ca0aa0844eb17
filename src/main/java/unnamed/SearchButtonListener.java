package unnamed;

import android.view.View;

/**
 * The search button starts a new search: the parent, which must implement TabsHost, empties the
 * query and shows the history.
 */
final class SearchButtonListener implements View.OnClickListener {
  final SearchTabFragment owner;

  SearchButtonListener(SearchTabFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(final View v) {
    ((TabsHost)owner.getParentFragment()).showHistory();
  }
}
