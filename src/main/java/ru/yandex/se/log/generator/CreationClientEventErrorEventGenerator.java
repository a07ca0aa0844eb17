/*
 * Produces one CreationClientEventErrorEvent: an event with a ClientSource whose extra part is an
 * ErrorContext pairing a ZippedString with a user identity. The method first fills source, time
 * context, tags and sequence number the same way the client event generator does. It then builds
 * the error context from a second set of identity parts and sets it before build.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.CreationClientEventErrorEvent;
import ru.yandex.se.log.CreationClientEventErrorEvent$Builder;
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

public class CreationClientEventErrorEventGenerator {

    /**
     * Two UserId objects are created, one inside the ClientSource and one inside the ErrorContext.
     * They are filled by separate calls, so an event may carry a different identity in its error
     * context than in its source.
     */
    public static BaseEvent generate() {
        CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId yandexUid = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 androidDeviceId = GeneratorUtils.randomType(PlatformId2.class);
        UserId userId = new UserId(universalUserId, yandexUserId, yandexUid, deviceId, flashId, androidDeviceId);
        ClientSource source = new ClientSource(userId);
        // The source holds only the identity; there is no application part for this event.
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
        // The sequence number is set before the error part, and it is the last of the fields this
        // event shares with the client event.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // ZippedString is obtained through randomType, as the identity parts are, rather than
        // being built from a string here.
        ZippedString zippedString = GeneratorUtils.randomType(ZippedString.class);
        UniversalUserId e_universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId e_yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId e_yandexUid = GeneratorUtils.randomType(PlatformId.class);
        DeviceId e_deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId e_flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 e_androidDeviceId = GeneratorUtils.randomType(PlatformId2.class);
        // The e_ prefix marks the error-context identity. Passing the source's userId here instead
        // would make both identities the same object.
        UserId e_userId = new UserId(e_universalUserId, e_yandexUserId, e_yandexUid, e_deviceId, e_flashId, e_androidDeviceId);
        ErrorContext errorContext = new ErrorContext(zippedString, e_userId);
        builder.errorContext(errorContext);
        return builder.build();
    }

}
