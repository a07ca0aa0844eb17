/*
 * Produces one CreationServerEventErrorEvent. It has a ServerSource built from no arguments, a
 * request id, a user identity set directly on the builder, and an ErrorContext carrying its own
 * identity. Time context and tags are filled as in the other generators, followed by request id,
 * user id and error context. No sequence number is set.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CreationServerEventErrorEvent;
import ru.yandex.se.log.CreationServerEventErrorEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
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
import ru.yandex.se.log.ZippedString;

public class CreationServerEventErrorEventGenerator {

    /**
     * Two UserIds are built from separate sets of six parts: userId goes to builder.userId, and
     * e_uId goes into the ErrorContext, so the two need not agree.
     */
    public static BaseEvent generate() {
        CreationServerEventErrorEvent$Builder builder = new CreationServerEventErrorEvent$Builder();
        // ServerSource is built with no arguments. The event's identity is supplied separately
        // through builder.userId further down.
        ServerSource source = new ServerSource();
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
        Version version = new Version(version_major, version_minor, version_patch, version_phab, version_v);
        boolean isDebug = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(version, isDebug, eventPriority);
        builder.tags(tags);
        // The request id wraps a string from GeneratorUtils.randomString.
        RequestId requestId = new RequestId(GeneratorUtils.randomString());
        builder.requestId(requestId);
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId yandexUid = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 deviceId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId userId = new UserId(universalUserId, yandexUserId, yandexUid, deviceId, flashId, deviceId2);
        // The identity is set on the event itself rather than inside the source, unlike the
        // client-side generators, whose source wraps the UserId.
        builder.userId(userId);
        // The error context gets a ZippedString from randomType and its own identity, built with
        // the e_ prefix, separate from the userId set above.
        ZippedString zippedString = GeneratorUtils.randomType(ZippedString.class);
        UniversalUserId e_universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId e_yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId e_yandexUid = GeneratorUtils.randomType(PlatformId.class);
        DeviceId e_deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId e_flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 e_deviceId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId e_uId = new UserId(e_universalUserId, e_yandexUserId, e_yandexUid, e_deviceId, e_flashId, e_deviceId2);
        ErrorContext errorContext = new ErrorContext(zippedString, e_uId);
        builder.errorContext(errorContext);
        return builder.build();
    }

}
