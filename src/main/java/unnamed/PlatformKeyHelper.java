/*
 * Builds a "<type id>:<value>" key from values in KeysDbHelper; DerivedCipherFactory and
 * UserIdProvider both use it.
 */
package unnamed;

public final class PlatformKeyHelper
{
	public static String decidePlatformId2Key()
	{
		String result;

		final KeysDbHelper keysDBHelper = KeysDbHelper.getInstance();
		String platformId1Str;
		if (keysDBHelper != null)
		{
			platformId1Str = keysDBHelper.getString("platform_id", null);
		}
		else
		{
			YLogger.warn("[YLogger:PlatformKeyHelper]", "decidePlatformId2Key: KeysDBHelper.getInstance() returned null");
			platformId1Str = "unknown";
		}

		String platformId2Str = null;
		if (keysDBHelper != null)
		{
			platformId2Str = keysDBHelper.getString("platform_id2", null);
		}
		// A platform_id2 longer than three characters gets the WIFI_MAC prefix 2; otherwise the
		// prefix is 8 with platform_id, or with "unknown" when there is no KeysDbHelper.
		if (platformId2Str != null && platformId2Str.length() > 3)
		{
			long macAddress2Number = 0;
			try
			{
				if (platformId2Str != null)
				{
					final String macAddress2Str = platformId2Str;

					final String[] strPieces = macAddress2Str.split(":");
					final Byte[] byteNumbers = new Byte[] { 0, 0, 0, 0, 0, 0 };

					for (int i = 0; i < 6; i++)
					{
						// Each of the first six colon-separated pieces is read as hex and narrowed
						// to a signed byte, so "ff" becomes -1 and is added below as a negative
						// value.
						byte byteNumber = Integer.valueOf(Integer.parseInt(strPieces[i], 16)).byteValue();
						byteNumbers[i] = byteNumber;
					}

					for (int i = 0; i < 6; i++)
					{
						macAddress2Number <<= 8;
						macAddress2Number += byteNumbers[i].byteValue();
					}
				}

				// Rotates the value right by 4 within 64 bits: for "00:00:00:00:00:01" the number
				// 1 becomes 2^60, which gives "2:1152921504606846976".
				macAddress2Number = (macAddress2Number << 60 | macAddress2Number >>> 4);

				platformId2Str = String.valueOf(macAddress2Number);
			}
			catch (final NumberFormatException | ArrayIndexOutOfBoundsException e)
			{
				// Keep the raw value when it is not a valid MAC address.
			}

			result = String.valueOf(IdTypeMap.idOf("WIFI_MAC")) + ":" + platformId2Str;
		}
		else
		{
			result = String.valueOf(IdTypeMap.idOf("PLATFORM_ID")) + ":" + platformId1Str;
		}

		return result;
	}
}
