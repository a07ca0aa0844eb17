package unnamed;

/**
 * Deferred keyboard request, posted from onViewCreated so it runs after layout.
 */
final class PostDelayedAction implements Runnable {
  private final SearchFragment2 fragment;

  private PostDelayedAction(SearchFragment2 fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final SearchFragment2 fragment) {
    return new PostDelayedAction(fragment);
  }

  @Override
  public final void run() {
    fragment.showKeyboardIfNeeded();
  }
}
