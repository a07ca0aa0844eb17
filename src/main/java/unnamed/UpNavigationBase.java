/*
 * Passes each up-navigation call straight through to NavUtils, so the parent activity comes from
 * the activity's manifest entry. getParentActivityName builds the component from the
 * ActivityInfo's package name and class name.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;

/**
 * Up navigation through the support library's NavUtils, which reads the parent named in the
 * manifest.
 */
class UpNavigationBase {
    public Intent getParentActivityIntent(Activity activity) {
        return NavUtils.getParentActivityIntent(activity);
    }

    public boolean shouldUpRecreateTask(Activity activity, Intent intent) {
        return NavUtils.shouldUpRecreateTask(activity, intent);
    }

    public void navigateUpTo(Activity activity, Intent intent) {
        NavUtils.navigateUpTo(activity, intent);
    }

    public String getParentActivityName(Context context, ActivityInfo info) {
        try {
            return NavUtils.getParentActivityName(context, new ComponentName(info.packageName, info.name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
