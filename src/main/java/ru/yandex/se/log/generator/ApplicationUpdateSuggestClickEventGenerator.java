/*
 * Builds one ApplicationUpdateSuggestClickEvent with values from GeneratorUtils and returns it as
 * a BaseEvent. Unlike the switch generators, its source is a UI source: a user id plus an
 * Application made of a name, a version and an ApplicationType. The static generate method fills
 * the builder in six brace-scoped blocks in order, covering source, time context, tags, sequence
 * number, showTime and accepted, and then calls build. The source and tags blocks each declare
 * their own major, minor, patch and build, which compiles only because the braces end each block's
 * scope.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestClickEvent$Builder;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * This class implements generator for {@link ApplicationUpdateSuggestClickEvent
 * ApplicationUpdateSuggestClickEvent} {@link BaseEvent}
 */
public class ApplicationUpdateSuggestClickEventGenerator {

    /**
     * Generate {@link BaseEvent} class with {@link
     * ApplicationUpdateSuggestClickEvent ApplicationUpdateSuggestClickEvent}
     * type
     *
     * @see BaseEvent
     * @see ApplicationUpdateSuggestClickEvent
     */
    public static BaseEvent generate() {
        // A builder local to this call is created, so each generated event gets its own builder.
        ApplicationUpdateSuggestClickEvent$Builder builder =
                new ApplicationUpdateSuggestClickEvent$Builder();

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

            // The six identifiers form the UserId, which goes into UiSource together with the
            // Application built below.
            UserId userId = new UserId(universalUserId, yandexUserId,
                    platformId, deviceId, flashId, platformId2);

            // The application version is built from its own set of values, separate from the event
            // version in the tags block, so the two versions generally differ.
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
            // The application type is one constant of ApplicationType picked by randomEnum.
            ApplicationType type = GeneratorUtils
                    .randomEnum(ApplicationType.class);

            Application application = new Application(name, sourceVersion,
                    type);

            // UiSource carries both the user and the application, whereas SysSource in the switch
            // generators carries only the user.
            UiSource uiSource = new UiSource(userId, application);
            builder.source(uiSource);
        }

        // fill in context
        {
            // The timestamp takes the raw long from randomLong and the zone a string from
            // randomString.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());

            TimeContext timeContext = new TimeContext(timestamp, timeZone);
            builder.timeContext(timeContext);
        }

        // fill in tags
        {
            // These locals reuse the names from the source block; if the enclosing braces were
            // removed, the duplicate declarations would no longer compile.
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
            // The priority is the only integer here drawn with randomInt rather than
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

        // fill in showTime
        {
            // showTime is an int from randomPositiveInt, the same helper used for the version
            // numbers.
            int showTime = GeneratorUtils.randomPositiveInt();
            builder.showTime(showTime);
        }

        // fill in accepted
        {
            // accepted is a boolean from randomBoolean, and it is the field that distinguishes
            // this event from the shown event.
            boolean accepted = GeneratorUtils.randomBoolean();
            builder.accepted(accepted);
        }

        // build runs after all six parts have been set.
        return builder.build();
    }

}
