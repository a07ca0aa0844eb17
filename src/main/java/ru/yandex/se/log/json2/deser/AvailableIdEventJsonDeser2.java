/*
 * Builds an AvailableIdEvent from a JSON tree and returns it as a BaseEvent. The single static
 * method walks the event's shape key by key, and for each key it uses the first source that
 * supplies a value: a non-null child of the current JSON node, then a ParsingHelper header with
 * the same key. For composite values it then tries an object registered under that key, and
 * finally macro expansion of the parent node. Nested records (the device source with its sender,
 * the time context, and the tags with their version and version tag) are assembled from their
 * leaves upward, and each finished top-level value is handed to one builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AvailableIdEvent$Builder;
import ru.yandex.se.log.AvailableIdType;
import ru.yandex.se.log.BaseEvent;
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

/**
 * Holds no state of its own; the only entry point is the static parse method below.
 */
public class AvailableIdEventJsonDeser2 {
/**
 * inNode may be null, in which case every value comes from headers, registered types or macros.
 * macrosSubst is dereferenced unconditionally, so it must not be null. Enum texts with no matching
 * constant make valueOf throw IllegalArgumentException out of this method.
 */
public static BaseEvent parseAvailableIdEvent(JsonNode inNode, ParsingHelper macrosSubst) {
        // Each field is taken from the node first, then from the helper's headers;
        // composite fields further fall back to registered types and macro expansion.
        DeviceSource source = null;
        TimeContext timeContext = null;
        EventTagType tags = null;
        long sequenceNumber = 0;
        String id = null;
        AvailableIdType idType = null;
        
        AvailableIdEvent$Builder builder = new AvailableIdEvent$Builder();
        // hasNonNull treats an explicit JSON null like a missing key, so {"source": null} falls
        // through to a "source" header.
        if ((inNode != null && inNode.hasNonNull("source")) || 
                macrosSubst.hasHeader("source")) {
            // The ternary repeats the test above so the node wins whenever both node and header
            // exist. When the header is taken, node1 is whatever the helper returns, and the
            // nested null checks guard against it being null.
            JsonNode node1 = (inNode != null && inNode.hasNonNull("source")) ? inNode.get("source") : macrosSubst.getHeader("source");
            UserId sender = null;
            // Header keys are flat: a "sender" header matches at any nesting depth. Inner leaves
            // such as "uuid" can also be filled one at a time from headers when the sender node
            // lacks them.
            if ((node1 != null && node1.hasNonNull("sender")) || 
                    macrosSubst.hasHeader("sender")) {
                JsonNode node2 = (node1 != null && node1.hasNonNull("sender")) ? node1.get("sender") : macrosSubst.getHeader("sender");
                UniversalUserId uuid = null;
                if ((node2 != null && node2.hasNonNull("uuid")) || 
                        macrosSubst.hasHeader("uuid")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("uuid")) ? node2.get("uuid") : macrosSubst.getHeader("uuid");
                    // asText turns any scalar into its string form, so a numeric uuid 123 becomes
                    // "123".
                    uuid = new UniversalUserId(node3.asText());
                }
                YandexUserId yuid = null;
                if ((node2 != null && node2.hasNonNull("yuid")) || 
                        macrosSubst.hasHeader("yuid")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("yuid")) ? node2.get("yuid") : macrosSubst.getHeader("yuid");
                    yuid = new YandexUserId(node3.asText());
                }
                PlatformId pid = null;
                if ((node2 != null && node2.hasNonNull("pid")) || 
                        macrosSubst.hasHeader("pid")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("pid")) ? node2.get("pid") : macrosSubst.getHeader("pid");
                    pid = new PlatformId(node3.asText());
                }
                DeviceId did = null;
                if ((node2 != null && node2.hasNonNull("did")) || 
                        macrosSubst.hasHeader("did")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("did")) ? node2.get("did") : macrosSubst.getHeader("did");
                    did = new DeviceId(node3.asText());
                }
                FlashId fuid = null;
                if ((node2 != null && node2.hasNonNull("fuid")) || 
                        macrosSubst.hasHeader("fuid")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("fuid")) ? node2.get("fuid") : macrosSubst.getHeader("fuid");
                    fuid = new FlashId(node3.asText());
                }
                PlatformId2 pid2 = null;
                if ((node2 != null && node2.hasNonNull("pid2")) || 
                        macrosSubst.hasHeader("pid2")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("pid2")) ? node2.get("pid2") : macrosSubst.getHeader("pid2");
                    pid2 = new PlatformId2(node3.asText());
                }
                // Built even when every id is null, so a present but empty sender object gives a
                // UserId of six nulls rather than falling back.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (macrosSubst.hasType(UserId.class, "sender")) {
                sender = macrosSubst.getType(UserId.class, "sender");
            } else {
                // Expansion receives the enclosing source node, not a sender child, since none
                // exists here; node1 may be null at this point.
                sender = macrosSubst.expandMacro(UserId.class, node1);
            }
            Platform platform = null;
            if ((node1 != null && node1.hasNonNull("platform")) || 
                    macrosSubst.hasHeader("platform")) {
                JsonNode node2 = (node1 != null && node1.hasNonNull("platform")) ? node1.get("platform") : macrosSubst.getHeader("platform");
                // Text is upper-cased with the root locale so matching does not depend on the
                // default locale. "abc" is looked up as "ABC", and a name with no constant throws
                // IllegalArgumentException.
                platform = Platform.valueOf(node2.asText().toUpperCase(java.util.Locale.ROOT));
            }
            source = new DeviceSource(sender, platform);
        } else if (macrosSubst.hasType(DeviceSource.class, "source")) {
            source = macrosSubst.getType(DeviceSource.class, "source");
        } else {
            // Expansion gets the whole event node, which may itself be null.
            source = macrosSubst.expandMacro(DeviceSource.class, inNode);
        }
        
        // A null result is skipped, so the builder is never called with a null source.
        if (source != null) {
            builder.source(source);
        }
        if ((inNode != null && inNode.hasNonNull("timeContext")) || 
                macrosSubst.hasHeader("timeContext")) {
            JsonNode node1 = (inNode != null && inNode.hasNonNull("timeContext")) ? inNode.get("timeContext") : macrosSubst.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((node1 != null && node1.hasNonNull("timestamp")) || 
                    macrosSubst.hasHeader("timestamp")) {
                JsonNode node2 = (node1 != null && node1.hasNonNull("timestamp")) ? node1.get("timestamp") : macrosSubst.getHeader("timestamp");
                // asLong yields 0 for text it cannot read as a number, so a bad timestamp becomes
                // Timestamp(0) rather than an error.
                timestamp = new Timestamp(node2.asLong());
            }
            TimeZone tz = null;
            if ((node1 != null && node1.hasNonNull("tz")) || 
                    macrosSubst.hasHeader("tz")) {
                JsonNode node2 = (node1 != null && node1.hasNonNull("tz")) ? node1.get("tz") : macrosSubst.getHeader("tz");
                tz = new TimeZone(node2.asText());
            }
            // Either part may be null here; a timeContext object holding only "tz" gives a null
            // timestamp.
            timeContext = new TimeContext(timestamp, tz);
        } else if (macrosSubst.hasType(TimeContext.class, "timeContext")) {
            timeContext = macrosSubst.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = macrosSubst.expandMacro(TimeContext.class, inNode);
        }
        
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        if ((inNode != null && inNode.hasNonNull("tags")) || 
                macrosSubst.hasHeader("tags")) {
            JsonNode node1 = (inNode != null && inNode.hasNonNull("tags")) ? inNode.get("tags") : macrosSubst.getHeader("tags");
            Version version = null;
            if ((node1 != null && node1.hasNonNull("version")) || 
                    macrosSubst.hasHeader("version")) {
                JsonNode node2 = (node1 != null && node1.hasNonNull("version")) ? node1.get("version") : macrosSubst.getHeader("version");
                // Missing version parts default to 0, so {"majorVersion": 2} becomes 2, 0, 0, 0
                // with whatever tag the branch below produces.
                int majorVersion = 0;
                if ((node2 != null && node2.hasNonNull("majorVersion")) || 
                        macrosSubst.hasHeader("majorVersion")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("majorVersion")) ? node2.get("majorVersion") : macrosSubst.getHeader("majorVersion");
                    majorVersion = node3.asInt();
                }
                int minorVersion = 0;
                if ((node2 != null && node2.hasNonNull("minorVersion")) || 
                        macrosSubst.hasHeader("minorVersion")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("minorVersion")) ? node2.get("minorVersion") : macrosSubst.getHeader("minorVersion");
                    minorVersion = node3.asInt();
                }
                int revision = 0;
                if ((node2 != null && node2.hasNonNull("revision")) || 
                        macrosSubst.hasHeader("revision")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("revision")) ? node2.get("revision") : macrosSubst.getHeader("revision");
                    revision = node3.asInt();
                }
                int build = 0;
                if ((node2 != null && node2.hasNonNull("build")) || 
                        macrosSubst.hasHeader("build")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("build")) ? node2.get("build") : macrosSubst.getHeader("build");
                    build = node3.asInt();
                }
                VersionTag versionTag = null;
                if ((node2 != null && node2.hasNonNull("versionTag")) || 
                        macrosSubst.hasHeader("versionTag")) {
                    JsonNode node3 = (node2 != null && node2.hasNonNull("versionTag")) ? node2.get("versionTag") : macrosSubst.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((node3 != null && node3.hasNonNull("tagType")) || 
                            macrosSubst.hasHeader("tagType")) {
                        JsonNode node4 = (node3 != null && node3.hasNonNull("tagType")) ? node3.get("tagType") : macrosSubst.getHeader("tagType");
                        // Same upper-casing lookup as platform; an unmatched name throws.
                        tagType = VersionMeta.valueOf(node4.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((node3 != null && node3.hasNonNull("tagIndex")) || 
                            macrosSubst.hasHeader("tagIndex")) {
                        JsonNode node4 = (node3 != null && node3.hasNonNull("tagIndex")) ? node3.get("tagIndex") : macrosSubst.getHeader("tagIndex");
                        tagIndex = node4.asInt();
                    }
                    // tagIndex stays 0 when absent, which cannot be told apart from an explicit 0.
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (macrosSubst.hasType(VersionTag.class, "versionTag")) {
                    versionTag = macrosSubst.getType(VersionTag.class, "versionTag");
                } else {
                    // Macro expansion is given the version node, the parent of the missing tag.
                    versionTag = macrosSubst.expandMacro(VersionTag.class, node2);
                }
                version = new Version(
                    majorVersion,
                    minorVersion,
                    revision,
                    build,
                    versionTag
                );
            } else if (macrosSubst.hasType(Version.class, "version")) {
                version = macrosSubst.getType(Version.class, "version");
            } else {
                version = macrosSubst.expandMacro(Version.class, node1);
            }
            boolean deprecated = false;
            if ((node1 != null && node1.hasNonNull("deprecated")) || 
                    macrosSubst.hasHeader("deprecated")) {
                JsonNode node2 = (node1 != null && node1.hasNonNull("deprecated")) ? node1.get("deprecated") : macrosSubst.getHeader("deprecated");
                // asBoolean gives true for a JSON true, the text "true" or a nonzero integer, and
                // false otherwise.
                deprecated = node2.asBoolean();
            }
            EventPriority priority = null;
            if ((node1 != null && node1.hasNonNull("priority")) || 
                    macrosSubst.hasHeader("priority")) {
                JsonNode node2 = (node1 != null && node1.hasNonNull("priority")) ? node1.get("priority") : macrosSubst.getHeader("priority");
                // Priority stays null when absent rather than defaulting to 0, unlike the version
                // numbers.
                priority = new EventPriority(node2.asInt());
            }
            tags = new EventTagType(version, deprecated, priority);
        } else if (macrosSubst.hasType(EventTagType.class, "tags")) {
            tags = macrosSubst.getType(EventTagType.class, "tags");
        } else {
            // Falls back on the event node as a whole, as source and timeContext do.
            tags = macrosSubst.expandMacro(EventTagType.class, inNode);
        }
        
        if (tags != null) {
            builder.tags(tags);
        }
        if ((inNode != null && inNode.hasNonNull("sequenceNumber")) || 
                macrosSubst.hasHeader("sequenceNumber")) {
            JsonNode node1 = (inNode != null && inNode.hasNonNull("sequenceNumber")) ? inNode.get("sequenceNumber") : macrosSubst.getHeader("sequenceNumber");
            // Sequence numbers have no type or macro fallback; only the node or a header can
            // supply one.
            sequenceNumber = node1.asLong();
        }
        
        // Zero doubles as absent: an explicit "sequenceNumber": 0 is not passed to the builder,
        // just like a missing key.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        if ((inNode != null && inNode.hasNonNull("id")) || 
                macrosSubst.hasHeader("id")) {
            JsonNode node1 = (inNode != null && inNode.hasNonNull("id")) ? inNode.get("id") : macrosSubst.getHeader("id");
            // An empty string is kept and passed on, since only null is skipped below.
            id = node1.asText();
        }
        
        if (id != null) {
            builder.id(id);
        }
        if ((inNode != null && inNode.hasNonNull("idType")) || 
                macrosSubst.hasHeader("idType")) {
            JsonNode node1 = (inNode != null && inNode.hasNonNull("idType")) ? inNode.get("idType") : macrosSubst.getHeader("idType");
            // idType has no type or macro fallback and is parsed with the same upper-casing rule;
            // an unknown name throws.
            idType = AvailableIdType.valueOf(node1.asText().toUpperCase(java.util.Locale.ROOT));
        }
        
        if (idType != null) {
            builder.idType(idType);
        }
        // The builder receives only the fields that were found; fields left unset reach build()
        // without any call on the builder.
        return builder.build();
    }
}
