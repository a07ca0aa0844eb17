/*
 * Creates one ServerUserBirth event from GeneratorUtils values and returns it typed as BaseEvent.
 * A fresh builder is given an argument-free ServerSource, a time context, tags with a protocol
 * version, flag and priority, a request id and a six-part user identity. It then gets a reason
 * from the ServerUserBirthReason constants and an error message string, and build() closes the
 * sequence. The class has no fields, and every value comes from its own generator call.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServerUserBirth;
import ru.yandex.se.log.ServerUserBirth$Builder;
import ru.yandex.se.log.ServerUserBirthReason;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ServerUserBirthGenerator {
    static public BaseEvent generate() {
        // Each call starts its own builder, so successive events share no set fields.
        ServerUserBirth$Builder builder = new ServerUserBirth$Builder();

        {
            // ServerSource is built with no arguments and carries no generated data. The identity
            // is set separately below.
            builder.source(new ServerSource());
        }

        {
            /** TimeContext.time */
            Timestamp timestamp = new Timestamp(GeneratorUtils.<Long>randomLong());
            /** TimeContext.timeZone */
            TimeZone zone = new TimeZone(GeneratorUtils.<String>randomString());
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
            // The int parts go in by position only, so a reordering would compile but would
            // mislabel the fields.
            Version version = new Version(major, minor, patch, build, tag);
            /** EventTagType.experimental */
            boolean flag = GeneratorUtils.<Boolean>randomBoolean();
            /** EventTagType.priority.value */
            EventPriority priority = new EventPriority(GeneratorUtils.<Integer>randomInt());
            // The priority is drawn by randomInt, unlike each version part, which uses
            // randomPositiveInt.
            builder.tags(new EventTagType(version, flag, priority));
        }
        // The request id wraps an arbitrary generated string.
        builder.requestId(new RequestId(GeneratorUtils.<String>randomString()));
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
            // The identity is set directly on the event builder, not inside the source.
            builder.userId(new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2));
        }
        // One of the ServerUserBirthReason constants, chosen through randomEnum.
        builder.reason(GeneratorUtils.<ServerUserBirthReason>randomEnum(ServerUserBirthReason.class));
        // The error message is filled with a generated string for every reason, since nothing here
        // checks which reason was drawn.
        builder.errorMessage(GeneratorUtils.<String>randomString());
        return builder.build();
    }
}
