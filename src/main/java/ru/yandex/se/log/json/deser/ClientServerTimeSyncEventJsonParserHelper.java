/*
 * Turns one nested JSON object, with child objects under "source", "timeContext", "tags" and
 * "serverTimeContext", into a ClientServerTimeSyncEvent. parse walks node.get(...) chains and
 * builds leaf values before the objects that wrap them, in this order: UserId, VersionTag,
 * Version, Application, ApplicationSource, then the client TimeContext, EventTagType, the sequence
 * number and the server TimeContext. As in the flat parser, the caller-owned stringCache and
 * objectCache persist across calls and are filled here, so equal strings and equal value objects
 * share one instance. A missing or JSON-null parent object leaves its whole value null in the
 * event. A missing leaf becomes null or zero inside a parent that is still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientServerTimeSyncEvent;
import ru.yandex.se.log.ClientServerTimeSyncEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Holds no state of its own; each call works only on its arguments and the two caches.
 */
public final class ClientServerTimeSyncEventJsonParserHelper {

    /**
     * Expects a non-null node and two maps that accept puts. Numbers are read with asInt, asLong
     * or intValue, which return a value instead of throwing on bad text. Enum names still go
     * through valueOf, which throws on a name that matches no constant.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        ApplicationSource source = null;
        // Each hasNonNull guard does two things: it skips absent or JSON-null keys, and it keeps
        // the get chains that follow from reaching a missing child.
        if (node.hasNonNull("source")) {
            UserId sourceSender = null;
            if (node.get("source").hasNonNull("sender")) {
                UniversalUserId senderUuid = null;
                if (node.get("source").get("sender").hasNonNull("uuid")) {
                    // textValue yields null for a non-textual node, for example a uuid sent as a
                    // number, so the identifier string can be null here.
                    String senderUuid_ = node.get("source").get("sender").get("uuid").textValue();
                    // Interning: if an equal string is already cached, the cached instance is
                    // used; otherwise this one becomes the canonical copy for later events.
                    if (stringCache.containsKey(senderUuid_)) {
                        senderUuid_ = stringCache.get(senderUuid_);
                    } else {
                        stringCache.put(senderUuid_, senderUuid_);
                    }
                    senderUuid = new UniversalUserId(senderUuid_);
                }
                YandexUserId senderYuid = null;
                if (node.get("source").get("sender").hasNonNull("yuid")) {
                    String senderYuid_ = node.get("source").get("sender").get("yuid").textValue();
                    if (stringCache.containsKey(senderYuid_)) {
                        senderYuid_ = stringCache.get(senderYuid_);
                    } else {
                        stringCache.put(senderYuid_, senderYuid_);
                    }
                    senderYuid = new YandexUserId(senderYuid_);
                }
                PlatformId senderPid = null;
                if (node.get("source").get("sender").hasNonNull("pid")) {
                    String senderPid_ = node.get("source").get("sender").get("pid").textValue();
                    if (stringCache.containsKey(senderPid_)) {
                        senderPid_ = stringCache.get(senderPid_);
                    } else {
                        stringCache.put(senderPid_, senderPid_);
                    }
                    senderPid = new PlatformId(senderPid_);
                }
                DeviceId senderDid = null;
                if (node.get("source").get("sender").hasNonNull("did")) {
                    String senderDid_ = node.get("source").get("sender").get("did").textValue();
                    if (stringCache.containsKey(senderDid_)) {
                        senderDid_ = stringCache.get(senderDid_);
                    } else {
                        stringCache.put(senderDid_, senderDid_);
                    }
                    senderDid = new DeviceId(senderDid_);
                }
                FlashId senderFuid = null;
                if (node.get("source").get("sender").hasNonNull("fuid")) {
                    String senderFuid_ = node.get("source").get("sender").get("fuid").textValue();
                    if (stringCache.containsKey(senderFuid_)) {
                        senderFuid_ = stringCache.get(senderFuid_);
                    } else {
                        stringCache.put(senderFuid_, senderFuid_);
                    }
                    senderFuid = new FlashId(senderFuid_);
                }
                PlatformId2 senderPid2 = null;
                if (node.get("source").get("sender").hasNonNull("pid2")) {
                    String senderPid2_ = node.get("source").get("sender").get("pid2").textValue();
                    if (stringCache.containsKey(senderPid2_)) {
                        senderPid2_ = stringCache.get(senderPid2_);
                    } else {
                        stringCache.put(senderPid2_, senderPid2_);
                    }
                    senderPid2 = new PlatformId2(senderPid2_);
                }
                // Once a sender object exists, the UserId is built even if none of its six fields
                // is present, giving a UserId whose parts are all null.
                sourceSender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                if (objectCache.containsKey(sourceSender)) {
                    sourceSender = (UserId) objectCache.get(sourceSender);
                } else {
                    objectCache.put(sourceSender, sourceSender);
                }
                // Re-reading the cache returns the canonical instance that was just stored or
                // found, which is the object sourceSender already refers to.
                sourceSender = (UserId) objectCache.get(sourceSender);
            }
            Application sourceApplication = null;
            if (node.get("source").hasNonNull("application")) {
                String applicationName = null;
                if (node.get("source").get("application").hasNonNull("name")) {
                    applicationName = node.get("source").get("application").get("name").textValue();
                    if (stringCache.containsKey(applicationName)) {
                        applicationName = stringCache.get(applicationName);
                    } else {
                        stringCache.put(applicationName, applicationName);
                    }
                }
                Version applicationVersion = null;
                if (node.get("source").get("application").hasNonNull("version")) {
                    int VersionMajorVersion = 0;
                    if (node.get("source").get("application").get("version")
                            .hasNonNull("majorVersion")) {
                        // asInt(0) converts a numeric node and parses a textual one such as "12"
                        // into 12. It falls back to 0 on unparsable text, and a missing field also
                        // leaves 0.
                        VersionMajorVersion = node.get("source").get("application").get("version")
                                .get("majorVersion").asInt(0);
                    }
                    int VersionMinorVersion = 0;
                    if (node.get("source").get("application").get("version")
                            .hasNonNull("minorVersion")) {
                        VersionMinorVersion = node.get("source").get("application").get("version")
                                .get("minorVersion").asInt(0);
                    }
                    int VersionRevision = 0;
                    if (node.get("source").get("application").get("version")
                            .hasNonNull("revision")) {
                        VersionRevision = node.get("source").get("application")
                                .get("version").get("revision").asInt(0);
                    }
                    int VersionBuild = 0;
                    if (node.get("source").get("application").get("version")
                            .hasNonNull("build")) {
                        VersionBuild = node.get("source").get("application")
                                .get("version").get("build").asInt(0);
                    }
                    // Without a versionTag object the tag stays null, so a Version built here can
                    // carry a null tag. The flat parser always builds a VersionTag instead.
                    VersionTag VersionVersionTag = null;
                    if (node.get("source").get("application").get("version")
                            .hasNonNull("versionTag")) {
                        VersionMeta VersionVersionTagTagType = null;
                        if (node.get("source").get("application").get("version")
                                .get("versionTag").hasNonNull("tagType")) {
                            // Enum.valueOf throws on a name that matches no VersionMeta constant,
                            // and also when textValue gave null for a non-textual tagType.
                            VersionVersionTagTagType = VersionMeta
                                    .valueOf(node.get("source").get("application").get("version")
                                            .get("versionTag").get("tagType").textValue());
                        }
                        int VersionVersionTagTagIndex = 0;
                        if (node.get("source").get("application").get("version")
                                .get("versionTag").hasNonNull("tagIndex")) {
                            VersionVersionTagTagIndex = node.get("source").get("application")
                                    .get("version").get("versionTag").get("tagIndex").asInt(0);
                        }
                        // The tag, then the Version, then the Application are each canonicalized
                        // before the next one wraps them, so cached composites always hold cached
                        // parts.
                        VersionVersionTag = new VersionTag(VersionVersionTagTagType,
                                VersionVersionTagTagIndex);
                        if (objectCache.containsKey(VersionVersionTag)) {
                            VersionVersionTag = (VersionTag) objectCache.get(VersionVersionTag);
                        } else {
                            objectCache.put(VersionVersionTag, VersionVersionTag);
                        }
                        VersionVersionTag = (VersionTag) objectCache.get(VersionVersionTag);
                    }
                    applicationVersion = new Version(VersionMajorVersion, VersionMinorVersion,
                            VersionRevision, VersionBuild, VersionVersionTag);
                    if (objectCache.containsKey(applicationVersion)) {
                        applicationVersion = (Version) objectCache.get(applicationVersion);
                    } else {
                        objectCache.put(applicationVersion, applicationVersion);
                    }
                    applicationVersion = (Version) objectCache.get(applicationVersion);
                }
                ApplicationType applicationType = null;
                if (node.get("source").get("application").hasNonNull("type")) {
                    // ApplicationType.valueOf throws for an unknown name, or for a null one coming
                    // from a non-textual type node.
                    applicationType = ApplicationType.valueOf(
                            node.get("source").get("application").get("type").textValue());
                }
                sourceApplication = new Application(applicationName, applicationVersion,
                        applicationType);
                if (objectCache.containsKey(sourceApplication)) {
                    sourceApplication = (Application) objectCache.get(sourceApplication);
                } else {
                    objectCache.put(sourceApplication, sourceApplication);
                }
                sourceApplication = (Application) objectCache.get(sourceApplication);
            }
            // ApplicationSource is not cached. When source exists but its sender or application is
            // absent, that part is null.
            source = new ApplicationSource(sourceSender, sourceApplication);
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            Timestamp timeContextTimestamp = null;
            if (node.get("timeContext").hasNonNull("timestamp")) {
                JsonNode timestamp = node.get("timeContext").get("timestamp");
                // asLong(0) parses a timestamp sent as the string "123" the way the flat parser
                // does, and falls back to 0 on unparsable text.
                timeContextTimestamp = new Timestamp(timestamp.asLong(0));
            }
            TimeZone timeContextTz = null;
            if (node.get("timeContext").hasNonNull("tz")) {
                String tz = node.get("timeContext").get("tz").textValue();
                if (stringCache.containsKey(tz)) {
                    tz = stringCache.get(tz);
                } else {
                    stringCache.put(tz, tz);
                }
                timeContextTz = new TimeZone(tz);
            }
            // The TimeContext is built and cached whenever the timeContext object exists, even if
            // both timestamp and tz are missing inside it.
            timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
            if (objectCache.containsKey(timeContext)) {
                timeContext = (TimeContext) objectCache.get(timeContext);
            } else {
                objectCache.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objectCache.get(timeContext);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            Version tagsVersion = null;
            // The tags version follows the same steps as the application version above: missing
            // parts default to 0, and the tag stays null without a versionTag object.
            if (node.get("tags").hasNonNull("version")) {
                int VersionMajorVersion2 = 0;
                if (node.get("tags").get("version").hasNonNull("majorVersion")) {
                    VersionMajorVersion2 = node.get("tags").get("version").get("majorVersion")
                            .asInt(0);
                }
                int VersionMinorVersion2 = 0;
                if (node.get("tags").get("version").hasNonNull("minorVersion")) {
                    VersionMinorVersion2 = node.get("tags").get("version").get("minorVersion")
                            .asInt(0);
                }
                int VersionRevision2 = 0;
                if (node.get("tags").get("version").hasNonNull("revision")) {
                    VersionRevision2 = node.get("tags").get("version").get("revision").asInt(0);
                }
                int VersionBuild2 = 0;
                if (node.get("tags").get("version").hasNonNull("build")) {
                    VersionBuild2 = node.get("tags").get("version").get("build").asInt(0);
                }
                VersionTag VersionVersionTag2 = null;
                if (node.get("tags").get("version").hasNonNull("versionTag")) {
                    VersionMeta VersionVersionTagTagType2 = null;
                    if (node.get("tags").get("version").get("versionTag").hasNonNull("tagType")) {
                        VersionVersionTagTagType2 = VersionMeta.valueOf(
                                node.get("tags").get("version").get("versionTag").get("tagType")
                                        .textValue());
                    }
                    int VersionVersionTagTagIndex2 = 0;
                    if (node.get("tags").get("version").get("versionTag").hasNonNull("tagIndex")) {
                        VersionVersionTagTagIndex2 = node.get("tags").get("version").get("versionTag")
                                .get("tagIndex").asInt(0);
                    }
                    VersionVersionTag2 = new VersionTag(VersionVersionTagTagType2,
                            VersionVersionTagTagIndex2);
                    if (objectCache.containsKey(VersionVersionTag2)) {
                        VersionVersionTag2 = (VersionTag) objectCache.get(VersionVersionTag2);
                    } else {
                        objectCache.put(VersionVersionTag2, VersionVersionTag2);
                    }
                    VersionVersionTag2 = (VersionTag) objectCache.get(VersionVersionTag2);
                }
                tagsVersion = new Version(VersionMajorVersion2, VersionMinorVersion2,
                        VersionRevision2, VersionBuild2, VersionVersionTag2);
                if (objectCache.containsKey(tagsVersion)) {
                    tagsVersion = (Version) objectCache.get(tagsVersion);
                } else {
                    objectCache.put(tagsVersion, tagsVersion);
                }
                tagsVersion = (Version) objectCache.get(tagsVersion);
            }
            boolean tagsDeprecated = false;
            if (node.get("tags").hasNonNull("deprecated")) {
                // asBoolean(false) keeps a JSON boolean as it is and converts some other node
                // types. Anything it cannot convert gives false, as does a missing key.
                tagsDeprecated = node.get("tags").get("deprecated").asBoolean(false);
            }
            EventPriority tagsPriority = null;
            if (node.get("tags").hasNonNull("priority")) {
                // intValue reads only numeric nodes, so a priority sent as text such as "3"
                // produces EventPriority(0). The timestamps, by contrast, use asLong.
                JsonNode priority = node.get("tags").get("priority");
                tagsPriority = new EventPriority(priority.intValue());
            }
            tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (objectCache.containsKey(tags)) {
                tags = (EventTagType) objectCache.get(tags);
            } else {
                objectCache.put(tags, tags);
            }
            tags = (EventTagType) objectCache.get(tags);
        }
        // The sequence number defaults to 0 both when it is absent and, through asLong(0), when
        // its text cannot be parsed.
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }
        TimeContext serverTimeContext = null;
        // The server time context is read like the client one, including timestamp parsing and
        // interning of the zone.
        if (node.hasNonNull("serverTimeContext")) {
            Timestamp serverTimeContextTimestamp = null;
            if (node.get("serverTimeContext").hasNonNull("timestamp")) {
                JsonNode timestamp = node.get("serverTimeContext").get("timestamp");
                // As with the client timestamp, a textual value here is parsed as a number.
                serverTimeContextTimestamp = new Timestamp(timestamp.asLong(0));
            }
            TimeZone serverTimeContextTz = null;
            if (node.get("serverTimeContext").hasNonNull("tz")) {
                String tz = node.get("serverTimeContext").get("tz").textValue();
                if (stringCache.containsKey(tz)) {
                    tz = stringCache.get(tz);
                } else {
                    stringCache.put(tz, tz);
                }
                serverTimeContextTz = new TimeZone(tz);
            }
            // When the client and server contexts are equal, both resolve to the same cached
            // instance.
            serverTimeContext = new TimeContext(serverTimeContextTimestamp, serverTimeContextTz);
            if (objectCache.containsKey(serverTimeContext)) {
                serverTimeContext = (TimeContext) objectCache.get(serverTimeContext);
            } else {
                objectCache.put(serverTimeContext, serverTimeContext);
            }
            serverTimeContext = (TimeContext) objectCache.get(serverTimeContext);
        }
        // Any of these values may be null, or 0 for the sequence number, when its key was absent;
        // the builder receives them unchanged.
        return new ClientServerTimeSyncEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .serverTimeContext(serverTimeContext)
            .build();
    }

}
