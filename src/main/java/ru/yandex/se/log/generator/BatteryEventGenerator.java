/*
 * Builds one BatteryEvent from generated values and returns it typed as BaseEvent. A generated
 * UserId is wrapped in a BatterySource, which is set first. It is followed by a time context, tags
 * made from a drawn Version, enabled flag and priority, and a drawn sequence number. No other
 * setter is called before build().
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryEvent;
import ru.yandex.se.log.BatteryEvent$Builder;
import ru.yandex.se.log.BatterySource;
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

public class BatteryEventGenerator {
    public static BaseEvent generate() {
        BatteryEvent$Builder builder = new BatteryEvent$Builder();
        // The UserId is assembled first because BatterySource takes it as its only constructor
        // argument.
        final UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        final PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        final DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        final FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        final PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        final UserId userId = new UserId(
            universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2
        );
        builder.source(new BatterySource(userId));
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        // The tag version is four randomPositiveInt draws plus a VersionTag; for example, 1, 9, 0,
        // 2 with meta X and number 3 give Version(1, 9, 0, 2, VersionTag(X, 3)).
        final int versionMajor = GeneratorUtils.randomPositiveInt();
        final int versionMinor = GeneratorUtils.randomPositiveInt();
        final int versionPatch = GeneratorUtils.randomPositiveInt();
        final int versionBuild = GeneratorUtils.randomPositiveInt();
        VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int metaNumber = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(meta, metaNumber);
        Version version = new Version(
            versionMajor, versionMinor, versionPatch, versionBuild, versionTag
        );
        boolean enabled = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType eventType = new EventTagType(version, enabled, eventPriority);
        builder.tags(eventType);
        // The sequence number is a fresh randomLong on each call and is not derived from earlier
        // events, so events from repeated calls need not be numbered in order.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        return builder.build();
    }
}
