/*
 * Builds a DeviceBootEvent from a nested JSON object with optional source, timeContext, tags and
 * sequenceNumber members. Each level is read only when its key is present and non-null, so a
 * missing object becomes null rather than an empty value, and missing numbers and flags become 0
 * and false. Text values pass through the caller's stringCache, and the composite values UserId,
 * TimeContext, VersionTag, Version and EventTagType pass through objectsCache, so equal values
 * across events can resolve to one stored instance. DeviceSource is built new for each event.
 * Leaves are built before the parents that hold them, and the finished parts go to the builder
 * last.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceBootEvent;
import ru.yandex.se.log.DeviceBootEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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

public final class DeviceBootEventJsonParserHelper {

    /**
     * Returns the built event; both maps are read and extended in place and keep their entries
     * after the call, for use by later parses.
     */
    public static BaseEvent parse(final JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectsCache) {
        DeviceSource baseEvent0_source;
        // hasNonNull treats a missing key and an explicit JSON null the same, both giving a null
        // source.
        if (node.hasNonNull("source")) {
            JsonNode source = node.get("source");
            UserId source_sender;
            if (source.hasNonNull("sender")) {
                JsonNode sender = source.get("sender");
                UniversalUserId sender_uuid;
                if (sender.hasNonNull("uuid")) {
                    String s = sender.get("uuid").textValue();
                    // Interns the id: a string equal to one seen before, in this or an earlier
                    // event, is replaced by the stored instance; otherwise this one becomes the
                    // stored instance.
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_uuid = new UniversalUserId(s);
                } else {
                    sender_uuid = null;
                }
                YandexUserId sender_yuid;
                if (sender.hasNonNull("yuid")) {
                    String s = sender.get("yuid").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_yuid = new YandexUserId(s);
                } else {
                    sender_yuid = null;
                }
                PlatformId sender_pid;
                if (sender.hasNonNull("pid")) {
                    String s = sender.get("pid").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_pid = new PlatformId(s);
                } else {
                    sender_pid = null;
                }
                DeviceId sender_did;
                if (sender.hasNonNull("did")) {
                    String s = sender.get("did").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_did = new DeviceId(s);
                } else {
                    sender_did = null;
                }
                FlashId sender_fuid;
                if (sender.hasNonNull("fuid")) {
                    String s = sender.get("fuid").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_fuid = new FlashId(s);
                } else {
                    sender_fuid = null;
                }
                PlatformId2 sender_pid2;
                if (sender.hasNonNull("pid2")) {
                    String s = sender.get("pid2").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_pid2 = new PlatformId2(s);
                } else {
                    sender_pid2 = null;
                }
                // Built only when the sender object exists; "sender": {} still gives a UserId
                // whose six ids are all null.
                UserId v = new UserId(sender_uuid, sender_yuid, sender_pid, sender_did, sender_fuid, sender_pid2);
                // Equal UserId values share one instance only as far as UserId's equals and
                // hashCode treat them as equal keys.
                if (objectsCache.containsKey(v)) {
                    v = (UserId) objectsCache.get(v);
                } else {
                    objectsCache.put(v, v);
                }
                source_sender = (UserId) objectsCache.get(v);
            } else {
                source_sender = null;
            }
            Platform source_platform;
            if (source.hasNonNull("platform")) {
                String s = source.get("platform").textValue();
                // valueOf needs the exact constant name; unknown text throws
                // IllegalArgumentException and stops the parse.
                source_platform = Platform.valueOf(s);
            } else {
                source_platform = null;
            }
            // Not cached, so a fresh DeviceSource wraps the shared sender for each event; a source
            // without sender or platform gives one with both null.
            baseEvent0_source = new DeviceSource(source_sender, source_platform);
        } else {
            baseEvent0_source = null;
        }
        TimeContext baseEvent0_timeContext;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContext = node.get("timeContext");
            Timestamp timeContext_timestamp;
            if (timeContext.hasNonNull("timestamp")) {
                JsonNode timestamp = timeContext.get("timestamp");
                // A number or numeric text gives its value; any other value gives Timestamp(0)
                // rather than null.
                timeContext_timestamp = new Timestamp(timestamp.asLong(0L));
            } else {
                timeContext_timestamp = null;
            }
            TimeZone timeContext_tz;
            if (timeContext.hasNonNull("tz")) {
                // Only JSON string values are read as text here; the zone string is interned like
                // the ids.
                String s = timeContext.get("tz").textValue();
                if (stringCache.containsKey(s)) {
                    s = stringCache.get(s);
                } else {
                    stringCache.put(s, s);
                }
                timeContext_tz = new TimeZone(s);
            } else {
                timeContext_tz = null;
            }
            TimeContext v = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (objectsCache.containsKey(v)) {
                v = (TimeContext) objectsCache.get(v);
            } else {
                objectsCache.put(v, v);
            }
            baseEvent0_timeContext = (TimeContext) objectsCache.get(v);
        } else {
            baseEvent0_timeContext = null;
        }
        EventTagType baseEvent0_tags;
        if (node.hasNonNull("tags")) {
            JsonNode tags = node.get("tags");
            Version tags_version;
            // A missing version leaves tags_version null, whereas missing parts inside a present
            // version default to 0.
            if (tags.hasNonNull("version")) {
                JsonNode version = tags.get("version");
                int version_majorVersion;
                // asInt parses numeric text as well, e.g. "revision": "12" gives 12, and falls
                // back to 0 for non-numeric text.
                if (version.hasNonNull("majorVersion")) {
                    version_majorVersion = version.get("majorVersion").asInt(0);
                } else {
                    version_majorVersion = 0;
                }
                int version_minorVersion;
                if (version.hasNonNull("minorVersion")) {
                    version_minorVersion = version.get("minorVersion").asInt(0);
                } else {
                    version_minorVersion = 0;
                }
                int version_revision;
                if (version.hasNonNull("revision")) {
                    version_revision = version.get("revision").asInt(0);
                } else {
                    version_revision = 0;
                }
                int version_build;
                if (version.hasNonNull("build")) {
                    version_build = version.get("build").asInt(0);
                } else {
                    version_build = 0;
                }
                VersionTag version_versionTag;
                if (version.hasNonNull("versionTag")) {
                    JsonNode versionTag = version.get("versionTag");
                    VersionMeta versionTag_tagType;
                    if (versionTag.hasNonNull("tagType")) {
                        String s = versionTag.get("tagType").textValue();
                        versionTag_tagType = VersionMeta.valueOf(s);
                    } else {
                        versionTag_tagType = null;
                    }
                    int versionTag_tagIndex;
                    if (versionTag.hasNonNull("tagIndex")) {
                        versionTag_tagIndex = versionTag.get("tagIndex").asInt(0);
                    } else {
                        versionTag_tagIndex = 0;
                    }
                    // The tag is canonicalized first so that the Version built next holds the
                    // shared VersionTag instance.
                    VersionTag v = new VersionTag(versionTag_tagType, versionTag_tagIndex);
                    if (objectsCache.containsKey(v)) {
                        v = (VersionTag) objectsCache.get(v);
                    } else {
                        objectsCache.put(v, v);
                    }
                    version_versionTag = (VersionTag) objectsCache.get(v);
                } else {
                    version_versionTag = null;
                }
                Version v = new Version(version_majorVersion, version_minorVersion, version_revision, version_build,
                        version_versionTag);
                if (objectsCache.containsKey(v)) {
                    v = (Version) objectsCache.get(v);
                } else {
                    objectsCache.put(v, v);
                }
                tags_version = (Version) objectsCache.get(v);
            } else {
                tags_version = null;
            }
            boolean tags_deprecated;
            if (tags.hasNonNull("deprecated")) {
                // JSON true, the text "true" or a nonzero number give true; every other value
                // gives false.
                tags_deprecated = tags.get("deprecated").asBoolean(false);
            } else {
                tags_deprecated = false;
            }
            EventPriority tags_priority;
            if (tags.hasNonNull("priority")) {
                JsonNode priority = tags.get("priority");
                // intValue reads only numeric nodes, so a quoted "3" becomes EventPriority(0),
                // while the number 3 becomes EventPriority(3).
                tags_priority = new EventPriority(priority.intValue());
            } else {
                tags_priority = null;
            }
            // An empty "tags": {} still produces an EventTagType with a null version, false and a
            // null priority.
            EventTagType v = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (objectsCache.containsKey(v)) {
                v = (EventTagType) objectsCache.get(v);
            } else {
                objectsCache.put(v, v);
            }
            baseEvent0_tags = (EventTagType) objectsCache.get(v);
        } else {
            baseEvent0_tags = null;
        }
        long baseEvent0_sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // 0 when absent or non-numeric, so a missing sequence number looks the same as an
            // explicit 0.
            baseEvent0_sequenceNumber = node.get("sequenceNumber").asLong(0L);
        } else {
            baseEvent0_sequenceNumber = 0L;
        }
        // Any part left null above is passed to the builder as null.
        return new DeviceBootEvent$Builder()
                .source(baseEvent0_source)
                .timeContext(baseEvent0_timeContext)
                .tags(baseEvent0_tags)
                .sequenceNumber(baseEvent0_sequenceNumber)
                .build();
    }

}
