/*
 * Produces one ServerEvent filled with values drawn from GeneratorUtils and returns it as a
 * BaseEvent. A fresh builder receives an argument-free ServerSource, a time context, event tags
 * with a protocol version, a flag and a priority, a request id, and a six-part user identity, in
 * that order, before build() is called. The user identity sits directly on the event instead of
 * inside the source. The class keeps no fields of its own.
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
import ru.yandex.se.log.ServerEvent;
import ru.yandex.se.log.ServerEvent$Builder;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ServerEventGenerator {
    /**
     * Static with no inputs; every call builds and returns a separate event.
     */
    static public BaseEvent generate() {
        ServerEvent$Builder builder = new ServerEvent$Builder();

        {
            // ServerSource takes no arguments, so this source holds no generated data. The user
            // identity reaches the event only through the separate userId call further down.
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
            // All four numeric parts are int and are passed by position only. Swapping two
            // arguments would still compile but would put values in the wrong version fields.
            Version version = new Version(major, minor, patch, build, tag);
            /** EventTagType.experimental */
            boolean flag = GeneratorUtils.<Boolean>randomBoolean();
            /** EventTagType.priority.value */
            EventPriority priority = new EventPriority(GeneratorUtils.<Integer>randomInt());
            // The priority is drawn with randomInt, while each version part uses
            // randomPositiveInt.
            builder.tags(new EventTagType(version, flag, priority));
        }
        // The request id is an arbitrary generated string wrapped in RequestId, with no format
        // applied here.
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
            // Unlike application-sourced events, the identity is set straight on the event
            // builder. It is not wrapped in a source.
            builder.userId(new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2));
        }
        // Called only after all six setters above have run.
        return builder.build();
    }
}
