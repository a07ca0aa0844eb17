/*
 * Converts one JSON event node into a cell service-state event through the generated builder. It
 * resolves the shared envelope of source, timeContext and tags first, then sequenceNumber, mode,
 * operatorNumeric, roaming and state. Every value prefers the node's non-null entry and falls back
 * to the ParsingHelper header with the same leaf name. Nested objects can also come from a type
 * registered in the helper, or from macro expansion of the parent node. Each optional value
 * reaches the builder only when it is not null, zero or false.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.CellServiceStateEvent$Builder;

import com.fasterxml.jackson.databind.JsonNode;

public class CellServiceStateEventJsonDeser2 {
    /**
     * The lookup condition groups as `(node present && key non-null) || header present`. A header
     * can therefore supply any key, including nested ones such as "pid2" or "revision", even when
     * valueNode is null. Only the leaf key is used for headers, so one header value serves every
     * level that misses that key.
     */
    public static ru.yandex.se.log.BaseEvent parseCellServiceStateEvent(JsonNode valueNode, final ParsingHelper parsingHelper) {
        JsonNode fieldNode;

        // The builder collects only non-default values and produces the event at the end.
        ru.yandex.se.log.CellServiceStateEvent$Builder result = new ru.yandex.se.log.CellServiceStateEvent$Builder();


        ru.yandex.se.log.SysSource source_current = null;
        // The resolution order for source is: build from the node or the "source" header, else use
        // a registered SysSource under "source", else expand a macro from the event node.
        if (valueNode != null && valueNode.hasNonNull("source") || parsingHelper.hasHeader("source")) {
            JsonNode sourceNode = valueNode != null && valueNode.hasNonNull("source") ? valueNode.get("source") : parsingHelper.getHeader("source");
            ru.yandex.se.log.UserId sender_current = null;
            // The sender is searched inside whichever node supplied source, node or header, before
            // its own header is tried.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || parsingHelper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : parsingHelper.getHeader("sender");
                ru.yandex.se.log.UniversalUserId uuid_current = null;
                // Each identifier is wrapped from asText, so a numeric value such as 15 becomes
                // "15". A missing identifier stays null.
                if (senderNode != null && senderNode.hasNonNull("uuid") || parsingHelper.hasHeader("uuid")) {
                    fieldNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : parsingHelper.getHeader("uuid");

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

                // This UserId is built even when every identifier is null.
                sender_current = new ru.yandex.se.log.UserId(uuid_current, yuid_current, pid_current, did_current, fuid_current, pid2_current);
            } else if (parsingHelper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
                sender_current = parsingHelper.getType(ru.yandex.se.log.UserId.class, "sender");
            } else {
                // The macro expands from sourceNode, the object that lacked a usable sender.
                sender_current = parsingHelper.expandMacro(ru.yandex.se.log.UserId.class, sourceNode);
            }

            // source_current is non-null in this branch even if sender_current is null.
            source_current = new ru.yandex.se.log.SysSource(sender_current);
        } else if (parsingHelper.hasType(ru.yandex.se.log.SysSource.class, "source")) {
            source_current = parsingHelper.getType(ru.yandex.se.log.SysSource.class, "source");
        } else {
            source_current = parsingHelper.expandMacro(ru.yandex.se.log.SysSource.class, valueNode);
        }
        if (source_current != null) {
            result.source(source_current);
        }
        ru.yandex.se.log.TimeContext timeContext_current = null;
        // Headers named "timestamp" or "tz" matter only after this branch is entered through a
        // "timeContext" value or header.
        if (valueNode != null && valueNode.hasNonNull("timeContext") || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextNode = valueNode != null && valueNode.hasNonNull("timeContext") ? valueNode.get("timeContext") : parsingHelper.getHeader("timeContext");
            ru.yandex.se.log.Timestamp timestamp_current = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || parsingHelper.hasHeader("timestamp")) {
                fieldNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : parsingHelper.getHeader("timestamp");

                // Text that is not a number becomes 0 through asLong. The Timestamp is still
                // created, so it is not null.
                timestamp_current = new ru.yandex.se.log.Timestamp(fieldNode.asLong());
            }
            ru.yandex.se.log.TimeZone tz_current = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || parsingHelper.hasHeader("tz")) {
                fieldNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : parsingHelper.getHeader("tz");

                tz_current = new ru.yandex.se.log.TimeZone(fieldNode.asText());
            }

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
            // Version fields follow the same order: node, "version" header, registered Version,
            // then macro from tagsNode.
            ru.yandex.se.log.Version version_current = null;
            if (tagsNode != null && tagsNode.hasNonNull("version") || parsingHelper.hasHeader("version")) {
                JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : parsingHelper.getHeader("version");
                // The four int parts default to 0, and 0 is also what asInt returns for
                // non-numeric text.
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

                        // The lookup is case-insensitive on input because of ROOT-locale
                        // upper-casing. An unknown name throws IllegalArgumentException out of
                        // this method.
                        tagType_current = ru.yandex.se.log.VersionMeta.valueOf(fieldNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex_current = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || parsingHelper.hasHeader("tagIndex")) {
                        fieldNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");

                        tagIndex_current = fieldNode.asInt();
                    }

                    versionTag_current = new ru.yandex.se.log.VersionTag(tagType_current, tagIndex_current);
                } else if (parsingHelper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                    versionTag_current = parsingHelper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                } else {
                    // The macro expands from the version node that lacked a usable versionTag.
                    versionTag_current = parsingHelper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                }

                version_current = new ru.yandex.se.log.Version(majorVersion_current, minorVersion_current, revision_current, build_current, versionTag_current);
            } else if (parsingHelper.hasType(ru.yandex.se.log.Version.class, "version")) {
                version_current = parsingHelper.getType(ru.yandex.se.log.Version.class, "version");
            } else {
                version_current = parsingHelper.expandMacro(ru.yandex.se.log.Version.class, tagsNode);
            }
            // deprecated is always handed to EventTagType, defaulting to false.
            boolean deprecated_current = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || parsingHelper.hasHeader("deprecated")) {
                fieldNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : parsingHelper.getHeader("deprecated");

                deprecated_current = fieldNode.asBoolean();
            }
            ru.yandex.se.log.EventPriority priority_current = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || parsingHelper.hasHeader("priority")) {
                fieldNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : parsingHelper.getHeader("priority");

                // EventPriority wraps the raw int, and a missing priority stays null.
                priority_current = new ru.yandex.se.log.EventPriority(fieldNode.asInt());
            }

            tags_current = new ru.yandex.se.log.EventTagType(version_current, deprecated_current, priority_current);
        } else if (parsingHelper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
            tags_current = parsingHelper.getType(ru.yandex.se.log.EventTagType.class, "tags");
        } else {
            // The macro expands from the event node when neither "tags" nor a registered
            // EventTagType exists.
            tags_current = parsingHelper.expandMacro(ru.yandex.se.log.EventTagType.class, valueNode);
        }
        if (tags_current != null) {
            result.tags(tags_current);
        }
        long sequenceNumber_current = 0;
        if (valueNode != null && valueNode.hasNonNull("sequenceNumber") || parsingHelper.hasHeader("sequenceNumber")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("sequenceNumber") ? valueNode.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");

            sequenceNumber_current = fieldNode.asLong();
        }
        // A sequence number of 0 is never forwarded, so it cannot be told apart from a missing
        // one.
        if (sequenceNumber_current != 0) {
            result.sequenceNumber(sequenceNumber_current);
        }
        // The mode enum works like tagType above. "roaming" becomes ROAMING only if that constant
        // exists, and otherwise valueOf throws.
        ru.yandex.se.log.CellServiceMode mode_current = null;
        if (valueNode != null && valueNode.hasNonNull("mode") || parsingHelper.hasHeader("mode")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("mode") ? valueNode.get("mode") : parsingHelper.getHeader("mode");

            // Upper-casing uses Locale.ROOT so that letters such as "i" map the same way in every
            // default locale.
            mode_current = ru.yandex.se.log.CellServiceMode.valueOf(fieldNode.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (mode_current != null) {
            result.mode(mode_current);
        }
        // operatorNumeric is kept as text and not parsed. A JSON number such as 123 is stored as
        // "123", and an empty string is still forwarded because only null is filtered.
        java.lang.String operatorNumeric_current = null;
        if (valueNode != null && valueNode.hasNonNull("operatorNumeric") || parsingHelper.hasHeader("operatorNumeric")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("operatorNumeric") ? valueNode.get("operatorNumeric") : parsingHelper.getHeader("operatorNumeric");

            operatorNumeric_current = fieldNode.asText();
        }
        if (operatorNumeric_current != null) {
            result.operatorNumeric(operatorNumeric_current);
        }
        boolean roaming_current = false;
        if (valueNode != null && valueNode.hasNonNull("roaming") || parsingHelper.hasHeader("roaming")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("roaming") ? valueNode.get("roaming") : parsingHelper.getHeader("roaming");

            // asBoolean is true for a boolean true and for the text "true". Other values give
            // false.
            roaming_current = fieldNode.asBoolean();
        }
        // roaming is set on the builder only when true, so false and absent both leave the builder
        // default.
        if (roaming_current) {
            result.roaming(roaming_current);
        }
        // state is raw text with no enum check, unlike mode, so any string is accepted.
        java.lang.String state_current = null;
        if (valueNode != null && valueNode.hasNonNull("state") || parsingHelper.hasHeader("state")) {
            fieldNode = valueNode != null && valueNode.hasNonNull("state") ? valueNode.get("state") : parsingHelper.getHeader("state");

            state_current = fieldNode.asText();
        }
        if (state_current != null) {
            result.state(state_current);
        }

        // The finished event is returned as a BaseEvent.
        return result.build();
    }

}
