/*
 * Builds a session event from a Jackson JSON tree by filling a builder with the event's eight
 * top-level fields (source, timeContext, tags, sequenceNumber, startTimestamp, endTimestamp,
 * sessionTime and shownCards), each read in turn. Every value, at any depth, is looked up in the
 * current JSON object first and then in the ParsingHelper's headers under the same bare key, and
 * nested objects are descended with the same rule. The helper is the only shared state: it
 * supplies headers, registered instances by class and key, and macro expansion. A top-level field
 * reaches the builder only when it is non-null (objects, text) or non-zero (longs).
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
import ru.yandex.se.log.MordaSessionEvent$Builder;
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

/**
 * Holds only a static entry point, so it keeps no state between calls and every input comes from
 * the node and helper passed in.
 */
public class MordaSessionEventJsonDeser2 {
    // Each field is taken from the node, else from the helper's headers; composite fields
    // missing from both fall back to a registered type or macro expansion.
    public static BaseEvent parseMordaSessionEvent(JsonNode node, ParsingHelper helper) {
        // The builder collects only the top-level fields that survive the null and zero guards at
        // the end of each block; fields never set keep whatever default the builder gives them
        // when build() runs.
        MordaSessionEvent$Builder result = new MordaSessionEvent$Builder();
        {
            // Declared without an initializer because both outer branches assign it: either the
            // parsed subtree or the helper's registered type or macro result.
            ApplicationSource field;
            // Java binds && tighter than ||, so this reads as (node present and has a non-null
            // "source") or a "source" header exists. The header test runs even when node is null,
            // so a null node still yields values from headers. A key present with JSON null fails
            // hasNonNull and is treated as absent.
            if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
                {
                    JsonNode field_node;
                    // When both the node and a header provide "source", the node wins and the
                    // header is ignored for this level.
                    if (node != null && node.hasNonNull("source")) {
                        field_node = node.get("source");
                    } else {
                        // The header is used as a whole subtree, so every nested lookup below
                        // reads from this header node before falling back to the bare-key headers.
                        field_node = helper.getHeader("source");
                    }
                    {
                        UserId field2;
                        // The null check on field_node keeps this test from throwing when the
                        // chosen source subtree is missing, letting the lookup fall through to a
                        // bare "sender" header.
                        if (field_node != null && field_node.hasNonNull("sender") || helper.hasHeader("sender")) {
                            {
                                JsonNode field2_node;
                                if (field_node != null && field_node.hasNonNull("sender")) {
                                    field2_node = field_node.get("sender");
                                } else {
                                    field2_node = helper.getHeader("sender");
                                }
                                {
                                    // Leaf values start as null and stay null when neither the
                                    // sender object nor a "uuid" header supplies one. Headers are
                                    // matched by bare key, not by path, so a "uuid" header would
                                    // feed any object in the tree that has a field of that name.
                                    UniversalUserId field3 = null;
                                    if (field2_node != null && field2_node.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                                        {
                                            JsonNode field3_node;
                                            if (field2_node != null && field2_node.hasNonNull("uuid")) {
                                                field3_node = field2_node.get("uuid");
                                            } else {
                                                field3_node = helper.getHeader("uuid");
                                            }
                                            {
                                                // asText turns a numeric node into its decimal text
                                                // (42 becomes "42"); for an object or array node
                                                // Jackson returns an empty string, and that empty
                                                // string is still wrapped.
                                                field3 = new UniversalUserId(field3_node.asText());
                                            }
                                        }
                                    }
                                    // Same node-then-header lookup as "uuid", applied to the
                                    // "yuid" key; the value is wrapped as text.
                                    YandexUserId field4 = null;
                                    if (field2_node != null && field2_node.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                                        {
                                            JsonNode field4_node;
                                            if (field2_node != null && field2_node.hasNonNull("yuid")) {
                                                field4_node = field2_node.get("yuid");
                                            } else {
                                                field4_node = helper.getHeader("yuid");
                                            }
                                            {
                                                field4 = new YandexUserId(field4_node.asText());
                                            }
                                        }
                                    }
                                    // The "pid" and "pid2" keys are looked up independently, so
                                    // one can come from the node and the other from a header.
                                    PlatformId field5 = null;
                                    if (field2_node != null && field2_node.hasNonNull("pid") || helper.hasHeader("pid")) {
                                        {
                                            JsonNode field5_node;
                                            if (field2_node != null && field2_node.hasNonNull("pid")) {
                                                field5_node = field2_node.get("pid");
                                            } else {
                                                field5_node = helper.getHeader("pid");
                                            }
                                            {
                                                field5 = new PlatformId(field5_node.asText());
                                            }
                                        }
                                    }
                                    // Same lookup pattern for "did", wrapped as text when found
                                    // and left null otherwise.
                                    DeviceId field6 = null;
                                    if (field2_node != null && field2_node.hasNonNull("did") || helper.hasHeader("did")) {
                                        {
                                            JsonNode field6_node;
                                            if (field2_node != null && field2_node.hasNonNull("did")) {
                                                field6_node = field2_node.get("did");
                                            } else {
                                                field6_node = helper.getHeader("did");
                                            }
                                            {
                                                field6 = new DeviceId(field6_node.asText());
                                            }
                                        }
                                    }
                                    // Same lookup pattern for "fuid", wrapped as text when found
                                    // and left null otherwise.
                                    FlashId field7 = null;
                                    if (field2_node != null && field2_node.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                                        {
                                            JsonNode field7_node;
                                            if (field2_node != null && field2_node.hasNonNull("fuid")) {
                                                field7_node = field2_node.get("fuid");
                                            } else {
                                                field7_node = helper.getHeader("fuid");
                                            }
                                            {
                                                field7 = new FlashId(field7_node.asText());
                                            }
                                        }
                                    }
                                    // Same lookup pattern for "pid2"; this is the last of the six
                                    // identifiers passed to UserId.
                                    PlatformId2 field8 = null;
                                    if (field2_node != null && field2_node.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                                        {
                                            JsonNode field8_node;
                                            if (field2_node != null && field2_node.hasNonNull("pid2")) {
                                                field8_node = field2_node.get("pid2");
                                            } else {
                                                field8_node = helper.getHeader("pid2");
                                            }
                                            {
                                                field8 = new PlatformId2(field8_node.asText());
                                            }
                                        }
                                    }
                                    // UserId is built whenever the sender branch was entered, even
                                    // if all six parts ended up null, for example when the sender
                                    // object is empty.
                                    field2 = new UserId(field3, field4, field5, field6, field7, field8);
                                }
                            }
                        } else {
                            // Reached only when neither the source subtree nor a header has
                            // "sender". A registered UserId for the key "sender" takes priority;
                            // otherwise expandMacro receives the parent source node, not the
                            // missing sender node, as its context.
                            if (helper.hasType(UserId.class, "sender")) {
                                field2 = helper.getType(UserId.class, "sender");
                            } else {
                                field2 = helper.expandMacro(UserId.class, field_node);
                            }
                        }
                        {
                            // Application is resolved after the sender and from the same source
                            // subtree, so both parts of ApplicationSource share one parent node.
                            Application field9;
                            if (field_node != null && field_node.hasNonNull("application") || helper.hasHeader("application")) {
                                {
                                    JsonNode field9_node;
                                    if (field_node != null && field_node.hasNonNull("application")) {
                                        field9_node = field_node.get("application");
                                    } else {
                                        field9_node = helper.getHeader("application");
                                    }
                                    {
                                        // The name stays null when absent; a numeric name becomes
                                        // its decimal text through asText.
                                        String field10 = null;
                                        if (field9_node != null && field9_node.hasNonNull("name") || helper.hasHeader("name")) {
                                            {
                                                JsonNode field10_node;
                                                if (field9_node != null && field9_node.hasNonNull("name")) {
                                                    field10_node = field9_node.get("name");
                                                } else {
                                                    field10_node = helper.getHeader("name");
                                                }
                                                {
                                                    field10 = field10_node.asText();
                                                }
                                            }
                                        }
                                        // Version is a composite, so when it is missing it falls
                                        // back to a registered type or macro instead of staying
                                        // null like the scalar leaves.
                                        Version field11;
                                        if (field9_node != null && field9_node.hasNonNull("version") || helper.hasHeader("version")) {
                                            {
                                                JsonNode field11_node;
                                                if (field9_node != null && field9_node.hasNonNull("version")) {
                                                    field11_node = field9_node.get("version");
                                                } else {
                                                    field11_node = helper.getHeader("version");
                                                }
                                                {
                                                    // Numeric parts default to 0 when absent. asInt
                                                    // converts text such as "7" to 7, truncates 3.9 to
                                                    // 3, and gives 0 for text that does not parse, so a
                                                    // bad value and a missing value both end as 0.
                                                    int field12 = 0;
                                                    if (field11_node != null && field11_node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                                                        {
                                                            JsonNode field12_node;
                                                            if (field11_node != null && field11_node.hasNonNull("majorVersion")) {
                                                                field12_node = field11_node.get("majorVersion");
                                                            } else {
                                                                field12_node = helper.getHeader("majorVersion");
                                                            }
                                                            {
                                                                field12 = field12_node.asInt();
                                                            }
                                                        }
                                                    }
                                                    // The minor part follows the same rules as the major
                                                    // part: 0 when absent or unparsable.
                                                    int field13 = 0;
                                                    if (field11_node != null && field11_node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                                                        {
                                                            JsonNode field13_node;
                                                            if (field11_node != null && field11_node.hasNonNull("minorVersion")) {
                                                                field13_node = field11_node.get("minorVersion");
                                                            } else {
                                                                field13_node = helper.getHeader("minorVersion");
                                                            }
                                                            {
                                                                field13 = field13_node.asInt();
                                                            }
                                                        }
                                                    }
                                                    // The revision follows the same rules; a "revision"
                                                    // header would also feed the version under "tags"
                                                    // further down, because headers are not scoped by
                                                    // path.
                                                    int field14 = 0;
                                                    if (field11_node != null && field11_node.hasNonNull("revision") || helper.hasHeader("revision")) {
                                                        {
                                                            JsonNode field14_node;
                                                            if (field11_node != null && field11_node.hasNonNull("revision")) {
                                                                field14_node = field11_node.get("revision");
                                                            } else {
                                                                field14_node = helper.getHeader("revision");
                                                            }
                                                            {
                                                                field14 = field14_node.asInt();
                                                            }
                                                        }
                                                    }
                                                    // The build number is the last integer part; it also
                                                    // defaults to 0.
                                                    int field15 = 0;
                                                    if (field11_node != null && field11_node.hasNonNull("build") || helper.hasHeader("build")) {
                                                        {
                                                            JsonNode field15_node;
                                                            if (field11_node != null && field11_node.hasNonNull("build")) {
                                                                field15_node = field11_node.get("build");
                                                            } else {
                                                                field15_node = helper.getHeader("build");
                                                            }
                                                            {
                                                                field15 = field15_node.asInt();
                                                            }
                                                        }
                                                    }
                                                    // The version tag is a nested composite, so it gets
                                                    // a third level of node-then-header lookup and its
                                                    // own fallback when missing.
                                                    VersionTag field16;
                                                    if (field11_node != null && field11_node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                                                        {
                                                            JsonNode field16_node;
                                                            if (field11_node != null && field11_node.hasNonNull("versionTag")) {
                                                                field16_node = field11_node.get("versionTag");
                                                            } else {
                                                                field16_node = helper.getHeader("versionTag");
                                                            }
                                                            {
                                                                // The tag type stays null when neither the tag node
                                                                // nor a "tagType" header provides it.
                                                                VersionMeta field17 = null;
                                                                if (field16_node != null && field16_node.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                                                                    {
                                                                        JsonNode field17_node;
                                                                        if (field16_node != null && field16_node.hasNonNull("tagType")) {
                                                                            field17_node = field16_node.get("tagType");
                                                                        } else {
                                                                            field17_node = helper.getHeader("tagType");
                                                                        }
                                                                        {
                                                                            // The text is upper-cased with Locale.ROOT before
                                                                            // the enum lookup, so a value "x" is looked up as
                                                                            // constant "X" whatever the default locale (a
                                                                            // Turkish locale would otherwise map "i" to a dotted
                                                                            // capital). A name matching no constant makes
                                                                            // valueOf throw IllegalArgumentException, which ends
                                                                            // the whole parse.
                                                                            field17 = VersionMeta.valueOf(field17_node.asText().toUpperCase(java.util.Locale.ROOT));
                                                                        }
                                                                    }
                                                                }
                                                                // The tag index defaults to 0 when absent or
                                                                // unparsable.
                                                                int field18 = 0;
                                                                if (field16_node != null && field16_node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                                                                    {
                                                                        JsonNode field18_node;
                                                                        if (field16_node != null && field16_node.hasNonNull("tagIndex")) {
                                                                            field18_node = field16_node.get("tagIndex");
                                                                        } else {
                                                                            field18_node = helper.getHeader("tagIndex");
                                                                        }
                                                                        {
                                                                            field18 = field18_node.asInt();
                                                                        }
                                                                    }
                                                                }
                                                                // The tag is built even when both parts are missing,
                                                                // giving a null type with index 0.
                                                                field16 = new VersionTag(field17, field18);
                                                            }
                                                        }
                                                    } else {
                                                        // The registered VersionTag under "versionTag" is
                                                        // tried first; otherwise the macro is expanded
                                                        // against the enclosing version node.
                                                        if (helper.hasType(VersionTag.class, "versionTag")) {
                                                            field16 = helper.getType(VersionTag.class, "versionTag");
                                                        } else {
                                                            field16 = helper.expandMacro(VersionTag.class, field11_node);
                                                        }
                                                    }
                                                    // All four integers and the tag are collected before
                                                    // the Version is constructed; integers never
                                                    // supplied are passed as 0.
                                                    field11 = new Version(field12, field13, field14, field15, field16);
                                                }
                                            }
                                        } else {
                                            // Without a version in the application node or
                                            // headers, a registered Version under "version" is
                                            // used, else the macro is expanded with the
                                            // application node as context. The same registered key
                                            // is consulted for the tags version below.
                                            if (helper.hasType(Version.class, "version")) {
                                                field11 = helper.getType(Version.class, "version");
                                            } else {
                                                field11 = helper.expandMacro(Version.class, field9_node);
                                            }
                                        }
                                        // The application type uses the same upper-case enum
                                        // lookup as the tag type and stays null when absent.
                                        ApplicationType field19 = null;
                                        if (field9_node != null && field9_node.hasNonNull("type") || helper.hasHeader("type")) {
                                            {
                                                JsonNode field19_node;
                                                if (field9_node != null && field9_node.hasNonNull("type")) {
                                                    field19_node = field9_node.get("type");
                                                } else {
                                                    field19_node = helper.getHeader("type");
                                                }
                                                {
                                                    // An unknown type name throws
                                                    // IllegalArgumentException from valueOf, so one bad
                                                    // value aborts the entire event rather than just
                                                    // this field.
                                                    field19 = ApplicationType.valueOf(field19_node.asText().toUpperCase(java.util.Locale.ROOT));
                                                }
                                            }
                                        }
                                        // Application is created with whatever was found; the name
                                        // and type may be null, and the version may be whatever
                                        // the fallback returned.
                                        field9 = new Application(field10, field11, field19);
                                    }
                                }
                            } else {
                                // With no application object in the source subtree or headers, a
                                // registered Application is preferred over macro expansion of the
                                // source node.
                                if (helper.hasType(Application.class, "application")) {
                                    field9 = helper.getType(Application.class, "application");
                                } else {
                                    field9 = helper.expandMacro(Application.class, field_node);
                                }
                            }
                            // ApplicationSource always combines the resolved sender and
                            // application, either of which may have come from a fallback.
                            field = new ApplicationSource(field2, field9);
                        }
                    }
                }
            } else {
                // At top level the macro receives the whole event node, which may itself be null
                // when the caller passes none.
                if (helper.hasType(ApplicationSource.class, "source")) {
                    field = helper.getType(ApplicationSource.class, "source");
                } else {
                    field = helper.expandMacro(ApplicationSource.class, node);
                }
            }
            // A fallback can yield null, and in that case the builder's source is simply not set
            // instead of being overwritten with null.
            if (field != null) {
                result.source(field);
            }
        }
        {
            // The time context is resolved independently of the source; its lookup again prefers
            // the event node, then a "timeContext" header, then a registered type or macro.
            TimeContext field20;
            if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
                {
                    JsonNode field20_node;
                    if (node != null && node.hasNonNull("timeContext")) {
                        field20_node = node.get("timeContext");
                    } else {
                        field20_node = helper.getHeader("timeContext");
                    }
                    {
                        // The timestamp stays null when absent, so the TimeContext can carry a
                        // null timestamp.
                        Timestamp field21 = null;
                        if (field20_node != null && field20_node.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                            {
                                JsonNode field21_node;
                                if (field20_node != null && field20_node.hasNonNull("timestamp")) {
                                    field21_node = field20_node.get("timestamp");
                                } else {
                                    field21_node = helper.getHeader("timestamp");
                                }
                                {
                                    // asLong converts text such as "1500" to 1500 and gives 0 for
                                    // unparsable text, and a Timestamp is still created, holding
                                    // that 0.
                                    field21 = new Timestamp(field21_node.asLong());
                                }
                            }
                        }
                        // The time zone is kept as raw text; no validation of the zone name
                        // happens here.
                        TimeZone field22 = null;
                        if (field20_node != null && field20_node.hasNonNull("tz") || helper.hasHeader("tz")) {
                            {
                                JsonNode field22_node;
                                if (field20_node != null && field20_node.hasNonNull("tz")) {
                                    field22_node = field20_node.get("tz");
                                } else {
                                    field22_node = helper.getHeader("tz");
                                }
                                {
                                    field22 = new TimeZone(field22_node.asText());
                                }
                            }
                        }
                        // Both parts may be null, and the TimeContext is still constructed and
                        // later set, since only a null context is skipped.
                        field20 = new TimeContext(field21, field22);
                    }
                }
            } else {
                // The registered TimeContext keyed "timeContext" comes before the macro, which
                // gets the event node as context.
                if (helper.hasType(TimeContext.class, "timeContext")) {
                    field20 = helper.getType(TimeContext.class, "timeContext");
                } else {
                    field20 = helper.expandMacro(TimeContext.class, node);
                }
            }
            // Only a non-null context reaches the builder.
            if (field20 != null) {
                result.timeContext(field20);
            }
        }
        {
            // Tags carry their own Version parsed with the same rules as the application version,
            // reading from the tags subtree instead of the application subtree.
            EventTagType field23;
            if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
                {
                    JsonNode field23_node;
                    if (node != null && node.hasNonNull("tags")) {
                        field23_node = node.get("tags");
                    } else {
                        field23_node = helper.getHeader("tags");
                    }
                    {
                        // Headers named "version", "majorVersion" and the rest are shared with the
                        // application version, so one header can fill both versions when neither
                        // subtree has the key.
                        Version field24;
                        if (field23_node != null && field23_node.hasNonNull("version") || helper.hasHeader("version")) {
                            {
                                JsonNode field24_node;
                                if (field23_node != null && field23_node.hasNonNull("version")) {
                                    field24_node = field23_node.get("version");
                                } else {
                                    field24_node = helper.getHeader("version");
                                }
                                {
                                    // Major part of the tags version: 0 when absent or unparsable.
                                    int field25 = 0;
                                    if (field24_node != null && field24_node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                                        {
                                            JsonNode field25_node;
                                            if (field24_node != null && field24_node.hasNonNull("majorVersion")) {
                                                field25_node = field24_node.get("majorVersion");
                                            } else {
                                                field25_node = helper.getHeader("majorVersion");
                                            }
                                            {
                                                field25 = field25_node.asInt();
                                            }
                                        }
                                    }
                                    // Minor part of the tags version, with the same default of 0.
                                    int field26 = 0;
                                    if (field24_node != null && field24_node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                                        {
                                            JsonNode field26_node;
                                            if (field24_node != null && field24_node.hasNonNull("minorVersion")) {
                                                field26_node = field24_node.get("minorVersion");
                                            } else {
                                                field26_node = helper.getHeader("minorVersion");
                                            }
                                            {
                                                field26 = field26_node.asInt();
                                            }
                                        }
                                    }
                                    // Revision of the tags version, with the same default of 0.
                                    int field27 = 0;
                                    if (field24_node != null && field24_node.hasNonNull("revision") || helper.hasHeader("revision")) {
                                        {
                                            JsonNode field27_node;
                                            if (field24_node != null && field24_node.hasNonNull("revision")) {
                                                field27_node = field24_node.get("revision");
                                            } else {
                                                field27_node = helper.getHeader("revision");
                                            }
                                            {
                                                field27 = field27_node.asInt();
                                            }
                                        }
                                    }
                                    // Build number of the tags version, with the same default of
                                    // 0.
                                    int field28 = 0;
                                    if (field24_node != null && field24_node.hasNonNull("build") || helper.hasHeader("build")) {
                                        {
                                            JsonNode field28_node;
                                            if (field24_node != null && field24_node.hasNonNull("build")) {
                                                field28_node = field24_node.get("build");
                                            } else {
                                                field28_node = helper.getHeader("build");
                                            }
                                            {
                                                field28 = field28_node.asInt();
                                            }
                                        }
                                    }
                                    // The tags version tag uses the same three-step resolution as
                                    // the application's tag, with this version node as its
                                    // context.
                                    VersionTag field29;
                                    if (field24_node != null && field24_node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                                        {
                                            JsonNode field29_node;
                                            if (field24_node != null && field24_node.hasNonNull("versionTag")) {
                                                field29_node = field24_node.get("versionTag");
                                            } else {
                                                field29_node = helper.getHeader("versionTag");
                                            }
                                            {
                                                // Upper-cased with Locale.ROOT before the enum
                                                // lookup; an unknown name throws and aborts the
                                                // parse.
                                                VersionMeta field30 = null;
                                                if (field29_node != null && field29_node.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                                                    {
                                                        JsonNode field30_node;
                                                        if (field29_node != null && field29_node.hasNonNull("tagType")) {
                                                            field30_node = field29_node.get("tagType");
                                                        } else {
                                                            field30_node = helper.getHeader("tagType");
                                                        }
                                                        {
                                                            field30 = VersionMeta.valueOf(field30_node.asText().toUpperCase(java.util.Locale.ROOT));
                                                        }
                                                    }
                                                }
                                                // Index of the tags version tag, 0 when missing.
                                                int field31 = 0;
                                                if (field29_node != null && field29_node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                                                    {
                                                        JsonNode field31_node;
                                                        if (field29_node != null && field29_node.hasNonNull("tagIndex")) {
                                                            field31_node = field29_node.get("tagIndex");
                                                        } else {
                                                            field31_node = helper.getHeader("tagIndex");
                                                        }
                                                        {
                                                            field31 = field31_node.asInt();
                                                        }
                                                    }
                                                }
                                                // The tag is built even from empty input: a null
                                                // type and index 0.
                                                field29 = new VersionTag(field30, field31);
                                            }
                                        }
                                    } else {
                                        // The same registered "versionTag" entry serves both
                                        // versions, so registering one affects both the
                                        // application and the tags.
                                        if (helper.hasType(VersionTag.class, "versionTag")) {
                                            field29 = helper.getType(VersionTag.class, "versionTag");
                                        } else {
                                            field29 = helper.expandMacro(VersionTag.class, field24_node);
                                        }
                                    }
                                    // The tags Version is assembled the same way as the
                                    // application one, with missing integers passed as 0.
                                    field24 = new Version(field25, field26, field27, field28, field29);
                                }
                            }
                        } else {
                            // The fallback uses the tags node as macro context, while the
                            // application version used the application node.
                            if (helper.hasType(Version.class, "version")) {
                                field24 = helper.getType(Version.class, "version");
                            } else {
                                field24 = helper.expandMacro(Version.class, field23_node);
                            }
                        }
                        // The deprecated flag defaults to false. asBoolean gives true for a JSON
                        // true, for text "true" and for a non-zero number, and false for other
                        // values.
                        boolean field32 = false;
                        if (field23_node != null && field23_node.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                            {
                                JsonNode field32_node;
                                if (field23_node != null && field23_node.hasNonNull("deprecated")) {
                                    field32_node = field23_node.get("deprecated");
                                } else {
                                    field32_node = helper.getHeader("deprecated");
                                }
                                {
                                    field32 = field32_node.asBoolean();
                                }
                            }
                        }
                        // The priority stays null when neither the tags object nor a "priority"
                        // header supplies one.
                        EventPriority field33 = null;
                        if (field23_node != null && field23_node.hasNonNull("priority") || helper.hasHeader("priority")) {
                            {
                                JsonNode field33_node;
                                if (field23_node != null && field23_node.hasNonNull("priority")) {
                                    field33_node = field23_node.get("priority");
                                } else {
                                    field33_node = helper.getHeader("priority");
                                }
                                {
                                    // The priority is wrapped from asInt, so non-numeric text
                                    // becomes priority 0 instead of failing.
                                    field33 = new EventPriority(field33_node.asInt());
                                }
                            }
                        }
                        // The tag set is created even with a null version or priority; deprecated
                        // is always a concrete boolean.
                        field23 = new EventTagType(field24, field32, field33);
                    }
                }
            } else {
                // Falls back to a registered EventTagType under "tags", else to a macro expanded
                // against the whole event node.
                if (helper.hasType(EventTagType.class, "tags")) {
                    field23 = helper.getType(EventTagType.class, "tags");
                } else {
                    field23 = helper.expandMacro(EventTagType.class, node);
                }
            }
            // A null result from the fallback leaves the builder's tags unset.
            if (field23 != null) {
                result.tags(field23);
            }
        }
        {
            // 0 serves as the absent marker for this long, so an explicit "sequenceNumber": 0
            // cannot be told apart from a missing key and is never passed to the builder.
            long field34 = 0;
            if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
                {
                    JsonNode field34_node;
                    if (node != null && node.hasNonNull("sequenceNumber")) {
                        field34_node = node.get("sequenceNumber");
                    } else {
                        field34_node = helper.getHeader("sequenceNumber");
                    }
                    {
                        // Text such as "12" becomes 12; unparsable text gives 0 and is therefore
                        // dropped by the check below.
                        field34 = field34_node.asLong();
                    }
                }
            }
            // Only non-zero values are set, so negative values still pass through.
            if (field34 != 0) {
                result.sequenceNumber(field34);
            }
        }
        {
            // The start timestamp is read as a plain long with the same node-then-header lookup
            // and no type or macro fallback, since scalars have none.
            long field35 = 0;
            if (node != null && node.hasNonNull("startTimestamp") || helper.hasHeader("startTimestamp")) {
                {
                    JsonNode field35_node;
                    if (node != null && node.hasNonNull("startTimestamp")) {
                        field35_node = node.get("startTimestamp");
                    } else {
                        field35_node = helper.getHeader("startTimestamp");
                    }
                    {
                        field35 = field35_node.asLong();
                    }
                }
            }
            // A start of 0 is skipped, leaving the builder's own default in place.
            if (field35 != 0) {
                result.startTimestamp(field35);
            }
        }
        {
            // The end timestamp is read independently of the start; nothing here checks that it is
            // after the start.
            long field36 = 0;
            if (node != null && node.hasNonNull("endTimestamp") || helper.hasHeader("endTimestamp")) {
                {
                    JsonNode field36_node;
                    if (node != null && node.hasNonNull("endTimestamp")) {
                        field36_node = node.get("endTimestamp");
                    } else {
                        field36_node = helper.getHeader("endTimestamp");
                    }
                    {
                        field36 = field36_node.asLong();
                    }
                }
            }
            // Like the other longs, an end of 0 is not forwarded.
            if (field36 != 0) {
                result.endTimestamp(field36);
            }
        }
        {
            // The session time is taken as given and is not derived from the start and end
            // timestamps, so all three can disagree.
            long field37 = 0;
            if (node != null && node.hasNonNull("sessionTime") || helper.hasHeader("sessionTime")) {
                {
                    JsonNode field37_node;
                    if (node != null && node.hasNonNull("sessionTime")) {
                        field37_node = node.get("sessionTime");
                    } else {
                        field37_node = helper.getHeader("sessionTime");
                    }
                    {
                        field37 = field37_node.asLong();
                    }
                }
            }
            // A session time of 0 is treated as missing and is not set.
            if (field37 != 0) {
                result.sessionTime(field37);
            }
        }
        {
            // Unlike the longs, this text field uses null as its absent marker, so an empty string
            // still counts as present.
            String field38 = null;
            if (node != null && node.hasNonNull("shownCards") || helper.hasHeader("shownCards")) {
                {
                    JsonNode field38_node;
                    if (node != null && node.hasNonNull("shownCards")) {
                        field38_node = node.get("shownCards");
                    } else {
                        field38_node = helper.getHeader("shownCards");
                    }
                    {
                        // asText flattens any node kind: a number becomes its decimal text and an
                        // array or object yields an empty string, which is then set on the
                        // builder.
                        field38 = field38_node.asText();
                    }
                }
            }
            // The null check only filters the case where neither the node nor a header had the
            // key.
            if (field38 != null) {
                result.shownCards(field38);
            }
        }
        // build() runs once every block has had its chance to set a field; fields skipped by the
        // null or zero guards keep the builder's defaults.
        return result.build();
    }
}
