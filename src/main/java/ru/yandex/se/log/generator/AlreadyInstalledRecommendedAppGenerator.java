/*
 * Builds one AlreadyInstalledRecommendedApp event filled entirely with values from GeneratorUtils
 * and returns it as a BaseEvent. The static generate method creates a new builder and assembles
 * the nested parts from small value objects: the application source (user id plus application),
 * then the time context, then the tag metadata. It then sets the sequence number and package name
 * and builds the event. No value is derived from another, and nothing is carried over from one
 * call to the next.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AlreadyInstalledRecommendedApp;
import ru.yandex.se.log.AlreadyInstalledRecommendedApp$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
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

/**
 * Has no fields, and its only member is the static factory below, so it is never instantiated.
 */
public class AlreadyInstalledRecommendedAppGenerator {
    public static BaseEvent generate() {
        // A fresh builder on every call means no field set for one event can leak into the next;
        // the builder is filled in steps and consumed once by build at the end.
        final AlreadyInstalledRecommendedApp$Builder event = new AlreadyInstalledRecommendedApp$Builder();

        // ApplicationSource.source.user_id
        final UserId userId = new UserId(GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class));
        // ApplicationSource.source.application.name
        final String name = GeneratorUtils.randomString();
        // ApplicationSource.source.application.version.four_number_version
        final int major = GeneratorUtils.randomPositiveInt();
        // The four version parts are separate draws, so nothing orders them relative to one
        // another; major can come out smaller than minor or build.
        final int minor = GeneratorUtils.randomPositiveInt();
        final int hotfix = GeneratorUtils.randomPositiveInt();
        final int build = GeneratorUtils.randomPositiveInt();
        // ApplicationSource.source.application.version.version_tag
        final VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        // The tag number is drawn on its own and has no relation to the four version parts above
        // it.
        final int version = GeneratorUtils.randomPositiveInt();
        final VersionTag versionTag = new VersionTag(meta, version);
        // ApplicationSource.source.application.version
        final Version appVersion = new Version(major, minor, hotfix, build, versionTag);
        // ApplicationSource.source.application.type
        final ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
        // ApplicationSource.source.application
        final Application application = new Application(name, appVersion, type);
        // ApplicationSource takes the user id and the application as constructor arguments, so it
        // can only be built here, after both are complete.
        event.source(new ApplicationSource(userId, application));

        // EventMetadata.time_context.timestamp
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        // EventMetadata.time_context.timezone
        final TimeZone timezone = new TimeZone(GeneratorUtils.randomString());
        // EventMetadata.time_context
        final TimeContext context = new TimeContext(timestamp, timezone);
        // The timestamp is a random long and the timezone a random string; neither is taken from
        // the system clock or from a list of zone names.
        event.timeContext(context);

        // EventMetadata.tags.format_version.four_number_version
        final int formatMajor = GeneratorUtils.randomPositiveInt();
        // The format version follows the same recipe as the application version but uses its own
        // draws, so the two Version objects are unrelated.
        final int formatMinor = GeneratorUtils.randomPositiveInt();
        final int formatHotfix = GeneratorUtils.randomPositiveInt();
        final int formatBuild = GeneratorUtils.randomPositiveInt();
        // EventMetadata.tags.format_version.version_tag
        final VersionMeta formatMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int formatVersion = GeneratorUtils.randomPositiveInt();
        // The meta enum and the number for this tag are independent, just as in the application
        // version tag.
        final VersionTag formatVersionTag = new VersionTag(formatMeta, formatVersion);
        // EventMetadata.tags.format_version
        final Version formatVersionV = new Version(formatMajor, formatMinor, formatHotfix, formatBuild, formatVersionTag);
        // EventMetadata.tags.is_core
        final boolean isCore = GeneratorUtils.randomBoolean();
        // EventMetadata.tags.priority
        final EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        // EventMetadata.tags
        final EventTagType eventTags = new EventTagType(formatVersionV, isCore, priority);
        // The format version, core flag and priority travel together as one EventTagType; the
        // priority comes from randomInt rather than randomPositiveInt, so its sign is not
        // restricted here.
        event.tags(eventTags);

        // EventMetadata.sequence_number
        event.sequenceNumber(GeneratorUtils.randomLong());

        // AlreadyInstalledRecommendedApp.package_name
        event.packageName(GeneratorUtils.randomString());

        // build turns the filled builder into the event, returned as BaseEvent, the same return
        // type every generator in this package uses.
        return event.build();
    }
}
