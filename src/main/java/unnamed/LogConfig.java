/*
 * Keeps static logging settings: a key and path that setLogConfig replaces, and an enabled flag
 * read by isLoggingEnabled.
 */
package unnamed;

public final class LogConfig
{
	private static String logKey = "enable_logging";
	private static String logPath = "yamobile/log";

	public static void setLogConfig(final String key, final String path)
	{
		logKey = key;
		logPath = path;
	}

	private static boolean enabled = false;

	private static boolean debugFlag = false;

	public static boolean isLoggingEnabled()
	{
		// Both branches return enabled, whatever debugFlag holds.
		return debugFlag ? enabled : enabled;
	}

}
