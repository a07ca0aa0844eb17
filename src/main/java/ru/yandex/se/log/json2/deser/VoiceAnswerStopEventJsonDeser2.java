/*
 * Builds a voice answer stop event from a JSON tree, filling a VoiceAnswerStopEvent builder one
 * field at a time and returning the result as a BaseEvent. For each field, a non-null child of the
 * enclosing JSON node is used first. Failing that, a helper header under the same bare key is
 * used. Nested objects are assembled bottom-up from their leaves. When an object is absent both
 * ways, the helper supplies a registered instance of that type or expands one from the enclosing
 * node. Only non-null values reach the builder, and the sequence number only when it is non-zero.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.VoiceAnswerStopEvent$Builder;
import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds one static method and keeps no state; everything it reads comes from the JSON tree and the
 * helper, and everything it writes goes into a builder local to the call.
 */
public class VoiceAnswerStopEventJsonDeser2 {


    /**
     * root may be null, and then every JSON test fails and each field comes only from helper
     * headers or helper type fallbacks. helper must not be null, because hasHeader is called on it
     * whatever root holds. An enum field whose text matches no constant makes valueOf throw
     * IllegalArgumentException, and that exception leaves this method.
     */
    public static BaseEvent parseVoiceAnswerStopEvent(JsonNode root, ParsingHelper helper){
        BaseEvent answer;
        VoiceAnswerStopEvent$Builder eventBuilder = new VoiceAnswerStopEvent$Builder();
        UiSource source;
        // Presence test used for every field below: a non-null JSON child counts, otherwise a
        // header with the same key counts. An explicit JSON null is treated as missing, so
        // "source": null falls through to the header or to the type fallback.
        if ((null != root && root.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode source_json;
            // Repeating the JSON test here gives the JSON child priority over a header when both
            // exist.
            if (null != root && root.hasNonNull("source"))
                source_json = root.get("source");
            else
                source_json = helper.getHeader("source");
            UserId sender;
            // Header keys are bare leaf names, not paths, so a "sender" header fills in whenever
            // the source object lacks a sender, whether that object came from root or from a
            // header.
            if ((null != source_json && source_json.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode sender_json;
                if (null != source_json && source_json.hasNonNull("sender"))
                    sender_json = source_json.get("sender");
                else
                    sender_json = helper.getHeader("sender");
                // Each identifier stays null when it is missing both ways, so UserId can receive
                // any mix of nulls; a sender holding only uuid gives UserId(uuid, null, null,
                // null, null, null).
                UniversalUserId uuid = null;
                if ((null != sender_json && sender_json.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode uuid_json;
                    if (null != sender_json && sender_json.hasNonNull("uuid"))
                        uuid_json = sender_json.get("uuid");
                    else
                        uuid_json = helper.getHeader("uuid");
                    // asText renders a scalar as its string form, so a numeric value 42 becomes
                    // "42" rather than failing.
                    uuid = new UniversalUserId(uuid_json.asText());
                }
                YandexUserId yuid = null;
                if ((null != sender_json && sender_json.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode yuid_json;
                    if (null != sender_json && sender_json.hasNonNull("yuid"))
                        yuid_json = sender_json.get("yuid");
                    else
                        yuid_json = helper.getHeader("yuid");
                    yuid = new YandexUserId(yuid_json.asText());
                }
                PlatformId pid = null;
                if ((null != sender_json && sender_json.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode pid_json;
                    if (null != sender_json && sender_json.hasNonNull("pid"))
                        pid_json = sender_json.get("pid");
                    else
                        pid_json = helper.getHeader("pid");
                    pid = new PlatformId(pid_json.asText());
                }
                DeviceId did = null;
                if ((null != sender_json && sender_json.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode did_json;
                    if (null != sender_json && sender_json.hasNonNull("did"))
                        did_json = sender_json.get("did");
                    else
                        did_json = helper.getHeader("did");
                    did = new DeviceId(did_json.asText());
                }
                FlashId fuid = null;
                if ((null != sender_json && sender_json.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode fuid_json;
                    if (null != sender_json && sender_json.hasNonNull("fuid"))
                        fuid_json = sender_json.get("fuid");
                    else
                        fuid_json = helper.getHeader("fuid");
                    fuid = new FlashId(fuid_json.asText());
                }
                PlatformId2 pid2 = null;
                if ((null != sender_json && sender_json.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode pid2_json;
                    if (null != sender_json && sender_json.hasNonNull("pid2"))
                        pid2_json = sender_json.get("pid2");
                    else
                        pid2_json = helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2_json.asText());
                }
                // A UserId is built whenever a sender node was found, even if all six parts stayed
                // null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Fallback when no sender node exists: a UserId registered with the helper under
                // "sender" wins, otherwise one is expanded from source_json, the enclosing node
                // rather than the missing child.
                if (helper.hasType(UserId.class, "sender"))
                    sender = helper.getType(UserId.class, "sender");
                else
                    sender = helper.expandMacro(UserId.class, source_json);
            }
            Application application;
            // Application follows the same two-step lookup inside source_json; with no application
            // node it drops to the helper type fallback below.
            if ((null != source_json && source_json.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode application_json;
                if (null != source_json && source_json.hasNonNull("application"))
                    application_json = source_json.get("application");
                else
                    application_json = helper.getHeader("application");
                String app_name = null;
                // Because of bare header keys, a "name" header supplies the application name
                // whenever the application JSON lacks one.
                if ((null != application_json && application_json.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode name_json;
                    if (null != application_json && application_json.hasNonNull("name"))
                        name_json = application_json.get("name");
                    else
                        name_json = helper.getHeader("name");
                    app_name = name_json.asText();
                }
                Version version;
                if ((null != application_json && application_json.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode version_json;
                    if (null != application_json && application_json.hasNonNull("version"))
                        version_json = application_json.get("version");
                    else
                        version_json = helper.getHeader("version");
                    // Numeric parts default to 0 when missing, and asInt also gives 0 for text
                    // that is not a number. For example, {"majorVersion":3,"build":"7"} gives
                    // major 3, minor 0, revision 0 and build 7, since asInt parses numeric text.
                    int version_major_version = 0;
                    if ((null != version_json && version_json.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersion_json;
                        if (null != version_json && version_json.hasNonNull("majorVersion"))
                            majorVersion_json = version_json.get("majorVersion");
                        else
                            majorVersion_json = helper.getHeader("majorVersion");
                        version_major_version = majorVersion_json.asInt();
                    }
                    int version_minor_version = 0;
                    if ((null != version_json && version_json.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersion_json;
                        if (null != version_json && version_json.hasNonNull("minorVersion"))
                            minorVersion_json = version_json.get("minorVersion");
                        else
                            minorVersion_json = helper.getHeader("minorVersion");
                        version_minor_version = minorVersion_json.asInt();
                    }
                    int version_revision = 0;
                    if ((null != version_json && version_json.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revision_json;
                        if (null != version_json && version_json.hasNonNull("revision"))
                            revision_json = version_json.get("revision");
                        else
                            revision_json = helper.getHeader("revision");
                        version_revision = revision_json.asInt();
                    }
                    int version_build = 0;
                    if ((null != version_json && version_json.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode build_json;
                        if (null != version_json && version_json.hasNonNull("build"))
                            build_json = version_json.get("build");
                        else
                            build_json = helper.getHeader("build");
                        version_build = build_json.asInt();
                    }
                    VersionTag version_version_tag;
                    // The version tag sits one level deeper and uses the same JSON-then-header
                    // test, with the bare keys tagType and tagIndex.
                    if ((null != version_json && version_json.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTag_json;
                        if (null != version_json && version_json.hasNonNull("versionTag"))
                            versionTag_json = version_json.get("versionTag");
                        else
                            versionTag_json = helper.getHeader("versionTag");
                        VersionMeta versionTag_tag_type = null;
                        if ((null != versionTag_json && versionTag_json.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagType_json;
                            if (null != versionTag_json && versionTag_json.hasNonNull("tagType"))
                                tagType_json = versionTag_json.get("tagType");
                            else
                                tagType_json = helper.getHeader("tagType");
                            // Upper-casing with Locale.ROOT makes the enum match case-insensitive
                            // and independent of the default locale, so a locale such as Turkish
                            // cannot change how "i" is upper-cased. Text that names no constant
                            // makes valueOf throw.
                            versionTag_tag_type = VersionMeta.valueOf(tagType_json.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int versionTag_tag_index = 0;
                        if ((null != versionTag_json && versionTag_json.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndex_json;
                            if (null != versionTag_json && versionTag_json.hasNonNull("tagIndex"))
                                tagIndex_json = versionTag_json.get("tagIndex");
                            else
                                tagIndex_json = helper.getHeader("tagIndex");
                            versionTag_tag_index = tagIndex_json.asInt();
                        }
                        // tagType may still be null while tagIndex defaults to 0, so a versionTag
                        // object with neither key yields VersionTag(null, 0).
                        version_version_tag = new VersionTag(versionTag_tag_type, versionTag_tag_index);
                    } else {
                        // With no versionTag node, a registered VersionTag is preferred; otherwise
                        // one is expanded from version_json, the enclosing version node.
                        if (helper.hasType(VersionTag.class, "versionTag"))
                            version_version_tag = helper.getType(VersionTag.class, "versionTag");
                        else
                            version_version_tag = helper.expandMacro(VersionTag.class, version_json);
                    }
                    // A Version is constructed whenever a version node was found, even if every
                    // part defaulted; an empty object gives Version(0, 0, 0, 0, tag).
                    version = new Version(version_major_version, version_minor_version, version_revision, version_build, version_version_tag);
                } else {
                    // Without a version node, the Application takes a registered Version or one
                    // expanded from application_json.
                    if (helper.hasType(Version.class, "version"))
                        version = helper.getType(Version.class, "version");
                    else
                        version = helper.expandMacro(Version.class, application_json);
                }
                ApplicationType type = null;
                if ((null != application_json && application_json.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode type_json;
                    if (null != application_json && application_json.hasNonNull("type"))
                        type_json = application_json.get("type");
                    else
                        type_json = helper.getHeader("type");
                    // Uses the same case-folding enum lookup as tagType; a missing type stays null
                    // inside the Application.
                    type = ApplicationType.valueOf(type_json.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(app_name, version, type);
            } else {
                if (helper.hasType(Application.class, "application"))
                    application = helper.getType(Application.class, "application");
                else
                    application = helper.expandMacro(Application.class, source_json);
            }
            // A UiSource built here is never null. Only the helper fallbacks in the else branch
            // can yield null, and the check after this block guards against that.
            source = new UiSource(sender, application);
        } else {
            // With no source anywhere, expandMacro receives root itself, which may be null.
            if (helper.hasType(UiSource.class, "source"))
                source = helper.getType(UiSource.class, "source");
            else
                source = helper.expandMacro(UiSource.class, root);
        }
        // Skipping null leaves whatever the builder already holds for source instead of passing it
        // a null.
        if (null != source)
            eventBuilder.source(source);

        TimeContext timeContext;
        // timeContext is resolved from root or a header exactly as source is, with its own type
        // fallback.
        if ((null != root && root.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContext_json;
            if (null != root && root.hasNonNull("timeContext"))
                timeContext_json = root.get("timeContext");
            else
                timeContext_json = helper.getHeader("timeContext");
            // timestamp and tz are each optional, and TimeContext receives null for any that is
            // missing.
            Timestamp timestamp = null;
            if ((null != timeContext_json && timeContext_json.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestamp_json;
                if (null != timeContext_json && timeContext_json.hasNonNull("timestamp"))
                    timestamp_json = timeContext_json.get("timestamp");
                else
                    timestamp_json = helper.getHeader("timestamp");
                // asLong takes the number as given with no unit conversion, and truncates a
                // fractional value, so 1500.9 becomes 1500.
                timestamp = new Timestamp(timestamp_json.asLong());
            }
            TimeZone tz = null;
            if ((null != timeContext_json && timeContext_json.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tz_json;
                if (null != timeContext_json && timeContext_json.hasNonNull("tz"))
                    tz_json = timeContext_json.get("tz");
                else
                    tz_json = helper.getHeader("tz");
                tz = new TimeZone(tz_json.asText());
            }
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext"))
                timeContext = helper.getType(TimeContext.class, "timeContext");
            else
                timeContext = helper.expandMacro(TimeContext.class, root);
        }
        if (null != timeContext)
            eventBuilder.timeContext(timeContext);

        EventTagType tags;
        // The tags block repeats the version parsing used for the application, with its own
        // locals. Because header keys are bare, a "version" or "majorVersion" header feeds both
        // the application version and the tags version whenever the matching JSON node lacks them.
        if ((null != root && root.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tags_json;
            if (null != root && root.hasNonNull("tags"))
                tags_json = root.get("tags");
            else
                tags_json = helper.getHeader("tags");
            Version tags_version;
            if ((null != tags_json && tags_json.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode version_json;
                if (null != tags_json && tags_json.hasNonNull("version"))
                    version_json = tags_json.get("version");
                else
                    version_json = helper.getHeader("version");
                int version_major_version = 0;
                if ((null != version_json && version_json.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersion_json;
                    if (null != version_json && version_json.hasNonNull("majorVersion"))
                        majorVersion_json = version_json.get("majorVersion");
                    else
                        majorVersion_json = helper.getHeader("majorVersion");
                    version_major_version = majorVersion_json.asInt();
                }
                int version_minor_version = 0;
                if ((null != version_json && version_json.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersion_json;
                    if (null != version_json && version_json.hasNonNull("minorVersion"))
                        minorVersion_json = version_json.get("minorVersion");
                    else
                        minorVersion_json = helper.getHeader("minorVersion");
                    version_minor_version = minorVersion_json.asInt();
                }
                int version_revision = 0;
                if ((null != version_json && version_json.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revision_json;
                    if (null != version_json && version_json.hasNonNull("revision"))
                        revision_json = version_json.get("revision");
                    else
                        revision_json = helper.getHeader("revision");
                    version_revision = revision_json.asInt();
                }
                int version_build = 0;
                if ((null != version_json && version_json.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode build_json;
                    if (null != version_json && version_json.hasNonNull("build"))
                        build_json = version_json.get("build");
                    else
                        build_json = helper.getHeader("build");
                    version_build = build_json.asInt();
                }
                VersionTag version_version_tag;
                if ((null != version_json && version_json.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTag_json;
                    if (null != version_json && version_json.hasNonNull("versionTag"))
                        versionTag_json = version_json.get("versionTag");
                    else
                        versionTag_json = helper.getHeader("versionTag");
                    VersionMeta versionTag_tag_type = null;
                    if ((null != versionTag_json && versionTag_json.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagType_json;
                        if (null != versionTag_json && versionTag_json.hasNonNull("tagType"))
                            tagType_json = versionTag_json.get("tagType");
                        else
                            tagType_json = helper.getHeader("tagType");
                        versionTag_tag_type = VersionMeta.valueOf(tagType_json.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int versionTag_tag_index = 0;
                    if ((null != versionTag_json && versionTag_json.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndex_json;
                        if (null != versionTag_json && versionTag_json.hasNonNull("tagIndex"))
                            tagIndex_json = versionTag_json.get("tagIndex");
                        else
                            tagIndex_json = helper.getHeader("tagIndex");
                        versionTag_tag_index = tagIndex_json.asInt();
                    }
                    version_version_tag = new VersionTag(versionTag_tag_type, versionTag_tag_index);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag"))
                        version_version_tag = helper.getType(VersionTag.class, "versionTag");
                    else
                        version_version_tag = helper.expandMacro(VersionTag.class, version_json);
                }
                tags_version = new Version(version_major_version, version_minor_version, version_revision, version_build, version_version_tag);
            } else {
                // This fallback expands the Version from tags_json, not from root or
                // application_json.
                if (helper.hasType(Version.class, "version"))
                    tags_version = helper.getType(Version.class, "version");
                else
                    tags_version = helper.expandMacro(Version.class, tags_json);
            }
            // deprecated defaults to false. asBoolean gives true for the text "true" or a non-zero
            // number, and false for most other values.
            boolean tags_deprecated = false;
            if ((null != tags_json && tags_json.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecated_json;
                if (null != tags_json && tags_json.hasNonNull("deprecated"))
                    deprecated_json = tags_json.get("deprecated");
                else
                    deprecated_json = helper.getHeader("deprecated");
                tags_deprecated = deprecated_json.asBoolean();
            }
            EventPriority tags_priority = null;
            if ((null != tags_json && tags_json.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priority_json;
                if (null != tags_json && tags_json.hasNonNull("priority"))
                    priority_json = tags_json.get("priority");
                else
                    priority_json = helper.getHeader("priority");
                // The int from asInt is wrapped, so non-numeric text gives EventPriority(0), while
                // a missing key leaves priority null.
                tags_priority = new EventPriority(priority_json.asInt());
            }
            // EventTagType is built whenever a tags node exists; tags_version may still be null if
            // the helper fallback returned null.
            tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
        } else {
            if(helper.hasType(EventTagType.class, "tags"))
                tags = helper.getType(EventTagType.class, "tags");
            else
                tags = helper.expandMacro(EventTagType.class, root);
        }
        if (null != tags)
            eventBuilder.tags(tags);

        // 0 serves both as the default and as the marker for an unset sequence number.
        long sequenceNumber = 0;
        if ((null != root && root.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumber_json;
            if (null != root && root.hasNonNull("sequenceNumber"))
                sequenceNumber_json = root.get("sequenceNumber");
            else
                sequenceNumber_json = helper.getHeader("sequenceNumber");
            // Numeric text such as "42" is parsed, and other text gives 0, which the check below
            // then treats as unset.
            sequenceNumber = sequenceNumber_json.asLong();
        }
        // Because 0 means unset, an explicit "sequenceNumber": 0 is not passed to the builder,
        // just like a missing field; 17 is passed, 0 is not.
        if (sequenceNumber != 0)
            eventBuilder.sequenceNumber(sequenceNumber);

        ScopeType scope = null;
        if ((null != root && root.hasNonNull("scope")) || helper.hasHeader("scope")) {
            JsonNode scope_json;
            if (null != root && root.hasNonNull("scope"))
                scope_json = root.get("scope");
            else
                scope_json = helper.getHeader("scope");
            // scope has no helper type or macro fallback. If it is missing from both the JSON and
            // the headers, it stays null and the builder is not called.
            scope = ScopeType.valueOf(scope_json.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (null != scope)
            eventBuilder.scope(scope);

        VoiceAnswerStopReason reason = null;
        if ((null != root && root.hasNonNull("reason")) || helper.hasHeader("reason")) {
            JsonNode reason_json;
            if (null != root && root.hasNonNull("reason"))
                reason_json = root.get("reason");
            else
                reason_json = helper.getHeader("reason");
            // reason follows the same pattern as scope: a case-folded enum lookup with no helper
            // fallback, set on the builder only when found.
            reason = VoiceAnswerStopReason.valueOf(reason_json.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (null != reason)
            eventBuilder.reason(reason);


        // Fields never set keep the builder's own defaults; whether build() accepts a missing
        // field depends on VoiceAnswerStopEvent$Builder.
        answer = eventBuilder.build();
        // The built event is returned through its BaseEvent supertype.
        return answer;
    }

}
