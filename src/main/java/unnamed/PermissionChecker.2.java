package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashSet;

/**
 * Answers permission questions for this package through the PackageManager.
 */
public final class PermissionChecker
{
	/**
	 * Every permission here must be granted for hasAllPermissions to return true.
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
			// Once a check fails, the && stops further PackageManager calls.
			hasPermissions = hasPermissions && packageManager.checkPermission(permission,
					context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		}
		return hasPermissions;
	}

	public static boolean hasWifiPermission(final Context context)
	{
		final PackageManager packageManager = context.getPackageManager();
		final boolean hasNetworkPermission = packageManager.checkPermission(
				"android.permission.ACCESS_WIFI_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		return hasNetworkPermission;
	}

	/**
	 * Checks ACCESS_NETWORK_STATE, which isOnline requires before it queries ConnectivityManager.
	 */
	public static boolean hasNetworkPermission(final Context context)
	{
		final PackageManager packageManager = context.getPackageManager();
		final boolean hasNetworkPermission = packageManager.checkPermission(
				"android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		return hasNetworkPermission;
	}
}
