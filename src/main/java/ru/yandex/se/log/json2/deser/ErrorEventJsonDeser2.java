/*
 * Turns one JSON tree into an ErrorEvent: the source is fixed to a new ServerSource, then
 * timeContext, tags, requestId, userId and message are resolved in that order and each non-null
 * result is passed to a fresh builder before build(). Composite values are assembled from the
 * leaves up, such as a VersionTag inside a Version inside the tags. Every fallback goes through
 * the one ParsingHelper passed in: header nodes by bare leaf name, registered values by class and
 * key, and macro expansion given the enclosing node.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorEvent$Builder;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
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
 * Has no fields; each parse keeps its state in locals and in the ParsingHelper argument.
 */
public class ErrorEventJsonDeser2 {
    // Each field is taken from the node, else from a header of the same name,
    // else from a registered type or a macro expansion.
    public static BaseEvent parseErrorEvent(JsonNode jsonNode, ParsingHelper parsingHelper) {
        // A new builder per call, so values never leak between events.
        ErrorEvent$Builder builder = new ErrorEvent$Builder();
        // Errors always come from the server.
        builder.source(new ServerSource());
        TimeContext timeContext = null;
        // The event node wins over a header, and a field holding JSON null counts as absent;
        // jsonNode may be null, in which case only headers, types and macros supply values.
        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode nestedJsonNode_timeContext = jsonNode != null && jsonNode.hasNonNull("timeContext") ? jsonNode.get("timeContext") : parsingHelper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((nestedJsonNode_timeContext != null && nestedJsonNode_timeContext.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode nestedJsonNode_timestamp = nestedJsonNode_timeContext != null && nestedJsonNode_timeContext.hasNonNull("timestamp") ? nestedJsonNode_timeContext.get("timestamp") : parsingHelper.getHeader("timestamp");
                // asLong parses numeric text, so "1500" gives 1500; unparsable text gives 0.
                timestamp = new Timestamp(nestedJsonNode_timestamp.asLong());
            }
            TimeZone tz = null;
            if ((nestedJsonNode_timeContext != null && nestedJsonNode_timeContext.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode nestedJsonNode_tz = nestedJsonNode_timeContext != null && nestedJsonNode_timeContext.hasNonNull("tz") ? nestedJsonNode_timeContext.get("tz") : parsingHelper.getHeader("tz");
                tz = new TimeZone(nestedJsonNode_tz.asText());
            }
            // Always constructed in this branch, even when both parts are null.
            timeContext = new TimeContext(timestamp, tz);
        }
        else if(parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        }
        else {
            // The macro gets the whole event node, which may be null.
            timeContext = parsingHelper.expandMacro(TimeContext.class, jsonNode);
        }

        // Null only arises from the registered-type or macro branches.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            // When the header wins, its node becomes the parent, so version, deprecated and
            // priority are read from inside the header object.
            JsonNode nestedJsonNode_tags = jsonNode != null && jsonNode.hasNonNull("tags") ? jsonNode.get("tags") : parsingHelper.getHeader("tags");
            Version version = null;
            if ((nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode nestedJsonNode_version = nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("version") ? nestedJsonNode_tags.get("version") : parsingHelper.getHeader("version");
                int majorVersion = 0;
                // Version parts default to 0, and asInt returns 0 for non-numeric values, so
                // {"minorVersion":"x"} leaves minorVersion at 0.
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode nestedJsonNode_majorVersion = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("majorVersion") ? nestedJsonNode_version.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    majorVersion = nestedJsonNode_majorVersion.asInt();
                }
                int minorVersion = 0;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode nestedJsonNode_minorVersion = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("minorVersion") ? nestedJsonNode_version.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    minorVersion = nestedJsonNode_minorVersion.asInt();
                }
                int revision = 0;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode nestedJsonNode_revision = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("revision") ? nestedJsonNode_version.get("revision") : parsingHelper.getHeader("revision");
                    revision = nestedJsonNode_revision.asInt();
                }
                int build = 0;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode nestedJsonNode_build = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("build") ? nestedJsonNode_version.get("build") : parsingHelper.getHeader("build");
                    build = nestedJsonNode_build.asInt();
                }
                VersionTag versionTag = null;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode nestedJsonNode_versionTag = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("versionTag") ? nestedJsonNode_version.get("versionTag") : parsingHelper.getHeader("versionTag");
                     VersionMeta tagType = null;
                     if ((nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode nestedJsonNode_tagType = nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagType") ? nestedJsonNode_versionTag.get("tagType") : parsingHelper.getHeader("tagType");
                        // Upper-casing uses Locale.ROOT so the default locale cannot change
                        // letters; an unknown name makes valueOf throw IllegalArgumentException,
                        // which fails the whole event.
                        tagType = VersionMeta.valueOf(nestedJsonNode_tagType.asText().toUpperCase(java.util.Locale.ROOT));
                     }
                     int tagIndex = 0;
                     if ((nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode nestedJsonNode_tagIndex = nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagIndex") ? nestedJsonNode_versionTag.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        tagIndex = nestedJsonNode_tagIndex.asInt();
                     }
                     versionTag = new VersionTag(tagType, tagIndex);
                }
                else if(parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                }
                else {
                    // The macro is given the version node that lacks a versionTag.
                    versionTag = parsingHelper.expandMacro(VersionTag.class, nestedJsonNode_version);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            }
            else if(parsingHelper.hasType(Version.class, "version")) {
                version = parsingHelper.getType(Version.class, "version");
            }
            else {
                // The macro is given the tags node that lacks a version.
                version = parsingHelper.expandMacro(Version.class, nestedJsonNode_tags);
            }
            boolean deprecated = false;
            if ((nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode nestedJsonNode_deprecated = nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("deprecated") ? nestedJsonNode_tags.get("deprecated") : parsingHelper.getHeader("deprecated");
                // True for JSON true, the text "true" or a non-zero number; otherwise false.
                deprecated = nestedJsonNode_deprecated.asBoolean();
            }
            EventPriority priority = null;
            if ((nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode nestedJsonNode_priority = nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("priority") ? nestedJsonNode_tags.get("priority") : parsingHelper.getHeader("priority");
                // Non-numeric input becomes EventPriority(0), not null.
                priority = new EventPriority(nestedJsonNode_priority.asInt());
            }
            tags = new EventTagType(version, deprecated, priority);
        }
        else if(parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        }
        else {
            tags = parsingHelper.expandMacro(EventTagType.class, jsonNode);
        }

        if (tags != null) {
            builder.tags(tags);
        }
        RequestId requestId = null;
        // requestId and message have no registered-type or macro fallback; only the node and a
        // header are tried.
        if ((jsonNode != null && jsonNode.hasNonNull("requestId")) || parsingHelper.hasHeader("requestId")) {
            JsonNode nestedJsonNode_requestId = jsonNode != null && jsonNode.hasNonNull("requestId") ? jsonNode.get("requestId") : parsingHelper.getHeader("requestId");
            requestId = new RequestId(nestedJsonNode_requestId.asText());
        }

        if (requestId != null) {
            builder.requestId(requestId);
        }
        UserId userId = null;
        // Read from the top-level "userId" key; header fallbacks for its parts use the leaf names
        // uuid, yuid, pid, did, fuid and pid2.
        if ((jsonNode != null && jsonNode.hasNonNull("userId")) || parsingHelper.hasHeader("userId")) {
            JsonNode nestedJsonNode_userId = jsonNode != null && jsonNode.hasNonNull("userId") ? jsonNode.get("userId") : parsingHelper.getHeader("userId");
            UniversalUserId universalUserId = null;
            if ((nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                JsonNode nestedJsonNode_uuid = nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("uuid") ? nestedJsonNode_userId.get("uuid") : parsingHelper.getHeader("uuid");
                universalUserId = new UniversalUserId(nestedJsonNode_uuid.asText());
            }
            YandexUserId yandexUserId = null;
            if ((nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                JsonNode nestedJsonNode_yuid = nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("yuid") ? nestedJsonNode_userId.get("yuid") : parsingHelper.getHeader("yuid");
                yandexUserId = new YandexUserId(nestedJsonNode_yuid.asText());
            }
            PlatformId _public = null;
            if ((nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                JsonNode nestedJsonNode_pid = nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("pid") ? nestedJsonNode_userId.get("pid") : parsingHelper.getHeader("pid");
                _public = new PlatformId(nestedJsonNode_pid.asText());
            }
            DeviceId did = null;
            if ((nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                JsonNode nestedJsonNode_did = nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("did") ? nestedJsonNode_userId.get("did") : parsingHelper.getHeader("did");
                did = new DeviceId(nestedJsonNode_did.asText());
            }
            FlashId flashId = null;
            if ((nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                JsonNode nestedJsonNode_fuid = nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("fuid") ? nestedJsonNode_userId.get("fuid") : parsingHelper.getHeader("fuid");
                flashId = new FlashId(nestedJsonNode_fuid.asText());
            }
            PlatformId2 private_ = null;
            if ((nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                JsonNode nestedJsonNode_pid2 = nestedJsonNode_userId != null && nestedJsonNode_userId.hasNonNull("pid2") ? nestedJsonNode_userId.get("pid2") : parsingHelper.getHeader("pid2");
                private_ = new PlatformId2(nestedJsonNode_pid2.asText());
            }
            // Constructed whenever this branch runs, even if every part is null.
            userId = new UserId(universalUserId, yandexUserId, _public, did, flashId, private_);
        }
        else if(parsingHelper.hasType(UserId.class, "userId")) {
            userId = parsingHelper.getType(UserId.class, "userId");
        }
        else {
            // The macro gets the whole event node, which may be null.
            userId = parsingHelper.expandMacro(UserId.class, jsonNode);
        }

        if (userId != null) {
            builder.userId(userId);
        }
        String message = null;
        if ((jsonNode != null && jsonNode.hasNonNull("message")) || parsingHelper.hasHeader("message")) {
            JsonNode nestedJsonNode_message = jsonNode != null && jsonNode.hasNonNull("message") ? jsonNode.get("message") : parsingHelper.getHeader("message");
            // asText turns a number into its text, so 42 becomes "42".
            message = nestedJsonNode_message.asText();
        }

        if (message != null) {
            builder.message(message);
        }
        // Runs last; fields not set keep the builder's defaults.
        return builder.build();
    }
}
