/*
 * Runs one non-forced controller refresh on whichever thread executes it. The constructor fixes
 * forceRefresh to false.
 */
package unnamed;

final class RefreshTask implements Runnable {
    final StartupController controller;

    @Override
    public void run() {
        controller.refresh(forceRefresh);
    }

    RefreshTask(StartupController controller) {
        this.controller = controller;
        forceRefresh = false;
    }

    private final boolean forceRefresh;

}
