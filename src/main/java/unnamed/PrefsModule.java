/*
 * Hands out one lazily built SearchPreferences under six interface types. Every provide method
 * funnels into getOrCreateInstance, so once the object is built, all of them return it. Whichever
 * call builds it supplies the constructor arguments; later arguments are ignored. The provide
 * methods are final, leaving getOrCreateInstance as the only hook, which InvertingPrefsModule
 * overrides to build a different subtype.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class PrefsModule {
    /**
     * Volatile so that the unlocked read in getOrCreateInstance sees a fully constructed object;
     * subclasses read and assign it directly.
     */
    protected volatile SearchPreferences instance;

    public final NotificationSettings provideNotificationSettings(Context context, CallFactory callFactory, StubFeature stubFeature, ExecutorService executorService) {
        return getOrCreateInstance(context, callFactory, stubFeature, executorService);
    }

    public final AppPreferences provideAppPreferences(Context context, CallFactory callFactory, StubFeature stubFeature, ExecutorService executorService) {
        return getOrCreateInstance(context, callFactory, stubFeature, executorService);
    }

    public final SyncPreferences provideSyncPreferences(Context context, CallFactory callFactory, StubFeature stubFeature, ExecutorService executorService) {
        return getOrCreateInstance(context, callFactory, stubFeature, executorService);
    }

    public final AccountPreferences provideAccountPreferences(Context context, CallFactory callFactory, StubFeature stubFeature, ExecutorService executorService) {
        return getOrCreateInstance(context, callFactory, stubFeature, executorService);
    }

    public final PermissionManager provideCachePreferences(Context context, CallFactory callFactory, StubFeature stubFeature, ExecutorService executorService) {
        return getOrCreateInstance(context, callFactory, stubFeature, executorService);
    }

    public final PushStatusStore provideNetworkPreferences(Context context, CallFactory callFactory, StubFeature stubFeature, ExecutorService executorService) {
        return getOrCreateInstance(context, callFactory, stubFeature, executorService);
    }

    protected SearchPreferences getOrCreateInstance(Context context, CallFactory CallFactory, StubFeature stubFeature, ExecutorService executorService) {
        if (this.instance != null) {
            return this.instance;
        }
        // The unlocked check serves the common case. Re-checking under the lock stops two threads
        // that both saw null from building two instances.
        synchronized (this) {
            if (this.instance == null) {
                this.instance = new SearchPreferences(context, CallFactory, stubFeature, executorService);
            }
        }
        return this.instance;
    }
}
