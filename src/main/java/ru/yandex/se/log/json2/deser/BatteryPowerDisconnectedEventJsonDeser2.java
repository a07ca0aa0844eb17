/*
 * Turns one JSON object into a battery-power-disconnected event. It reads source, time context,
 * tags and sequence number, taking each from the node or else from a ParsingHelper header with the
 * same leaf name. Nested objects are put together from their leaves upward. A nested object
 * missing from both places is taken from the helper, first as a registered instance of its class
 * and field name, then as a macro expanded over the enclosing node. Only non-null objects and a
 * non-zero sequence number reach the builder, and the built event is returned; unlike the
 * connected event, no connection type is read.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerDisconnectedEvent$Builder;
import ru.yandex.se.log.BatterySource;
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

public class BatteryPowerDisconnectedEventJsonDeser2 {
    /**
     * Accepts a null node; then headers and helper fallbacks supply every value. An unknown
     * VersionMeta text raises IllegalArgumentException from valueOf, and it propagates to the
     * caller.
     */
    public static BaseEvent parseBatteryPowerDisconnectedEvent(JsonNode node, ParsingHelper hlpr) {
        BatterySource source = null;

        // Fields are pushed into this builder as each section completes, and never with a null
        // object or a zero sequence number.
        BatteryPowerDisconnectedEvent$Builder builder = new BatteryPowerDisconnectedEvent$Builder();


        // Parse BatterySource

        if ((node != null && node.hasNonNull("source")) || (hlpr.hasHeader("source"))) {

            // A key that is missing or set to JSON null sends the lookup to the "source" header.
            // Once the header node is chosen, the sender and id lookups below read from it.
            JsonNode sourceNode = (node != null && node.hasNonNull("source"))
                    ? node.get("source") : hlpr.getHeader("source");

            UserId sender = null;
            // Header lookups use only the leaf key, so a "sender" header applies here regardless
            // of where that object sits in the JSON.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || (hlpr.hasHeader("sender"))) {

                JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender"))
                        ? sourceNode.get("sender") : hlpr.getHeader("sender");

                UniversalUserId uuid = null;
                // Each id takes the node's value if present, otherwise a header of the same name,
                // otherwise null. For example, a sender with only "did" plus a "fuid" header
                // yields those two ids and four nulls.
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || (hlpr.hasHeader("uuid"))) {

                    JsonNode uuidNode = (senderNode != null && senderNode.hasNonNull("uuid"))
                            ? senderNode.get("uuid") : hlpr.getHeader("uuid");
                    uuid = new UniversalUserId(
                        uuidNode.asText()
                    );
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || (hlpr.hasHeader("yuid"))) {

                    JsonNode yuidNode = (senderNode != null && senderNode.hasNonNull("yuid"))
                            ? senderNode.get("yuid") : hlpr.getHeader("yuid");
                    yuid = new YandexUserId(
                        yuidNode.asText()
                    );
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || (hlpr.hasHeader("pid"))) {

                    JsonNode pidNode = (senderNode != null && senderNode.hasNonNull("pid"))
                            ? senderNode.get("pid") : hlpr.getHeader("pid");
                    pid = new PlatformId(
                        pidNode.asText()
                    );
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || (hlpr.hasHeader("did"))) {

                    JsonNode didNode = (senderNode != null && senderNode.hasNonNull("did"))
                            ? senderNode.get("did") : hlpr.getHeader("did");
                    did = new DeviceId(
                        didNode.asText()
                    );
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || (hlpr.hasHeader("fuid"))) {

                    JsonNode fuidNode = (senderNode != null && senderNode.hasNonNull("fuid"))
                            ? senderNode.get("fuid") : hlpr.getHeader("fuid");
                    fuid = new FlashId(
                        fuidNode.asText()
                    );
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || (hlpr.hasHeader("pid2"))) {

                    JsonNode pid2Node = (senderNode != null && senderNode.hasNonNull("pid2"))
                            ? senderNode.get("pid2") : hlpr.getHeader("pid2");
                    pid2 = new PlatformId2(
                        pid2Node.asText()
                    );
                }
               // The UserId exists as soon as a sender node or header was found, even when every
               // id inside it is null.
               sender = new UserId(
                    uuid, yuid, pid, did, fuid, pid2
                );
            } else {
                // For a missing sender, a stored UserId named "sender" wins over a macro expansion
                // of the source node.
                if (hlpr.hasType(UserId.class, "sender")) {
                    sender = hlpr.getType(UserId.class, "sender");
                } else {
                    sender = hlpr.expandMacro(UserId.class, sourceNode);
                }
            }
           // The BatterySource is built around whatever sender was produced, including null.
           source = new BatterySource(
                sender
            );
        } else {
            // For a missing source, the order is a stored BatterySource, then a macro over the
            // event node, which may be null.
            if (hlpr.hasType(BatterySource.class, "source")) {
                source = hlpr.getType(BatterySource.class, "source");
            } else {
                source = hlpr.expandMacro(BatterySource.class, node);
            }
        }
        if (source != null) {
            builder.source(source);
        }

        // Parse TimeContext

        TimeContext timeContext = null;

        // Time context follows the same order: the node key, then a header, then the helper's
        // stored type or a macro.
        if ((node != null && node.hasNonNull("timeContext")) || (hlpr.hasHeader("timeContext"))) {

            JsonNode timeContextNode = (node != null && node.hasNonNull("timeContext"))
                    ? node.get("timeContext") : hlpr.getHeader("timeContext");

            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || (hlpr.hasHeader("timestamp"))) {

                JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
                        ? timeContextNode.get("timestamp") : hlpr.getHeader("timestamp");
                // With Jackson's asLong, unparseable timestamp text becomes 0, while "42" becomes
                // 42.
                timestamp = new Timestamp(
                    timestampNode.asLong()
                );
            }
            TimeZone tz = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || (hlpr.hasHeader("tz"))) {

                JsonNode tzNode = (timeContextNode != null && timeContextNode.hasNonNull("tz"))
                        ? timeContextNode.get("tz") : hlpr.getHeader("tz");
                tz = new TimeZone(
                    tzNode.asText()
                );
            }
           timeContext = new TimeContext(
                timestamp, tz
            );
        } else {
            if (hlpr.hasType(TimeContext.class, "timeContext")) {
                timeContext = hlpr.getType(TimeContext.class, "timeContext");
            } else {
                // The macro works on the event node, because no time-context node exists in this
                // branch.
                timeContext = hlpr.expandMacro(TimeContext.class, node);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        // Parse EventTagType

        EventTagType tags = null;

        if ((node != null && node.hasNonNull("tags")) || (hlpr.hasHeader("tags"))) {

            JsonNode tagsNode = (node != null && node.hasNonNull("tags"))
                    ? node.get("tags") : hlpr.getHeader("tags");

            Version version = null;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || (hlpr.hasHeader("version"))) {

                JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version"))
                        ? tagsNode.get("version") : hlpr.getHeader("version");
                // Version numbers that appear in neither place stay 0. For example,
                // {"minorVersion":5,"build":7} gives Version(0, 5, 0, 7, versionTag).
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || (hlpr.hasHeader("majorVersion"))) {

                    JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion"))
                            ? versionNode.get("majorVersion") : hlpr.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || (hlpr.hasHeader("minorVersion"))) {

                    JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion"))
                            ? versionNode.get("minorVersion") : hlpr.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || (hlpr.hasHeader("revision"))) {

                    JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision"))
                            ? versionNode.get("revision") : hlpr.getHeader("revision");
                    revision = revisionNode.asInt();
                }
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || (hlpr.hasHeader("build"))) {

                    JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build"))
                            ? versionNode.get("build") : hlpr.getHeader("build");
                    build = buildNode.asInt();
                }
                VersionTag versionTag = null;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || (hlpr.hasHeader("versionTag"))) {

                    JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag"))
                            ? versionNode.get("versionTag") : hlpr.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || (hlpr.hasHeader("tagType"))) {

                        JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                ? versionTagNode.get("tagType") : hlpr.getHeader("tagType");
                        // Upper-casing under Locale.ROOT keeps the result independent of the
                        // platform locale. For example, "rc" becomes "RC", and it must name a
                        // VersionMeta constant or valueOf throws.
                        tagType = VersionMeta.valueOf(
                            tagTypeNode.asText()
                            .toUpperCase(java.util.Locale.ROOT)
                        );
                    }
                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || (hlpr.hasHeader("tagIndex"))) {

                        JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                ? versionTagNode.get("tagIndex") : hlpr.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                   // Without tagType or tagIndex, the VersionTag holds null and 0.
                   versionTag = new VersionTag(
                        tagType, tagIndex
                    );
                } else {
                    if (hlpr.hasType(VersionTag.class, "versionTag")) {
                        versionTag = hlpr.getType(VersionTag.class, "versionTag");
                    } else {
                        // A missing versionTag falls back to a stored VersionTag, then to a macro
                        // over the version node.
                        versionTag = hlpr.expandMacro(VersionTag.class, versionNode);
                    }
                }
               version = new Version(
                    majorVersion, minorVersion, revision, build, versionTag
                );
            } else {
                if (hlpr.hasType(Version.class, "version")) {
                    version = hlpr.getType(Version.class, "version");
                } else {
                    // A missing version is expanded from the tags node, one level above where it
                    // would sit.
                    version = hlpr.expandMacro(Version.class, tagsNode);
                }
            }
            // deprecated is false by default; if a value is present, Jackson's asBoolean decides
            // the result, so the text "true" gives true.
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || (hlpr.hasHeader("deprecated"))) {

                JsonNode deprecatedNode = (tagsNode != null && tagsNode.hasNonNull("deprecated"))
                        ? tagsNode.get("deprecated") : hlpr.getHeader("deprecated");
                deprecated = deprecatedNode.asBoolean();
            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || (hlpr.hasHeader("priority"))) {

                JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority"))
                        ? tagsNode.get("priority") : hlpr.getHeader("priority");
                // priority stays null unless a value exists, and then it is wrapped from asInt.
                priority = new EventPriority(
                    priorityNode.asInt()
                );
            }
            tags = new EventTagType(
                version, deprecated, priority
            );
        } else {
            if (hlpr.hasType(EventTagType.class, "tags")) {
                tags = hlpr.getType(EventTagType.class, "tags");
            } else {
                // When no tags are found, the macro fallback runs over the whole event node.
                tags = hlpr.expandMacro(EventTagType.class, node);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }

        // Parse long


        long sequenceNumber = 0;
        // sequenceNumber has no type or macro fallback and is read only from the node or a header.
        if ((node != null && node.hasNonNull("sequenceNumber")) || (hlpr.hasHeader("sequenceNumber"))) {

            JsonNode sequenceNumberNode = (node != null && node.hasNonNull("sequenceNumber"))
                    ? node.get("sequenceNumber") : hlpr.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // An explicit 0, or text that asLong cannot parse, is treated as absent and is not passed
        // to the builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }


        // build() runs whatever was set, even if nothing was, and any check for required fields is
        // left to the builder.
        BaseEvent result = builder.build();
        return result;
    }
}
