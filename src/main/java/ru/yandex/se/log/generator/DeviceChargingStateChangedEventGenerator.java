/*
 * Builds one DeviceChargingStateChangedEvent whose fields all come from GeneratorUtils, for use
 * wherever an arbitrary event of this kind is needed. generate assembles the nested parts from the
 * inside out and hands each finished part to a fresh builder: a six-part user id and a platform
 * become a device source, a timestamp and zone become a time context, and a version and priority
 * become tags. It then adds the sequence number and charging state and builds. Nothing is kept
 * between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceChargingStateChangedEvent;
import ru.yandex.se.log.DeviceChargingStateChangedEvent$Builder;
import ru.yandex.se.log.DeviceChargingStateType;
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

public class DeviceChargingStateChangedEventGenerator {
    public static BaseEvent generate() {
        final DeviceChargingStateChangedEvent$Builder builder = new DeviceChargingStateChangedEvent$Builder();
        // Java evaluates these six arguments left to right, so the order here fixes which
        // GeneratorUtils draw lands in which id slot.
        final UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        final Platform platform = GeneratorUtils.randomEnum(Platform.class);
        builder.source(new DeviceSource(userId, platform));
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        // The four numeric parts and the tag number all come from randomPositiveInt, while the
        // priority below uses randomInt.
        final Version version = new Version(
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt()));
        final EventTagType tags = new EventTagType(
            version,
            GeneratorUtils.randomBoolean(),
            new EventPriority(GeneratorUtils.randomInt()));
        builder.tags(tags);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.state(GeneratorUtils.randomEnum(DeviceChargingStateType.class));
        return builder.build();
    }
}
