/*
 * Wraps one StartupConfig and creates its UpdateInfo on first access, so update fields can be set
 * without null checks.
 */
package unnamed;

public final class StartupConfigHolder {
    final StartupConfig config = new StartupConfig();

    final UpdateInfo getUpdateInfo() {
        if (this.config.updateInfo == null) {
            this.config.updateInfo = new UpdateInfo();
        }

        return this.config.updateInfo;
    }
}
