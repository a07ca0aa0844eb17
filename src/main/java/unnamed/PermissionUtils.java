/*
 * Static helpers over PermissionChecker and the search component's PermissionManager.
 * checkPermissions sorts a set of permissions into one of four LocationState values.
 * requestPermissions asks for them, first showing an explanation dialog when hasAnyPermission is
 * true. Both short-circuit when hasPermissions holds for the whole set: checkPermissions answers
 * GRANTED and requestPermissions does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import ru.yandex.searchplugin.R;

public final class PermissionUtils
{
  /**
   * Returns GRANTED, RATIONALE_NEEDED, PERMANENTLY_DENIED or NOT_REQUESTED.
   */
  public static int checkPermissions(Activity paramActivity, String[] paramArrayOfString)
  {
    int denied = 0;
    int i;
    if (PermissionChecker.hasPermissions(paramActivity, paramArrayOfString))
      i = LocationState.GRANTED;
    else
    {
      // No rationale plus a recorded DENIED status is taken as a permanent denial; no record means
      // it was never requested.
      if (!PermissionChecker.hasAnyPermission(paramActivity, paramArrayOfString))
      {
        // Reached only when neither hasPermissions nor hasAnyPermission holds; the manager's
        // recorded statuses then decide between the two remaining answers.
        PermissionManager localPermissionManager = SearchComponents.getSearchComponent(paramActivity).getPermissionManager();
        for (String permission : paramArrayOfString)
        {
          // One DENIED record is enough. For {A, B} with B recorded DENIED, the loop stops at B
          // and the result is PERMANENTLY_DENIED; with no DENIED record the result is
          // NOT_REQUESTED.
          if (localPermissionManager.getPermissionStatus(permission) == PermissionStatus.DENIED)
          {
            denied = 1;
            break;
          }
        }
        return denied != 0 ? LocationState.PERMANENTLY_DENIED : LocationState.NOT_REQUESTED;
      }
      // Some permission is missing, but hasAnyPermission is true.
      i = LocationState.RATIONALE_NEEDED;
    }
    return i;
  }

  /**
   * The result arrives in the activity's onRequestPermissionsResult. Choosing the negative button
   * makes no request at all, since it has no listener and only closes the dialog.
   */
  public static void requestPermissions(final Activity paramActivity, final String[] paramArrayOfString)
  {
    // Does nothing when every permission is already held; request code 60 is used with and without
    // the explanation dialog.
    if (!PermissionChecker.hasPermissions(paramActivity.getApplicationContext(), paramArrayOfString))
      if (PermissionChecker.hasAnyPermission(paramActivity, paramArrayOfString))
        new AlertDialog.Builder(paramActivity).setMessage(R.string.permission_explanation).setPositiveButton(R.string.permission_grant, new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
          {
            ActivityCompat.requestPermissions(paramActivity, paramArrayOfString, 60);
          }
        }).setNegativeButton(R.string.preferences_account_dialog_negative, null).create().show();
      else
        ActivityCompat.requestPermissions(paramActivity, paramArrayOfString, 60);
  }
}
