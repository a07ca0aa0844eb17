/*
 * Builds a call-state event from a Jackson JSON tree, filling each field from the event's own JSON
 * or from a shared header table held by the ParsingHelper. Every lookup follows one order: a
 * non-null child of the current JSON object wins, then a header under the same bare key. For
 * composite values it then tries a type the helper registered under that key, and last a macro
 * expanded from the enclosing node. The source, time-context and tags composites are built from
 * their leaf fields before being handed to the builder. Top-level values that come out null, and a
 * zero sequence number, are never passed to the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CallState;
import ru.yandex.se.log.CallStateInfo;
import ru.yandex.se.log.CallStateInfo$Builder;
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
 * Holds only the static parse entry point and keeps no fields, so all per-call context travels in
 * the helper argument.
 */
public class CallStateInfoJsonDeser2 {
    
    /**
     * The helper must be non-null because it is consulted whenever node lacks a key. Node itself
     * may be null, and then every value comes from headers, registered types or macros. Returns
     * the builder's result typed as BaseEvent.
     */
    public static BaseEvent parseCallStateInfo(JsonNode node, ParsingHelper helper) {
        CallStateInfo$Builder builder = new CallStateInfo$Builder();
        SysSource source;
        // Because && binds tighter than ||, this reads as (non-null child in node) or (header
        // present). A JSON null child counts as absent, so {"source": null} falls through to the
        // header.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            // The ternary repeats the node test to pick the origin: the node child when present,
            // otherwise the header of the same name.
            JsonNode sourceNode = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId sender;
            // Header keys are flat: a header named "sender" serves the sender at this depth. The
            // leaf keys below, such as "uuid" and "pid", are likewise looked up by bare name, not
            // by path.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");
                UniversalUserId uuid;
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid");
                    // asText yields the node's textual form, so a numeric uuid such as 42 becomes
                    // the string "42".
                    uuid = new UniversalUserId(uuidNode.asText());
                } else {
                    uuid = null;
                }
                YandexUserId yuid;
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                } else {
                    yuid = null;
                }
                PlatformId pid;
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                } else {
                    pid = null;
                }
                DeviceId did;
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                } else {
                    did = null;
                }
                FlashId fuid;
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                } else {
                    fuid = null;
                }
                PlatformId2 pid2;
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                } else {
                    pid2 = null;
                }
                // A UserId is built even when none of its six parts were found, and then all six
                // arguments are null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // Last resort: the helper expands a UserId macro from the source node, which may
                // itself have come from a header.
                sender = helper.expandMacro(UserId.class, sourceNode);
            }
            source = new SysSource(sender);
        } else if (helper.hasType(SysSource.class, "source")) {
            source = helper.getType(SysSource.class, "source");
        } else {
            // With no source anywhere, the macro is expanded against the whole event node, and a
            // null result is tolerated below.
            source = helper.expandMacro(SysSource.class, node);
        }
        // Null means no route produced a source, so the builder's source setter is skipped.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads the value as a whole number, and a numeric string such as "1500"
                // also yields 1500. Non-numeric text gives 0 rather than failing.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz");
                tz = new TimeZone(tzNode.asText());
            } else {
                tz = null;
            }
            // Either part may still be null here, and TimeContext receives them as found.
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
                // Each integer version part defaults to 0 when absent, so {"majorVersion": 3}
                // becomes 3, 0, 0, 0 plus whatever versionTag resolves to.
                int majorVersion;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode;
                        tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                        // Upper-cases with Locale.ROOT so the enum lookup does not depend on the
                        // JVM's default locale. valueOf throws IllegalArgumentException when the
                        // upper-cased text names no VersionMeta constant, and that aborts the
                        // whole parse.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The tag macro is expanded from the version node, the object that would have
                    // held the tag.
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }
                // Version is constructed even if versionTag is null.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                version = helper.expandMacro(Version.class, tagsNode);
            }
            boolean deprecated;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean gives true for JSON true and for the text "true". Other present values
                // give false, the same as an absent key.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : helper.getHeader("priority");
                // Priority is left null when absent, unlike the int fields, which fall back to 0.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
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
        long sequenceNumber;
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // An explicit "sequenceNumber": 0 is treated the same as a missing one, and both skip the
        // setter.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        String incomingNum;
        if (node != null && node.hasNonNull("incomingNum") || helper.hasHeader("incomingNum")) {
            JsonNode incomingNumNode = node != null && node.hasNonNull("incomingNum") ? node.get("incomingNum") : helper.getHeader("incomingNum");
            // Any node kind is accepted through asText, so a number 5551234 becomes "5551234". An
            // empty string still reaches the builder, because only null is filtered.
            incomingNum = incomingNumNode.asText();
        } else {
            incomingNum = null;
        }
        if (incomingNum != null) {
            builder.incomingNum(incomingNum);
        }
        CallState state;
        if (node != null && node.hasNonNull("state") || helper.hasHeader("state")) {
            JsonNode stateNode = node != null && node.hasNonNull("state") ? node.get("state") : helper.getHeader("state");
            // Same upper-casing rule as tagType: "abc" is looked up as "ABC", and a name that
            // matches no CallState constant throws IllegalArgumentException.
            state = CallState.valueOf(stateNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            state = null;
        }
        if (state != null) {
            builder.state(state);
        }
        // build() runs with whichever setters were called. Fields skipped above keep the builder's
        // defaults.
        return builder.build();
    }
}
