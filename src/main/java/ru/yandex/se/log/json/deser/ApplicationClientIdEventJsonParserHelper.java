/*
 * Builds an application client-id event from a nested JSON tree, where "source", "timeContext" and
 * "tags" are objects holding their own sub-objects. Each level is read only if its node is present
 * and not JSON null; an absent level leaves the whole corresponding value null instead of an
 * object filled with defaults. Numbers and booleans use Jackson's lenient conversions with
 * defaults, while strings and composite values are run through two caller-owned maps so that equal
 * values met across calls resolve to one stored instance. The assembled parts are handed to the
 * event builder and the built event is returned.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationClientIdEvent$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApplicationClientIdEventJsonParserHelper {
    // deserializedStrings and deserializedObjects are mutated on every call and keep growing;
    // sharing them across calls is what lets equal strings and equal value objects from many
    // events resolve to the instances stored first.
    public static BaseEvent parse(JsonNode tree, Map<String, String> deserializedStrings, Map<Object, Object> deserializedObjects) {
        ApplicationSource source = null;
        // With no usable "source" node, source stays null and neither the sender nor the
        // application is read.
        if (tree.hasNonNull("source")) {
            JsonNode sourceNode = tree.get("source"); /* ApplicationSource */
            UserId sourceSender = null;
            // An absent "sender" leaves sourceSender null, so the ApplicationSource below can
            // carry a null sender next to a present application.
            if (sourceNode.hasNonNull("sender")) {
                JsonNode sourceSenderNode = sourceNode.get("sender"); /* UserId */
                UniversalUserId sourceSenderUuid = null;
                if (sourceSenderNode.hasNonNull("uuid")) {
                    // textValue yields null for a node that is not a JSON string, so an id written
                    // as the number 42 is treated as missing here.
                    String uuid = sourceSenderNode.get("uuid").textValue(); /* String */
                    // The first occurrence of a text is stored mapped to itself; later equal texts
                    // are swapped for that stored instance.
                    if (deserializedStrings.containsKey(uuid)) {
                        uuid = deserializedStrings.get(uuid);
                    } else {
                        deserializedStrings.put(uuid, uuid);
                    }
                    sourceSenderUuid = new UniversalUserId(uuid);
                }
                YandexUserId sourceSenderYuid = null;
                if (sourceSenderNode.hasNonNull("yuid")) {
                    String yuid = sourceSenderNode.get("yuid").textValue(); /* String */
                    if (deserializedStrings.containsKey(yuid)) {
                        yuid = deserializedStrings.get(yuid);
                    } else {
                        deserializedStrings.put(yuid, yuid);
                    }
                    sourceSenderYuid = new YandexUserId(yuid);
                }
                PlatformId sourceSenderPid = null;
                if (sourceSenderNode.hasNonNull("pid")) {
                    String pid = sourceSenderNode.get("pid").textValue(); /* String */
                    if (deserializedStrings.containsKey(pid)) {
                        pid = deserializedStrings.get(pid);
                    } else {
                        deserializedStrings.put(pid, pid);
                    }
                    sourceSenderPid = new PlatformId(pid);
                }
                DeviceId sourceSenderDid = null;
                if (sourceSenderNode.hasNonNull("did")) {
                    String did = sourceSenderNode.get("did").textValue(); /* String */
                    if (deserializedStrings.containsKey(did)) {
                        did = deserializedStrings.get(did);
                    } else {
                        deserializedStrings.put(did, did);
                    }
                    sourceSenderDid = new DeviceId(did);
                }
                FlashId sourceSenderFuid = null;
                if (sourceSenderNode.hasNonNull("fuid")) {
                    String fuid = sourceSenderNode.get("fuid").textValue(); /* String */
                    if (deserializedStrings.containsKey(fuid)) {
                        fuid = deserializedStrings.get(fuid);
                    } else {
                        deserializedStrings.put(fuid, fuid);

                    }
                    sourceSenderFuid = new FlashId(fuid);
                }
                PlatformId2 sourceSenderPid2 = null;
                if (sourceSenderNode.hasNonNull("pid2")) {
                    String pid2 = sourceSenderNode.get("pid2").textValue(); /* String */
                    if (deserializedStrings.containsKey(pid2)) {
                        pid2 = deserializedStrings.get(pid2);
                    } else {
                        deserializedStrings.put(pid2, pid2);
                    }
                    sourceSenderPid2 = new PlatformId2(pid2);
                }
                // The UserId is built only when "sender" exists; any ids missing inside it stay
                // null fields.
                sourceSender = new UserId (
                    sourceSenderUuid,
                    sourceSenderYuid,
                    sourceSenderPid,
                    sourceSenderDid,
                    sourceSenderFuid,
                    sourceSenderPid2
                );
                // The map's key equality decides the match: an equal UserId stored by an earlier
                // call replaces the new one.
                if (deserializedObjects.containsKey(sourceSender)) {
                    sourceSender = (UserId) deserializedObjects.get(sourceSender);
                } else {
                    deserializedObjects.put(sourceSender, sourceSender);
                }
                // Whichever branch ran, sourceSender now refers to the instance held in the map.
                sourceSender = (UserId) deserializedObjects.get(sourceSender);
            }

            Application sourceApplication = null;
            if (sourceNode.hasNonNull("application")) {
                JsonNode sourceApplicationNode = sourceNode.get("application"); /* Application */
                String sourceApplicationName = null;
                if (sourceApplicationNode.hasNonNull("name")) {
                    sourceApplicationName = sourceApplicationNode.get("name").textValue(); /* String */
                    if (deserializedStrings.containsKey(sourceApplicationName)) {
                        sourceApplicationName = deserializedStrings.get(sourceApplicationName);
                    } else {
                        deserializedStrings.put(sourceApplicationName, sourceApplicationName);
                    }
                }
                // Stays null when "version" is absent, so the Application can hold a null version.
                Version sourceApplicationVersion = null;
                if (sourceApplicationNode.hasNonNull("version")) {
                    JsonNode sourceApplicationVersionNode = sourceApplicationNode.get("version"); /* Version */
                    int sourceApplicationVersionMajorVersion = 0;
                    if (sourceApplicationVersionNode.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes, parses numeric text such as "7" to 7,
                        // and falls back to 0 for text it cannot parse, so malformed numbers never
                        // throw here.
                        sourceApplicationVersionMajorVersion = sourceApplicationVersionNode.get("majorVersion").asInt(0); /* int */
                    }
                    int sourceApplicationVersionMinorVersion = 0;
                    if (sourceApplicationVersionNode.hasNonNull("minorVersion")) {
                        sourceApplicationVersionMinorVersion = sourceApplicationVersionNode.get("minorVersion").asInt(0); /* int */
                    }
                    int sourceApplicationVersionRevision = 0;
                    if (sourceApplicationVersionNode.hasNonNull("revision")) {
                        sourceApplicationVersionRevision = sourceApplicationVersionNode.get("revision").asInt(0); /* int */
                    }
                    int sourceApplicationVersionBuild = 0;
                    if (sourceApplicationVersionNode.hasNonNull("build")) {
                        sourceApplicationVersionBuild = sourceApplicationVersionNode.get("build").asInt(0); /* int */
                    }
                    // Stays null when "versionTag" is absent, and that null is what the Version
                    // receives.
                    VersionTag sourceApplicationVersionVersionTag = null;
                    if (sourceApplicationVersionNode.hasNonNull("versionTag")) {
                        JsonNode sourceApplicationVersionVersionTagNode = sourceApplicationVersionNode.get("versionTag"); /* VersionTag */
                        VersionMeta sourceApplicationVersionVersionTagTagType = null;
                        if (sourceApplicationVersionVersionTagNode.hasNonNull("tagType")) {
                            // The text must be a name VersionMeta.valueOf accepts, or the call
                            // throws and the parse stops.
                            sourceApplicationVersionVersionTagTagType = VersionMeta.valueOf(sourceApplicationVersionVersionTagNode.get("tagType").textValue()); /* VersionMeta */
                        }
                        int sourceApplicationVersionVersionTagTagIndex = 0;
                        if (sourceApplicationVersionVersionTagNode.hasNonNull("tagIndex")) {
                            sourceApplicationVersionVersionTagTagIndex = sourceApplicationVersionVersionTagNode.get("tagIndex").asInt(0); /* int */
                        }
                        // Inner values are interned before the value that holds them is built, so
                        // the Version gets the stored tag instance.
                        sourceApplicationVersionVersionTag = new VersionTag (
                            sourceApplicationVersionVersionTagTagType,
                            sourceApplicationVersionVersionTagTagIndex
                        );
                        if (deserializedObjects.containsKey(sourceApplicationVersionVersionTag)) {
                            sourceApplicationVersionVersionTag = (VersionTag) deserializedObjects.get(sourceApplicationVersionVersionTag);
                        } else {
                            deserializedObjects.put(sourceApplicationVersionVersionTag, sourceApplicationVersionVersionTag);
                        }
                        sourceApplicationVersionVersionTag = (VersionTag) deserializedObjects.get(sourceApplicationVersionVersionTag);
                    }
                    sourceApplicationVersion = new Version (
                        sourceApplicationVersionMajorVersion,
                        sourceApplicationVersionMinorVersion,
                        sourceApplicationVersionRevision,
                        sourceApplicationVersionBuild,
                        sourceApplicationVersionVersionTag
                    );
                    if (deserializedObjects.containsKey(sourceApplicationVersion)) {
                        sourceApplicationVersion = (Version) deserializedObjects.get(sourceApplicationVersion);
                    } else {
                        deserializedObjects.put(sourceApplicationVersion, sourceApplicationVersion);
                    }
                    sourceApplicationVersion = (Version) deserializedObjects.get(sourceApplicationVersion);
                }
                ApplicationType sourceApplicationType = null;
                if (sourceApplicationNode.hasNonNull("type")) {
                    // The text must match a name ApplicationType.valueOf accepts, or the call
                    // throws.
                    sourceApplicationType = ApplicationType.valueOf(sourceApplicationNode.get("type").textValue()); /* ApplicationType */
                }
                // Built only when the "application" node exists; name, version and type may each
                // be null.
                sourceApplication = new Application (
                    sourceApplicationName,
                    sourceApplicationVersion,
                    sourceApplicationType
                );
                if (deserializedObjects.containsKey(sourceApplication)) {
                    sourceApplication = (Application) deserializedObjects.get(sourceApplication);
                } else {
                    deserializedObjects.put(sourceApplication, sourceApplication);
                }
                sourceApplication = (Application) deserializedObjects.get(sourceApplication);
            }
            // ApplicationSource is not passed through deserializedObjects; each call makes a new
            // one, whose sender and application may each be null.
            source = new ApplicationSource (
                sourceSender,
                sourceApplication
            );
        }
        TimeContext timeContext = null;
        if (tree.hasNonNull("timeContext")) {
            JsonNode timeContextNode = tree.get("timeContext"); /* TimeContext */
            Timestamp timeContextTimestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timeContextTimestampNode = timeContextNode.get("timestamp"); /* Timestamp */
                // asLong(0L) converts numbers and numeric text and yields 0 for anything it cannot
                // convert, so a malformed timestamp becomes 0 rather than an error.
                timeContextTimestamp = new Timestamp(timeContextTimestampNode.asLong(0L));
            }
            TimeZone timeContextTz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tz = timeContextNode.get("tz").textValue(); /* String */
                if (deserializedStrings.containsKey(tz)) {
                    tz = deserializedStrings.get(tz);
                } else {
                    deserializedStrings.put(tz, tz);
                }
                timeContextTz = new TimeZone(tz);
            }
            // Interned like the other composites; equality compares a possibly null timestamp and
            // zone.
            timeContext = new TimeContext (
                timeContextTimestamp,
                timeContextTz
            );
            if (deserializedObjects.containsKey(timeContext)) {
                timeContext = (TimeContext) deserializedObjects.get(timeContext);
            } else {
                deserializedObjects.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) deserializedObjects.get(timeContext);
        }
        EventTagType tags = null;
        if (tree.hasNonNull("tags")) {
            JsonNode tagsNode = tree.get("tags"); /* EventTagType */
            Version tagsVersion = null;
            // Same layout and conversions as the application version, read under "tags"; equal
            // values share one instance through the object map.
            if (tagsNode.hasNonNull("version")) {
                JsonNode tagsVersionNode = tagsNode.get("version"); /* Version */
                int tagsVersionMajorVersion = 0;
                if (tagsVersionNode.hasNonNull("majorVersion")) {
                    tagsVersionMajorVersion = tagsVersionNode.get("majorVersion").asInt(0); /* int */
                }
                int tagsVersionMinorVersion = 0;
                if (tagsVersionNode.hasNonNull("minorVersion")) {
                    tagsVersionMinorVersion = tagsVersionNode.get("minorVersion").asInt(0); /* int */
                }
                int tagsVersionRevision = 0;
                if (tagsVersionNode.hasNonNull("revision")) {
                    tagsVersionRevision = tagsVersionNode.get("revision").asInt(0); /* int */
                }
                int tagsVersionBuild = 0;
                if (tagsVersionNode.hasNonNull("build")) {
                    tagsVersionBuild = tagsVersionNode.get("build").asInt(0); /* int */
                }
                VersionTag tagsVersionVersionTag = null;
                if (tagsVersionNode.hasNonNull("versionTag")) {
                    JsonNode tagsVersionVersionTagNode = tagsVersionNode.get("versionTag"); /* VersionTag */
                    VersionMeta tagsVersionVersionTagTagType = null;
                    if (tagsVersionVersionTagNode.hasNonNull("tagType")) {
                        tagsVersionVersionTagTagType = VersionMeta.valueOf(tagsVersionVersionTagNode.get("tagType").textValue()); /* VersionMeta */
                    }
                    int tagsVersionVersionTagTagIndex = 0;
                    if (tagsVersionVersionTagNode.hasNonNull("tagIndex")) {
                        tagsVersionVersionTagTagIndex = tagsVersionVersionTagNode.get("tagIndex").asInt(0); /* int */
                    }
                    tagsVersionVersionTag = new VersionTag (
                        tagsVersionVersionTagTagType,
                        tagsVersionVersionTagTagIndex
                    );
                    if (deserializedObjects.containsKey(tagsVersionVersionTag)) {
                        tagsVersionVersionTag = (VersionTag) deserializedObjects.get(tagsVersionVersionTag);
                    } else {
                        deserializedObjects.put(tagsVersionVersionTag, tagsVersionVersionTag);
                    }
                    tagsVersionVersionTag = (VersionTag) deserializedObjects.get(tagsVersionVersionTag);
                }
                tagsVersion = new Version (
                    tagsVersionMajorVersion,
                    tagsVersionMinorVersion,
                    tagsVersionRevision,
                    tagsVersionBuild,
                    tagsVersionVersionTag
                );
                if (deserializedObjects.containsKey(tagsVersion)) {
                    tagsVersion = (Version) deserializedObjects.get(tagsVersion);
                } else {
                    deserializedObjects.put(tagsVersion, tagsVersion);
                }
                tagsVersion = (Version) deserializedObjects.get(tagsVersion);
            }
            boolean tagsDeprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) is lenient: JSON true and the text "true" give true, and a
                // nonzero integer does as well.
                tagsDeprecated = tagsNode.get("deprecated").asBoolean(false); /* boolean */
            }
            EventPriority tagsPriority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode tagsPriorityNode = tagsNode.get("priority"); /* EventPriority */
                // intValue does not parse text: a numeric node 5 gives 5, but the string "5" gives
                // 0, which differs from the asInt calls used for the version numbers.
                tagsPriority = new EventPriority(tagsPriorityNode.intValue());
            }
            // Built whenever "tags" exists; the version and priority inside may be null and
            // deprecated defaults to false.
            tags = new EventTagType (
                tagsVersion,
                tagsDeprecated,
                tagsPriority
            );
            if (deserializedObjects.containsKey(tags)) {
                tags = (EventTagType) deserializedObjects.get(tags);
            } else {
                deserializedObjects.put(tags, tags);
            }
            tags = (EventTagType) deserializedObjects.get(tags);
        }
        long sequenceNumber = 0L;
        if (tree.hasNonNull("sequenceNumber")) {
            // asLong(0L) keeps the full long range, and a value that cannot be converted yields 0.
            sequenceNumber = tree.get("sequenceNumber").asLong(0L); /* long */
        }
        long appInstallTime = 0L;
        if (tree.hasNonNull("appInstallTime")) {
            appInstallTime = tree.get("appInstallTime").asLong(0L); /* long */
        }
        String startupClid = null;
        if (tree.hasNonNull("startupClid")) {
            // The four client-id strings are optional and interned like the other strings; a
            // non-string node leaves them null.
            startupClid = tree.get("startupClid").textValue(); /* String */
            if (deserializedStrings.containsKey(startupClid)) {
                startupClid = deserializedStrings.get(startupClid);
            } else {
                deserializedStrings.put(startupClid, startupClid);
            }
        }
        String widgetClid = null;
        if (tree.hasNonNull("widgetClid")) {
            widgetClid = tree.get("widgetClid").textValue(); /* String */
            if (deserializedStrings.containsKey(widgetClid)) {
                widgetClid = deserializedStrings.get(widgetClid);
            } else {
                deserializedStrings.put(widgetClid, widgetClid);
            }
        }
        String searchBarClid = null;
        if (tree.hasNonNull("searchBarClid")) {
            searchBarClid = tree.get("searchBarClid").textValue(); /* String */
            if (deserializedStrings.containsKey(searchBarClid)) {
                searchBarClid = deserializedStrings.get(searchBarClid);
            } else {
                deserializedStrings.put(searchBarClid, searchBarClid);
            }
        }
        String appClid = null;
        if (tree.hasNonNull("appClid")) {
            appClid = tree.get("appClid").textValue(); /* String */
            if (deserializedStrings.containsKey(appClid)) {
                appClid = deserializedStrings.get(appClid);
            } else {
                deserializedStrings.put(appClid, appClid);
            }
        }
        // Absent values reach the builder as null for objects and strings, and 0 for the two long
        // fields.
        ApplicationClientIdEvent$Builder builder = new ApplicationClientIdEvent$Builder();
        builder.source
            (source)
            .timeContext
            (timeContext)
            .tags
            (tags)
            .sequenceNumber
            (sequenceNumber)
            .appInstallTime
            (appInstallTime)
            .startupClid
            (startupClid)
            .widgetClid
            (widgetClid)
            .searchBarClid
            (searchBarClid)
            .appClid
            (appClid);
        // The built event is returned typed as BaseEvent.
        return builder.build();
    }
}
