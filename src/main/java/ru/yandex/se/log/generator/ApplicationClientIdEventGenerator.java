/*
 * Generates one ApplicationClientIdEvent filled with values from GeneratorUtils. The static
 * generate method builds the application source from a user id and an application (name, version
 * with tag, type). It then sets the time context, tag metadata and sequence number, and finally
 * the install time and the four clid strings before building. Each field is an independent draw,
 * and nothing persists between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationClientIdEvent;
import ru.yandex.se.log.ApplicationClientIdEvent$Builder;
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
 * Has no fields, and its only member is the static factory below.
 */
public class ApplicationClientIdEventGenerator {
    public static BaseEvent generate() {
        // Each call gets a new builder, which build consumes once at the end.
        final ApplicationClientIdEvent$Builder event = new ApplicationClientIdEvent$Builder();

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
        // The version parts are drawn one by one, so no ordering or relation among them holds.
        final int minor = GeneratorUtils.randomPositiveInt();
        final int hotfix = GeneratorUtils.randomPositiveInt();
        final int build = GeneratorUtils.randomPositiveInt();
        // ApplicationSource.source.application.version.version_tag
        final VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        // The tag number is independent of the meta enum and the version parts.
        final int version = GeneratorUtils.randomPositiveInt();
        final VersionTag versionTag = new VersionTag(meta, version);
        // ApplicationSource.source.application.version
        final Version appVersion = new Version(major, minor, hotfix, build, versionTag);
        // ApplicationSource.source.application.type
        final ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
        // ApplicationSource.source.application
        final Application application = new Application(name, appVersion, type);
        // The source needs the finished user id and application, so it is built only after both
        // exist.
        event.source(new ApplicationSource(userId, application));

        // EventMetadata.time_context.timestamp
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        // EventMetadata.time_context.timezone
        final TimeZone timezone = new TimeZone(GeneratorUtils.randomString());
        // EventMetadata.time_context
        final TimeContext context = new TimeContext(timestamp, timezone);
        // Timestamp and timezone are random values, not the system time or a known zone name.
        event.timeContext(context);

        // EventMetadata.tags.format_version.four_number_version
        final int formatMajor = GeneratorUtils.randomPositiveInt();
        // The format version draws its own numbers and so is unrelated to the application version.
        final int formatMinor = GeneratorUtils.randomPositiveInt();
        final int formatHotfix = GeneratorUtils.randomPositiveInt();
        final int formatBuild = GeneratorUtils.randomPositiveInt();
        // EventMetadata.tags.format_version.version_tag
        final VersionMeta formatMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int formatVersion = GeneratorUtils.randomPositiveInt();
        // The format tag's meta and number are independent of each other and of the parts above.
        final VersionTag formatVersionTag = new VersionTag(formatMeta, formatVersion);
        // EventMetadata.tags.format_version
        final Version formatVersionV = new Version(formatMajor, formatMinor, formatHotfix, formatBuild, formatVersionTag);
        // EventMetadata.tags.is_core
        final boolean isCore = GeneratorUtils.randomBoolean();
        // EventMetadata.tags.priority
        final EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        // EventMetadata.tags
        final EventTagType eventTags = new EventTagType(formatVersionV, isCore, priority);
        // The priority comes from randomInt rather than randomPositiveInt, so its sign is not
        // restricted here.
        event.tags(eventTags);

        // EventMetadata.sequence_number
        event.sequenceNumber(GeneratorUtils.randomLong());

        // ApplicationClientIdEvent.app_install_time
        event.appInstallTime(GeneratorUtils.randomLong());
        // ApplicationClientIdEvent.startup_clid
        event.startupClid(GeneratorUtils.randomString());
        // ApplicationClientIdEvent.widget_clid
        event.widgetClid(GeneratorUtils.randomString());
        // ApplicationClientIdEvent.search_bar_clid
        event.searchBarClid(GeneratorUtils.randomString());
        // ApplicationClientIdEvent.app_clid
        event.appClid(GeneratorUtils.randomString());

        // The install time is a random long drawn separately from the event timestamp, so it can
        // fall after the event time. The startup, widget, search bar and app clids are separate
        // random strings and need not match one another.
        return event.build();
    }
}
