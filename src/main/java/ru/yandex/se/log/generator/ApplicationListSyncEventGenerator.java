/*
 * Builds one ApplicationListSyncEvent per call of generate and returns it as a BaseEvent. It sets
 * a SysSource with six user ids, a time context, tags, a sequence number and an Application. It
 * sets the same fields as ApplicationListSyncEvent2Generator except the install and last-update
 * times. Version parts are drawn once for the tags and drawn again, into the same locals, for the
 * application.
 */
package ru.yandex.se.log.generator;

import static ru.yandex.se.log.generator.GeneratorUtils.randomBoolean;
import static ru.yandex.se.log.generator.GeneratorUtils.randomEnum;
import static ru.yandex.se.log.generator.GeneratorUtils.randomInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomLong;
import static ru.yandex.se.log.generator.GeneratorUtils.randomPositiveInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomString;
import static ru.yandex.se.log.generator.GeneratorUtils.randomType;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent;
import ru.yandex.se.log.ApplicationListSyncEvent$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationListSyncEventGenerator
{
	public static BaseEvent generate()
	{
		ApplicationListSyncEvent$Builder builder = new ApplicationListSyncEvent$Builder();

		UniversalUserId uuId = randomType(UniversalUserId.class);
		YandexUserId yandexUserId = randomType(YandexUserId.class);
		PlatformId platformId = randomType(PlatformId.class);
		DeviceId deviceId = randomType(DeviceId.class);
		FlashId flashId = randomType(FlashId.class);
		PlatformId2 platformId2 = randomType(PlatformId2.class);
		// Each id argument has its own type, so a misplaced one is a compile error rather than a
		// wrong value.
		UserId userId = new UserId(uuId, yandexUserId, platformId, deviceId, flashId, platformId2);
		SysSource source = new SysSource(userId);
		builder.source(source);

		// The event time and the zone come from separate draws; the zone string is not checked
		// here against any list of zone names.
		Timestamp eventTimestamp = new Timestamp(randomLong());
		TimeZone timeZone = new TimeZone(randomString());
		TimeContext timeContext = new TimeContext(eventTimestamp, timeZone);
		builder.timeContext(timeContext);

		int versionMajor = randomPositiveInt();
		int versionMinor = randomPositiveInt();
		int versionPatch = randomPositiveInt();
		int versionBuild = randomPositiveInt();
		VersionMeta versionTagMeta = randomEnum(VersionMeta.class);
		int numberTag = randomPositiveInt();
		VersionTag tagsVersionTag = new VersionTag(versionTagMeta, numberTag);
		// Major, minor, patch and build are all ints passed by position, so only this call keeps
		// their order.
		Version tagsVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, tagsVersionTag);
		boolean needDecrypt = randomBoolean();
		EventPriority eventPriority = new EventPriority(randomInt());
		EventTagType tags = new EventTagType(tagsVersion, needDecrypt, eventPriority);
		builder.tags(tags);

		builder.sequenceNumber(randomLong());

		String appName = randomString();
		// Reassigning before the second Version gives the application new values; without it the
		// application would repeat the tags version, so a build of 42 would appear in both.
		versionMajor = randomPositiveInt();
		versionMinor = randomPositiveInt();
		versionPatch = randomPositiveInt();
		versionBuild = randomPositiveInt();
		versionTagMeta = randomEnum(VersionMeta.class);
		numberTag = randomPositiveInt();
		VersionTag appVersionTag = new VersionTag(versionTagMeta, numberTag);
		Version appVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, appVersionTag);
		ApplicationType appType = randomEnum(ApplicationType.class);
		Application application = new Application(appName, appVersion, appType);
		// Because the SysSource carries no Application, this field holds the event's only
		// application data.
		builder.application(application);

		return builder.build();
	}
}
