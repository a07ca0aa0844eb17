/*
 * Builds a CleanApplicationStarted event from a Jackson JSON tree, filling source, timeContext,
 * tags and sequenceNumber on a fresh builder one after another. The source is a SysSource that
 * carries only the sender ids, with no application part. Every key is read from the payload when
 * present and not JSON null, and otherwise from a header of the same leaf name in the
 * ParsingHelper. An object key found in neither place is resolved through the helper, first as a
 * value registered for its type and key, then as a macro expanded from the parent node.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CleanApplicationStarted$Builder;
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
 * A stateless holder for one static parse method; each call works only on its arguments.
 */
public class CleanApplicationStartedJsonDeser2 {

    /**
     * The data argument may be null, leaving headers and the helper as the only sources. A value
     * that is present but unconvertible, such as an unknown tag type, throws instead of being
     * skipped.
     */
    public static BaseEvent parseCleanApplicationStarted(JsonNode data, ParsingHelper pHelper) {
        CleanApplicationStarted$Builder builder = new CleanApplicationStarted$Builder();
        {
            SysSource val;
            // A JSON null under "source" is treated like a missing key, so a "source" header or
            // the helper fallback takes over.
            if ((data != null && data.hasNonNull("source")) || pHelper.hasHeader("source")) {
                JsonNode sourceJData = data != null && data.hasNonNull("source")
                        ? data.get("source") : pHelper.getHeader("source");
                UserId field0;
                // Header lookups use bare names like "sender", independent of how deep the key
                // sits in the payload.
                if ((sourceJData != null && sourceJData.hasNonNull("sender")) || pHelper.hasHeader("sender")) {
                    JsonNode senderJData = sourceJData != null && sourceJData.hasNonNull("sender")
                            ? sourceJData.get("sender") : pHelper.getHeader("sender");
                    UniversalUserId field0_0;
                    // Each id still consults its header when the sender object lacks it. For
                    // example, sender {"did":"d1"} with a "uuid" header "u1" gives uuid u1, did d1
                    // and the other ids null.
                    if ((senderJData != null && senderJData.hasNonNull("uuid")) || pHelper.hasHeader("uuid")) {
                        JsonNode uuidJData = senderJData != null && senderJData.hasNonNull("uuid")
                                ? senderJData.get("uuid") : pHelper.getHeader("uuid");
                        // asText turns non-text nodes into their text form, so a numeric id
                        // becomes its digit string.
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
                    // Absent ids are passed as null, and no check here requires any id to be
                    // present.
                    field0 = new UserId(field0_0, field1_0, field2, field3, field4, field5);
                } else {
                    // Without a sender, the macro is expanded against the source node, not against
                    // the sender key.
                    field0 = pHelper.hasType(UserId.class, "sender")
                            ? pHelper.getType(UserId.class, "sender")
                            : pHelper.expandMacro(UserId.class, sourceJData);
                }
                // Only the sender is kept; keys such as an application inside source are not read.
                val = new SysSource(field0);
            } else {
                // When no source exists anywhere, the helper's typed SysSource or a macro over the
                // whole payload is used, and either may be null.
                val = pHelper.hasType(SysSource.class, "source")
                        ? pHelper.getType(SysSource.class, "source")
                        : pHelper.expandMacro(SysSource.class, data);
            }
            // The builder's source is set only for a non-null value.
            if (val != null) builder.source(val);
        }
        {
            TimeContext val;
            if ((data != null && data.hasNonNull("timeContext")) || pHelper.hasHeader("timeContext")) {
                JsonNode timeContextJData = data != null && data.hasNonNull("timeContext")
                        ? data.get("timeContext") : pHelper.getHeader("timeContext");
                Timestamp field0;
                if ((timeContextJData != null && timeContextJData.hasNonNull("timestamp")) || pHelper.hasHeader("timestamp")) {
                    JsonNode timestampJData = timeContextJData != null && timeContextJData.hasNonNull("timestamp")
                            ? timeContextJData.get("timestamp") : pHelper.getHeader("timestamp");
                    // asLong accepts numeric strings, such as "123", and turns unreadable values
                    // into 0 instead of null.
                    field0 = new Timestamp(timestampJData.asLong());
                } else {
                    field0 = null;
                }
                TimeZone field1;
                if ((timeContextJData != null && timeContextJData.hasNonNull("tz")) || pHelper.hasHeader("tz")) {
                    JsonNode tzJData = timeContextJData != null && timeContextJData.hasNonNull("tz")
                            ? timeContextJData.get("tz") : pHelper.getHeader("tz");
                    field1 = new TimeZone(tzJData.asText());
                } else {
                    field1 = null;
                }
                // Timestamp and zone can each be null independently of the other.
                val = new TimeContext(field0, field1);
            } else {
                // Without a time context, the typed value registered under "timeContext" takes
                // priority over a macro expanded from the payload.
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
                // A "version" header serves as the tags version whenever the tags object lacks
                // one.
                if ((tagsJData != null && tagsJData.hasNonNull("version")) || pHelper.hasHeader("version")) {
                    JsonNode versionJData = tagsJData != null && tagsJData.hasNonNull("version")
                            ? tagsJData.get("version") : pHelper.getHeader("version");
                    int field0_0;
                    // Version parts are primitives that fall back to 0, so {"majorVersion":2}
                    // alone yields 2, 0, 0, 0 for the four numbers.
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
                    // Only a missing versionTag in both data and headers falls through to the
                    // helper.
                    if ((versionJData != null && versionJData.hasNonNull("versionTag")) || pHelper.hasHeader("versionTag")) {
                        JsonNode versionTagJData = versionJData != null && versionJData.hasNonNull("versionTag")
                                ? versionJData.get("versionTag") : pHelper.getHeader("versionTag");
                        VersionMeta field0_1;
                        if ((versionTagJData != null && versionTagJData.hasNonNull("tagType")) || pHelper.hasHeader("tagType")) {
                            JsonNode tagTypeJData = versionTagJData != null && versionTagJData.hasNonNull("tagType")
                                    ? versionTagJData.get("tagType") : pHelper.getHeader("tagType");
                            // Upper-casing with the root locale makes the tag name match
                            // regardless of its case; a name with no matching constant makes
                            // valueOf throw.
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
                        // The macro for a missing tag is expanded against the version node, one
                        // level up.
                        field4 = pHelper.hasType(VersionTag.class, "versionTag")
                                ? pHelper.getType(VersionTag.class, "versionTag")
                                : pHelper.expandMacro(VersionTag.class, versionJData);
                    }
                    field0 = new Version(field0_0, field1_0, field2, field3, field4);
                } else {
                    // Without a version, the macro is expanded against the tags node.
                    field0 = pHelper.hasType(Version.class, "version")
                            ? pHelper.getType(Version.class, "version")
                            : pHelper.expandMacro(Version.class, tagsJData);
                }
                // The flag starts as false and is overwritten only when a value is found;
                // asBoolean treats the text "true" as true.
                boolean field1 = false;
                if ((tagsJData != null && tagsJData.hasNonNull("deprecated")) || pHelper.hasHeader("deprecated")) {
                    JsonNode deprecatedJData = tagsJData != null && tagsJData.hasNonNull("deprecated")
                            ? tagsJData.get("deprecated") : pHelper.getHeader("deprecated");
                    field1 = deprecatedJData.asBoolean();
                }
                // Priority stays null unless found, while the flag above has a primitive default.
                EventPriority field2 = null;
                if ((tagsJData != null && tagsJData.hasNonNull("priority")) || pHelper.hasHeader("priority")) {
                    JsonNode priorityJData = tagsJData != null && tagsJData.hasNonNull("priority")
                            ? tagsJData.get("priority") : pHelper.getHeader("priority");
                    field2 = new EventPriority(priorityJData.asInt());
                }
                // The version may be null here if the helper returned null, and the constructor
                // receives it as it is.
                val = new EventTagType(field0, field1, field2);
            } else {
                // Without tags anywhere, the helper's typed EventTagType wins over a macro built
                // from the whole payload.
                val = pHelper.hasType(EventTagType.class, "tags")
                        ? pHelper.getType(EventTagType.class, "tags")
                        : pHelper.expandMacro(EventTagType.class, data);
            }
            if (val != null) builder.tags(val);
        }
        {
            // A missing or unreadable sequence number becomes 0 through the primitive default and
            // asLong.
            long val = (data != null && data.hasNonNull("sequenceNumber")) || pHelper.hasHeader("sequenceNumber")
                ? (data != null && data.hasNonNull("sequenceNumber")
                    ? data.get("sequenceNumber") : pHelper.getHeader("sequenceNumber")).asLong()
                : 0;
            // Because 0 marks the unset case, an explicit 0 in the payload is never forwarded to
            // the builder.
            if (val != 0) builder.sequenceNumber(val);
        }
        // Fields that no block set remain as the builder holds them when the event is built.
        return builder.build();
    }
}
