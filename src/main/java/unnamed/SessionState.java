/*
 * Holds mutable per-session values as public fields; the package-private constructor keeps
 * creation inside the package, where SessionStateHolder makes the shared instance.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;

import ru.yandex.common.startup.StartupRequest;

public final class SessionState
{
	public Context context;

	public String appVersion;

	public String appId;

	public StartupRequest startupRequest;

	public String preferencesName;

	public String uuid;

	private HashSet<Object> listeners = new HashSet<Object>();

	SessionState()
	{
	}
}
