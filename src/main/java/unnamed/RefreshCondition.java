package unnamed;

/**
 * Adapts the controller to Refreshable: check reports staleness and refresh runs a non-forced
 * refresh.
 */
final class RefreshCondition implements Refreshable {

    RefreshCondition(StartupController controller) {
        this.controller = controller;
    }

    @Override
    public Object check() {
        return Boolean.valueOf(controller.isStale(false));
    }

    @Override
    public Object refresh() {
        controller.refresh(false);
        return Boolean.valueOf(true);
    }

    final StartupController controller;
}
