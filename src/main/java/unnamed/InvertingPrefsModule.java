/*
 * Makes PrefsModule share an InvertedSettings instead of a plain SearchPreferences. It uses the
 * same unlocked check and then a locked re-check, so each provide method returns that one
 * InvertedSettings.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class InvertingPrefsModule extends PrefsModule {
    @Override
    protected final SearchPreferences getOrCreateInstance(Context context, CallFactory callFactory, StubFeature stubFeature, ExecutorService executorService) {
        if (this.instance != null) {
            return this.instance;
        }
        synchronized (this) {
            if (this.instance == null) {
                this.instance = new InvertedSettings(context, callFactory, stubFeature, executorService);
            }
        }
        return this.instance;
    }
}
