/*
 * Builds one ScopedApplicationEvent with random contents. generate fills a builder in a fixed
 * sequence. First comes an ApplicationSource made from a random UserId and Application, then a
 * time context of random timestamp and zone, then a tag with its own random version, experimental
 * flag and priority. It ends with a random sequence number and a ScopeType constant, then calls
 * build. Nothing is shared between calls, and all randomness comes from GeneratorUtils.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.ScopedApplicationEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ScopedApplicationEventGenerator {
	/**
	 * Nested brace blocks keep helper locals such as major and versionTag private to each step, so
	 * the tag block can reuse those names for a second version.
	 */
	public static BaseEvent generate() {
		ScopedApplicationEvent.Builder builder = new ScopedApplicationEvent.Builder();
		ApplicationSource source;
		Application application;
		UserId userId;
		{
			// Each identifier part comes from randomType, given its class object.
			UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
			YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
			PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
			DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
			FlashId flashId = GeneratorUtils.randomType(FlashId.class);
			PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
			userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
		}
		{
			// The application id is a random string; the four version numbers and the tag's meta
			// value use randomPositiveInt.
			String id = GeneratorUtils.randomString();
			int major = GeneratorUtils.randomPositiveInt();
			int minor = GeneratorUtils.randomPositiveInt();
			int bugfix = GeneratorUtils.randomPositiveInt();
			int build = GeneratorUtils.randomPositiveInt();
			VersionTag versionTag;
			{
				VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
				int meta = GeneratorUtils.randomPositiveInt();
				versionTag = new VersionTag(versionMeta, meta);
			}
			Version version = new Version(major, minor, bugfix, build, versionTag);
			ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
			application = new Application(id, version, applicationType);
		}
		// ApplicationSource combines the user and application built in the two blocks above.
		source = new ApplicationSource(userId, application);
		builder.source(source);
		TimeContext timeContext;
		{
			Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
			TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
			timeContext = new TimeContext(timestamp, timeZone);
		}
		builder.timeContext(timeContext);
		EventTagType eventTagType;
		{
			// This Version is drawn independently of the application version, so the two generally
			// differ within one event.
			Version version;
			{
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
			// Priority uses randomInt rather than randomPositiveInt.
			EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
			eventTagType = new EventTagType(version, experimental, eventPriority);
		}
		builder.tags(eventTagType);
		builder.sequenceNumber(GeneratorUtils.randomLong());
		// The scope is one random ScopeType constant, set after the fields shared with the other
		// generators.
		builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
		BaseEvent event = builder.build();
		return event;
	}
}
