/*
 * Builds one JSApiTechEvent with every field filled from GeneratorUtils helpers, and returns it as
 * a BaseEvent. The single static generate method makes a fresh builder on each call. It assembles
 * each nested value object bottom-up inside its own brace block, hands each finished object to the
 * builder, and then calls build. The class keeps no fields, so separate calls share no state of
 * their own.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.JSApiTechEvent;
import ru.yandex.se.log.JSApiTechEvent$Builder;

public class JSApiTechEventGenerator {

	public static BaseEvent generate() {
		JSApiTechEvent$Builder eventBuilder = new JSApiTechEvent$Builder();
		// Declared outside the brace block so that it outlives the block's temporaries: the block
		// assigns it, and the builder receives it once the block closes.
		ru.yandex.se.log.ClientSource source;
		{
			ru.yandex.se.log.UserId userId;
			{
				// The six ids go to the UserId constructor by position. Each has a distinct type,
				// so putting two of them in the wrong order fails to compile rather than silently
				// mixing them up.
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
			// The source here wraps only the user id, with no Application part.
			source = new ru.yandex.se.log.ClientSource(userId);
		}
		eventBuilder.source(source);
		ru.yandex.se.log.TimeContext timeContext;
		{
			// The timestamp and the time-zone string are drawn independently, so the zone need not
			// describe the instant.
			ru.yandex.se.log.Timestamp timestamp = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
			ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
			timeContext = new ru.yandex.se.log.TimeContext(timestamp, timeZone);
		}
		eventBuilder.timeContext(timeContext);
		ru.yandex.se.log.EventTagType context;
		{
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
			// Priority is drawn with randomInt, while the version numbers above use
			// randomPositiveInt.
			ru.yandex.se.log.EventPriority priority = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
			context = new ru.yandex.se.log.EventTagType(version, synthetic, priority);
		}
		eventBuilder.tags(context);
		long sequenceNumber = GeneratorUtils.randomLong();
		eventBuilder.sequenceNumber(sequenceNumber);
		// This value is drawn separately from sequenceNumber, so nothing ties the related id to
		// this event's own number.
		long relatedSequenceNumber = GeneratorUtils.randomLong();
		eventBuilder.relatedEventSequenceId(relatedSequenceNumber);
		return eventBuilder.build();
	}
}
