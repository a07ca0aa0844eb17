/*
 * Turns one flat JSON object, whose keys are dotted paths such as "source.sender.uuid", into an
 * ApplicationPerformanceEvent2 through its builder. Each dotted key is looked up literally as a
 * single field name, so nested objects in the input are not followed. Strings are interned through
 * the caller's stringCache, and each composite value (UserId, VersionTag, Version, Application,
 * TimeContext, EventTagType) through objectCache. Child parts are interned first, so each parent
 * is keyed on children that are already shared. Missing or null keys give 0, false or null, but
 * every composite is still built, so the event always has a source, a time context and a tags
 * object.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AppLaunchType;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent2$Builder;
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
 * Holds only the static parse method and keeps no state of its own; everything shared between
 * calls lives in the two maps passed in, which this code only adds to.
 */
public final class ApplicationPerformanceEvent2FlatJsonParserHelper {
    // stringCache and objectCache intern equal values so that parsed events share instances
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        String senderPidStr;
        String senderPid2Str;
        UniversalUserId senderUuidObj = null;
        // hasNonNull is false both when the key is absent and when it holds JSON null, so either
        // case leaves this identifier null. asText also renders non-text values, so a numeric uuid
        // 42 becomes the string "42".
        if (node.hasNonNull("source.sender.uuid")) {
            String senderUuidStr = node.get("source.sender.uuid").asText();
            // Interning step repeated for every string below: a value seen before is swapped for
            // the stored instance, otherwise this instance becomes the stored one, so equal
            // strings from many events end up as one object.
            if (stringCache.containsKey(senderUuidStr)) {
                senderUuidStr = stringCache.get(senderUuidStr);
            } else {
                stringCache.put(senderUuidStr, senderUuidStr);
            }
            senderUuidObj = new UniversalUserId(senderUuidStr);
        }
        YandexUserId senderYuidObj = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String senderYuidStr = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(senderYuidStr)) {
                senderYuidStr = stringCache.get(senderYuidStr);
            } else {
                stringCache.put(senderYuidStr, senderYuidStr);
            }
            senderYuidObj = new YandexUserId(senderYuidStr);
        }
        PlatformId senderPidObj = null;
        if (node.hasNonNull("source.sender.pid")) {
            senderPidStr = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(senderPidStr)) {
                senderPidStr = stringCache.get(senderPidStr);
            } else {
                stringCache.put(senderPidStr, senderPidStr);
            }
            senderPidObj = new PlatformId(senderPidStr);
        }
        DeviceId senderDidObj = null;
        if (node.hasNonNull("source.sender.did")) {
            String senderDidStr = node.get("source.sender.did").asText();
            if (stringCache.containsKey(senderDidStr)) {
                senderDidStr = stringCache.get(senderDidStr);
            } else {
                stringCache.put(senderDidStr, senderDidStr);
            }
            senderDidObj = new DeviceId(senderDidStr);
        }
        FlashId senderFuidObj = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String senderFuidStr = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(senderFuidStr)) {
                senderFuidStr = stringCache.get(senderFuidStr);
            } else {
                stringCache.put(senderFuidStr, senderFuidStr);
            }
            senderFuidObj = new FlashId(senderFuidStr);
        }
        PlatformId2 senderPid2Obj = null;
        if (node.hasNonNull("source.sender.pid2")) {
            senderPid2Str = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(senderPid2Str)) {
                senderPid2Str = stringCache.get(senderPid2Str);
            } else {
                stringCache.put(senderPid2Str, senderPid2Str);
            }
            senderPid2Obj = new PlatformId2(senderPid2Str);
        }
        // The UserId is created even when all six identifiers are null. It is then looked up
        // through its equals and hashCode, and an equal UserId stored by an earlier call replaces
        // this one.
        UserId senderObj = new UserId(senderUuidObj, senderYuidObj, senderPidObj, senderDidObj, senderFuidObj, senderPid2Obj);
        if (objectCache.containsKey(senderObj)) {
            senderObj = (UserId) objectCache.get(senderObj);
        } else {
            objectCache.put(senderObj, senderObj);
        }
        // Reads back the canonical instance after the check above; by this point the map holds an
        // entry for senderObj, so this returns the shared UserId.
        UserId senderObjFinal = (UserId) objectCache.get(senderObj);
        String appNameStr = null;
        if (node.hasNonNull("source.application.name")) {
            // textValue, unlike asText, returns text only for string nodes and null for any other
            // node, so a numeric name is not converted to a string here.
            appNameStr = node.get("source.application.name").textValue();
            if (stringCache.containsKey(appNameStr)) {
                appNameStr = stringCache.get(appNameStr);
            } else {
                stringCache.put(appNameStr, appNameStr);
            }
        }
        // Each version part defaults to 0 when absent. The text is parsed as a long and narrowed
        // to int, which keeps the low 32 bits: 4294967297 becomes 1, while "2.5" throws
        // NumberFormatException.
        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }
        // A missing tagType leaves null, but the VersionTag below is still built, with tagIndex 0
        // if that key is missing too, so every Version made here carries a non-null tag.
        VersionMeta tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Interning goes bottom up: the tag is made canonical before the Version that contains it,
        // and the Version before the Application, so equal parents are compared over identical
        // child instances.
        VersionTag versionTagObj = new VersionTag(tagType, tagIndex);
        if (objectCache.containsKey(versionTagObj)) {
            versionTagObj = (VersionTag) objectCache.get(versionTagObj);
        } else {
            objectCache.put(versionTagObj, versionTagObj);
        }
        VersionTag versionTagObjFinal = (VersionTag) objectCache.get(versionTagObj);
        Version versionObj = new Version(majorVersion, minorVersion, revision, build, versionTagObjFinal);
        if (objectCache.containsKey(versionObj)) {
            versionObj = (Version) objectCache.get(versionObj);
        } else {
            objectCache.put(versionObj, versionObj);
        }
        Version versionObjFinal = (Version) objectCache.get(versionObj);
        ApplicationType appTypeObj = null;
        if (node.hasNonNull("source.application.type")) {
            appTypeObj = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        // The Application is always built, with a null name or type when those keys are missing,
        // and wraps the canonical Version from the step above.
        Application applicationObj = new Application(appNameStr, versionObjFinal, appTypeObj);
        if (objectCache.containsKey(applicationObj)) {
            applicationObj = (Application) objectCache.get(applicationObj);
        } else {
            objectCache.put(applicationObj, applicationObj);
        }
        Application applicationObjFinal = (Application) objectCache.get(applicationObj);
        // The ApplicationSource is constructed fresh on each call and is not placed in
        // objectCache, unlike the parts it wraps.
        ApplicationSource sourceObj = new ApplicationSource(senderObjFinal, applicationObjFinal);
        Timestamp timestampObj = null;
        // A missing timestamp leaves null inside a TimeContext that is still created. A present
        // one is read through its text form, so both 1500000000000 and "1500000000000" parse to
        // the same long.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = node.get("timeContext.timestamp");
            timestampObj = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone tzObj = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tzStr = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(tzStr)) {
                tzStr = stringCache.get(tzStr);
            } else {
                stringCache.put(tzStr, tzStr);
            }
            tzObj = new TimeZone(tzStr);
        }
        // Interned like the other composites, so events with the same timestamp and zone share one
        // TimeContext instance.
        TimeContext timeContextObj = new TimeContext(timestampObj, tzObj);
        if (objectCache.containsKey(timeContextObj)) {
            timeContextObj = (TimeContext) objectCache.get(timeContextObj);
        } else {
            objectCache.put(timeContextObj, timeContextObj);
        }
        TimeContext timeContextObjFinal = (TimeContext) objectCache.get(timeContextObj);
        // The tags.version keys repeat the source.application.version parsing with separate local
        // variables. Both Versions go through the same objectCache, so an equal tag version and
        // application version resolve to one instance.
        int majorVersion2 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int minorVersion2 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int revision2 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision2 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int build2 = 0;
        if (node.hasNonNull("tags.version.build")) {
            build2 = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tagType2 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex2 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag versionTagObj2 = new VersionTag(tagType2, tagIndex2);
        if (objectCache.containsKey(versionTagObj2)) {
            versionTagObj2 = (VersionTag) objectCache.get(versionTagObj2);
        } else {
            objectCache.put(versionTagObj2, versionTagObj2);
        }
        VersionTag versionTagObjFinal2 = (VersionTag) objectCache.get(versionTagObj2);
        Version versionObj2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTagObjFinal2);
        if (objectCache.containsKey(versionObj2)) {
            versionObj2 = (Version) objectCache.get(versionObj2);
        } else {
            objectCache.put(versionObj2, versionObj2);
        }
        Version versionObjFinal2 = (Version) objectCache.get(versionObj2);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1" or
        // "yes" give false, as does a missing key.
        boolean isDeprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            isDeprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priorityObj = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priorityNode = node.get("tags.priority");
            // The priority is narrowed from long to int in the same way as the version numbers;
            // without the key it stays null rather than becoming 0.
            priorityObj = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        // The EventTagType is built even with no tags.* keys at all: it then holds a Version of
        // zeros with an empty tag, false and a null priority, and is interned like the rest.
        EventTagType tagsObj = new EventTagType(versionObjFinal2, isDeprecated, priorityObj);
        if (objectCache.containsKey(tagsObj)) {
            tagsObj = (EventTagType) objectCache.get(tagsObj);
        } else {
            objectCache.put(tagsObj, tagsObj);
        }
        EventTagType tagsObjFinal = (EventTagType) objectCache.get(tagsObj);
        // Plain long fields are not interned and default to 0 when absent, so a stored 0 cannot be
        // told apart from a missing value.
        long sequenceNumber3 = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber3 = Long.parseLong(node.get("sequenceNumber").asText());
        }
        // The event name is interned like the identifiers, but read with textValue, so only a JSON
        // string supplies it.
        String perfEventNameStr = null;
        if (node.hasNonNull("perfEventName")) {
            perfEventNameStr = node.get("perfEventName").textValue();
            if (stringCache.containsKey(perfEventNameStr)) {
                perfEventNameStr = stringCache.get(perfEventNameStr);
            } else {
                stringCache.put(perfEventNameStr, perfEventNameStr);
            }
        }
        long perfEventTimestamp4 = 0;
        if (node.hasNonNull("perfEventTimestamp")) {
            perfEventTimestamp4 = Long.parseLong(node.get("perfEventTimestamp").asText());
        }
        // Enum fields stay null when absent; a present string must match a constant name exactly,
        // letter case included, or valueOf throws.
        AppLaunchType launchTypeObj = null;
        if (node.hasNonNull("launchType")) {
            launchTypeObj = AppLaunchType.valueOf(node.get("launchType").textValue());
        }
        NetworkConnectionType connectionObj = null;
        if (node.hasNonNull("connection")) {
            connectionObj = NetworkConnectionType.valueOf(node.get("connection").textValue());
        }
        long totalTime5 = 0;
        if (node.hasNonNull("totalTime")) {
            totalTime5 = Long.parseLong(node.get("totalTime").asText());
        }
        long appOnCreateStartedTime6 = 0;
        if (node.hasNonNull("appOnCreateStartedTime")) {
            appOnCreateStartedTime6 = Long.parseLong(node.get("appOnCreateStartedTime").asText());
        }
        long appOnCreateFinishedTime7 = 0;
        if (node.hasNonNull("appOnCreateFinishedTime")) {
            appOnCreateFinishedTime7 = Long.parseLong(node.get("appOnCreateFinishedTime").asText());
        }
        long mainActivityOnCreateStartedTime8 = 0;
        if (node.hasNonNull("mainActivityOnCreateStartedTime")) {
            mainActivityOnCreateStartedTime8 = Long.parseLong(node.get("mainActivityOnCreateStartedTime").asText());
        }
        long mainActivityOnCreateFinishedTime9 = 0;
        if (node.hasNonNull("mainActivityOnCreateFinishedTime")) {
            mainActivityOnCreateFinishedTime9 = Long.parseLong(node.get("mainActivityOnCreateFinishedTime").asText());
        }
        long mordaActivityOnCreateStartedTime10 = 0;
        if (node.hasNonNull("mordaActivityOnCreateStartedTime")) {
            mordaActivityOnCreateStartedTime10 = Long.parseLong(node.get("mordaActivityOnCreateStartedTime").asText());
        }
        long mordaActivityOnResumeStartedTime11 = 0;
        if (node.hasNonNull("mordaActivityOnResumeStartedTime")) {
            mordaActivityOnResumeStartedTime11 = Long.parseLong(node.get("mordaActivityOnResumeStartedTime").asText());
        }
        long mordaActivityOmniboxShownTime12 = 0;
        if (node.hasNonNull("mordaActivityOmniboxShownTime")) {
            mordaActivityOmniboxShownTime12 = Long.parseLong(node.get("mordaActivityOmniboxShownTime").asText());
        }
        long mordaActivityFirstCardShownTime13 = 0;
        if (node.hasNonNull("mordaActivityFirstCardShownTime")) {
            mordaActivityFirstCardShownTime13 = Long.parseLong(node.get("mordaActivityFirstCardShownTime").asText());
        }
        // The composites handed over here are the canonical objectCache instances, except the
        // ApplicationSource, so events parsed with the same maps share them; the scalars are
        // passed exactly as read.
        return (new ApplicationPerformanceEvent2$Builder()).source(sourceObj).timeContext(timeContextObjFinal).tags(tagsObjFinal).sequenceNumber(sequenceNumber3).perfEventName(perfEventNameStr).perfEventTimestamp(perfEventTimestamp4).launchType(launchTypeObj).connection(connectionObj).totalTime(totalTime5).appOnCreateStartedTime(appOnCreateStartedTime6).appOnCreateFinishedTime(appOnCreateFinishedTime7).mainActivityOnCreateStartedTime(mainActivityOnCreateStartedTime8).mainActivityOnCreateFinishedTime(mainActivityOnCreateFinishedTime9).mordaActivityOnCreateStartedTime(mordaActivityOnCreateStartedTime10).mordaActivityOnResumeStartedTime(mordaActivityOnResumeStartedTime11).mordaActivityOmniboxShownTime(mordaActivityOmniboxShownTime12).mordaActivityFirstCardShownTime(mordaActivityFirstCardShownTime13).build();
    }
}
