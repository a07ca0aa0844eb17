/*
 * Holds the Context that UrlCheckerModuleFactory passes to each ContextUrlChecker it builds.
 */
package unnamed;

import android.content.Context;

public final class UrlCheckerModule {
    final Context context;

    public UrlCheckerModule(Context context) {
        this.context = context;
    }
}
