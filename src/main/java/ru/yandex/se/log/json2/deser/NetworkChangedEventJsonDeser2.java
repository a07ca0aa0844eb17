/*
 * Builds a NetworkChangedEvent from one JSON record by resolving each field and passing it to a
 * NetworkChangedEvent$Builder, then returns the built event as a BaseEvent. Every field is taken
 * from the record when it holds a non-null value, otherwise from a ParsingHelper header with the
 * same bare name, so headers act as defaults for records that omit a field. A composite value
 * missing from both falls back to a type registered on the helper under that name, then to
 * helper.expandMacro on the enclosing node. Scalar values fall back to null, 0 or false instead.
 * The five top-level blocks are independent, and each sets its builder field only when it resolved
 * to a non-null or non-zero value.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NetworkChangedEvent$Builder;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Has no fields; all per-call state lives in the local builder and in the helper passed in.
 */
public class NetworkChangedEventJsonDeser2 {
    /**
     * record may be null, in which case every value comes from helper headers, registered types or
     * macros. A key whose value is JSON null counts as absent because hasNonNull is false for it.
     * An exception from any constructor or enum lookup aborts the whole call, so no partial event
     * is returned.
     */
    public static BaseEvent parseNetworkChangedEvent(JsonNode record, ParsingHelper helper) {
        BaseEvent result = null;
        // Builder fields that never resolve are not touched and keep whatever defaults the builder
        // has.
        NetworkChangedEvent$Builder builder_ = new NetworkChangedEvent$Builder();
        {
            SysSource val;
            // The || short-circuits, so the header is not queried when the record already has a
            // non-null "source". The ternary below repeats the record test so it reads from the
            // same place the condition matched.
            if ((record != null && record.hasNonNull("source")) || helper.hasHeader("source")) {
                JsonNode node = ((record != null && record.hasNonNull("source")) ? record.get("source") : helper.getHeader("source"));
                UserId sender;
                if ((node != null && node.hasNonNull("sender")) || helper.hasHeader("sender")) {
                    JsonNode senderNode = ((node != null && node.hasNonNull("sender")) ? node.get("sender") : helper.getHeader("sender"));
                    UniversalUserId uuid;
                    // Header lookups use only the leaf name, not the path. For example, record
                    // {"source":{"sender":{"uuid":"a"}}} together with a "yuid" header gives a
                    // UserId with uuid "a" and the header's yuid.
                    if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                        JsonNode uuidNode = ((senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : helper.getHeader("uuid"));
                        // asText renders a numeric node as its decimal text, so "uuid": 42 becomes
                        // the string "42".
                        uuid = new UniversalUserId(uuidNode.asText());
                    } else {
                        uuid= null;
                    }
                    YandexUserId yuid;
                    if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                        JsonNode yuidNode = ((senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : helper.getHeader("yuid"));
                        yuid = new YandexUserId(yuidNode.asText());
                    } else {
                        yuid= null;
                    }
                    PlatformId pid;
                    if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                        JsonNode pidNode = ((senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : helper.getHeader("pid"));
                        pid = new PlatformId(pidNode.asText());
                    } else {
                        pid= null;
                    }
                    DeviceId did;
                    if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                        JsonNode didNode = ((senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : helper.getHeader("did"));
                        did = new DeviceId(didNode.asText());
                    } else {
                        did= null;
                    }
                    FlashId fuid;
                    if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                        JsonNode fuidNode = ((senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : helper.getHeader("fuid"));
                        fuid = new FlashId(fuidNode.asText());
                    } else {
                        fuid= null;
                    }
                    PlatformId2 pid2;
                    if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                        JsonNode pid2Node = ((senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : helper.getHeader("pid2"));
                        pid2 = new PlatformId2(pid2Node.asText());
                    } else {
                        pid2= null;
                    }
                    // Any identifier found in neither the record nor the headers is passed as
                    // null, so a UserId is built even when all six are null.
                    sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                } else {
                    // When no sender data exists anywhere, a UserId registered under "sender"
                    // takes priority. Otherwise expandMacro receives the source node itself, not
                    // the missing child, and its result goes into SysSource unchanged.
                    if (helper.hasType(UserId.class, "sender"))
                        sender = helper.getType(UserId.class, "sender");
                    else
                        sender = helper.expandMacro(UserId.class, node);
                }
                val = new SysSource(sender);
            } else {
                // When source is absent from both record and headers, a registered SysSource is
                // used; failing that, expandMacro runs over the whole record.
                if (helper.hasType(SysSource.class, "source"))
                    val = helper.getType(SysSource.class, "source");
                else
                    val = helper.expandMacro(SysSource.class, record);
            }
            // A null result leaves source unset on the builder rather than setting it to null.
            if (val != null)
                builder_.source(val);
        }
        {
            TimeContext val;
            if ((record != null && record.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
                JsonNode node = ((record != null && record.hasNonNull("timeContext")) ? record.get("timeContext") : helper.getHeader("timeContext"));
                Timestamp timestamp;
                if ((node != null && node.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                    JsonNode timestampNode = ((node != null && node.hasNonNull("timestamp")) ? node.get("timestamp") : helper.getHeader("timestamp"));
                    // For example, "timestamp": 1500 gives Timestamp(1500). Text that does not
                    // parse as a number yields 0 under Jackson's asLong.
                    timestamp = new Timestamp(timestampNode.asLong());
                } else {
                    timestamp= null;
                }
                TimeZone tz;
                if ((node != null && node.hasNonNull("tz")) || helper.hasHeader("tz")) {
                    JsonNode tzNode = ((node != null && node.hasNonNull("tz")) ? node.get("tz") : helper.getHeader("tz"));
                    tz = new TimeZone(tzNode.asText());
                } else {
                    tz= null;
                }
                // timestamp and tz fall back to null one by one, with no helper type or macro
                // step. So a timeContext with neither still yields TimeContext(null, null).
                val = new TimeContext(timestamp, tz);
            } else {
                if (helper.hasType(TimeContext.class, "timeContext"))
                    val = helper.getType(TimeContext.class, "timeContext");
                else
                    val = helper.expandMacro(TimeContext.class, record);
            }
            if (val != null)
                builder_.timeContext(val);
        }
        {
            EventTagType val;
            if ((record != null && record.hasNonNull("tags")) || helper.hasHeader("tags")) {
                JsonNode node = ((record != null && record.hasNonNull("tags")) ? record.get("tags") : helper.getHeader("tags"));
                Version version;
                if ((node != null && node.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode versionNode = ((node != null && node.hasNonNull("version")) ? node.get("version") : helper.getHeader("version"));
                    int majorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = ((versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion"));
                        // Missing version parts default to 0, so a version node {"majorVersion":3}
                        // yields Version(3, 0, 0, 0, versionTag).
                        majorVersion = majorVersionNode.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = ((versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion"));
                        minorVersion = minorVersionNode.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revisionNode = ((versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision"));
                        revision = revisionNode.asInt();
                    } else {
                        revision = 0;
                    }
                    int build;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode buildNode = ((versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build"));
                        build = buildNode.asInt();
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = ((versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag"));
                        VersionMeta tagType;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagTypeNode = ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : helper.getHeader("tagType"));
                            // Upper-casing with Locale.ROOT makes the match independent of the JVM
                            // locale: "beta" is looked up as "BETA". Text with no matching
                            // constant makes valueOf throw IllegalArgumentException, which ends
                            // the whole parse.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType= null;
                        }
                        int tagIndex;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex"));
                            tagIndex = tagIndexNode.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // A missing tagType gives null while a missing tagIndex gives 0, so a bare
                        // versionTag object still produces VersionTag(null, 0).
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // Unlike the scalar parts, a missing versionTag goes through the helper
                        // type and then expandMacro over the version node.
                        if (helper.hasType(VersionTag.class, "versionTag"))
                            versionTag = helper.getType(VersionTag.class, "versionTag");
                        else
                            versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // The macro fallback for version expands the tags node, the parent of the
                    // missing key.
                    if (helper.hasType(Version.class, "version"))
                        version = helper.getType(Version.class, "version");
                    else
                        version = helper.expandMacro(Version.class, node);
                }
                boolean deprecated;
                if ((node != null && node.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                    JsonNode deprecatedNode = ((node != null && node.hasNonNull("deprecated")) ? node.get("deprecated") : helper.getHeader("deprecated"));
                    // Jackson's asBoolean gives true for JSON true, for the text "true" and for a
                    // non-zero number; any other value stays false.
                    deprecated = deprecatedNode.asBoolean();
                } else {
                    deprecated = false;
                }
                EventPriority priority;
                if ((node != null && node.hasNonNull("priority")) || helper.hasHeader("priority")) {
                    JsonNode priorityNode = ((node != null && node.hasNonNull("priority")) ? node.get("priority") : helper.getHeader("priority"));
                    priority = new EventPriority(priorityNode.asInt());
                } else {
                    priority= null;
                }
                // deprecated and priority have no type or macro fallback, unlike version, so tags
                // always carries a boolean and possibly a null priority.
                val = new EventTagType(version, deprecated, priority);
            } else {
                if (helper.hasType(EventTagType.class, "tags"))
                    val = helper.getType(EventTagType.class, "tags");
                else
                    val = helper.expandMacro(EventTagType.class, record);
            }
            if (val != null)
                builder_.tags(val);
        }
        {
            long l;
            if ((record != null && record.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
                JsonNode node = ((record != null && record.hasNonNull("sequenceNumber")) ? record.get("sequenceNumber") : helper.getHeader("sequenceNumber"));
                l = node.asLong();
            } else {
                l = 0;
            }
            // An explicit 0 and a missing sequence number both leave l at 0, so in either case
            // sequenceNumber is never passed to the builder.
            if (l != 0)
                builder_.sequenceNumber(l);
        }
        {
            NetworkConnectionType val;
            if ((record != null && record.hasNonNull("network")) || helper.hasHeader("network")) {
                JsonNode node = ((record != null && record.hasNonNull("network")) ? record.get("network") : helper.getHeader("network"));
                // The network text is upper-cased the same way before the enum lookup. An unknown
                // name throws, while an absent one leaves network unset.
                val = NetworkConnectionType.valueOf(node.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                val= null;
            }
            if (val != null)
                builder_.network(val);
        }
        // build runs only after all five blocks succeed, and receives whichever fields were set.
        result = builder_.build();
        return result;
    }

}
