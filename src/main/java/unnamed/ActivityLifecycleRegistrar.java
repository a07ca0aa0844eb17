/*
 * Registers AnalyticsListener instances as activity lifecycle callbacks on the application and
 * records each registration in an ActivityCallbackRegistry. registerListener returns false when no
 * registry was created or the registry holds no application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class ActivityLifecycleRegistrar {
    private final Application application;
    public ActivityCallbackRegistry callbacks;

    public ActivityLifecycleRegistrar(Context context) {
        application = (Application) context.getApplicationContext();
        // Application.registerActivityLifecycleCallbacks exists only from API 14, so below that
        // callbacks stays null and every registration returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            callbacks = new ActivityCallbackRegistry(this.application);
        }
    }

    public final boolean registerListener(AnalyticsListener activityListener) {
        if (this.callbacks != null) {
            ActivityCallbackRegistry registry = this.callbacks;
            boolean registered;
            if (registry.application != null) {
                // Each call registers a fresh callbacks object, so registering one listener twice
                // adds two entries.
                ActivityListenerCallbacks lifecycleCallbacks = new ActivityListenerCallbacks(registry, activityListener);
                registry.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                registry.registeredCallbacks.add(lifecycleCallbacks);
                registered = true;
            } else {
                registered = false;
            }
            if (registered) {
                return true;
            }
        }
        return false;
    }
}
