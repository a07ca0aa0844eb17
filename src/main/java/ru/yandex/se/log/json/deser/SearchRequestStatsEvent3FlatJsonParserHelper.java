/*
 * Turns one flat JSON object, whose keys are full dotted paths such as "source.sender.uuid", into
 * a search-request statistics event, and returns it as a BaseEvent. Each key is read only when it
 * is present and not JSON null. When it is missing, a numeric field becomes 0, the boolean becomes
 * false, and any other field becomes null. Nested values are assembled bottom-up: sender ids, then
 * application version parts, then the time context, the tags and the ajax data, and all of them go
 * to the builder at the end. Both pools belong to the caller, are updated by every call and can be
 * reused across calls, and a malformed value stops the whole parse with an unchecked exception.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AjaxRequestData;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.RequestCancelReason;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent3$Builder;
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
 * Has no fields and only one static method, so all state that outlives a call is in the two maps
 * the caller passes in.
 */
public final class SearchRequestStatsEvent3FlatJsonParserHelper {

    /**
     * Builds the event from a flat JSON node whose keys are dotted paths.
     * Strings and value objects are interned through the given pools so equal values share one instance.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> stringsPool, final Map<Object,
            Object> sharedPool) {
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves uuid null. asText also turns a numeric node into its digits, so 123 becomes "123"
        // and a numeric id is still kept.
        UniversalUserId uuid;
        if(json.hasNonNull("source.sender.uuid")) {
            String uuidText = json.get("source.sender.uuid").asText();
            // Interning step: the first time a text is seen it is stored as its own key and value.
            // Any later equal text is swapped for that stored instance, so repeated ids across
            // events share one String.
            if(stringsPool.containsKey(uuidText))
                uuidText = stringsPool.get(uuidText);
            else
                stringsPool.put(uuidText, uuidText);
            uuid = new UniversalUserId(uuidText);
        }
        else {
            uuid = null;
        }
        YandexUserId yuid;
        if(json.hasNonNull("source.sender.yuid")) {
            String yuidText = json.get("source.sender.yuid").asText();
            if(stringsPool.containsKey(yuidText))
                yuidText = stringsPool.get(yuidText);
            else
                stringsPool.put(yuidText, yuidText);
            yuid = new YandexUserId(yuidText);
        }
        else {
            yuid = null;
        }
        // The remaining sender ids use the same read, intern and wrap steps as uuid and yuid, and
        // each one is handled alone, so any subset of the six can be null.
        PlatformId pid;
        if(json.hasNonNull("source.sender.pid")) {
            String pidText = json.get("source.sender.pid").asText();
            if(stringsPool.containsKey(pidText))
                pidText = stringsPool.get(pidText);
            else
                stringsPool.put(pidText, pidText);
            pid = new PlatformId(pidText);
        }
        else {
            pid = null;
        }
        DeviceId did;
        if(json.hasNonNull("source.sender.did")) {
            String didText = json.get("source.sender.did").asText();
            if(stringsPool.containsKey(didText))
                didText = stringsPool.get(didText);
            else
                stringsPool.put(didText, didText);
            did = new DeviceId(didText);
        }
        else {
            did = null;
        }
        FlashId fuid;
        if(json.hasNonNull("source.sender.fuid")) {
            String fuidText = json.get("source.sender.fuid").asText();
            if(stringsPool.containsKey(fuidText))
                fuidText = stringsPool.get(fuidText);
            else
                stringsPool.put(fuidText, fuidText);
            fuid = new FlashId(fuidText);
        }
        else {
            fuid = null;
        }
        PlatformId2 pid2;
        if(json.hasNonNull("source.sender.pid2")) {
            String pid2Text = json.get("source.sender.pid2").asText();
            if(stringsPool.containsKey(pid2Text))
                pid2Text = stringsPool.get(pid2Text);
            else
                stringsPool.put(pid2Text, pid2Text);
            pid2 = new PlatformId2(pid2Text);
        }
        else {
            pid2 = null;
        }
        // A UserId is created even when all six ids are null, so sender is never null. The pool
        // then replaces it with an earlier instance that the map considers equal, if there is one.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if(sharedPool.containsKey(sender))
            sender = (UserId) sharedPool.get(sender);
        else
            sharedPool.put(sender, sender);
        // After either branch the pool already maps sender to the instance that was chosen, so
        // this lookup gives back the same object.
        sender = (UserId) sharedPool.get(sender);
        String appName;
        if(json.hasNonNull("source.application.name")) {
            // Unlike the sender ids, this uses textValue, which returns text only for a JSON
            // string node and null for any other node type. A numeric name therefore reaches the
            // pool lookup as null instead of being converted.
            appName = json.get("source.application.name").textValue();
            if(stringsPool.containsKey(appName))
                appName = stringsPool.get(appName);
            else
                stringsPool.put(appName, appName);
        }
        else {
            appName = null;
        }
        int appMajorVersion;
        // The text is parsed as a long and then cast to int, which keeps only the low 32 bits, so
        // 4294967297 becomes 1. Text such as "1.5" or "abc" throws NumberFormatException and
        // aborts the whole parse. A missing part defaults to 0.
        if(json.hasNonNull("source.application.version.majorVersion"))
            appMajorVersion = (int) Long.parseLong(json.get("source.application.version.majorVersion").asText());
        else
            appMajorVersion = 0;
        int appMinorVersion;
        if(json.hasNonNull("source.application.version.minorVersion"))
            appMinorVersion = (int) Long.parseLong(json.get("source.application.version.minorVersion").asText());
        else
            appMinorVersion = 0;
        int appRevision;
        if(json.hasNonNull("source.application.version.revision"))
            appRevision = (int) Long.parseLong(json.get("source.application.version.revision").asText());
        else
            appRevision = 0;
        int appBuild;
        if(json.hasNonNull("source.application.version.build"))
            appBuild = (int) Long.parseLong(json.get("source.application.version.build").asText());
        else
            appBuild = 0;
        VersionMeta appTagType;
        // The string must match a VersionMeta constant name exactly, including case. Unknown text
        // throws IllegalArgumentException, and a non-string node gives null from textValue, so
        // Enum.valueOf throws NullPointerException.
        if(json.hasNonNull("source.application.version.versionTag.tagType"))
            appTagType = VersionMeta.valueOf(json.get("source.application.version.versionTag.tagType").textValue());
        else
            appTagType = null;
        int appTagIndex;
        if(json.hasNonNull("source.application.version.versionTag.tagIndex"))
            appTagIndex = (int) Long.parseLong(json.get("source.application.version.versionTag.tagIndex").asText());
        else
            appTagIndex = 0;
        // The tag is built even when both of its keys are missing, as (null, 0), so the Version
        // below always gets a non-null tag.
        VersionTag appVersionTag = new VersionTag(appTagType, appTagIndex);
        if(sharedPool.containsKey(appVersionTag))
            appVersionTag = (VersionTag) sharedPool.get(appVersionTag);
        else
            sharedPool.put(appVersionTag, appVersionTag);
        appVersionTag = (VersionTag) sharedPool.get(appVersionTag);
        // The tag is pooled before the Version is created, so a Version that ends up stored in the
        // pool refers to the pooled tag instance.
        Version appVersion = new Version(appMajorVersion, appMinorVersion, appRevision, appBuild, appVersionTag);
        if(sharedPool.containsKey(appVersion))
            appVersion = (Version) sharedPool.get(appVersion);
        else
            sharedPool.put(appVersion, appVersion);
        appVersion = (Version) sharedPool.get(appVersion);
        ApplicationType appType;
        // Same exact-name rule as the tag type, and the same exceptions on unknown or non-string
        // values.
        if(json.hasNonNull("source.application.type"))
            appType = ApplicationType.valueOf(json.get("source.application.type").textValue());
        else
            appType = null;
        // An Application is always created, even when its name and type are null, so source always
        // has a non-null application.
        Application application = new Application(appName, appVersion, appType);
        if(sharedPool.containsKey(application))
            application = (Application) sharedPool.get(application);
        else
            sharedPool.put(application, application);
        application = (Application) sharedPool.get(application);
        // This is the only composite object here that is not pooled, so each call creates a new
        // one, although its sender and application come from the pool.
        ApplicationSource source = new ApplicationSource(sender, application);
        Timestamp timestamp;
        if(json.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = json.get("timeContext.timestamp");
            // The full 64-bit value is kept with no cast to int. A Timestamp is created only when
            // the key is present, and otherwise TimeContext receives null.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        else {
            timestamp = null;
        }
        TimeZone timeZone;
        // The time-zone text is interned like the sender ids, and asText also accepts a numeric
        // node here.
        if(json.hasNonNull("timeContext.tz")) {
            String tzText = json.get("timeContext.tz").asText();
            if(stringsPool.containsKey(tzText))
                tzText = stringsPool.get(tzText);
            else
                stringsPool.put(tzText, tzText);
            timeZone = new TimeZone(tzText);
        }
        else {
            timeZone = null;
        }
        // The TimeContext is pooled whole, so two events share it only if the map sees their
        // timestamp and zone pair as equal.
        TimeContext timeContext = new TimeContext(timestamp, timeZone);
        if(sharedPool.containsKey(timeContext))
            timeContext = (TimeContext) sharedPool.get(timeContext);
        else
            sharedPool.put(timeContext, timeContext);
        timeContext = (TimeContext) sharedPool.get(timeContext);
        // The tags version follows the same parse rules as the application version. Because both
        // go through the same sharedPool, an application version and a tags version with equal
        // values resolve to one shared object.
        int tagsMajorVersion;
        if(json.hasNonNull("tags.version.majorVersion"))
            tagsMajorVersion = (int) Long.parseLong(json.get("tags.version.majorVersion").asText());
        else
            tagsMajorVersion = 0;
        int tagsMinorVersion;
        if(json.hasNonNull("tags.version.minorVersion"))
            tagsMinorVersion = (int) Long.parseLong(json.get("tags.version.minorVersion").asText());
        else
            tagsMinorVersion = 0;
        int tagsRevision;
        if(json.hasNonNull("tags.version.revision"))
            tagsRevision = (int) Long.parseLong(json.get("tags.version.revision").asText());
        else
            tagsRevision = 0;
        int tagsBuild;
        if(json.hasNonNull("tags.version.build"))
            tagsBuild = (int) Long.parseLong(json.get("tags.version.build").asText());
        else
            tagsBuild = 0;
        VersionMeta tagsTagType;
        if(json.hasNonNull("tags.version.versionTag.tagType"))
            tagsTagType = VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue());
        else
            tagsTagType = null;
        int tagsTagIndex;
        if(json.hasNonNull("tags.version.versionTag.tagIndex"))
            tagsTagIndex = (int) Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText());
        else
            tagsTagIndex = 0;
        VersionTag tagsVersionTag = new VersionTag(tagsTagType, tagsTagIndex);
        if(sharedPool.containsKey(tagsVersionTag))
            tagsVersionTag = (VersionTag) sharedPool.get(tagsVersionTag);
        else
            sharedPool.put(tagsVersionTag, tagsVersionTag);
        tagsVersionTag = (VersionTag) sharedPool.get(tagsVersionTag);
        Version tagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTag);
        if(sharedPool.containsKey(tagsVersion))
            tagsVersion = (Version) sharedPool.get(tagsVersion);
        else
            sharedPool.put(tagsVersion, tagsVersion);
        tagsVersion = (Version) sharedPool.get(tagsVersion);
        boolean deprecated;
        // parseBoolean gives true only for the text "true", in any letter case. A JSON true node
        // gives "true" from asText, while "1" or "yes" gives false.
        if(json.hasNonNull("tags.deprecated"))
            deprecated = Boolean.parseBoolean(json.get("tags.deprecated").asText());
        else
            deprecated = false;
        EventPriority priority;
        if(json.hasNonNull("tags.priority")) {
            // Priority is parsed as a long and cast to int, so it is truncated like the version
            // numbers. A missing key gives null here, not 0.
            JsonNode priorityNode = json.get("tags.priority");
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        else {
            priority = null;
        }
        // The tags object is pooled after its version, so a pooled EventTagType refers to the
        // pooled Version.
        EventTagType tags = new EventTagType(tagsVersion, deprecated, priority);
        if(sharedPool.containsKey(tags))
            tags = (EventTagType) sharedPool.get(tags);
        else
            sharedPool.put(tags, tags);
        tags = (EventTagType) sharedPool.get(tags);
        long sequenceNumber;
        if(json.hasNonNull("sequenceNumber"))
            sequenceNumber = Long.parseLong(json.get("sequenceNumber").asText());
        else
            sequenceNumber = 0;
        String state;
        if(json.hasNonNull("state")) {
            // The plain-text state is interned and kept on its own, separate from the enum state2
            // read below. The event can carry both, either one or neither.
            state = json.get("state").textValue();
            if(stringsPool.containsKey(state))
                state = stringsPool.get(state);
            else
                stringsPool.put(state, state);
        }
        else {
            state = null;
        }
        String querySource;
        // Same as state: the raw text is interned here, and the enum form comes later from
        // querySource2.
        if(json.hasNonNull("querySource")) {
            querySource = json.get("querySource").textValue();
            if(stringsPool.containsKey(querySource))
                querySource = stringsPool.get(querySource);
            else
                stringsPool.put(querySource, querySource);
        }
        else {
            querySource = null;
        }
        long totalTime;
        // Every timing field below is a full 64-bit long that is not truncated. A missing key
        // gives 0, and non-integer text throws NumberFormatException.
        if(json.hasNonNull("totalTime"))
            totalTime = Long.parseLong(json.get("totalTime").asText());
        else
            totalTime = 0;
        long requestStartedTime;
        if(json.hasNonNull("requestStartedTime"))
            requestStartedTime = Long.parseLong(json.get("requestStartedTime").asText());
        else
            requestStartedTime = 0;
        long responseStartedTime;
        if(json.hasNonNull("responseStartedTime"))
            responseStartedTime = Long.parseLong(json.get("responseStartedTime").asText());
        else
            responseStartedTime = 0;
        long responseFinishedTime;
        if(json.hasNonNull("responseFinishedTime"))
            responseFinishedTime = Long.parseLong(json.get("responseFinishedTime").asText());
        else
            responseFinishedTime = 0;
        long gotMetaJSONTime;
        if(json.hasNonNull("gotMetaJSONTime"))
            gotMetaJSONTime = Long.parseLong(json.get("gotMetaJSONTime").asText());
        else
            gotMetaJSONTime = 0;
        long pageStartedTime;
        if(json.hasNonNull("pageStartedTime"))
            pageStartedTime = Long.parseLong(json.get("pageStartedTime").asText());
        else
            pageStartedTime = 0;
        long pageWasReadTime;
        if(json.hasNonNull("pageWasReadTime"))
            pageWasReadTime = Long.parseLong(json.get("pageWasReadTime").asText());
        else
            pageWasReadTime = 0;
        String request;
        if(json.hasNonNull("request")) {
            // The request text is interned, so requests with the same text share one String across
            // events.
            request = json.get("request").textValue();
            if(stringsPool.containsKey(request))
                request = stringsPool.get(request);
            else
                stringsPool.put(request, request);
        }
        else {
            request = null;
        }
        String connection;
        if(json.hasNonNull("connection")) {
            // The raw connection text is interned, and its enum counterpart is connection2 below.
            connection = json.get("connection").textValue();
            if(stringsPool.containsKey(connection))
                connection = stringsPool.get(connection);
            else
                stringsPool.put(connection, connection);
        }
        else {
            connection = null;
        }
        SearchRequestState state2;
        // The three enum fields below need an exact constant name. An unknown name throws
        // IllegalArgumentException, and a missing key or JSON null leaves the field null.
        if(json.hasNonNull("state2"))
            state2 = SearchRequestState.valueOf(json.get("state2").textValue());
        else
            state2 = null;
        QuerySource querySource2;
        if(json.hasNonNull("querySource2"))
            querySource2 = QuerySource.valueOf(json.get("querySource2").textValue());
        else
            querySource2 = null;
        NetworkConnectionType connection2;
        if(json.hasNonNull("connection2"))
            connection2 = NetworkConnectionType.valueOf(json.get("connection2").textValue());
        else
            connection2 = null;
        long pageReadyTime;
        if(json.hasNonNull("pageReadyTime"))
            pageReadyTime = Long.parseLong(json.get("pageReadyTime").asText());
        else
            pageReadyTime = 0;
        String firstPageId;
        if(json.hasNonNull("firstPageId")) {
            // The page id is interned the same way, and a non-string node gives null from
            // textValue.
            firstPageId = json.get("firstPageId").textValue();
            if(stringsPool.containsKey(firstPageId))
                firstPageId = stringsPool.get(firstPageId);
            else
                stringsPool.put(firstPageId, firstPageId);
        }
        else {
            firstPageId = null;
        }
        long userSwitchedPageTime;
        if(json.hasNonNull("userSwitchedPageTime"))
            userSwitchedPageTime = Long.parseLong(json.get("userSwitchedPageTime").asText());
        else
            userSwitchedPageTime = 0;
        long userPausedViewTime;
        if(json.hasNonNull("userPausedViewTime"))
            userPausedViewTime = Long.parseLong(json.get("userPausedViewTime").asText());
        else
            userPausedViewTime = 0;
        long userCancelledRequestTime;
        if(json.hasNonNull("userCancelledRequestTime"))
            userCancelledRequestTime = Long.parseLong(json.get("userCancelledRequestTime").asText());
        else
            userCancelledRequestTime = 0;
        RequestCancelReason requestCancelReason;
        // The cancel reason uses the same exact-name enum rule, and it is null when no cancel
        // reason is sent.
        if(json.hasNonNull("requestCancelReason"))
            requestCancelReason = RequestCancelReason.valueOf(json.get("requestCancelReason").textValue());
        else
            requestCancelReason = null;
        long gotPreMetaJSONTime;
        if(json.hasNonNull("gotPreMetaJSONTime"))
            gotPreMetaJSONTime = Long.parseLong(json.get("gotPreMetaJSONTime").asText());
        else
            gotPreMetaJSONTime = 0;
        long eventSealOffTime;
        if(json.hasNonNull("eventSealOffTime"))
            eventSealOffTime = Long.parseLong(json.get("eventSealOffTime").asText());
        else
            eventSealOffTime = 0;
        String incidents;
        // This is the only ajax field read, and it goes through the same textValue and interning
        // steps as the other plain strings.
        if(json.hasNonNull("ajaxRequestData.incidents")) {
            incidents = json.get("ajaxRequestData.incidents").textValue();
            if(stringsPool.containsKey(incidents))
                incidents = stringsPool.get(incidents);
            else
                stringsPool.put(incidents, incidents);
        }
        else {
            incidents = null;
        }
        // AjaxRequestData is always created, even when incidents is null, so the builder never
        // gets a null ajaxRequestData.
        AjaxRequestData ajaxRequestData = new AjaxRequestData(incidents);
        if(sharedPool.containsKey(ajaxRequestData))
            ajaxRequestData = (AjaxRequestData) sharedPool.get(ajaxRequestData);
        else
            sharedPool.put(ajaxRequestData, ajaxRequestData);
        ajaxRequestData = (AjaxRequestData) sharedPool.get(ajaxRequestData);
        // Every local value is passed to the builder, including nulls and the zero or false
        // defaults for missing keys. Objects from the pools may therefore be shared by many
        // events.
        BaseEvent event = new SearchRequestStatsEvent3$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).state(state).querySource(querySource).totalTime(totalTime).requestStartedTime(requestStartedTime).responseStartedTime(responseStartedTime).responseFinishedTime(responseFinishedTime).gotMetaJSONTime(gotMetaJSONTime).pageStartedTime(pageStartedTime).pageWasReadTime(pageWasReadTime).request(request).connection(connection).state2(state2).querySource2(querySource2).connection2(connection2).pageReadyTime(pageReadyTime).firstPageId(firstPageId).userSwitchedPageTime(userSwitchedPageTime).userPausedViewTime(userPausedViewTime).userCancelledRequestTime(userCancelledRequestTime).requestCancelReason(requestCancelReason).gotPreMetaJSONTime(gotPreMetaJSONTime).eventSealOffTime(eventSealOffTime).ajaxRequestData(ajaxRequestData).build();
        return event;
    }
}
