/*
 * Builds a SliceRollbackItemEvent from a Jackson JSON tree, filling its source, time context,
 * tags, sequence number, slice id and action sequence id. Every field is resolved the same way: a
 * non-null value under that key in the current JSON object wins, otherwise a helper header with
 * the same bare key is used. When an object-valued field is found in neither place, the helper is
 * asked for a registered instance by type and key, and failing that it expands a macro from the
 * parent node. Scalars that are missing get a default instead: null for strings, enums and wrapper
 * types, 0 for numbers, false for the flag. The resolved values are then passed to the event
 * builder.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SliceRollbackItemEvent;
import ru.yandex.se.log.SliceRollbackItemEvent$Builder;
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
 * Holds only the static parse method; it keeps no state, so each call depends only on its
 * arguments and on what the helper returns.
 */
public class SliceRollbackItemEventJsonDeser2 {
    /**
     * Walks the expected event layout top-down, building each nested value object before its
     * parent, and returns the built event. A null json is allowed, because every lookup checks for
     * null and can then fall back to headers or the helper. Example:
     * {"sliceId":"s1","sequenceNumber":5} with no headers or registered types gives an event with
     * sliceId "s1" and sequenceNumber 5. Source, time context and tags in that case come from
     * expandMacro on the whole json.
     */
    public static BaseEvent parseSliceRollbackItemEvent(JsonNode json,
            ParsingHelper helper)
    {
        // Fields are set on the builder only when they resolved to something non-null or non-zero,
        // so whatever the builder defaults to stays in place for the rest.
        SliceRollbackItemEvent$Builder builder = new SliceRollbackItemEvent$Builder();
        ApplicationSource source;
        // Because && binds tighter than ||, this reads (json has a non-null "source") or (the
        // helper has a "source" header). A JSON null value counts as absent, since hasNonNull is
        // false for it, so a header can stand in for an explicit null.
        if (json != null && json.hasNonNull("source") || helper.hasHeader("source")) {
            JsonNode json0;
            if (json != null && json.hasNonNull("source")) {
                json0 = json.get("source");
            }
            else {
                // Reached only when the header exists. From here the header node plays the role of
                // the source object, and its children are looked up the same way.
                json0 = helper.getHeader("source");
            }
            UserId sender;
            // Header fallbacks use the leaf key alone, not the path. A "sender" header applies
            // here no matter how deep the field sits, and the same holds for every nested key
            // below.
            if (json0 != null && json0.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode json1;
                if (json0 != null && json0.hasNonNull("sender")) {
                    json1 = json0.get("sender");
                }
                else {
                    json1 = helper.getHeader("sender");
                }
                UniversalUserId uuid;
                // Each of the six identifier parts is optional and resolved on its own. A missing
                // one becomes null rather than failing the whole sender.
                if (json1 != null && json1.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode json2;
                    if (json1 != null && json1.hasNonNull("uuid")) {
                        json2 = json1.get("uuid");
                    }
                    else {
                        json2 = helper.getHeader("uuid");
                    }
                    // The node's text is taken with asText, so a numeric JSON value such as 123
                    // turns into the string "123" before it is wrapped.
                    uuid = new UniversalUserId(
                            json2.asText());
                }
                else {
                    uuid = null;
                }
                YandexUserId yuid;
                if (json1 != null && json1.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode json3;
                    if (json1 != null && json1.hasNonNull("yuid")) {
                        json3 = json1.get("yuid");
                    }
                    else {
                        json3 = helper.getHeader("yuid");
                    }
                    yuid = new YandexUserId(
                            json3.asText());
                }
                else {
                    yuid = null;
                }
                PlatformId pid;
                if (json1 != null && json1.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode json4;
                    if (json1 != null && json1.hasNonNull("pid")) {
                        json4 = json1.get("pid");
                    }
                    else {
                        json4 = helper.getHeader("pid");
                    }
                    pid = new PlatformId(
                            json4.asText());
                }
                else {
                    pid = null;
                }
                DeviceId did;
                if (json1 != null && json1.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode json5;
                    if (json1 != null && json1.hasNonNull("did")) {
                        json5 = json1.get("did");
                    }
                    else {
                        json5 = helper.getHeader("did");
                    }
                    did = new DeviceId(
                            json5.asText());
                }
                else {
                    did = null;
                }
                FlashId fuid;
                if (json1 != null && json1.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode json6;
                    if (json1 != null && json1.hasNonNull("fuid")) {
                        json6 = json1.get("fuid");
                    }
                    else {
                        json6 = helper.getHeader("fuid");
                    }
                    fuid = new FlashId(
                            json6.asText());
                }
                else {
                    fuid = null;
                }
                PlatformId2 pid2;
                if (json1 != null && json1.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode json7;
                    if (json1 != null && json1.hasNonNull("pid2")) {
                        json7 = json1.get("pid2");
                    }
                    else {
                        json7 = helper.getHeader("pid2");
                    }
                    pid2 = new PlatformId2(
                            json7.asText());
                }
                else {
                    pid2 = null;
                }
                // The sender is built from whatever parts were found. With {"uuid":"u1"} only, it
                // gets uuid "u1" and five nulls.
                sender = new UserId(
                    uuid, yuid, pid, did, fuid, pid2);
            }
            else {
                // No sender in JSON or headers: a value registered with the helper under UserId
                // and "sender" is used first, and only without one is a macro expanded.
                if (helper
                        .hasType(UserId.class, "sender"))
                {
                    sender = helper.getType(
                            UserId.class, "sender");
                }
                else {
                    // The macro gets the enclosing source node, which may be a header node, rather
                    // than the missing sender node.
                    sender = helper.expandMacro(UserId.class, json0);
                }
            }
            Application application;
            if (json0 != null && json0.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode json8;
                if (json0 != null && json0.hasNonNull("application")) {
                    json8 = json0.get("application");
                }
                else {
                    json8 = helper.getHeader("application");
                }
                String name;
                // The application name stays a plain String and defaults to null. A "name" header
                // is used when the JSON has no non-null name.
                if (json8 != null && json8.hasNonNull("name") || helper.hasHeader("name")) {
                    JsonNode json9;
                    if (json8 != null && json8.hasNonNull("name")) {
                        json9 = json8.get("name");
                    }
                    else {
                        json9 = helper.getHeader("name");
                    }
                    name = json9.asText();
                }
                else {
                    name = null;
                }
                Version version;
                if (json8 != null && json8.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode json10;
                    if (json8 != null && json8.hasNonNull("version")) {
                        json10 = json8.get("version");
                    }
                    else {
                        json10 = helper.getHeader("version");
                    }
                    int majorVersion;
                    // The four numeric version parts default to 0 when missing. A present value
                    // goes through asInt, so text like "7" becomes 7 and non-numeric text becomes
                    // 0, leaving "missing" and "unparseable" indistinguishable.
                    if (json10 != null && json10.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        JsonNode json11;
                        if (json10 != null && json10.hasNonNull("majorVersion")) {
                            json11 = json10.get("majorVersion");
                        }
                        else {
                            json11 = helper.getHeader("majorVersion");
                        }
                        majorVersion = json11.asInt();
                    }
                    else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if (json10 != null && json10.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        JsonNode json12;
                        if (json10 != null && json10.hasNonNull("minorVersion")) {
                            json12 = json10.get("minorVersion");
                        }
                        else {
                            json12 = helper.getHeader("minorVersion");
                        }
                        minorVersion = json12.asInt();
                    }
                    else {
                        minorVersion = 0;
                    }
                    int revision;
                    if (json10 != null && json10.hasNonNull("revision") || helper.hasHeader("revision")) {
                        JsonNode json13;
                        if (json10 != null && json10.hasNonNull("revision")) {
                            json13 = json10.get("revision");
                        }
                        else {
                            json13 = helper.getHeader("revision");
                        }
                        revision = json13.asInt();
                    }
                    else {
                        revision = 0;
                    }
                    int build;
                    if (json10 != null && json10.hasNonNull("build") || helper.hasHeader("build")) {
                        JsonNode json14;
                        if (json10 != null && json10.hasNonNull("build")) {
                            json14 = json10.get("build");
                        }
                        else {
                            json14 = helper.getHeader("build");
                        }
                        build = json14.asInt();
                    }
                    else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    if (json10 != null && json10.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode json15;
                        if (json10 != null && json10.hasNonNull("versionTag")) {
                            json15 = json10.get("versionTag");
                        }
                        else {
                            json15 = helper.getHeader("versionTag");
                        }
                        VersionMeta tagType;
                        // tagType is an enum; a missing value leaves it null, while a present
                        // value must name a constant.
                        if (json15 != null && json15.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            JsonNode json16;
                            if (json15 != null && json15.hasNonNull("tagType")) {
                                json16 = json15.get("tagType");
                            }
                            else {
                                json16 = helper.getHeader("tagType");
                            }
                            // The text is upper-cased with Locale.ROOT so the match against
                            // constant names does not change with the default locale. Lower-case
                            // input like "abc" is tried as "ABC", and valueOf throws
                            // IllegalArgumentException when no constant has that name.
                            tagType = VersionMeta.valueOf(
                                json16
                                    .asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        else {
                            tagType = null;
                        }
                        int tagIndex;
                        if (json15 != null && json15.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            JsonNode json17;
                            if (json15 != null && json15.hasNonNull("tagIndex")) {
                                json17 = json15.get("tagIndex");
                            }
                            else {
                                json17 = helper.getHeader("tagIndex");
                            }
                            tagIndex = json17.asInt();
                        }
                        else {
                            tagIndex = 0;
                        }
                        // tagIndex defaults to 0, so a tag with no index is built as index 0.
                        versionTag = new VersionTag(
                            tagType,
                            tagIndex);
                    }
                    else {
                        if (helper
                                .hasType(VersionTag.class,
                                    "versionTag"))
                        {
                            versionTag = helper
                                .getType(VersionTag.class,
                                    "versionTag");
                        }
                        else {
                            // Without a registered VersionTag, the macro is expanded from the
                            // version node, the parent of the missing tag.
                            versionTag = helper
                                .expandMacro(VersionTag.class,
                                    json10);
                        }
                    }
                    // Every part is filled by now; missing numbers are 0 and a missing tag may be
                    // null or whatever the helper supplied.
                    version = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag);
                }
                else {
                    if (helper
                            .hasType(Version.class, "version"))
                    {
                        version = helper.getType(
                                Version.class, "version");
                    }
                    else {
                        version = helper.expandMacro(
                                Version.class, json8);
                    }
                }
                ApplicationType type;
                // The application type follows the same upper-case, valueOf rule as tagType. An
                // unknown name throws, while a missing one leaves the type null.
                if (json8 != null && json8.hasNonNull("type") || helper.hasHeader("type")) {
                    JsonNode json18;
                    if (json8 != null && json8.hasNonNull("type")) {
                        json18 = json8.get("type");
                    }
                    else {
                        json18 = helper.getHeader("type");
                    }
                    type = ApplicationType
                        .valueOf(json18.asText()
                            .toUpperCase(java.util.Locale.ROOT));
                }
                else {
                    type = null;
                }
                // Name, version and type are resolved independently, so any mix of them may be
                // null.
                application = new Application(
                    name, version, type);
            }
            else {
                if (helper.hasType(Application.class,
                        "application"))
                {
                    application = helper.getType(
                            Application.class,
                            "application");
                }
                else {
                    // Expanded from the source node, the parent of the missing application.
                    application = helper.expandMacro(Application.class, json0);
                }
            }
            // The source pairs the sender and application resolved above. Either may be null if
            // the helper's fallbacks gave null.
            source = new ApplicationSource(
                    sender, application);
        }
        else {
            if (helper.hasType(ApplicationSource.class,
                    "source"))
            {
                source = helper.getType(
                        ApplicationSource.class,
                        "source");
            }
            else {
                // The top-level json, which may itself be null, is handed to the macro when source
                // is missing everywhere and no ApplicationSource is registered.
                source = helper.expandMacro(ApplicationSource.class, json);
            }
        }
        // A null source is skipped rather than set, so the builder keeps its own default for it.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        // Same pattern as source: JSON key first, then a "timeContext" header, then a registered
        // type, then macro expansion.
        if (json != null && json.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode json19;
            if (json != null && json.hasNonNull("timeContext")) {
                json19 = json.get("timeContext");
            }
            else {
                json19 = helper.getHeader("timeContext");
            }
            Timestamp timestamp;
            if (json19 != null && json19.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode json20;
                if (json19 != null && json19.hasNonNull("timestamp")) {
                    json20 = json19.get("timestamp");
                }
                else {
                    json20 = helper.getHeader("timestamp");
                }
                // The timestamp is read with asLong. A numeric string such as "1700" parses to
                // 1700, and unparseable text gives 0, which is still wrapped rather than treated
                // as missing.
                timestamp = new Timestamp(
                        json20.asLong());
            }
            else {
                timestamp = null;
            }
            TimeZone tz;
            if (json19 != null && json19.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode json21;
                if (json19 != null && json19.hasNonNull("tz")) {
                    json21 = json19.get("tz");
                }
                else {
                    json21 = helper.getHeader("tz");
                }
                // The time zone is kept as the raw text of the node; no parsing or validation
                // happens here.
                tz = new TimeZone(
                        json21.asText());
            }
            else {
                tz = null;
            }
            // Either part may be null when its key was found in neither the JSON nor the headers.
            timeContext = new TimeContext(
                timestamp, tz);
        }
        else {
            if (helper.hasType(TimeContext.class,
                    "timeContext"))
            {
                timeContext = helper.getType(TimeContext.class,
                        "timeContext");
            }
            else {
                // Expanded from the top-level json, since timeContext sits directly on the event.
                timeContext = helper.expandMacro(TimeContext.class, json);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        // Tags carry their own version, a deprecation flag and a priority, each resolved with the
        // same JSON-then-header rule.
        if (json != null && json.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode json22;
            if (json != null && json.hasNonNull("tags")) {
                json22 = json.get("tags");
            }
            else {
                json22 = helper.getHeader("tags");
            }
            Version version;
            // This looks up the same bare header keys ("version", "majorVersion", "versionTag" and
            // the rest) as the application version above. One header set therefore feeds both
            // places whenever the JSON lacks the field.
            if (json22 != null && json22.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode json23;
                if (json22 != null && json22.hasNonNull("version")) {
                    json23 = json22.get("version");
                }
                else {
                    json23 = helper.getHeader("version");
                }
                // Mirrors the application version parsing: each part defaults to 0 and is read
                // with asInt.
                int majorVersion0;
                if (json23 != null && json23.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode json24;
                    if (json23 != null && json23.hasNonNull("majorVersion")) {
                        json24 = json23.get("majorVersion");
                    }
                    else {
                        json24 = helper.getHeader("majorVersion");
                    }
                    majorVersion0 = json24.asInt();
                }
                else {
                    majorVersion0 = 0;
                }
                int minorVersion0;
                if (json23 != null && json23.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode json25;
                    if (json23 != null && json23.hasNonNull("minorVersion")) {
                        json25 = json23.get("minorVersion");
                    }
                    else {
                        json25 = helper.getHeader("minorVersion");
                    }
                    minorVersion0 = json25.asInt();
                }
                else {
                    minorVersion0 = 0;
                }
                int revision0;
                if (json23 != null && json23.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode json26;
                    if (json23 != null && json23.hasNonNull("revision")) {
                        json26 = json23.get("revision");
                    }
                    else {
                        json26 = helper.getHeader("revision");
                    }
                    revision0 = json26.asInt();
                }
                else {
                    revision0 = 0;
                }
                int build0;
                if (json23 != null && json23.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode json27;
                    if (json23 != null && json23.hasNonNull("build")) {
                        json27 = json23.get("build");
                    }
                    else {
                        json27 = helper.getHeader("build");
                    }
                    build0 = json27.asInt();
                }
                else {
                    build0 = 0;
                }
                VersionTag versionTag0;
                if (json23 != null && json23.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode json28;
                    if (json23 != null && json23.hasNonNull("versionTag")) {
                        json28 = json23.get("versionTag");
                    }
                    else {
                        json28 = helper.getHeader("versionTag");
                    }
                    VersionMeta tagType0;
                    if (json28 != null && json28.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode json29;
                        if (json28 != null && json28.hasNonNull("tagType")) {
                            json29 = json28.get("tagType");
                        }
                        else {
                            json29 = helper.getHeader("tagType");
                        }
                        // Same case-insensitive enum match as the application tag; an unknown name
                        // throws IllegalArgumentException.
                        tagType0 = VersionMeta.valueOf(
                            json29
                                .asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    else {
                        tagType0 = null;
                    }
                    int tagIndex0;
                    if (json28 != null && json28.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode json30;
                        if (json28 != null && json28.hasNonNull("tagIndex")) {
                            json30 = json28.get("tagIndex");
                        }
                        else {
                            json30 = helper.getHeader("tagIndex");
                        }
                        tagIndex0 = json30.asInt();
                    }
                    else {
                        tagIndex0 = 0;
                    }
                    versionTag0 = new VersionTag(
                        tagType0,
                        tagIndex0);
                }
                else {
                    if (helper
                            .hasType(VersionTag.class,
                                "versionTag"))
                    {
                        versionTag0 = helper
                            .getType(VersionTag.class,
                                "versionTag");
                    }
                    else {
                        // Without a registered VersionTag, the macro is expanded from this
                        // tags-level version node.
                        versionTag0 = helper
                            .expandMacro(VersionTag.class,
                                json23);
                    }
                }
                version = new Version(
                    majorVersion0,
                    minorVersion0,
                    revision0,
                    build0,
                    versionTag0);
            }
            else {
                if (helper
                        .hasType(Version.class, "version"))
                {
                    version = helper.getType(
                            Version.class, "version");
                }
                else {
                    // Expanded from the tags node, the parent of the missing version.
                    version = helper.expandMacro(
                            Version.class, json22);
                }
            }
            boolean deprecationFlag;
            // The flag defaults to false, so an absent key and an explicit false cannot be told
            // apart afterwards.
            if (json22 != null && json22.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode json31;
                if (json22 != null && json22.hasNonNull("deprecated")) {
                    json31 = json22.get("deprecated");
                }
                else {
                    json31 = helper.getHeader("deprecated");
                }
                // asBoolean gives true for the text "true" and for non-zero integers. Other text,
                // such as "yes", gives false.
                deprecationFlag = json31.asBoolean();
            }
            else {
                deprecationFlag = false;
            }
            EventPriority priority;
            if (json22 != null && json22.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode json32;
                if (json22 != null && json22.hasNonNull("priority")) {
                    json32 = json22.get("priority");
                }
                else {
                    json32 = helper.getHeader("priority");
                }
                // The priority number is read with asInt and wrapped. Unlike the version parts, a
                // missing priority stays null rather than becoming 0.
                priority = new EventPriority(
                        json32.asInt());
            }
            else {
                priority = null;
            }
            // The deprecation flag is always a concrete boolean here; version and priority may be
            // null.
            tags = new EventTagType(
                version,
                deprecationFlag,
                priority);
        }
        else {
            if (helper.hasType(EventTagType.class,
                    "tags"))
            {
                tags = helper.getType(EventTagType.class,
                        "tags");
            }
            else {
                // Expanded from the top-level json, because tags sit directly on the event.
                tags = helper.expandMacro(EventTagType.class, json);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber;
        if (json != null && json.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode json33;
            if (json != null && json.hasNonNull("sequenceNumber")) {
                json33 = json.get("sequenceNumber");
            }
            else {
                json33 = helper.getHeader("sequenceNumber");
            }
            // asLong turns text such as "42" into 42 and unparseable text into 0.
            sequenceNumber = json33.asLong();
        }
        else {
            sequenceNumber = 0;
        }
        // Zero doubles as "not given". A real sequence number of 0, an absent key or unparseable
        // text all leave the builder's sequence number untouched.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        String sliceId;
        if (json != null && json.hasNonNull("sliceId") || helper.hasHeader("sliceId")) {
            JsonNode json34;
            if (json != null && json.hasNonNull("sliceId")) {
                json34 = json.get("sliceId");
            }
            else {
                json34 = helper.getHeader("sliceId");
            }
            // asText is used, so a numeric slice id like 17 becomes "17". Only a missing key
            // leaves it null.
            sliceId = json34.asText();
        }
        else {
            sliceId = null;
        }
        // The slice id is only set when it was found, so an absent key keeps the builder default.
        // An empty string still counts as found and is set.
        if (sliceId != null) {
            builder.sliceId(sliceId);
        }
        long actionSequenceId;
        if (json != null && json.hasNonNull("actionSequenceId") || helper.hasHeader("actionSequenceId")) {
            JsonNode json35;
            if (json != null && json.hasNonNull("actionSequenceId")) {
                json35 = json.get("actionSequenceId");
            }
            else {
                json35 = helper.getHeader("actionSequenceId");
            }
            actionSequenceId = json35.asLong();
        }
        else {
            actionSequenceId = 0;
        }
        // Same zero-as-absent rule as sequenceNumber: 0 from any source is never passed to the
        // builder.
        if (actionSequenceId != 0) {
            builder.actionSequenceId(actionSequenceId);
        }
        // The builder assembles the event from whichever fields were set above and returns it as a
        // BaseEvent.
        return builder.build();
    }

}
