/*
 * Passes each keyboard-hidden event on to the owning fragment's pending-back handling.
 */
package unnamed;

final class BackListener implements KeyboardHiddenListener {
  final SearchTabFragment owner;

  BackListener(SearchTabFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onKeyboardHidden() {
    owner.consumePendingBack();
  }
}
