/*
 * Generates one SignalStrengthEvent from GeneratorUtils values and returns it as a BaseEvent. The
 * builder first gets a SysSource that wraps a six-part user identity. It then gets a time context,
 * tags with a protocol version, flag and priority, a sequence number, and a dB reading taken from
 * randomInt. The class has no fields, and each call builds a separate event through its own local
 * builder.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SignalStrengthEvent;
import ru.yandex.se.log.SignalStrengthEvent$Builder;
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

public class SignalStrengthEventGenerator {
    static public BaseEvent generate() {
        // A fresh builder per call, so no field carries from one generated event to the next.
        SignalStrengthEvent$Builder builder = new SignalStrengthEvent$Builder();

        {
            /** UserId */
            UniversalUserId universalUserId = GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class);
            /** UserId */
            YandexUserId yandexUserId = GeneratorUtils.<YandexUserId>randomType(YandexUserId.class);
            /** UserId */
            PlatformId platformId = GeneratorUtils.<PlatformId>randomType(PlatformId.class);
            /** UserId */
            DeviceId deviceId = GeneratorUtils.<DeviceId>randomType(DeviceId.class);
            /** UserId */
            FlashId flashId = GeneratorUtils.<FlashId>randomType(FlashId.class);
            /** UserId */
            PlatformId2 platformId2 = GeneratorUtils.<PlatformId2>randomType(PlatformId2.class);
            UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            // SysSource wraps only the user identity, so unlike application sources no application
            // name, version or type is generated for this event.
            builder.source(new SysSource(userId));
        }

        {
            /** TimeContext.time */
            Timestamp timestamp = new Timestamp(GeneratorUtils.<Long>randomLong());
            /** TimeContext.timeZone */
            TimeZone zone = new TimeZone(GeneratorUtils.<String>randomString());
            // The raw long and the zone string are wrapped as they come, with no range or
            // zone-name checks applied here.
            builder.timeContext(new TimeContext(timestamp, zone));
        }

        {
            /** EventTagType.protocolVersion.version.major */
            int major = GeneratorUtils.<Integer>randomPositiveInt();
            /** EventTagType.protocolVersion.version.minor */
            int minor = GeneratorUtils.<Integer>randomPositiveInt();
            /** EventTagType.protocolVersion.version.patch */
            int patch = GeneratorUtils.<Integer>randomPositiveInt();
            /** EventTagType.protocolVersion.version.build */
            int build = GeneratorUtils.<Integer>randomPositiveInt();
            /** EventTagType.protocolVersion.version.tag.meta */
            VersionMeta meta = GeneratorUtils.<VersionMeta>randomEnum(VersionMeta.class);
            /** EventTagType.protocolVersion.version.tag.number */
            int tagNumber = GeneratorUtils.<Integer>randomPositiveInt();
            VersionTag tag = new VersionTag(meta, tagNumber);
            // major, minor, patch and build are all int and are positional, so only argument order
            // keeps them in the right fields.
            Version version = new Version(major, minor, patch, build, tag);
            /** EventTagType.experimental */
            boolean flag = GeneratorUtils.<Boolean>randomBoolean();
            /** EventTagType.priority.value */
            EventPriority priority = new EventPriority(GeneratorUtils.<Integer>randomInt());
            // The priority comes from randomInt, while the version parts use randomPositiveInt.
            builder.tags(new EventTagType(version, flag, priority));
        }
        // The random sequence number gives generated events no order relative to each other.
        builder.sequenceNumber(GeneratorUtils.<Long>randomLong());
        // dB is drawn by randomInt, not randomPositiveInt. No signal-strength range is enforced
        // here.
        builder.dB(GeneratorUtils.<Integer>randomInt());
        return builder.build();
    }
}
