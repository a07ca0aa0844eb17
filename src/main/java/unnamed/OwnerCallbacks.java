/*
 * Gives the view its owner's scroll tracker, dismiss handler and resumed state.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface OwnerCallbacks {
    @Nullable
    ScrollTracker getScrollTracker();
    @Nullable
    AnalyticsSink getDismissHandler();
    boolean isResumed();
}
