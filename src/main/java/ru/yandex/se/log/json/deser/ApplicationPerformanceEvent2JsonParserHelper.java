/*
 * Builds an ApplicationPerformanceEvent2 from a nested JSON tree, walking source, sender,
 * application, version, versionTag, timeContext and tags as child objects. Strings pass through
 * the caller's stringCache and each composite value through objectCache, inner parts first, so
 * equal values across events become shared instances. A composite is created only when its parent
 * object is present and non-null; otherwise the builder receives null for it. Numeric leaves are
 * read with Jackson's lenient as-accessors, so a malformed number becomes 0 instead of throwing.
 * Enum names are still checked strictly by valueOf.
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
 * A holder for parse with no state of its own; all state shared between calls lives in the two
 * maps passed in, which this code only adds to.
 */
public final class ApplicationPerformanceEvent2JsonParserHelper {
    // stringCache and objectCache intern equal values so that parsed events share instances
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        ApplicationSource sourceObj = null;
        // When source is missing or JSON null, the ApplicationSource stays null. When it is an
        // object with neither sender nor application, it is still built, with two null parts.
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");
            UserId senderObj = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId senderUuidObj = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns text only for string nodes and null otherwise, so a
                    // numeric uuid is not turned into a string the way asText would.
                    String senderUuidStr = senderNode.get("uuid").textValue();
                    // Interning pattern used for every string in this method: reuse a stored equal
                    // string if there is one, otherwise store this one as the canonical copy.
                    if (stringCache.containsKey(senderUuidStr)) {
                        senderUuidStr = stringCache.get(senderUuidStr);
                    } else {
                        stringCache.put(senderUuidStr, senderUuidStr);
                    }
                    senderUuidObj = new UniversalUserId(senderUuidStr);
                }
                YandexUserId senderYuidObj = null;
                if (senderNode.hasNonNull("yuid")) {
                    String senderYuidStr = senderNode.get("yuid").textValue();
                    if (stringCache.containsKey(senderYuidStr)) {
                        senderYuidStr = stringCache.get(senderYuidStr);
                    } else {
                        stringCache.put(senderYuidStr, senderYuidStr);
                    }
                    senderYuidObj = new YandexUserId(senderYuidStr);
                }
                PlatformId senderPidObj = null;
                if (senderNode.hasNonNull("pid")) {
                    String senderPidStr = senderNode.get("pid").textValue();
                    if (stringCache.containsKey(senderPidStr)) {
                        senderPidStr = stringCache.get(senderPidStr);
                    } else {
                        stringCache.put(senderPidStr, senderPidStr);
                    }
                    senderPidObj = new PlatformId(senderPidStr);
                }
                DeviceId senderDidObj = null;
                if (senderNode.hasNonNull("did")) {
                    String senderDidStr = senderNode.get("did").textValue();
                    if (stringCache.containsKey(senderDidStr)) {
                        senderDidStr = stringCache.get(senderDidStr);
                    } else {
                        stringCache.put(senderDidStr, senderDidStr);
                    }
                    senderDidObj = new DeviceId(senderDidStr);
                }
                FlashId senderFuidObj = null;
                if (senderNode.hasNonNull("fuid")) {
                    String senderFuidStr = senderNode.get("fuid").textValue();
                    if (stringCache.containsKey(senderFuidStr)) {
                        senderFuidStr = stringCache.get(senderFuidStr);
                    } else {
                        stringCache.put(senderFuidStr, senderFuidStr);
                    }
                    senderFuidObj = new FlashId(senderFuidStr);
                }
                PlatformId2 senderPid2Obj = null;
                if (senderNode.hasNonNull("pid2")) {
                    String senderPid2Str = senderNode.get("pid2").textValue();
                    if (stringCache.containsKey(senderPid2Str)) {
                        senderPid2Str = stringCache.get(senderPid2Str);
                    } else {
                        stringCache.put(senderPid2Str, senderPid2Str);
                    }
                    senderPid2Obj = new PlatformId2(senderPid2Str);
                }
                // The UserId is built whenever sender is present, even as an empty object. It is
                // then replaced by an equal instance from objectCache if one exists, matched
                // through equals and hashCode.
                senderObj = new UserId(senderUuidObj, senderYuidObj, senderPidObj, senderDidObj, senderFuidObj, senderPid2Obj);
                if (objectCache.containsKey(senderObj)) {
                    senderObj = (UserId) objectCache.get(senderObj);
                } else {
                    objectCache.put(senderObj, senderObj);
                }
                // Fetches the canonical instance again; after the branch above the map always
                // holds an entry for this key.
                senderObj = (UserId) objectCache.get(senderObj);
            }
            Application applicationObj = null;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String appNameStr = null;
                if (applicationNode.hasNonNull("name")) {
                    appNameStr = applicationNode.get("name").textValue();
                    if (stringCache.containsKey(appNameStr)) {
                        appNameStr = stringCache.get(appNameStr);
                    } else {
                        stringCache.put(appNameStr, appNameStr);
                    }
                }
                Version versionObj = null;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");
                    // asInt(0) converts numeric text as well: 7 and "7" both give 7, 7.9 gives 7,
                    // and "x" falls back to 0, so a bad version part never throws.
                    int majorVersion7 = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                    int minorVersion8 = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                    int revision9 = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                    int build10 = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                    VersionTag versionTagObj = null;
                    // Without versionTag the Version gets a null tag. With an empty versionTag
                    // object it gets a VersionTag of null type and index 0.
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType11 = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // An unknown tagType name, or one that differs only in letter case,
                            // throws IllegalArgumentException from valueOf and ends the parse.
                            tagType11 = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex12 = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                        versionTagObj = new VersionTag(tagType11, tagIndex12);
                        if (objectCache.containsKey(versionTagObj)) {
                            versionTagObj = (VersionTag) objectCache.get(versionTagObj);
                        } else {
                            objectCache.put(versionTagObj, versionTagObj);
                        }
                        versionTagObj = (VersionTag) objectCache.get(versionTagObj);
                    }
                    // Children are interned before the parent is constructed, so the Version is
                    // keyed on the canonical VersionTag and equal Versions from different events
                    // end up identical.
                    versionObj = new Version(majorVersion7, minorVersion8, revision9, build10, versionTagObj);
                    if (objectCache.containsKey(versionObj)) {
                        versionObj = (Version) objectCache.get(versionObj);
                    } else {
                        objectCache.put(versionObj, versionObj);
                    }
                    versionObj = (Version) objectCache.get(versionObj);
                }
                ApplicationType appTypeObj = null;
                if (applicationNode.hasNonNull("type")) {
                    appTypeObj = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                // The Application is built whenever the application object exists, with a null
                // name, version or type for each part that is missing.
                applicationObj = new Application(appNameStr, versionObj, appTypeObj);
                if (objectCache.containsKey(applicationObj)) {
                    applicationObj = (Application) objectCache.get(applicationObj);
                } else {
                    objectCache.put(applicationObj, applicationObj);
                }
                applicationObj = (Application) objectCache.get(applicationObj);
            }
            // The ApplicationSource is created fresh on each call and is never put into
            // objectCache, although its two parts are canonical.
            sourceObj = new ApplicationSource(senderObj, applicationObj);
        }
        TimeContext timeContextObj = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");
            Timestamp timestampObj = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0l) accepts both 1500000000000 and "1500000000000"; text that is not a
                // number yields a Timestamp of 0 rather than an error.
                timestampObj = new Timestamp(timestampNode.asLong(0l));
            }
            TimeZone tzObj = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tzStr = timeContextNode.get("tz").textValue();
                if (stringCache.containsKey(tzStr)) {
                    tzStr = stringCache.get(tzStr);
                } else {
                    stringCache.put(tzStr, tzStr);
                }
                tzObj = new TimeZone(tzStr);
            }
            // The TimeContext is interned like the other composites; an empty timeContext object
            // yields one with a null timestamp and a null zone.
            timeContextObj = new TimeContext(timestampObj, tzObj);
            if (objectCache.containsKey(timeContextObj)) {
                timeContextObj = (TimeContext) objectCache.get(timeContextObj);
            } else {
                objectCache.put(timeContextObj, timeContextObj);
            }
            timeContextObj = (TimeContext) objectCache.get(timeContextObj);
        }
        EventTagType tagsObj = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");
            Version versionObj2 = null;
            // The tag version follows the same steps as the application version and shares
            // objectCache with it, so an equal Version in both places resolves to one instance.
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode3 = tagsNode.get("version");
                int majorVersion2 = versionNode3.hasNonNull("majorVersion") ? versionNode3.get("majorVersion").asInt(0) : 0;
                int minorVersion3 = versionNode3.hasNonNull("minorVersion") ? versionNode3.get("minorVersion").asInt(0) : 0;
                int revision4 = versionNode3.hasNonNull("revision") ? versionNode3.get("revision").asInt(0) : 0;
                int build5 = versionNode3.hasNonNull("build") ? versionNode3.get("build").asInt(0) : 0;
                VersionTag versionTagObj2 = null;
                if (versionNode3.hasNonNull("versionTag")) {
                    JsonNode versionTagNode1 = versionNode3.get("versionTag");
                    VersionMeta tagType6 = null;
                    if (versionTagNode1.hasNonNull("tagType")) {
                        tagType6 = VersionMeta.valueOf(versionTagNode1.get("tagType").textValue());
                    }
                    int tagIndex7 = versionTagNode1.hasNonNull("tagIndex") ? versionTagNode1.get("tagIndex").asInt(0) : 0;
                    versionTagObj2 = new VersionTag(tagType6, tagIndex7);
                    if (objectCache.containsKey(versionTagObj2)) {
                        versionTagObj2 = (VersionTag) objectCache.get(versionTagObj2);
                    } else {
                        objectCache.put(versionTagObj2, versionTagObj2);
                    }
                    versionTagObj2 = (VersionTag) objectCache.get(versionTagObj2);
                }
                versionObj2 = new Version(majorVersion2, minorVersion3, revision4, build5, versionTagObj2);
                if (objectCache.containsKey(versionObj2)) {
                    versionObj2 = (Version) objectCache.get(versionObj2);
                } else {
                    objectCache.put(versionObj2, versionObj2);
                }
                versionObj2 = (Version) objectCache.get(versionObj2);
            }
            boolean isDeprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) maps the text "true" to true and "false" or unrecognised text
                // to false; a missing key also leaves false.
                isDeprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priorityObj = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike the as-accessors, does not parse text: a priority of 5 gives 5,
                // but "5" gives 0.
                priorityObj = new EventPriority(priorityNode.intValue());
            }
            // The EventTagType is built whenever tags is present, even as an empty object, and
            // then holds a null version, false and a null priority.
            tagsObj = new EventTagType(versionObj2, isDeprecated, priorityObj);
            if (objectCache.containsKey(tagsObj)) {
                tagsObj = (EventTagType) objectCache.get(tagsObj);
            } else {
                objectCache.put(tagsObj, tagsObj);
            }
            tagsObj = (EventTagType) objectCache.get(tagsObj);
        }
        // Top-level longs default to 0 when missing and also when present but not a number, so a 0
        // cannot be told apart from an absent or malformed value.
        long sequenceNumber3 = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber3 = node.get("sequenceNumber").asLong(0l);
        }
        // The event name is interned like the identifiers, and is read with textValue, so only a
        // JSON string supplies it.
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
            perfEventTimestamp4 = node.get("perfEventTimestamp").asLong(0l);
        }
        // Enum fields stay null when absent; a present name must match a constant exactly, letter
        // case included, or valueOf throws.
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
            totalTime5 = node.get("totalTime").asLong(0l);
        }
        long appOnCreateStartedTime6 = 0;
        if (node.hasNonNull("appOnCreateStartedTime")) {
            appOnCreateStartedTime6 = node.get("appOnCreateStartedTime").asLong(0l);
        }
        long appOnCreateFinishedTime7 = 0;
        if (node.hasNonNull("appOnCreateFinishedTime")) {
            appOnCreateFinishedTime7 = node.get("appOnCreateFinishedTime").asLong(0l);
        }
        long mainActivityOnCreateStartedTime8 = 0;
        if (node.hasNonNull("mainActivityOnCreateStartedTime")) {
            mainActivityOnCreateStartedTime8 = node.get("mainActivityOnCreateStartedTime").asLong(0l);
        }
        long mainActivityOnCreateFinishedTime9 = 0;
        if (node.hasNonNull("mainActivityOnCreateFinishedTime")) {
            mainActivityOnCreateFinishedTime9 = node.get("mainActivityOnCreateFinishedTime").asLong(0l);
        }
        long mordaActivityOnCreateStartedTime10 = 0;
        if (node.hasNonNull("mordaActivityOnCreateStartedTime")) {
            mordaActivityOnCreateStartedTime10 = node.get("mordaActivityOnCreateStartedTime").asLong(0l);
        }
        long mordaActivityOnResumeStartedTime11 = 0;
        if (node.hasNonNull("mordaActivityOnResumeStartedTime")) {
            mordaActivityOnResumeStartedTime11 = node.get("mordaActivityOnResumeStartedTime").asLong(0l);
        }
        long mordaActivityOmniboxShownTime12 = 0;
        if (node.hasNonNull("mordaActivityOmniboxShownTime")) {
            mordaActivityOmniboxShownTime12 = node.get("mordaActivityOmniboxShownTime").asLong(0l);
        }
        long mordaActivityFirstCardShownTime13 = 0;
        if (node.hasNonNull("mordaActivityFirstCardShownTime")) {
            mordaActivityFirstCardShownTime13 = node.get("mordaActivityFirstCardShownTime").asLong(0l);
        }
        // The composites handed to the builder are the canonical objectCache instances or null,
        // except the ApplicationSource, which is fresh; the scalars are passed exactly as read.
        return (new ApplicationPerformanceEvent2$Builder()).source(sourceObj).timeContext(timeContextObj).tags(tagsObj).sequenceNumber(sequenceNumber3).perfEventName(perfEventNameStr).perfEventTimestamp(perfEventTimestamp4).launchType(launchTypeObj).connection(connectionObj).totalTime(totalTime5).appOnCreateStartedTime(appOnCreateStartedTime6).appOnCreateFinishedTime(appOnCreateFinishedTime7).mainActivityOnCreateStartedTime(mainActivityOnCreateStartedTime8).mainActivityOnCreateFinishedTime(mainActivityOnCreateFinishedTime9).mordaActivityOnCreateStartedTime(mordaActivityOnCreateStartedTime10).mordaActivityOnResumeStartedTime(mordaActivityOnResumeStartedTime11).mordaActivityOmniboxShownTime(mordaActivityOmniboxShownTime12).mordaActivityFirstCardShownTime(mordaActivityFirstCardShownTime13).build();
    }
}
