/*
 * Builds one SearchRequestStatsEvent filled with random values and returns it as a BaseEvent.
 * generate() creates a local builder and runs one braced block per field. Each block draws from
 * GeneratorUtils, builds any nested value objects and calls the matching setter, and build() runs
 * once at the end. This generator fills the shared header fields (source, time context, tags,
 * sequence number) and the request-statistics fields up to connection. Unlike
 * SearchRequestStatsEvent2Generator, it sets only the string forms of state, querySource and
 * connection, with no enum counterparts.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.SearchRequestStatsEvent$Builder;
import ru.yandex.se.log.BaseEvent;

public class SearchRequestStatsEventGenerator {
    public static BaseEvent generate() {
        // All setters below go to this single builder, and nothing is kept once generate()
        // returns.
        final ru.yandex.se.log.SearchRequestStatsEvent$Builder eventBuilder = new ru.yandex.se.log.SearchRequestStatsEvent$Builder();

        // ApplicationSource source
        {
            // The user identity is built from six independently drawn identifier parts, each
            // produced by randomType for its own class.
            final ru.yandex.se.log.UniversalUserId universalUserId = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
            final ru.yandex.se.log.YandexUserId yandexUserId = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
            final ru.yandex.se.log.PlatformId platformId = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
            final ru.yandex.se.log.DeviceId deviceId = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
            final ru.yandex.se.log.FlashId flashId = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
            final ru.yandex.se.log.PlatformId2 platformId2 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
            final ru.yandex.se.log.UserId userId = new ru.yandex.se.log.UserId(
                    universalUserId,
                    yandexUserId,
                    platformId,
                    deviceId,
                    flashId,
                    platformId2
            );
            final String name = GeneratorUtils.randomString();
            // The application's Version needs its VersionTag first, so meta and tag value are
            // drawn before Version is constructed.
            final int versionMajor = GeneratorUtils.randomPositiveInt();
            final int versionMinor = GeneratorUtils.randomPositiveInt();
            final int versionBuild = GeneratorUtils.randomPositiveInt();
            final int versionRevision = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionMeta versionMeta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
            final int versionTagValue = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(
                    versionMeta,
                    versionTagValue
            );
            final ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(
                    versionMajor,
                    versionMinor,
                    versionBuild,
                    versionRevision,
                    versionTag
            );
            // ApplicationType is a random enum constant; Application then ApplicationSource wrap
            // the pieces, and only the outer source is set.
            final ru.yandex.se.log.ApplicationType applicationType = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
            final ru.yandex.se.log.Application application = new ru.yandex.se.log.Application(
                    name,
                    version,
                    applicationType
            );
            final ru.yandex.se.log.ApplicationSource source = new ru.yandex.se.log.ApplicationSource(
                    userId,
                    application
            );
            eventBuilder.source(source);
        }

        // TimeContext timeContext
        {
            // Timestamp and TimeZone hold raw random values; nothing here makes the zone string a
            // recognised zone.
            final ru.yandex.se.log.Timestamp timestamp = new ru.yandex.se.log.Timestamp(
                    GeneratorUtils.randomLong()
            );
            final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(
                    GeneratorUtils.randomString()
            );
            final ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(
                    timestamp,
                    timeZone
            );
            eventBuilder.timeContext(timeContext);
        }

        // EventTagType tags
        {
            // The tag version is drawn again rather than reusing the application version, so the
            // two versions in one event are unrelated; reusing the local names is allowed because
            // each block has its own scope.
            final int versionMajor = GeneratorUtils.randomPositiveInt();
            final int versionMinor = GeneratorUtils.randomPositiveInt();
            final int versionBuild = GeneratorUtils.randomPositiveInt();
            final int versionRevision = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionMeta versionMeta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
            final int versionTagValue = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(
                    versionMeta,
                    versionTagValue
            );
            final ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(
                    versionMajor,
                    versionMinor,
                    versionBuild,
                    versionRevision,
                    versionTag
            );
            // isInternal is a random boolean and priority wraps randomInt, which is a different
            // generator method from the one used for the version numbers.
            final boolean isInternal = GeneratorUtils.randomBoolean();
            final ru.yandex.se.log.EventPriority priority = new ru.yandex.se.log.EventPriority(
                    GeneratorUtils.randomInt()
            );
            final ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(
                    version,
                    isInternal,
                    priority
            );
            eventBuilder.tags(tags);
        }

        // long sequenceNumber
        {
            // The sequence number is random, not incremented per call.
            final long sequenceNumber = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequenceNumber);
        }

        // String state
        {
            // state and querySource are free-form random strings here, not enum values, so any
            // string the generator produces is accepted.
            final String state = GeneratorUtils.randomString();
            eventBuilder.state(state);
        }

        // String querySource
        {
            final String querySource = GeneratorUtils.randomString();
            eventBuilder.querySource(querySource);
        }

        // long totalTime
        {
            // The seven timing longs are drawn one at a time with no relation between them, so
            // totalTime is not the span from requestStartedTime to responseFinishedTime and the
            // times follow no order.
            final long totalTime = GeneratorUtils.randomLong();
            eventBuilder.totalTime(totalTime);
        }

        // long requestStartedTime
        {
            final long requestStartedTime = GeneratorUtils.randomLong();
            eventBuilder.requestStartedTime(requestStartedTime);
        }

        // long responseStartedTime
        {
            final long responseStartedTime = GeneratorUtils.randomLong();
            eventBuilder.responseStartedTime(responseStartedTime);
        }

        // long responseFinishedTime
        {
            final long responseFinishedTime = GeneratorUtils.randomLong();
            eventBuilder.responseFinishedTime(responseFinishedTime);
        }

        // long gotMetaJSONTime
        {
            final long gotMetaJSONTime = GeneratorUtils.randomLong();
            eventBuilder.gotMetaJSONTime(gotMetaJSONTime);
        }

        // long pageStartedTime
        {
            final long pageStartedTime = GeneratorUtils.randomLong();
            eventBuilder.pageStartedTime(pageStartedTime);
        }

        // long pageWasReadTime
        {
            final long pageWasReadTime = GeneratorUtils.randomLong();
            eventBuilder.pageWasReadTime(pageWasReadTime);
        }

        // String request
        {
            // request is a random string unrelated to any other field.
            final String request = GeneratorUtils.randomString();
            eventBuilder.request(request);
        }

        // String connection
        {
            // connection is a plain string; this event type gets no NetworkConnectionType value.
            final String connection = GeneratorUtils.randomString();
            eventBuilder.connection(connection);
        }

        // The built event is returned through its BaseEvent supertype.
        return eventBuilder.build();
    }
}
