/*
 * Creates one AppBindEvent filled with GeneratorUtils values. The static generate method builds
 * two separate Application objects from their parts. The first goes into the ApplicationSource
 * with a user id. The second becomes the event's info field, set after the time context, tag
 * metadata and sequence number. Each application gets its own name, version, tag and type draws,
 * so the two are unrelated. The builder is created per call, and nothing is shared between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AppBindEvent;
import ru.yandex.se.log.AppBindEvent$Builder;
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
 * Has no fields, only the static factory below.
 */
public class AppBindEventGenerator {
    public static BaseEvent generate() {
        // A new builder for each call keeps one event's fields out of the next; build consumes it
        // at the end.
        final AppBindEvent$Builder event = new AppBindEvent$Builder();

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
        // The four source-application version parts are separate draws, so no ordering between
        // them is guaranteed.
        final int minor = GeneratorUtils.randomPositiveInt();
        final int hotfix = GeneratorUtils.randomPositiveInt();
        final int build = GeneratorUtils.randomPositiveInt();
        // ApplicationSource.source.application.version.version_tag
        final VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        // The tag number is independent of the meta enum and of the version parts.
        final int version = GeneratorUtils.randomPositiveInt();
        final VersionTag versionTag = new VersionTag(meta, version);
        // ApplicationSource.source.application.version
        final Version appVersion = new Version(major, minor, hotfix, build, versionTag);
        // ApplicationSource.source.application.type
        final ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
        // ApplicationSource.source.application
        final Application application = new Application(name, appVersion, type);
        // The source is built only after the user id and application are complete, since
        // ApplicationSource receives both in its constructor.
        event.source(new ApplicationSource(userId, application));

        // EventMetadata.time_context.timestamp
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        // EventMetadata.time_context.timezone
        final TimeZone timezone = new TimeZone(GeneratorUtils.randomString());
        // EventMetadata.time_context
        final TimeContext context = new TimeContext(timestamp, timezone);
        // Timestamp and timezone are random, so the event time does not follow the clock and the
        // zone string is not checked against any zone list.
        event.timeContext(context);

        // EventMetadata.tags.format_version.four_number_version
        final int formatMajor = GeneratorUtils.randomPositiveInt();
        // The format version uses fresh draws and shares nothing with the source application's
        // version.
        final int formatMinor = GeneratorUtils.randomPositiveInt();
        final int formatHotfix = GeneratorUtils.randomPositiveInt();
        final int formatBuild = GeneratorUtils.randomPositiveInt();
        // EventMetadata.tags.format_version.version_tag
        final VersionMeta formatMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int formatVersion = GeneratorUtils.randomPositiveInt();
        // The format tag pairs its own meta enum and number, unrelated to the parts above.
        final VersionTag formatVersionTag = new VersionTag(formatMeta, formatVersion);
        // EventMetadata.tags.format_version
        final Version formatVersionV = new Version(formatMajor, formatMinor, formatHotfix, formatBuild, formatVersionTag);
        // EventMetadata.tags.is_core
        final boolean isCore = GeneratorUtils.randomBoolean();
        // EventMetadata.tags.priority
        final EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        // EventMetadata.tags
        final EventTagType eventTags = new EventTagType(formatVersionV, isCore, priority);
        // Priority comes from randomInt rather than randomPositiveInt, so its sign is not
        // restricted here.
        event.tags(eventTags);

        // EventMetadata.sequence_number
        event.sequenceNumber(GeneratorUtils.randomLong());

        // AppBindEvent.info.name
        final String infoName = GeneratorUtils.randomString();
        // AppBindEvent.info.version.four_number_version
        final int infoMajor = GeneratorUtils.randomPositiveInt();
        // The info version is drawn anew instead of reusing major, minor, hotfix and build from
        // the source application, so the two versions generally disagree.
        final int infoMinor = GeneratorUtils.randomPositiveInt();
        final int infoHotfix = GeneratorUtils.randomPositiveInt();
        final int infoBuild = GeneratorUtils.randomPositiveInt();
        // AppBindEvent.info.version.version_tag
        final VersionMeta infoMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        // The info tag has its own meta and number, so it need not match the source application's
        // tag.
        final int infoVersion = GeneratorUtils.randomPositiveInt();
        final VersionTag infoVersionTag = new VersionTag(infoMeta, infoVersion);
        // AppBindEvent.info.version
        final Version infoVersionV = new Version(infoMajor, infoMinor, infoHotfix, infoBuild, infoVersionTag);
        // AppBindEvent.info.type
        final ApplicationType infoType = GeneratorUtils.randomEnum(ApplicationType.class);
        // AppBindEvent.info
        event.info(new Application(infoName, infoVersionV, infoType));

        // Because info is assembled from its own draws, nothing ties the bound application to the
        // application in the source; a check comparing the two should not assume they match.
        return event.build();
    }
}
