/*
 * Builds one DeviceGPSAvailability event from GeneratorUtils values. It differs from the
 * device-sourced generators in two ways: its SysSource is built from the user id alone, with no
 * platform drawn, and it ends with a random hasGps flag. The rest is assembled the same way and
 * passed to a fresh builder before build: the time context, tags with version and priority, and
 * the sequence number.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceGPSAvailability;
import ru.yandex.se.log.DeviceGPSAvailability$Builder;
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

public class DeviceGPSAvailabilityGenerator {
    public static BaseEvent generate() {
        final DeviceGPSAvailability$Builder builder = new DeviceGPSAvailability$Builder();
        final UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        // SysSource takes only the user id, so this generator makes one fewer randomEnum call than
        // the DeviceSource ones.
        builder.source(new SysSource(userId));
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        final Version version = new Version(
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt()));
        // The boolean between version and priority is a separate draw from the hasGps flag set
        // below, so the two need not agree.
        final EventTagType tags = new EventTagType(
            version,
            GeneratorUtils.randomBoolean(),
            new EventPriority(GeneratorUtils.randomInt()));
        builder.tags(tags);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.hasGps(GeneratorUtils.randomBoolean());
        return builder.build();
    }
}
