/*
 * Builds one SearchRequestStatsEvent2 filled with random values and returns it typed as BaseEvent.
 * generate() creates a local builder, then runs a chain of braced blocks. Each block draws values
 * from GeneratorUtils, assembles any nested value objects from the innermost outward, and passes
 * the result to one builder setter. build() runs last. No state survives between calls, so each
 * call yields a separate event. The fields match SearchRequestStatsEventGenerator's, plus the enum
 * fields state2, querySource2 and connection2 and the timing field pageReadyTime.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.SearchRequestStatsEvent2$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Has no fields and no instance members; the static generate() does all the work.
 */
public class SearchRequestStatsEvent2Generator {
    public static BaseEvent generate() {
        // Every block below ends by calling one setter on this builder, and build() is called once
        // after all of them, so a new field must get its setter call before the return.
        final ru.yandex.se.log.SearchRequestStatsEvent2$Builder eventBuilder = new ru.yandex.se.log.SearchRequestStatsEvent2$Builder();

        // ApplicationSource source
        {
            // The six identifier parts are each drawn with randomType for their own class and
            // independently of one another, so nothing ties the device identifier to either
            // platform identifier.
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
            // The application version numbers use randomPositiveInt, while the tag meta is a
            // random VersionMeta constant; VersionTag must exist first because Version takes it as
            // its last argument.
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
            // Application combines name, version and a random ApplicationType, and is then paired
            // with userId in ApplicationSource, the only object this block hands to the builder.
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
            // Timestamp wraps a raw random long and TimeZone a random string, passed through as
            // drawn; nothing here checks that the string names a real zone or bounds the
            // timestamp.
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
            // These locals repeat the names used in the source block, which compiles only because
            // each block is its own scope; the tag version is drawn afresh and is unrelated to the
            // application version.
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
            final boolean isInternal = GeneratorUtils.randomBoolean();
            // Priority wraps randomInt rather than randomPositiveInt, unlike the version numbers
            // above, and isInternal is an independent random boolean.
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
            // The sequence number is a fresh random long, not a counter, so events from successive
            // calls carry no order through it.
            final long sequenceNumber = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequenceNumber);
        }

        // String state
        {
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
            // The timing fields are drawn one by one and independently, so totalTime is not
            // computed from the start and finish times and no order such as requestStartedTime
            // before responseFinishedTime is kept.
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
            final String request = GeneratorUtils.randomString();
            eventBuilder.request(request);
        }

        // String connection
        {
            final String connection = GeneratorUtils.randomString();
            eventBuilder.connection(connection);
        }

        // SearchRequestState state2
        {
            // state2, querySource2 and connection2 have the same base names as the string fields
            // state, querySource and connection, but each enum is drawn on its own, so nothing
            // keeps the two forms consistent.
            final ru.yandex.se.log.SearchRequestState searchRequestState = GeneratorUtils.randomEnum(ru.yandex.se.log.SearchRequestState.class);
            eventBuilder.state2(searchRequestState);
        }

        // QuerySource querySource2
        {
            // The local name querySource is reused here with an enum type; this compiles only
            // because the earlier string querySource lives in a different block.
            final ru.yandex.se.log.QuerySource querySource = GeneratorUtils.randomEnum(ru.yandex.se.log.QuerySource.class);
            eventBuilder.querySource2(querySource);
        }

        // NetworkConnectionType connection2
        {
            final ru.yandex.se.log.NetworkConnectionType connection = GeneratorUtils.randomEnum(ru.yandex.se.log.NetworkConnectionType.class);
            eventBuilder.connection2(connection);
        }

        // long pageReadyTime
        {
            final long pageReadyTime = GeneratorUtils.randomLong();
            eventBuilder.pageReadyTime(pageReadyTime);
        }

        // The concrete event is returned through its BaseEvent supertype, so callers see only what
        // BaseEvent exposes.
        return eventBuilder.build();
    }
}
