/*
 * Runtime checks go through ContextCompat and ActivityCompat with string arrays, and they stop at
 * the first entry that decides the answer. Manifest checks use PackageManager.checkPermission
 * against the caller's own package name. requestMissingPermissions checks the whole set first and
 * then requests only the denied entries. getGrantedPermissions filters a request result back down
 * to the granted names. The required set is a static HashSet that is filled once, when the class
 * loads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Answers permission questions: runtime checks and requests, and this package's manifest grants
 * through the PackageManager.
 */
public final class PermissionChecker {
    private static boolean hasPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            String.format("Failure checking permission %s", permission);
            // If the check throws, devices below Android M (API 23) report granted, and M and
            // later report denied.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        String[] candidates = permissions;
        int count = permissions.length;

        for(int index = 0; index < count; ++index) {
            String permission = candidates[index];
            // Returns false at the first denied entry; an empty array gives true.
            if (!hasPermission(context, permission)) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasAnyPermission(Activity activity, String[] permissions) {
        String[] candidates = permissions;
        int count = permissions.length;

        for(int index = 0; index < count; ++index) {
            String permission = candidates[index];
            // Returns true as soon as any entry should show a rationale; an empty array gives
            // false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }

        return false;
    }

    public static void requestMissingPermissions(Activity activity, int requestCode, String[] permissions) {
        // The whole-set check uses the application context, while the per-entry filter below
        // checks against the activity itself.
        Context context = activity.getApplicationContext();
        if (!hasPermissions(context, permissions)) {
            List<String> permissionsToRequest = new ArrayList(permissions.length);
            String[] candidates = permissions;
            int count = permissions.length;

            for(int index = 0; index < count; ++index) {
                String permission = candidates[index];
                if (!hasPermission(activity, permission)) {
                    permissionsToRequest.add(permission);
                }
            }

            // Only the denied subset is requested; the outcome arrives through the activity's
            // permission-result callback, tagged with requestCode.
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), requestCode);
        }

    }

    /**
     * Pairs names and results by index, so grantResults must be at least as long as permissions or
     * an ArrayIndexOutOfBoundsException is thrown. For example, [CAMERA, RECORD_AUDIO] with
     * [GRANTED, DENIED] gives [CAMERA].
     */
    public static List<String> getGrantedPermissions(String[] permissions, int[] grantResults) {
        List<String> permissionsList = new ArrayList(permissions.length);

        for(int i = 0; i < permissions.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permissions[i]);
            }
        }

        return permissionsList;
    }

	/**
	 * Read only by hasAllPermissions; HashSet iteration order varies, but the combined result does
	 * not depend on it.
	 */
	private static final HashSet<String> requiredPermissions = new HashSet<String>();

	static
	{
		requiredPermissions.add("ru.yandex.common.session.SESSION_LOG_BIND");

		requiredPermissions.add("android.permission.INTERNET");
		requiredPermissions.add("android.permission.ACCESS_WIFI_STATE");
		requiredPermissions.add("android.permission.RECEIVE_BOOT_COMPLETED");
	}

	public static boolean hasAllPermissions(final Context context)
	{
		boolean hasPermissions = true;
		final PackageManager packageManager = context.getPackageManager();
		for (final String permission : requiredPermissions)
		{
			// The loop runs over every entry, but once one is denied the && short-circuits, so
			// later checkPermission calls are skipped.
			hasPermissions = hasPermissions && packageManager.checkPermission(permission,
					context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		}
		return hasPermissions;
	}

	/**
	 * Asks PackageManager whether this package holds ACCESS_WIFI_STATE; this is a manifest grant,
	 * not a runtime request.
	 */
	public static boolean hasWifiPermission(final Context context)
	{
		final PackageManager packageManager = context.getPackageManager();
		final boolean hasNetworkPermission = packageManager.checkPermission(
				"android.permission.ACCESS_WIFI_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		return hasNetworkPermission;
	}

	/**
	 * The same manifest check for ACCESS_NETWORK_STATE, the permission that NetworkTypeDetector
	 * and the identifier connectivity check need.
	 */
	public static boolean hasNetworkPermission(final Context context)
	{
		final PackageManager packageManager = context.getPackageManager();
		final boolean hasNetworkPermission = packageManager.checkPermission(
				"android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		return hasNetworkPermission;
	}
}
