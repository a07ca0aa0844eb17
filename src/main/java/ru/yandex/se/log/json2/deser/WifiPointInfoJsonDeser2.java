/*
 * Builds a WifiPointInfo event from a JSON node by filling a WifiPointInfo$Builder one field at a
 * time and returning builder.build(). The three composite fields are assembled from their child
 * values first: source with its nested sender, timeContext, and tags with its nested version and
 * versionTag. The scalar fields sequenceNumber, sSID, mAC, capabilities, frequency, rSSI and
 * lastSeen are read after them. Every lookup goes through the ParsingHelper, so its headers,
 * registered types and macros act as a second input beside the node. Values that end up null, or
 * zero for numbers, are never passed to the builder, which leaves the builder's own defaults in
 * place.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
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
import ru.yandex.se.log.WifiPointInfo;
import ru.yandex.se.log.WifiPointInfo$Builder;
import ru.yandex.se.log.YandexUserId;

public class WifiPointInfoJsonDeser2 {
    // Each field is read from the node if present, otherwise from the helper's headers,
    // and composite fields may also come from registered types or macro expansion.
    public static BaseEvent parseWifiPointInfo(JsonNode node, ParsingHelper helper) {
        // A new builder is made for each call, so nothing is shared between parses; each field is
        // set on it only once its value has been worked out below.
        WifiPointInfo$Builder builder = new WifiPointInfo$Builder();
        SysSource source = null;
        // hasNonNull treats an explicit JSON null the same as a missing key, so {"source": null}
        // falls through to the header named source. The node itself may be null, and then only
        // headers, registered types and macros can supply values.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // When both the node and the header have source, the node wins. A node taken from the
            // header is then walked exactly like an inline one.
            JsonNode sourceNode = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");

            UserId sender = null;
            // Headers are looked up by the bare child name, not by a path, so a header named
            // sender is used here whatever its parent. The same holds for every nested lookup
            // below, down to tagType and tagIndex.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");

                UniversalUserId uuid = null;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid");

                    // asText on the chosen node gives the id string; the five sibling ids below
                    // follow the same pattern, each with its own wrapper type.
                    uuid = new UniversalUserId(
                            uuidNode.asText()
                    );

                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid");

                    yuid = new YandexUserId(
                            yuidNode.asText()
                    );

                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid");

                    pid = new PlatformId(
                            pidNode.asText()
                    );

                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did");

                    did = new DeviceId(
                            didNode.asText()
                    );

                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid");

                    fuid = new FlashId(
                            fuidNode.asText()
                    );

                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2");

                    pid2 = new PlatformId2(
                            pid2Node.asText()
                    );

                }
                // UserId is built even when all six ids are null, so a sender object with none of
                // the known keys still yields a non-null sender.
                sender = new UserId(
                        uuid, yuid, pid, did, fuid, pid2
                );
            } else {
                // With no inline or header data, a UserId registered under the name sender is
                // preferred over macro expansion.
                if (helper.hasType(UserId.class, "sender")) {
                    sender = helper.getType(UserId.class, "sender");
                } else {
                    UserId macroResult = null;
                    // The macro receives the enclosing source node, not a sender node. A null
                    // result leaves sender null, and SysSource is then built with that null
                    // sender.
                    if ((macroResult = helper.expandMacro(UserId.class, sourceNode)) != null) {
                        sender = macroResult;
                    }
                }
            }
            source = new SysSource(
                    sender
            );

        } else {
            // The registered-type and macro fallbacks for source are tried only when neither the
            // node nor a header has it; macro expansion is handed the whole event node.
            if (helper.hasType(SysSource.class, "source")) {
                source = helper.getType(SysSource.class, "source");
            } else {
                SysSource macroResult = null;
                if ((macroResult = helper.expandMacro(SysSource.class, node)) != null) {
                    source = macroResult;
                }
            }
        }
        // source stays null only when every fallback came up empty, and in that case the builder
        // is left without a source.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");

            // For example, node {"timeContext":{"timestamp":1000}} plus a header tz holding UTC
            // produces TimeContext(Timestamp(1000), TimeZone("UTC")). The timestamp comes from the
            // node and tz from the header, because the inline object lacks tz.
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");

                // asLong returns Jackson's default of 0 for values it cannot convert, so a
                // non-numeric timestamp becomes Timestamp(0) rather than raising an error here.
                timestamp = new Timestamp(
                        timestampNode.asLong()
                );

            }
            TimeZone tz = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz");

                tz = new TimeZone(
                        tzNode.asText()
                );

            }
            // Either part may be null; the TimeContext is still created and later set on the
            // builder.
            timeContext = new TimeContext(
                    timestamp, tz
            );
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                TimeContext macroResult = null;
                if ((macroResult = helper.expandMacro(TimeContext.class, node)) != null) {
                    timeContext = macroResult;
                }
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");

            Version version = null;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : helper.getHeader("version");

                // The four version numbers default to 0 when absent and are passed to Version as
                // they are, so a missing number and an explicit 0 give the same result.
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");

                    majorVersion = majorVersionNode.asInt();

                }
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");

                    minorVersion = minorVersionNode.asInt();

                }
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");

                    revision = revisionNode.asInt();

                }
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");

                    build = buildNode.asInt();

                }
                VersionTag versionTag = null;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");

                    VersionMeta tagType = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");

                        // Upper-casing with Locale.ROOT makes the constant lookup independent of
                        // the default locale, so a lower-case name in the JSON resolves to the
                        // same constant as its upper-case form.
                        tagType = VersionMeta.valueOf(
                                tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT)
                        );

                    }
                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");

                        tagIndex = tagIndexNode.asInt();

                    }
                    // tagType may be null and tagIndex 0 here, yet the VersionTag is still
                    // constructed whenever a versionTag object or header was found.
                    versionTag = new VersionTag(
                            tagType, tagIndex
                    );
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        VersionTag macroResult = null;
                        // The versionTag macro gets the version node, so each nested fallback is
                        // handed its direct parent.
                        if ((macroResult = helper.expandMacro(VersionTag.class, versionNode)) != null) {
                            versionTag = macroResult;
                        }
                    }
                }
                version = new Version(
                        majorVersion, minorVersion, revision, build, versionTag
                );
            } else {
                if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    Version macroResult = null;
                    // The version macro likewise receives the tags node rather than the top-level
                    // event node.
                    if ((macroResult = helper.expandMacro(Version.class, tagsNode)) != null) {
                        version = macroResult;
                    }
                }
            }
            // deprecated defaults to false and, unlike the top-level scalars, is always passed on
            // to EventTagType; Jackson's asBoolean turns the text "true" into true.
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : helper.getHeader("deprecated");

                deprecated = deprecatedNode.asBoolean();

            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : helper.getHeader("priority");

                // priority is wrapped only when present, so EventTagType may receive a null
                // priority.
                priority = new EventPriority(
                        priorityNode.asInt()
                );

            }
            tags = new EventTagType(
                    version, deprecated, priority
            );
        } else {
            // As with source and timeContext, the registered type comes before the macro, and the
            // macro is given the whole event node.
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                EventTagType macroResult = null;
                if ((macroResult = helper.expandMacro(EventTagType.class, node)) != null) {
                    tags = macroResult;
                }
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber = 0;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");

            sequenceNumber = sequenceNumberNode.asLong();

        }
        // Zero marks the value as absent, so a sequenceNumber of 0 is never sent to the builder.
        // That 0 may be missing, written explicitly, or the asLong default for text that cannot be
        // converted.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        String sSID = null;
        if ((node != null && node.hasNonNull("sSID")) || helper.hasHeader("sSID")) {
            JsonNode sSIDNode = node != null && node.hasNonNull("sSID") ? node.get("sSID") : helper.getHeader("sSID");

            // Because hasNonNull already excludes JSON null, an empty string here is still set on
            // the builder; only a wholly absent sSID leaves it unset.
            sSID = sSIDNode.asText();

        }
        if (sSID != null) {
            builder.sSID(sSID);
        }
        String mAC = null;
        if ((node != null && node.hasNonNull("mAC")) || helper.hasHeader("mAC")) {
            JsonNode mACNode = node != null && node.hasNonNull("mAC") ? node.get("mAC") : helper.getHeader("mAC");

            // mAC is taken as plain text with no format check, so any string, including an empty
            // one, is passed to the builder unchanged.
            mAC = mACNode.asText();

        }
        if (mAC != null) {
            builder.mAC(mAC);
        }
        String capabilities = null;
        if ((node != null && node.hasNonNull("capabilities")) || helper.hasHeader("capabilities")) {
            JsonNode capabilitiesNode = node != null && node.hasNonNull("capabilities") ? node.get("capabilities") : helper.getHeader("capabilities");

            // capabilities is copied as one text value; a JSON object or array here gives
            // Jackson's asText result for a container rather than its contents.
            capabilities = capabilitiesNode.asText();

        }
        if (capabilities != null) {
            builder.capabilities(capabilities);
        }
        int frequency = 0;
        if ((node != null && node.hasNonNull("frequency")) || helper.hasHeader("frequency")) {
            JsonNode frequencyNode = node != null && node.hasNonNull("frequency") ? node.get("frequency") : helper.getHeader("frequency");

            frequency = frequencyNode.asInt();

        }
        // As with sequenceNumber, a frequency of 0 from any source is treated as absent and
        // skipped.
        if (frequency != 0) {
            builder.frequency(frequency);
        }
        int rSSI = 0;
        if ((node != null && node.hasNonNull("rSSI")) || helper.hasHeader("rSSI")) {
            JsonNode rSSINode = node != null && node.hasNonNull("rSSI") ? node.get("rSSI") : helper.getHeader("rSSI");

            rSSI = rSSINode.asInt();

        }
        // Only exactly 0 is dropped, so negative rSSI readings reach the builder unchanged, for
        // example -70 is set while 0 is not.
        if (rSSI != 0) {
            builder.rSSI(rSSI);
        }
        long lastSeen = 0;
        if ((node != null && node.hasNonNull("lastSeen")) || helper.hasHeader("lastSeen")) {
            JsonNode lastSeenNode = node != null && node.hasNonNull("lastSeen") ? node.get("lastSeen") : helper.getHeader("lastSeen");

            lastSeen = lastSeenNode.asLong();

        }
        // lastSeen follows the same zero-means-absent rule as the other long field,
        // sequenceNumber.
        if (lastSeen != 0) {
            builder.lastSeen(lastSeen);
        }
        // build is called even when no field was set, so a null node with no headers, types or
        // macros yields whatever the builder produces by default.
        return builder.build();
    }
}
