/*
 * Builds one SearchRequestStatsEvent3 filled with random values and returns it as a BaseEvent.
 * generate() follows the same block-per-field pattern as the other generators, each block ending
 * in one builder setter, and calls build() once at the end. It sets every field that
 * SearchRequestStatsEvent2Generator sets, in the same order. It then adds firstPageId, the user
 * switch, pause and cancel times, a cancel reason, the pre-meta and seal-off times, and a nested
 * AjaxRequestData. The builder is local, so calls share no state.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.SearchRequestStatsEvent3$Builder;
import ru.yandex.se.log.BaseEvent;

public class SearchRequestStatsEvent3Generator {
    public static BaseEvent generate() {
        // This one builder accumulates all twenty-six setter calls below before build() turns them
        // into the event.
        final ru.yandex.se.log.SearchRequestStatsEvent3$Builder eventBuilder = new ru.yandex.se.log.SearchRequestStatsEvent3$Builder();

        // ApplicationSource source
        {
            // Each identifier part comes from randomType for its own class, drawn separately, and
            // the six are combined into one UserId for the application source.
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
            // VersionTag is constructed before Version because Version takes the tag as its fifth
            // argument; all four numeric parts come from randomPositiveInt.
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
            final ru.yandex.se.log.ApplicationType applicationType = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
            final ru.yandex.se.log.Application application = new ru.yandex.se.log.Application(
                    name,
                    version,
                    applicationType
            );
            // ApplicationSource pairs the user identity with the application description; only
            // this outer object reaches the builder.
            final ru.yandex.se.log.ApplicationSource source = new ru.yandex.se.log.ApplicationSource(
                    userId,
                    application
            );
            eventBuilder.source(source);
        }

        // TimeContext timeContext
        {
            // Both time-context parts are raw random draws wrapped in their value classes, with no
            // validation of the zone string here.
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
            // A second, independent Version is built for the tags; the repeated local names are
            // legal only because this is a separate block.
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
            // Priority is built from randomInt, not randomPositiveInt, so it is drawn differently
            // from the version numbers.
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
            // Sequence numbers are random per event, so two generated events can't be ordered by
            // them.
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
            // None of the timing longs are derived from each other; totalTime is a separate draw,
            // not a difference of the start and finish times.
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
            // The enum fields are chosen without regard to the string fields state, querySource
            // and connection set above, so the two forms may disagree.
            final ru.yandex.se.log.SearchRequestState searchRequestState = GeneratorUtils.randomEnum(ru.yandex.se.log.SearchRequestState.class);
            eventBuilder.state2(searchRequestState);
        }

        // QuerySource querySource2
        {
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

        // String firstPageId
        {
            // firstPageId is an independent random string with no link to request or to any other
            // identifier in the event.
            final String firstPageId = GeneratorUtils.randomString();
            eventBuilder.firstPageId(firstPageId);
        }

        // long userSwitchedPageTime
        {
            // The three user-action times are separate random longs, so an event can carry switch,
            // pause and cancel times together, in no particular order relative to pageStartedTime.
            final long userSwitchedPageTime = GeneratorUtils.randomLong();
            eventBuilder.userSwitchedPageTime(userSwitchedPageTime);
        }

        // long userPausedViewTime
        {
            final long userPausedViewTime = GeneratorUtils.randomLong();
            eventBuilder.userPausedViewTime(userPausedViewTime);
        }

        // long userCancelledRequestTime
        {
            final long userCancelledRequestTime = GeneratorUtils.randomLong();
            eventBuilder.userCancelledRequestTime(userCancelledRequestTime);
        }

        // RequestCancelReason requestCancelReason
        {
            // The cancel reason is drawn independently of userCancelledRequestTime, so the reason
            // and the time need not describe the same cancellation.
            final ru.yandex.se.log.RequestCancelReason requestCancelReason = GeneratorUtils.randomEnum(ru.yandex.se.log.RequestCancelReason.class);
            eventBuilder.requestCancelReason(requestCancelReason);
        }

        // long gotPreMetaJSONTime
        {
            // gotPreMetaJSONTime and gotMetaJSONTime are separate draws, so the pre-meta time is
            // not guaranteed to come before the meta time.
            final long gotPreMetaJSONTime = GeneratorUtils.randomLong();
            eventBuilder.gotPreMetaJSONTime(gotPreMetaJSONTime);
        }

        // long eventSealOffTime
        {
            // eventSealOffTime is a random long with no relation to any other time in the event.
            final long eventSealOffTime = GeneratorUtils.randomLong();
            eventBuilder.eventSealOffTime(eventSealOffTime);
        }

        // AjaxRequestData ajaxRequestData
        {
            // AjaxRequestData is built from one value, a random prettyRequest string, which is
            // unrelated to the request string set earlier.
            final String prettyRequest = GeneratorUtils.randomString();
            final ru.yandex.se.log.AjaxRequestData ajaxRequestData = new ru.yandex.se.log.AjaxRequestData(
                    prettyRequest
            );
            eventBuilder.ajaxRequestData(ajaxRequestData);
        }

        // Returns the built event as its BaseEvent supertype.
        return eventBuilder.build();
    }
}
