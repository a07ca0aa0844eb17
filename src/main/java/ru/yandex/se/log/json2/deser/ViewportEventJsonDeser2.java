/*
 * Builds a ViewportEvent from a Jackson JSON tree, filling each field from the node or from
 * fallbacks held by ParsingHelper. For every field the code first checks the current node for a
 * non-null entry, then a header of the same bare name via hasHeader/getHeader. For composite
 * fields it finally takes a preset object from helper.hasType/getType, keyed by class and field
 * name, or the result of helper.expandMacro over the enclosing node. Leaf values are wrapped first
 * and passed into the constructors of UserId, Version, Application and the other composites, so
 * the tree is rebuilt bottom-up. Each top-level result reaches the builder only when non-null (or
 * non-zero), and build() produces the returned event.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportEvent;
import ru.yandex.se.log.ViewportEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; everything the parse needs comes in through the arguments of its single static
 * method.
 */
public class ViewportEventJsonDeser2 {

    /**
     * `json` may be null, because every node check is guarded by `json != null`; every field is
     * then resolved from helper alone. The event is returned typed as BaseEvent. An exception
     * thrown by an enum lookup or by the helper aborts the whole parse and reaches the caller.
     */
    public static BaseEvent parseViewportEvent(JsonNode json, ParsingHelper helper) {
        ViewportEvent$Builder builder = new ViewportEvent$Builder();
        // source
        ViewportSource value0 = null;
        // hasNonNull is false both for a missing key and for an explicit `"source": null`, so
        // either case falls through to a "source" header. When neither exists, the else branch
        // below resolves the whole ViewportSource at once.
        if ((json != null && json.hasNonNull("source")) || helper.hasHeader("source")) {
            // Only json0 depends on where the source came from; every nested lookup below works
            // the same on either node.
            JsonNode json0 = ((json != null && json.hasNonNull("source")) ? json.get("source") : helper.getHeader("source"));
            // sender
            UserId value1 = null;
            // Header fallbacks are keyed by the bare field name, not the path. A "sender" header
            // is used whenever the source node lacks that key, even when the source itself came
            // from the event JSON.
            if ((json0 != null && json0.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("sender")) ? json0.get("sender") : helper.getHeader("sender"));
                // The six ids below default to null and are wrapped from asText(), so a numeric
                // JSON value becomes its text form, e.g. 42 becomes "42".
                UniversalUserId value2 = null;
                if ((json1 != null && json1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("uuid")) ? json1.get("uuid") : helper.getHeader("uuid"));
                    value2 = new UniversalUserId(json2.asText());
                }
                YandexUserId value3 = null;
                if ((json1 != null && json1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("yuid")) ? json1.get("yuid") : helper.getHeader("yuid"));
                    value3 = new YandexUserId(json2.asText());
                }
                PlatformId value4 = null;
                if ((json1 != null && json1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("pid")) ? json1.get("pid") : helper.getHeader("pid"));
                    value4 = new PlatformId(json2.asText());
                }
                DeviceId value5 = null;
                if ((json1 != null && json1.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("did")) ? json1.get("did") : helper.getHeader("did"));
                    value5 = new DeviceId(json2.asText());
                }
                FlashId value6 = null;
                if ((json1 != null && json1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("fuid")) ? json1.get("fuid") : helper.getHeader("fuid"));
                    value6 = new FlashId(json2.asText());
                }
                PlatformId2 value7 = null;
                if ((json1 != null && json1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("pid2")) ? json1.get("pid2") : helper.getHeader("pid2"));
                    value7 = new PlatformId2(json2.asText());
                }
                // A UserId is constructed even when all six ids are null, so a present sender
                // always yields a non-null UserId.
                value1 = new UserId(value2, value3, value4, value5, value6, value7);
            } else {
                // With no sender in the node or the headers, a preset UserId registered under
                // "sender" wins. Otherwise expandMacro receives the enclosing source node json0,
                // not the absent sender node, and its result goes into ViewportSource unchecked.
                value1 = (helper.hasType(UserId.class, "sender"))
                        ? helper.getType(UserId.class, "sender")
                        : helper.<UserId>expandMacro(UserId.class, json0);
            }
            // application
            Application value8 = null;
            if ((json0 != null && json0.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("application")) ? json0.get("application") : helper.getHeader("application"));
                // The name stays null when missing; asText returns the text of any scalar node.
                String value9 = null;
                if ((json1 != null && json1.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("name")) ? json1.get("name") : helper.getHeader("name"));
                    value9 = json2.asText();
                }
                // version
                Version value10 = null;
                if ((json1 != null && json1.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("version")) ? json1.get("version") : helper.getHeader("version"));
                    // Version numbers default to 0, so a missing majorVersion and an explicit 0
                    // end up the same. asInt also returns 0 for text Jackson cannot convert, e.g.
                    // "x".
                    int value11 = 0;
                    // The header names used here ("majorVersion", "minorVersion" and so on) are
                    // the same ones used by the tags version below, so one header fills both
                    // versions when neither node has the key.
                    if ((json2 != null && json2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("majorVersion")) ? json2.get("majorVersion") : helper.getHeader("majorVersion"));
                        value11 = json3.asInt();
                    }
                    int value12 = 0;
                    if ((json2 != null && json2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("minorVersion")) ? json2.get("minorVersion") : helper.getHeader("minorVersion"));
                        value12 = json3.asInt();
                    }
                    int value13 = 0;
                    if ((json2 != null && json2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("revision")) ? json2.get("revision") : helper.getHeader("revision"));
                        value13 = json3.asInt();
                    }
                    int value14 = 0;
                    if ((json2 != null && json2.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("build")) ? json2.get("build") : helper.getHeader("build"));
                        value14 = json3.asInt();
                    }
                    // versionTag
                    VersionTag value15 = null;
                    if ((json2 != null && json2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("versionTag")) ? json2.get("versionTag") : helper.getHeader("versionTag"));
                        VersionMeta value16 = null;
                        if ((json3 != null && json3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode json4 = ((json3 != null && json3.hasNonNull("tagType")) ? json3.get("tagType") : helper.getHeader("tagType"));
                            // The text is upper-cased with Locale.ROOT, so "beta" is looked up as
                            // "BETA" whatever the JVM's default locale. A name with no matching
                            // constant makes Enum.valueOf throw IllegalArgumentException, which
                            // ends the parse.
                            value16 = VersionMeta.valueOf(json4.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int value17 = 0;
                        if ((json3 != null && json3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode json4 = ((json3 != null && json3.hasNonNull("tagIndex")) ? json3.get("tagIndex") : helper.getHeader("tagIndex"));
                            value17 = json4.asInt();
                        }
                        // A present versionTag always yields a VersionTag, which is (null, 0) when
                        // both inner fields are missing.
                        value15 = new VersionTag(value16, value17);
                    } else {
                        // Same fallback order as for sender: a preset VersionTag for "versionTag",
                        // else expandMacro over the version node json2.
                        value15 = (helper.hasType(VersionTag.class, "versionTag"))
                                ? helper.getType(VersionTag.class, "versionTag")
                                : helper.<VersionTag>expandMacro(VersionTag.class, json2);
                    }
                    value10 = new Version(value11, value12, value13, value14, value15);
                } else {
                    // With no version in the application node or the headers, a preset Version for
                    // "version" is used, else expandMacro over the application node json1.
                    value10 = (helper.hasType(Version.class, "version"))
                            ? helper.getType(Version.class, "version")
                            : helper.<Version>expandMacro(Version.class, json1);
                }
                // type
                ApplicationType value18 = null;
                if ((json1 != null && json1.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("type")) ? json1.get("type") : helper.getHeader("type"));
                    // Same upper-casing and the same failure on an unknown name as for tagType,
                    // here resolved against ApplicationType.
                    value18 = ApplicationType.valueOf(json2.asText().toUpperCase(java.util.Locale.ROOT));
                }
                value8 = new Application(value9, value10, value18);
            } else {
                value8 = (helper.hasType(Application.class, "application"))
                        ? helper.getType(Application.class, "application")
                        : helper.<Application>expandMacro(Application.class, json0);
            }
            // Sender and application go into the source as resolved, without null checks on
            // either.
            value0 = new ViewportSource(value1, value8);
        } else {
            // With no source anywhere, a preset ViewportSource wins; otherwise expandMacro runs
            // over the top-level json, which may itself be null.
            value0 = (helper.hasType(ViewportSource.class, "source"))
                    ? helper.getType(ViewportSource.class, "source")
                    : helper.<ViewportSource>expandMacro(ViewportSource.class, json);
        }
        // A null source leaves the builder untouched, so build() sees no source call at all.
        if (value0 != null) {
            builder.source(value0);
        }
        // timeContext
        TimeContext value19 = null;
        if ((json != null && json.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode json0 = ((json != null && json.hasNonNull("timeContext")) ? json.get("timeContext") : helper.getHeader("timeContext"));
            Timestamp value20 = null;
            if ((json0 != null && json0.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("timestamp")) ? json0.get("timestamp") : helper.getHeader("timestamp"));
                // The timestamp is read with asLong and stays null, not 0, when it is missing.
                value20 = new Timestamp(json1.asLong());
            }
            TimeZone value21 = null;
            if ((json0 != null && json0.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("tz")) ? json0.get("tz") : helper.getHeader("tz"));
                value21 = new TimeZone(json1.asText());
            }
            // A present timeContext always yields a TimeContext, even when both timestamp and tz
            // are null.
            value19 = new TimeContext(value20, value21);
        } else {
            value19 = (helper.hasType(TimeContext.class, "timeContext"))
                    ? helper.getType(TimeContext.class, "timeContext")
                    : helper.<TimeContext>expandMacro(TimeContext.class, json);
        }
        if (value19 != null) {
            builder.timeContext(value19);
        }
        // tags
        EventTagType value22 = null;
        // Same three-step lookup as for source, applied to the tags block: version, deprecated
        // flag, then priority.
        if ((json != null && json.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode json0 = ((json != null && json.hasNonNull("tags")) ? json.get("tags") : helper.getHeader("tags"));
            // version
            Version value23 = null;
            // Repeats the application-version logic on the tags node. Because headers use bare
            // names, a "version" header fills this field as well as the application version when
            // both nodes lack it.
            if ((json0 != null && json0.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("version")) ? json0.get("version") : helper.getHeader("version"));
                int value24 = 0;
                if ((json1 != null && json1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("majorVersion")) ? json1.get("majorVersion") : helper.getHeader("majorVersion"));
                    value24 = json2.asInt();
                }
                int value25 = 0;
                if ((json1 != null && json1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("minorVersion")) ? json1.get("minorVersion") : helper.getHeader("minorVersion"));
                    value25 = json2.asInt();
                }
                int value26 = 0;
                if ((json1 != null && json1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("revision")) ? json1.get("revision") : helper.getHeader("revision"));
                    value26 = json2.asInt();
                }
                int value27 = 0;
                if ((json1 != null && json1.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("build")) ? json1.get("build") : helper.getHeader("build"));
                    value27 = json2.asInt();
                }
                // versionTag
                VersionTag value28 = null;
                if ((json1 != null && json1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode json2 = ((json1 != null && json1.hasNonNull("versionTag")) ? json1.get("versionTag") : helper.getHeader("versionTag"));
                    VersionMeta value29 = null;
                    if ((json2 != null && json2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("tagType")) ? json2.get("tagType") : helper.getHeader("tagType"));
                        value29 = VersionMeta.valueOf(json3.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int value30 = 0;
                    if ((json2 != null && json2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode json3 = ((json2 != null && json2.hasNonNull("tagIndex")) ? json2.get("tagIndex") : helper.getHeader("tagIndex"));
                        value30 = json3.asInt();
                    }
                    value28 = new VersionTag(value29, value30);
                } else {
                    value28 = (helper.hasType(VersionTag.class, "versionTag"))
                            ? helper.getType(VersionTag.class, "versionTag")
                            : helper.<VersionTag>expandMacro(VersionTag.class, json1);
                }
                value23 = new Version(value24, value25, value26, value27, value28);
            } else {
                value23 = (helper.hasType(Version.class, "version"))
                        ? helper.getType(Version.class, "version")
                        : helper.<Version>expandMacro(Version.class, json0);
            }
            // The flag defaults to false. asBoolean maps JSON true to true, and a missing key
            // keeps the default.
            boolean value31 = false;
            if ((json0 != null && json0.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("deprecated")) ? json0.get("deprecated") : helper.getHeader("deprecated"));
                value31 = json1.asBoolean();
            }
            EventPriority value32 = null;
            if ((json0 != null && json0.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode json1 = ((json0 != null && json0.hasNonNull("priority")) ? json0.get("priority") : helper.getHeader("priority"));
                // The priority is wrapped from asInt and stays null when missing, unlike the
                // numeric version fields, which default to 0.
                value32 = new EventPriority(json1.asInt());
            }
            value22 = new EventTagType(value23, value31, value32);
        } else {
            // With no tags anywhere, a preset EventTagType for "tags" wins, else expandMacro over
            // the top-level json.
            value22 = (helper.hasType(EventTagType.class, "tags"))
                    ? helper.getType(EventTagType.class, "tags")
                    : helper.<EventTagType>expandMacro(EventTagType.class, json);
        }
        if (value22 != null) {
            builder.tags(value22);
        }
        // sequenceNumber option
        long value33 = 0L;
        // Read from the top-level node or a "sequenceNumber" header as a long; a missing value
        // leaves 0.
        if ((json != null && json.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode json0 = ((json != null && json.hasNonNull("sequenceNumber")) ? json.get("sequenceNumber") : helper.getHeader("sequenceNumber"));
            value33 = json0.asLong();
        }
        // Zero means "not set": an explicit sequenceNumber of 0 is dropped just like a missing
        // one, and builder.sequenceNumber is never called.
        if (value33 != 0L) {
            builder.sequenceNumber(value33);
        }
        // requestId option
        RequestId value34 = null;
        // The request id is optional and has no helper or macro fallback; without a node entry or
        // header it stays null and is not passed on.
        if ((json != null && json.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
            JsonNode json0 = ((json != null && json.hasNonNull("requestId")) ? json.get("requestId") : helper.getHeader("requestId"));
            value34 = new RequestId(json0.asText());
        }
        if (value34 != null) {
            builder.requestId(value34);
        }
        // All fields have been passed to the builder by this point; build() creates the event from
        // whatever was set.
        ViewportEvent obj = builder.build();
        return obj;
    }

}
