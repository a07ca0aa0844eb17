/*
 * Builds one ApplicationUpdateSuggestShownEvent from GeneratorUtils values and returns it as a
 * BaseEvent. Its source is a UiSource that joins a six-part UserId with an Application made of a
 * name, a version and a type. The static generate method then sets the time context, the tags, a
 * sequence number and showTime on the same builder, and calls build last. Each of the five parts
 * is built inside its own braces, which lets the source and tags blocks reuse the names major,
 * minor, patch, build, versionMeta and version.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestShownEvent$Builder;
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
 * This class implements generator for {@link ApplicationUpdateSuggestShownEvent
 * ApplicationUpdateSuggestShownEvent} {@link BaseEvent}
 */
public class ApplicationUpdateSuggestShownEventGenerator {

    /**
     * Generate {@link BaseEvent} class with {@link
     * ApplicationUpdateSuggestShownEvent ApplicationUpdateSuggestShownEvent}
     * type
     *
     * @see BaseEvent
     * @see ApplicationUpdateSuggestShownEvent
     */
    public static BaseEvent generate() {
        // This builder is a local created on each call, and no state outlives the call.
        ApplicationUpdateSuggestShownEvent$Builder builder =
                new ApplicationUpdateSuggestShownEvent$Builder();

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

            // UserId takes the six identifier objects, and the UiSource below pairs it with the
            // application.
            UserId userId = new UserId(universalUserId, yandexUserId,
                    platformId, deviceId, flashId, platformId2);

            // The application name is a string from randomString, and its version comes from
            // separate draws from the event version in the tags block.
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
            // The application type is a single ApplicationType constant chosen by randomEnum.
            ApplicationType type = GeneratorUtils
                    .randomEnum(ApplicationType.class);

            Application application = new Application(name, sourceVersion,
                    type);

            // The source here is a UiSource rather than a SysSource, because the event carries the
            // application that showed the suggestion.
            UiSource uiSource = new UiSource(userId, application);
            builder.source(uiSource);
        }

        // fill in context
        {
            // The long from randomLong becomes the timestamp, and a string from randomString
            // becomes the zone.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());

            TimeContext timeContext = new TimeContext(timestamp, timeZone);
            builder.timeContext(timeContext);
        }

        // fill in tags
        {
            // These names shadow nothing: the source block's identically named locals went out of
            // scope at its closing brace.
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
            // The priority uses randomInt, unlike the version numbers, which use
            // randomPositiveInt.
            EventPriority priority = new EventPriority(
                    GeneratorUtils.randomInt());

            // The version, the toReport flag and the priority together form the tags value.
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
            // showTime uses randomPositiveInt; this event has no accepted field, unlike the click
            // event.
            int showTime = GeneratorUtils.randomPositiveInt();
            builder.showTime(showTime);
        }

        // build is called after all five parts are on the builder.
        return builder.build();
    }

}
