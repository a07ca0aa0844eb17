/*
 * Turns one nested JSON tree into a QueryOmniboxEvent. It walks the source, timeContext, tags,
 * sequenceNumber, scope and eventType fields and hands the results to the event builder. A single
 * static method does all the work. It reads a child object only when its field is present and not
 * JSON null, and leaves the matching event part null otherwise; absent numbers fall back to 0 and
 * an absent deprecated flag to false. Every string it reads goes through the caller's string map,
 * and most value objects go through the caller's object map, so repeated values across many calls
 * share one instance and both maps grow with each distinct value seen.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QueryOmniboxEvent;
import ru.yandex.se.log.QueryOmniboxEvent$Builder;
import ru.yandex.se.log.QueryOmniboxEventType;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; its one member is a static parse method, so the class is used without creating
 * instances.
 */
public final class QueryOmniboxEventJsonParserHelper {

    /**
     * Builds the event bottom-up: leaves are read first and then wrapped into their parent object,
     * so each parent is built from children that are already canonical. Both maps are owned by the
     * caller and mutated here; they must be non-null and writable, and their new entries stay
     * after the call returns. Enum fields use valueOf on the raw text. An unknown name throws
     * IllegalArgumentException, and a non-string value, whose textValue is null, throws
     * NullPointerException; either one aborts the whole parse.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> stringInterner,
                                  final Map<Object, Object> objectInterner) {
        final UiSource source;
        // When source is absent or JSON null the event gets no source at all; when source is
        // present but empty, a UiSource whose user and application are both null is still built.
        if (node.hasNonNull("source")) {
            final JsonNode sourceNode = node.get("source");
            final UserId user;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                final UniversalUserId uuid;
                // If this text was seen before, the earlier String instance replaces it; otherwise
                // the text becomes its own canonical entry. For example, two events that both
                // carry uuid "u1" end up wrapping the same String object.
                if (senderNode.hasNonNull("uuid")) {
                    String val = senderNode.get("uuid").textValue();
                    if (stringInterner.containsKey(val)) {
                        val = stringInterner.get(val);
                    } else {
                        stringInterner.put(val, val);
                    }
                    uuid = new UniversalUserId(val);
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                // yuid, pid, did, fuid and pid2 repeat the uuid steps, each wrapped in its own id
                // type and each left null when its field is missing.
                if (senderNode.hasNonNull("yuid")) {
                    String val = senderNode.get("yuid").textValue();
                    if (stringInterner.containsKey(val)) {
                        val = stringInterner.get(val);
                    } else {
                        stringInterner.put(val, val);
                    }
                    yuid = new YandexUserId(val);
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderNode.hasNonNull("pid")) {
                    String val = senderNode.get("pid").textValue();
                    if (stringInterner.containsKey(val)) {
                        val = stringInterner.get(val);
                    } else {
                        stringInterner.put(val, val);
                    }
                    pid = new PlatformId(val);
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderNode.hasNonNull("did")) {
                    String val = senderNode.get("did").textValue();
                    if (stringInterner.containsKey(val)) {
                        val = stringInterner.get(val);
                    } else {
                        stringInterner.put(val, val);
                    }
                    did = new DeviceId(val);
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderNode.hasNonNull("fuid")) {
                    String val = senderNode.get("fuid").textValue();
                    if (stringInterner.containsKey(val)) {
                        val = stringInterner.get(val);
                    } else {
                        stringInterner.put(val, val);
                    }
                    fuid = new FlashId(val);
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderNode.hasNonNull("pid2")) {
                    String val = senderNode.get("pid2").textValue();
                    if (stringInterner.containsKey(val)) {
                        val = stringInterner.get(val);
                    } else {
                        stringInterner.put(val, val);
                    }
                    pid2 = new PlatformId2(val);
                } else {
                    pid2 = null;
                }
                // The UserId is built from whichever of the six ids were present, with missing
                // ones passed as null. It is then looked up in the object map, and if an equal
                // UserId is already stored, that one is reused and the fresh one is dropped.
                UserId val = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectInterner.containsKey(val)) {
                    val = (UserId) objectInterner.get(val);
                } else {
                    objectInterner.put(val, val);
                }
                // Reading back from the map returns the stored canonical instance in both
                // branches, since the else branch has just stored val under itself.
                user = (UserId) objectInterner.get(val);
            } else {
                user = null;
            }
            final Application application;
            // A missing or null application leaves it null; a present one always yields an
            // interned Application, even when name, version and type are all absent.
            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");
                final String name;
                if (applicationNode.hasNonNull("name")) {
                    String val = applicationNode.get("name").textValue();
                    if (stringInterner.containsKey(val)) {
                        val = stringInterner.get(val);
                    } else {
                        stringInterner.put(val, val);
                    }
                    name = val;
                } else {
                    name = null;
                }
                final Version version;
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    final int majorVersion;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) reads numbers and numeric text, so both 3 and "3" give 3. Text
                        // that is not an integer gives the default 0, the same as a missing field.
                        majorVersion = versionNode.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minorVersion = versionNode.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    if (versionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = versionNode.get("versionTag");
                        final VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // tagType must match an enum constant name exactly, letter case
                            // included.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        // The VersionTag is interned before the Version is built, so equal
                        // versions also point at one shared tag object.
                        VersionTag val = new VersionTag(tagType, tagIndex);
                        if (objectInterner.containsKey(val)) {
                            val = (VersionTag) objectInterner.get(val);
                        } else {
                            objectInterner.put(val, val);
                        }
                        versionTag = (VersionTag) objectInterner.get(val);
                    } else {
                        versionTag = null;
                    }
                    // A version object with no fields still becomes Version(0, 0, 0, 0, null) and
                    // is interned; only a missing or null version field yields a null Version.
                    Version val = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectInterner.containsKey(val)) {
                        val = (Version) objectInterner.get(val);
                    } else {
                        objectInterner.put(val, val);
                    }
                    version = (Version) objectInterner.get(val);
                } else {
                    version = null;
                }
                final ApplicationType type;
                if (applicationNode.hasNonNull("type")) {
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                } else {
                    type = null;
                }
                Application val = new Application(name, version, type);
                if (objectInterner.containsKey(val)) {
                    val = (Application) objectInterner.get(val);
                } else {
                    objectInterner.put(val, val);
                }
                application = (Application) objectInterner.get(val);
            } else {
                application = null;
            }
            // Unlike its parts, the UiSource itself is created anew on each call and is not
            // entered in the object map.
            UiSource val = new UiSource(user, application);
            source = val;
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = node.get("timeContext");
            final Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) gives the numeric value or parses numeric text, and falls back to 0
                // for text that is not a number, so a timestamp of "abc" becomes Timestamp(0)
                // rather than null.
                timestamp = new Timestamp(timestampNode.asLong(0));
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                String val = timeContextNode.get("tz").textValue();
                if (stringInterner.containsKey(val)) {
                    val = stringInterner.get(val);
                } else {
                    stringInterner.put(val, val);
                }
                tz = new TimeZone(val);
            } else {
                tz = null;
            }
            // The TimeContext is interned even when both of its parts are null, so every event
            // with an empty timeContext object shares one instance.
            TimeContext val = new TimeContext(timestamp, tz);
            if (objectInterner.containsKey(val)) {
                val = (TimeContext) objectInterner.get(val);
            } else {
                objectInterner.put(val, val);
            }
            timeContext = (TimeContext) objectInterner.get(val);
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        if (node.hasNonNull("tags")) {
            final JsonNode tagsNode = node.get("tags");
            final Version version;
            // tags.version goes through the same steps as the application version above and uses
            // the same object map, so an equal version seen in either place resolves to the same
            // instance.
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                final int majorVersion;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                final int build;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    final VersionMeta tagType;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    VersionTag val = new VersionTag(tagType, tagIndex);
                    if (objectInterner.containsKey(val)) {
                        val = (VersionTag) objectInterner.get(val);
                    } else {
                        objectInterner.put(val, val);
                    }
                    versionTag = (VersionTag) objectInterner.get(val);
                } else {
                    versionTag = null;
                }
                Version val = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectInterner.containsKey(val)) {
                    val = (Version) objectInterner.get(val);
                } else {
                    objectInterner.put(val, val);
                }
                version = (Version) objectInterner.get(val);
            } else {
                version = null;
            }
            final boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) turns JSON true and the text "true" into true; the text "false"
                // and text that cannot be read as a boolean give false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue reads only numeric nodes: a textual priority such as "5" yields
                // EventPriority(0), not 5, because unlike asInt it does not parse text.
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }
            EventTagType val = new EventTagType(version, deprecated, priority);
            if (objectInterner.containsKey(val)) {
                val = (EventTagType) objectInterner.get(val);
            } else {
                objectInterner.put(val, val);
            }
            tags = (EventTagType) objectInterner.get(val);
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber is a primitive long, so an absent field and an explicit 0 cannot be
            // told apart in the built event.
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        } else {
            sequenceNumber = 0;
        }
        final ScopeType scope;
        if (node.hasNonNull("scope")) {
            // scope and eventType are read straight from the event root; a missing field passes
            // null to the builder.
            scope = ScopeType.valueOf(node.get("scope").textValue());
        } else {
            scope = null;
        }
        final QueryOmniboxEventType eventType;
        if (node.hasNonNull("eventType")) {
            eventType = QueryOmniboxEventType.valueOf(node.get("eventType").textValue());
        } else {
            eventType = null;
        }
        // The finished event is returned under its BaseEvent type; the interned parts it
        // references stay shared with any other event built from the same maps.
        return new QueryOmniboxEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .eventType(eventType)
                .build();
    }

}
