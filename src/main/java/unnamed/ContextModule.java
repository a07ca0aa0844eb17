/*
 * Keeps the application context of the given Context, not the Context itself, for the dependency
 * factories.
 */
package unnamed;

import android.content.Context;

public final class ContextModule {
    final Context applicationContext;

    public ContextModule(Context context) {
        this.applicationContext = context.getApplicationContext();
    }
}
