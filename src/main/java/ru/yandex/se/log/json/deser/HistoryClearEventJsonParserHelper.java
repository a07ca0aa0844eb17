/*
 * Turns one nested JSON object into a HistoryClearEvent. The static parse method walks the
 * optional source, timeContext and tags objects and the sequenceNumber field, then passes what it
 * found to the event builder. A sub-object that is missing or JSON null leaves its part null, and
 * a missing scalar keeps 0 or false. Two caller-owned maps are shared across calls and filled as a
 * side effect: stringPool keeps the first instance of each string read, and objectPool keeps the
 * first instance of each value object. Later equal values are swapped for those stored instances,
 * so events parsed with the same maps share them.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HistoryClearEvent;
import ru.yandex.se.log.HistoryClearEvent$Builder;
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
 * Holds only a static entry point and keeps no state of its own, so all sharing between calls goes
 * through the two maps the caller passes in.
 */
public final class HistoryClearEventJsonParserHelper {
    /**
     * Reads node without changing it and returns the built event typed as BaseEvent.
     * Preconditions: node and both maps are non-null, and the maps accept new entries. An unknown
     * name in a tagType or type field makes the enum valueOf call throw IllegalArgumentException.
     * That exception escapes to the caller, and any entries already added to the pools stay in
     * place.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        ApplicationSource source = null;
        // hasNonNull is true only when the field exists and is not JSON null, so both "source":
        // null and a missing source leave source null.
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");
            UserId senderUserId = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    String uuidvalue = senderNode.get("uuid").textValue();
                    // Interning step: the first time a string is seen it is stored as its own key
                    // and value. A later equal string is replaced by that stored instance, so
                    // equal ids across events share one String object. Every string read below
                    // goes through the same step.
                    if (stringPool.containsKey(uuidvalue)) {
                        uuidvalue = stringPool.get(uuidvalue);
                    } else {
                        stringPool.put(uuidvalue, uuidvalue);
                    }
                    uuid = new UniversalUserId(uuidvalue);
                }
                YandexUserId yid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String yidvalue = senderNode.get("yuid").textValue();
                    if (stringPool.containsKey(yidvalue)) {
                        yidvalue = stringPool.get(yidvalue);
                    } else {
                        stringPool.put(yidvalue, yidvalue);
                    }
                    yid = new YandexUserId(yidvalue);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String pidvalue = senderNode.get("pid").textValue();
                    if (stringPool.containsKey(pidvalue)) {
                        pidvalue = stringPool.get(pidvalue);
                    } else {
                        stringPool.put(pidvalue, pidvalue);
                    }
                    pid = new PlatformId(pidvalue);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String didvalue = senderNode.get("did").textValue();
                    if (stringPool.containsKey(didvalue)) {
                        didvalue = stringPool.get(didvalue);
                    } else {
                        stringPool.put(didvalue, didvalue);
                    }
                    did = new DeviceId(didvalue);
                }
                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String fuidvalue = senderNode.get("fuid").textValue();
                    if (stringPool.containsKey(fuidvalue)) {
                        fuidvalue = stringPool.get(fuidvalue);
                    } else {
                        stringPool.put(fuidvalue, fuidvalue);
                    }
                    fuid = new FlashId(fuidvalue);
                }
                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2value = senderNode.get("pid2").textValue();
                    if (stringPool.containsKey(pid2value)) {
                        pid2value = stringPool.get(pid2value);
                    } else {
                        stringPool.put(pid2value, pid2value);
                    }
                    pid2 = new PlatformId2(pid2value);
                }
                UserId unit;
                    // The UserId is built whenever a sender object is present, even when all six
                    // ids are missing, in which case it holds six nulls.
                    unit = new UserId(uuid, yid, pid, did, fuid, pid2);
    
                // objectPool is keyed by the object itself, so whether a match is found depends on
                // the equality that UserId defines. On a hit, the freshly built instance is
                // dropped in favour of the pooled one.
                if (objectPool.containsKey(unit)) {
                    unit = (UserId) objectPool.get(unit);
                } else {
                    objectPool.put(unit, unit);
                }
                // After either branch the pool holds an entry for unit, so this lookup returns the
                // pooled instance.
                unit = (UserId) objectPool.get(unit);
                senderUserId = unit;
            }
            Application app = null;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String namevalue = null;
                if (applicationNode.hasNonNull("name")) {
                    namevalue = applicationNode.get("name").textValue();
                    if (stringPool.containsKey(namevalue)) {
                        namevalue = stringPool.get(namevalue);
                    } else {
                        stringPool.put(namevalue, namevalue);
                    }
                }
                Version vvalue = null;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode vNode = applicationNode.get("version");
                    // Each version part defaults to 0 when missing. asInt(0) also converts numeric
                    // text, so "7" and 7 both give 7, while text that is not a number falls back
                    // to 0.
                    int majorVersion = 0;
                    if (vNode.hasNonNull("majorVersion")) {
                        majorVersion = vNode.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (vNode.hasNonNull("minorVersion")) {
                        minorVersion = vNode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (vNode.hasNonNull("revision")) {
                        revision = vNode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (vNode.hasNonNull("build")) {
                        build = vNode.get("build").asInt(0);
                    }
                    VersionTag vUnit;
                    if (vNode.hasNonNull("versionTag")) {
                        JsonNode vUnitNode = vNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (vUnitNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name. An unknown or differently
                            // cased name throws IllegalArgumentException and ends the whole parse.
                            tagType = VersionMeta.valueOf(vUnitNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (vUnitNode.hasNonNull("tagIndex")) {
                            tagIndex = vUnitNode.get("tagIndex").asInt(0);
                        }
                        VersionTag newUnit = new VersionTag(tagType, tagIndex);
        
                        // The tag is pooled before the Version that contains it, so the Version
                        // key below is built around the pooled tag instance.
                        if (objectPool.containsKey(newUnit)) {
                            newUnit = (VersionTag) objectPool.get(newUnit);
                        } else {
                            objectPool.put(newUnit, newUnit);
                        }
                        vUnit = (VersionTag) objectPool.get(newUnit);
                    } else {
                        // Without a versionTag object the version carries a null tag, not a
                        // default one.
                        vUnit = null;
                    }
                    Version newUnit = new Version(majorVersion, minorVersion, revision, build, vUnit);
    
                    if (objectPool.containsKey(newUnit)) {
                        newUnit = (Version) objectPool.get(newUnit);
                    } else {
                        objectPool.put(newUnit, newUnit);
                    }
                    vvalue = (Version) objectPool.get(newUnit);
                }
                ApplicationType tvalue = null;
                if (applicationNode.hasNonNull("type")) {
                    tvalue = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                Application unit = new Application(namevalue, vvalue, tvalue);
    
                if (objectPool.containsKey(unit)) {
                    unit = (Application) objectPool.get(unit);
                } else {
                    objectPool.put(unit, unit);
                }
                unit = (Application) objectPool.get(unit);
                app = unit;
            }
            // ApplicationSource, unlike its parts, is not put into objectPool. A new one is made
            // for each event, although its UserId and Application may be shared instances.
            ApplicationSource unit = new ApplicationSource(senderUserId, app);
    
            source = unit;
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");
            Timestamp timestampvalue = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timeStampNode = timeContextNode.get("timestamp");
                    // asLong(0) accepts a JSON number or numeric text, so "1500" gives 1500.
                    // Anything else yields 0.
                    timestampvalue = new Timestamp(
                        timeStampNode
                        .asLong(0));
            }
            TimeZone tzvalue = null;
            if (timeContextNode.hasNonNull("tz")) {
                String ppvalue = timeContextNode.get("tz").textValue();
                if (stringPool.containsKey(ppvalue)) {
                    ppvalue = stringPool.get(ppvalue);
                } else {
                    stringPool.put(ppvalue, ppvalue);
                }
                tzvalue = new TimeZone(
                    ppvalue
                    );
            }
            // Built whenever the timeContext object exists, even if both fields are missing, in
            // which case it holds two nulls before being pooled.
            TimeContext unit = new TimeContext(timestampvalue, tzvalue);
    
            if (objectPool.containsKey(unit)) {
                unit = (TimeContext) objectPool.get(unit);
            } else {
                objectPool.put(unit, unit);
            }
            unit = (TimeContext) objectPool.get(unit);
            timeContext = unit;
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");
            // Same version rules as the application version above: 0 for each missing part, a null
            // tag without versionTag, and the tag pooled before the version.
            Version versionvalue = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode vNode = tagsNode.get("version");
                int majorVersion = 0;
                if (vNode.hasNonNull("majorVersion")) {
                    majorVersion = vNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (vNode.hasNonNull("minorVersion")) {
                    minorVersion = vNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (vNode.hasNonNull("revision")) {
                    revision = vNode.get("revision").asInt(0);
                }
                int build = 0;
                if (vNode.hasNonNull("build")) {
                    build = vNode.get("build").asInt(0);
                }
                VersionTag vUnit;
                if (vNode.hasNonNull("versionTag")) {
                    JsonNode vUnitNode = vNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (vUnitNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(vUnitNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (vUnitNode.hasNonNull("tagIndex")) {
                        tagIndex = vUnitNode.get("tagIndex").asInt(0);
                    }
                    VersionTag newUnit = new VersionTag(tagType, tagIndex);
    
                    if (objectPool.containsKey(newUnit)) {
                        newUnit = (VersionTag) objectPool.get(newUnit);
                    } else {
                        objectPool.put(newUnit, newUnit);
                    }
                    vUnit = (VersionTag) objectPool.get(newUnit);
                } else {
                    vUnit = null;
                }
                Version unit = new Version(majorVersion, minorVersion, revision, build, vUnit);
    
                if (objectPool.containsKey(unit)) {
                    unit = (Version) objectPool.get(unit);
                } else {
                    objectPool.put(unit, unit);
                }
                unit = (Version) objectPool.get(unit);
                versionvalue = unit;
            }
            boolean deprecatedvalue = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) converts the node to a boolean where it can and otherwise gives
                // false.
                deprecatedvalue = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority prioritynormalize = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode niceNode = tagsNode.get("priority");
                // intValue reads a numeric node directly and does not parse text the way the asInt
                // calls above do. A missing priority leaves the priority null rather than 0.
                prioritynormalize = new EventPriority(
                    niceNode
                    .intValue());
            }
            EventTagType unit = new EventTagType(versionvalue, deprecatedvalue, prioritynormalize);
    
            if (objectPool.containsKey(unit)) {
                unit = (EventTagType) objectPool.get(unit);
            } else {
                objectPool.put(unit, unit);
            }
            unit = (EventTagType) objectPool.get(unit);
            tags = unit;
        }
        // Defaults to 0 when missing. asLong(0) takes a number or numeric text, as for the
        // timestamp.
        long sequenceNumbervalue = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumbervalue = node.get("sequenceNumber").asLong(0);
        }
        // Each of source, timeContext and tags may be null here and sequenceNumber may be 0, so
        // the event holds exactly what the JSON supplied.
        return new HistoryClearEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumbervalue)
            .build();
    }
}
