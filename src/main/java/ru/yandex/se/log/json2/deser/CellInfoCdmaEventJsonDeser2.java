/*
 * Builds a CDMA cell-info event from a Jackson JSON tree plus shared header values held by the
 * ParsingHelper. Each value is looked up first as a non-null child of the current JSON object,
 * then as a header under the same bare key. Composite values then fall back to a type registered
 * with the helper under that key, and finally to a macro expanded from the enclosing node. The
 * source, time-context and tags composites are assembled from their leaf fields before reaching
 * the builder, and the numeric cell fields are read after them. Null composites and numeric fields
 * equal to zero are not passed to the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoCdmaEvent;
import ru.yandex.se.log.CellInfoCdmaEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Contains only the static parse method and no fields, so nothing is shared between calls except
 * through the helper passed in.
 */
public class CellInfoCdmaEventJsonDeser2 {
    
    /**
     * Node may be null and every value is then taken from headers, registered types or macros.
     * Helper must be non-null, since it is queried whenever a key is missing from node.
     */
    public static BaseEvent parseCellInfoCdmaEvent(JsonNode node, ParsingHelper helper) {
        CellInfoCdmaEvent$Builder builder = new CellInfoCdmaEvent$Builder();
        SysSource source;
        // The && binds tighter than ||, so the header is the alternative to a non-null "source"
        // child. A child holding JSON null counts as missing.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            JsonNode sourceNode = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId sender;
            // Headers are matched by bare key at every depth, so a "sender" header fills this slot
            // however deep the sender sits in the JSON.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");
                // Each sender part starts as null and is replaced only when found in the sender
                // object or in a same-named header.
                UniversalUserId uuid = null;
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid");
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // UserId is built even when every part is null, for example when the sender object
                // is empty and no matching headers exist.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // The macro is expanded from the source node, the object that lacked a sender.
                sender = helper.expandMacro(UserId.class, sourceNode);
            }
            source = new SysSource(sender);
        } else if (helper.hasType(SysSource.class, "source")) {
            source = helper.getType(SysSource.class, "source");
        } else {
            // Last route for the source: a macro expanded against the whole event node, which may
            // return null.
            source = helper.expandMacro(SysSource.class, node);
        }
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong converts numeric text too, so "1500" gives 1500. Non-numeric text yields
                // 0 instead of an error.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            TimeZone tz = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz");
                tz = new TimeZone(tzNode.asText());
            }
            // Both timestamp and tz may be null, and they are passed as found.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode tagsNode = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            Version version;
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : helper.getHeader("version");
                // Version parts default to 0, so a version object {"build": 7} becomes 0, 0, 0, 7
                // with whatever versionTag resolves to.
                int majorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                    revision = revisionNode.asInt();
                }
                int build = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                    build = buildNode.asInt();
                }
                VersionTag versionTag;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode;
                        tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                        // The text is upper-cased with Locale.ROOT so the lookup is
                        // locale-independent. valueOf throws IllegalArgumentException for a name
                        // with no VersionMeta constant, failing the whole parse.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The tag macro is expanded from the version node, the object that would have
                    // contained the tag.
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                version = helper.expandMacro(Version.class, tagsNode);
            }
            boolean deprecated = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean is true for JSON true or the text "true", and false for other present
                // values.
                deprecated = deprecatedNode.asBoolean();
            }
            EventPriority priority = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : helper.getHeader("priority");
                // Priority stays null when absent, while deprecated falls back to false.
                priority = new EventPriority(priorityNode.asInt());
            }
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber = 0L;
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // An explicit zero sequence number is treated as absent, and the setter is skipped either
        // way.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        int dB = 0;
        if (node != null && node.hasNonNull("dB") || helper.hasHeader("dB")) {
            JsonNode dBNode = node != null && node.hasNonNull("dB") ? node.get("dB") : helper.getHeader("dB");
            // asInt truncates a floating value toward zero, so -85.7 becomes -85. Non-numeric text
            // yields 0, which the check below then drops.
            dB = dBNode.asInt();
        }
        // A reading of exactly 0 cannot be told apart from a missing one, because both leave the
        // builder untouched.
        if (dB != 0) {
            builder.dB(dB);
        }
        int bid = 0;
        if (node != null && node.hasNonNull("bid") || helper.hasHeader("bid")) {
            JsonNode bidNode = node != null && node.hasNonNull("bid") ? node.get("bid") : helper.getHeader("bid");
            // Numeric text is converted, so "12" gives 12.
            bid = bidNode.asInt();
        }
        if (bid != 0) {
            builder.bid(bid);
        }
        double latitude = 0.0;
        if (node != null && node.hasNonNull("latitude") || helper.hasHeader("latitude")) {
            JsonNode latitudeNode = node != null && node.hasNonNull("latitude") ? node.get("latitude") : helper.getHeader("latitude");
            // asDouble accepts numbers and numeric text, so "55.75" gives 55.75.
            latitude = latitudeNode.asDouble();
        }
        // Both 0.0 and -0.0 compare equal to 0.0, so either skips the setter. A latitude of
        // exactly zero is therefore never sent to the builder.
        if (latitude != 0.0) {
            builder.latitude(latitude);
        }
        double longitude = 0.0;
        if (node != null && node.hasNonNull("longitude") || helper.hasHeader("longitude")) {
            JsonNode longitudeNode = node != null && node.hasNonNull("longitude") ? node.get("longitude") : helper.getHeader("longitude");
            longitude = longitudeNode.asDouble();
        }
        // Same zero rule as latitude: a longitude of exactly 0.0 leaves the builder's default in
        // place.
        if (longitude != 0.0) {
            builder.longitude(longitude);
        }
        int nid = 0;
        if (node != null && node.hasNonNull("nid") || helper.hasHeader("nid")) {
            JsonNode nidNode = node != null && node.hasNonNull("nid") ? node.get("nid") : helper.getHeader("nid");
            nid = nidNode.asInt();
        }
        // Zero is dropped like the other int fields, so a present "nid": 0 behaves as if the key
        // were missing.
        if (nid != 0) {
            builder.nid(nid);
        }
        int sid = 0;
        if (node != null && node.hasNonNull("sid") || helper.hasHeader("sid")) {
            JsonNode sidNode = node != null && node.hasNonNull("sid") ? node.get("sid") : helper.getHeader("sid");
            sid = sidNode.asInt();
        }
        // As with nid, only a non-zero sid is passed on.
        if (sid != 0) {
            builder.sid(sid);
        }
        // Builds with whichever setters ran. Skipped fields keep the builder's own defaults.
        return builder.build();
    }
}
