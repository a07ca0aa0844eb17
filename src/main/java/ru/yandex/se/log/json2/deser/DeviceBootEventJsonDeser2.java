/*
 * Converts one JSON tree into a device boot event by filling a builder with source (sender ids and
 * platform), timeContext, tags and sequenceNumber. The lookup pattern matches the delivery-event
 * converter. A node value wins over a header of the same bare name, and either wins over a
 * ParsingHelper registered instance, which wins over macro expansion against the enclosing JSON
 * object. Missing objects and strings become null, and missing numbers become 0. Setters run only
 * for non-null objects or a non-zero sequence number.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.DeviceBootEvent$Builder;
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

public class DeviceBootEventJsonDeser2 {
    /**
     * A null node is tolerated because every access checks it first, while a null helper is not.
     * Enum fields go through valueOf, so an unknown platform or tagType name throws
     * IllegalArgumentException out of this method.
     */
    public static BaseEvent parseDeviceBootEvent(JsonNode node, ParsingHelper helper) {
        // Each field comes from the node, else from a header, else from a registered type or macro expansion.
        DeviceSource source_cvt;
        ru.yandex.se.log.DeviceBootEvent$Builder builder = new ru.yandex.se.log.DeviceBootEvent$Builder();
        // When the node lacks "source" but a "source" header exists, that header's JSON object
        // becomes the context for sender and platform.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode contextNode_0 = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId source_value_cvt;
            // Leaf headers such as "did" are only consulted after a sender object or "sender"
            // header has been found. Without one, the UserId comes from a registered type or from
            // a macro over the source object.
            if ((contextNode_0 != null && contextNode_0.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode contextNode_1 = contextNode_0 != null && contextNode_0.hasNonNull("sender") ? contextNode_0.get("sender") : helper.getHeader("sender");
                UniversalUserId sender_uuid_cvt = null;
                if ((contextNode_1 != null && contextNode_1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode uuid_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("uuid") ? contextNode_1.get("uuid") : helper.getHeader("uuid");
                    // Each id keeps the text form of its JSON value and stays null when absent
                    // from both the node and the headers.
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
                // The constructor arguments are positional: uuid, yuid, pid, did, fuid, pid2. Keep
                // this order in sync with UserId.
                source_value_cvt = new UserId(sender_uuid_cvt, sender_yuid_cvt, sender_pid_cvt, sender_did_cvt, sender_fuid_cvt, sender_pid2_cvt);
            } else {
                // The context for the macro is contextNode_0, the source object, not the root
                // node.
                source_value_cvt = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, contextNode_0);
            }
            Platform platform_cvt = null;
            if ((contextNode_0 != null && contextNode_0.hasNonNull("platform")) || helper.hasHeader("platform")) {
                JsonNode platform_value_cvt = contextNode_0 != null && contextNode_0.hasNonNull("platform") ? contextNode_0.get("platform") : helper.getHeader("platform");
                // The platform text is upper-cased with Locale.ROOT before valueOf, so "android"
                // would match a constant named ANDROID. A missing platform leaves it null rather
                // than throwing.
                platform_cvt = Platform.valueOf(platform_value_cvt.asText().toUpperCase(java.util.Locale.ROOT));
            }
            // The DeviceSource always pairs the UserId with a platform, which may be null,
            // whenever the source branch is taken.
            source_cvt = new DeviceSource(source_value_cvt, platform_cvt);
        } else {
            // Both the registered type and the macro are requested as DeviceSource under the name
            // "source", with the root node as context.
            source_cvt = helper.hasType(DeviceSource.class, "source") ? helper.getType(DeviceSource.class, "source") : helper.expandMacro(DeviceSource.class, node);
        }
        // A null fallback result leaves the builder's source untouched.
        if (source_cvt != null) {
            builder.source(source_cvt);
        }
        TimeContext timeContext_cvt;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode contextNode_1 = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp_cvt = null;
            if ((contextNode_1 != null && contextNode_1.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestamp_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("timestamp") ? contextNode_1.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps millisecond-scale or larger values without int truncation. The
                // timestamp is null when absent.
                timestamp_cvt = new Timestamp(timestamp_value_cvt.asLong());
            }
            TimeZone tz_cvt = null;
            if ((contextNode_1 != null && contextNode_1.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tz_value_cvt = contextNode_1 != null && contextNode_1.hasNonNull("tz") ? contextNode_1.get("tz") : helper.getHeader("tz");
                tz_cvt = new TimeZone(tz_value_cvt.asText());
            }
            // An empty timeContext object still yields a TimeContext whose timestamp and tz are
            // both null.
            timeContext_cvt = new TimeContext(timestamp_cvt, tz_cvt);
        } else {
            timeContext_cvt = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext_cvt != null) {
            builder.timeContext(timeContext_cvt);
        }
        EventTagType eventTagType_cvt;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode contextNode_2 = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            Version version_value_cvt;
            // The version numbers default to 0 and are read with asInt. For example,
            // {"majorVersion":1,"revision":4} gives Version(1, 0, 4, 0, tag).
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
                        // Locale.ROOT keeps the upper-casing independent of the default locale. An
                        // unknown tag name throws instead of yielding null.
                        tagType_cvt = VersionMeta.valueOf(tagType_value_cvt_.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex_value_cvt = 0;
                    if ((contextNode2 != null && contextNode2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndex_value_cvt_ = contextNode2 != null && contextNode2.hasNonNull("tagIndex") ? contextNode2.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex_value_cvt = tagIndex_value_cvt_.asInt();
                    }
                    // An empty versionTag object gives VersionTag(null, 0).
                    versionTag_value_cvt = new VersionTag(tagType_cvt, tagIndex_value_cvt);
                } else {
                    versionTag_value_cvt = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, contextNode1);
                }
                // The version is assembled only when a version object or "version" header exists.
                // Otherwise the else branch consults the "version" registered type or a macro over
                // the tags object.
                version_value_cvt = new Version(majorVersion_value_cvt, minorVersion_value_cvt, revision_value_cvt, build_value_cvt, versionTag_value_cvt);
            } else {
                version_value_cvt = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, contextNode_2);
            }
            boolean deprecated_value_cvt = false;
            if ((contextNode_2 != null && contextNode_2.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecated_value_cvt_ = contextNode_2 != null && contextNode_2.hasNonNull("deprecated") ? contextNode_2.get("deprecated") : helper.getHeader("deprecated");
                // The flag stays false unless the tags object or a "deprecated" header provides a
                // value Jackson reads as true.
                deprecated_value_cvt = deprecated_value_cvt_.asBoolean();
            }
            EventPriority priority_cvt = null;
            if ((contextNode_2 != null && contextNode_2.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priority_value_cvt = contextNode_2 != null && contextNode_2.hasNonNull("priority") ? contextNode_2.get("priority") : helper.getHeader("priority");
                // The priority is wrapped only when present. Text that asInt cannot parse becomes
                // priority 0.
                priority_cvt = new EventPriority(priority_value_cvt.asInt());
            }
            eventTagType_cvt = new EventTagType(version_value_cvt, deprecated_value_cvt, priority_cvt);
        } else {
            // The registered type is looked up under "tags", and the macro is expanded against the
            // root node.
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
        // A sequence number of 0, whether given explicitly or missing, skips the setter.
        if (sequenceNumber_cvt != 0) {
            builder.sequenceNumber(sequenceNumber_cvt);
        }
        // No slice id is read for this event type. The builder receives only source, timeContext,
        // tags and sequenceNumber.
        return builder.build();
    }
}
