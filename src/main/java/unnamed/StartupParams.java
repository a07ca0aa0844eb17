/*
 * Wraps a StartupRequest built from the built-in uuid and fills its parameter groups with the app
 * version, a null clid and the Android id.
 */
package unnamed;

import ru.yandex.common.startup.StartupRequest;

public final class StartupParams
{
	public StartupRequest request;

	public StartupParams(final String builtInUuid, final String appVersion, final String androidId)
	{
		super();

		request = new StartupRequest(builtInUuid, (byte) 0);
		StartupRequest.appVersionParams(request).put("app_version", appVersion);
		StartupRequest.clidParams(request).put("clid", null);
		StartupRequest.deviceIdParams(request).put("android_id", androidId);
	}
}
