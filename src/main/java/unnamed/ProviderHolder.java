/*
 * Holds a publicly assignable HistoryStorage provider field, null until someone sets it.
 */
package unnamed;

import javax.inject.Provider;

public final class ProviderHolder {
    public Provider<HistoryStorage> presenterProvider;
}
