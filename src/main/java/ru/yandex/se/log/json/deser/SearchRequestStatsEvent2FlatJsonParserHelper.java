/*
 * Turns one flat JSON object, whose keys are dotted paths such as "source.sender.uuid" or
 * "tags.version.build", into a SearchRequestStatsEvent2. The single static parse method reads each
 * path directly from the root. It rebuilds the nested value objects from the inside out: the ids
 * form a UserId, the tag goes into a Version and the Version into an Application, and then come
 * ApplicationSource, TimeContext and EventTagType. All of these and the scalar fields go to the
 * event builder. Two caller-owned maps persist across calls. strings maps each text to one stored
 * String instance. objects maps each built value object to one stored instance, so repeated values
 * across many events reuse the same objects.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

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
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent2;
import ru.yandex.se.log.SearchRequestStatsEvent2$Builder;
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
 * Holds only the static parse method and keeps no state of its own; everything that outlives a
 * call lives in the two maps the caller passes in.
 */
public final class SearchRequestStatsEvent2FlatJsonParserHelper {

    /**
     * A missing key and an explicit JSON null are treated alike through hasNonNull: string, id and
     * enum fields become null, numeric fields 0 and the boolean false, and keys not named here are
     * ignored. Both maps are written to, so the caller must pass mutable ones, and passing the
     * same maps to many calls is what lets events share values. Parse errors are not caught, so
     * one malformed field aborts the whole event with an exception.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BaseEvent parse(JsonNode root, Map<String, String> strings, Map<Object, Object> objects) {
        UniversalUserId source_sender_uuid;
        // Every sender id takes the same interning step. asText turns any scalar node into text,
        // so the number 42 becomes "42". The first occurrence of a text is stored as its own key
        // and value. A later equal text is swapped for that stored instance before the id wrapper
        // is built around it.
        if(!root.hasNonNull("source.sender.uuid")) {
            source_sender_uuid = null;
        } else {
            String valueString = root.get("source.sender.uuid").asText();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            source_sender_uuid = new UniversalUserId(valueString);
        }
        YandexUserId source_sender_yuid;
        if(!root.hasNonNull("source.sender.yuid")) {
            source_sender_yuid = null;
        } else {
            String valueString = root.get("source.sender.yuid").asText();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            source_sender_yuid = new YandexUserId(valueString);
        }
        PlatformId source_sender_pid;
        if(!root.hasNonNull("source.sender.pid")) {
            source_sender_pid = null;
        } else {
            String valueString = root.get("source.sender.pid").asText();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            source_sender_pid = new PlatformId(valueString);
        }
        DeviceId source_sender_did;
        if(!root.hasNonNull("source.sender.did")) {
            source_sender_did = null;
        } else {
            String valueString = root.get("source.sender.did").asText();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            source_sender_did = new DeviceId(valueString);
        }
        FlashId source_sender_fuid;
        if(!root.hasNonNull("source.sender.fuid")) {
            source_sender_fuid = null;
        } else {
            String valueString = root.get("source.sender.fuid").asText();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            source_sender_fuid = new FlashId(valueString);
        }
        PlatformId2 source_sender_pid2;
        if(!root.hasNonNull("source.sender.pid2")) {
            source_sender_pid2 = null;
        } else {
            String valueString = root.get("source.sender.pid2").asText();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            source_sender_pid2 = new PlatformId2(valueString);
        }
        // The UserId is built even when all six ids are absent, so a flat record always yields a
        // sender object whose fields are null rather than a null sender. The lookup then replaces
        // it with an equal instance stored by an earlier call, or stores this one as the shared
        // instance.
        UserId source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
        if(objects.containsKey(source_sender)) {
            source_sender = (UserId) objects.get(source_sender);
        } else {
            objects.put(source_sender, source_sender);
        }
        // After the if/else the variable already refers to the stored instance, so this get
        // returns that same object; the later constructors read the _cache variable.
        UserId source_sender_cache = (UserId)objects.get(source_sender);
        String source_application_name;
        if(!root.hasNonNull("source.application.name")) {
            source_application_name = null;
        } else {
            // Unlike the sender ids, the name uses textValue, which gives text only for a JSON
            // string node, so a numeric name yields null here rather than its digits.
            String valueString = root.get("source.application.name").textValue();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            source_application_name = valueString;
        }
        int source_application_version_majorVersion;
        if(!root.hasNonNull("source.application.version.majorVersion")) {
            source_application_version_majorVersion = (int)0l;
        } else {
            // Integer fields are read as text, parsed as long and then narrowed to int, which
            // keeps only the low 32 bits. For example, 4294967297 becomes 1. A fractional value
            // such as 2.5, or non-numeric text, makes parseLong throw NumberFormatException.
            String valueString = root.get("source.application.version.majorVersion").asText();
            source_application_version_majorVersion = (int)Long.parseLong(valueString);
        }
        int source_application_version_minorVersion;
        if(!root.hasNonNull("source.application.version.minorVersion")) {
            source_application_version_minorVersion = (int)0l;
        } else {
            String valueString = root.get("source.application.version.minorVersion").asText();
            source_application_version_minorVersion = (int)Long.parseLong(valueString);
        }
        int source_application_version_revision;
        if(!root.hasNonNull("source.application.version.revision")) {
            source_application_version_revision = (int)0l;
        } else {
            String valueString = root.get("source.application.version.revision").asText();
            source_application_version_revision = (int)Long.parseLong(valueString);
        }
        int source_application_version_build;
        if(!root.hasNonNull("source.application.version.build")) {
            source_application_version_build = (int)0l;
        } else {
            String valueString = root.get("source.application.version.build").asText();
            source_application_version_build = (int)Long.parseLong(valueString);
        }
        VersionMeta source_application_version_versionTag_tagType;
        if(!root.hasNonNull("source.application.version.versionTag.tagType")) {
            source_application_version_versionTag_tagType = null;
        } else {
            String stringValue = root.get("source.application.version.versionTag.tagType").textValue();
            // The text must match a VersionMeta constant name exactly, case included. Any other
            // text makes valueOf throw IllegalArgumentException. A non-string node gives textValue
            // null, and valueOf then throws NullPointerException.
            source_application_version_versionTag_tagType = VersionMeta.valueOf(stringValue);
        }
        int source_application_version_versionTag_tagIndex;
        if(!root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            source_application_version_versionTag_tagIndex = (int)0l;
        } else {
            String valueString = root.get("source.application.version.versionTag.tagIndex").asText();
            source_application_version_versionTag_tagIndex = (int)Long.parseLong(valueString);
        }
        // The tag is interned before the Version is built, so the Version holds the shared tag
        // instance; the version and then the application are interned the same way in turn, so
        // equal nested values from different events end up as one object graph. With both tag keys
        // absent this is still a VersionTag holding null and 0, never a null tag.
        VersionTag source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
        if(objects.containsKey(source_application_version_versionTag)) {
            source_application_version_versionTag = (VersionTag) objects.get(source_application_version_versionTag);
        } else {
            objects.put(source_application_version_versionTag, source_application_version_versionTag);
        }
        VersionTag source_application_version_versionTag_cache = (VersionTag)objects.get(source_application_version_versionTag);
        Version source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag_cache);
        if(objects.containsKey(source_application_version)) {
            source_application_version = (Version) objects.get(source_application_version);
        } else {
            objects.put(source_application_version, source_application_version);
        }
        Version source_application_version_cache = (Version)objects.get(source_application_version);
        ApplicationType source_application_type;
        if(!root.hasNonNull("source.application.type")) {
            source_application_type = null;
        } else {
            String stringValue = root.get("source.application.type").textValue();
            source_application_type = ApplicationType.valueOf(stringValue);
        }
        Application source_application = new Application(source_application_name, source_application_version_cache, source_application_type);
        if(objects.containsKey(source_application)) {
            source_application = (Application) objects.get(source_application);
        } else {
            objects.put(source_application, source_application);
        }
        Application source_application_cache = (Application)objects.get(source_application);
        // ApplicationSource is the one composite not passed through the objects map; each call
        // creates a fresh one around the interned sender and application.
        ApplicationSource source = new ApplicationSource(source_sender_cache, source_application_cache);
                Timestamp timeContext_timestamp;
        if(!root.hasNonNull("timeContext.timestamp")) {
            timeContext_timestamp = null;
        } else {
            JsonNode jsonNode = root.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no narrowing, and a JSON string of
            // digits parses the same as a number.
            timeContext_timestamp = new Timestamp(Long.parseLong(jsonNode.asText()));
        }
        TimeZone timeContext_tz;
        if(!root.hasNonNull("timeContext.tz")) {
            timeContext_tz = null;
        } else {
            // Like the sender ids, the zone is read with asText and interned, so a non-string
            // scalar is taken in its text form.
            String stringValue = root.get("timeContext.tz").asText();
            if(strings.containsKey(stringValue)) {
                stringValue = strings.get(stringValue);
            } else {
                strings.put(stringValue, stringValue);
            }
            timeContext_tz = new TimeZone(stringValue);
        }
        // Built even when both keys are missing, giving a TimeContext of two nulls that is
        // interned like any other.
        TimeContext timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        if(objects.containsKey(timeContext)) {
            timeContext = (TimeContext) objects.get(timeContext);
        } else {
            objects.put(timeContext, timeContext);
        }
        TimeContext timeContext_cache = (TimeContext)objects.get(timeContext);
        int tags_version_majorVersion;
        if(!root.hasNonNull("tags.version.majorVersion")) {
            tags_version_majorVersion = (int)0l;
        } else {
            String valueString = root.get("tags.version.majorVersion").asText();
            tags_version_majorVersion = (int)Long.parseLong(valueString);
        }
        int tags_version_minorVersion;
        if(!root.hasNonNull("tags.version.minorVersion")) {
            tags_version_minorVersion = (int)0l;
        } else {
            String valueString = root.get("tags.version.minorVersion").asText();
            tags_version_minorVersion = (int)Long.parseLong(valueString);
        }
        int tags_version_revision;
        if(!root.hasNonNull("tags.version.revision")) {
            tags_version_revision = (int)0l;
        } else {
            String valueString = root.get("tags.version.revision").asText();
            tags_version_revision = (int)Long.parseLong(valueString);
        }
        int tags_version_build;
        if(!root.hasNonNull("tags.version.build")) {
            tags_version_build = (int)0l;
        } else {
            String valueString = root.get("tags.version.build").asText();
            tags_version_build = (int)Long.parseLong(valueString);
        }
        VersionMeta tags_version_versionTag_tagType;
        if(!root.hasNonNull("tags.version.versionTag.tagType")) {
            tags_version_versionTag_tagType = null;
        } else {
            String stringValue = root.get("tags.version.versionTag.tagType").textValue();
            tags_version_versionTag_tagType = VersionMeta.valueOf(stringValue);
        }
        int tags_version_versionTag_tagIndex;
        if(!root.hasNonNull("tags.version.versionTag.tagIndex")) {
            tags_version_versionTag_tagIndex = (int)0l;
        } else {
            String valueString = root.get("tags.version.versionTag.tagIndex").asText();
            tags_version_versionTag_tagIndex = (int)Long.parseLong(valueString);
        }
        // Same rules as the application's tag. Because the one objects map holds every type, a
        // tags tag equal to the application's tag resolves to the same stored instance.
        VersionTag tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
        if(objects.containsKey(tags_version_versionTag)) {
            tags_version_versionTag = (VersionTag) objects.get(tags_version_versionTag);
        } else {
            objects.put(tags_version_versionTag, tags_version_versionTag);
        }
        VersionTag tags_version_versionTag_cache = (VersionTag)objects.get(tags_version_versionTag);
        Version tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag_cache);
        if(objects.containsKey(tags_version)) {
            tags_version = (Version) objects.get(tags_version);
        } else {
            objects.put(tags_version, tags_version);
        }
        Version tags_version_cache = (Version)objects.get(tags_version);
        boolean tags_deprecated;
        if(!root.hasNonNull("tags.deprecated")) {
            tags_deprecated = false;
        } else {
            String valueString = root.get("tags.deprecated").asText();
            // parseBoolean returns true only for the text true in any letter case, so "TRUE" gives
            // true while "1" or "yes" give false, and no input throws.
            tags_deprecated = Boolean.parseBoolean(valueString);
        }
        EventPriority tags_priority;
        if(!root.hasNonNull("tags.priority")) {
            tags_priority = null;
        } else {
            JsonNode jsonNode = root.get("tags.priority");
            // Parsed as long and narrowed to int like the version numbers, but left null rather
            // than 0 when the key is missing.
            tags_priority = new EventPriority((int)Long.parseLong(jsonNode.asText()));
        }
        // The tag set is interned after its version, so it holds the shared Version; a version
        // equal to the application's version resolves to the same instance through the common map.
        EventTagType tags = new EventTagType(tags_version_cache, tags_deprecated, tags_priority);
        if(objects.containsKey(tags)) {
            tags = (EventTagType) objects.get(tags);
        } else {
            objects.put(tags, tags);
        }
        EventTagType tags_cache = (EventTagType)objects.get(tags);
        long sequenceNumber;
        if(!root.hasNonNull("sequenceNumber")) {
            sequenceNumber = 0l;
        } else {
            String valueString = root.get("sequenceNumber").asText();
            // Absent timing and counter fields default to 0, so an absent value cannot be told
            // apart from an explicit 0 in the built event.
            sequenceNumber = Long.parseLong(valueString);
        }
        String state;
        if(!root.hasNonNull("state")) {
            state = null;
        } else {
            // state and querySource keep raw interned text, while state2, querySource2 and
            // connection2 below come from their own keys and become enum constants; the two forms
            // are read independently and are not checked against each other.
            String stringValue = root.get("state").textValue();
            if(strings.containsKey(stringValue)) {
                stringValue = strings.get(stringValue);
            } else {
                strings.put(stringValue, stringValue);
            }
            state = stringValue;
        }
        String querySource;
        if(!root.hasNonNull("querySource")) {
            querySource = null;
        } else {
            String stringValue = root.get("querySource").textValue();
            if(strings.containsKey(stringValue)) {
                stringValue = strings.get(stringValue);
            } else {
                strings.put(stringValue, stringValue);
            }
            querySource = stringValue;
        }
        long totalTime;
        if(!root.hasNonNull("totalTime")) {
            totalTime = 0l;
        } else {
            String valueString = root.get("totalTime").asText();
            totalTime = Long.parseLong(valueString);
        }
        long requestStartedTime;
        if(!root.hasNonNull("requestStartedTime")) {
            requestStartedTime = 0l;
        } else {
            String valueString = root.get("requestStartedTime").asText();
            requestStartedTime = Long.parseLong(valueString);
        }
        long responseStartedTime;
        if(!root.hasNonNull("responseStartedTime")) {
            responseStartedTime = 0l;
        } else {
            String valueString = root.get("responseStartedTime").asText();
            responseStartedTime = Long.parseLong(valueString);
        }
        long responseFinishedTime;
        if(!root.hasNonNull("responseFinishedTime")) {
            responseFinishedTime = 0l;
        } else {
            String valueString = root.get("responseFinishedTime").asText();
            responseFinishedTime = Long.parseLong(valueString);
        }
        long gotMetaJSONTime;
        if(!root.hasNonNull("gotMetaJSONTime")) {
            gotMetaJSONTime = 0l;
        } else {
            String valueString = root.get("gotMetaJSONTime").asText();
            gotMetaJSONTime = Long.parseLong(valueString);
        }
        long pageStartedTime;
        if(!root.hasNonNull("pageStartedTime")) {
            pageStartedTime = 0l;
        } else {
            String valueString = root.get("pageStartedTime").asText();
            pageStartedTime = Long.parseLong(valueString);
        }
        long pageWasReadTime;
        if(!root.hasNonNull("pageWasReadTime")) {
            pageWasReadTime = 0l;
        } else {
            String valueString = root.get("pageWasReadTime").asText();
            pageWasReadTime = Long.parseLong(valueString);
        }
        String request;
        if(!root.hasNonNull("request")) {
            request = null;
        } else {
            String stringValue = root.get("request").textValue();
            if(strings.containsKey(stringValue)) {
                stringValue = strings.get(stringValue);
            } else {
                strings.put(stringValue, stringValue);
            }
            request = stringValue;
        }
        String connection;
        if(!root.hasNonNull("connection")) {
            connection = null;
        } else {
            String stringValue = root.get("connection").textValue();
            if(strings.containsKey(stringValue)) {
                stringValue = strings.get(stringValue);
            } else {
                strings.put(stringValue, stringValue);
            }
            connection = stringValue;
        }
        SearchRequestState state2;
        if(!root.hasNonNull("state2")) {
            state2 = null;
        } else {
            String stringValue = root.get("state2").textValue();
            // Same exact-name rule as the tag type: an unknown name throws
            // IllegalArgumentException and a non-string node leads to a NullPointerException.
            state2 = SearchRequestState.valueOf(stringValue);
        }
        QuerySource querySource2;
        if(!root.hasNonNull("querySource2")) {
            querySource2 = null;
        } else {
            String stringValue = root.get("querySource2").textValue();
            querySource2 = QuerySource.valueOf(stringValue);
        }
        NetworkConnectionType connection2;
        if(!root.hasNonNull("connection2")) {
            connection2 = null;
        } else {
            String stringValue = root.get("connection2").textValue();
            connection2 = NetworkConnectionType.valueOf(stringValue);
        }
        long pageReadyTime;
        if(!root.hasNonNull("pageReadyTime")) {
            pageReadyTime = 0l;
        } else {
            String valueString = root.get("pageReadyTime").asText();
            pageReadyTime = Long.parseLong(valueString);
        }
        // Every field is passed to the builder, absent ones as their null, 0 or false defaults,
        // and the built event is returned as a BaseEvent.
        return new SearchRequestStatsEvent2$Builder()
        .source(source)
        .timeContext(timeContext_cache)
        .tags(tags_cache)
        .sequenceNumber(sequenceNumber)
        .state(state)
        .querySource(querySource)
        .totalTime(totalTime)
        .requestStartedTime(requestStartedTime)
        .responseStartedTime(responseStartedTime)
        .responseFinishedTime(responseFinishedTime)
        .gotMetaJSONTime(gotMetaJSONTime)
        .pageStartedTime(pageStartedTime)
        .pageWasReadTime(pageWasReadTime)
        .request(request)
        .connection(connection)
        .state2(state2)
        .querySource2(querySource2)
        .connection2(connection2)
        .pageReadyTime(pageReadyTime)
        .build();
    }

}
