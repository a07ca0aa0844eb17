/*
 * Relays each query focus change to the fragment's orientation handler as a focused flag.
 */
package unnamed;

final class QueryListener implements QueryFocusListener {
  final SearchTabFragment owner;

  QueryListener(SearchTabFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onQueryFocusChanged(final boolean hasFocus) {
    owner.orientationHandler.setFocused(hasFocus);
  }
}
