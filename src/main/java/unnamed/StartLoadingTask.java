/*
 * Runs on the UI thread, posted by ScheduledRefreshTask, and asks the fragment's cardsLoadListener
 * to reload the cards.
 */
package unnamed;

final class StartLoadingTask implements Runnable {
    private final MordaFragmentFactory fragment;

    private StartLoadingTask(final MordaFragmentFactory fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final MordaFragmentFactory fragment) {
        return new StartLoadingTask(fragment);
    }

    @Override
    public final void run() {
        fragment.cardsLoadListener.refresh();
    }
}
