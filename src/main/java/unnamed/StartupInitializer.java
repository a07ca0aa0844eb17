/*
 * Background step queued by the StartupController constructor. It fetches the identifiers provider
 * from the app's search component, stores it on the controller and only then releases readyLatch.
 */
package unnamed;

final class StartupInitializer implements Runnable {
    final StartupController controller;

    @Override
    public void run() {
        controller.identifierProvider = SearchComponents.getSearchComponent(controller.appContext).getIdentifiersProvider();
        // Counting down after the assignment guarantees that threads waiting on the latch see a
        // non-null identifierProvider.
        controller.readyLatch.countDown();
    }

    StartupInitializer(StartupController controller) {
        this.controller = controller;
    }

}
