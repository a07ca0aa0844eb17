/*
 * Builds one ApplicationListSyncEvent2 per call of generate and returns it as a BaseEvent. It sets
 * a SysSource of six user ids, a time context, tags, a sequence number, an Application, and
 * install and last-update Timestamps. The version locals serve twice: first for the tags Version,
 * then, after reassignment, for the application's Version. Each timestamp comes from its own
 * randomLong call.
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
import ru.yandex.se.log.ApplicationListSyncEvent2;
import ru.yandex.se.log.ApplicationListSyncEvent2$Builder;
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

public class ApplicationListSyncEvent2Generator
{
	public static BaseEvent generate()
	{
		// The builder is created per call, so no field carries over between generated events.
		ApplicationListSyncEvent2$Builder builder = new ApplicationListSyncEvent2$Builder();

		UniversalUserId uuId = randomType(UniversalUserId.class);
		YandexUserId yandexUserId = randomType(YandexUserId.class);
		PlatformId platformId = randomType(PlatformId.class);
		DeviceId deviceId = randomType(DeviceId.class);
		FlashId flashId = randomType(FlashId.class);
		PlatformId2 platformId2 = randomType(PlatformId2.class);
		UserId userId = new UserId(uuId, yandexUserId, platformId, deviceId, flashId, platformId2);
		SysSource source = new SysSource(userId);
		builder.source(source);

		// The event timestamp is drawn independently of installTime and lastUpdateTime set at the
		// end.
		Timestamp eventTimestamp = new Timestamp(randomLong());
		TimeZone timeZone = new TimeZone(randomString());
		TimeContext timeContext = new TimeContext(eventTimestamp, timeZone);
		builder.timeContext(timeContext);

		// These locals are reused after reassignment for the application Version below, so their
		// declarations must precede both uses.
		int versionMajor = randomPositiveInt();
		int versionMinor = randomPositiveInt();
		int versionPatch = randomPositiveInt();
		int versionBuild = randomPositiveInt();
		VersionMeta versionTagMeta = randomEnum(VersionMeta.class);
		int numberTag = randomPositiveInt();
		VersionTag tagsVersionTag = new VersionTag(versionTagMeta, numberTag);
		Version tagsVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, tagsVersionTag);
		boolean needDecrypt = randomBoolean();
		EventPriority eventPriority = new EventPriority(randomInt());
		EventTagType tags = new EventTagType(tagsVersion, needDecrypt, eventPriority);
		builder.tags(tags);

		builder.sequenceNumber(randomLong());

		String appName = randomString();
		// Fresh draws here keep the application Version independent of the tags Version; skipping
		// one reassignment would copy that part, so a tags patch of 5 would reappear as the
		// application patch.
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
		// The Application is carried in its own field here, since the source is a SysSource
		// holding only user ids.
		builder.application(application);

		// Install time and last update time are separate draws and are never compared, so nothing
		// here stops lastUpdateTime from coming out earlier than installTime.
		Timestamp installTime = new Timestamp(randomLong());
		builder.installTime(installTime);

		Timestamp updateTime= new Timestamp(randomLong());
		builder.lastUpdateTime(updateTime);

		return builder.build();
	}
}
