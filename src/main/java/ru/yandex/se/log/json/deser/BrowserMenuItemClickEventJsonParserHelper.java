/*
 * Builds a BrowserMenuItemClickEvent from nested JSON, walking the source, timeContext and tags
 * objects one level at a time and handing the results to a builder at the end. Strings are made
 * canonical through stringSet, and composite values (UserId, VersionTag, Version, Application,
 * TimeContext, EventTagType) through mapInterner. Equal values seen across calls that share these
 * maps end up as one instance. A composite is built only when its own JSON object is present and
 * non-null, and otherwise the field stays null.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.BrowserMenuItemClickEvent$Builder;

public final class BrowserMenuItemClickEventJsonParserHelper {
    /**
     * Both maps are read and written on every call. Numbers go through Jackson's asInt, asLong and
     * asBoolean, which return the given default on text they cannot parse instead of throwing, so
     * "abc" as majorVersion gives 0.
     */
    @SuppressWarnings("unused")

public static ru.yandex.se.log.BaseEvent parse(com.fasterxml.jackson.databind.JsonNode rootNode, java.util.Map<String, String> stringSet, java.util.Map<Object, Object> mapInterner) {
// source stays null when rootNode has no source object. When it has one, sender and application
// inside it can still be null independently of each other.
ru.yandex.se.log.UiSource source = null;

if (rootNode.hasNonNull("source")) {
    com.fasterxml.jackson.databind.JsonNode sourceNode = rootNode.get("source");
    
ru.yandex.se.log.UserId sender = null;

if (sourceNode.hasNonNull("sender")) {
    com.fasterxml.jackson.databind.JsonNode senderNode = sourceNode.get("sender");
    
ru.yandex.se.log.UniversalUserId uuid = null;

if (senderNode.hasNonNull("uuid")) {
    // textValue yields text only for JSON string nodes, so a numeric uuid is not turned into its
    // digits here. Equal strings are swapped for the copy first stored in stringSet.
    String value = senderNode.get("uuid").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    uuid = new ru.yandex.se.log.UniversalUserId(value);
}

ru.yandex.se.log.YandexUserId yuid = null;

if (senderNode.hasNonNull("yuid")) {
    String value = senderNode.get("yuid").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    yuid = new ru.yandex.se.log.YandexUserId(value);
}

ru.yandex.se.log.PlatformId pid = null;

if (senderNode.hasNonNull("pid")) {
    String value = senderNode.get("pid").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    pid = new ru.yandex.se.log.PlatformId(value);
}

ru.yandex.se.log.DeviceId did = null;

if (senderNode.hasNonNull("did")) {
    String value = senderNode.get("did").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    did = new ru.yandex.se.log.DeviceId(value);
}

ru.yandex.se.log.FlashId fuid = null;

if (senderNode.hasNonNull("fuid")) {
    String value = senderNode.get("fuid").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    fuid = new ru.yandex.se.log.FlashId(value);
}

ru.yandex.se.log.PlatformId2 pid2 = null;

if (senderNode.hasNonNull("pid2")) {
    String value = senderNode.get("pid2").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    pid2 = new ru.yandex.se.log.PlatformId2(value);
}

// All six ids may be null at this point; the UserId is still built and interned whenever the
// sender object exists.
ru.yandex.se.log.UserId newValue = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
    if (mapInterner.containsKey(newValue)) {
        newValue = (ru.yandex.se.log.UserId)mapInterner.get(newValue);
    } else {
        mapInterner.put(newValue, newValue);
    }
    sender = (ru.yandex.se.log.UserId) mapInterner.get(newValue);
}

ru.yandex.se.log.Application application = null;

if (sourceNode.hasNonNull("application")) {
    com.fasterxml.jackson.databind.JsonNode applicationNode = sourceNode.get("application");
    
String name = null;

if (applicationNode.hasNonNull("name")) {
    String value = applicationNode.get("name").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    name = value;
}

ru.yandex.se.log.Version version = null;

if (applicationNode.hasNonNull("version")) {
    com.fasterxml.jackson.databind.JsonNode versionNode = applicationNode.get("version");
    
    // asInt(0) converts numeric nodes and numeric text and gives 0 otherwise; a fractional number
    // is truncated, so 2.9 gives 2.
    int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
    
    int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
    
    int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
    
    int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
    
ru.yandex.se.log.VersionTag versionTag = null;

if (versionNode.hasNonNull("versionTag")) {
    com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
    
ru.yandex.se.log.VersionMeta tagType = null;

if (versionTagNode.hasNonNull("tagType")) {
    ru.yandex.se.log.VersionMeta value = versionTagNode.hasNonNull("tagType") ? ru.yandex.se.log.VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
    tagType = value;
}

    int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
    
// The tag is interned before the Version that holds it, so each Version stored in mapInterner here
// carries an interned VersionTag.
ru.yandex.se.log.VersionTag newValue = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
    if (mapInterner.containsKey(newValue)) {
        newValue = (ru.yandex.se.log.VersionTag)mapInterner.get(newValue);
    } else {
        mapInterner.put(newValue, newValue);
    }
    versionTag = (ru.yandex.se.log.VersionTag) mapInterner.get(newValue);
}

ru.yandex.se.log.Version newValue = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
    if (mapInterner.containsKey(newValue)) {
        newValue = (ru.yandex.se.log.Version)mapInterner.get(newValue);
    } else {
        mapInterner.put(newValue, newValue);
    }
    version = (ru.yandex.se.log.Version) mapInterner.get(newValue);
}

ru.yandex.se.log.ApplicationType type = null;

if (applicationNode.hasNonNull("type")) {
    // type must be text that ApplicationType.valueOf accepts; a missing or null type leaves it
    // null.
    ru.yandex.se.log.ApplicationType value = applicationNode.hasNonNull("type") ? ru.yandex.se.log.ApplicationType.valueOf(applicationNode.get("type").textValue()) : null;
    type = value;
}

ru.yandex.se.log.Application newValue = new ru.yandex.se.log.Application(name, version, type);
    if (mapInterner.containsKey(newValue)) {
        newValue = (ru.yandex.se.log.Application)mapInterner.get(newValue);
    } else {
        mapInterner.put(newValue, newValue);
    }
    application = (ru.yandex.se.log.Application) mapInterner.get(newValue);
}

// UiSource is not interned, so each event gets its own instance even when its sender and
// application are shared ones.
ru.yandex.se.log.UiSource newValue = new ru.yandex.se.log.UiSource(sender, application);
    source = newValue;
}
ru.yandex.se.log.TimeContext timeContext = null;

if (rootNode.hasNonNull("timeContext")) {
    com.fasterxml.jackson.databind.JsonNode timeContextNode = rootNode.get("timeContext");
    
ru.yandex.se.log.Timestamp timestamp = null;

if (timeContextNode.hasNonNull("timestamp")) {
    com.fasterxml.jackson.databind.JsonNode value = timeContextNode.get("timestamp") ;
    // asLong(0L) gives 0 for text that does not parse as a number, so a bad timestamp becomes
    // Timestamp 0 rather than null.
    ru.yandex.se.log.Timestamp newValue = new ru.yandex.se.log.Timestamp(value.asLong(0L));
    timestamp = newValue;
}

ru.yandex.se.log.TimeZone tz = null;

if (timeContextNode.hasNonNull("tz")) {
    String value = timeContextNode.get("tz").textValue();
    if (stringSet.containsKey(value)) {
        value = stringSet.get(value);
    } else {
        stringSet.put(value, value);
    }
    tz = new ru.yandex.se.log.TimeZone(value);
}

ru.yandex.se.log.TimeContext newValue = new ru.yandex.se.log.TimeContext(timestamp, tz);
    if (mapInterner.containsKey(newValue)) {
        newValue = (ru.yandex.se.log.TimeContext)mapInterner.get(newValue);
    } else {
        mapInterner.put(newValue, newValue);
    }
    timeContext = (ru.yandex.se.log.TimeContext) mapInterner.get(newValue);
}

ru.yandex.se.log.EventTagType tags = null;

// The tags block repeats the version steps used for the application and uses the same mapInterner,
// so equal versions from both blocks share one instance.
if (rootNode.hasNonNull("tags")) {
    com.fasterxml.jackson.databind.JsonNode tagsNode = rootNode.get("tags");
    
ru.yandex.se.log.Version version = null;

if (tagsNode.hasNonNull("version")) {
    com.fasterxml.jackson.databind.JsonNode versionNode = tagsNode.get("version");
    
    int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
    
    int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
    
    int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
    
    int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
    
ru.yandex.se.log.VersionTag versionTag = null;

if (versionNode.hasNonNull("versionTag")) {
    com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
    
ru.yandex.se.log.VersionMeta tagType = null;

if (versionTagNode.hasNonNull("tagType")) {
    ru.yandex.se.log.VersionMeta value = versionTagNode.hasNonNull("tagType") ? ru.yandex.se.log.VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
    tagType = value;
}

    int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
    
ru.yandex.se.log.VersionTag newValue = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
    if (mapInterner.containsKey(newValue)) {
        newValue = (ru.yandex.se.log.VersionTag)mapInterner.get(newValue);
    } else {
        mapInterner.put(newValue, newValue);
    }
    versionTag = (ru.yandex.se.log.VersionTag) mapInterner.get(newValue);
}

ru.yandex.se.log.Version newValue = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
    if (mapInterner.containsKey(newValue)) {
        newValue = (ru.yandex.se.log.Version)mapInterner.get(newValue);
    } else {
        mapInterner.put(newValue, newValue);
    }
    version = (ru.yandex.se.log.Version) mapInterner.get(newValue);
}

    // asBoolean(false) yields true for a JSON true or the text "true"; anything it cannot read
    // gives false.
    boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
    
ru.yandex.se.log.EventPriority priority = null;

if (tagsNode.hasNonNull("priority")) {
    com.fasterxml.jackson.databind.JsonNode value = tagsNode.get("priority") ;
    // intValue reads numeric nodes only: for a string such as "5" Jackson returns 0, so priority
    // becomes EventPriority(0), not null.
    ru.yandex.se.log.EventPriority newValue = new ru.yandex.se.log.EventPriority(value.intValue());
    priority = newValue;
}

ru.yandex.se.log.EventTagType newValue = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
    if (mapInterner.containsKey(newValue)) {
        newValue = (ru.yandex.se.log.EventTagType)mapInterner.get(newValue);
    } else {
        mapInterner.put(newValue, newValue);
    }
    tags = (ru.yandex.se.log.EventTagType) mapInterner.get(newValue);
}

    // sequenceNumber defaults to 0 when it is absent, null or unparsable.
    long sequenceNumber = rootNode.hasNonNull("sequenceNumber") ? rootNode.get("sequenceNumber").asLong(0L) : 0L;
    
    // A missing scope or browserMenuItem gives null; otherwise the text must be a name that the
    // matching valueOf accepts.
    ru.yandex.se.log.ScopeType scope = rootNode.hasNonNull("scope") ? ru.yandex.se.log.ScopeType.valueOf(rootNode.get("scope").textValue()) : null;
    
    ru.yandex.se.log.BrowserMenuItemType browserMenuItem = rootNode.hasNonNull("browserMenuItem") ? ru.yandex.se.log.BrowserMenuItemType.valueOf(rootNode.get("browserMenuItem").textValue()) : null;
    
// The event is assembled only after every part has been parsed; blocks absent from the JSON reach
// the builder as null.
return new ru.yandex.se.log.BrowserMenuItemClickEvent$Builder()
.source(source)
.timeContext(timeContext)
.tags(tags)
.sequenceNumber(sequenceNumber)
.scope(scope)
.browserMenuItem(browserMenuItem)

.build();
}

}
