/*
 * Builds one ApplicationInstalledEvent per call of generate, setting its source, time context,
 * tags, sequence number and installed Application, and returns it as a BaseEvent. Unlike events
 * built with an ApplicationSource, the source here wraps only the UserId, and the Application goes
 * into the separate info field. Two Version objects are built from the same locals: the first for
 * the tags, then, after reassignment, one for the application.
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
import ru.yandex.se.log.ApplicationInstalledEvent;
import ru.yandex.se.log.ApplicationInstalledEvent$Builder;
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

public class ApplicationInstalledEventGenerator
{
	public static BaseEvent generate()
	{
		ApplicationInstalledEvent$Builder builder = new ApplicationInstalledEvent$Builder();

		UniversalUserId uuId = randomType(UniversalUserId.class);
		YandexUserId yandexUserId = randomType(YandexUserId.class);
		PlatformId platformId = randomType(PlatformId.class);
		DeviceId deviceId = randomType(DeviceId.class);
		FlashId flashId = randomType(FlashId.class);
		PlatformId2 platformId2 = randomType(PlatformId2.class);
		UserId userId = new UserId(uuId, yandexUserId, platformId, deviceId, flashId, platformId2);
		// SysSource takes only the user ids, so no Application is attached to the source; the
		// application details reach the event solely through info below.
		SysSource source = new SysSource(userId);
		builder.source(source);

		Timestamp eventTimestamp = new Timestamp(randomLong());
		TimeZone timeZone = new TimeZone(randomString());
		TimeContext timeContext = new TimeContext(eventTimestamp, timeZone);
		builder.timeContext(timeContext);

		// These locals are declared for the tags Version and reused later for the application
		// Version, so the declarations must stay above both blocks.
		int versionMajor = randomPositiveInt();
		int versionMinor = randomPositiveInt();
		int versionPatch = randomPositiveInt();
		int versionBuild = randomPositiveInt();
		VersionMeta versionTagMeta = randomEnum(VersionMeta.class);
		int numberTag = randomPositiveInt();
		VersionTag tagsVersionTag = new VersionTag(versionTagMeta, numberTag);
		// The integer parts are positional in major, minor, patch, build order and share one type,
		// so the compiler cannot catch a swap.
		Version tagsVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, tagsVersionTag);
		boolean needDecrypt = randomBoolean();
		EventPriority eventPriority = new EventPriority(randomInt());
		EventTagType tags = new EventTagType(tagsVersion, needDecrypt, eventPriority);
		builder.tags(tags);

		builder.sequenceNumber(randomLong());

		String appName = randomString();
		// Reassigning each part before the second Version gives the application independent
		// numbers; dropping any of these lines would copy that part from the tags version, so a
		// tags major of 7 would also become the application major.
		versionMajor = randomPositiveInt();
		versionMinor = randomPositiveInt();
		versionPatch = randomPositiveInt();
		versionBuild = randomPositiveInt();
		versionTagMeta = randomEnum(VersionMeta.class);
		numberTag = randomPositiveInt();
		VersionTag appVersionTag = new VersionTag(versionTagMeta, numberTag);
		Version appVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, appVersionTag);
		ApplicationType appType = randomEnum(ApplicationType.class);
		Application info = new Application(appName, appVersion, appType);
		// The Application is set on info, which is the only place this event carries it.
		builder.info(info);

		return builder.build();
	}
}
