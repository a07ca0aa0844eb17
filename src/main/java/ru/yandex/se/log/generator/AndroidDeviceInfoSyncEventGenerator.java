/*
 * Produces one AndroidDeviceInfoSyncEvent populated with GeneratorUtils values. The static
 * generate method fills a new builder in stages: a DeviceSource made of a user id and a platform,
 * the time context, the tag metadata and a sequence number. It then sets the screen size, density,
 * manufacturer, model, API level, platform version and platform fields before building. Each field
 * is an independent draw, and no state survives between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AndroidDeviceInfoSyncEvent;
import ru.yandex.se.log.AndroidDeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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

/**
 * Has no fields, only the static factory below.
 */
public class AndroidDeviceInfoSyncEventGenerator {
    public static BaseEvent generate() {
        // A new builder per call keeps events independent; it is consumed once by build at the
        // end.
        final AndroidDeviceInfoSyncEvent$Builder event = new AndroidDeviceInfoSyncEvent$Builder();

        // DeviceSource.source.user_id
        final UserId userId = new UserId(GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class));
        // DeviceSource.source.platform
        final Platform platform = GeneratorUtils.randomEnum(Platform.class);
        // DeviceSource.source
        final DeviceSource source = new DeviceSource(userId, platform);
        // The platform chosen above lives only inside DeviceSource; the event's own platform field
        // is drawn again near the end rather than copied from here.
        event.source(source);

        // EventMetadata.time_context.timestamp
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        // EventMetadata.time_context.timezone
        final TimeZone timezone = new TimeZone(GeneratorUtils.randomString());
        // EventMetadata.time_context
        final TimeContext context = new TimeContext(timestamp, timezone);
        // The timestamp is an arbitrary long and the timezone an arbitrary string, not read from
        // the clock or from any zone list.
        event.timeContext(context);

        // EventMetadata.tags.format_version.four_number_version
        final int major = GeneratorUtils.randomPositiveInt();
        // The major, minor, hotfix and build parts are drawn separately, so no ordering holds
        // between them.
        final int minor = GeneratorUtils.randomPositiveInt();
        final int hotfix = GeneratorUtils.randomPositiveInt();
        final int build = GeneratorUtils.randomPositiveInt();
        // EventMetadata.tags.format_version.version_tag
        final VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int version = GeneratorUtils.randomPositiveInt();
        // The VersionTag pairs a random meta enum with a random number that has no link to the
        // four parts above.
        final VersionTag versionTag = new VersionTag(meta, version);
        // EventMetadata.tags.format_version
        final Version formatVersion = new Version(major, minor, hotfix, build, versionTag);
        // EventMetadata.tags.is_core
        final boolean isCore = GeneratorUtils.randomBoolean();
        // EventMetadata.tags.priority
        final EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        // EventMetadata.tags
        final EventTagType eventTags = new EventTagType(formatVersion, isCore, priority);
        // The priority uses randomInt rather than randomPositiveInt, so unlike the version parts
        // its sign is not restricted here.
        event.tags(eventTags);

        // EventMetadata.sequence_number
        event.sequenceNumber(GeneratorUtils.randomLong());

        // AndroidDeviceInfoSyncEvent.screen_width
        event.screenWidth(GeneratorUtils.randomPositiveInt());
        // AndroidDeviceInfoSyncEvent.screen_height
        event.screenHeight(GeneratorUtils.randomPositiveInt());
        // AndroidDeviceInfoSyncEvent.dpi
        event.dpi(GeneratorUtils.randomPositiveInt());
        // AndroidDeviceInfoSyncEvent.manufacturer
        event.manufacturer(GeneratorUtils.randomString());
        // AndroidDeviceInfoSyncEvent.model
        event.model(GeneratorUtils.randomString());
        // AndroidDeviceInfoSyncEvent.api_level
        event.apiLevel(GeneratorUtils.randomPositiveInt());
        // AndroidDeviceInfoSyncEvent.platform_version
        event.platformVersion(GeneratorUtils.randomString());
        // AndroidDeviceInfoSyncEvent.platform
        event.platform(GeneratorUtils.randomEnum(Platform.class));

        // Because randomEnum is called twice for Platform, the built event can show one platform
        // in its source and another in its own platform field. Width, height and dpi are also
        // separate draws, so no aspect ratio or density relation holds between them.
        return event.build();
    }
}
