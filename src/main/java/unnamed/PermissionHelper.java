/*
 * Checks the location permission set against the given activity and returns the resulting integer
 * status.
 */
package unnamed;

import android.app.Activity;

public final class PermissionHelper
{
  public static int checkRequiredPermissions(Activity paramActivity)
  {
    return PermissionUtils.checkPermissions(paramActivity, LocationPermissions.LOCATION_PERMISSIONS);
  }
}
