/*
 * Converts one JSON event node into a WCDMA cell-info event using the generated builder, so one
 * static method is the whole path. Each value is taken from the node when present and non-null,
 * and otherwise from the ParsingHelper header that has the same bare key. Nested objects (source,
 * timeContext, tags and their children) can also come from a registered instance in the helper or
 * from its macro expansion. The common envelope is resolved first, then the numeric cell fields,
 * and the builder receives only the values that differ from their empty defaults.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.CellInfoWcdmaEvent$Builder;

import com.fasterxml.jackson.databind.JsonNode;

public class CellInfoWcdmaEventJsonDeser2 {
    /**
     * Resolves each field by the same test, `a && b || c`, which Java groups as `(node != null &&
     * node.hasNonNull(key)) || hasHeader(key)`. A header alone is therefore enough even when
     * valueNode is null, and a present node value always wins over the header. Header keys are
     * flat leaf names such as "uuid" or "build", not paths. A header therefore supplies that leaf
     * wherever a nested lookup misses it. The fieldNode variable is reused as scratch for every
     * leaf read.
     */
    public static ru.yandex.se.log.BaseEvent parseCellInfoWcdmaEvent(JsonNode valueNode, final ParsingHelper parsingHelper) {
        JsonNode fieldNode;

        // The builder is filled in the fixed order source, timeContext, tags, sequenceNumber, then
        // the cell fields, and it is built once at the end.
        ru.yandex.se.log.CellInfoWcdmaEvent$Builder result = new ru.yandex.se.log.CellInfoWcdmaEvent$Builder();


        ru.yandex.se.log.SysSource source_current = null;
        // Composite values use three routes in order. First they are built from the node or the
        // "source" header. Failing that, a helper instance registered under the type and key is
        // used. Otherwise the helper expands a macro from the parent node.
        if (valueNode != null && valueNode.hasNonNull("source") || parsingHelper.hasHeader("source")) {
            // If the event node lacks "source", the header value for "source" becomes the node
            // that the sender lookup searches next.
            JsonNode sourceNode = valueNode != null && valueNode.hasNonNull("source") ? valueNode.get("source") : parsingHelper.getHeader("source");
            ru.yandex.se.log.UserId sender_current = null;
            // A "sender" header is consulted only when sourceNode has no non-null "sender",
            // including when sourceNode is a scalar rather than an object.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || parsingHelper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : parsingHelper.getHeader("sender");
                ru.yandex.se.log.UniversalUserId uuid_current = null;
                // For example {"source":{"sender":{"uuid":"abc"}}} gives UniversalUserId("abc"),
                // and a "uuid" header fills it in only when the node lacks the key.
                if (senderNode != null && senderNode.hasNonNull("uuid") || parsingHelper.hasHeader("uuid")) {
                    fieldNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : parsingHelper.getHeader("uuid");

                    // asText turns a numeric node into its digits, so "uuid": 7 yields "7".
                    uuid_current = new ru.yandex.se.log.UniversalUserId(fieldNode.asText());
                }
                ru.yandex.se.log.YandexUserId yuid_current = null;
                if (senderNode != null && senderNode.hasNonNull("yuid") || parsingHelper.hasHeader("yuid")) {
                    fieldNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : parsingHelper.getHeader("yuid");

                    yuid_current = new ru.yandex.se.log.YandexUserId(fieldNode.asText());
                }
                ru.yandex.se.log.PlatformId pid_current = null;
                if (senderNode != null && senderNode.hasNonNull("pid") || parsingHelper.hasHeader("pid")) {
                    fieldNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : parsingHelper.getHeader("pid");

                    pid_current = new ru.yandex.se.log.PlatformId(fieldNode.asText());
                }
                ru.yandex.se.log.DeviceId did_current = null;
                if (senderNode != null && senderNode.hasNonNull("did") || parsingHelper.hasHeader("did")) {
                    fieldNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : parsingHelper.getHeader("did");

                    did_current = new ru.yandex.se.log.DeviceId(fieldNode.asText());
                }
                ru.yandex.se.log.FlashId fuid_current = null;
                if (senderNode != null && senderNode.hasNonNull("fuid") || parsingHelper.hasHeader("fuid")) {
                    fieldNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : parsingHelper.getHeader("fuid");

                    fuid_current = new ru.yandex.se.log.FlashId(fieldNode.asText());
                }
                ru.yandex.se.log.PlatformId2 pid2_current = null;
                if (senderNode != null && senderNode.hasNonNull("pid2") || parsingHelper.hasHeader("pid2")) {
                    fieldNode = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : parsingHelper.getHeader("pid2");

                    pid2_current = new ru.yandex.se.log.PlatformId2(fieldNode.asText());
                }

                // The UserId is built whenever this branch runs, even if all six parts stayed
                // null, for example for "sender": {}.
                sender_current = new ru.yandex.se.log.UserId(uuid_current, yuid_current, pid_current, did_current, fuid_current, pid2_current);
            } else if (parsingHelper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
                sender_current = parsingHelper.getType(ru.yandex.se.log.UserId.class, "sender");
            } else {
                // The macro receives sourceNode, the parent of the missing sender, not the event
                // node.
                sender_current = parsingHelper.expandMacro(ru.yandex.se.log.UserId.class, sourceNode);
            }

            // SysSource wraps sender_current even when it is null.
            source_current = new ru.yandex.se.log.SysSource(sender_current);
        } else if (parsingHelper.hasType(ru.yandex.se.log.SysSource.class, "source")) {
            source_current = parsingHelper.getType(ru.yandex.se.log.SysSource.class, "source");
        } else {
            // The macro here gets the whole event node, which may itself be null.
            source_current = parsingHelper.expandMacro(ru.yandex.se.log.SysSource.class, valueNode);
        }
        // A null here means that no route produced a source, so the builder keeps its own default.
        if (source_current != null) {
            result.source(source_current);
        }
        ru.yandex.se.log.TimeContext timeContext_current = null;
        // A "timestamp" or "tz" header alone does not enter this branch. The test only checks for
        // a "timeContext" value or header.
        if (valueNode != null && valueNode.hasNonNull("timeContext") || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextNode = valueNode != null && valueNode.hasNonNull("timeContext") ? valueNode.get("timeContext") : parsingHelper.getHeader("timeContext");
            ru.yandex.se.log.Timestamp timestamp_current = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || parsingHelper.hasHeader("timestamp")) {
                fieldNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : parsingHelper.getHeader("timestamp");

                // asLong parses numeric text, so "42" gives 42, and non-numeric text gives 0.
                // Either way a non-null Timestamp is created.
                timestamp_current = new ru.yandex.se.log.Timestamp(fieldNode.asLong());
            }
            ru.yandex.se.log.TimeZone tz_current = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || parsingHelper.hasHeader("tz")) {
                fieldNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : parsingHelper.getHeader("tz");

                tz_current = new ru.yandex.se.log.TimeZone(fieldNode.asText());
            }

            // Missing timestamp or tz are passed as null into the TimeContext.
            timeContext_current = new ru.yandex.se.log.TimeContext(timestamp_current, tz_current);
        } else if (parsingHelper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
            timeContext_current = parsingHelper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
        } else {
            timeContext_current = parsingHelper.expandMacro(ru.yandex.se.log.TimeContext.class, valueNode);
        }
        if (timeContext_current != null) {
            result.timeContext(timeContext_current);
        }
        ru.yandex.se.log.EventTagType tags_current = null;
        if (valueNode != null && valueNode.hasNonNull("tags") || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode = valueNode != null && valueNode.hasNonNull("tags") ? valueNode.get("tags") : parsingHelper.getHeader("tags");
            ru.yandex.se.log.Version version_current = null;
            if (tagsNode != null && tagsNode.hasNonNull("version") || parsingHelper.hasHeader("version")) {
                JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : parsingHelper.getHeader("version");
                // Version parts start at 0 and are always passed to the constructor, so an absent
                // part and an explicit 0 produce the same Version.
                int majorVersion_current = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || parsingHelper.hasHeader("majorVersion")) {
                    fieldNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");

                    majorVersion_current = fieldNode.asInt();
                }
                int minorVersion_current = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || parsingHelper.hasHeader("minorVersion")) {
                    fieldNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");

                    minorVersion_current = fieldNode.asInt();
                }
                int revision_current = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || parsingHelper.hasHeader("revision")) {
                    fieldNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : parsingHelper.getHeader("revision");

                    revision_current = fieldNode.asInt();
                }
                int build_current = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || parsingHelper.hasHeader("build")) {
                    fieldNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : parsingHelper.getHeader("build");

                    build_current = fieldNode.asInt();
                }
                ru.yandex.se.log.VersionTag versionTag_current = null;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                    ru.yandex.se.log.VersionMeta tagType_current = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || parsingHelper.hasHeader("tagType")) {
                        fieldNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");

                        // The name is upper-cased with Locale.ROOT, so "beta" becomes "BETA"
                        // regardless of the default locale. A text that names no VersionMeta
                        // constant makes Enum.valueOf throw IllegalArgumentException, which ends
                        // this parse.
                        tagType_current = ru.yandex.se.log.VersionMeta.valueOf(fieldNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex_current = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || parsingHelper.hasHeader("tagIndex")) {
                        fieldNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");

                        tagIndex_current = fieldNode.asInt();
                    }

                    // tagIndex defaults to 0 and tagType to null when absent.
                    versionTag_current = new ru.yandex.se.log.VersionTag(tagType_current, tagIndex_current);
                } else if (parsingHelper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                    versionTag_current = parsingHelper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                } else {
                    // The macro receives the enclosing version node.
                    versionTag_current = parsingHelper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                }

                version_current = new ru.yandex.se.log.Version(majorVersion_current, minorVersion_current, revision_current, build_current, versionTag_current);
            } else if (parsingHelper.hasType(ru.yandex.se.log.Version.class, "version")) {
                version_current = parsingHelper.getType(ru.yandex.se.log.Version.class, "version");
            } else {
                // The macro receives the enclosing tags node.
                version_current = parsingHelper.expandMacro(ru.yandex.se.log.Version.class, tagsNode);
            }
            // deprecated is always passed, as false when absent or when the value is not
            // boolean-like.
            boolean deprecated_current = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || parsingHelper.hasHeader("deprecated")) {
                fieldNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : parsingHelper.getHeader("deprecated");

                deprecated_current = fieldNode.asBoolean();
            }
            ru.yandex.se.log.EventPriority priority_current = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || parsingHelper.hasHeader("priority")) {
                fieldNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : parsingHelper.getHeader("priority");

                // Priority is wrapped only when found, otherwise EventTagType gets null.
                priority_current = new ru.yandex.se.log.EventPriority(fieldNode.asInt());
            }

            tags_current = new ru.yandex.se.log.EventTagType(version_current, deprecated_current, priority_current);
        } else if (parsingHelper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
            tags_current = parsingHelper.getType(ru.yandex.se.log.EventTagType.class, "tags");
        } else {
            tags_current = parsingHelper.expandMacro(ru.yandex.se.log.EventTagType.class, valueNode);
        }
        if (tags_current != null) {
            result.tags(tags_current);
        }
        // Scalar fields are forwarded only when non-zero, so 0, a missing key and unparsable text
        // all leave the builder default in place.
        long sequenceNumber_current = 0;
        if (valueNode != null && valueNode.hasNonNull("sequenceNumber") || parsingHelper.hasHeader("sequenceNumber")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("sequenceNumber") ? valueNode.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");

            sequenceNumber_current = fieldNode.asLong();
        }
        if (sequenceNumber_current != 0) {
            result.sequenceNumber(sequenceNumber_current);
        }
        // Example: "dB": -85 sets dB to -85, but "dB": "weak" reads as 0 through asInt and is
        // skipped.
        int dB_current = 0;
        if (valueNode != null && valueNode.hasNonNull("dB") || parsingHelper.hasHeader("dB")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("dB") ? valueNode.get("dB") : parsingHelper.getHeader("dB");

            dB_current = fieldNode.asInt();
        }
        if (dB_current != 0) {
            result.dB(dB_current);
        }
        // Same rule as dB: a non-zero int from the node or the "identity" header is forwarded.
        int identity_current = 0;
        if (valueNode != null && valueNode.hasNonNull("identity") || parsingHelper.hasHeader("identity")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("identity") ? valueNode.get("identity") : parsingHelper.getHeader("identity");

            identity_current = fieldNode.asInt();
        }
        if (identity_current != 0) {
            result.identity(identity_current);
        }
        // lac follows the same rule, with its header fallback keyed by "lac".
        int lac_current = 0;
        if (valueNode != null && valueNode.hasNonNull("lac") || parsingHelper.hasHeader("lac")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("lac") ? valueNode.get("lac") : parsingHelper.getHeader("lac");

            lac_current = fieldNode.asInt();
        }
        if (lac_current != 0) {
            result.lac(lac_current);
        }
        // mcc follows the same non-zero rule.
        int mcc_current = 0;
        if (valueNode != null && valueNode.hasNonNull("mcc") || parsingHelper.hasHeader("mcc")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("mcc") ? valueNode.get("mcc") : parsingHelper.getHeader("mcc");

            mcc_current = fieldNode.asInt();
        }
        if (mcc_current != 0) {
            result.mcc(mcc_current);
        }
        // mnc follows the same non-zero rule, so an mnc of 0 cannot be recorded through this path.
        int mnc_current = 0;
        if (valueNode != null && valueNode.hasNonNull("mnc") || parsingHelper.hasHeader("mnc")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("mnc") ? valueNode.get("mnc") : parsingHelper.getHeader("mnc");

            mnc_current = fieldNode.asInt();
        }
        if (mnc_current != 0) {
            result.mnc(mnc_current);
        }
        // psc follows the same rule.
        int psc_current = 0;
        if (valueNode != null && valueNode.hasNonNull("psc") || parsingHelper.hasHeader("psc")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("psc") ? valueNode.get("psc") : parsingHelper.getHeader("psc");

            psc_current = fieldNode.asInt();
        }
        if (psc_current != 0) {
            result.psc(psc_current);
        }

        // The built event is returned typed as BaseEvent.
        return result.build();
    }

}
