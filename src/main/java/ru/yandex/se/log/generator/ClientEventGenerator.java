/*
 * Produces one ClientEvent whose source is a ClientSource wrapping only a user identity, with no
 * application part. The method fills source, time context, tags and sequence number on a fresh
 * builder. It builds each nested value from GeneratorUtils calls before handing it over, and
 * returns the built event as BaseEvent.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientEvent;
import ru.yandex.se.log.ClientEvent$Builder;
import ru.yandex.se.log.ClientSource;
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

public class ClientEventGenerator {

    /**
     * Each call creates a new builder and new values, so the results of separate calls share no
     * objects created here.
     */
    public static BaseEvent generate() {
        ClientEvent$Builder builder = new ClientEvent$Builder();
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId yandexUid = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 androidDeviceId = GeneratorUtils.randomType(PlatformId2.class);
        UserId userId = new UserId(universalUserId, yandexUserId, yandexUid, deviceId, flashId, androidDeviceId);
        // ClientSource needs the finished UserId, which is why all six identity parts are produced
        // first.
        ClientSource source = new ClientSource(userId);
        builder.source(source);
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone zone = new TimeZone(GeneratorUtils.randomString());
        TimeContext timeContext = new TimeContext(timestamp, zone);
        builder.timeContext(timeContext);
        int version_major = GeneratorUtils.randomPositiveInt();
        int version_minor = GeneratorUtils.randomPositiveInt();
        int version_patch = GeneratorUtils.randomPositiveInt();
        int version_phab = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionMetaPhab = GeneratorUtils.randomPositiveInt();
        VersionTag version_v = new VersionTag(versionMeta, versionMetaPhab);
        // The only Version in this event goes into the tags. It combines four numbers with a
        // VersionTag, which is made of a VersionMeta constant and one more number.
        Version version = new Version(version_major, version_minor, version_patch, version_phab, version_v);
        boolean isDebug = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        // The tags bundle that version with a debug flag and a priority wrapped in EventPriority.
        EventTagType tags = new EventTagType(version, isDebug, eventPriority);
        builder.tags(tags);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        return builder.build();
    }

}
