/*
 * Converts one JSON tree into a delivery event by filling a builder field by field: source (sender
 * ids plus application name, version and type), timeContext, tags, sequenceNumber and sliceId.
 * Nested objects are assembled inline, depth first, and each level passes its own JSON object down
 * as the context for the next level. ParsingHelper supplies three fallbacks: headers looked up by
 * the bare field name, instances registered per class and name, and macro expansion against the
 * enclosing object. The builder receives a value only when it is non-null, or non-zero for the
 * sequence number.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.DeliveryEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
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

public class DeliveryEventJsonDeser2 {
    /**
     * The node may be null, and each lookup tests it before touching it. With a null node, every
     * value comes from headers, registered types or macros. The helper is dereferenced
     * unconditionally, so it must be non-null. The result is whatever the delivery builder's
     * build() produces after the setters below.
     */
    public static BaseEvent parseDeliveryEvent(JsonNode node, ParsingHelper helper) {
        // Each field comes from the node, else from a header, else from a registered type or macro expansion.
        ApplicationSource source_cvt;
        ru.yandex.se.log.DeliveryEvent$Builder builder = new ru.yandex.se.log.DeliveryEvent$Builder();
        // A non-null "source" in the node wins even when a "source" header also exists. A header
        // is only consulted when the node lacks the key or holds JSON null there.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode contextNode_0 = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId source_value_cvt;
            // Leaf headers such as "uuid" are read only after this branch is entered. If neither
            // the source object nor the headers contain "sender", no id is read and the else
            // branch builds the whole UserId another way.
            if ((contextNode_0 != null && contextNode_0.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode contextNode_1 = contextNode_0 != null && contextNode_0.hasNonNull("sender") ? contextNode_0.get("sender") : helper.getHeader("sender");
                UniversalUserId sender_uuid_cvt = null;
                if ((contextNode_1 != null && contextNode_1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode uuid_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("uuid") ? contextNode_1.get("uuid") : helper.getHeader("uuid");
                    // Each id is taken with asText, so a numeric JSON value such as 42 becomes the
                    // string "42". An id missing from both the node and the headers stays null in
                    // the UserId.
                    sender_uuid_cvt = new UniversalUserId(uuid_value_cvt.asText());
                }
                YandexUserId sender_yuid_cvt = null;
                if ((contextNode_1 != null && contextNode_1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode yuid_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("yuid") ? contextNode_1.get("yuid") : helper.getHeader("yuid");
                    sender_yuid_cvt = new YandexUserId(yuid_value_cvt.asText());
                }
                PlatformId sender_pid_cvt = null;
                if ((contextNode_1 != null && contextNode_1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode pid_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("pid") ? contextNode_1.get("pid") : helper.getHeader("pid");
                    sender_pid_cvt = new PlatformId(pid_value_cvt.asText());
                }
                DeviceId sender_did_cvt = null;
                if ((contextNode_1 != null && contextNode_1.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode did_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("did") ? contextNode_1.get("did") : helper.getHeader("did");
                    sender_did_cvt = new DeviceId(did_value_cvt.asText());
                }
                FlashId sender_fuid_cvt = null;
                if ((contextNode_1 != null && contextNode_1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode fuid_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("fuid") ? contextNode_1.get("fuid") : helper.getHeader("fuid");
                    sender_fuid_cvt = new FlashId(fuid_value_cvt.asText());
                }
                PlatformId2 sender_pid2_cvt = null;
                if ((contextNode_1 != null && contextNode_1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode pid2_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("pid2") ? contextNode_1.get("pid2") : helper.getHeader("pid2");
                    sender_pid2_cvt = new PlatformId2(pid2_value_cvt.asText());
                }
                // The argument order must stay uuid, yuid, pid, did, fuid, pid2 to match the
                // UserId constructor. Reordering would silently put ids into the wrong slots,
                // because all six are built from plain strings.
                source_value_cvt = new UserId(sender_uuid_cvt, sender_yuid_cvt, sender_pid_cvt, sender_did_cvt, sender_fuid_cvt, sender_pid2_cvt);
            } else {
                // The macro is expanded against the source object (contextNode_0), not the root
                // node. A registered "sender" instance takes precedence over the macro.
                source_value_cvt = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, contextNode_0);
            }
            Application source_value_cvt2;
            if ((contextNode_0 != null && contextNode_0.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode contextNode = contextNode_0 != null && contextNode_0.hasNonNull("application") ? contextNode_0.get("application") : helper.getHeader("application");
                String name_value_cvt = null;
                if ((contextNode != null && contextNode.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode name_value_cvt_ = contextNode != null && contextNode.hasNonNull("name") ? contextNode.get("name") : helper.getHeader("name");
                    // The name stays null when absent. Unlike the int fields below, it has no
                    // default value.
                    name_value_cvt = name_value_cvt_.asText();
                }
                Version version_value_cvt;
                if ((contextNode != null && contextNode.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode contextNode1 = contextNode != null && contextNode.hasNonNull("version") ? contextNode.get("version") : helper.getHeader("version");
                    // The four version numbers default to 0 when missing. For example,
                    // {"majorVersion":3,"minorVersion":1} yields 3, 1, 0, 0.
                    int majorVersion_value_cvt = 0;
                    if ((contextNode1 != null && contextNode1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersion_value_cvt_ = contextNode1 != null && contextNode1.hasNonNull("majorVersion") ? contextNode1.get("majorVersion") : helper.getHeader("majorVersion");
                        // Jackson's asInt returns 0 for text it cannot parse as a number. So "abc"
                        // and a missing value give the same result here.
                        majorVersion_value_cvt = majorVersion_value_cvt_.asInt();
                    }
                    int minorVersion_value_cvt = 0;
                    if ((contextNode1 != null && contextNode1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersion_value_cvt_ = contextNode1 != null && contextNode1.hasNonNull("minorVersion") ? contextNode1.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion_value_cvt = minorVersion_value_cvt_.asInt();
                    }
                    int revision_value_cvt = 0;
                    if ((contextNode1 != null && contextNode1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revision_value_cvt_ = contextNode1 != null && contextNode1.hasNonNull("revision") ? contextNode1.get("revision") : helper.getHeader("revision");
                        revision_value_cvt = revision_value_cvt_.asInt();
                    }
                    int build_value_cvt = 0;
                    if ((contextNode1 != null && contextNode1.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode build_value_cvt_ = contextNode1 != null && contextNode1.hasNonNull("build") ? contextNode1.get("build") : helper.getHeader("build");
                        build_value_cvt = build_value_cvt_.asInt();
                    }
                    VersionTag versionTag_value_cvt;
                    if ((contextNode1 != null && contextNode1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode contextNode2 = contextNode1 != null && contextNode1.hasNonNull("versionTag") ? contextNode1.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType_cvt = null;
                        if ((contextNode2 != null && contextNode2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagType_value_cvt_ = contextNode2 != null && contextNode2.hasNonNull("tagType") ? contextNode2.get("tagType") : helper.getHeader("tagType");
                            // The text is upper-cased with Locale.ROOT so that "rc" maps to "RC"
                            // whatever the default locale. A name that matches no constant makes
                            // valueOf throw IllegalArgumentException, which propagates out of
                            // parseDeliveryEvent.
                            tagType_cvt = VersionMeta.valueOf(tagType_value_cvt_.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex_value_cvt = 0;
                        if ((contextNode2 != null && contextNode2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndex_value_cvt_ = contextNode2 != null && contextNode2.hasNonNull("tagIndex") ? contextNode2.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex_value_cvt = tagIndex_value_cvt_.asInt();
                        }
                        // An empty versionTag object produces a VersionTag with a null type and
                        // index 0.
                        versionTag_value_cvt = new VersionTag(tagType_cvt, tagIndex_value_cvt);
                    } else {
                        // The fallback expands against the version object (contextNode1), so a
                        // macro sees the sibling fields of versionTag.
                        versionTag_value_cvt = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, contextNode1);
                    }
                    // Example:
                    // {"majorVersion":2,"build":7,"versionTag":{"tagType":"beta","tagIndex":1}}
                    // gives Version(2, 0, 0, 7, VersionTag(BETA, 1)), assuming BETA is a
                    // VersionMeta constant.
                    version_value_cvt = new Version(majorVersion_value_cvt, minorVersion_value_cvt, revision_value_cvt, build_value_cvt, versionTag_value_cvt);
                } else {
                    // The fallback uses the application object as context, and the registered type
                    // is looked up under "version". The tags section below uses that same key.
                    version_value_cvt = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, contextNode);
                }
                ApplicationType type_cvt = null;
                if ((contextNode != null && contextNode.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode type_value_cvt = contextNode != null && contextNode.hasNonNull("type") ? contextNode.get("type") : helper.getHeader("type");
                    // Same upper-casing rule as tagType. An unrecognised application type throws
                    // instead of leaving the field null.
                    type_cvt = ApplicationType.valueOf(type_value_cvt.asText().toUpperCase(java.util.Locale.ROOT));
                }
                source_value_cvt2 = new Application(name_value_cvt, version_value_cvt, type_cvt);
            } else {
                // Reached only when neither the source object nor the headers carry "application".
                // The sender part above may still have been parsed from JSON.
                source_value_cvt2 = helper.hasType(Application.class, "application") ? helper.getType(Application.class, "application") : helper.expandMacro(Application.class, contextNode_0);
            }
            source_cvt = new ApplicationSource(source_value_cvt, source_value_cvt2);
        } else {
            source_cvt = helper.hasType(ApplicationSource.class, "source") ? helper.getType(ApplicationSource.class, "source") : helper.expandMacro(ApplicationSource.class, node);
        }
        // If the registered-type or macro path yields null, the builder's source setter is
        // skipped. Whatever the builder holds by default is then kept.
        if (source_cvt != null) {
            builder.source(source_cvt);
        }
        TimeContext timeContext_cvt;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode contextNode_1 = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp_cvt = null;
            if ((contextNode_1 != null && contextNode_1.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestamp_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("timestamp") ? contextNode_1.get("timestamp") : helper.getHeader("timestamp");
                // The timestamp is read with asLong, so values beyond int range are kept. It stays
                // null when absent.
                timestamp_cvt = new Timestamp(timestamp_value_cvt.asLong());
            }
            TimeZone tz_cvt = null;
            if ((contextNode_1 != null && contextNode_1.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tz_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("tz") ? contextNode_1.get("tz") : helper.getHeader("tz");
                tz_cvt = new TimeZone(tz_value_cvt.asText());
            }
            // An empty timeContext object still produces a TimeContext, with a null timestamp and
            // a null tz.
            timeContext_cvt = new TimeContext(timestamp_cvt, tz_cvt);
        } else {
            timeContext_cvt = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext_cvt != null) {
            builder.timeContext(timeContext_cvt);
        }
        EventTagType eventTagType_cvt;
        // Tags are parsed with the same version logic as application.version. Header keys are bare
        // names, so a single "version" header feeds both places when neither JSON object has a
        // version.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode contextNode_2 = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            Version version_value_cvt;
            if ((contextNode_2 != null && contextNode_2.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode contextNode1 = contextNode_2 != null && contextNode_2.hasNonNull("version") ? contextNode_2.get("version") : helper.getHeader("version");
                int majorVersion_value_cvt = 0;
                if ((contextNode1 != null && contextNode1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersion_value_cvt_ = contextNode1 != null && contextNode1.hasNonNull("majorVersion") ? contextNode1.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion_value_cvt = majorVersion_value_cvt_.asInt();
                }
                int minorVersion_value_cvt = 0;
                if ((contextNode1 != null && contextNode1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersion_value_cvt_ = contextNode1 != null && contextNode1.hasNonNull("minorVersion") ? contextNode1.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion_value_cvt = minorVersion_value_cvt_.asInt();
                }
                int revision_value_cvt = 0;
                if ((contextNode1 != null && contextNode1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revision_value_cvt_ = contextNode1 != null && contextNode1.hasNonNull("revision") ? contextNode1.get("revision") : helper.getHeader("revision");
                    revision_value_cvt = revision_value_cvt_.asInt();
                }
                int build_value_cvt = 0;
                if ((contextNode1 != null && contextNode1.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode build_value_cvt_ = contextNode1 != null && contextNode1.hasNonNull("build") ? contextNode1.get("build") : helper.getHeader("build");
                    build_value_cvt = build_value_cvt_.asInt();
                }
                VersionTag versionTag_value_cvt;
                if ((contextNode1 != null && contextNode1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode contextNode2 = contextNode1 != null && contextNode1.hasNonNull("versionTag") ? contextNode1.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType_cvt = null;
                    if ((contextNode2 != null && contextNode2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagType_value_cvt_ = contextNode2 != null && contextNode2.hasNonNull("tagType") ? contextNode2.get("tagType") : helper.getHeader("tagType");
                        tagType_cvt = VersionMeta.valueOf(tagType_value_cvt_.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex_value_cvt = 0;
                    if ((contextNode2 != null && contextNode2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndex_value_cvt_ = contextNode2 != null && contextNode2.hasNonNull("tagIndex") ? contextNode2.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex_value_cvt = tagIndex_value_cvt_.asInt();
                    }
                    versionTag_value_cvt = new VersionTag(tagType_cvt, tagIndex_value_cvt);
                } else {
                    versionTag_value_cvt = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, contextNode1);
                }
                version_value_cvt = new Version(majorVersion_value_cvt, minorVersion_value_cvt, revision_value_cvt, build_value_cvt, versionTag_value_cvt);
            } else {
                version_value_cvt = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, contextNode_2);
            }
            boolean deprecated_value_cvt = false;
            if ((contextNode_2 != null && contextNode_2.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecated_value_cvt_ = contextNode_2 != null && contextNode_2.hasNonNull("deprecated") ? contextNode_2.get("deprecated") : helper.getHeader("deprecated");
                // The flag is false unless present. Jackson's asBoolean yields true for a boolean
                // true or the text "true", and false for most other values.
                deprecated_value_cvt = deprecated_value_cvt_.asBoolean();
            }
            EventPriority priority_cvt = null;
            if ((contextNode_2 != null && contextNode_2.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priority_value_cvt = contextNode_2 != null && contextNode_2.hasNonNull("priority") ? contextNode_2.get("priority") : helper.getHeader("priority");
                // The priority is null when absent. A present value is wrapped as an int, so
                // non-numeric text becomes priority 0.
                priority_cvt = new EventPriority(priority_value_cvt.asInt());
            }
            eventTagType_cvt = new EventTagType(version_value_cvt, deprecated_value_cvt, priority_cvt);
        } else {
            // The fallback context is the root node, the same as for source and timeContext.
            eventTagType_cvt = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, node);
        }
        if (eventTagType_cvt != null) {
            builder.tags(eventTagType_cvt);
        }
        long sequenceNumber_cvt = 0;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumber_value_cvt = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber_cvt = sequenceNumber_value_cvt.asLong();
        }
        // An explicit sequenceNumber of 0 cannot be told apart from a missing one. In both cases
        // the setter is not called.
        if (sequenceNumber_cvt != 0) {
            builder.sequenceNumber(sequenceNumber_cvt);
        }
        String sliceId_cvt = null;
        if ((node != null && node.hasNonNull("sliceId")) || helper.hasHeader("sliceId")) {
            JsonNode sliceId_value_cvt = node != null && node.hasNonNull("sliceId") ? node.get("sliceId") : helper.getHeader("sliceId");
            // asText turns non-string JSON into text; for example, 12 becomes "12". An empty
            // string is still passed to the builder, because only null is filtered.
            sliceId_cvt = sliceId_value_cvt.asText();
        }
        if (sliceId_cvt != null) {
            builder.sliceId(sliceId_cvt);
        }
        // Fields whose setters were skipped keep the builder's own defaults, which are not set
        // here.
        return builder.build();
    }
}
