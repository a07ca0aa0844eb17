/*
 * Turns one JSON log record into an ApplicationInstalledEvent by reading five top-level fields:
 * source, timeContext, tags, sequenceNumber and info. Every field is looked up first in the
 * current JSON object and then among the helper's headers under the same bare key, at every
 * nesting depth. Nested objects are walked the same way, each composite built bottom-up from its
 * own leaves. A composite missing from both places is taken from the helper by type and key, or
 * else from expandMacro on the enclosing node. Only values that are present (non-null, or non-zero
 * for sequenceNumber) are handed to the builder before build() is called.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationInstalledEvent$Builder;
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
 * Holds no state: the single static method does all its work through its arguments and a fresh
 * builder, so concurrent calls share nothing here beyond whatever the helper itself keeps.
 */
public class ApplicationInstalledEventJsonDeser2 {

    /**
     * Reads node and falls back to the helper's headers, type registry and macro expansion,
     * returning the built event; node may be null, in which case every value comes from the
     * helper.
     */
    public static BaseEvent parseApplicationInstalledEvent(JsonNode node, ParsingHelper helper) {
        // A new builder per call, filled field by field below and finished only at the last step,
        // so a half-parsed event is never returned.
        ApplicationInstalledEvent$Builder builder = new ApplicationInstalledEvent$Builder();
        SysSource source;
        // A key counts as present only when it maps to a non-null JSON value; an explicit
        // "source": null is treated like an absent key and falls through to the headers.
        if((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // The node's own value wins over a header of the same name, so a header acts only as a
            // default for records that omit the field.
            com.fasterxml.jackson.databind.JsonNode __field_0 = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId sender_1;
            // Header keys are not qualified by path, so a "sender" header fills this field
            // whenever the source object lacks one, including when source itself came from a
            // header.
            if((__field_0 != null && __field_0.hasNonNull("sender")) || helper.hasHeader("sender")) {
                com.fasterxml.jackson.databind.JsonNode __field_1 = __field_0 != null && __field_0.hasNonNull("sender") ? __field_0.get("sender") : helper.getHeader("sender");
                UniversalUserId uuid_2;
                if((__field_1 != null && __field_1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    com.fasterxml.jackson.databind.JsonNode __field_2 = __field_1 != null && __field_1.hasNonNull("uuid") ? __field_1.get("uuid") : helper.getHeader("uuid");
                    // asText on a scalar returns its text form, so a numeric uuid such as 123
                    // becomes "123"; an object or array value yields an empty string rather than
                    // an error.
                    uuid_2 = new UniversalUserId(__field_2.asText());
                } else {
                    uuid_2 = null;
                }
                YandexUserId yuid_3;
                if((__field_1 != null && __field_1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    com.fasterxml.jackson.databind.JsonNode __field_3 = __field_1 != null && __field_1.hasNonNull("yuid") ? __field_1.get("yuid") : helper.getHeader("yuid");
                    yuid_3 = new YandexUserId(__field_3.asText());
                } else {
                    yuid_3 = null;
                }
                PlatformId pid_4;
                if((__field_1 != null && __field_1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    com.fasterxml.jackson.databind.JsonNode __field_4 = __field_1 != null && __field_1.hasNonNull("pid") ? __field_1.get("pid") : helper.getHeader("pid");
                    pid_4 = new PlatformId(__field_4.asText());
                } else {
                    pid_4 = null;
                }
                DeviceId did_5;
                if((__field_1 != null && __field_1.hasNonNull("did")) || helper.hasHeader("did")) {
                    com.fasterxml.jackson.databind.JsonNode __field_5 = __field_1 != null && __field_1.hasNonNull("did") ? __field_1.get("did") : helper.getHeader("did");
                    did_5 = new DeviceId(__field_5.asText());
                } else {
                    did_5 = null;
                }
                FlashId fuid_6;
                if((__field_1 != null && __field_1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    com.fasterxml.jackson.databind.JsonNode __field_6 = __field_1 != null && __field_1.hasNonNull("fuid") ? __field_1.get("fuid") : helper.getHeader("fuid");
                    fuid_6 = new FlashId(__field_6.asText());
                } else {
                    fuid_6 = null;
                }
                PlatformId2 pid2_7;
                if((__field_1 != null && __field_1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    com.fasterxml.jackson.databind.JsonNode __field_7 = __field_1 != null && __field_1.hasNonNull("pid2") ? __field_1.get("pid2") : helper.getHeader("pid2");
                    pid2_7 = new PlatformId2(__field_7.asText());
                } else {
                    pid2_7 = null;
                }
                // All six identifiers are optional and any missing one is passed as null, so a
                // sender object with none of these keys still produces a UserId with six null
                // parts.
                sender_1 = new UserId(uuid_2, yuid_3, pid_4, did_5, fuid_6, pid2_7);
            } else {
                // Only composites get this fallback: a UserId registered with the helper under
                // "sender" is preferred, otherwise expandMacro receives the source node that
                // lacked the key.
                sender_1 = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, __field_0);
            }
            // source is never null on this path, because it is built directly from sender_1 even
            // when that is null.
            source = new SysSource(sender_1);
        } else {
            // The fallback passes the whole event node, which may itself be null when the call
            // came with no JSON object.
            source = helper.hasType(SysSource.class, "source") ? helper.getType(SysSource.class, "source") : helper.expandMacro(SysSource.class, node);
        }
        // Guarding with a null check leaves the builder's own default in place instead of
        // overwriting it with null.
        if(source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        // Same node-then-header lookup as for source; a "timeContext" header is used only when the
        // record has no non-null timeContext of its own.
        if((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            com.fasterxml.jackson.databind.JsonNode __field_8 = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp_9;
            if((__field_8 != null && __field_8.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                com.fasterxml.jackson.databind.JsonNode __field_9 = __field_8 != null && __field_8.hasNonNull("timestamp") ? __field_8.get("timestamp") : helper.getHeader("timestamp");
                // asLong converts numeric text too, so "1234" gives Timestamp(1234); non-numeric
                // text or an object yields 0 instead of throwing.
                timestamp_9 = new Timestamp(__field_9.asLong());
            } else {
                timestamp_9 = null;
            }
            TimeZone tz_10;
            if((__field_8 != null && __field_8.hasNonNull("tz")) || helper.hasHeader("tz")) {
                com.fasterxml.jackson.databind.JsonNode __field_10 = __field_8 != null && __field_8.hasNonNull("tz") ? __field_8.get("tz") : helper.getHeader("tz");
                tz_10 = new TimeZone(__field_10.asText());
            } else {
                tz_10 = null;
            }
            // Both parts may be null here, so a timeContext object with neither key still yields a
            // TimeContext rather than none.
            timeContext = new TimeContext(timestamp_9, tz_10);
        } else {
            // A registered TimeContext under "timeContext" wins; otherwise expandMacro is given
            // the event node.
            timeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, node);
        }
        if(timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        // The tags object nests three levels deep (tags, version, versionTag), each level using
        // the same lookup and fallback pattern.
        if((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            com.fasterxml.jackson.databind.JsonNode __field_11 = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            Version version_12;
            // The "version" key is shared with info.version below, so a single "version" header
            // can supply both when neither object carries its own.
            if((__field_11 != null && __field_11.hasNonNull("version")) || helper.hasHeader("version")) {
                com.fasterxml.jackson.databind.JsonNode __field_12 = __field_11 != null && __field_11.hasNonNull("version") ? __field_11.get("version") : helper.getHeader("version");
                int majorVersion_13;
                // Version numbers are primitive ints, so a missing part becomes 0 rather than
                // null; an explicit 0 and an absent key give the same Version.
                if((__field_12 != null && __field_12.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    com.fasterxml.jackson.databind.JsonNode __field_13 = __field_12 != null && __field_12.hasNonNull("majorVersion") ? __field_12.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion_13 = __field_13.asInt();
                } else {
                    // Zero default; "majorVersion": "7" would give 7 via asInt, while non-numeric
                    // text gives 0.
                    majorVersion_13 = 0;
                }
                int minorVersion_14;
                if((__field_12 != null && __field_12.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    com.fasterxml.jackson.databind.JsonNode __field_14 = __field_12 != null && __field_12.hasNonNull("minorVersion") ? __field_12.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion_14 = __field_14.asInt();
                } else {
                    minorVersion_14 = 0;
                }
                int revision_15;
                if((__field_12 != null && __field_12.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    com.fasterxml.jackson.databind.JsonNode __field_15 = __field_12 != null && __field_12.hasNonNull("revision") ? __field_12.get("revision") : helper.getHeader("revision");
                    revision_15 = __field_15.asInt();
                } else {
                    revision_15 = 0;
                }
                int build_16;
                if((__field_12 != null && __field_12.hasNonNull("build")) || helper.hasHeader("build")) {
                    com.fasterxml.jackson.databind.JsonNode __field_16 = __field_12 != null && __field_12.hasNonNull("build") ? __field_12.get("build") : helper.getHeader("build");
                    build_16 = __field_16.asInt();
                } else {
                    build_16 = 0;
                }
                VersionTag versionTag_17;
                // versionTag is the only composite nested inside version, and it gets the same
                // type-registry and macro fallback as the outer composites.
                if((__field_12 != null && __field_12.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    com.fasterxml.jackson.databind.JsonNode __field_17 = __field_12 != null && __field_12.hasNonNull("versionTag") ? __field_12.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType_18;
                    if((__field_17 != null && __field_17.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        com.fasterxml.jackson.databind.JsonNode __field_18 = __field_17 != null && __field_17.hasNonNull("tagType") ? __field_17.get("tagType") : helper.getHeader("tagType");
                        // The text is upper-cased with Locale.ROOT so that case mapping does not
                        // vary with the default locale; "abc" becomes "ABC", which must match a
                        // VersionMeta constant name exactly or valueOf throws
                        // IllegalArgumentException, aborting the whole parse.
                        tagType_18 = VersionMeta.valueOf(__field_18.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType_18 = null;
                    }
                    int tagIndex_19;
                    if((__field_17 != null && __field_17.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        com.fasterxml.jackson.databind.JsonNode __field_19 = __field_17 != null && __field_17.hasNonNull("tagIndex") ? __field_17.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex_19 = __field_19.asInt();
                    } else {
                        tagIndex_19 = 0;
                    }
                    // A missing tagType gives a VersionTag with a null type and index 0, still a
                    // non-null object.
                    versionTag_17 = new VersionTag(tagType_18, tagIndex_19);
                } else {
                    // Falls back to the version node, not the event node, so any macro expansion
                    // is scoped to the enclosing version object.
                    versionTag_17 = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, __field_12);
                }
                // The four ints and the tag are positional; the order major, minor, revision,
                // build must match the Version constructor.
                version_12 = new Version(majorVersion_13, minorVersion_14, revision_15, build_16, versionTag_17);
            } else {
                // Here the enclosing node handed to expandMacro is the tags object.
                version_12 = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, __field_11);
            }
            boolean deprecated_20;
            if((__field_11 != null && __field_11.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                com.fasterxml.jackson.databind.JsonNode __field_20 = __field_11 != null && __field_11.hasNonNull("deprecated") ? __field_11.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean is true for a JSON true, for the text "true", and for a non-zero
                // number; anything else, and an absent key, gives false.
                deprecated_20 = __field_20.asBoolean();
            } else {
                deprecated_20 = false;
            }
            EventPriority priority_21;
            if((__field_11 != null && __field_11.hasNonNull("priority")) || helper.hasHeader("priority")) {
                com.fasterxml.jackson.databind.JsonNode __field_21 = __field_11 != null && __field_11.hasNonNull("priority") ? __field_11.get("priority") : helper.getHeader("priority");
                // The priority is an int, so a text value like "5" becomes 5 and non-numeric text
                // becomes 0, while only a missing key leaves it null.
                priority_21 = new EventPriority(__field_21.asInt());
            } else {
                priority_21 = null;
            }
            // deprecated is a primitive and always has a value, so a tags object always produces
            // an EventTagType even when both other parts are null.
            tags = new EventTagType(version_12, deprecated_20, priority_21);
        } else {
            // Falls back to the registered EventTagType under "tags", else to macro expansion on
            // the event node.
            tags = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, node);
        }
        if(tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber;
        // sequenceNumber is a plain number with no composite fallback: it comes from the node,
        // then a header, else 0.
        if((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            com.fasterxml.jackson.databind.JsonNode __field_22 = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            // asLong accepts numeric text, so "42" gives 42.
            sequenceNumber = __field_22.asLong();
        } else {
            sequenceNumber = 0;
        }
        // Zero means both "absent" and "explicitly 0", so a record carrying sequenceNumber 0
        // leaves the builder's own default untouched.
        if(sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        Application info;
        // info repeats the tags version structure, so a change to Version parsing has to be made
        // in both places.
        if((node != null && node.hasNonNull("info")) || helper.hasHeader("info")) {
            com.fasterxml.jackson.databind.JsonNode __field_23 = node != null && node.hasNonNull("info") ? node.get("info") : helper.getHeader("info");
            String name_24;
            if((__field_23 != null && __field_23.hasNonNull("name")) || helper.hasHeader("name")) {
                com.fasterxml.jackson.databind.JsonNode __field_24 = __field_23 != null && __field_23.hasNonNull("name") ? __field_23.get("name") : helper.getHeader("name");
                // name stays a plain String; as with the identifiers, an object value gives an
                // empty string rather than null.
                name_24 = __field_24.asText();
            } else {
                name_24 = null;
            }
            Version version_25;
            // Shares the unqualified "version", "majorVersion" and other header keys with the tags
            // branch, so one set of headers fills both versions.
            if((__field_23 != null && __field_23.hasNonNull("version")) || helper.hasHeader("version")) {
                com.fasterxml.jackson.databind.JsonNode __field_25 = __field_23 != null && __field_23.hasNonNull("version") ? __field_23.get("version") : helper.getHeader("version");
                int majorVersion_26;
                if((__field_25 != null && __field_25.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    com.fasterxml.jackson.databind.JsonNode __field_26 = __field_25 != null && __field_25.hasNonNull("majorVersion") ? __field_25.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion_26 = __field_26.asInt();
                } else {
                    majorVersion_26 = 0;
                }
                int minorVersion_27;
                if((__field_25 != null && __field_25.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    com.fasterxml.jackson.databind.JsonNode __field_27 = __field_25 != null && __field_25.hasNonNull("minorVersion") ? __field_25.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion_27 = __field_27.asInt();
                } else {
                    minorVersion_27 = 0;
                }
                int revision_28;
                if((__field_25 != null && __field_25.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    com.fasterxml.jackson.databind.JsonNode __field_28 = __field_25 != null && __field_25.hasNonNull("revision") ? __field_25.get("revision") : helper.getHeader("revision");
                    revision_28 = __field_28.asInt();
                } else {
                    revision_28 = 0;
                }
                int build_29;
                if((__field_25 != null && __field_25.hasNonNull("build")) || helper.hasHeader("build")) {
                    com.fasterxml.jackson.databind.JsonNode __field_29 = __field_25 != null && __field_25.hasNonNull("build") ? __field_25.get("build") : helper.getHeader("build");
                    build_29 = __field_29.asInt();
                } else {
                    build_29 = 0;
                }
                VersionTag versionTag_30;
                if((__field_25 != null && __field_25.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    com.fasterxml.jackson.databind.JsonNode __field_30 = __field_25 != null && __field_25.hasNonNull("versionTag") ? __field_25.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType_31;
                    if((__field_30 != null && __field_30.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        com.fasterxml.jackson.databind.JsonNode __field_31 = __field_30 != null && __field_30.hasNonNull("tagType") ? __field_30.get("tagType") : helper.getHeader("tagType");
                        tagType_31 = VersionMeta.valueOf(__field_31.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType_31 = null;
                    }
                    int tagIndex_32;
                    if((__field_30 != null && __field_30.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        com.fasterxml.jackson.databind.JsonNode __field_32 = __field_30 != null && __field_30.hasNonNull("tagIndex") ? __field_30.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex_32 = __field_32.asInt();
                    } else {
                        tagIndex_32 = 0;
                    }
                    versionTag_30 = new VersionTag(tagType_31, tagIndex_32);
                } else {
                    versionTag_30 = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, __field_25);
                }
                version_25 = new Version(majorVersion_26, minorVersion_27, revision_28, build_29, versionTag_30);
            } else {
                // When info has no version, the Version registered under "version" is tried before
                // expandMacro on the info node, the same registration the tags branch uses.
                version_25 = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, __field_23);
            }
            ApplicationType type_33;
            if((__field_23 != null && __field_23.hasNonNull("type")) || helper.hasHeader("type")) {
                com.fasterxml.jackson.databind.JsonNode __field_33 = __field_23 != null && __field_23.hasNonNull("type") ? __field_23.get("type") : helper.getHeader("type");
                // Same upper-casing as tagType: the text must equal an ApplicationType constant
                // name after upper-casing, or valueOf throws and the event is not built.
                type_33 = ApplicationType.valueOf(__field_33.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                type_33 = null;
            }
            // Any of the three parts may be null, but the Application itself is non-null once an
            // info object or header exists.
            info = new Application(name_24, version_25, type_33);
        } else {
            // The last composite fallback: a registered Application under "info", or macro
            // expansion over the event node.
            info = helper.hasType(Application.class, "info") ? helper.getType(Application.class, "info") : helper.expandMacro(Application.class, node);
        }
        if(info != null) {
            builder.info(info);
        }
        // Whatever the builder holds by default for fields never set above stays in the event; the
        // result is returned as its BaseEvent supertype.
        return builder.build();
    }
}
