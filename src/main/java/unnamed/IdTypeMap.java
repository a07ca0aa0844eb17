/*
 * Maps fixed identifier-type names to small integer codes, with a reverse map filled in the same
 * static block so both stay in step.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class IdTypeMap
{
	private static final Map<Integer, String> idToName = new HashMap<Integer, String>();
	private static final Map<String, Integer> nameToId = new HashMap<String, Integer>();
	static
	{
		idToName.put(0, "UNKNOWN");
		nameToId.put("UNKNOWN", 0);

		idToName.put(1, "IMEI");
		nameToId.put("IMEI", 1);

		idToName.put(2, "WIFI_MAC");
		nameToId.put("WIFI_MAC", 2);

		idToName.put(3, "CPU_ID");
		nameToId.put("CPU_ID", 3);

		idToName.put(4, "BT_MAC");
		nameToId.put("BT_MAC", 4);

		idToName.put(5, "SECURE_ID");
		nameToId.put("SECURE_ID", 5);

		idToName.put(6, "BUILD_SERIAL");
		nameToId.put("BUILD_SERIAL", 6);

		idToName.put(7, "WINPHONE_ID");
		nameToId.put("WINPHONE_ID", 7);

		idToName.put(8, "PLATFORM_ID");
		nameToId.put("PLATFORM_ID", 8);
	}

	public static int idOf(final String key)
	{
		int result;
		// Any unlisted name, including null, falls back to 0, the UNKNOWN code; e.g.
		// idOf("WIFI_MAC") is 2 and idOf("MAC") is 0.
		if (nameToId.containsKey(key) == false)
		{
			result = 0;
		}
		else
		{
			result = nameToId.get(key);
		}
		return result;
	}
}
