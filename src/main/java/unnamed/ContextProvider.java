/*
 * Dagger factory that returns the application context held by a ContextModule, and throws
 * NullPointerException if that context is null.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

public final class ContextProvider implements Factory<Context> {
    private final ContextModule module;

    public final Context get() {
        Context context = this.module.applicationContext;
        if(context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return context;
        }
    }

    private ContextProvider(ContextModule module) {
        // The assert only runs when assertions are enabled; otherwise a null module fails on the
        // first get().
        assert module != null;

        this.module = module;
    }

    public static Factory<Context> create(ContextModule module) {
        return new ContextProvider(module);
    }
}
