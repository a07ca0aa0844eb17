/*
 * Builds one ApplicationPerformanceEvent2 per call of generate and returns it as a BaseEvent. It
 * sets an ApplicationSource pairing a six-part UserId with an Application, a time context, tags
 * and a sequence number. It then adds performance data: an event name and timestamp, a launch
 * type, a connection type, a total time and eight stage timestamps. The version locals are
 * declared for the application Version and reassigned for the tags Version, so the two are
 * independent. Each long comes from its own randomLong call, so none is derived from another.
 */
package ru.yandex.se.log.generator;

import static ru.yandex.se.log.generator.GeneratorUtils.randomBoolean;
import static ru.yandex.se.log.generator.GeneratorUtils.randomEnum;
import static ru.yandex.se.log.generator.GeneratorUtils.randomInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomLong;
import static ru.yandex.se.log.generator.GeneratorUtils.randomPositiveInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomString;
import static ru.yandex.se.log.generator.GeneratorUtils.randomType;

import ru.yandex.se.log.AppLaunchType;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent2;
import ru.yandex.se.log.ApplicationPerformanceEvent2$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NetworkConnectionType;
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

public class ApplicationPerformanceEvent2Generator
{
	public static BaseEvent generate()
	{
		ApplicationPerformanceEvent2$Builder builder = new ApplicationPerformanceEvent2$Builder();

		UniversalUserId uuId = randomType(UniversalUserId.class);
		YandexUserId yandexUserId = randomType(YandexUserId.class);
		PlatformId platformId = randomType(PlatformId.class);
		DeviceId deviceId = randomType(DeviceId.class);
		FlashId flashId = randomType(FlashId.class);
		PlatformId2 platformId2 = randomType(PlatformId2.class);
		UserId userId = new UserId(uuId, yandexUserId, platformId, deviceId, flashId, platformId2);

		String appName = randomString();
		int versionMajor = randomPositiveInt();
		int versionMinor = randomPositiveInt();
		int versionPatch = randomPositiveInt();
		int versionBuild = randomPositiveInt();
		VersionMeta versionTagMeta = randomEnum(VersionMeta.class);
		int numberTag = randomPositiveInt();
		VersionTag appVersionTag = new VersionTag(versionTagMeta, numberTag);
		Version appVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, appVersionTag);
		ApplicationType appType = randomEnum(ApplicationType.class);
		Application application = new Application(appName, appVersion, appType);
		// The Application sits inside the source here, so this event has no separate application
		// field to set.
		ApplicationSource source = new ApplicationSource(userId, application);
		builder.source(source);

		Timestamp eventTimestamp = new Timestamp(randomLong());
		TimeZone timeZone = new TimeZone(randomString());
		TimeContext timeContext = new TimeContext(eventTimestamp, timeZone);
		builder.timeContext(timeContext);

		// Reassigning every part keeps the tags Version apart from the application Version;
		// leaving one out would copy it, so an application minor of 2 would reappear in the tags.
		versionMajor = randomPositiveInt();
		versionMinor = randomPositiveInt();
		versionPatch = randomPositiveInt();
		versionBuild = randomPositiveInt();
		versionTagMeta = randomEnum(VersionMeta.class);
		numberTag = randomPositiveInt();
		VersionTag tagsVersionTag = new VersionTag(versionTagMeta, numberTag);
		Version tagsVersion = new Version(versionMajor, versionMinor, versionPatch, versionBuild, tagsVersionTag);
		boolean needDecrypt = randomBoolean();
		EventPriority eventPriority = new EventPriority(randomInt());
		EventTagType tags = new EventTagType(tagsVersion, needDecrypt, eventPriority);
		builder.tags(tags);

		builder.sequenceNumber(randomLong());

		builder.perfEventName(randomString());
		// perfEventTimestamp is a plain long drawn on its own and is not tied to the event
		// Timestamp set in the time context above.
		builder.perfEventTimestamp(randomLong());

		AppLaunchType launchType = randomEnum(AppLaunchType.class);
		builder.launchType(launchType);

		NetworkConnectionType networkConnectionType = randomEnum(NetworkConnectionType.class);
		builder.connection(networkConnectionType);

		// totalTime is a separate draw and is not computed from the stage times below, so it need
		// not equal any difference between them.
		builder.totalTime(randomLong());

		// Each started and finished time is drawn separately, so a finished value can be below its
		// started value; nothing here orders the stages.
		builder.appOnCreateStartedTime(randomLong());

		builder.appOnCreateFinishedTime(randomLong());

		builder.mainActivityOnCreateStartedTime(randomLong());

		builder.mainActivityOnCreateFinishedTime(randomLong());

		builder.mordaActivityOnCreateStartedTime(randomLong());

		builder.mordaActivityOnResumeStartedTime(randomLong());

		builder.mordaActivityOmniboxShownTime(randomLong());

		builder.mordaActivityFirstCardShownTime(randomLong());

		// build runs only after every field above has been set.
		return builder.build();
	}
}
