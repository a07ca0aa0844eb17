/*
 * Assembles a UserId from identifiers stored in KeysDbHelper and substitutes fallbacks where a
 * value is missing or rejected. Each identifier is built in its own block, and a rejected value
 * leaves its slot null, except the platform-id2 slot, which gets a fixed fallback.
 */
package unnamed;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;

public final class UserIdProvider
{
	public static UserId provideUserId()
	{
		UserId result;

		final KeysDbHelper keysDBHelper = KeysDbHelper.getInstance();
		if (keysDBHelper == null)
		{
			YLogger.warn("[YLogger:UserIdProvider]", "provideUserId: KeysDBHelper.getInstance() returned null");
			// Without a KeysDbHelper instance, only a fixed placeholder universal id is set and
			// every other slot is null.
			result = new UserId(new UniversalUserId("bad11111111111111111111111111111"), null, null, null,
					null, null);
		}
		else
		{
			UniversalUserId universalUserId = null;
			final String uuidStr = keysDBHelper.getString("uuid", null);
			if (uuidStr != null)
			{
				universalUserId = new UniversalUserId(uuidStr);
			}

			PlatformId platformId = null;
			{
				String platformIdStr = keysDBHelper.getString("platform_id", null);
				{
					// A missing platform_id falls back to the platformId in LogStorageConfig, or
					// to a literal placeholder when that config has no instance.
					if (platformIdStr == null)
					{
						final LogStorageConfig storageConfig = LogStorageConfig.getInstance();
						if (storageConfig == null)
						{
							platformIdStr = "badbadbad";
						}
						else
						{
							platformIdStr = storageConfig.platformId;
						}
					}
				}

				try
				{
					// If the PlatformId constructor rejects the value with
					// IllegalArgumentException, platformId stays null.
					platformId = new PlatformId(platformIdStr);
				}
				catch (IllegalArgumentException e)
				{
				}
			}

			DeviceId deviceId = null;
			{
				final String deviceIdStr = keysDBHelper.getString("device_id", null);
				if (deviceIdStr != null)
				{
					try
					{
						deviceId = new DeviceId(deviceIdStr);
					}
					catch (IllegalArgumentException e)
					{
					}
				}
			}

			PlatformId2 platformId2 = null;
			{
				try
				{
					// This is the same key that DerivedCipherFactory uses as its cipher key; if
					// the key is rejected, a fixed WIFI_MAC placeholder replaces it.
					platformId2 = new PlatformId2(PlatformKeyHelper.decidePlatformId2Key());
				}
				catch (IllegalArgumentException e)
				{
					platformId2 = new PlatformId2("WIFI_MAC:FA11ED");
				}
			}

			result = new UserId(universalUserId, null, platformId, deviceId, null, platformId2);
		}
		return result;
	}
}
