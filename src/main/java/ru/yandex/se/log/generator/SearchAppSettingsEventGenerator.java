/*
 * Builds one SearchAppSettingsEvent with random contents. generate assembles an ApplicationSource
 * from a random UserId and Application, a random time context, and a tag with its own version,
 * experimental flag and priority. It then sets a sequence number and six boolean settings flags
 * before calling build. All values come from GeneratorUtils and the class keeps no state, so calls
 * are independent.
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
import ru.yandex.se.log.SearchAppSettingsEvent;
import ru.yandex.se.log.SearchAppSettingsEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchAppSettingsEventGenerator {
	/**
	 * Each brace block builds one nested value and then goes out of scope, so later blocks can
	 * reuse names like major and versionTag.
	 */
	public static BaseEvent generate() {
		SearchAppSettingsEvent$Builder builder = new SearchAppSettingsEvent$Builder();
		ApplicationSource source;
		Application application;
		UserId userId;
		{
			// randomType is given each identifier's class object and returns a random value of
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
			// The application id is a random string; its version numbers and tag meta use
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
		// ApplicationSource ties together the user and application from the two blocks above.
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
			// A second Version, independent of the application's, goes into the event tag.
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
			// Priority is drawn with randomInt rather than randomPositiveInt.
			EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
			eventTagType = new EventTagType(version, experimental, eventPriority);
		}
		builder.tags(eventTagType);
		builder.sequenceNumber(GeneratorUtils.randomLong());
		// Each of the six settings flags is a separate randomBoolean, so there are 2^6 = 64
		// possible combinations and no flag is tied to another.
		builder.saveHistory(GeneratorUtils.randomBoolean());
		builder.searchBarEnabled(GeneratorUtils.randomBoolean());
		builder.reportWeather(GeneratorUtils.randomBoolean());
		builder.reportTraffic(GeneratorUtils.randomBoolean());
		builder.reportRates(GeneratorUtils.randomBoolean());
		builder.collectUserData(GeneratorUtils.randomBoolean());
		// build turns the filled builder into the event, which is returned as a BaseEvent.
		BaseEvent event = builder.build();
		return event;
	}
}
