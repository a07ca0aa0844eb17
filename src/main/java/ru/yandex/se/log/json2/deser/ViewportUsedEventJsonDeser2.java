/*
 * Builds a ViewportUsedEvent from a Jackson JSON tree with the same lookup order as the viewport
 * event parser in this package. That order is a non-null key in the current node, then a header of
 * the same bare name from ParsingHelper, and for composite fields a preset from helper.getType or
 * the result of helper.expandMacro over the enclosing node. The source is never read from input; a
 * new ServerSource is always set. The method then resolves timeContext, tags, requestId, userId,
 * cellId and elementId in that order, passing each non-null result to the builder before build().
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
import ru.yandex.se.log.ViewportUsedEvent;
import ru.yandex.se.log.ViewportUsedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; the only entry point is the static parse method, which works only from its
 * arguments.
 */
public class ViewportUsedEventJsonDeser2 {

    /**
     * `json` may be null; every node check is guarded, so each field is then resolved from helper
     * alone. The event is returned typed as BaseEvent, and an exception thrown by an enum lookup
     * or the helper reaches the caller.
     */
    public static BaseEvent parseViewportUsedEvent(JsonNode json, ParsingHelper helper) {
        ViewportUsedEvent$Builder builder = new ViewportUsedEvent$Builder();
        // source
        ServerSource value0;
        // Neither json nor the headers are consulted here, so a "source" key in the input has no
        // effect and every event gets a fresh ServerSource.
        value0 = new ServerSource();
        builder.source(value0);
        // timeContext
        TimeContext value1;
        // hasNonNull treats an explicit `"timeContext": null` like a missing key, so a header of
        // that name is tried next.
        if ((json != null && json.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode json0 = ((json != null && json.hasNonNull("timeContext")) ? json.get("timeContext") : helper.getHeader("timeContext"));
            // Declared without an initializer; both branches assign it, leaving null when neither
            // the node nor a header has a timestamp.
            Timestamp value2;
            if ((json0 != null && json0.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("timestamp")) ? json0.get("timestamp") : helper.getHeader("timestamp"));
                value2 = new Timestamp(json1.asLong());
            } else {
                value2 = null;
            }
            TimeZone value3;
            if ((json0 != null && json0.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("tz")) ? json0.get("tz") : helper.getHeader("tz"));
                value3 = new TimeZone(json1.asText());
            } else {
                value3 = null;
            }
            // A present timeContext always yields a TimeContext, even when both parts are null.
            value1 = new TimeContext(value2, value3);
        } else {
            // With no timeContext anywhere, a preset TimeContext wins, else expandMacro over the
            // top-level json, which may itself be null.
            value1 = (helper.hasType(TimeContext.class, "timeContext"))
                    ? helper.getType(TimeContext.class, "timeContext")
                    : helper.<TimeContext>expandMacro(TimeContext.class, json);
        }
        if (value1 != null) {
            builder.timeContext(value1);
        }
        // tags
        EventTagType value4;
        // The tags block follows the same steps as in the viewport event: version, deprecated
        // flag, then priority.
        if ((json != null && json.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode json0 = ((json != null && json.hasNonNull("tags")) ? json.get("tags") : helper.getHeader("tags"));
            // version
            Version value5;
            // Headers are keyed by bare name, so a "version" header is used whenever the tags node
            // lacks that key.
            if ((json0 != null && json0.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("version")) ? json0.get("version") : helper.getHeader("version"));
                // Version numbers default to 0; asInt also gives 0 for text it cannot convert, so
                // "x" and a missing key end up the same.
                int value6 = 0;
                if ((json1 != null && json1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("majorVersion")) ? json1.get("majorVersion") : helper.getHeader("majorVersion"));
                    value6 = json2.asInt();
                }
                int value7 = 0;
                if ((json1 != null && json1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("minorVersion")) ? json1.get("minorVersion") : helper.getHeader("minorVersion"));
                    value7 = json2.asInt();
                }
                int value8 = 0;
                if ((json1 != null && json1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("revision")) ? json1.get("revision") : helper.getHeader("revision"));
                    value8 = json2.asInt();
                }
                int value9 = 0;
                if ((json1 != null && json1.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("build")) ? json1.get("build") : helper.getHeader("build"));
                    value9 = json2.asInt();
                }
                // versionTag
                VersionTag value10;
                if ((json1 != null && json1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("versionTag")) ? json1.get("versionTag") : helper.getHeader("versionTag"));
                    VersionMeta value11 = null;
                    if ((json2 != null && json2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("tagType")) ? json2.get("tagType") : helper.getHeader("tagType"));
                        // Upper-casing with Locale.ROOT turns "beta" into "BETA" whatever the
                        // default locale. A name with no matching constant makes Enum.valueOf
                        // throw IllegalArgumentException and ends the parse.
                        value11 = VersionMeta.valueOf(json3.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int value12 = 0;
                    if ((json2 != null && json2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("tagIndex")) ? json2.get("tagIndex") : helper.getHeader("tagIndex"));
                        value12 = json3.asInt();
                    }
                    // A present versionTag always yields a VersionTag, which is (null, 0) when
                    // both inner fields are missing.
                    value10 = new VersionTag(value11, value12);
                } else {
                    // A preset VersionTag for "versionTag" is used, else expandMacro over the
                    // version node json1.
                    value10 = (helper.hasType(VersionTag.class, "versionTag"))
                            ? helper.getType(VersionTag.class, "versionTag")
                            : helper.<VersionTag>expandMacro(VersionTag.class, json1);
                }
                value5 = new Version(value6, value7, value8, value9, value10);
            } else {
                // With no version in the tags node or the headers, a preset Version wins, else
                // expandMacro over the tags node json0.
                value5 = (helper.hasType(Version.class, "version"))
                        ? helper.getType(Version.class, "version")
                        : helper.<Version>expandMacro(Version.class, json0);
            }
            // Defaults to false; asBoolean maps JSON true to true.
            boolean value13 = false;
            if ((json0 != null && json0.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("deprecated")) ? json0.get("deprecated") : helper.getHeader("deprecated"));
                value13 = json1.asBoolean();
            }
            // Both branches assign it; the priority stays null when missing, unlike the version
            // numbers, which default to 0.
            EventPriority value14;
            if ((json0 != null && json0.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("priority")) ? json0.get("priority") : helper.getHeader("priority"));
                value14 = new EventPriority(json1.asInt());
            } else {
                value14 = null;
            }
            value4 = new EventTagType(value5, value13, value14);
        } else {
            // With no tags anywhere, a preset EventTagType for "tags" wins, else expandMacro over
            // the top-level json.
            value4 = (helper.hasType(EventTagType.class, "tags"))
                    ? helper.getType(EventTagType.class, "tags")
                    : helper.<EventTagType>expandMacro(EventTagType.class, json);
        }
        if (value4 != null) {
            builder.tags(value4);
        }
        // requestId option
        RequestId value15 = null;
        // Optional with no helper or macro fallback; it is only passed on when the node or a
        // header supplies it.
        if ((json != null && json.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
            JsonNode json0 = ((json != null && json.hasNonNull("requestId")) ? json.get("requestId") : helper.getHeader("requestId"));
            value15 = new RequestId(json0.asText());
        }
        if (value15 != null) {
            builder.requestId(value15);
        }
        // userId
        UserId value16;
        // Here the user id is a top-level field rather than a sender nested under a source. Its
        // inner ids still fall back to headers named "uuid", "yuid" and so on.
        if ((json != null && json.hasNonNull("userId")) || helper.hasHeader("userId")) {
            JsonNode json0 = ((json != null && json.hasNonNull("userId")) ? json.get("userId") : helper.getHeader("userId"));
            // Each id defaults to null and is wrapped from asText, so a numeric value such as 42
            // becomes "42".
            UniversalUserId value17 = null;
            if ((json0 != null && json0.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("uuid")) ? json0.get("uuid") : helper.getHeader("uuid"));
                value17 = new UniversalUserId(json1.asText());
            }
            YandexUserId value18 = null;
            if ((json0 != null && json0.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("yuid")) ? json0.get("yuid") : helper.getHeader("yuid"));
                value18 = new YandexUserId(json1.asText());
            }
            PlatformId value19 = null;
            if ((json0 != null && json0.hasNonNull("pid")) || helper.hasHeader("pid")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("pid")) ? json0.get("pid") : helper.getHeader("pid"));
                value19 = new PlatformId(json1.asText());
            }
            DeviceId value20 = null;
            if ((json0 != null && json0.hasNonNull("did")) || helper.hasHeader("did")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("did")) ? json0.get("did") : helper.getHeader("did"));
                value20 = new DeviceId(json1.asText());
            }
            FlashId value21 = null;
            if ((json0 != null && json0.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("fuid")) ? json0.get("fuid") : helper.getHeader("fuid"));
                value21 = new FlashId(json1.asText());
            }
            PlatformId2 value22 = null;
            if ((json0 != null && json0.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("pid2")) ? json0.get("pid2") : helper.getHeader("pid2"));
                value22 = new PlatformId2(json1.asText());
            }
            // A present userId always yields a UserId, even when all six ids are null.
            value16 = new UserId(value17, value18, value19, value20, value21, value22);
        } else {
            // A preset UserId registered under "userId" wins, else expandMacro over the top-level
            // json.
            value16 = (helper.hasType(UserId.class, "userId"))
                    ? helper.getType(UserId.class, "userId")
                    : helper.<UserId>expandMacro(UserId.class, json);
        }
        if (value16 != null) {
            builder.userId(value16);
        }
        // cellId option
        String value23 = null;
        // Kept as a plain string. Only null is treated as absent, so an empty string from the
        // input is still passed to the builder.
        if ((json != null && json.hasNonNull("cellId")) || helper.hasHeader("cellId")) {
            JsonNode json0 = ((json != null && json.hasNonNull("cellId")) ? json.get("cellId") : helper.getHeader("cellId"));
            value23 = json0.asText();
        }
        if (value23 != null) {
            builder.cellId(value23);
        }
        // elementId option
        String value24 = null;
        // Same rule as cellId: set whenever the node or an "elementId" header provides a non-null
        // value, with numbers turned into text.
        if ((json != null && json.hasNonNull("elementId")) || helper.hasHeader("elementId")) {
            JsonNode json0 = ((json != null && json.hasNonNull("elementId")) ? json.get("elementId") : helper.getHeader("elementId"));
            value24 = json0.asText();
        }
        if (value24 != null) {
            builder.elementId(value24);
        }
        // The event carries the fixed ServerSource plus whichever optional fields were resolved
        // above.
        ViewportUsedEvent obj = builder.build();
        return obj;
    }

}
