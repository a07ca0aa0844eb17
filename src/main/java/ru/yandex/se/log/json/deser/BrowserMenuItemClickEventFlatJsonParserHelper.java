/*
 * Builds a BrowserMenuItemClickEvent from a flat JSON object whose keys are dotted paths such as
 * source.sender.uuid. It first rebuilds the nested source, then the time context, then the tags,
 * and sets each one on a single builder before the top-level scalars. Each string it reads is
 * swapped for a canonical copy kept in stringSet. Each composite value (UserId, VersionTag,
 * Version, Application, TimeContext, EventTagType) is swapped for an equal instance kept in
 * mapInterner. Callers that pass the same two maps for many events therefore share repeated
 * values, and both maps are written to on every call.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.BrowserMenuItemClickEvent$Builder;

/**
 * Holds only the static parse method and keeps no state of its own.
 */
public final class BrowserMenuItemClickEventFlatJsonParserHelper {
    /**
     * Every field is read behind hasNonNull, so a key that is absent or JSON null gives the
     * default: null for id, enum-like and timestamp values, 0 for numbers, false for deprecated.
     * Composite parts are always built, so a record with no source keys still gets a UiSource
     * whose sender and application hold only null or zero fields. Numeric text that Long.parseLong
     * rejects, such as "1.5", throws NumberFormatException out of this method.
     */
    @SuppressWarnings("unused")

public static ru.yandex.se.log.BaseEvent parse(com.fasterxml.jackson.databind.JsonNode root, java.util.Map<String, String> stringSet, java.util.Map<Object, Object> mapInterner) {
ru.yandex.se.log.BrowserMenuItemClickEvent$Builder result = new ru.yandex.se.log.BrowserMenuItemClickEvent$Builder();

// Nested fields are stored under dotted keys; equal strings and values are shared through stringSet and mapInterner.
ru.yandex.se.log.UniversalUserId uuid = null;

// asText turns a numeric node into its digits, so a uuid stored as 42 becomes "42". The first time
// a text is seen it becomes its own canonical copy, and later equal texts are replaced by that
// copy.
if (root.hasNonNull("source.sender.uuid")) {
    String value = root.get("source.sender.uuid").asText();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    ru.yandex.se.log.UniversalUserId newVal = new ru.yandex.se.log.UniversalUserId(value);
    uuid = newVal;    
}

ru.yandex.se.log.YandexUserId yuid = null;

if (root.hasNonNull("source.sender.yuid")) {
    String value = root.get("source.sender.yuid").asText();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    ru.yandex.se.log.YandexUserId newVal = new ru.yandex.se.log.YandexUserId(value);
    yuid = newVal;    
}

ru.yandex.se.log.PlatformId pid = null;

if (root.hasNonNull("source.sender.pid")) {
    String value = root.get("source.sender.pid").asText();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    ru.yandex.se.log.PlatformId newVal = new ru.yandex.se.log.PlatformId(value);
    pid = newVal;    
}

ru.yandex.se.log.DeviceId did = null;

if (root.hasNonNull("source.sender.did")) {
    String value = root.get("source.sender.did").asText();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    ru.yandex.se.log.DeviceId newVal = new ru.yandex.se.log.DeviceId(value);
    did = newVal;    
}

ru.yandex.se.log.FlashId fuid = null;

if (root.hasNonNull("source.sender.fuid")) {
    String value = root.get("source.sender.fuid").asText();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    ru.yandex.se.log.FlashId newVal = new ru.yandex.se.log.FlashId(value);
    fuid = newVal;    
}

ru.yandex.se.log.PlatformId2 pid2 = null;

if (root.hasNonNull("source.sender.pid2")) {
    String value = root.get("source.sender.pid2").asText();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    ru.yandex.se.log.PlatformId2 newVal = new ru.yandex.se.log.PlatformId2(value);
    pid2 = newVal;    
}

// The UserId is built even when all six ids are null. mapInterner then gives back the first equal
// UserId it holds, so after this block sender is that stored instance, not the new one.
ru.yandex.se.log.UserId sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
    if (mapInterner.containsKey(sender)) {
        sender = (ru.yandex.se.log.UserId)mapInterner.get(sender);
    } else {
        mapInterner.put(sender, sender);
    }
    sender = (ru.yandex.se.log.UserId) mapInterner.get(sender);

String app_name = null;

if (root.hasNonNull("source.application.name")) {
    // textValue, unlike asText above, returns null for a node that is not a JSON string instead of
    // its printed form.
    String value = root.get("source.application.name").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    app_name = value;    
}

    // Version parts are read as text, parsed as long and then narrowed to int, which keeps only
    // the low 32 bits: "4294967298" becomes 2. A missing part counts as 0.
    int major = root.hasNonNull("source.application.version.majorVersion") ? (int)Long.parseLong(root.get("source.application.version.majorVersion").asText()) : 0;    

    int minor = root.hasNonNull("source.application.version.minorVersion") ? (int)Long.parseLong(root.get("source.application.version.minorVersion").asText()) : 0;    

    int revision = root.hasNonNull("source.application.version.revision") ? (int)Long.parseLong(root.get("source.application.version.revision").asText()) : 0;    

    int build = root.hasNonNull("source.application.version.build") ? (int)Long.parseLong(root.get("source.application.version.build").asText()) : 0;    

    // A missing tagType gives null; otherwise the exact text goes to VersionMeta.valueOf, so its
    // spelling must be one that valueOf accepts.
    ru.yandex.se.log.VersionMeta tagType = root.hasNonNull("source.application.version.versionTag.tagType") ? ru.yandex.se.log.VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue()) : null;    

    int tagIndex = root.hasNonNull("source.application.version.versionTag.tagIndex") ? (int)Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText()) : 0;    

// Interning runs inner-first, VersionTag before Version before Application, so each Version this
// method stores holds an interned VersionTag.
ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
    if (mapInterner.containsKey(versionTag)) {
        versionTag = (ru.yandex.se.log.VersionTag)mapInterner.get(versionTag);
    } else {
        mapInterner.put(versionTag, versionTag);
    }
    versionTag = (ru.yandex.se.log.VersionTag) mapInterner.get(versionTag);    

ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(major, minor, revision, build, versionTag);
    if (mapInterner.containsKey(version)) {
        version = (ru.yandex.se.log.Version)mapInterner.get(version);
    } else {
        mapInterner.put(version, version);
    }
    version = (ru.yandex.se.log.Version) mapInterner.get(version);
        
    ru.yandex.se.log.ApplicationType type = root.hasNonNull("source.application.type") ? ru.yandex.se.log.ApplicationType.valueOf(root.get("source.application.type").textValue()) : null;    

ru.yandex.se.log.Application application = new ru.yandex.se.log.Application(app_name, version, type);
    if (mapInterner.containsKey(application)) {
        application = (ru.yandex.se.log.Application)mapInterner.get(application);
    } else {
        mapInterner.put(application, application);
    }
    application = (ru.yandex.se.log.Application) mapInterner.get(application);

    // UiSource is the one composite here not passed through mapInterner, so each event gets its
    // own instance wrapping shared sender and application values.
    ru.yandex.se.log.UiSource source = new ru.yandex.se.log.UiSource(sender, application) ;
    result.source(source);

ru.yandex.se.log.Timestamp timestamp = null;

if (root.hasNonNull("timeContext.timestamp")) {
    com.fasterxml.jackson.databind.JsonNode value = root.get("timeContext.timestamp") ;
    // The timestamp is parsed from text as a long with no narrowing; a missing key leaves it null
    // inside the TimeContext.
    ru.yandex.se.log.Timestamp newVal = new ru.yandex.se.log.Timestamp((Long.parseLong(value.asText()))) ;
    timestamp = newVal;    
}


ru.yandex.se.log.TimeZone tz_name_value = null;

if (root.hasNonNull("timeContext.tz")) {
    String value = root.get("timeContext.tz").asText();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    ru.yandex.se.log.TimeZone newVal = new ru.yandex.se.log.TimeZone(value);
    tz_name_value = newVal;    
}

ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz_name_value) ;
    if (mapInterner.containsKey(timeContext)) {
        timeContext = (ru.yandex.se.log.TimeContext)mapInterner.get(timeContext);
    } else {
        mapInterner.put(timeContext, timeContext);
    }
    timeContext = (ru.yandex.se.log.TimeContext) mapInterner.get(timeContext);
        
    result.timeContext(timeContext);

    // The tags version repeats the application version steps under the tags. prefix with the same
    // mapInterner, so equal versions from both places resolve to one instance.
    int tagsMajor = root.hasNonNull("tags.version.majorVersion") ? (int)Long.parseLong(root.get("tags.version.majorVersion").asText()) : 0;    

    int tagsMinor = root.hasNonNull("tags.version.minorVersion") ? (int)Long.parseLong(root.get("tags.version.minorVersion").asText()) : 0;    

    int tagsRevision = root.hasNonNull("tags.version.revision") ? (int)Long.parseLong(root.get("tags.version.revision").asText()) : 0;    

    int tagsBuild = root.hasNonNull("tags.version.build") ? (int)Long.parseLong(root.get("tags.version.build").asText()) : 0;    

    ru.yandex.se.log.VersionMeta tagsTagType = root.hasNonNull("tags.version.versionTag.tagType") ? ru.yandex.se.log.VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue()) : null;    

    int tagsTagIndex = root.hasNonNull("tags.version.versionTag.tagIndex") ? (int)Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText()) : 0;    

ru.yandex.se.log.VersionTag tagsVersionTag = new ru.yandex.se.log.VersionTag(tagsTagType, tagsTagIndex);
    if (mapInterner.containsKey(tagsVersionTag)) {
        tagsVersionTag = (ru.yandex.se.log.VersionTag)mapInterner.get(tagsVersionTag);
    } else {
        mapInterner.put(tagsVersionTag, tagsVersionTag);
    }
    tagsVersionTag = (ru.yandex.se.log.VersionTag) mapInterner.get(tagsVersionTag);    

ru.yandex.se.log.Version tagsVersion = new ru.yandex.se.log.Version(tagsMajor, tagsMinor, tagsRevision, tagsBuild, tagsVersionTag);
    if (mapInterner.containsKey(tagsVersion)) {
        tagsVersion = (ru.yandex.se.log.Version)mapInterner.get(tagsVersion);
    } else {
        mapInterner.put(tagsVersion, tagsVersion);
    }
    tagsVersion = (ru.yandex.se.log.Version) mapInterner.get(tagsVersion);
        
    // Boolean.parseBoolean gives true only for the text true in any letter case; "1" or "yes" read
    // as false.
    boolean deprecated = root.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(root.get("tags.deprecated").asText()) : false;    

ru.yandex.se.log.EventPriority priority = null;

if (root.hasNonNull("tags.priority")) {
    com.fasterxml.jackson.databind.JsonNode value = root.get("tags.priority") ;
    // The priority is narrowed from long to int in the same way as the version parts.
    ru.yandex.se.log.EventPriority newVal = new ru.yandex.se.log.EventPriority((int)Long.parseLong(value.asText())) ;
    priority = newVal;    
}

ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(tagsVersion, deprecated, priority);
    if (mapInterner.containsKey(tags)) {
        tags = (ru.yandex.se.log.EventTagType)mapInterner.get(tags);
    } else {
        mapInterner.put(tags, tags);
    }
    tags = (ru.yandex.se.log.EventTagType) mapInterner.get(tags);
        
    result.tags(tags);
    
    // sequenceNumber stays a full long, and a missing key gives 0.
    long sequenceNumber = root.hasNonNull("sequenceNumber") ? Long.parseLong(root.get("sequenceNumber").asText()) : 0l ;    
    result.sequenceNumber(sequenceNumber);
    
    // A missing scope or browserMenuItem gives null; otherwise the text must be a name that the
    // matching valueOf accepts.
    ru.yandex.se.log.ScopeType scope = root.hasNonNull("scope") ? ru.yandex.se.log.ScopeType.valueOf(root.get("scope").textValue()) : null ;    
    result.scope(scope);
    
    ru.yandex.se.log.BrowserMenuItemType browserMenuItem = root.hasNonNull("browserMenuItem") ? ru.yandex.se.log.BrowserMenuItemType.valueOf(root.get("browserMenuItem").textValue()) : null ;    
    result.browserMenuItem(browserMenuItem);
    
    return result.build();
}

}
