/*
 * Produces one DeviceEvent whose every field is drawn from GeneratorUtils. It follows the same
 * path as the other device generators. A user id and platform go into a DeviceSource, a timestamp
 * and zone into a TimeContext, and a version, a flag and a priority into an EventTagType. Each
 * part is passed to a new builder, then a sequence number is set and the event is built. It
 * carries no event-specific field beyond these shared ones.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceEvent;
import ru.yandex.se.log.DeviceEvent$Builder;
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

public class DeviceEventGenerator {
    public static BaseEvent generate() {
        // A new builder on each call means repeated calls never see fields left over from an
        // earlier event.
        final DeviceEvent$Builder builder = new DeviceEvent$Builder();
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
        // The zone text comes straight from randomString, with no check here that it names a real
        // zone.
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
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
        // The sequence number is an independent draw, so nothing orders events made by successive
        // calls.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        return builder.build();
    }
}
