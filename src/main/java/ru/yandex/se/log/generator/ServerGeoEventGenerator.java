/*
 * Generates one ServerGeoEvent from GeneratorUtils values and returns it as a BaseEvent. It
 * follows the server event sequence: an empty ServerSource, a time context, tags with a protocol
 * version, flag and priority, a request id and a six-part user identity. After that it adds a
 * three-coordinate location and a location source chosen from the ServerGeoSource constants. Each
 * coordinate is narrowed to float before it is stored as double. All work happens on a builder
 * local to each call, and the class has no fields.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerGeoEvent;
import ru.yandex.se.log.ServerGeoEvent$Builder;
import ru.yandex.se.log.ServerGeoSource;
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

public class ServerGeoEventGenerator {
    static public BaseEvent generate() {
        // A new builder per call, so no field set for one event survives into the next.
        ServerGeoEvent$Builder builder = new ServerGeoEvent$Builder();

        {
            // The argument-free ServerSource carries nothing generated. Identity comes later
            // through userId.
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
            // Positional int arguments. The compiler cannot tell major, minor, patch and build
            // apart, so their order here decides their meaning.
            Version version = new Version(major, minor, patch, build, tag);
            /** EventTagType.experimental */
            boolean flag = GeneratorUtils.<Boolean>randomBoolean();
            /** EventTagType.priority.value */
            EventPriority priority = new EventPriority(GeneratorUtils.<Integer>randomInt());
            // The priority uses randomInt, unlike the randomPositiveInt calls for the version
            // parts.
            builder.tags(new EventTagType(version, flag, priority));
        }
        // An arbitrary generated string wrapped as the request id.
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
            // The identity is set directly on the event, not through the source.
            builder.userId(new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2));
        }
        {
            /** Location.latitude */
            double latitude = ((float)GeneratorUtils.<Double>randomDouble());
            /** Location.longitude */
            double longitude = ((float)GeneratorUtils.<Double>randomDouble());
            /** Location.altitude */
            double altitude = ((float)GeneratorUtils.<Double>randomDouble());
            // Each coordinate went through a float cast and was widened back to double. The stored
            // values therefore keep only float precision. For example, a drawn 0.1 is stored as
            // 0.10000000149011612. Nothing here limits latitude or longitude to real geographic
            // ranges.
            Location location = new Location(latitude, longitude, altitude);
            builder.location(location);
        }
        // The location source is picked from the ServerGeoSource constants on its own and is not
        // tied to how the coordinates were made.
        builder.locationSource(GeneratorUtils.<ServerGeoSource>randomEnum(ServerGeoSource.class));
        // build() runs after the location and its source, the last two setters, are in place.
        return builder.build();
    }
}
