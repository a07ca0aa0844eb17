/*
 * Builds a lockscreen-setting-dialog log event from a Jackson JSON tree by filling a
 * LockscreenSettingDialog$Builder field by field and returning its build() result. Each field is
 * looked up first on the JSON node at its nesting level. When that node lacks a non-null value,
 * the ParsingHelper's headers are checked under the bare field name. Composite values missing from
 * both come from a type the helper has registered for that class and name, or else from the
 * helper's macro expansion of the parent node. The five top-level parts are resolved in a fixed
 * order: source, timeContext, tags, sequenceNumber, action.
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
import ru.yandex.se.log.LockscreenSettingDialog$Builder;
import ru.yandex.se.log.LockscreenSettingDialogActionType;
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
 * Holds only a static entry point and keeps no state between calls, so each call parses one event
 * on its own.
 */
public class LockscreenSettingDialogJsonDeser2 {
    /**
     * Returns the built event. root may be null, and then every value comes from headers,
     * registered types or macro expansion. parser is dereferenced on every path, so it must not be
     * null.
     */
    public static BaseEvent parseLockscreenSettingDialog(JsonNode root, ParsingHelper parser) {
        LockscreenSettingDialog$Builder event = new LockscreenSettingDialog$Builder();
        UiSource uiSource;
        // Java binds && tighter than ||, so this reads as (root has a non-null source) or (a
        // source header exists). The same shape repeats for every field below.
        if (root != null && root.hasNonNull("source") || parser.hasHeader("source")) {
            // The JSON value wins when both exist. If only the header exists, the header node
            // stands in for the whole source object, and its children are looked up inside it.
            JsonNode _childNode = root != null && root.hasNonNull("source") ? root.get("source") :
                parser.getHeader("source");
            UserId sender;
            // Header lookup uses the leaf name only, never a path, so a "sender" header applies
            // wherever sender sits in the tree. The same holds for every nested key.
            if (_childNode != null && _childNode.hasNonNull("sender") || parser.hasHeader("sender")) {
                JsonNode _childNode2 = _childNode != null && _childNode.hasNonNull("sender") ? _childNode.get("sender") :
                    parser.getHeader("sender");
                // Each identifier stays null when neither the sender node nor a same-named header
                // has it. asText also accepts non-text nodes, so a JSON number 42 becomes the
                // string "42".
                UniversalUserId uuid = null;
                if (_childNode2 != null && _childNode2.hasNonNull("uuid") || parser.hasHeader("uuid")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("uuid") ? _childNode2.get("uuid") :
                        parser.getHeader("uuid");
                    {  uuid = new UniversalUserId(_childNode3.asText()); }
                }
                YandexUserId yuid = null;
                if (_childNode2 != null && _childNode2.hasNonNull("yuid") || parser.hasHeader("yuid")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("yuid") ? _childNode2.get("yuid") :
                        parser.getHeader("yuid");
                    {  yuid = new YandexUserId(_childNode3.asText()); }
                }
                PlatformId pid = null;
                if (_childNode2 != null && _childNode2.hasNonNull("pid") || parser.hasHeader("pid")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("pid") ? _childNode2.get("pid") :
                        parser.getHeader("pid");
                    {  pid = new PlatformId(_childNode3.asText()); }
                }
                DeviceId did = null;
                if (_childNode2 != null && _childNode2.hasNonNull("did") || parser.hasHeader("did")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("did") ? _childNode2.get("did") :
                        parser.getHeader("did");
                    {  did = new DeviceId(_childNode3.asText()); }
                }
                FlashId fuid = null;
                if (_childNode2 != null && _childNode2.hasNonNull("fuid") || parser.hasHeader("fuid")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("fuid") ? _childNode2.get("fuid") :
                        parser.getHeader("fuid");
                    {  fuid = new FlashId(_childNode3.asText()); }
                }
                PlatformId2 pid2 = null;
                if (_childNode2 != null && _childNode2.hasNonNull("pid2") || parser.hasHeader("pid2")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("pid2") ? _childNode2.get("pid2") :
                        parser.getHeader("pid2");
                    {  pid2 = new PlatformId2(_childNode3.asText()); }
                }
                // A sender object with none of the six ids still yields a UserId with six null
                // arguments. With no sender node or header, the helper's registered UserId for
                // "sender" is used, or else a macro expansion of the source node.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else sender = parser.hasType(UserId.class, "sender") ?
                parser.<UserId>getType(UserId.class, "sender") :  parser.expandMacro(UserId.class, _childNode);
            // Resolved with the same three-step fallback as sender: JSON node or header, then
            // registered type, then macro expansion of the source node.
            Application application;
            if (_childNode != null && _childNode.hasNonNull("application") || parser.hasHeader("application")) {
                JsonNode _childNode2 = _childNode != null && _childNode.hasNonNull("application") ? _childNode.get("application") :
                    parser.getHeader("application");
                String name = null;
                if (_childNode2 != null && _childNode2.hasNonNull("name") || parser.hasHeader("name")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("name") ? _childNode2.get("name") :
                        parser.getHeader("name");
                               // asText renders any node kind, so a numeric name such as 7 is
                               // stored as "7".
                               name = _childNode3.asText();
                        
                }
                // Resolved one level deeper with the same pattern. Its leaf keys, such as
                // majorVersion, are the same header names the tags section reads below.
                Version version;
                if (_childNode2 != null && _childNode2.hasNonNull("version") || parser.hasHeader("version")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("version") ? _childNode2.get("version") :
                        parser.getHeader("version");
                    // Each version number defaults to 0 when missing. Jackson's asInt turns
                    // numeric text such as "3" into 3 and yields 0 for text that does not parse.
                    int majorVersion = 0;
                    if (_childNode3 != null && _childNode3.hasNonNull("majorVersion") || parser.hasHeader("majorVersion")) {
                        JsonNode _childNode4 = _childNode3 != null && _childNode3.hasNonNull("majorVersion") ? _childNode3.get("majorVersion") :
                            parser.getHeader("majorVersion");
                               majorVersion = _childNode4.asInt();
                        
                    }
                    int minorVersion = 0;
                    if (_childNode3 != null && _childNode3.hasNonNull("minorVersion") || parser.hasHeader("minorVersion")) {
                        JsonNode _childNode4 = _childNode3 != null && _childNode3.hasNonNull("minorVersion") ? _childNode3.get("minorVersion") :
                            parser.getHeader("minorVersion");
                               minorVersion = _childNode4.asInt();
                        
                    }
                    int revision = 0;
                    if (_childNode3 != null && _childNode3.hasNonNull("revision") || parser.hasHeader("revision")) {
                        JsonNode _childNode4 = _childNode3 != null && _childNode3.hasNonNull("revision") ? _childNode3.get("revision") :
                            parser.getHeader("revision");
                               revision = _childNode4.asInt();
                        
                    }
                    int build = 0;
                    if (_childNode3 != null && _childNode3.hasNonNull("build") || parser.hasHeader("build")) {
                        JsonNode _childNode4 = _childNode3 != null && _childNode3.hasNonNull("build") ? _childNode3.get("build") :
                            parser.getHeader("build");
                               build = _childNode4.asInt();
                        
                    }
                    VersionTag versionTag;
                    if (_childNode3 != null && _childNode3.hasNonNull("versionTag") || parser.hasHeader("versionTag")) {
                        JsonNode _childNode4 = _childNode3 != null && _childNode3.hasNonNull("versionTag") ? _childNode3.get("versionTag") :
                            parser.getHeader("versionTag");
                        // The tag type text is upper-cased with Locale.ROOT before
                        // VersionMeta.valueOf, so case folding does not depend on the default
                        // locale. A name with no matching constant makes valueOf throw
                        // IllegalArgumentException, which nothing here catches.
                        VersionMeta tagType = null;
                        if (_childNode4 != null && _childNode4.hasNonNull("tagType") || parser.hasHeader("tagType")) {
                            JsonNode _childNode5 = _childNode4 != null && _childNode4.hasNonNull("tagType") ? _childNode4.get("tagType") :
                                parser.getHeader("tagType");
                            {  tagType = VersionMeta.valueOf(_childNode5.asText().toUpperCase(java.util.Locale.ROOT)); }
                        }
                        int tagIndex = 0;
                        if (_childNode4 != null && _childNode4.hasNonNull("tagIndex") || parser.hasHeader("tagIndex")) {
                            JsonNode _childNode5 = _childNode4 != null && _childNode4.hasNonNull("tagIndex") ? _childNode4.get("tagIndex") :
                                parser.getHeader("tagIndex");
                               tagIndex = _childNode5.asInt();
                        
                        }
                           // A versionTag object holding neither key still produces
                           // VersionTag(null, 0).
                           versionTag = new VersionTag(tagType, tagIndex);
                    } else versionTag = parser.hasType(VersionTag.class, "versionTag") ? 
                            parser.<VersionTag>getType(VersionTag.class, "versionTag") :  parser.expandMacro(VersionTag.class, _childNode3);
                    // Missing parts take the defaults above. For example, {"majorVersion":2} with
                    // no versionTag becomes Version(2, 0, 0, 0, tag), where tag comes from the
                    // registered-type or macro fallback.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else version = parser.hasType(Version.class, "version") ?
                    parser.<Version>getType(Version.class, "version") :  parser.expandMacro(Version.class, _childNode2);
                // Stays null when absent. When present, it gets the same Locale.ROOT upper-casing
                // and valueOf lookup as tagType, so an unknown name throws.
                ApplicationType type = null;
                if (_childNode2 != null && _childNode2.hasNonNull("type") || parser.hasHeader("type")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("type") ? _childNode2.get("type") :
                        parser.getHeader("type");
                           type = ApplicationType.valueOf(_childNode3.asText().toUpperCase(java.util.Locale.ROOT));
                        
                }
                // An application node with none of its keys still yields an Application with null
                // name and type, and a version taken from the fallback path.
                application = new Application(name, version, type);
            } else application = parser.hasType(Application.class, "application") ?
                parser.<Application>getType(Application.class, "application") :  parser.expandMacro(Application.class, _childNode);
               // A UiSource is built whenever a source node or header exists. Otherwise the helper
               // supplies one by type, or else by macro expansion of the root.
               uiSource = new UiSource(sender, application);
        } else uiSource = parser.hasType(UiSource.class, "source") ?
                parser.<UiSource>getType(UiSource.class, "source") :  parser.expandMacro(UiSource.class, root);
        // The null check keeps the builder's own default when every fallback produced nothing.
        if (uiSource != null) event.source(uiSource);
        
        TimeContext timeContext;
        if (root != null && root.hasNonNull("timeContext") || parser.hasHeader("timeContext")) {
            JsonNode _childNode = root != null && root.hasNonNull("timeContext") ? root.get("timeContext") :
                parser.getHeader("timeContext");
            // Left null when absent. When present, asLong reads non-numeric text as 0, so the
            // result is Timestamp(0) rather than null.
            Timestamp timestamp = null;
            if (_childNode != null && _childNode.hasNonNull("timestamp") || parser.hasHeader("timestamp")) {
                JsonNode _childNode2 = _childNode != null && _childNode.hasNonNull("timestamp") ? _childNode.get("timestamp") :
                    parser.getHeader("timestamp");
                {  timestamp = new Timestamp(_childNode2.asLong()); }
            }
            TimeZone tz = null;
            if (_childNode != null && _childNode.hasNonNull("tz") || parser.hasHeader("tz")) {
                JsonNode _childNode2 = _childNode != null && _childNode.hasNonNull("tz") ? _childNode.get("tz") :
                    parser.getHeader("tz");
                {  tz = new TimeZone(_childNode2.asText()); }
            }
               // A TimeContext is constructed whenever a timeContext node or header exists, even
               // if both of its parts are null.
               timeContext = new TimeContext(timestamp, tz);
        } else timeContext = parser.hasType(TimeContext.class, "timeContext") ?
                parser.<TimeContext>getType(TimeContext.class, "timeContext") :  parser.expandMacro(TimeContext.class, root);
        if (timeContext != null) event.timeContext(timeContext);
        
        // Headers are keyed by leaf name, so a "version" or "majorVersion" header fills both
        // application.version and tags.version whenever the JSON lacks them.
        EventTagType tags;
        if (root != null && root.hasNonNull("tags") || parser.hasHeader("tags")) {
            JsonNode _childNode = root != null && root.hasNonNull("tags") ? root.get("tags") :
                parser.getHeader("tags");
            // Parsed exactly like the application version, except that its fallback expands a
            // macro from the tags node.
            Version version;
            if (_childNode != null && _childNode.hasNonNull("version") || parser.hasHeader("version")) {
                JsonNode _childNode2 = _childNode != null && _childNode.hasNonNull("version") ? _childNode.get("version") :
                    parser.getHeader("version");
                int majorVersion = 0;
                if (_childNode2 != null && _childNode2.hasNonNull("majorVersion") || parser.hasHeader("majorVersion")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("majorVersion") ? _childNode2.get("majorVersion") :
                        parser.getHeader("majorVersion");
                    {  majorVersion = _childNode3.asInt(); }
                }
                int minorVersion = 0;
                if (_childNode2 != null && _childNode2.hasNonNull("minorVersion") || parser.hasHeader("minorVersion")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("minorVersion") ? _childNode2.get("minorVersion") :
                        parser.getHeader("minorVersion");
                    {  minorVersion = _childNode3.asInt(); }
                }
                int revision = 0;
                if (_childNode2 != null && _childNode2.hasNonNull("revision") || parser.hasHeader("revision")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("revision") ? _childNode2.get("revision") :
                        parser.getHeader("revision");
                    {  revision = _childNode3.asInt(); }
                }
                int build = 0;
                if (_childNode2 != null && _childNode2.hasNonNull("build") || parser.hasHeader("build")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("build") ? _childNode2.get("build") :
                        parser.getHeader("build");
                    {  build = _childNode3.asInt(); }
                }
                VersionTag versionTag;
                if (_childNode2 != null && _childNode2.hasNonNull("versionTag") || parser.hasHeader("versionTag")) {
                    JsonNode _childNode3 = _childNode2 != null && _childNode2.hasNonNull("versionTag") ? _childNode2.get("versionTag") :
                        parser.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if (_childNode3 != null && _childNode3.hasNonNull("tagType") || parser.hasHeader("tagType")) {
                        JsonNode _childNode4 = _childNode3 != null && _childNode3.hasNonNull("tagType") ? _childNode3.get("tagType") :
                            parser.getHeader("tagType");
                        {  tagType = VersionMeta.valueOf(_childNode4.asText().toUpperCase(java.util.Locale.ROOT)); }
                    }
                    int tagIndex = 0;
                    if (_childNode3 != null && _childNode3.hasNonNull("tagIndex") || parser.hasHeader("tagIndex")) {
                        JsonNode _childNode4 = _childNode3 != null && _childNode3.hasNonNull("tagIndex") ? _childNode3.get("tagIndex") :
                            parser.getHeader("tagIndex");
                        {  tagIndex = _childNode4.asInt(); }
                    }
                    { versionTag = new VersionTag(tagType, tagIndex); }
                } else versionTag = parser.hasType(VersionTag.class, "versionTag") ?
                        parser.<VersionTag>getType(VersionTag.class, "versionTag") :  parser.expandMacro(VersionTag.class, _childNode2);
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else version = parser.hasType(Version.class, "version") ?
                parser.<Version>getType(Version.class, "version") :  parser.expandMacro(Version.class, _childNode);
            // Defaults to false when absent. A present value is coerced with Jackson's asBoolean,
            // so a textual "true" also sets it.
            boolean deprecated = false;
            if (_childNode != null && _childNode.hasNonNull("deprecated") || parser.hasHeader("deprecated")) {
                JsonNode _childNode2 = _childNode != null && _childNode.hasNonNull("deprecated") ? _childNode.get("deprecated") :
                    parser.getHeader("deprecated");
                {  deprecated = _childNode2.asBoolean(); }
            }
            // Stays null when absent. A present value goes through asInt, so unparsable text gives
            // an EventPriority of 0 rather than null.
            EventPriority priority = null;
            if (_childNode != null && _childNode.hasNonNull("priority") || parser.hasHeader("priority")) {
                JsonNode _childNode2 = _childNode != null && _childNode.hasNonNull("priority") ? _childNode.get("priority") :
                    parser.getHeader("priority");
                {  priority = new EventPriority(_childNode2.asInt()); }
            }
            // An EventTagType is built even when all three parts hold defaults.
            tags = new EventTagType(version, deprecated, priority);
        } else tags = parser.hasType(EventTagType.class, "tags") ?
                parser.<EventTagType>getType(EventTagType.class, "tags") :  parser.expandMacro(EventTagType.class, root);
        if (tags != null) event.tags(tags);
        
        long sequenceNumber = 0;
        if (root != null && root.hasNonNull("sequenceNumber") || parser.hasHeader("sequenceNumber")) {
            JsonNode _childNode = root != null && root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber") :
                parser.getHeader("sequenceNumber");
            {   sequenceNumber = _childNode.asLong(); }
        }
        // Zero also means "not provided". An explicit 0, or non-numeric text that asLong reads as
        // 0, leaves the builder untouched, exactly like a missing field.
        if (sequenceNumber != 0) event.sequenceNumber(sequenceNumber);
        
        LockscreenSettingDialogActionType action = null;
        if (root != null && root.hasNonNull("action") || parser.hasHeader("action")) {
            JsonNode _childNode = root != null && root.hasNonNull("action") ? root.get("action") :
                parser.getHeader("action");
               // Same case-insensitive enum lookup as the other enums: for example, lowercase
               // input matches an upper-case constant, and a name matching no
               // LockscreenSettingDialogActionType throws IllegalArgumentException.
               action = LockscreenSettingDialogActionType.valueOf(_childNode.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // Absence leaves action null, and the builder is then not called for it.
        if (action != null) event.action(action);
        
        // The builder's product is returned as a BaseEvent. Any field never passed to the builder
        // is left to build() to handle.
        return event.build();
    }
}
