/*
 * Up navigation through the platform's Activity methods, falling back to UpNavigationBase when the
 * activity or its manifest entry yields no parent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

final class UpNavigationJellyBean extends UpNavigationBase {
    @Override
    public final Intent getParentActivityIntent(Activity activity) {
        Intent intent = activity.getParentActivityIntent();

        // A null platform intent falls back to the base lookup, while a non-null one is returned
        // unchanged.
        if (intent == null) {
            intent = super.getParentActivityIntent(activity);
        }

        return intent;
    }

    @Override
    public final boolean shouldUpRecreateTask(Activity activity, Intent intent) {
        return activity.shouldUpRecreateTask(intent);
    }

    @Override
    public final void navigateUpTo(Activity activity, Intent intent) {
        activity.navigateUpTo(intent);
    }

    @Override
    public final String getParentActivityName(Context context, ActivityInfo info) {
        String parentActivityName = info.parentActivityName;

        // Same fallback for the name read from ActivityInfo.
        if (parentActivityName == null) {
            parentActivityName = super.getParentActivityName(context, info);
        }

        return parentActivityName;
    }
}
