/*
 * Runnable, made through create, that asks the fragment to show the keyboard when the fragment
 * finds it needed.
 */
package unnamed;

final class PostDelayedAction implements Runnable {
  private final SearchTabFragment fragment;

  private PostDelayedAction(SearchTabFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final SearchTabFragment fragment) {
    return new PostDelayedAction(fragment);
  }

  @Override
  public final void run() {
    fragment.showKeyboardIfNeeded();
  }
}
