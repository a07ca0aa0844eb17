/*
 * Builds a CitySettingsClick event from a Jackson JSON tree by filling four builder fields in
 * turn: source, timeContext, tags and sequenceNumber. Each value comes from the matching key in
 * the JSON object when that key is present and not JSON null. Otherwise it comes from a header of
 * the same name held by the ParsingHelper, so headers act as defaults for keys the payload omits.
 * Nested objects are built bottom-up from their leaves. When a whole object key is missing from
 * both the data and the headers, the helper is asked for a value registered for that type under
 * the key, and failing that, to expand a macro from the parent node.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CitySettingsClick$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds one static parse method and no fields, so nothing carries over between calls apart from
 * what the helper keeps.
 */
public class CitySettingsClickJsonDeser2 {

    /**
     * Returns the built event. The data argument may be null, in which case every value comes from
     * headers or from the helper's typed values and macros. A present value that cannot be
     * converted, such as an unknown enum name, ends the call with an exception instead of skipping
     * that field.
     */
    public static BaseEvent parseCitySettingsClick(JsonNode data, ParsingHelper pHelper) {
        CitySettingsClick$Builder builder = new CitySettingsClick$Builder();
        {
            UiSource val;
            // A key counts as present only when it exists and is not JSON null. For example, data
            // {"source": null} together with a "source" header falls through to the header node.
            if ((data != null && data.hasNonNull("source")) || pHelper.hasHeader("source")) {
                JsonNode sourceJData = data != null && data.hasNonNull("source")
                    ? data.get("source") : pHelper.getHeader("source");
                UserId field0;
                // Header names are bare leaf keys, not paths, so the header "sender" is consulted
                // wherever in the tree the sender would sit.
                if ((sourceJData != null && sourceJData.hasNonNull("sender")) || pHelper.hasHeader("sender")) {
                    JsonNode senderJData = sourceJData != null && sourceJData.hasNonNull("sender")
                        ? sourceJData.get("sender") : pHelper.getHeader("sender");
                    UniversalUserId field0_0;
                    // Leaf lookups still try headers when senderJData exists, so a header can fill
                    // an id the payload leaves out. For example, sender {"uuid":"u1"} plus a
                    // "yuid" header of "y1" yields a UserId with uuid u1, yuid y1 and the other
                    // four ids null.
                    if ((senderJData != null && senderJData.hasNonNull("uuid")) || pHelper.hasHeader("uuid")) {
                        JsonNode uuidJData = senderJData != null && senderJData.hasNonNull("uuid")
                            ? senderJData.get("uuid") : pHelper.getHeader("uuid");
                        // asText renders a numeric node as its digits, so a uuid sent as the
                        // number 42 is wrapped as the string "42".
                        field0_0 = new UniversalUserId(uuidJData.asText());
                    } else {
                        field0_0 = null;
                    }
                    YandexUserId field1_0;
                    if ((senderJData != null && senderJData.hasNonNull("yuid")) || pHelper.hasHeader("yuid")) {
                        JsonNode yuidJData = senderJData != null && senderJData.hasNonNull("yuid")
                            ? senderJData.get("yuid") : pHelper.getHeader("yuid");
                        field1_0 = new YandexUserId(yuidJData.asText());
                    } else {
                        field1_0 = null;
                    }
                    PlatformId field2;
                    if ((senderJData != null && senderJData.hasNonNull("pid")) || pHelper.hasHeader("pid")) {
                        JsonNode pidJData = senderJData != null && senderJData.hasNonNull("pid")
                            ? senderJData.get("pid") : pHelper.getHeader("pid");
                        field2 = new PlatformId(pidJData.asText());
                    } else {
                        field2 = null;
                    }
                    DeviceId field3;
                    if ((senderJData != null && senderJData.hasNonNull("did")) || pHelper.hasHeader("did")) {
                        JsonNode didJData = senderJData != null && senderJData.hasNonNull("did")
                            ? senderJData.get("did") : pHelper.getHeader("did");
                        field3 = new DeviceId(didJData.asText());
                    } else {
                        field3 = null;
                    }
                    FlashId field4;
                    if ((senderJData != null && senderJData.hasNonNull("fuid")) || pHelper.hasHeader("fuid")) {
                        JsonNode fuidJData = senderJData != null && senderJData.hasNonNull("fuid")
                            ? senderJData.get("fuid") : pHelper.getHeader("fuid");
                        field4 = new FlashId(fuidJData.asText());
                    } else {
                        field4 = null;
                    }
                    PlatformId2 field5;
                    if ((senderJData != null && senderJData.hasNonNull("pid2")) || pHelper.hasHeader("pid2")) {
                        JsonNode pid2JData = senderJData != null && senderJData.hasNonNull("pid2")
                            ? senderJData.get("pid2") : pHelper.getHeader("pid2");
                        field5 = new PlatformId2(pid2JData.asText());
                    } else {
                        field5 = null;
                    }
                    // Ids missing from both the payload and the headers are passed as null;
                    // nothing here requires at least one id to be set.
                    field0 = new UserId(field0_0, field1_0, field2, field3, field4, field5);
                } else {
                    // With no sender object anywhere, the helper supplies one: first a value
                    // registered for UserId under "sender", otherwise a macro expanded against the
                    // source node rather than against the missing sender.
                    field0 = pHelper.hasType(UserId.class, "sender")
                        ? pHelper.getType(UserId.class, "sender")
                        : pHelper.expandMacro(UserId.class, sourceJData);
                }
                Application field1;
                if ((sourceJData != null && sourceJData.hasNonNull("application")) || pHelper.hasHeader("application")) {
                    JsonNode applicationJData = sourceJData != null && sourceJData.hasNonNull("application")
                        ? sourceJData.get("application") : pHelper.getHeader("application");
                    String field0_1;
                    // Application leaves use the same flat header names, so a "name" header fills
                    // the application name whenever the application object has none.
                    if ((applicationJData != null && applicationJData.hasNonNull("name")) || pHelper.hasHeader("name")) {
                        JsonNode nameJData = applicationJData != null && applicationJData.hasNonNull("name")
                            ? applicationJData.get("name") : pHelper.getHeader("name");
                        field0_1 = nameJData.asText();
                    } else {
                        field0_1 = null;
                    }
                    Version field1_1;
                    if ((applicationJData != null && applicationJData.hasNonNull("version")) || pHelper.hasHeader("version")) {
                        JsonNode versionJData = applicationJData != null && applicationJData.hasNonNull("version")
                            ? applicationJData.get("version") : pHelper.getHeader("version");
                        int field0_1_0;
                        // Each numeric version part is a primitive that defaults to 0, so a
                        // missing part and an explicit 0 look the same afterwards. asInt also
                        // gives 0 for text it cannot read as a number: "12" becomes 12, while "x"
                        // becomes 0.
                        if ((versionJData != null && versionJData.hasNonNull("majorVersion")) || pHelper.hasHeader("majorVersion")) {
                            JsonNode majorVersionJData = versionJData != null && versionJData.hasNonNull("majorVersion")
                                ? versionJData.get("majorVersion") : pHelper.getHeader("majorVersion");
                            field0_1_0 = majorVersionJData.asInt();
                        } else {
                            field0_1_0 = 0;
                        }
                        int field1_1_1;
                        if ((versionJData != null && versionJData.hasNonNull("minorVersion")) || pHelper.hasHeader("minorVersion")) {
                            JsonNode minorVersionJData = versionJData != null && versionJData.hasNonNull("minorVersion")
                                ? versionJData.get("minorVersion") : pHelper.getHeader("minorVersion");
                            field1_1_1 = minorVersionJData.asInt();
                        } else {
                            field1_1_1 = 0;
                        }
                        int field2_1;
                        if ((versionJData != null && versionJData.hasNonNull("revision")) || pHelper.hasHeader("revision")) {
                            JsonNode revisionJData = versionJData != null && versionJData.hasNonNull("revision")
                                ? versionJData.get("revision") : pHelper.getHeader("revision");
                            field2_1 = revisionJData.asInt();
                        } else {
                            field2_1 = 0;
                        }
                        int field3_1;
                        if ((versionJData != null && versionJData.hasNonNull("build")) || pHelper.hasHeader("build")) {
                            JsonNode buildJData = versionJData != null && versionJData.hasNonNull("build")
                                ? versionJData.get("build") : pHelper.getHeader("build");
                            field3_1 = buildJData.asInt();
                        } else {
                            field3_1 = 0;
                        }
                        VersionTag field4_1;
                        // A present versionTag object is parsed in place; only its absence from
                        // both data and headers sends the lookup to the helper.
                        if ((versionJData != null && versionJData.hasNonNull("versionTag")) || pHelper.hasHeader("versionTag")) {
                            JsonNode versionTagJData = versionJData != null && versionJData.hasNonNull("versionTag")
                                ? versionJData.get("versionTag") : pHelper.getHeader("versionTag");
                            VersionMeta field0_1_1;
                            if ((versionTagJData != null && versionTagJData.hasNonNull("tagType")) || pHelper.hasHeader("tagType")) {
                                JsonNode tagTypeJData = versionTagJData != null && versionTagJData.hasNonNull("tagType")
                                    ? versionTagJData.get("tagType") : pHelper.getHeader("tagType");
                                // Case is folded with the root locale here as well, so any casing
                                // of a tag name resolves to its upper-case constant name.
                                field0_1_1 = VersionMeta.valueOf(tagTypeJData.asText().toUpperCase(java.util.Locale.ROOT));
                            } else {
                                field0_1_1 = null;
                            }
                            int field1_1_1_1;
                            if ((versionTagJData != null && versionTagJData.hasNonNull("tagIndex")) || pHelper.hasHeader("tagIndex")) {
                                JsonNode tagIndexJData = versionTagJData != null && versionTagJData.hasNonNull("tagIndex")
                                    ? versionTagJData.get("tagIndex") : pHelper.getHeader("tagIndex");
                                // The tag index falls back to 0 when absent, just like the version
                                // parts.
                                field1_1_1_1 = tagIndexJData.asInt();
                            } else {
                                field1_1_1_1 = 0;
                            }
                            field4_1 = new VersionTag(field0_1_1, field1_1_1_1);
                        } else {
                            // Without a versionTag, the macro is expanded against the version
                            // node, one level above the missing key.
                            field4_1 = pHelper.hasType(VersionTag.class, "versionTag")
                                ? pHelper.getType(VersionTag.class, "versionTag")
                                : pHelper.expandMacro(VersionTag.class, versionJData);
                        }
                        // For a version node {"majorVersion":3,"minorVersion":1} with no matching
                        // headers, this builds Version(3, 1, 0, 0, tag), where tag is whatever the
                        // helper path above returned.
                        field1_1 = new Version(field0_1_0, field1_1_1, field2_1, field3_1, field4_1);
                    } else {
                        // The header named "version" also feeds the tags block further down, so a
                        // single header can supply both the application version and the tag
                        // version.
                        field1_1 = pHelper.hasType(Version.class, "version")
                            ? pHelper.getType(Version.class, "version")
                            : pHelper.expandMacro(Version.class, applicationJData);
                    }
                    ApplicationType field2_1;
                    if ((applicationJData != null && applicationJData.hasNonNull("type")) || pHelper.hasHeader("type")) {
                        JsonNode typeJData = applicationJData != null && applicationJData.hasNonNull("type")
                            ? applicationJData.get("type") : pHelper.getHeader("type");
                        // The match is case-insensitive through toUpperCase, which uses the
                        // root locale. Any unknown type name throws rather than yielding null.
                        field2_1 = ApplicationType.valueOf(typeJData.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        field2_1 = null;
                    }
                    // Name and type may still be null at this point; they are handed to the
                    // Application constructor as they are.
                    field1 = new Application(field0_1, field1_1, field2_1);
                } else {
                    // Without an application object, the macro is expanded against the source
                    // node, mirroring the sender fallback above.
                    field1 = pHelper.hasType(Application.class, "application")
                        ? pHelper.getType(Application.class, "application")
                        : pHelper.expandMacro(Application.class, sourceJData);
                }
                // UiSource pairs the sender ids with the application; either part can be null when
                // the helper path produced null.
                val = new UiSource(field0, field1);
            } else {
                // When source is missing from both the data and the headers, the helper is asked
                // for a typed UiSource or a macro over the whole payload, and either route may
                // yield null.
                val = pHelper.hasType(UiSource.class, "source")
                    ? pHelper.getType(UiSource.class, "source")
                    : pHelper.expandMacro(UiSource.class, data);
            }
            // A null source is not passed to the builder, which leaves the builder's source unset.
            if (val != null) builder.source(val);
        }
        {
            TimeContext val;
            // The time context follows the same rule: the payload first, then a "timeContext"
            // header, then the helper.
            if ((data != null && data.hasNonNull("timeContext")) || pHelper.hasHeader("timeContext")) {
                JsonNode timeContextJData = data != null && data.hasNonNull("timeContext")
                    ? data.get("timeContext") : pHelper.getHeader("timeContext");
                Timestamp field0;
                if ((timeContextJData != null && timeContextJData.hasNonNull("timestamp")) || pHelper.hasHeader("timestamp")) {
                    JsonNode timestampJData = timeContextJData != null && timeContextJData.hasNonNull("timestamp")
                        ? timeContextJData.get("timestamp") : pHelper.getHeader("timestamp");
                    // The timestamp is read with asLong, so a numeric string such as "123" parses
                    // to 123, and a non-numeric value becomes 0 rather than null.
                    field0 = new Timestamp(timestampJData.asLong());
                } else {
                    field0 = null;
                }
                TimeZone field1;
                if ((timeContextJData != null && timeContextJData.hasNonNull("tz")) || pHelper.hasHeader("tz")) {
                    JsonNode tzJData = timeContextJData != null && timeContextJData.hasNonNull("tz")
                        ? timeContextJData.get("tz") : pHelper.getHeader("tz");
                    // The zone text is wrapped exactly as received; no check or normalisation
                    // happens here.
                    field1 = new TimeZone(tzJData.asText());
                } else {
                    field1 = null;
                }
                // Timestamp and zone are independent, so a context can carry one without the
                // other.
                val = new TimeContext(field0, field1);
            } else {
                val = pHelper.hasType(TimeContext.class, "timeContext")
                    ? pHelper.getType(TimeContext.class, "timeContext")
                    : pHelper.expandMacro(TimeContext.class, data);
            }
            if (val != null) builder.timeContext(val);
        }
        {
            EventTagType val;
            if ((data != null && data.hasNonNull("tags")) || pHelper.hasHeader("tags")) {
                JsonNode tagsJData = data != null && data.hasNonNull("tags")
                    ? data.get("tags") : pHelper.getHeader("tags");
                Version field0;
                // The tags version repeats the application's Version parsing with the same header
                // names, so headers such as "majorVersion" feed both versions of an event.
                if ((tagsJData != null && tagsJData.hasNonNull("version")) || pHelper.hasHeader("version")) {
                    JsonNode versionJData = tagsJData != null && tagsJData.hasNonNull("version")
                        ? tagsJData.get("version") : pHelper.getHeader("version");
                    int field0_0;
                    if ((versionJData != null && versionJData.hasNonNull("majorVersion")) || pHelper.hasHeader("majorVersion")) {
                        JsonNode majorVersionJData = versionJData != null && versionJData.hasNonNull("majorVersion")
                            ? versionJData.get("majorVersion") : pHelper.getHeader("majorVersion");
                        field0_0 = majorVersionJData.asInt();
                    } else {
                        field0_0 = 0;
                    }
                    int field1_0;
                    if ((versionJData != null && versionJData.hasNonNull("minorVersion")) || pHelper.hasHeader("minorVersion")) {
                        JsonNode minorVersionJData = versionJData != null && versionJData.hasNonNull("minorVersion")
                            ? versionJData.get("minorVersion") : pHelper.getHeader("minorVersion");
                        field1_0 = minorVersionJData.asInt();
                    } else {
                        field1_0 = 0;
                    }
                    int field2;
                    if ((versionJData != null && versionJData.hasNonNull("revision")) || pHelper.hasHeader("revision")) {
                        JsonNode revisionJData = versionJData != null && versionJData.hasNonNull("revision")
                            ? versionJData.get("revision") : pHelper.getHeader("revision");
                        field2 = revisionJData.asInt();
                    } else {
                        field2 = 0;
                    }
                    int field3;
                    if ((versionJData != null && versionJData.hasNonNull("build")) || pHelper.hasHeader("build")) {
                        JsonNode buildJData = versionJData != null && versionJData.hasNonNull("build")
                            ? versionJData.get("build") : pHelper.getHeader("build");
                        field3 = buildJData.asInt();
                    } else {
                        field3 = 0;
                    }
                    VersionTag field4;
                    if ((versionJData != null && versionJData.hasNonNull("versionTag")) || pHelper.hasHeader("versionTag")) {
                        JsonNode versionTagJData = versionJData != null && versionJData.hasNonNull("versionTag")
                            ? versionJData.get("versionTag") : pHelper.getHeader("versionTag");
                        VersionMeta field0_1;
                        if ((versionTagJData != null && versionTagJData.hasNonNull("tagType")) || pHelper.hasHeader("tagType")) {
                            JsonNode tagTypeJData = versionTagJData != null && versionTagJData.hasNonNull("tagType")
                                ? versionTagJData.get("tagType") : pHelper.getHeader("tagType");
                            field0_1 = VersionMeta.valueOf(tagTypeJData.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            field0_1 = null;
                        }
                        int field1_1;
                        if ((versionTagJData != null && versionTagJData.hasNonNull("tagIndex")) || pHelper.hasHeader("tagIndex")) {
                            JsonNode tagIndexJData = versionTagJData != null && versionTagJData.hasNonNull("tagIndex")
                                ? versionTagJData.get("tagIndex") : pHelper.getHeader("tagIndex");
                            field1_1 = tagIndexJData.asInt();
                        } else {
                            field1_1 = 0;
                        }
                        field4 = new VersionTag(field0_1, field1_1);
                    } else {
                        // The fallback macro here works on the tags version node, not on the tags
                        // node itself.
                        field4 = pHelper.hasType(VersionTag.class, "versionTag")
                            ? pHelper.getType(VersionTag.class, "versionTag")
                            : pHelper.expandMacro(VersionTag.class, versionJData);
                    }
                    field0 = new Version(field0_0, field1_0, field2, field3, field4);
                } else {
                    // Without a version key, the macro is expanded against the tags node.
                    field0 = pHelper.hasType(Version.class, "version")
                        ? pHelper.getType(Version.class, "version")
                        : pHelper.expandMacro(Version.class, tagsJData);
                }
                // The deprecated flag is a primitive that is false when absent from both places. A
                // present value is converted with asBoolean, under which the text "true" also
                // counts as true.
                boolean field1 = (tagsJData != null && tagsJData.hasNonNull("deprecated")) || pHelper.hasHeader("deprecated")
                    ? (tagsJData != null && tagsJData.hasNonNull("deprecated")
                    ? tagsJData.get("deprecated") : pHelper.getHeader("deprecated")).asBoolean()
                    : false;
                EventPriority field2;
                if ((tagsJData != null && tagsJData.hasNonNull("priority")) || pHelper.hasHeader("priority")) {
                    JsonNode priorityJData = tagsJData != null && tagsJData.hasNonNull("priority")
                        ? tagsJData.get("priority") : pHelper.getHeader("priority");
                    // Priority is wrapped only when present and is otherwise null, unlike the flag
                    // above, which defaults to false.
                    field2 = new EventPriority(priorityJData.asInt());
                } else {
                    field2 = null;
                }
                val = new EventTagType(field0, field1, field2);
            } else {
                // Without tags anywhere, the typed value registered under "tags" wins over a macro
                // expanded from the whole payload.
                val = pHelper.hasType(EventTagType.class, "tags")
                    ? pHelper.getType(EventTagType.class, "tags")
                    : pHelper.expandMacro(EventTagType.class, data);
            }
            // As with source, a null tag set leaves the builder untouched.
            if (val != null) builder.tags(val);
        }
        {
            // The sequence number is a primitive long read with asLong, so a missing or unreadable
            // value becomes 0.
            long val = (data != null && data.hasNonNull("sequenceNumber")) || pHelper.hasHeader("sequenceNumber")
                ? (data != null && data.hasNonNull("sequenceNumber")
                ? data.get("sequenceNumber") : pHelper.getHeader("sequenceNumber")).asLong()
                : 0;
            // Zero means unset. A payload that really sends 0 leaves the builder's sequenceNumber
            // untouched, exactly as if the key were missing.
            if (val != 0) builder.sequenceNumber(val);
        }
        // build runs once, after all four blocks; any field that was skipped stays as the builder
        // holds it.
        return builder.build();
    }
}
