/*
 * Pairs an Application with a mutable list of lifecycle callbacks. The list starts empty and is a
 * plain ArrayList, so it has no synchronization of its own.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application that ActivityLifecycleRegistrar registers on, and the callbacks registered so far.
 */
final class ActivityCallbackRegistry {
    final Application application;
    final List<Application.ActivityLifecycleCallbacks> registeredCallbacks = new ArrayList<Application.ActivityLifecycleCallbacks>();

    ActivityCallbackRegistry(Application application) {
        this.application = application;
    }
}
