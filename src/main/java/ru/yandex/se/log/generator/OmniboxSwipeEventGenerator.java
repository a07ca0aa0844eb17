/*
 * Builds one OmniboxSwipeEvent whose every field comes from GeneratorUtils draws, and returns it
 * typed as BaseEvent. generate creates a fresh builder on each call. It assembles the nested value
 * objects from the bottom up: identifier parts into a UserId, version numbers and a tag into a
 * Version, and those into an Application. It then hands the finished composites to the builder as
 * source, time context, tags, sequence number and scope. No state is kept between calls, so each
 * returned event stands alone.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OmniboxSwipeEvent;
import ru.yandex.se.log.OmniboxSwipeEvent$Builder;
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

public class OmniboxSwipeEventGenerator {
    public static BaseEvent generate() {
        // The builder is local to this call, so concurrent or repeated calls never share partially
        // set fields.
        OmniboxSwipeEvent$Builder builder = new OmniboxSwipeEvent$Builder();
        UniversalUserId uuid = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexuid = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // The six identifier parts are passed positionally, so this argument order must match the
        // UserId constructor; each part is drawn for its own class by randomType.
        UserId userId = new UserId(uuid, yandexuid, platformId, deviceId, flashId, platformId2);
        String name = GeneratorUtils.randomString();
        int mayor = GeneratorUtils.randomPositiveInt();
        int minor = GeneratorUtils.randomPositiveInt();
        int build = GeneratorUtils.randomPositiveInt();
        int patch = GeneratorUtils.randomPositiveInt();
        VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        int tagBuild = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(meta, tagBuild);
        // All four numeric parts are plain ints, so swapping two arguments here would compile and
        // silently exchange those fields.
        Version version = new Version(mayor, minor, build, patch, versionTag);
        ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(name, version, type);
        builder.source(new UiSource(userId, application));
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        // The zone is whatever string randomString yields; nothing here checks that it names a
        // real time zone.
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        int backportMayor = GeneratorUtils.randomPositiveInt();
        int backportMinor = GeneratorUtils.randomPositiveInt();
        int backportBuild = GeneratorUtils.randomPositiveInt();
        int backportPatch = GeneratorUtils.randomPositiveInt();
        VersionMeta backportMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int backportTagBuild = GeneratorUtils.randomPositiveInt();
        // The backport version repeats the application-version recipe with its own fresh draws, so
        // the two versions are unrelated.
        VersionTag backportVersionTag = new VersionTag(backportMeta, backportTagBuild);
        Version backportVersion = new Version(backportMayor, backportMinor, backportBuild, backportPatch,
                backportVersionTag);
        boolean dashboard = GeneratorUtils.randomBoolean();
        // The priority comes from randomInt rather than randomPositiveInt, so it is not bound to
        // the range the version numbers use.
        EventPriority eventPriorityTag = new EventPriority(GeneratorUtils.randomInt());
        builder.tags(new EventTagType(backportVersion, dashboard, eventPriorityTag));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Scope is the one event-specific field set here, picked from the ScopeType constants.
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        BaseEvent event = builder.build();
        return event;
    }
}
