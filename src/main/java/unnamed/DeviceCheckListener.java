/*
 * FeatureFlags whose answer comes only from the static StubFeature.isActive(); the stored module
 * and StubFeature instance are not read.
 */
package unnamed;

final class DeviceCheckListener implements FeatureFlags {
    final DeviceCheckModule owner;
    final StubFeature stubFeature;

    DeviceCheckListener(final DeviceCheckModule deviceCheckModule, final StubFeature stubFeature) {
        owner = deviceCheckModule;
        this.stubFeature = stubFeature;
    }

    @Override
    public final boolean isEnabled() {
        return StubFeature.isActive();
    }
}
