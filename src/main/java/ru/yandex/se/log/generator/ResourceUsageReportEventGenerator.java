/*
 * Builds one ResourceUsageReportEvent filled with random values. The static generate method
 * assembles nested values from the inside out. A user identity and an application are joined into
 * the source, a timestamp and a time zone form the time context, and a tag carries its own
 * version, experimental flag and priority. It then sets the sequence number, date, executing mode
 * and the traffic, CPU and memory usage records before calling build. The class holds no fields,
 * so each call draws fresh values from GeneratorUtils.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CPUUsage;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.ExecutingType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MemoryUsage;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ResourceUsageReportEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.TrafficUsage;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ResourceUsageReportEventGenerator {
	/**
	 * Every builder setter is called once before build. Each nested value is created in its own
	 * brace block, so later blocks can declare local names such as major, minor and version again
	 * without clashing.
	 */
	public static BaseEvent generate() {
		ResourceUsageReportEvent.Builder builder = new ResourceUsageReportEvent.Builder();
		ApplicationSource source;
		Application application;
		UserId userId;
		{
			// Each of the six identifier parts is produced by randomType from its class object
			// rather than by a constructor call here.
			UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
			YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
			PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
			DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
			FlashId flashId = GeneratorUtils.randomType(FlashId.class);
			PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
			userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
		}
		{
			// The application id is a random string, and its four version numbers come from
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
				// A VersionTag pairs one random VersionMeta constant with a numeric meta value
				// drawn the same way as the version numbers.
				versionTag = new VersionTag(versionMeta, meta);
			}
			Version version = new Version(major, minor, bugfix, build, versionTag);
			ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
			application = new Application(id, version, applicationType);
		}
		// The source ties the user from the first block to the application from the second.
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
			// The tag gets its own Version, drawn separately from the application version, so the
			// two versions in one event generally differ.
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
			// Priority is drawn with randomInt instead of randomPositiveInt.
			EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
			eventTagType = new EventTagType(version, experimental, eventPriority);
		}
		builder.tags(eventTagType);
		// The sequence number and the date are separate random longs, so the date need not equal
		// the timestamp in the time context.
		builder.sequenceNumber(GeneratorUtils.randomLong());
		builder.date(new Timestamp(GeneratorUtils.randomLong()));
		builder.mode(GeneratorUtils.randomEnum(ExecutingType.class));
		// TrafficUsage takes a random connection type plus two random integers, and CPUUsage and
		// MemoryUsage below take three each; all are passed by position.
		builder.trafficUsage(new TrafficUsage(GeneratorUtils.randomEnum(NetworkConnectionType.class),
				GeneratorUtils.randomInt(), GeneratorUtils.randomInt()));
		builder.cpuUsage(new CPUUsage(GeneratorUtils.randomInt(), GeneratorUtils.randomInt(),
				GeneratorUtils.randomInt()));
		builder.memoryUsage(new MemoryUsage(GeneratorUtils.randomInt(),
				GeneratorUtils.randomInt(), GeneratorUtils.randomInt()));
		BaseEvent event = builder.build();
		return event;
	}
}
