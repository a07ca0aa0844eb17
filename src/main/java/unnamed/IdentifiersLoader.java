/*
 * Fetches identifiers for an IdentityCallback on a background thread. It waits until the
 * controller's identifier provider has been set, then asks that provider asynchronously, and
 * LoaderCallback turns the answer into an IdentityInfo.
 */
package unnamed;

final class IdentifiersLoader implements Runnable {
    final StartupController controller;

    public IdentifiersLoader(StartupController controller, IdentityCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            controller.readyLatch.await();
        } catch (InterruptedException e) {
            callback.onIdentifiersReady(new IdentityInfo());
            return;
        }

        controller.identifierProvider.requestIdentifiers(controller.appContext, new LoaderCallback(this));
    }

    IdentityCallback callback;

}
