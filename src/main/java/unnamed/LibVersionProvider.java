/*
 * Reads the installed package's versionCode through the application context's PackageManager and
 * turns it into a Version via VersionTools for the Android platform.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ru.yandex.se.log.Platform;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionTools;

public final class LibVersionProvider
{
	public static Version getLibVersion(final Context context)
	{
		Version result;

		final Context applicationContext = context.getApplicationContext();
		final PackageManager packageManager = applicationContext.getPackageManager();
		try
		{
			final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			result = VersionTools.decode(Platform.ANDROID, packageInfo.versionCode);
		}
		catch (PackageManager.NameNotFoundException exception)
		{
			YLogger.error("[YLogger:LibVersionProvider]", exception);
			// If the package lookup fails, the error is logged and a Version with every number set
			// to -1 is returned instead of throwing.
			result = new Version(-1, -1, -1, -1, null);
		}

		return result;
	}

}
