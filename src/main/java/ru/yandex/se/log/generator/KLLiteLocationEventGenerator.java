/*
 * Produces one KLLiteLocationEvent whose fields all come from GeneratorUtils helpers, and returns
 * it as a BaseEvent. generate starts a new builder and builds three parts, each in its own brace
 * block: the source (a user id plus an application), the time context, and the tag context. It
 * passes each part to the builder, sets the sequence number, date and three float measurements,
 * and calls build last. The class has no fields, so calls share no state of their own.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.KLLiteLocationEvent;
import ru.yandex.se.log.KLLiteLocationEvent$Builder;

public class KLLiteLocationEventGenerator {

	public static BaseEvent generate() {
		KLLiteLocationEvent$Builder eventBuilder = new KLLiteLocationEvent$Builder();
		ru.yandex.se.log.ApplicationSource source;
		{
			// The six ids are passed to UserId by position. Their types all differ, so reordering
			// them breaks compilation instead of swapping values.
			ru.yandex.se.log.UserId userId;
			{
				ru.yandex.se.log.UniversalUserId universalUserId_id = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
				ru.yandex.se.log.YandexUserId yandexUserId_id = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
				ru.yandex.se.log.PlatformId iOSId_id = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
				ru.yandex.se.log.DeviceId androidId_id = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
				ru.yandex.se.log.FlashId flashId_id = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
				ru.yandex.se.log.PlatformId2 windowsId_id = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
				userId = new ru.yandex.se.log.UserId(universalUserId_id,
													yandexUserId_id,
													iOSId_id,
													androidId_id,
													flashId_id,
													windowsId_id );
			}
			ru.yandex.se.log.Application application;
			{
				String package_name = GeneratorUtils.randomString();
				// This version local exists only inside the application block. That is why the tag
				// block further down can declare another variable with the same name; if the
				// braces were removed, the duplicate names would not compile.
				ru.yandex.se.log.Version version;
				{
					int major = GeneratorUtils.randomPositiveInt();
					int minor = GeneratorUtils.randomPositiveInt();
					int patch = GeneratorUtils.randomPositiveInt();
					int build = GeneratorUtils.randomPositiveInt();
					ru.yandex.se.log.VersionTag versionTag;
					{
						ru.yandex.se.log.VersionMeta meta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
						int number = GeneratorUtils.randomPositiveInt();
						versionTag = new ru.yandex.se.log.VersionTag(meta, number);
					}
					version = new ru.yandex.se.log.Version(major, minor, patch, build, versionTag);
				}
				ru.yandex.se.log.ApplicationType type = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
				application = new ru.yandex.se.log.Application(package_name, version, type);
			}
			// The application travels inside the source object. The builder never sees it
			// separately.
			source = new ru.yandex.se.log.ApplicationSource(userId, application);
		}
		eventBuilder.source(source);
		ru.yandex.se.log.TimeContext timeContext;
		{
			ru.yandex.se.log.Timestamp timestamp = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
			ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
			timeContext = new ru.yandex.se.log.TimeContext(timestamp, timeZone);
		}
		eventBuilder.timeContext(timeContext);
		ru.yandex.se.log.EventTagType context;
		{
			// This Version is built from fresh draws, independent of the application's version.
			// The two versions will normally differ.
			ru.yandex.se.log.Version version;
			{
				int major = GeneratorUtils.randomPositiveInt();
				int minor = GeneratorUtils.randomPositiveInt();
				int patch = GeneratorUtils.randomPositiveInt();
				int build = GeneratorUtils.randomPositiveInt();
				ru.yandex.se.log.VersionTag versionTag;
				{
					ru.yandex.se.log.VersionMeta meta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
					int number = GeneratorUtils.randomPositiveInt();
					versionTag = new ru.yandex.se.log.VersionTag(meta, number);
				}
				version = new ru.yandex.se.log.Version(major, minor, patch, build, versionTag);
			}
			boolean synthetic = GeneratorUtils.randomBoolean();
			// Priority comes from randomInt, not from the randomPositiveInt used for the version
			// fields.
			ru.yandex.se.log.EventPriority priority = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
			context = new ru.yandex.se.log.EventTagType(version, synthetic, priority);
		}
		eventBuilder.tags(context);
		long sequenceNumber = GeneratorUtils.randomLong();
		eventBuilder.sequenceNumber(sequenceNumber);
		// The date is drawn separately from the time-context timestamp above, so the two need not
		// match.
		ru.yandex.se.log.Timestamp date = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
		eventBuilder.date(date);
		// Narrowing the double to float keeps only about seven significant digits. A magnitude
		// beyond the float range becomes infinity.
		float latitude = (float)GeneratorUtils.randomDouble();
		eventBuilder.latitude(latitude);
		// Longitude is an independent draw, so the pair with latitude marks no particular point.
		float longitude = (float)GeneratorUtils.randomDouble();
		eventBuilder.longitude(longitude);
		// Accuracy gets the same narrowing cast. Nothing relates it to the two coordinates.
		float accuracy = (float)GeneratorUtils.randomDouble();
		eventBuilder.accuracy(accuracy);
		return eventBuilder.build();
	}
}
