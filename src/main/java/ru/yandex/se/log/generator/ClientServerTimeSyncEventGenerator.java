/*
 * Builds one ClientServerTimeSyncEvent that carries two separate time contexts: one set through
 * timeContext and one set through serverTimeContext. The source is an ApplicationSource combining
 * a user identity with an Application. Up to the tags, the flow matches the block-stat generator;
 * the second time context is then added just before build. Every value is filled from its own
 * GeneratorUtils call.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientServerTimeSyncEvent;
import ru.yandex.se.log.ClientServerTimeSyncEvent$Builder;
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

public class ClientServerTimeSyncEventGenerator {

    /**
     * The two TimeContext objects are filled from separate calls. Nothing here makes the server
     * timestamp come before or after the client timestamp.
     */
    public static BaseEvent generate() {
        ClientServerTimeSyncEvent$Builder builder = new ClientServerTimeSyncEvent$Builder();
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId yandexUid = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 androidDeviceId = GeneratorUtils.randomType(PlatformId2.class);
        UserId userId = new UserId(universalUserId, yandexUserId, yandexUid, deviceId, flashId, androidDeviceId);
        String applicationName = GeneratorUtils.randomString();
        int version_major = GeneratorUtils.randomPositiveInt();
        int version_minor = GeneratorUtils.randomPositiveInt();
        int version_patch = GeneratorUtils.randomPositiveInt();
        int version_phab = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionMetaPhab = GeneratorUtils.randomPositiveInt();
        VersionTag version_v = new VersionTag(versionMeta, versionMetaPhab);
        // This Version is the application's own, inside the source. The tag version below is built
        // from a separate set of calls.
        Version version = new Version(version_major, version_minor, version_patch, version_phab, version_v);
        ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(applicationName, version, applicationType);
        ApplicationSource source = new ApplicationSource(userId, application);
        builder.source(source);
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone zone = new TimeZone(GeneratorUtils.randomString());
        TimeContext timeContext = new TimeContext(timestamp, zone);
        builder.timeContext(timeContext);
        int t_version_major = GeneratorUtils.randomPositiveInt();
        int t_version_minor = GeneratorUtils.randomPositiveInt();
        int t_version_patch = GeneratorUtils.randomPositiveInt();
        int t_version_phab = GeneratorUtils.randomPositiveInt();
        // Despite its prefix, this is the VersionMeta for the tag version, not the one used by the
        // application above.
        VersionMeta tyt_versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int t_versionMetaPhab = GeneratorUtils.randomPositiveInt();
        VersionTag t_version_v = new VersionTag(tyt_versionMeta, t_versionMetaPhab);
        Version t_version = new Version(t_version_major, t_version_minor, t_version_patch, t_version_phab, t_version_v);
        boolean isDebug = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        // The tags combine the tag version, a debug flag and a priority.
        EventTagType tags = new EventTagType(t_version, isDebug, eventPriority);
        builder.tags(tags);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The server-side context gets a new Timestamp and TimeZone rather than reusing timestamp
        // or zone from the first context.
        Timestamp t_timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone t_zone = new TimeZone(GeneratorUtils.randomString());
        TimeContext t_timeContext = new TimeContext(t_timestamp, t_zone);
        builder.serverTimeContext(t_timeContext);
        return builder.build();
    }

}
