/*
 * Builds one ApplicationUpdatedEvent from GeneratorUtils values and returns it as a BaseEvent. It
 * uses a SysSource holding only a user id, but it also sets an Application directly on the event
 * through the builder's application setter. The static generate method fills five brace-scoped
 * blocks in order: source, time context, tags, sequence number and application. It then calls
 * build. The tags block and the application block each build their own Version with separately
 * drawn numbers, so the event version and the application version are independent.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdatedEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * This class implements generator for {@link ApplicationUpdatedEvent
 * ApplicationUpdatedEvent} {@link BaseEvent}
 */
public class ApplicationUpdatedEventGenerator {

    /**
     * Generate {@link BaseEvent} class with {@link
     * ApplicationUpdatedEvent ApplicationUpdatedEvent} type
     *
     * @see BaseEvent
     * @see ApplicationUpdatedEvent
     */
    public static BaseEvent generate() {
        // A builder local to this call is created, so events never share one.
        ApplicationUpdatedEvent$Builder builder = new ApplicationUpdatedEvent$Builder();

        // fill in source
        {
            UniversalUserId universalUserId = GeneratorUtils
                    .randomType(UniversalUserId.class);
            YandexUserId yandexUserId = GeneratorUtils
                    .randomType(YandexUserId.class);
            PlatformId platformId = GeneratorUtils
                    .randomType(PlatformId.class);
            DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
            FlashId flashId = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platformId2 = GeneratorUtils
                    .randomType(PlatformId2.class);

            // The six identifiers make up the UserId, and the SysSource built from it carries no
            // application.
            UserId userId = new UserId(universalUserId, yandexUserId,
                    platformId, deviceId, flashId, platformId2);

            SysSource sysSource = new SysSource(userId);
            builder.source(sysSource);
        }

        // fill in context
        {
            // The timestamp is the raw long from randomLong, and the zone is whatever string
            // randomString returns.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());

            TimeContext timeContext = new TimeContext(timestamp, timeZone);
            builder.timeContext(timeContext);
        }

        // fill in tags
        {
            // These version parts belong to the event tags, not to the application set later.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();

            VersionMeta versionMeta = GeneratorUtils
                    .randomEnum(VersionMeta.class);
            int version = GeneratorUtils.randomPositiveInt();
            VersionTag versionTag = new VersionTag(versionMeta, version);

            Version eventVersion = new Version(major, minor, patch, build,
                    versionTag);
            boolean toReport = GeneratorUtils.randomBoolean();
            // The priority draws from randomInt, while the surrounding version numbers use
            // randomPositiveInt.
            EventPriority priority = new EventPriority(
                    GeneratorUtils.randomInt());

            // The version, the toReport flag and the priority are combined into the tags value.
            EventTagType tagType = new EventTagType(eventVersion, toReport,
                    priority);
            builder.tags(tagType);
        }

        // fill in sequence number
        {
            long sequenceNumber = GeneratorUtils.randomLong();
            builder.sequenceNumber(sequenceNumber);
        }

        // fill in applicationLabel
        {
            // The application is assembled here as its own block after the sequence number, and
            // its locals reuse the tags block's names because that block's scope has ended.
            String name = GeneratorUtils.randomString();
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();

            VersionMeta versionMeta = GeneratorUtils
                    .randomEnum(VersionMeta.class);
            int version = GeneratorUtils.randomPositiveInt();
            VersionTag versionTag = new VersionTag(versionMeta, version);

            Version sourceVersion = new Version(major, minor, patch, build,
                    versionTag);
            // The application type is one ApplicationType constant picked by randomEnum.
            ApplicationType type = GeneratorUtils
                    .randomEnum(ApplicationType.class);

            Application applicationLabel = new Application(name, sourceVersion,
                    type);
            // The application is set on the event itself through application, not inside the
            // source as the UI-source generators do.
            builder.application(applicationLabel);
        }

        // build runs once all five parts have been set on the builder.
        return builder.build();
    }

}
