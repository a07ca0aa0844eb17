/*
 * Builds one fully populated ApplicationEvent each time generate is called. It fills the source,
 * time context, tags and sequence number from the GeneratorUtils value helpers and returns the
 * event as a BaseEvent. The class keeps no fields, so each call starts from a new builder and
 * shares nothing with earlier calls through this class. The source pairs a six-part UserId with an
 * Application, and the tags carry a second Version built from fresh draws.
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
import ru.yandex.se.log.ApplicationEvent;
import ru.yandex.se.log.ApplicationEvent$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationEventGenerator
{
	public static BaseEvent generate()
	{
		// A new builder per call keeps one event from inheriting partly set fields of another.
		ApplicationEvent$Builder builder = new ApplicationEvent$Builder();

		UniversalUserId uuId = randomType(UniversalUserId.class);
		YandexUserId yandexUserId = randomType(YandexUserId.class);
		PlatformId platformId = randomType(PlatformId.class);
		DeviceId deviceId = randomType(DeviceId.class);
		FlashId flashId = randomType(FlashId.class);
		PlatformId2 platformId2 = randomType(PlatformId2.class);
		// The six arguments are positional, but each has its own type, so swapping two of them
		// fails to compile rather than mixing up ids.
		UserId userId = new UserId(uuId, yandexUserId, platformId, deviceId, flashId, platformId2);

		String appName = randomString();
		int versionMajor = randomPositiveInt();
		int versionMinor = randomPositiveInt();
		int versionPatch = randomPositiveInt();
		int versionBuild = randomPositiveInt();
		VersionMeta versionTagMeta = randomEnum(VersionMeta.class);
		int numberTag = randomPositiveInt();
		VersionTag appVersionTag = new VersionTag(versionTagMeta, numberTag);
		// The four ints go in the order major, minor, patch, build, and all share one type, so a
		// swap still compiles and silently reorders the version; passing 3, 1, 4, 1 with the first
		// two swapped would make 1 the major.
		Version appVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, appVersionTag);
		ApplicationType appType = randomEnum(ApplicationType.class);
		Application application = new Application(appName, appVersion, appType);
		ApplicationSource source = new ApplicationSource(userId, application);
		builder.source(source);

		Timestamp eventTimestamp = new Timestamp(randomLong());
		TimeZone timeZone = new TimeZone(randomString());
		TimeContext timeContext = new TimeContext(eventTimestamp, timeZone);
		builder.timeContext(timeContext);

		// The version locals are reassigned rather than redeclared, so the tags Version gets its
		// own draws and does not repeat the application's Version; code moved between the two
		// blocks must keep every reassignment.
		versionMajor = randomPositiveInt();
		versionMinor = randomPositiveInt();
		versionPatch = randomPositiveInt();
		versionBuild = randomPositiveInt();
		versionTagMeta = randomEnum(VersionMeta.class);
		numberTag = randomPositiveInt();
		VersionTag tagsVersionTag = new VersionTag(versionTagMeta, numberTag);
		Version tagsVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, tagsVersionTag);
		boolean needDecrypt = randomBoolean();
		// The priority comes from randomInt, unlike the version parts, which come from
		// randomPositiveInt.
		EventPriority eventPriority = new EventPriority(randomInt());
		EventTagType tags = new EventTagType(tagsVersion, needDecrypt, eventPriority);
		builder.tags(tags);

		builder.sequenceNumber(randomLong());

		// build is called only after all four sections have been set on the builder.
		return builder.build();
	}
}
