/*
 * Holds the application context used by the factories and lazily fetches the StubFeature instance
 * with double-checked locking.
 */
package unnamed;

import android.content.Context;

public final class AppModule2 {
    private volatile StubFeature stubFeature;

    Context context;

    public AppModule2(final Context context) {
        // Keeps the application context rather than the passed one, so no activity is held by the
        // module.
        this.context = context.getApplicationContext();
    }

    final StubFeature getStubFeature() {
        // The volatile field and the second check inside the lock stop two threads from both
        // calling getInstance once it has returned non-null.
        if (stubFeature == null) {
            synchronized (this) {
                if (stubFeature == null) {
                    stubFeature = StubFeature.getInstance();
                }
            }
        }
        return stubFeature;
    }
}
