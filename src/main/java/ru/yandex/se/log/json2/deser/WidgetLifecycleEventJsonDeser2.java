/*
 * Turns one parsed JSON event object into a WidgetLifecycleEvent by reading each field in turn and
 * passing it to a fresh builder. For each field, a non-null value in the JSON tree wins, and
 * otherwise a header node that the ParsingHelper holds under the field's bare name is used. An
 * object-valued field that neither supplies falls back to a typed value registered with the
 * helper, and then to the helper's macro expansion of the enclosing node. Nested objects (source,
 * sender, application, version, version tag, time context, tags) are built from their leaves
 * upward before their constructors run. Only non-null results, and a nonzero sequence number, are
 * handed to the builder, whose build call gives the returned event.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetLifecycleEvent;
import ru.yandex.se.log.WidgetLifecycleEvent$Builder;
import ru.yandex.se.log.WidgetLifecycleEventType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; anything that persists across calls lives in the ParsingHelper passed in.
 */
public class WidgetLifecycleEventJsonDeser2 {

    /**
     * Reads the top-level fields in a fixed order: source, timeContext, tags, sequenceNumber,
     * scope, size, eventType. Every presence check guards against a null root, so with a null root
     * each value comes from the helper's headers, typed values or macros. Any exception raised
     * while reading a field, such as an unknown enum name, propagates out and no event is
     * returned.
     */
    public static BaseEvent parseWidgetLifecycleEvent(JsonNode root, ParsingHelper h) {

        // A new builder per call, so no field values carry over between events parsed with the
        // same helper.
        WidgetLifecycleEvent$Builder builder = new WidgetLifecycleEvent$Builder();


            // Object fields resolve in three steps: build from the JSON or header node if one
            // exists, else take the helper's registered value of this type, else ask the helper to
            // expand a macro.
            ApplicationSource source = null;
             // && binds tighter than ||, so this reads as (root has a non-null source) or (helper
             // has a source header). A field that is JSON null counts as missing, because
             // hasNonNull is false for it.
             if (root != null && root.hasNonNull("source") || h.hasHeader("source")) {
                 // When both exist, the JSON node wins over the header. If the header node is
                 // chosen, every nested field of source is read from that header node, with leaf
                 // headers still available as fallbacks.
                 JsonNode r0 = root != null && root.hasNonNull("source") ? root.get("source") : h.getHeader("source");

                     // Built only from six leaf identifiers. Each one stays null when neither the
                     // sender node nor a header of the same bare name supplies it.
                     UserId sender = null;
                     // Header names carry no path, so the "sender" header is used whatever object
                     // would contain it. The same holds for every header lookup in this method.
                     if (r0 != null && r0.hasNonNull("sender") || h.hasHeader("sender")) {
                         JsonNode r1 = r0 != null && r0.hasNonNull("sender") ? r0.get("sender") : h.getHeader("sender");

                             // Example: a sender of {"uuid":"abc"} with no uuid-related headers
                             // yields a UserId whose uuid is set and whose other five identifiers
                             // are null. If the node lacks uuid but a "uuid" header exists, the
                             // header fills it.
                             UniversalUserId uuid = null;
                             if (r1 != null && r1.hasNonNull("uuid") || h.hasHeader("uuid")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("uuid") ? r1.get("uuid") : h.getHeader("uuid");

                                     // asText gives the textual form of a scalar node, so a
                                     // numeric uuid such as 42 becomes the string "42".
                                     String stringValue = r2.asText();

                                 uuid = new UniversalUserId(stringValue);
                             }

                             YandexUserId yuid = null;
                             if (r1 != null && r1.hasNonNull("yuid") || h.hasHeader("yuid")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("yuid") ? r1.get("yuid") : h.getHeader("yuid");

                                     String stringValue = r2.asText();

                                 yuid = new YandexUserId(stringValue);
                             }

                             PlatformId pid = null;
                             if (r1 != null && r1.hasNonNull("pid") || h.hasHeader("pid")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("pid") ? r1.get("pid") : h.getHeader("pid");

                                     String stringValue = r2.asText();

                                 pid = new PlatformId(stringValue);
                             }

                             DeviceId did = null;
                             if (r1 != null && r1.hasNonNull("did") || h.hasHeader("did")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("did") ? r1.get("did") : h.getHeader("did");

                                     String stringValue = r2.asText();

                                 did = new DeviceId(stringValue);
                             }

                             FlashId fuid = null;
                             if (r1 != null && r1.hasNonNull("fuid") || h.hasHeader("fuid")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("fuid") ? r1.get("fuid") : h.getHeader("fuid");

                                     String stringValue = r2.asText();

                                 fuid = new FlashId(stringValue);
                             }

                             PlatformId2 pid2 = null;
                             if (r1 != null && r1.hasNonNull("pid2") || h.hasHeader("pid2")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("pid2") ? r1.get("pid2") : h.getHeader("pid2");

                                     String stringValue = r2.asText();

                                 pid2 = new PlatformId2(stringValue);
                             }

                         // Constructed as soon as a sender node or header exists, even if all six
                         // identifiers are null. The typed and macro fallbacks below run only when
                         // neither exists.
                         sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                     }
                     else if (h.hasType(UserId.class, "sender")) {
                            // The helper's registered UserId is used as is, and no JSON is read
                            // for the sender.
                            sender = h.getType(UserId.class, "sender");
                         }
                         else {
                            // Receives the enclosing source node r0, because no sender node was
                            // found. Whatever it returns, including null, becomes the sender.
                            sender = h.expandMacro(UserId.class, r0);
                         }

                     Application application = null;
                     if (r0 != null && r0.hasNonNull("application") || h.hasHeader("application")) {
                         JsonNode r1 = r0 != null && r0.hasNonNull("application") ? r0.get("application") : h.getHeader("application");

                             // The header fallbacks here use the bare names "name", "version" and
                             // "type". "version" is also the name checked for the version inside
                             // tags, so one header can feed both.
                             String name = null;
                             if (r1 != null && r1.hasNonNull("name") || h.hasHeader("name")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("name") ? r1.get("name") : h.getHeader("name");

                                     String stringValue = r2.asText();

                                 name = stringValue;
                             }

                             Version version = null;
                             if (r1 != null && r1.hasNonNull("version") || h.hasHeader("version")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("version") ? r1.get("version") : h.getHeader("version");

                                     // Each numeric part defaults to 0 when absent. asInt also
                                     // returns 0 for text that does not parse as an integer, so
                                     // "x" and a missing field look alike, while the text "7"
                                     // becomes 7.
                                     int majorVersion = 0;
                                     if (r2 != null && r2.hasNonNull("majorVersion") || h.hasHeader("majorVersion")) {
                                         JsonNode r3 = r2 != null && r2.hasNonNull("majorVersion") ? r2.get("majorVersion") : h.getHeader("majorVersion");

                                             int intValue = r3.asInt();

                                         majorVersion = intValue;
                                     }

                                     int minorVersion = 0;
                                     if (r2 != null && r2.hasNonNull("minorVersion") || h.hasHeader("minorVersion")) {
                                         JsonNode r3 = r2 != null && r2.hasNonNull("minorVersion") ? r2.get("minorVersion") : h.getHeader("minorVersion");

                                             int intValue = r3.asInt();

                                         minorVersion = intValue;
                                     }

                                     int revision = 0;
                                     if (r2 != null && r2.hasNonNull("revision") || h.hasHeader("revision")) {
                                         JsonNode r3 = r2 != null && r2.hasNonNull("revision") ? r2.get("revision") : h.getHeader("revision");

                                             int intValue = r3.asInt();

                                         revision = intValue;
                                     }

                                     int build = 0;
                                     if (r2 != null && r2.hasNonNull("build") || h.hasHeader("build")) {
                                         JsonNode r3 = r2 != null && r2.hasNonNull("build") ? r2.get("build") : h.getHeader("build");

                                             int intValue = r3.asInt();

                                         build = intValue;
                                     }

                                     // The only object-valued child of version, so it gets the
                                     // same three-step fallback as its parent.
                                     VersionTag versionTag = null;
                                     if (r2 != null && r2.hasNonNull("versionTag") || h.hasHeader("versionTag")) {
                                         JsonNode r3 = r2 != null && r2.hasNonNull("versionTag") ? r2.get("versionTag") : h.getHeader("versionTag");

                                             VersionMeta tagType = null;
                                             if (r3 != null && r3.hasNonNull("tagType") || h.hasHeader("tagType")) {
                                                 JsonNode r4 = r3 != null && r3.hasNonNull("tagType") ? r3.get("tagType") : h.getHeader("tagType");

                                                     // Enum names are matched by upper-casing the input,
                                                     // so "beta" and "BETA" match the same constant. An
                                                     // unknown name throws IllegalArgumentException from
                                                     // valueOf and aborts the whole event. toUpperCase
                                                     // uses the root locale, so under any default locale
                                                     // letters such as i map to the ASCII
                                                     // constant name.
                                                     VersionMeta enumValue = VersionMeta.valueOf(r4.asText().toUpperCase(java.util.Locale.ROOT));

                                                 tagType = enumValue;
                                             }

                                             // Defaults to 0. Unlike tagType, it can never end up
                                             // null.
                                             int tagIndex = 0;
                                             if (r3 != null && r3.hasNonNull("tagIndex") || h.hasHeader("tagIndex")) {
                                                 JsonNode r4 = r3 != null && r3.hasNonNull("tagIndex") ? r3.get("tagIndex") : h.getHeader("tagIndex");

                                                     int intValue = r4.asInt();

                                                 tagIndex = intValue;
                                             }

                                         // Built whenever a versionTag node or header exists.
                                         // Example: {"tagIndex":2} with no tagType header gives
                                         // VersionTag(null, 2).
                                         versionTag = new VersionTag(tagType, tagIndex);
                                     }
                                     else if (h.hasType(VersionTag.class, "versionTag")) {
                                            // Used only when no versionTag node or header was
                                            // found, so JSON always overrides the registered
                                            // value.
                                            versionTag = h.getType(VersionTag.class, "versionTag");
                                         }
                                         else {
                                            // Receives the version node r2 as context, since the
                                            // tag itself is absent.
                                            versionTag = h.expandMacro(VersionTag.class, r2);
                                         }

                                 // Example: {"majorVersion":3,"minorVersion":1,"build":120} with
                                 // no related headers gives Version(3, 1, 0, 120, tag). Here tag
                                 // comes from a registered VersionTag or from expandMacro on this
                                 // version node.
                                 version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                             }
                             else if (h.hasType(Version.class, "version")) {
                                    version = h.getType(Version.class, "version");
                                 }
                                 else {
                                    // The macro sees the application node r1, the nearest node
                                    // that exists.
                                    version = h.expandMacro(Version.class, r1);
                                 }

                             ApplicationType type = null;
                             if (r1 != null && r1.hasNonNull("type") || h.hasHeader("type")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("type") ? r1.get("type") : h.getHeader("type");

                                     // Matched the same way as tagType: upper-cased with the root
                                     // locale, and an unknown name throws and aborts the event.
                                     ApplicationType enumValue = ApplicationType.valueOf(r2.asText().toUpperCase(java.util.Locale.ROOT));

                                 type = enumValue;
                             }

                         // Constructed even when name, version and type all resolved to null.
                         application = new Application(name, version, type);
                     }
                     else if (h.hasType(Application.class, "application")) {
                            application = h.getType(Application.class, "application");
                         }
                         else {
                            // Reached only when neither an application node nor a header exists.
                            // The source node r0 is passed as context.
                            application = h.expandMacro(Application.class, r0);
                         }

                 // Combines whatever sender and application resolved to; either may be null if its
                 // macro returned null.
                 source = new ApplicationSource(sender, application);
             }
             else if (h.hasType(ApplicationSource.class, "source")) {
                    source = h.getType(ApplicationSource.class, "source");
                 }
                 else {
                    // At top level the macro receives the whole root, which may itself be null.
                    source = h.expandMacro(ApplicationSource.class, root);
                 }

        // When nothing resolved a source, the setter is skipped and the builder keeps its own
        // default.
        if(source != null) builder.source(source);

            // Follows the same presence test, JSON-over-header choice and fallbacks as source.
            TimeContext timeContext = null;
             if (root != null && root.hasNonNull("timeContext") || h.hasHeader("timeContext")) {
                 JsonNode r0 = root != null && root.hasNonNull("timeContext") ? root.get("timeContext") : h.getHeader("timeContext");

                     Timestamp timestamp = null;
                     if (r0 != null && r0.hasNonNull("timestamp") || h.hasHeader("timestamp")) {
                         JsonNode r1 = r0 != null && r0.hasNonNull("timestamp") ? r0.get("timestamp") : h.getHeader("timestamp");

                             // asLong yields 0 for text that does not parse as a number. The value
                             // is passed to Timestamp unchanged, with no unit conversion here.
                             long longValue = r1.asLong();

                         timestamp = new Timestamp(longValue);
                     }

                     TimeZone tz = null;
                     if (r0 != null && r0.hasNonNull("tz") || h.hasHeader("tz")) {
                         JsonNode r1 = r0 != null && r0.hasNonNull("tz") ? r0.get("tz") : h.getHeader("tz");

                             String stringValue = r1.asText();

                         tz = new TimeZone(stringValue);
                     }

                 // Example: {"timestamp":1500,"tz":"UTC"} gives TimeContext(Timestamp(1500),
                 // TimeZone("UTC")). Without tz in the node or a "tz" header, the zone is null.
                 timeContext = new TimeContext(timestamp, tz);
             }
             else if (h.hasType(TimeContext.class, "timeContext")) {
                    timeContext = h.getType(TimeContext.class, "timeContext");
                 }
                 else {
                    // Receives the root because no timeContext node or header exists.
                    timeContext = h.expandMacro(TimeContext.class, root);
                 }

        // Skipped for a null result, leaving the builder's default in place.
        if(timeContext != null) builder.timeContext(timeContext);

            // tags parses its own version subtree with code identical to the application's.
            // Because header names are flat, headers such as "majorVersion" or "versionTag" fill
            // gaps in both subtrees alike.
            EventTagType tags = null;
             if (root != null && root.hasNonNull("tags") || h.hasHeader("tags")) {
                 JsonNode r0 = root != null && root.hasNonNull("tags") ? root.get("tags") : h.getHeader("tags");

                     Version version = null;
                     if (r0 != null && r0.hasNonNull("version") || h.hasHeader("version")) {
                         JsonNode r1 = r0 != null && r0.hasNonNull("version") ? r0.get("version") : h.getHeader("version");

                             int majorVersion = 0;
                             if (r1 != null && r1.hasNonNull("majorVersion") || h.hasHeader("majorVersion")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("majorVersion") ? r1.get("majorVersion") : h.getHeader("majorVersion");

                                     int intValue = r2.asInt();

                                 majorVersion = intValue;
                             }

                             int minorVersion = 0;
                             if (r1 != null && r1.hasNonNull("minorVersion") || h.hasHeader("minorVersion")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("minorVersion") ? r1.get("minorVersion") : h.getHeader("minorVersion");

                                     int intValue = r2.asInt();

                                 minorVersion = intValue;
                             }

                             int revision = 0;
                             if (r1 != null && r1.hasNonNull("revision") || h.hasHeader("revision")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("revision") ? r1.get("revision") : h.getHeader("revision");

                                     int intValue = r2.asInt();

                                 revision = intValue;
                             }

                             int build = 0;
                             if (r1 != null && r1.hasNonNull("build") || h.hasHeader("build")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("build") ? r1.get("build") : h.getHeader("build");

                                     int intValue = r2.asInt();

                                 build = intValue;
                             }

                             VersionTag versionTag = null;
                             if (r1 != null && r1.hasNonNull("versionTag") || h.hasHeader("versionTag")) {
                                 JsonNode r2 = r1 != null && r1.hasNonNull("versionTag") ? r1.get("versionTag") : h.getHeader("versionTag");

                                     VersionMeta tagType = null;
                                     if (r2 != null && r2.hasNonNull("tagType") || h.hasHeader("tagType")) {
                                         JsonNode r3 = r2 != null && r2.hasNonNull("tagType") ? r2.get("tagType") : h.getHeader("tagType");

                                             VersionMeta enumValue = VersionMeta.valueOf(r3.asText().toUpperCase(java.util.Locale.ROOT));

                                         tagType = enumValue;
                                     }

                                     int tagIndex = 0;
                                     if (r2 != null && r2.hasNonNull("tagIndex") || h.hasHeader("tagIndex")) {
                                         JsonNode r3 = r2 != null && r2.hasNonNull("tagIndex") ? r2.get("tagIndex") : h.getHeader("tagIndex");

                                             int intValue = r3.asInt();

                                         tagIndex = intValue;
                                     }

                                 versionTag = new VersionTag(tagType, tagIndex);
                             }
                             else if (h.hasType(VersionTag.class, "versionTag")) {
                                    versionTag = h.getType(VersionTag.class, "versionTag");
                                 }
                                 else {
                                    versionTag = h.expandMacro(VersionTag.class, r1);
                                 }

                         // Example: a tags version of {"majorVersion":1} gives Version(1, 0, 0, 0,
                         // tag). As above, tag comes from the registered VersionTag or expandMacro
                         // on this node.
                         version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                     }
                     else if (h.hasType(Version.class, "version")) {
                            version = h.getType(Version.class, "version");
                         }
                         else {
                            // r0 here is the tags node, not the application node.
                            version = h.expandMacro(Version.class, r0);
                         }

                     // Defaults to false when absent. asBoolean is true for JSON true and for the
                     // text "true", so "TRUE"-style variants are not guaranteed to match.
                     boolean deprecated = false;
                     if (r0 != null && r0.hasNonNull("deprecated") || h.hasHeader("deprecated")) {
                         JsonNode r1 = r0 != null && r0.hasNonNull("deprecated") ? r0.get("deprecated") : h.getHeader("deprecated");

                             boolean booleanValue = r1.asBoolean();

                         deprecated = booleanValue;
                     }

                     // Stays null unless supplied, unlike deprecated and the version parts, which
                     // fall back to primitive defaults.
                     EventPriority priority = null;
                     if (r0 != null && r0.hasNonNull("priority") || h.hasHeader("priority")) {
                         JsonNode r1 = r0 != null && r0.hasNonNull("priority") ? r0.get("priority") : h.getHeader("priority");

                             int intValue = r1.asInt();

                         // Example: "priority":"5" is parsed by asInt into EventPriority(5), while
                         // "high" becomes EventPriority(0).
                         priority = new EventPriority(intValue);
                     }

                 // Built whenever a tags node or header exists, even if all three parts are empty.
                 tags = new EventTagType(version, deprecated, priority);
             }
             else if (h.hasType(EventTagType.class, "tags")) {
                    tags = h.getType(EventTagType.class, "tags");
                 }
                 else {
                    // Receives the root as context when tags is missing everywhere.
                    tags = h.expandMacro(EventTagType.class, root);
                 }

        // Null tags leave the builder untouched.
        if(tags != null) builder.tags(tags);

            // A scalar field, so there is no typed-value or macro fallback; only JSON and the
            // "sequenceNumber" header are consulted.
            long sequenceNumber = 0;
             if (root != null && root.hasNonNull("sequenceNumber") || h.hasHeader("sequenceNumber")) {
                 JsonNode r0 = root != null && root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber") : h.getHeader("sequenceNumber");

                     long longValue = r0.asLong();

                 // Non-numeric text gives 0 through asLong, which the check below then treats as
                 // unset.
                 sequenceNumber = longValue;
             }

        // Zero means unset. An explicit 0, an unparseable value and a missing field all skip the
        // setter, so 0 can never be passed to the builder from this method.
        if(sequenceNumber != 0) builder.sequenceNumber(sequenceNumber);

            // scope, size and eventType are plain enums with no typed or macro fallback. When
            // absent from both JSON and headers they stay null and their setters are skipped.
            ScopeType scope = null;
             if (root != null && root.hasNonNull("scope") || h.hasHeader("scope")) {
                 JsonNode r0 = root != null && root.hasNonNull("scope") ? root.get("scope") : h.getHeader("scope");

                     // Case-insensitive match as for tagType. An unrecognised scope throws and no
                     // event is produced, even though source, timeContext and tags were already
                     // set on the builder.
                     ScopeType enumValue = ScopeType.valueOf(r0.asText().toUpperCase(java.util.Locale.ROOT));

                 scope = enumValue;
             }

        if(scope != null) builder.scope(scope);

            // A value given in JSON overrides a "size" header; a JSON null falls back to the
            // header.
            WidgetSize size = null;
             if (root != null && root.hasNonNull("size") || h.hasHeader("size")) {
                 JsonNode r0 = root != null && root.hasNonNull("size") ? root.get("size") : h.getHeader("size");

                     // Unknown size names throw IllegalArgumentException here, after all earlier
                     // fields were already parsed.
                     WidgetSize enumValue = WidgetSize.valueOf(r0.asText().toUpperCase(java.util.Locale.ROOT));

                 size = enumValue;
             }

        // Skipped when no size was supplied, so the builder's default applies.
        if(size != null) builder.size(size);

            // Read last, so any failure in an earlier field means the event type is never
            // examined.
            WidgetLifecycleEventType eventType = null;
             if (root != null && root.hasNonNull("eventType") || h.hasHeader("eventType")) {
                 JsonNode r0 = root != null && root.hasNonNull("eventType") ? root.get("eventType") : h.getHeader("eventType");

                     // Upper-cased with the root locale before valueOf, so input case does not
                     // matter but the spelling must match a constant.
                     WidgetLifecycleEventType enumValue = WidgetLifecycleEventType.valueOf(r0.asText().toUpperCase(java.util.Locale.ROOT));

                 eventType = enumValue;
             }

        // A missing eventType leaves the builder's default untouched, just like the other optional
        // fields.
        if(eventType != null) builder.eventType(eventType);

        // The value returned is exactly what the builder produces. Whether a missing required
        // field is rejected depends on WidgetLifecycleEvent$Builder.build.
        return builder.build();
    }

}
