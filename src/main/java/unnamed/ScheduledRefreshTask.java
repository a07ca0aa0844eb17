/*
 * Runs on the executor after location permission is granted. It reads cell info off the main
 * thread, then hands StartLoadingTask to the UI thread to reload the cards.
 */
package unnamed;

final class ScheduledRefreshTask implements Runnable {
    private final MordaFragmentFactory fragment;

    private ScheduledRefreshTask(final MordaFragmentFactory fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final MordaFragmentFactory fragment) {
        return new ScheduledRefreshTask(fragment);
    }

    @Override
    public final void run() {
        fragment.locationProvider.getLocation().readCellInfo();

        // Needs the fragment to still have an activity when this runs.
        fragment.getActivity().runOnUiThread(StartLoadingTask.create(fragment));
    }
}
