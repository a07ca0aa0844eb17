/*
 * Builds one BackPressedEvent from generated values and returns it typed as BaseEvent. Its source
 * is a UiSource that joins a generated UserId with an Application made of a drawn name, a Version
 * and an ApplicationType. Two separate Versions are built: one for the application and one for the
 * event tags, each from its own four randomPositiveInt draws and its own VersionTag. After the
 * time context and tags, a sequence number and a drawn ScopeType complete the event before
 * build().
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BackPressedEvent;
import ru.yandex.se.log.BackPressedEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BackPressedEventGenerator {
    public static BaseEvent generate() {
        BackPressedEvent$Builder builder = new BackPressedEvent$Builder();
        final UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        final PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        final DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        final FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        final PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // UserId and Application are both made before builder.source because UiSource takes them
        // as constructor arguments.
        final UserId userId = new UserId(
            universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2
        );
        String applicationName = GeneratorUtils.randomString();
        // This version belongs to the application and uses the suffix 1 on its tag variables to
        // keep it apart from the tag version built below.
        final int versionMajor = GeneratorUtils.randomPositiveInt();
        final int versionMinor = GeneratorUtils.randomPositiveInt();
        final int versionPatch = GeneratorUtils.randomPositiveInt();
        final int versionBuild = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta1 = GeneratorUtils.randomEnum(VersionMeta.class);
        final int metaNumber1 = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag1 = new VersionTag(versionMeta1, metaNumber1);
        Version version1 = new Version(
            versionMajor, versionMinor, versionPatch, versionBuild, versionTag1
        );
        ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(applicationName, version1, type);
        builder.source(new UiSource(userId, application));
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        final int versionMajor2 = GeneratorUtils.randomPositiveInt();
        final int versionMinor2 = GeneratorUtils.randomPositiveInt();
        final int versionPatch2 = GeneratorUtils.randomPositiveInt();
        final int versionBuild2 = GeneratorUtils.randomPositiveInt();
        VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int metaNumber = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(meta, metaNumber);
        Version version = new Version(
            versionMajor2, versionMinor2, versionPatch2, versionBuild2, versionTag
        );
        boolean enabled = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType eventType = new EventTagType(version, enabled, eventPriority);
        builder.tags(eventType);
        // sequenceNumber and scope are set after the tags and are drawn independently of the
        // source.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        return builder.build();
    }
}
