/*
 * Converts one Jackson JSON tree into a search event by filling a SearchEvent builder with four
 * top-level fields: source, timeContext, tags and sequenceNumber. Each composite field is rebuilt
 * by descending into its nested objects, while ParsingHelper supplies header values looked up by
 * bare field name, objects registered by type and name, and macro-expanded values. Header lookups
 * ignore nesting depth, so one "version" header serves both the application version and the tags
 * version, and one "majorVersion" header fills both. Fields that end up null, and a sequence
 * number of zero, are left off the builder, which then produces the returned BaseEvent. The class
 * keeps no fields; all state lives in the builder and in the helper passed in.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchEvent$Builder;
import ru.yandex.se.log.SearchSource;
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
 * Holds a single static entry point and no fields, so callers need no instance, and anything
 * shared between calls sits in the ParsingHelper they pass.
 */
public class SearchEventJsonDeser2 {
    // Each field is taken from the node, else from a header of the same name,
    // else from a registered value of its type, else by macro expansion.
    public static BaseEvent parseSearchEvent(JsonNode _node, ParsingHelper helper) {
        // A fresh builder is made per call; only fields that resolve to non-null, or to a non-zero
        // sequence number, are set on it before build().
        SearchEvent$Builder builder = new SearchEvent$Builder();
        SearchSource fieldSource;
        // Since && binds tighter than ||, this reads as (node present and has a non-null "source")
        // or a "source" header exists; a JSON null source counts as absent, so the header or
        // fallback is used instead.
        if (_node != null && _node.hasNonNull("source") || helper.hasHeader("source")) {
            // The node's own value wins over the header; when _node is null but a "source" header
            // exists, parsing still proceeds with f set to the header node.
            JsonNode f = _node != null && _node.hasNonNull("source") ? _node.get("source") : helper.getHeader("source");
            UserId fieldSender;
            // Headers are found by bare name, so a "sender" header applies here even though sender
            // sits one level down inside source.
            if (f != null && f.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode f_sender = f != null && f.hasNonNull("sender") ? f.get("sender") : helper.getHeader("sender");
                // Leaf ids start as null and stay null when neither the sender node nor a header
                // has them; unlike composite fields, no registered-type or macro fallback is tried
                // for them.
                UniversalUserId fieldUuid = null;
                if (f_sender != null && f_sender.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode f_sender_uuid = f_sender != null && f_sender.hasNonNull("uuid") ? f_sender.get("uuid") : helper.getHeader("uuid");
                    // asText turns the chosen node into a string, so a numeric uuid such as 42
                    // becomes "42".
                    fieldUuid = new UniversalUserId(f_sender_uuid.asText());
                }
                YandexUserId fieldYuid = null;
                if (f_sender != null && f_sender.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode f_sender_yuid = f_sender != null && f_sender.hasNonNull("yuid") ? f_sender.get("yuid") : helper.getHeader("yuid");
                    fieldYuid = new YandexUserId(f_sender_yuid.asText());
                }
                PlatformId fieldPid = null;
                if (f_sender != null && f_sender.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode f_sender_pid = f_sender != null && f_sender.hasNonNull("pid") ? f_sender.get("pid") : helper.getHeader("pid");
                    fieldPid = new PlatformId(f_sender_pid.asText());
                }
                DeviceId fieldDid = null;
                if (f_sender != null && f_sender.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode f_sender_did = f_sender != null && f_sender.hasNonNull("did") ? f_sender.get("did") : helper.getHeader("did");
                    fieldDid = new DeviceId(f_sender_did.asText());
                }
                FlashId fieldFuid = null;
                if (f_sender != null && f_sender.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode f_sender_fuid = f_sender != null && f_sender.hasNonNull("fuid") ? f_sender.get("fuid") : helper.getHeader("fuid");
                    fieldFuid = new FlashId(f_sender_fuid.asText());
                }
                PlatformId2 fieldPid2 = null;
                if (f_sender != null && f_sender.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode f_sender_pid2 = f_sender != null && f_sender.hasNonNull("pid2") ? f_sender.get("pid2") : helper.getHeader("pid2");
                    fieldPid2 = new PlatformId2(f_sender_pid2.asText());
                }
                // All six ids go into the UserId by position, nulls included; a sender object
                // holding only "yuid" yields a UserId whose other five parts are null.
                fieldSender = new UserId(fieldUuid, fieldYuid, fieldPid, fieldDid, fieldFuid, fieldPid2);
            } else {
                // With no sender in the source node or headers, a UserId registered under "sender"
                // is used; otherwise the helper expands a macro against the source node f.
                fieldSender = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, f);
            }
            Application fieldApplication;
            if (f != null && f.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode f_application = f != null && f.hasNonNull("application") ? f.get("application") : helper.getHeader("application");
                // The name is plain text and falls back to null, not to a registered value or
                // macro, when neither the application node nor a "name" header has it.
                String fieldName = f_application != null && f_application.hasNonNull("name") || helper.hasHeader("name") ? (f_application != null && f_application.hasNonNull("name") ? f_application.get("name") : helper.getHeader("name")).asText() : null;
                Version fieldVersion;
                if (f_application != null && f_application.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode f_application_version = f_application != null && f_application.hasNonNull("version") ? f_application.get("version") : helper.getHeader("version");
                    // Numeric parts default to 0 when absent; asInt coerces the chosen node, so a
                    // text value "7" reads as 7 and text that is not a number reads as 0.
                    int fieldMajorVersion = 0;
                    if (f_application_version != null && f_application_version.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        fieldMajorVersion = (f_application_version != null && f_application_version.hasNonNull("majorVersion") ? f_application_version.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                    }
                    int fieldMinorVersion = 0;
                    if (f_application_version != null && f_application_version.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        fieldMinorVersion = (f_application_version != null && f_application_version.hasNonNull("minorVersion") ? f_application_version.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                    }
                    int fieldRevision = 0;
                    if (f_application_version != null && f_application_version.hasNonNull("revision") || helper.hasHeader("revision")) {
                        fieldRevision = (f_application_version != null && f_application_version.hasNonNull("revision") ? f_application_version.get("revision") : helper.getHeader("revision")).asInt();
                    }
                    int fieldBuild = 0;
                    if (f_application_version != null && f_application_version.hasNonNull("build") || helper.hasHeader("build")) {
                        fieldBuild = (f_application_version != null && f_application_version.hasNonNull("build") ? f_application_version.get("build") : helper.getHeader("build")).asInt();
                    }
                    VersionTag fieldVersionTag;
                    if (f_application_version != null && f_application_version.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode f_application_version_versionTag = f_application_version != null && f_application_version.hasNonNull("versionTag") ? f_application_version.get("versionTag") : helper.getHeader("versionTag");
                        // tagType text is upper-cased with Locale.ROOT so the enum lookup does not
                        // depend on the default locale, so "rc" is looked up as "RC"; a name with
                        // no matching constant makes valueOf throw IllegalArgumentException, which
                        // ends the whole parse.
                        VersionMeta fieldTagType = f_application_version_versionTag != null && f_application_version_versionTag.hasNonNull("tagType") || helper.hasHeader("tagType") ? VersionMeta.valueOf((f_application_version_versionTag != null && f_application_version_versionTag.hasNonNull("tagType") ? f_application_version_versionTag.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                        int fieldTagIndex = 0;
                        if (f_application_version_versionTag != null && f_application_version_versionTag.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            fieldTagIndex = (f_application_version_versionTag != null && f_application_version_versionTag.hasNonNull("tagIndex") ? f_application_version_versionTag.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
                        }
                        // tagIndex defaults to 0, and a missing tagType still gives a VersionTag,
                        // just with a null type.
                        fieldVersionTag = new VersionTag(fieldTagType, fieldTagIndex);
                    } else {
                        // Without a versionTag object or header, a registered VersionTag is used,
                        // else a macro expanded against the version node.
                        fieldVersionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, f_application_version);
                    }
                    // Worked case: version {"majorVersion":3,"minorVersion":1} with no revision,
                    // build or matching headers becomes Version(3, 1, 0, 0, tag).
                    fieldVersion = new Version(fieldMajorVersion, fieldMinorVersion, fieldRevision, fieldBuild, fieldVersionTag);
                } else {
                    // A missing version falls back to a Version registered under "version", then
                    // to a macro on the application node; the tags branch below consults the same
                    // key.
                    fieldVersion = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, f_application);
                }
                // Uses the same upper-casing enum lookup as tagType, giving null when no type is
                // found in the node or headers.
                ApplicationType fieldType = f_application != null && f_application.hasNonNull("type") || helper.hasHeader("type") ? ApplicationType.valueOf((f_application != null && f_application.hasNonNull("type") ? f_application.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                fieldApplication = new Application(fieldName, fieldVersion, fieldType);
            } else {
                // Macro expansion here receives the source node, one level above the missing
                // application.
                fieldApplication = helper.hasType(Application.class, "application") ? helper.getType(Application.class, "application") : helper.expandMacro(Application.class, f);
            }
            fieldSource = new SearchSource(fieldSender, fieldApplication);
        } else {
            // At top level the macro receives the whole event node, which may be null when the
            // caller supplied only headers.
            fieldSource = helper.hasType(SearchSource.class, "source") ? helper.getType(SearchSource.class, "source") : helper.expandMacro(SearchSource.class, _node);
        }
        // A null source is not passed to the builder, so the builder is left untouched for this
        // field.
        if (fieldSource != null) {
            builder.source(fieldSource);
        }
        TimeContext fieldTimeContext;
        // Entered with a timeContext node or header; a JSON null timeContext goes to the fallback
        // branch.
        if (_node != null && _node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode f = _node != null && _node.hasNonNull("timeContext") ? _node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp fieldTimestamp;
            if (f != null && f.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode f_timestamp = f != null && f.hasNonNull("timestamp") ? f.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads the full 64-bit range, so a value above 2147483647 is kept whole
                // rather than cut down as asInt would.
                fieldTimestamp = new Timestamp(f_timestamp.asLong());
            } else {
                // Unlike the other composites, a missing timestamp is simply null: no registered
                // Timestamp or macro is consulted.
                fieldTimestamp = null;
            }
            TimeZone fieldTz = null;
            if (f != null && f.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode f_tz = f != null && f.hasNonNull("tz") ? f.get("tz") : helper.getHeader("tz");
                fieldTz = new TimeZone(f_tz.asText());
            }
            // Both parts may be null, yet a TimeContext is still built whenever a timeContext node
            // or header exists.
            fieldTimeContext = new TimeContext(fieldTimestamp, fieldTz);
        } else {
            fieldTimeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, _node);
        }
        if (fieldTimeContext != null) {
            builder.timeContext(fieldTimeContext);
        }
        EventTagType fieldTags;
        // Tags resolve the same way, and their nested version repeats the application-version
        // logic with the same header names, so one "build" header fills the build of both
        // versions.
        if (_node != null && _node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode f = _node != null && _node.hasNonNull("tags") ? _node.get("tags") : helper.getHeader("tags");
            Version fieldVersion;
            if (f != null && f.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode f_version = f != null && f.hasNonNull("version") ? f.get("version") : helper.getHeader("version");
                int fieldMajorVersion = 0;
                if (f_version != null && f_version.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    fieldMajorVersion = (f_version != null && f_version.hasNonNull("majorVersion") ? f_version.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                }
                int fieldMinorVersion = 0;
                if (f_version != null && f_version.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    fieldMinorVersion = (f_version != null && f_version.hasNonNull("minorVersion") ? f_version.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                }
                int fieldRevision = 0;
                if (f_version != null && f_version.hasNonNull("revision") || helper.hasHeader("revision")) {
                    fieldRevision = (f_version != null && f_version.hasNonNull("revision") ? f_version.get("revision") : helper.getHeader("revision")).asInt();
                }
                int fieldBuild = 0;
                if (f_version != null && f_version.hasNonNull("build") || helper.hasHeader("build")) {
                    fieldBuild = (f_version != null && f_version.hasNonNull("build") ? f_version.get("build") : helper.getHeader("build")).asInt();
                }
                VersionTag fieldVersionTag;
                if (f_version != null && f_version.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode f_version_versionTag = f_version != null && f_version.hasNonNull("versionTag") ? f_version.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta fieldTagType = f_version_versionTag != null && f_version_versionTag.hasNonNull("tagType") || helper.hasHeader("tagType") ? VersionMeta.valueOf((f_version_versionTag != null && f_version_versionTag.hasNonNull("tagType") ? f_version_versionTag.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                    int fieldTagIndex = 0;
                    if (f_version_versionTag != null && f_version_versionTag.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        fieldTagIndex = (f_version_versionTag != null && f_version_versionTag.hasNonNull("tagIndex") ? f_version_versionTag.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
                    }
                    fieldVersionTag = new VersionTag(fieldTagType, fieldTagIndex);
                } else {
                    fieldVersionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, f_version);
                }
                fieldVersion = new Version(fieldMajorVersion, fieldMinorVersion, fieldRevision, fieldBuild, fieldVersionTag);
            } else {
                // A missing tag version falls back to the Version registered under "version", the
                // same key the application branch uses, so both can receive the same object; the
                // macro here gets the tags node.
                fieldVersion = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, f);
            }
            // deprecated defaults to false; asBoolean treats the text "true" as true and a
            // non-zero number as true.
            boolean fieldDeprecated = false;
            if (f != null && f.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                fieldDeprecated = (f != null && f.hasNonNull("deprecated") ? f.get("deprecated") : helper.getHeader("deprecated")).asBoolean();
            }
            EventPriority fieldPriority = null;
            if (f != null && f.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode f_priority = f != null && f.hasNonNull("priority") ? f.get("priority") : helper.getHeader("priority");
                // Priority is read as an int and wrapped; when absent it stays null rather than
                // taking a default number.
                fieldPriority = new EventPriority(f_priority.asInt());
            }
            fieldTags = new EventTagType(fieldVersion, fieldDeprecated, fieldPriority);
        } else {
            fieldTags = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, _node);
        }
        if (fieldTags != null) {
            builder.tags(fieldTags);
        }
        // asLong accepts numbers and numeric text; a non-numeric string reads as 0.
        long fieldSequenceNumber = 0;
        if (_node != null && _node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            fieldSequenceNumber = (_node != null && _node.hasNonNull("sequenceNumber") ? _node.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong();
        }
        // Zero doubles as the absent marker: a missing value and an explicit 0 both leave the
        // builder's sequence number unset.
        if (fieldSequenceNumber != 0) {
            builder.sequenceNumber(fieldSequenceNumber);
        }
        // The built event is returned as BaseEvent; nothing is cached, so each call parses its
        // input afresh.
        return builder.build();
    }
}
