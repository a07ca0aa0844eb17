/*
 * Assembles one fully populated ClientBlockStatEvent through its builder and returns it typed as
 * BaseEvent. Each nested value is built bottom-up from GeneratorUtils calls, because every
 * constructor here takes finished parts: the user identity, the application, the time context and
 * the tags. Each finished value then goes to the matching builder setter. No state is kept between
 * calls, so every call to generate starts from a new builder and new values.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientBlockStatEvent;
import ru.yandex.se.log.ClientBlockStatEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ClientBlockStatEventGenerator {

    /**
     * Every field value comes from its own GeneratorUtils call, so the source and the tags share
     * no values even where their shapes match. build is called only after all setters have run.
     */
    public static BaseEvent generate() {
        ClientBlockStatEvent$Builder builder = new ClientBlockStatEvent$Builder();
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId yandexUid = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 androidDeviceId = GeneratorUtils.randomType(PlatformId2.class);
        // The identity is assembled first because ApplicationSource needs the finished UserId
        // together with the Application.
        UserId userId = new UserId(universalUserId, yandexUserId, yandexUid, deviceId, flashId, androidDeviceId);
        String applicationName = GeneratorUtils.randomString();
        int version_major = GeneratorUtils.randomPositiveInt();
        int version_minor = GeneratorUtils.randomPositiveInt();
        int version_patch = GeneratorUtils.randomPositiveInt();
        int version_phab = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionMetaPhab = GeneratorUtils.randomPositiveInt();
        VersionTag version_v = new VersionTag(versionMeta, versionMetaPhab);
        // This Version belongs to the Application inside the source. A second Version is built
        // later from its own calls for the event tags, so the two need not match.
        Version version = new Version(version_major, version_minor, version_patch, version_phab, version_v);
        ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(applicationName, version, applicationType);
        ApplicationSource source = new ApplicationSource(userId, application);
        builder.source(source);
        // The time context pairs a Timestamp wrapping a long with a TimeZone wrapping a string,
        // each from a separate call.
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone t_zone = new TimeZone(GeneratorUtils.randomString());
        TimeContext timeContext = new TimeContext(timestamp, t_zone);
        builder.timeContext(timeContext);
        int t_version_major = GeneratorUtils.randomPositiveInt();
        int t_version_minor = GeneratorUtils.randomPositiveInt();
        int t_version_patch = GeneratorUtils.randomPositiveInt();
        int t_version_phab = GeneratorUtils.randomPositiveInt();
        VersionMeta t_versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int t_versionMetaPhab = GeneratorUtils.randomPositiveInt();
        VersionTag t_version_v = new VersionTag(t_versionMeta, t_versionMetaPhab);
        Version t_version = new Version(t_version_major, t_version_minor, t_version_patch, t_version_phab, t_version_v);
        boolean isDebug = GeneratorUtils.randomBoolean();
        // The priority comes from randomInt, while the version parts come from randomPositiveInt,
        // so the two draw on different helpers.
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(t_version, isDebug, eventPriority);
        builder.tags(tags);
        // Sequence number, request id and element id are set last. These are single values; the
        // element id is passed as a bare string.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        RequestId requestId = new RequestId(GeneratorUtils.randomString());
        builder.requestId(requestId);
        builder.elementId(GeneratorUtils.randomString());
        return builder.build();
    }

}
