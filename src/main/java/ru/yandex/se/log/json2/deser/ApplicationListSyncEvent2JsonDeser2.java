/*
 * Builds an application-list sync event from a Jackson JSON tree. Each field is read from the
 * event node, or from a ParsingHelper header with the same key when the node lacks that field or
 * holds JSON null there. Nested objects (source, time context, tags, application and their
 * versions) are built bottom-up from their leaf values. When neither the node nor a header
 * supplies an object, the helper is asked for an instance registered under that type and key, or
 * else to expand a macro against the parent node. Each top-level part reaches the builder only
 * when it is non-null, or non-zero for the sequence number.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent2$Builder;
import ru.yandex.se.log.ApplicationType;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no fields: all working state lives in the local builder and local variables of the single
 * static method.
 */
public class ApplicationListSyncEvent2JsonDeser2 {
    /**
     * The node may be null, because every lookup checks it before use, so the whole event can then
     * come from headers, registered types or macro expansion; the helper is dereferenced on every
     * path and so must not be null.
     */
    public static BaseEvent parseApplicationListSyncEvent2(JsonNode node, ParsingHelper helper) {
        ApplicationListSyncEvent2$Builder builder = new ApplicationListSyncEvent2$Builder();
        SysSource sysSource;
        // The pattern repeated for every field: the branch runs if the node has a non-null value
        // under the key or the helper has a header with that key, and the node's value wins when
        // both exist.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode sourceNode = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId userId;
            // Header keys are bare field names rather than paths, so a "sender" header stands in
            // for the sender object, and its own "uuid", "yuid" and other children are then read
            // from it.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");
                UniversalUserId universalUserId;
                // The six ids are optional independently, and an absent one stays null but is
                // still passed to UserId. A sender object with none of these keys, and no matching
                // headers, therefore yields a UserId whose ids are all null rather than a null
                // UserId.
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    universalUserId = new UniversalUserId((senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid")).asText());
                } else {
                    universalUserId = null;
                }
                YandexUserId yandexUserId;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    yandexUserId = new YandexUserId((senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid")).asText());
                } else {
                    yandexUserId = null;
                }
                PlatformId platformId;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    platformId = new PlatformId((senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid")).asText());
                } else {
                    platformId = null;
                }
                DeviceId deviceId;
                if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                    deviceId = new DeviceId((senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did")).asText());
                } else {
                    deviceId = null;
                }
                FlashId flashId;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    flashId = new FlashId((senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid")).asText());
                } else {
                    flashId = null;
                }
                PlatformId2 platformId2;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    platformId2 = new PlatformId2((senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2")).asText());
                } else {
                    platformId2 = null;
                }
                userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            } else {
                // Reached only when the source has no sender and there is no sender header. A
                // UserId registered under "sender" is preferred; otherwise a macro is expanded
                // against sourceNode, which may itself have come from a header.
                userId = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, sourceNode);
            }
            // A freshly constructed SysSource is never null, so the null check below only filters
            // the registered-type or macro result from the else branch.
            sysSource = new SysSource(userId);
        } else {
            sysSource = helper.hasType(SysSource.class, "source") ? helper.getType(SysSource.class, "source") : helper.expandMacro(SysSource.class, node);
        }
        if (sysSource != null) {
            builder.source(sysSource);
        }
        TimeContext timeContext;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                // Jackson's asLong converts whatever node it gets, so a value that is not a number
                // gives 0 rather than an exception.
                timestamp = new Timestamp((timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp")).asLong());
            } else {
                timestamp = null;
            }
            TimeZone timeZone;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                timeZone = new TimeZone((timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz")).asText());
            } else {
                timeZone = null;
            }
            // TimeContext is created even when both the timestamp and the zone are null.
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            timeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType eventTagType;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode eventTagTypeNode = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            Version version;
            // Because header keys are shared across nesting levels, a "version" header can fill
            // both tags.version here and application.version further down when either JSON object
            // lacks its own. The same holds for "majorVersion", "versionTag", "tagType" and the
            // other leaf keys.
            if ((eventTagTypeNode != null && eventTagTypeNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode = eventTagTypeNode != null && eventTagTypeNode.hasNonNull("version") ? eventTagTypeNode.get("version") : helper.getHeader("version");
                // Numeric parts default to 0 when found in neither place. For example,
                // {"majorVersion":3,"build":7} with no matching headers gives Version(3, 0, 0, 7,
                // versionTag).
                int majorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion") ? (versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt() : 0;
                int minorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion") ? (versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt() : 0;
                int revision = (versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision") ? (versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision")).asInt() : 0;
                int build = (versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build") ? (versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build")).asInt() : 0;
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        // The text is upper-cased with Locale.ROOT so that "beta" looks up the
                        // constant named BETA under any default locale. Enum valueOf throws
                        // IllegalArgumentException for a name that VersionMeta lacks, and nothing
                        // here catches it, so it leaves this method.
                        tagType = VersionMeta.valueOf((versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    // tagIndex defaults to 0, and the VersionTag is built even when tagType is
                    // null.
                    int tagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex") ? (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex")).asInt() : 0;
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    // The macro is expanded against versionNode, the enclosing version object, not
                    // against the missing versionTag.
                    versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // A Version registered under "version" takes precedence over expanding a macro
                // against the tags node.
                version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, eventTagTypeNode);
            }
            // A primitive with default false, so an absent flag and an explicit false give the
            // same EventTagType.
            boolean deprecated = false;
            if ((eventTagTypeNode != null && eventTagTypeNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                deprecated = (eventTagTypeNode != null && eventTagTypeNode.hasNonNull("deprecated") ? eventTagTypeNode.get("deprecated") : helper.getHeader("deprecated")).asBoolean();
            }
            EventPriority priority;
            if ((eventTagTypeNode != null && eventTagTypeNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                // Unlike the int fields, priority stays null when absent instead of defaulting to
                // 0.
                priority = new EventPriority((eventTagTypeNode != null && eventTagTypeNode.hasNonNull("priority") ? eventTagTypeNode.get("priority") : helper.getHeader("priority")).asInt());
            } else {
                priority = null;
            }
            eventTagType = new EventTagType(version, deprecated, priority);
        } else {
            // When there are no tags in the node or headers, the macro is expanded against the
            // whole event node.
            eventTagType = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, node);
        }
        if (eventTagType != null) {
            builder.tags(eventTagType);
        }
        // Zero doubles as "absent": an explicit 0 is dropped exactly like a missing field, so the
        // builder is never told about it.
        long sequenceNumber = 0L;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            sequenceNumber = (node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong();
        }
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        Application application;
        // The version parsing inside this block repeats the tags version parsing line for line, so
        // any change to how Version is read must be made in both places.
        if ((node != null && node.hasNonNull("application")) || helper.hasHeader("application")) {
            JsonNode applicationNode = node != null && node.hasNonNull("application") ? node.get("application") : helper.getHeader("application");
            String name;
            // The name stays null when missing; a "name" header is used only when the application
            // object lacks a non-null name.
            if ((applicationNode != null && applicationNode.hasNonNull("name")) || helper.hasHeader("name")) {
                name = (applicationNode != null && applicationNode.hasNonNull("name") ? applicationNode.get("name") : helper.getHeader("name")).asText();
            } else {
                name = null;
            }
            Version version;
            // The same shared "version" header as in the tags block applies here, so one header
            // can supply both versions.
            if ((applicationNode != null && applicationNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode = applicationNode != null && applicationNode.hasNonNull("version") ? applicationNode.get("version") : helper.getHeader("version");
                int majorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion") ? (versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt() : 0;
                int minorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion") ? (versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt() : 0;
                int revision = (versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision") ? (versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision")).asInt() : 0;
                int build = (versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build") ? (versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build")).asInt() : 0;
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        tagType = VersionMeta.valueOf((versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex") ? (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex")).asInt() : 0;
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // This fallback passes applicationNode, not the event node, to expandMacro,
                // matching how each nested object gives its own parent.
                version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, applicationNode);
            }
            ApplicationType type;
            if ((applicationNode != null && applicationNode.hasNonNull("type")) || helper.hasHeader("type")) {
                // Upper-cased with Locale.ROOT as with tagType; a name missing from
                // ApplicationType makes valueOf throw.
                type = ApplicationType.valueOf((applicationNode != null && applicationNode.hasNonNull("type") ? applicationNode.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                type = null;
            }
            // Application is created even if name, version and type are all null.
            application = new Application(name, version, type);
        } else {
            // The macro is expanded against the event node itself, since that is the parent of the
            // missing application object.
            application = helper.hasType(Application.class, "application") ? helper.getType(Application.class, "application") : helper.expandMacro(Application.class, node);
        }
        if (application != null) {
            builder.application(application);
        }
        Timestamp installTime;
        // installTime and lastUpdateTime have no registered-type or macro fallback: they come only
        // from the node or a header, and are otherwise left unset on the builder.
        if ((node != null && node.hasNonNull("installTime")) || helper.hasHeader("installTime")) {
            installTime = new Timestamp((node != null && node.hasNonNull("installTime") ? node.get("installTime") : helper.getHeader("installTime")).asLong());
        } else {
            installTime = null;
        }
        if (installTime != null) {
            builder.installTime(installTime);
        }
        // Behaves like installTime, starting at null instead of using an else branch.
        Timestamp lastUpdateTime = null;
        if ((node != null && node.hasNonNull("lastUpdateTime")) || helper.hasHeader("lastUpdateTime")) {
            lastUpdateTime = new Timestamp((node != null && node.hasNonNull("lastUpdateTime") ? node.get("lastUpdateTime") : helper.getHeader("lastUpdateTime")).asLong());
        }
        if (lastUpdateTime != null) {
            builder.lastUpdateTime(lastUpdateTime);
        }
        // Any part that was never set keeps the builder's own default, and the result is returned
        // through the BaseEvent type.
        return builder.build();
    }
}
