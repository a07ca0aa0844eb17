/*
 * Builds one ScopedUiEvent with random contents. generate wraps a random UserId and Application in
 * a UiSource and gives it to the builder. It then sets a random time context, a tag carrying a
 * second, independent version with an experimental flag and priority, a random sequence number and
 * a ScopeType, and calls build. The class has no fields, so each call is self-contained.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.ScopedUiEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ScopedUiEventGenerator {
	/**
	 * Each nested value is built inside its own brace block, which lets later blocks declare
	 * locals like major, build and versionTag again.
	 */
	public static BaseEvent generate() {
		ScopedUiEvent.Builder builder = new ScopedUiEvent.Builder();
		UiSource source;
		Application application;
		UserId userId;
		{
			// randomType receives each identifier's class object and returns a random value of
			// that type.
			UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
			YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
			PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
			DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
			FlashId flashId = GeneratorUtils.randomType(FlashId.class);
			PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
			userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
		}
		{
			// The application id comes from randomString; the version numbers and meta use
			// randomPositiveInt.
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
		// The user and application are wrapped in a UiSource, the source type this builder is
		// given.
		source = new UiSource(userId, application);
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
			// The tag's Version is drawn separately from the application version above.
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
			// Priority wraps a value from randomInt, not randomPositiveInt.
			EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
			eventTagType = new EventTagType(version, experimental, eventPriority);
		}
		builder.tags(eventTagType);
		// The sequence number is a random long unrelated to the timestamp.
		builder.sequenceNumber(GeneratorUtils.randomLong());
		builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
		BaseEvent event = builder.build();
		return event;
	}
}
