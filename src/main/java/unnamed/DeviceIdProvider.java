/*
 * VersionProvider that initializes ClidManager and returns ClidResolver.getClid() as its version;
 * the module is kept but not read.
 */
package unnamed;

final class DeviceIdProvider implements VersionProvider {
    final AppModule2 owner;

    DeviceIdProvider(final AppModule2 appModule2) {
        owner = appModule2;
    }

    @Override
    public final String getVersion() {
        ClidManager.initialize();
        return ClidResolver.getClid();
    }
}
