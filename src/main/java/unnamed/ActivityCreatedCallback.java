/*
 * Lifecycle callback that runs on each activity creation. It asks the application for a menu model
 * without forcing one, so a model is built only if it is absent and the preference mode is 1.
 * Destruction does nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

final class ActivityCreatedCallback extends ActivityCallbacksAdapter {
    final SearchPluginApplication app;

    ActivityCreatedCallback(SearchPluginApplication app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        app.ensureMenuModel(false);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
