/*
 * Holds the application context, taken once from the given context, for the factories that use
 * this module.
 */
package unnamed;

import android.content.Context;

/**
 * Module shell: its provider bodies are inlined into the factories that take it; keeps the
 * application context.
 */
public final class ServicesModule {
    final Context context;

    public ServicesModule(Context context) {
        this.context = context.getApplicationContext();
    }
}
