/*
 * Turns one nested JSON object into the same kind of click event as the flat parser, but walks
 * child nodes instead of reading dotted keys. source holds sender and application, application
 * holds version, and version holds versionTag. timeContext holds timestamp and tz, tags holds
 * version, deprecated and priority, and the other scalars sit on the top node. A nested value
 * object is built only when its JSON object is present and non-null; otherwise its field stays
 * null, so an empty object gives an event with null source, timeContext and tags. Numbers and
 * booleans use Jackson's lenient as* conversions, which fall back to defaults, while enum names
 * still throw on a mismatch.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaCardContentClickEvent$Builder;
import ru.yandex.se.log.MordaCardType;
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
import ru.yandex.se.log.ViewType;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state; both caches are owned by the caller.
 */
public final class MordaCardContentClickEventJsonParserHelper {
    // Equal strings and objects are shared through the caches.
    public static BaseEvent parse(JsonNode topNode, Map<String, String> valuesCache, Map<Object, Object> objectCache) {
        UiSource source;
        // A missing or null source leaves source null, and none of its children are read. An empty
        // source object gives a UiSource with a null sender and a null application.
        if (topNode.hasNonNull("source")) {
            final JsonNode sourceNode = topNode.get("source");
            UserId sourceSender;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId sourceSenderUuid;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns null for a non-string node, so, unlike the flat parser's
                    // asText, a numeric uuid is not turned into text. The same holds for the other
                    // sender ids and for tz.
                    String temp_uuid = senderNode.get("uuid").textValue();
                    // On first sight a string is stored as its own canonical value; later equal
                    // strings are replaced by that stored instance.
                    if (valuesCache.containsKey(temp_uuid)) {
                        temp_uuid = valuesCache.get(temp_uuid);
                    } else {
                        valuesCache.put(temp_uuid, temp_uuid);
                    }
                    sourceSenderUuid = new UniversalUserId(temp_uuid);
                } else {
                    sourceSenderUuid = null;
                }
                YandexUserId sourceSenderYuid;
                if (senderNode.hasNonNull("yuid")) {
                    String temp_yuid = senderNode.get("yuid").textValue();
                    if (valuesCache.containsKey(temp_yuid)) {
                        temp_yuid = valuesCache.get(temp_yuid);
                    } else {
                        valuesCache.put(temp_yuid, temp_yuid);
                    }
                    sourceSenderYuid = new YandexUserId(temp_yuid);
                } else {
                    sourceSenderYuid = null;
                }
                PlatformId sourceSenderPid;
                if (senderNode.hasNonNull("pid")) {
                    String temp_pid = senderNode.get("pid").textValue();
                    if (valuesCache.containsKey(temp_pid)) {
                        temp_pid = valuesCache.get(temp_pid);
                    } else {
                        valuesCache.put(temp_pid, temp_pid);
                    }
                    sourceSenderPid = new PlatformId(temp_pid);
                } else {
                    sourceSenderPid = null;
                }
                DeviceId sourceSenderDid;
                if (senderNode.hasNonNull("did")) {
                    String temp_did = senderNode.get("did").textValue();
                    if (valuesCache.containsKey(temp_did)) {
                        temp_did = valuesCache.get(temp_did);
                    } else {
                        valuesCache.put(temp_did, temp_did);
                    }
                    sourceSenderDid = new DeviceId(temp_did);
                } else {
                    sourceSenderDid = null;
                }
                FlashId sourceSenderFuid;
                if (senderNode.hasNonNull("fuid")) {
                    String temp_fuid = senderNode.get("fuid").textValue();
                    if (valuesCache.containsKey(temp_fuid)) {
                        temp_fuid = valuesCache.get(temp_fuid);
                    } else {
                        valuesCache.put(temp_fuid, temp_fuid);
                    }
                    sourceSenderFuid = new FlashId(temp_fuid);
                } else {
                    sourceSenderFuid = null;
                }
                PlatformId2 sourceSenderPid2;
                if (senderNode.hasNonNull("pid2")) {
                    String temp_pid2 = senderNode.get("pid2").textValue();
                    if (valuesCache.containsKey(temp_pid2)) {
                        temp_pid2 = valuesCache.get(temp_pid2);
                    } else {
                        valuesCache.put(temp_pid2, temp_pid2);
                    }
                    sourceSenderPid2 = new PlatformId2(temp_pid2);
                } else {
                    sourceSenderPid2 = null;
                }
                // UserId is built as soon as sender exists, even if all six ids are null. Equal
                // ones resolve to the first cached instance through the type's equals and
                // hashCode.
                UserId newSourceSender = new UserId(sourceSenderUuid, sourceSenderYuid, sourceSenderPid, sourceSenderDid, sourceSenderFuid, sourceSenderPid2);
                if (objectCache.containsKey(newSourceSender)) {
                    newSourceSender = (UserId) objectCache.get(newSourceSender);
                } else {
                    objectCache.put(newSourceSender, newSourceSender);
                }
                sourceSender = (UserId) objectCache.get(newSourceSender);
            } else {
                sourceSender = null;
            }
            Application sourceApplication;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");
                String sourceApplicationName;
                if (applicationNode.hasNonNull("name")) {
                    sourceApplicationName = applicationNode.get("name").textValue();
                    if (valuesCache.containsKey(sourceApplicationName)) {
                        sourceApplicationName = valuesCache.get(sourceApplicationName);
                    } else {
                        valuesCache.put(sourceApplicationName, sourceApplicationName);
                    }
                } else {
                    sourceApplicationName = null;
                }
                Version sourceApplicationVersion;
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    // asInt(0) converts numbers directly and parses numeric text. Text that is not
                    // a number gives 0 instead of throwing, so "abc" gives 0 here where the flat
                    // parser would fail. A present but unusable value therefore looks the same as
                    // an absent one.
                    int sourceApplicationVersionMajorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                    int sourceApplicationVersionMinorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                    int sourceApplicationVersionRevision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                    int sourceApplicationVersionBuild = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                    VersionTag sourceApplicationVersionVersionTag;
                    // A missing versionTag gives a Version with a null tag here, whereas the flat
                    // parser always builds a tag with a null type and index 0. The same data in
                    // the two layouts can therefore produce Versions that differ.
                    if (versionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = versionNode.get("versionTag");
                        // The name must match a constant exactly: an unknown name throws
                        // IllegalArgumentException, and a non-string node passes null to valueOf,
                        // which throws NullPointerException.
                        VersionMeta sourceApplicationVersionVersionTagTagType = versionTagNode.hasNonNull("tagType")
                                ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
                        int sourceApplicationVersionVersionTagTagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                        // The tag is looked up in objectCache before Version uses it, so cached
                        // Versions refer to shared tags.
                        VersionTag newVersionTag = new VersionTag(sourceApplicationVersionVersionTagTagType, sourceApplicationVersionVersionTagTagIndex);
                        if (objectCache.containsKey(newVersionTag)) {
                            newVersionTag = (VersionTag) objectCache.get(newVersionTag);
                        } else {
                            objectCache.put(newVersionTag, newVersionTag);
                        }
                        sourceApplicationVersionVersionTag = (VersionTag) objectCache.get(newVersionTag);
                    } else {
                        sourceApplicationVersionVersionTag = null;
                    }
                    Version newVersion = new Version(sourceApplicationVersionMajorVersion, sourceApplicationVersionMinorVersion,
                            sourceApplicationVersionRevision, sourceApplicationVersionBuild, sourceApplicationVersionVersionTag);
                    if (objectCache.containsKey(newVersion)) {
                        newVersion = (Version) objectCache.get(newVersion);
                    } else {
                        objectCache.put(newVersion, newVersion);
                    }
                    sourceApplicationVersion = (Version) objectCache.get(newVersion);
                } else {
                    sourceApplicationVersion = null;
                }
                // The application type follows the same exact-name enum rule.
                ApplicationType sourceApplicationType = applicationNode.hasNonNull("type")
                        ? ApplicationType.valueOf(applicationNode.get("type").textValue()) : null;
                // Application is built whenever the application object exists, even if name,
                // version and type are all absent.
                Application newApplication = new Application(sourceApplicationName, sourceApplicationVersion, sourceApplicationType);
                if (objectCache.containsKey(newApplication)) {
                    newApplication = (Application) objectCache.get(newApplication);
                } else {
                    objectCache.put(newApplication, newApplication);
                }
                sourceApplication = (Application) objectCache.get(newApplication);
            } else {
                sourceApplication = null;
            }
            // UiSource itself is not cached, so each call creates a new one around the shared
            // sender and application.
            source = new UiSource(sourceSender, sourceApplication);
        } else {
            source = null;
        }
        TimeContext timeContext;
        // timeContext follows the same rule: absent gives null, and present but empty gives a
        // TimeContext with a null timestamp and zone.
        if (topNode.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = topNode.get("timeContext");
            Timestamp timeContextTimestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) reads the full long range. Non-numeric text becomes 0, which gives a
                // Timestamp of 0 rather than a null one.
                timeContextTimestamp = new Timestamp(timestampNode.asLong(0L));
            } else {
                timeContextTimestamp = null;
            }
            TimeZone timeContextTz;
            if (timeContextNode.hasNonNull("tz")) {
                String temp_tz = timeContextNode.get("tz").textValue();
                if (valuesCache.containsKey(temp_tz)) {
                    temp_tz = valuesCache.get(temp_tz);
                } else {
                    valuesCache.put(temp_tz, temp_tz);
                }
                timeContextTz = new TimeZone(temp_tz);
            } else {
                timeContextTz = null;
            }
            TimeContext newTimeContext = new TimeContext(timeContextTimestamp, timeContextTz);
            if (objectCache.containsKey(newTimeContext)) {
                newTimeContext = (TimeContext) objectCache.get(newTimeContext);
            } else {
                objectCache.put(newTimeContext, newTimeContext);
            }
            timeContext = (TimeContext) objectCache.get(newTimeContext);
        } else {
            timeContext = null;
        }
        EventTagType tags;
        if (topNode.hasNonNull("tags")) {
            final JsonNode tagsNode = topNode.get("tags");
            Version tagsVersion;
            // The tags version repeats the application version logic. Both use the same
            // objectCache, so equal versions from the two places resolve to one instance.
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode_1 = tagsNode.get("version");
                int tagsVersionMajorVersion = versionNode_1.hasNonNull("majorVersion") ? versionNode_1.get("majorVersion").asInt(0) : 0;
                int tagsVersionMinorVersion = versionNode_1.hasNonNull("minorVersion") ? versionNode_1.get("minorVersion").asInt(0) : 0;
                int tagsVersionRevision = versionNode_1.hasNonNull("revision") ? versionNode_1.get("revision").asInt(0) : 0;
                int tagsVersionBuild = versionNode_1.hasNonNull("build") ? versionNode_1.get("build").asInt(0) : 0;
                VersionTag tagsVersionVersionTag;
                if (versionNode_1.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode_1 = versionNode_1.get("versionTag");
                    VersionMeta tagsVersionVersionTagTagType = versionTagNode_1.hasNonNull("tagType")
                            ? VersionMeta.valueOf(versionTagNode_1.get("tagType").textValue()) : null;
                    int tagsVersionVersionTagTagIndex = versionTagNode_1.hasNonNull("tagIndex") ? versionTagNode_1.get("tagIndex").asInt(0) : 0;
                    VersionTag newVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
                    if (objectCache.containsKey(newVersionTag)) {
                        newVersionTag = (VersionTag) objectCache.get(newVersionTag);
                    } else {
                        objectCache.put(newVersionTag, newVersionTag);
                    }
                    tagsVersionVersionTag = (VersionTag) objectCache.get(newVersionTag);
                } else {
                    tagsVersionVersionTag = null;
                }
                Version newVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision,
                        tagsVersionBuild, tagsVersionVersionTag);
                if (objectCache.containsKey(newVersion)) {
                    newVersion = (Version) objectCache.get(newVersion);
                } else {
                    objectCache.put(newVersion, newVersion);
                }
                tagsVersion = (Version) objectCache.get(newVersion);
            } else {
                tagsVersion = null;
            }
            // asBoolean(false) returns a boolean node's value and converts other node kinds by
            // Jackson's rules, falling back to false when no conversion applies.
            boolean tagsDeprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            EventPriority tagsPriority;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does not parse text: the string "5" gives priority 0,
                // while the number 5 gives 5.
                tagsPriority = new EventPriority(priorityNode.intValue());
            } else {
                tagsPriority = null;
            }
            // EventTagType is built whenever tags exists, with a null version if tags has no
            // version object.
            EventTagType newTags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (objectCache.containsKey(newTags)) {
                newTags = (EventTagType) objectCache.get(newTags);
            } else {
                objectCache.put(newTags, newTags);
            }
            tags = (EventTagType) objectCache.get(newTags);
        } else {
            tags = null;
        }
        // Top-level scalars default to 0 or false when absent, and through the as* conversions
        // also when present but not convertible.
        long sequenceNumber = topNode.hasNonNull("sequenceNumber") ? topNode.get("sequenceNumber").asLong(0L) : 0L;
        // cardType and viewType throw on unknown or non-string names, as the tag type does above.
        MordaCardType cardType = topNode.hasNonNull("cardType")
                ? MordaCardType.valueOf(topNode.get("cardType").textValue()) : null;
        ViewType viewType = topNode.hasNonNull("viewType") ? ViewType.valueOf(topNode.get("viewType").textValue()) : null;
        boolean clickable = topNode.hasNonNull("clickable") ? topNode.get("clickable").asBoolean(false) : false;
        int position = topNode.hasNonNull("position") ? topNode.get("position").asInt(0) : 0;
        int groupPosition = topNode.hasNonNull("groupPosition") ? topNode.get("groupPosition").asInt(0) : 0;
        String id;
        if (topNode.hasNonNull("id")) {
            // id is read with textValue and interned; a non-string id node gives null from
            // textValue.
            id = topNode.get("id").textValue();
            if (valuesCache.containsKey(id)) {
                id = valuesCache.get(id);
            } else {
                valuesCache.put(id, id);
            }
        } else {
            id = null;
        }
        // Absent sub-objects reach the builder as null, so this parser can hand over null source,
        // timeContext and tags, which the flat parser never does.
        return new MordaCardContentClickEvent$Builder().source(source).timeContext(timeContext).tags(tags)
                .sequenceNumber(sequenceNumber).cardType(cardType).viewType(viewType).clickable(clickable)
                .position(position).groupPosition(groupPosition).id(id).build();
    }
}
