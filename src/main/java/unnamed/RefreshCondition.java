package unnamed;

/**
 * Adapts the controller to a ResultSupplier: supplying runs a non-forced refresh (blocking when
 * the startup answer is stale) and then reports true; check reports staleness.
 */
final class RefreshCondition implements ResultSupplier<Boolean> {

    RefreshCondition(StartupController controller) {
        this.controller = controller;
    }

    public Boolean check() {
        return Boolean.valueOf(controller.isStale(false));
    }

    public Boolean refresh() {
        controller.refresh(false);
        return Boolean.valueOf(true);
    }

    @Override
    public Boolean supply() {
        return refresh();
    }

    @Override
    public Boolean supplyInterruptibly() {
        return refresh();
    }

    final StartupController controller;
}
