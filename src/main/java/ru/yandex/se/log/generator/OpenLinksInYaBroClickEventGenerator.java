/*
 * Generates a random OpenLinksInYaBroClickEvent and returns it as a BaseEvent. Each call fills a
 * new builder in the same order as its sibling generators. First comes the source from a composed
 * UserId and Application, then a time context of random timestamp and zone. Tags carry an
 * independently drawn backport version, a dashboard flag and a priority. After the sequence number
 * comes an accepted flag, which is the only event-specific field. No scope is set, and nothing is
 * retained once the event is returned.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OpenLinksInYaBroClickEvent;
import ru.yandex.se.log.OpenLinksInYaBroClickEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class OpenLinksInYaBroClickEventGenerator {
    public static BaseEvent generate() {
        OpenLinksInYaBroClickEvent$Builder builder = new OpenLinksInYaBroClickEvent$Builder();
        UniversalUserId uuid = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexuid = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // The UserId constructor receives the six drawn parts by position, so their order must
        // track its parameter list.
        UserId userId = new UserId(uuid, yandexuid, platformId, deviceId, flashId, platformId2);
        String name = GeneratorUtils.randomString();
        int mayor = GeneratorUtils.randomPositiveInt();
        int minor = GeneratorUtils.randomPositiveInt();
        int build = GeneratorUtils.randomPositiveInt();
        int patch = GeneratorUtils.randomPositiveInt();
        VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        int tagBuild = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(meta, tagBuild);
        // Because all four numbers are ints, a misordered argument here would compile and quietly
        // swap version fields.
        Version version = new Version(mayor, minor, build, patch, versionTag);
        ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(name, version, type);
        // Both user and application are fully built before being wrapped, as the source takes the
        // finished objects.
        builder.source(new UiSource(userId, application));
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        int backportMayor = GeneratorUtils.randomPositiveInt();
        int backportMinor = GeneratorUtils.randomPositiveInt();
        int backportBuild = GeneratorUtils.randomPositiveInt();
        int backportPatch = GeneratorUtils.randomPositiveInt();
        VersionMeta backportMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int backportTagBuild = GeneratorUtils.randomPositiveInt();
        VersionTag backportVersionTag = new VersionTag(backportMeta, backportTagBuild);
        // The backport version is drawn afresh rather than reusing the application version, so the
        // two generally differ.
        Version backportVersion = new Version(backportMayor, backportMinor, backportBuild, backportPatch,
                backportVersionTag);
        boolean dashboard = GeneratorUtils.randomBoolean();
        // The priority comes from randomInt instead of randomPositiveInt, so its range is not tied
        // to the version numbers.
        EventPriority eventPriorityTag = new EventPriority(GeneratorUtils.randomInt());
        builder.tags(new EventTagType(backportVersion, dashboard, eventPriorityTag));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // This accepted flag is a separate randomBoolean draw from the dashboard flag above, so
        // the two booleans vary independently.
        builder.accepted(GeneratorUtils.randomBoolean());
        BaseEvent event = builder.build();
        return event;
    }
}
