/*
 * Builds one ScreenStateChangedEvent with random contents. Its source is a DeviceSource made from
 * a random UserId and a random Platform constant, with no application description. generate then
 * sets a random time context, a tag with its own version, experimental flag and priority, a
 * sequence number and a ScreenStateType, and calls build.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScreenStateChangedEvent;
import ru.yandex.se.log.ScreenStateChangedEvent$Builder;
import ru.yandex.se.log.ScreenStateType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ScreenStateChangedEventGenerator {
	/**
	 * Brace blocks confine each step's locals, so building the tag's version does not collide with
	 * names used for the user identity.
	 */
	public static BaseEvent generate() {
		ScreenStateChangedEvent$Builder builder = new ScreenStateChangedEvent$Builder();
		DeviceSource source;
		Platform platform;
		UserId userId;
		{
			// Each of the six identifier parts is produced by randomType from its class object.
			UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
			YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
			PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
			DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
			FlashId flashId = GeneratorUtils.randomType(FlashId.class);
			PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
			userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
		}
		// The device source needs only a Platform enum constant alongside the user, in place of an
		// Application.
		platform = GeneratorUtils.randomEnum(Platform.class);
		source = new DeviceSource(userId, platform);
		builder.source(source);
		TimeContext timeContext;
		{
			// The timestamp and the zone name are independent random values.
			Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
			TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
			timeContext = new TimeContext(timestamp, timeZone);
		}
		builder.timeContext(timeContext);
		EventTagType eventTagType;
		{
			Version version;
			{
				// Version numbers and meta come from randomPositiveInt, while the priority below
				// uses randomInt.
				int major = GeneratorUtils.randomPositiveInt();
				int minor = GeneratorUtils.randomPositiveInt();
				int bugfix = GeneratorUtils.randomPositiveInt();
				int build = GeneratorUtils.randomPositiveInt();
				VersionTag versionTag;
				{
					VersionMeta meta1 = GeneratorUtils.randomEnum(VersionMeta.class);
					int meta2 = GeneratorUtils.randomPositiveInt();
					versionTag = new VersionTag(meta1, meta2);
					
				}
				version = new Version(major, minor, bugfix, build, versionTag);
			}
			boolean experimental = GeneratorUtils.randomBoolean();
			EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
			eventTagType = new EventTagType(version, experimental, eventPriority);
		}
		builder.tags(eventTagType);
		builder.sequenceNumber(GeneratorUtils.randomLong());
		// The screen state is one random ScreenStateType constant, set last before build.
		builder.state(GeneratorUtils.randomEnum(ScreenStateType.class));
		BaseEvent event = builder.build();
		return event;
	}
}
