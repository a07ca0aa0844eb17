/*
 * Builds a PushReceived event from a Jackson JSON tree, resolving every field in a fixed order:
 * first the named child of the current JSON object, then a helper header with the same name. For
 * nested objects found in neither place, it next tries a value registered on the ParsingHelper by
 * class and key, and finally the helper's macro expansion of the parent node. The single static
 * method walks source (sender, then application with its version), timeContext, tags,
 * sequenceNumber, id and notificationStatus in that order. Each value is kept in a local, and only
 * values that were set reach the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NotificationStatus;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushReceived$Builder;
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
 * Declares no fields. The one static method takes everything from its arguments, so calls on
 * different nodes share nothing through this class.
 */
public class PushReceivedJsonDeser2 {
    // Each field is read from the node, falling back to the helper's headers;
    // nested objects missing from both come from a registered type or a macro expansion.
    public static BaseEvent parsePushReceived(JsonNode node, ParsingHelper parsingHelper) {
        // The builder collects only the values resolved below. Fields never set keep whatever
        // default build() gives them.
        PushReceived$Builder builder = new PushReceived$Builder();
        // Stays null only if the fallback path below yields null. In that case the builder's
        // source is never set.
        ApplicationSource applicationSourceValue = null;
        // Every lookup in this method uses this two-part test. hasNonNull treats a missing key and
        // an explicit JSON null alike, so {"source": null} falls through to the "source" header.
        // The node != null guard lets the method run with a null node, in which case values come
        // only from headers, registered types or macros.
        if ((node != null && node.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            // The node's own child wins over a header; the header is read only when the node lacks
            // a non-null "source". The chosen node then becomes the parent for the nested lookups
            // below.
            JsonNode node_applicationSourceKey = (node != null && node.hasNonNull("source")) ? node.get("source") : parsingHelper.getHeader("source");
            UserId userIdValue = null;
            // Header names are flat, not paths. A "sender" header applies here whatever object
            // encloses it, and the "uuid", "yuid" and other id headers below are used whenever the
            // sender node lacks those keys.
            if ((node_applicationSourceKey != null && node_applicationSourceKey.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode node_userIdKey = (node_applicationSourceKey != null && node_applicationSourceKey.hasNonNull("sender")) ? node_applicationSourceKey.get("sender") : parsingHelper.getHeader("sender");
                // Each of the six id parts is optional. A part missing from both the sender node
                // and the headers stays null and is passed to UserId as null.
                UniversalUserId universalUserIdId = null;
                if ((node_userIdKey != null && node_userIdKey.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode node_universalUserIdIdKey = (node_userIdKey != null && node_userIdKey.hasNonNull("uuid")) ? node_userIdKey.get("uuid") : parsingHelper.getHeader("uuid");
                    // asText gives the text form of any value node, so a numeric uuid such as 123
                    // becomes the string "123".
                    universalUserIdId = new UniversalUserId(node_universalUserIdIdKey.asText());
                }
                YandexUserId yandexUserIdId = null;
                if ((node_userIdKey != null && node_userIdKey.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode node_yandexUserIdIdKey = (node_userIdKey != null && node_userIdKey.hasNonNull("yuid")) ? node_userIdKey.get("yuid") : parsingHelper.getHeader("yuid");
                    yandexUserIdId = new YandexUserId(node_yandexUserIdIdKey.asText());
                }
                PlatformId platformIdId = null;
                if ((node_userIdKey != null && node_userIdKey.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode node_platformIdIdKey = (node_userIdKey != null && node_userIdKey.hasNonNull("pid")) ? node_userIdKey.get("pid") : parsingHelper.getHeader("pid");
                    platformIdId = new PlatformId(node_platformIdIdKey.asText());
                }
                DeviceId deviceIdId = null;
                if ((node_userIdKey != null && node_userIdKey.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode node_deviceIdIdKey = (node_userIdKey != null && node_userIdKey.hasNonNull("did")) ? node_userIdKey.get("did") : parsingHelper.getHeader("did");
                    deviceIdId = new DeviceId(node_deviceIdIdKey.asText());
                }
                FlashId flashIdId = null;
                if ((node_userIdKey != null && node_userIdKey.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode node_flashIdIdKey = (node_userIdKey != null && node_userIdKey.hasNonNull("fuid")) ? node_userIdKey.get("fuid") : parsingHelper.getHeader("fuid");
                    flashIdId = new FlashId(node_flashIdIdKey.asText());
                }
                PlatformId2 platformId2Id = null;
                if ((node_userIdKey != null && node_userIdKey.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode node_platformId2IdKey = (node_userIdKey != null && node_userIdKey.hasNonNull("pid2")) ? node_userIdKey.get("pid2") : parsingHelper.getHeader("pid2");
                    platformId2Id = new PlatformId2(node_platformId2IdKey.asText());
                }
                // A UserId is built as soon as "sender" is found, even if all six parts are null.
                // For example, "sender": {} yields a UserId of six nulls instead of taking the
                // registered-type or macro path.
                userIdValue = new UserId(universalUserIdId, yandexUserIdId, platformIdId, deviceIdId, flashIdId, platformId2Id);
            } else {
                // Reached only when neither the source node nor the headers carry "sender". A
                // UserId registered on the helper under "sender" is preferred. Otherwise the macro
                // is expanded against the source node, since there is no sender node to pass.
                userIdValue = parsingHelper.hasType(UserId.class, "sender") ? parsingHelper.getType(UserId.class, "sender") : parsingHelper.expandMacro(UserId.class, node_applicationSourceKey);
            }
            Application applicationApplication = null;
            // Application follows the same pattern as sender: found in the source node or in an
            // "application" header, built field by field, and otherwise taken from the fallback
            // path.
            if ((node_applicationSourceKey != null && node_applicationSourceKey.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode node_applicationApplicationKey = (node_applicationSourceKey != null && node_applicationSourceKey.hasNonNull("application")) ? node_applicationSourceKey.get("application") : parsingHelper.getHeader("application");
                String applicationNameName = null;
                if ((node_applicationApplicationKey != null && node_applicationApplicationKey.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode node_applicationNameNameKey = (node_applicationApplicationKey != null && node_applicationApplicationKey.hasNonNull("name")) ? node_applicationApplicationKey.get("name") : parsingHelper.getHeader("name");
                    applicationNameName = node_applicationNameNameKey.asText();
                }
                Version versionVersion = null;
                if ((node_applicationApplicationKey != null && node_applicationApplicationKey.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode node_applicationVersionVersionKey = (node_applicationApplicationKey != null && node_applicationApplicationKey.hasNonNull("version")) ? node_applicationApplicationKey.get("version") : parsingHelper.getHeader("version");
                    // Integer parts default to 0 when absent, so a version with only
                    // "majorVersion": 3 becomes 3, 0, 0, 0. An absent part cannot be told apart
                    // from an explicit 0.
                    int versionMajorVersion = 0;
                    if ((node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode node_versionMajorVersionMajorVersionKey = (node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("majorVersion")) ? node_applicationVersionVersionKey.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                        // Jackson's asInt also converts numeric text, so "7" gives 7. Text it
                        // cannot parse gives the default 0 rather than an error.
                        versionMajorVersion = node_versionMajorVersionMajorVersionKey.asInt();
                    }
                    int versionMinorVersion = 0;
                    if ((node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode node_versionMinorVersionMinorVersionKey = (node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("minorVersion")) ? node_applicationVersionVersionKey.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                        versionMinorVersion = node_versionMinorVersionMinorVersionKey.asInt();
                    }
                    int versionRevision = 0;
                    if ((node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode node_versionRevisionRevisionKey = (node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("revision")) ? node_applicationVersionVersionKey.get("revision") : parsingHelper.getHeader("revision");
                        versionRevision = node_versionRevisionRevisionKey.asInt();
                    }
                    int versionBuild = 0;
                    if ((node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode node_versionBuildBuildKey = (node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("build")) ? node_applicationVersionVersionKey.get("build") : parsingHelper.getHeader("build");
                        versionBuild = node_versionBuildBuildKey.asInt();
                    }
                    // The "versionTag" header name is shared with the tags version below. When
                    // neither version node has the key, one header feeds both.
                    VersionTag versionVersionTag = null;
                    if ((node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode node_versionVersionTagVersionTagKey = (node_applicationVersionVersionKey != null && node_applicationVersionVersionKey.hasNonNull("versionTag")) ? node_applicationVersionVersionKey.get("versionTag") : parsingHelper.getHeader("versionTag");
                        VersionMeta versionTagVersionMeta = null;
                        if ((node_versionVersionTagVersionTagKey != null && node_versionVersionTagVersionTagKey.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode node_versionTagVersionMetaMetaKey = (node_versionVersionTagVersionTagKey != null && node_versionVersionTagVersionTagKey.hasNonNull("tagType")) ? node_versionVersionTagVersionTagKey.get("tagType") : parsingHelper.getHeader("tagType");
                            // The text is upper-cased with Locale.ROOT so the result does not
                            // depend on the JVM's default locale, then matched by Enum.valueOf
                            // against a constant name. Text that matches no constant makes valueOf
                            // throw IllegalArgumentException, and that exception leaves this
                            // method uncaught.
                            versionTagVersionMeta = VersionMeta.valueOf(node_versionTagVersionMetaMetaKey.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int versionTagIndex = 0;
                        if ((node_versionVersionTagVersionTagKey != null && node_versionVersionTagVersionTagKey.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode node_versionTagIndexIndexKey = (node_versionVersionTagVersionTagKey != null && node_versionVersionTagVersionTagKey.hasNonNull("tagIndex")) ? node_versionVersionTagVersionTagKey.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                            versionTagIndex = node_versionTagIndexIndexKey.asInt();
                        }
                        // A VersionTag is built whenever "versionTag" is found. Absent parts
                        // become a null type and index 0.
                        versionVersionTag = new VersionTag(versionTagVersionMeta, versionTagIndex);
                    } else {
                        // With no versionTag in the node or headers, a VersionTag registered under
                        // "versionTag" is used. Otherwise a macro is expanded against the version
                        // node.
                        versionVersionTag = parsingHelper.hasType(VersionTag.class, "versionTag") ? parsingHelper.getType(VersionTag.class, "versionTag") : parsingHelper.expandMacro(VersionTag.class, node_applicationVersionVersionKey);
                    }
                    // Arguments go in the order major, minor, revision, build, tag. For example,
                    // {"majorVersion":2,"minorVersion":1,"build":40} gives Version(2, 1, 0, 40,
                    // tag).
                    versionVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                } else {
                    // Used when the application has no "version": a Version registered under
                    // "version", else a macro over the application node. The tags version uses the
                    // same key, so one registration serves both.
                    versionVersion = parsingHelper.hasType(Version.class, "version") ? parsingHelper.getType(Version.class, "version") : parsingHelper.expandMacro(Version.class, node_applicationApplicationKey);
                }
                ApplicationType applicationTypeType = null;
                if ((node_applicationApplicationKey != null && node_applicationApplicationKey.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode node_applicationTypeTypeKey = (node_applicationApplicationKey != null && node_applicationApplicationKey.hasNonNull("type")) ? node_applicationApplicationKey.get("type") : parsingHelper.getHeader("type");
                    // Same upper-case-then-valueOf rule as the tag type: a "type" value must name
                    // an ApplicationType constant after upper-casing, or the whole parse fails.
                    applicationTypeType = ApplicationType.valueOf(node_applicationTypeTypeKey.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Name and type are null when absent. The version is null only if its fallback
                // path produced null.
                applicationApplication = new Application(applicationNameName, versionVersion, applicationTypeType);
            } else {
                // With no "application" anywhere, a registered Application under that key is used,
                // else a macro over the source node.
                applicationApplication = parsingHelper.hasType(Application.class, "application") ? parsingHelper.getType(Application.class, "application") : parsingHelper.expandMacro(Application.class, node_applicationSourceKey);
            }
            // Both parts go into the source even when null. Only the combined value is
            // null-checked before it reaches the builder.
            applicationSourceValue = new ApplicationSource(userIdValue, applicationApplication);
        } else {
            // Reached when neither the node nor the headers have "source". Here the macro is
            // expanded against the top-level node, which may itself be null.
            applicationSourceValue = parsingHelper.hasType(ApplicationSource.class, "source") ? parsingHelper.getType(ApplicationSource.class, "source") : parsingHelper.expandMacro(ApplicationSource.class, node);
        }
        // A null result leaves the builder's source unset instead of setting it to null.
        if (applicationSourceValue != null) { builder.source(applicationSourceValue); }
        TimeContext timeContextValue = null;
        if ((node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            // Same precedence as for source: the node's own "timeContext" first, then a header of
            // that name.
            JsonNode node_timeContextKey = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : parsingHelper.getHeader("timeContext");
            Timestamp timeTimestamp = null;
            if ((node_timeContextKey != null && node_timeContextKey.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode node_timeTimestampTimestampKey = (node_timeContextKey != null && node_timeContextKey.hasNonNull("timestamp")) ? node_timeContextKey.get("timestamp") : parsingHelper.getHeader("timestamp");
                // Read with asLong, so a millisecond-scale or other value beyond int range is kept
                // whole. Text that does not parse gives 0.
                timeTimestamp = new Timestamp(node_timeTimestampTimestampKey.asLong());
            }
            TimeZone timeTimeZone = null;
            if ((node_timeContextKey != null && node_timeContextKey.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode node_timeTimeZoneTzKey = (node_timeContextKey != null && node_timeContextKey.hasNonNull("tz")) ? node_timeContextKey.get("tz") : parsingHelper.getHeader("tz");
                timeTimeZone = new TimeZone(node_timeTimeZoneTzKey.asText());
            }
            // As with other nested objects, "timeContext": {} gives a TimeContext with a null
            // timestamp and a null zone.
            timeContextValue = new TimeContext(timeTimestamp, timeTimeZone);
        } else {
            // Without a timeContext in the node or headers, a registered TimeContext is used, else
            // a macro over the top-level node.
            timeContextValue = parsingHelper.hasType(TimeContext.class, "timeContext") ? parsingHelper.getType(TimeContext.class, "timeContext") : parsingHelper.expandMacro(TimeContext.class, node);
        }
        if (timeContextValue != null) { builder.timeContext(timeContextValue); }
        EventTagType eventTagTypeValue = null;
        if ((node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode node_eventTagTypeKey = (node != null && node.hasNonNull("tags")) ? node.get("tags") : parsingHelper.getHeader("tags");
            // The tags version is resolved exactly like the application version, but starting from
            // the tags node.
            Version tagsVersion = null;
            // Because header names are flat, a "version" header (or "majorVersion" and the rest)
            // fills this version as well as the application's whenever the respective node lacks
            // the key.
            if ((node_eventTagTypeKey != null && node_eventTagTypeKey.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode node_tagsVersionVersionKey = (node_eventTagTypeKey != null && node_eventTagTypeKey.hasNonNull("version")) ? node_eventTagTypeKey.get("version") : parsingHelper.getHeader("version");
                int versionMajorVersion = 0;
                if ((node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode node_versionMajorVersionMajorVersionKey = (node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("majorVersion")) ? node_tagsVersionVersionKey.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    versionMajorVersion = node_versionMajorVersionMajorVersionKey.asInt();
                }
                int versionMinorVersion = 0;
                if ((node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode node_versionMinorVersionMinorVersionKey = (node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("minorVersion")) ? node_tagsVersionVersionKey.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    versionMinorVersion = node_versionMinorVersionMinorVersionKey.asInt();
                }
                int versionRevision = 0;
                if ((node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode node_versionRevisionRevisionKey = (node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("revision")) ? node_tagsVersionVersionKey.get("revision") : parsingHelper.getHeader("revision");
                    versionRevision = node_versionRevisionRevisionKey.asInt();
                }
                int versionBuild = 0;
                if ((node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode node_versionBuildBuildKey = (node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("build")) ? node_tagsVersionVersionKey.get("build") : parsingHelper.getHeader("build");
                    versionBuild = node_versionBuildBuildKey.asInt();
                }
                VersionTag versionVersionTag = null;
                if ((node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode node_versionVersionTagVersionTagKey = (node_tagsVersionVersionKey != null && node_tagsVersionVersionKey.hasNonNull("versionTag")) ? node_tagsVersionVersionKey.get("versionTag") : parsingHelper.getHeader("versionTag");
                    VersionMeta versionTagVersionMeta = null;
                    if ((node_versionVersionTagVersionTagKey != null && node_versionVersionTagVersionTagKey.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode node_versionTagVersionMetaMetaKey = (node_versionVersionTagVersionTagKey != null && node_versionVersionTagVersionTagKey.hasNonNull("tagType")) ? node_versionVersionTagVersionTagKey.get("tagType") : parsingHelper.getHeader("tagType");
                        versionTagVersionMeta = VersionMeta.valueOf(node_versionTagVersionMetaMetaKey.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int versionTagIndex = 0;
                    if ((node_versionVersionTagVersionTagKey != null && node_versionVersionTagVersionTagKey.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode node_versionTagIndexIndexKey = (node_versionVersionTagVersionTagKey != null && node_versionVersionTagVersionTagKey.hasNonNull("tagIndex")) ? node_versionVersionTagVersionTagKey.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        versionTagIndex = node_versionTagIndexIndexKey.asInt();
                    }
                    versionVersionTag = new VersionTag(versionTagVersionMeta, versionTagIndex);
                } else {
                    versionVersionTag = parsingHelper.hasType(VersionTag.class, "versionTag") ? parsingHelper.getType(VersionTag.class, "versionTag") : parsingHelper.expandMacro(VersionTag.class, node_tagsVersionVersionKey);
                }
                tagsVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
            } else {
                // Fallback when tags has no version: a Version registered under "version", else a
                // macro over the tags node.
                tagsVersion = parsingHelper.hasType(Version.class, "version") ? parsingHelper.getType(Version.class, "version") : parsingHelper.expandMacro(Version.class, node_eventTagTypeKey);
            }
            boolean eventTagTypeDeprecated = false;
            if ((node_eventTagTypeKey != null && node_eventTagTypeKey.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode node_eventTagTypeDeprecatedDeprecatedKey = (node_eventTagTypeKey != null && node_eventTagTypeKey.hasNonNull("deprecated")) ? node_eventTagTypeKey.get("deprecated") : parsingHelper.getHeader("deprecated");
                // asBoolean returns true for a JSON true, the text "true" or a non-zero integer.
                // Anything else, and an absent key, leaves false.
                eventTagTypeDeprecated = node_eventTagTypeDeprecatedDeprecatedKey.asBoolean();
            }
            EventPriority eventTagTypePriority = null;
            if ((node_eventTagTypeKey != null && node_eventTagTypeKey.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode node_eventTagTypePriorityPriorityKey = (node_eventTagTypeKey != null && node_eventTagTypeKey.hasNonNull("priority")) ? node_eventTagTypeKey.get("priority") : parsingHelper.getHeader("priority");
                // Priority is wrapped in an EventPriority only when present. An absent priority
                // stays null, unlike the int parts, which default to 0.
                eventTagTypePriority = new EventPriority(node_eventTagTypePriorityPriorityKey.asInt());
            }
            // Built whenever "tags" is found, so "tags": {} gives a null version only through the
            // fallback, plus false and a null priority.
            eventTagTypeValue = new EventTagType(tagsVersion, eventTagTypeDeprecated, eventTagTypePriority);
        } else {
            // Without tags in the node or headers, an EventTagType registered under "tags" is
            // used, else a macro over the top-level node.
            eventTagTypeValue = parsingHelper.hasType(EventTagType.class, "tags") ? parsingHelper.getType(EventTagType.class, "tags") : parsingHelper.expandMacro(EventTagType.class, node);
        }
        if (eventTagTypeValue != null) { builder.tags(eventTagTypeValue); }
        long sequenceNumberValue = 0L;
        if ((node != null && node.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode node_sequenceNumberSequenceNumberKey = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");
            sequenceNumberValue = node_sequenceNumberSequenceNumberKey.asLong();
        }
        // A value of 0 counts as unset. An absent key, an explicit 0 and unparsable text all leave
        // the builder's sequence number untouched, while any other value, such as 15, is passed
        // on.
        if (sequenceNumberValue != 0L) { builder.sequenceNumber(sequenceNumberValue); }
        String idValue = null;
        if ((node != null && node.hasNonNull("id")) || parsingHelper.hasHeader("id")) {
            JsonNode node_idIdKey = (node != null && node.hasNonNull("id")) ? node.get("id") : parsingHelper.getHeader("id");
            // Any value node is taken as text, so "id": 42 becomes the string "42".
            idValue = node_idIdKey.asText();
        }
        // Only a resolved id reaches the builder; with no "id" key or header, the builder keeps
        // its own default.
        if (idValue != null) { builder.id(idValue); }
        NotificationStatus notificationStatusValue = null;
        if ((node != null && node.hasNonNull("notificationStatus")) || parsingHelper.hasHeader("notificationStatus")) {
            JsonNode node_notificationStatusKey = (node != null && node.hasNonNull("notificationStatus")) ? node.get("notificationStatus") : parsingHelper.getHeader("notificationStatus");
            // Same enum rule as above. For example, "notificationStatus": "abc" is looked up as
            // the constant ABC, and the parse throws if no such constant exists.
            notificationStatusValue = NotificationStatus.valueOf(node_notificationStatusKey.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // The status is set only when found in the node or a header. This field has no
        // registered-type or macro fallback.
        if (notificationStatusValue != null) { builder.notificationStatus(notificationStatusValue); }
        // build() is called with whatever was resolved; which fields must be present is decided by
        // the builder.
        return builder.build();
    }
}
