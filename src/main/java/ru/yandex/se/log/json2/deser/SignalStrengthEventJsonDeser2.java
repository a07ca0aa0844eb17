/*
 * Builds a signal-strength event from a Jackson JSON tree by reading five fields (source,
 * timeContext, tags, sequenceNumber and dB) and passing each value it finds to a
 * SignalStrengthEvent$Builder, then building it. Each field is looked up first in the given node
 * and then among the ParsingHelper's headers under the same bare name. When neither has an
 * object-valued field, the code uses a type registered on the helper under that name, or else the
 * helper's macro expansion. Nested objects, such as the sender identifiers and the version tag,
 * repeat the same lookup one level down, so the helper serves as shared context for the whole
 * parse.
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
import ru.yandex.se.log.SignalStrengthEvent;
import ru.yandex.se.log.SignalStrengthEvent$Builder;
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
 * Holds only a static parse routine and keeps no state, so all context beyond the JSON comes from
 * the ParsingHelper passed in.
 */
public class SignalStrengthEventJsonDeser2 {

    /**
     * Returns the built event typed as BaseEvent. jsonNode may be null: every lookup tests it
     * before use, so an event can then be assembled purely from headers, registered types or macro
     * expansion. When a key is present in jsonNode and also exists as a header, the JSON value
     * wins.
     */
    public static BaseEvent parseSignalStrengthEvent(JsonNode jsonNode, ParsingHelper ph) {
        // Holders for the five top-level results. Object results start null and the two numbers
        // start at zero, and each reaches the builder only if it ends non-null or non-zero.
        SysSource source_result3 = null;
        TimeContext timeContext_result4 = null;
        EventTagType tags_result5 = null;
        long sequenceNumber_result6 = 0;
        int dB_result7 = 0;

        // The builder receives the fields one by one below; build() is called only after all five
        // have been tried.
        SignalStrengthEvent$Builder builder = new SignalStrengthEvent$Builder();


        // source
        if ((jsonNode != null && jsonNode.hasNonNull("source")) || ph.hasHeader("source")) {
            // The ternary repeats the JSON test so that the header is consulted only when the node
            // lacks the key.
            JsonNode node_source = (jsonNode != null && jsonNode.hasNonNull("source")) ? jsonNode.get("source") :
                    ph.getHeader("source");
            // construct direct type
            UserId sender_result = null;
            // sender
            if ((node_source != null && node_source.hasNonNull("sender")) || ph.hasHeader("sender")) {
                JsonNode node_sender = (node_source != null && node_source.hasNonNull("sender")) ?
                        node_source.get("sender") :
                        ph.getHeader("sender");
                // construct direct type
                UniversalUserId uuid_result = null;
                // uuid
                if ((node_sender != null && node_sender.hasNonNull("uuid")) || ph.hasHeader("uuid")) {
                    JsonNode node_uuid = (node_sender != null && node_sender.hasNonNull("uuid")) ?
                            node_sender.get("uuid") :
                            ph.getHeader("uuid");
                    // construct direct type
                    String uuid_result2 = node_uuid.asText();
                    uuid_result = new UniversalUserId(
                            uuid_result2
                    );
                }
                // Each of the six identifiers stays null when neither the sender node nor a header
                // of its name supplies it, and UserId is still built with those nulls.
                YandexUserId yuid_result = null;
                // yuid
                if ((node_sender != null && node_sender.hasNonNull("yuid")) || ph.hasHeader("yuid")) {
                    JsonNode node_yuid = (node_sender != null && node_sender.hasNonNull("yuid")) ?
                            node_sender.get("yuid") :
                            ph.getHeader("yuid");
                    // construct direct type
                    String yuid_result2 = node_yuid.asText();
                    yuid_result = new YandexUserId(
                            yuid_result2
                    );
                }
                PlatformId pid_result = null;
                // pid
                if ((node_sender != null && node_sender.hasNonNull("pid")) || ph.hasHeader("pid")) {
                    JsonNode node_pid = (node_sender != null && node_sender.hasNonNull("pid")) ?
                            node_sender.get("pid") :
                            ph.getHeader("pid");
                    // construct direct type
                    String pid_result2 = node_pid.asText();
                    pid_result = new PlatformId(
                            pid_result2
                    );
                }
                DeviceId did_result = null;
                // did
                if ((node_sender != null && node_sender.hasNonNull("did")) || ph.hasHeader("did")) {
                    JsonNode node_did = (node_sender != null && node_sender.hasNonNull("did")) ?
                            node_sender.get("did") :
                            ph.getHeader("did");
                    // construct direct type
                    String did_result2 = node_did.asText();
                    did_result = new DeviceId(
                            did_result2
                    );
                }
                FlashId fuid_result = null;
                // fuid
                if ((node_sender != null && node_sender.hasNonNull("fuid")) || ph.hasHeader("fuid")) {
                    JsonNode node_fuid = (node_sender != null && node_sender.hasNonNull("fuid")) ?
                            node_sender.get("fuid") :
                            ph.getHeader("fuid");
                    // construct direct type
                    String fuid_result2 = node_fuid.asText();
                    fuid_result = new FlashId(
                            fuid_result2
                    );
                }
                PlatformId2 pid2_result = null;
                // pid2
                if ((node_sender != null && node_sender.hasNonNull("pid2")) || ph.hasHeader("pid2")) {
                    JsonNode node_pid2 = (node_sender != null && node_sender.hasNonNull("pid2")) ?
                            node_sender.get("pid2") :
                            ph.getHeader("pid2");
                    // construct direct type
                    String pid2_result2 = node_pid2.asText();
                    pid2_result = new PlatformId2(
                            pid2_result2
                    );
                }
                sender_result = new UserId(
                        uuid_result,
                        yuid_result,
                        pid_result,
                        did_result,
                        fuid_result,
                        pid2_result
                );
            } else {
                // With no sender in the source node or the headers, a UserId registered under
                // "sender" is preferred; otherwise the macro is expanded against the source node
                // rather than against the whole event.
                sender_result = ph.hasType(UserId.class, "sender") ? ph.<UserId>getType(UserId.class, "sender") : ph
                        .expandMacro(UserId.class, node_source);
            }


            source_result3 = new SysSource(
                    sender_result
            );
        } else {
            // With neither a source value nor a header, a registered SysSource is tried first and
            // then macro expansion over the whole event node; a null result from either is skipped
            // at the next check.
            if (ph.hasType(SysSource.class, "source")) {
                source_result3 = ph.getType(SysSource.class, "source");
            } else {
                source_result3 = ph.expandMacro(SysSource.class, jsonNode);
            }
        }
        if (source_result3 != null) {
            builder.source(source_result3);
        }

        // time_context
        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || ph.hasHeader("timeContext")) {
            JsonNode node_time_context = (jsonNode != null && jsonNode.hasNonNull("timeContext")) ?
                    jsonNode.get("timeContext") :
                    ph.getHeader("timeContext");
            // construct direct type
            Timestamp timestamp_result = null;
            // timestamp
            if ((node_time_context != null && node_time_context.hasNonNull("timestamp")) || ph.hasHeader("timestamp")) {
                JsonNode node_timestamp = (node_time_context != null && node_time_context.hasNonNull("timestamp")) ?
                        node_time_context.get("timestamp") :
                        ph.getHeader("timestamp");
                // construct direct type
                long timestamp_result2 = node_timestamp.asLong();
                timestamp_result = new Timestamp(
                        timestamp_result2
                );
            }
            TimeZone tz_result = null;
            // tz
            if ((node_time_context != null && node_time_context.hasNonNull("tz")) || ph.hasHeader("tz")) {
                JsonNode node_tz = (node_time_context != null && node_time_context.hasNonNull("tz")) ?
                        node_time_context.get("tz") :
                        ph.getHeader("tz");
                // construct direct type
                String tz_result2 = node_tz.asText();
                tz_result = new TimeZone(
                        tz_result2
                );
            }
            timeContext_result4 = new TimeContext(
                    timestamp_result,
                    tz_result
            );
        } else {
            // Same fallback order as for source: a registered TimeContext first, then macro
            // expansion over the whole event node.
            if (ph.hasType(TimeContext.class, "timeContext")) {
                timeContext_result4 = ph.getType(TimeContext.class, "timeContext");
            } else {
                timeContext_result4 = ph.expandMacro(TimeContext.class, jsonNode);
            }
        }
        if (timeContext_result4 != null) {
            builder.timeContext(timeContext_result4);
        }

        // tags
        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || ph.hasHeader("tags")) {
            JsonNode node_tags = (jsonNode != null && jsonNode.hasNonNull("tags")) ?
                    jsonNode.get("tags") :
                    ph.getHeader("tags");
            // construct direct type
            Version version_result = null;
            // version
            if ((node_tags != null && node_tags.hasNonNull("version")) || ph.hasHeader("version")) {
                JsonNode node_version = (node_tags != null && node_tags.hasNonNull("version")) ?
                        node_tags.get("version") :
                        ph.getHeader("version");
                // construct direct type
                int majorVersion_result2 = 0;
                // major_version
                if ((node_version != null && node_version.hasNonNull("majorVersion")) ||
                    ph.hasHeader("majorVersion")) {
                    JsonNode node_majorVersion =
                            (node_version != null && node_version.hasNonNull("majorVersion")) ?
                                    node_version.get("majorVersion") :
                                    ph.getHeader("majorVersion");
                    // construct direct type
                    int majorVersion_result3 = node_majorVersion.asInt();
                    majorVersion_result2 = majorVersion_result3;
                }
                int minorVersion_result2 = 0;
                // minor_version
                if ((node_version != null && node_version.hasNonNull("minorVersion")) ||
                    ph.hasHeader("minorVersion")) {
                    JsonNode node_minorVersion =
                            (node_version != null && node_version.hasNonNull("minorVersion")) ?
                                    node_version.get("minorVersion") :
                                    ph.getHeader("minorVersion");
                    // construct direct type
                    int minorVersion_result3 = node_minorVersion.asInt();
                    minorVersion_result2 = minorVersion_result3;
                }
                int revision_result2 = 0;
                // revision
                if ((node_version != null && node_version.hasNonNull("revision")) ||
                    ph.hasHeader("revision")) {
                    JsonNode node_revision =
                            (node_version != null && node_version.hasNonNull("revision")) ?
                                    node_version.get("revision") :
                                    ph.getHeader("revision");
                    // construct direct type
                    int revision_result3 = node_revision.asInt();
                    revision_result2 = revision_result3;
                }
                int build_result2 = 0;
                // build
                if ((node_version != null && node_version.hasNonNull("build")) || ph.hasHeader("build")) {
                    JsonNode node_build = (node_version != null && node_version.hasNonNull("build")) ?
                            node_version.get("build") :
                            ph.getHeader("build");
                    // construct direct type
                    int build_result3 = node_build.asInt();
                    build_result2 = build_result3;
                }
                VersionTag version_tag_result = null;
                // version_tag
                if ((node_version != null && node_version.hasNonNull("versionTag")) || ph.hasHeader("versionTag")) {
                    JsonNode node_version_tag = (node_version != null && node_version.hasNonNull("versionTag")) ?
                            node_version.get("versionTag") :
                            ph.getHeader("versionTag");
                    // construct direct type
                    VersionMeta tag_type_result2 = null;
                    // tag_type
                    if ((node_version_tag != null && node_version_tag.hasNonNull("tagType")) ||
                        ph.hasHeader("tagType")) {
                        JsonNode node_tag_type =
                                (node_version_tag != null && node_version_tag.hasNonNull("tagType")) ? node_version_tag
                                        .get("tagType") : ph.getHeader("tagType");
                        // construct enum type
                        String strVal = node_tag_type.asText().toUpperCase(java.util.Locale.ROOT);
                        VersionMeta tag_type_result3 = VersionMeta.valueOf(strVal);
                        tag_type_result2 = tag_type_result3;
                    }
                    // tagIndex defaults to 0 when missing, while a missing tagType leaves the enum
                    // null; VersionTag is built either way.
                    int tag_index_result2 = 0;
                    // tag_index
                    if ((node_version_tag != null && node_version_tag.hasNonNull("tagIndex")) ||
                        ph.hasHeader("tagIndex")) {
                        JsonNode node_tag_index =
                                (node_version_tag != null && node_version_tag.hasNonNull("tagIndex")) ? node_version_tag
                                        .get("tagIndex") : ph.getHeader("tagIndex");
                        // construct direct type
                        int tag_index_result3 = node_tag_index.asInt();
                        tag_index_result2 = tag_index_result3;
                    }


                    version_tag_result = new VersionTag(
                            tag_type_result2,
                            tag_index_result2
                    );
                } else {
                    // Without a version tag, a registered VersionTag is preferred; otherwise the
                    // macro is expanded against the version node, its immediate parent.
                    version_tag_result = ph.hasType(VersionTag.class, "versionTag") ? ph.<VersionTag>getType(VersionTag
                            .class, "versionTag") : ph.expandMacro(VersionTag.class, node_version);
                }

                version_result = new Version(
                        majorVersion_result2,
                        minorVersion_result2,
                        revision_result2,
                        build_result2,
                        version_tag_result
                );
            } else {
                // Without a version, a registered Version is used; otherwise the macro is expanded
                // against the tags node.
                version_result = ph.hasType(Version.class, "version") ? ph.<Version>getType(Version.class, "version") :
                        ph.expandMacro(Version.class, node_tags);
            }
            // deprecated defaults to false. asBoolean also maps the text "true" to true, and any
            // other text falls back to false.
            boolean deprecated_result2 = false;
            // deprecated
            if ((node_tags != null && node_tags.hasNonNull("deprecated")) || ph.hasHeader("deprecated")) {
                JsonNode node_deprecated = (node_tags != null && node_tags.hasNonNull("deprecated")) ?
                        node_tags.get("deprecated") :
                        ph.getHeader("deprecated");
                // construct direct type
                boolean deprecated_result3 = node_deprecated.asBoolean();
                deprecated_result2 = deprecated_result3;
            }
            // Unlike the int version parts, priority stays null when absent, so EventTagType can
            // tell a missing priority apart from a priority of 0.
            EventPriority priority_result2 = null;
            // priority
            if ((node_tags != null && node_tags.hasNonNull("priority")) || ph.hasHeader("priority")) {
                JsonNode node_priority = (node_tags != null && node_tags.hasNonNull("priority")) ? node_tags.get(
                        "priority") : ph.getHeader("priority");
                // construct direct type
                int priority_result3 = node_priority.asInt();
                priority_result2 = new EventPriority(
                        priority_result3
                );
            }


            tags_result5 = new EventTagType(
                    version_result,
                    deprecated_result2,
                    priority_result2
            );
        } else {
            // Without tags in the node or the headers, a registered EventTagType comes first, then
            // macro expansion over the whole event node.
            if (ph.hasType(EventTagType.class, "tags")) {
                tags_result5 = ph.getType(EventTagType.class, "tags");
            } else {
                tags_result5 = ph.expandMacro(EventTagType.class, jsonNode);
            }
        }
        if (tags_result5 != null) {
            builder.tags(tags_result5);
        }

        // sequence_number
        if ((jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) || ph.hasHeader("sequenceNumber")) {
            JsonNode node_sequence_number = (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) ?
                    jsonNode.get("sequenceNumber") :
                    ph.getHeader("sequenceNumber");
            // construct direct type
            long sequence_number_result2 = node_sequence_number.asLong();
            sequenceNumber_result6 = sequence_number_result2;
        }
        // Zero means "unset" here: a sequenceNumber of 0, whether sent explicitly or missing, is
        // never passed to the builder, so the builder keeps whatever it holds by default. For
        // example, "sequenceNumber": 0 leaves the builder untouched, while 5 calls
        // sequenceNumber(5).
        if (sequenceNumber_result6 != 0) {
            builder.sequenceNumber(sequenceNumber_result6);
        }

        // d_b
        if ((jsonNode != null && jsonNode.hasNonNull("dB")) || ph.hasHeader("dB")) {
            JsonNode node_d_b = (jsonNode != null && jsonNode.hasNonNull("dB")) ?
                    jsonNode.get("dB") :
                    ph.getHeader("dB");
            // construct direct type
            int d_b_result2 = node_d_b.asInt();
            dB_result7 = d_b_result2;
        }
        // The same zero rule applies to dB: only 0 is skipped, so a negative reading such as -70
        // is still passed to the builder.
        if (dB_result7 != 0) {
            builder.dB(dB_result7);
        }


        // Builds from whatever the builder received; any field skipped above is left to the
        // builder's own handling.
        return builder.build();
    }
}
