/*
 * Builds one CreationGenericEventErrorEvent whose source is a BaseSource created with no
 * arguments, so the only user identity in the event sits in the ErrorContext. The builder receives
 * source, time context, tags and error context, in that order, and then build returns the event as
 * BaseEvent. Unlike the client generators, this one never calls sequenceNumber.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BaseSource;
import ru.yandex.se.log.CreationGenericEventErrorEvent;
import ru.yandex.se.log.CreationGenericEventErrorEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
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
import ru.yandex.se.log.ZippedString;

public class CreationGenericEventErrorEventGenerator {

    /**
     * Each call creates its own builder and its own values, so separate results share no objects
     * made here.
     */
    public static BaseEvent generate() {
        CreationGenericEventErrorEvent$Builder builder = new CreationGenericEventErrorEvent$Builder();
        // BaseSource takes no fields, so no identity parts are produced before the time context
        // and tags.
        BaseSource source = new BaseSource();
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
        // After the tags, only the error context remains to be set.
        builder.tags(tags);

        // The ErrorContext pairs a ZippedString from randomType with a full UserId built from six
        // identity parts. Here deviceId2 holds the PlatformId2 part.
        ZippedString zippedString = GeneratorUtils.randomType(ZippedString.class);
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId yandexUid = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 deviceId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId userId = new UserId(universalUserId, yandexUserId, yandexUid, deviceId, flashId, deviceId2);
        ErrorContext errorContext = new ErrorContext(zippedString, userId);
        builder.errorContext(errorContext);
        return builder.build();
    }

}
