/*
 * Turns one JSON event node into a RemoveWidgetFromHomeScreenEvent by filling a builder field by
 * field and then building it. The fields are filled in this order: source, timeContext, tags,
 * sequenceNumber, screenId, spanX, spanY, widgetApp. At every nesting depth, a value is read from
 * the current node's non-null child of that name, and otherwise from a ParsingHelper header keyed
 * by the bare field name. An object field found in neither place falls back to a typed value the
 * helper holds under the field name, and then to helper.expandMacro on the enclosing node. Headers
 * are looked up without any path, so one header such as version can feed several nested objects.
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
import ru.yandex.se.log.RemoveWidgetFromHomeScreenEvent;
import ru.yandex.se.log.RemoveWidgetFromHomeScreenEvent$Builder;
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
 * Holds a single static entry point and no fields, so calls share nothing here except the parent
 * node and helper passed in.
 */
public class RemoveWidgetFromHomeScreenEventJsonDeser2 {
    /**
     * Returns the built event as a BaseEvent. Parent may be null, in which case every value comes
     * from helper headers, typed values or macro expansion. The helper is consulted whenever a
     * field is missing from the node.
     */
    public static BaseEvent parseRemoveWidgetFromHomeScreenEvent(JsonNode parent, ParsingHelper helper) {
        // A fresh builder is made per call, and any field not set below keeps whatever default the
        // builder itself has.
        RemoveWidgetFromHomeScreenEvent$Builder builder = new RemoveWidgetFromHomeScreenEvent$Builder();
        
        UiSource source;
        // Every object field uses this three-way choice: inline JSON (or a header of the same
        // name) wins, then a typed value registered in the helper, then macro expansion. The
        // hasNonNull check means an explicit JSON null is treated the same as an absent key.
        if ((parent != null && parent.hasNonNull("source")) || helper.hasHeader("source")) {
            // The inline value is preferred when both exist, and the header is read only when
            // parent is null or lacks a non-null source.
            JsonNode src = parent != null && parent.hasNonNull("source") ? parent.get("source") : helper.getHeader("source");
            UserId sender;
            // Sender and each of its ids are resolved the same way one level down, so a top-level
            // header named sender or uuid can stand in for the nested JSON.
            if ((src != null && src.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode s = src != null && src.hasNonNull("sender") ? src.get("sender") : helper.getHeader("sender");
                // Each id starts as null and stays null when neither the sender node nor a header
                // supplies it, so the UserId may be built with any subset of its six ids.
                UniversalUserId uuid = null;
                if ((s != null && s.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode value = s != null && s.hasNonNull("uuid") ? s.get("uuid") : helper.getHeader("uuid");
                    // asText renders the node as text, so a numeric uuid such as 42 becomes the
                    // string "42" instead of failing.
                    uuid = new UniversalUserId(value.asText());
                }
                YandexUserId yuid = null;
                if ((s != null && s.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode value = s != null && s.hasNonNull("yuid") ? s.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(value.asText());
                }
                PlatformId pid = null;
                if ((s != null && s.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode value = s != null && s.hasNonNull("pid") ? s.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(value.asText());
                }
                DeviceId did = null;
                if ((s != null && s.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode value = s != null && s.hasNonNull("did") ? s.get("did") : helper.getHeader("did");
                    did = new DeviceId(value.asText());
                }
                FlashId fuid = null;
                if ((s != null && s.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode value = s != null && s.hasNonNull("fuid") ? s.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(value.asText());
                }
                PlatformId2 pid2 = null;
                if ((s != null && s.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode value = s != null && s.hasNonNull("pid2") ? s.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(value.asText());
                }
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else  if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else  {
                // Macro expansion receives the enclosing source node rather than parent; every
                // fallback in this method passes the node one level above the missing field.
                sender = helper.expandMacro(UserId.class, src);
            }
            
            Application application;
            if ((src != null && src.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode app = src != null && src.hasNonNull("application") ? src.get("application") : helper.getHeader("application");
                // The name falls back to a header called name, and when it is absent everywhere it
                // is null.
                String name = (app != null && app.hasNonNull("name")) || helper.hasHeader("name") ? (app != null && app.hasNonNull("name") ? app.get("name") : helper.getHeader("name")).asText() : null;
                Version version;
                if ((app != null && app.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode vs = app != null && app.hasNonNull("version") ? app.get("version") : helper.getHeader("version");
                    // Each version number defaults to 0 when missing. asInt also yields 0 for text
                    // that is not a number, so a majorVersion of "x" and an absent key give the
                    // same result.
                    int major = (vs != null && vs.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion") ? (vs != null && vs.hasNonNull("majorVersion") ? vs.get("majorVersion") : helper.getHeader("majorVersion")).asInt() : 0;
                    int minor = (vs != null && vs.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion") ? (vs != null && vs.hasNonNull("minorVersion") ? vs.get("minorVersion") : helper.getHeader("minorVersion")).asInt() : 0;
                    int revision = (vs != null && vs.hasNonNull("revision")) || helper.hasHeader("revision") ? (vs != null && vs.hasNonNull("revision") ? vs.get("revision") : helper.getHeader("revision")).asInt() : 0;
                    int build = (vs != null && vs.hasNonNull("build")) || helper.hasHeader("build") ? (vs != null && vs.hasNonNull("build") ? vs.get("build") : helper.getHeader("build")).asInt() : 0;
                    VersionTag versionTag;
                    if ((vs != null && vs.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode t = vs != null && vs.hasNonNull("versionTag") ? vs.get("versionTag") : helper.getHeader("versionTag");
                        // The tag type text is upper-cased with Locale.ROOT before Enum.valueOf,
                        // so a lower-case value maps to its constant regardless of the JVM's
                        // default locale. Text that matches no constant throws
                        // IllegalArgumentException out of this method.
                        VersionMeta tagType = (t != null && t.hasNonNull("tagType")) || helper.hasHeader("tagType") ? VersionMeta.valueOf((t != null && t.hasNonNull("tagType") ? t.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                        int tagIndex = (t != null && t.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex") ? (t != null && t.hasNonNull("tagIndex") ? t.get("tagIndex") : helper.getHeader("tagIndex")).asInt() : 0;
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else  if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else  {
                        versionTag = helper.expandMacro(VersionTag.class, vs);
                    }
                    // The version is assembled from the four numbers and the tag, even when some
                    // of them came from headers and others from the JSON node.
                    version = new Version(major, minor, revision, build, versionTag);
                } else  if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else  {
                    // Falls back to expanding over the application node app, which was found
                    // either inline or as a header.
                    version = helper.expandMacro(Version.class, app);
                }
                // The application type uses the same upper-cased enum lookup as tagType, and when
                // it is absent everywhere it is null.
                ApplicationType appType = (app != null && app.hasNonNull("type")) || helper.hasHeader("type") ? ApplicationType.valueOf((app != null && app.hasNonNull("type") ? app.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                application = new Application(name, version, appType);
            } else  if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else  {
                application = helper.expandMacro(Application.class, src);
            }
            // Reached only when a source node or source header exists, and pairs whichever sender
            // and application the branches above produced.
            source = new UiSource(sender, application);
        } else  if (helper.hasType(UiSource.class, "source")) {
            source = helper.getType(UiSource.class, "source");
        } else  {
            source = helper.expandMacro(UiSource.class, parent);
        }
        // Only a non-null source reaches the builder, so a null result from any of the three paths
        // leaves the builder's default untouched.
        if (source != null) {
            builder.source(source);
        }
        
        TimeContext timeContext;
        if ((parent != null && parent.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode tc = parent != null && parent.hasNonNull("timeContext") ? parent.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((tc != null && tc.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode value = tc != null && tc.hasNonNull("timestamp") ? tc.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps values above Integer.MAX_VALUE, such as 3000000000, without
                // truncation. A missing timestamp stays null rather than 0.
                timestamp = new Timestamp(value.asLong());
            } 
            TimeZone timeZone = null;
            if ((tc != null && tc.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode value = tc != null && tc.hasNonNull("tz") ? tc.get("tz") : helper.getHeader("tz");
                // The time zone is kept as the raw text given and is not validated here.
                timeZone = new TimeZone(value.asText());
            } 
            timeContext = new TimeContext(timestamp, timeZone);
        } else  if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else  {
            timeContext = helper.expandMacro(TimeContext.class, parent);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        
        EventTagType tags;
        // Tags reuse the version parsing, so the shared headers apply here too. A header named
        // version, majorVersion or versionTag affects the tags version as well as both application
        // versions whenever their JSON lacks those keys.
        if ((parent != null && parent.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode t = parent != null && parent.hasNonNull("tags") ? parent.get("tags") : helper.getHeader("tags");
            Version version;
            if ((t != null && t.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode vs = t != null && t.hasNonNull("version") ? t.get("version") : helper.getHeader("version");
                int major = (vs != null && vs.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion") ? (vs != null && vs.hasNonNull("majorVersion") ? vs.get("majorVersion") : helper.getHeader("majorVersion")).asInt() : 0;
                int minor = (vs != null && vs.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion") ? (vs != null && vs.hasNonNull("minorVersion") ? vs.get("minorVersion") : helper.getHeader("minorVersion")).asInt() : 0;
                int revision = (vs != null && vs.hasNonNull("revision")) || helper.hasHeader("revision") ? (vs != null && vs.hasNonNull("revision") ? vs.get("revision") : helper.getHeader("revision")).asInt() : 0;
                int build = (vs != null && vs.hasNonNull("build")) || helper.hasHeader("build") ? (vs != null && vs.hasNonNull("build") ? vs.get("build") : helper.getHeader("build")).asInt() : 0;
                VersionTag versionTag;
                if ((vs != null && vs.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    // The tag node is named vt because t already holds the tags node in this
                    // scope, and Java forbids redeclaring it.
                    JsonNode vt = vs != null && vs.hasNonNull("versionTag") ? vs.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = (vt != null && vt.hasNonNull("tagType")) || helper.hasHeader("tagType") ? VersionMeta.valueOf((vt != null && vt.hasNonNull("tagType") ? vt.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                    int tagIndex = (vt != null && vt.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex") ? (vt != null && vt.hasNonNull("tagIndex") ? vt.get("tagIndex") : helper.getHeader("tagIndex")).asInt() : 0;
                    versionTag = new VersionTag(tagType, tagIndex);
                } else  if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else  {
                    versionTag = helper.expandMacro(VersionTag.class, vs);
                }
                version = new Version(major, minor, revision, build, versionTag);
            } else  if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else  {
                // Here the macro is expanded over the tags node t.
                version = helper.expandMacro(Version.class, t);
            }
            // deprecated defaults to false. asBoolean gives true for JSON true, the text "true" or
            // a nonzero number, and false otherwise.
            boolean deprecated = (t != null && t.hasNonNull("deprecated")) || helper.hasHeader("deprecated") ? (t != null && t.hasNonNull("deprecated") ? t.get("deprecated") : helper.getHeader("deprecated")).asBoolean() : false;
            EventPriority priority = null;
            if ((t != null && t.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode value = t != null && t.hasNonNull("priority") ? t.get("priority") : helper.getHeader("priority");
                // A missing priority leaves it null rather than 0, while a non-numeric priority
                // becomes priority 0.
                priority = new EventPriority(value.asInt());
            } 
            tags = new EventTagType(version, deprecated, priority);
        } else  if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else  {
            tags = helper.expandMacro(EventTagType.class, parent);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        
        // Primitive fields use 0 as both the default and the not-set marker. An explicit 0 in the
        // JSON or a header is indistinguishable from absence and never reaches the builder.
        long sequenceNumber = 0;
        if ((parent != null && parent.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            // Read as a long, so a value such as 5000000000 survives. Non-numeric text gives 0 and
            // is then skipped.
            sequenceNumber = (parent != null && parent.hasNonNull("sequenceNumber") ? parent.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong();
        }
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        
        int screenId = 0;
        if ((parent != null && parent.hasNonNull("screenId")) || helper.hasHeader("screenId")) {
            // asInt on a value beyond the int range keeps only the low 32 bits. For example,
            // 4294967297 becomes 1 and is recorded as screen 1.
            screenId = (parent != null && parent.hasNonNull("screenId") ? parent.get("screenId") : helper.getHeader("screenId")).asInt();
        }
        // Negative screen ids pass through, and only exactly 0 is dropped.
        if (screenId != 0) {
            builder.screenId(screenId);
        }
        
        int spanX = 0;
        if ((parent != null && parent.hasNonNull("spanX")) || helper.hasHeader("spanX")) {
            // spanX and spanY follow the same zero-skipping rule, so a span of 0 is never
            // recorded, while values such as -1 or 4 are.
            spanX = (parent != null && parent.hasNonNull("spanX") ? parent.get("spanX") : helper.getHeader("spanX")).asInt();
        }
        if (spanX != 0) {
            builder.spanX(spanX);
        }
        
        int spanY = 0;
        if ((parent != null && parent.hasNonNull("spanY")) || helper.hasHeader("spanY")) {
            spanY = (parent != null && parent.hasNonNull("spanY") ? parent.get("spanY") : helper.getHeader("spanY")).asInt();
        }
        if (spanY != 0) {
            builder.spanY(spanY);
        }
        
        Application widgetApp;
        // widgetApp repeats the application parsing used inside source but starts from the
        // top-level node. It shares the name, version and type headers with the source
        // application, so one header can fill both.
        if ((parent != null && parent.hasNonNull("widgetApp")) || helper.hasHeader("widgetApp")) {
            JsonNode app = parent != null && parent.hasNonNull("widgetApp") ? parent.get("widgetApp") : helper.getHeader("widgetApp");
            String name = (app != null && app.hasNonNull("name")) || helper.hasHeader("name") ? (app != null && app.hasNonNull("name") ? app.get("name") : helper.getHeader("name")).asText() : null;
            Version version;
            if ((app != null && app.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode vs = app != null && app.hasNonNull("version") ? app.get("version") : helper.getHeader("version");
                int major = (vs != null && vs.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion") ? (vs != null && vs.hasNonNull("majorVersion") ? vs.get("majorVersion") : helper.getHeader("majorVersion")).asInt() : 0;
                int minor = (vs != null && vs.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion") ? (vs != null && vs.hasNonNull("minorVersion") ? vs.get("minorVersion") : helper.getHeader("minorVersion")).asInt() : 0;
                int revision = (vs != null && vs.hasNonNull("revision")) || helper.hasHeader("revision") ? (vs != null && vs.hasNonNull("revision") ? vs.get("revision") : helper.getHeader("revision")).asInt() : 0;
                int build = (vs != null && vs.hasNonNull("build")) || helper.hasHeader("build") ? (vs != null && vs.hasNonNull("build") ? vs.get("build") : helper.getHeader("build")).asInt() : 0;
                VersionTag versionTag;
                if ((vs != null && vs.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode t = vs != null && vs.hasNonNull("versionTag") ? vs.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = (t != null && t.hasNonNull("tagType")) || helper.hasHeader("tagType") ? VersionMeta.valueOf((t != null && t.hasNonNull("tagType") ? t.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                    int tagIndex = (t != null && t.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex") ? (t != null && t.hasNonNull("tagIndex") ? t.get("tagIndex") : helper.getHeader("tagIndex")).asInt() : 0;
                    versionTag = new VersionTag(tagType, tagIndex);
                } else  if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else  {
                    versionTag = helper.expandMacro(VersionTag.class, vs);
                }
                version = new Version(major, minor, revision, build, versionTag);
            } else  if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else  {
                version = helper.expandMacro(Version.class, app);
            }
            ApplicationType appType = (app != null && app.hasNonNull("type")) || helper.hasHeader("type") ? ApplicationType.valueOf((app != null && app.hasNonNull("type") ? app.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
            widgetApp = new Application(name, version, appType);
        } else  if (helper.hasType(Application.class, "widgetApp")) {
            widgetApp = helper.getType(Application.class, "widgetApp");
        } else  {
            // Without JSON, a header or an Application registered as widgetApp, the macro is
            // expanded over parent itself.
            widgetApp = helper.expandMacro(Application.class, parent);
        }
        if (widgetApp != null) {
            builder.widgetApp(widgetApp);
        }
        
        // Returns whatever build produces from the fields set above; fields skipped because they
        // were null or 0 are left to the builder.
        return builder.build();
    }
}
