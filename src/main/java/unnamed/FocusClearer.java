/*
 * When the drawer opens, clears focus from the omnibox and then from whichever activity view
 * currently holds focus.
 */
package unnamed;

import android.view.View;

final class FocusClearer implements DrawerOpenListener {
  final SearchTabFragment owner;

  FocusClearer(SearchTabFragment owner) {
    this.owner = owner;
  }
  @Override
  public final void onOpened() {
    owner.queryController.clearOmniboxFocus();
    final View view = owner.getActivity().getCurrentFocus();
    if (view != null) {
      view.clearFocus();
    }
  }
}
