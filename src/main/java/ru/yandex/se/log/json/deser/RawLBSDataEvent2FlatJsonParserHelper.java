/*
 * Builds a RawLBSDataEvent2 from a flat JSON object whose field names are dotted paths such as
 * "source.sender.uuid", not from nested objects. A single static method reads each path with a
 * direct field lookup and fills the leaf values. From them it assembles UserId, VersionTag,
 * Version, Application, TimeContext and EventTagType, passing each through the caller's object map
 * so that equal values share one instance, while strings pass through the caller's string map.
 * There is no presence check on these groups, so each of them is created even when all of its
 * paths are missing, with nulls, zeros or false in its slots. Most numeric fields are read as
 * text, parsed with Long.parseLong, and narrowed to int where the event needs an int.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RawLBSDataEvent2;
import ru.yandex.se.log.RawLBSDataEvent2$Builder;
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
 * Holds no state; only the static parse method is used.
 */
public final class RawLBSDataEvent2FlatJsonParserHelper {

    /**
     * The node must be a single-level object: a nested "source" object is never consulted, because
     * every lookup uses the full dotted path as one field name. Both maps are owned by the caller
     * and mutated here, so they must be non-null and writable, and they keep their new entries
     * after the call. Any parse failure, such as a NumberFormatException or an unknown enum name,
     * propagates and no event is returned.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> stringInterner,
                                  final Map<Object, Object> objectInterner) {
        final UniversalUserId uuid;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText returns the text of a string node and the printed value of other scalars, so
            // a numeric uuid such as 42 becomes the id "42". The string map then swaps it for an
            // earlier equal String if one exists.
            String val = node.get("source.sender.uuid").asText();
            if (stringInterner.containsKey(val)) {
                val = stringInterner.get(val);
            } else {
                stringInterner.put(val, val);
            }
            uuid = new UniversalUserId(val);
        } else {
            uuid = null;
        }
        final YandexUserId yuid;
        if (node.hasNonNull("source.sender.yuid")) {
            // The other five sender ids repeat the uuid steps under their own paths, each left
            // null when its path is missing.
            String val = node.get("source.sender.yuid").asText();
            if (stringInterner.containsKey(val)) {
                val = stringInterner.get(val);
            } else {
                stringInterner.put(val, val);
            }
            yuid = new YandexUserId(val);
        } else {
            yuid = null;
        }
        final PlatformId pid;
        if (node.hasNonNull("source.sender.pid")) {
            String val = node.get("source.sender.pid").asText();
            if (stringInterner.containsKey(val)) {
                val = stringInterner.get(val);
            } else {
                stringInterner.put(val, val);
            }
            pid = new PlatformId(val);
        } else {
            pid = null;
        }
        final DeviceId did;
        if (node.hasNonNull("source.sender.did")) {
            String val = node.get("source.sender.did").asText();
            if (stringInterner.containsKey(val)) {
                val = stringInterner.get(val);
            } else {
                stringInterner.put(val, val);
            }
            did = new DeviceId(val);
        } else {
            did = null;
        }
        final FlashId fuid;
        if (node.hasNonNull("source.sender.fuid")) {
            String val = node.get("source.sender.fuid").asText();
            if (stringInterner.containsKey(val)) {
                val = stringInterner.get(val);
            } else {
                stringInterner.put(val, val);
            }
            fuid = new FlashId(val);
        } else {
            fuid = null;
        }
        final PlatformId2 pid2;
        if (node.hasNonNull("source.sender.pid2")) {
            String val = node.get("source.sender.pid2").asText();
            if (stringInterner.containsKey(val)) {
                val = stringInterner.get(val);
            } else {
                stringInterner.put(val, val);
            }
            pid2 = new PlatformId2(val);
        } else {
            pid2 = null;
        }
        // The UserId is built and interned without any presence check, so an input with no sender
        // paths yields a UserId holding six nulls, shared by all such events, rather than a null
        // user.
        UserId val = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectInterner.containsKey(val)) {
            val = (UserId) objectInterner.get(val);
        } else {
            objectInterner.put(val, val);
        }
        final UserId user = (UserId) objectInterner.get(val);
        final String name;
        if (node.hasNonNull("source.application.name")) {
            // name uses textValue, unlike the id fields, so a non-string name value gives null
            // instead of its printed form.
            String val1 = node.get("source.application.name").textValue();
            if (stringInterner.containsKey(val1)) {
                val1 = stringInterner.get(val1);
            } else {
                stringInterner.put(val1, val1);
            }
            name = val1;
        } else {
            name = null;
        }
        final int majorVersion;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The value is parsed as a long and then cast, which keeps only the low 32 bits:
            // "4294967299" parses to 2^32 + 3 and becomes 3. Text that is not a plain integer,
            // such as "1.5" or "", throws NumberFormatException.
            majorVersion = (int) java.lang.Long.parseLong(node.get("source.application.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }
        final int minorVersion;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) java.lang.Long.parseLong(node.get("source.application.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }
        final int revision;
        if (node.hasNonNull("source.application.version.revision")) {
            revision = (int) java.lang.Long.parseLong(node.get("source.application.version.revision").asText());
        } else {
            revision = 0;
        }
        final int build;
        if (node.hasNonNull("source.application.version.build")) {
            build = (int) java.lang.Long.parseLong(node.get("source.application.version.build").asText());
        } else {
            build = 0;
        }
        final VersionMeta tagType;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // tagType needs a string value that names an enum constant exactly. A missing path
            // leaves it null, but the VersionTag is still built and interned.
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        } else {
            tagType = null;
        }
        final int tagIndex;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) java.lang.Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        } else {
            tagIndex = 0;
        }
        // Tag, then Version, then Application are interned in that order, so each parent is
        // constructed from the canonical instance of its child.
        VersionTag val1 = new VersionTag(tagType, tagIndex);
        if (objectInterner.containsKey(val1)) {
            val1 = (VersionTag) objectInterner.get(val1);
        } else {
            objectInterner.put(val1, val1);
        }
        final VersionTag versionTag = (VersionTag) objectInterner.get(val1);
        Version val2 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectInterner.containsKey(val2)) {
            val2 = (Version) objectInterner.get(val2);
        } else {
            objectInterner.put(val2, val2);
        }
        final Version version = (Version) objectInterner.get(val2);
        final ApplicationType type;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        } else {
            type = null;
        }
        Application val3 = new Application(name, version, type);
        if (objectInterner.containsKey(val3)) {
            val3 = (Application) objectInterner.get(val3);
        } else {
            objectInterner.put(val3, val3);
        }
        final Application application = (Application) objectInterner.get(val3);
        // The ApplicationSource is created fresh on each call and is not placed in the object map,
        // though its user and application parts are shared instances.
        ApplicationSource source = new ApplicationSource(user, application);
        final Timestamp timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = node.get("timeContext.timestamp");
            // The timestamp is parsed from text as a full long with no narrowing; a missing path
            // gives a null Timestamp, not Timestamp(0).
            timestamp = new Timestamp(java.lang.Long.parseLong(timestampNode.asText()));
        } else {
            timestamp = null;
        }
        final TimeZone tz;
        if (node.hasNonNull("timeContext.tz")) {
            String val4 = node.get("timeContext.tz").asText();
            if (stringInterner.containsKey(val4)) {
                val4 = stringInterner.get(val4);
            } else {
                stringInterner.put(val4, val4);
            }
            tz = new TimeZone(val4);
        } else {
            tz = null;
        }
        // The TimeContext is always interned, so events with neither timeContext path share one
        // TimeContext(null, null).
        TimeContext val4 = new TimeContext(timestamp, tz);
        if (objectInterner.containsKey(val4)) {
            val4 = (TimeContext) objectInterner.get(val4);
        } else {
            objectInterner.put(val4, val4);
        }
        final TimeContext timeContext = (TimeContext) objectInterner.get(val4);
        final int majorVersion1;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The tags version repeats the application version steps under the "tags." prefix.
            // Both versions use the same object map, so equal application and tags versions
            // resolve to one instance.
            majorVersion1 = (int) java.lang.Long.parseLong(node.get("tags.version.majorVersion").asText());
        } else {
            majorVersion1 = 0;
        }
        final int minorVersion1;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion1 = (int) java.lang.Long.parseLong(node.get("tags.version.minorVersion").asText());
        } else {
            minorVersion1 = 0;
        }
        final int revision1;
        if (node.hasNonNull("tags.version.revision")) {
            revision1 = (int) java.lang.Long.parseLong(node.get("tags.version.revision").asText());
        } else {
            revision1 = 0;
        }
        final int build1;
        if (node.hasNonNull("tags.version.build")) {
            build1 = (int) java.lang.Long.parseLong(node.get("tags.version.build").asText());
        } else {
            build1 = 0;
        }
        final VersionMeta tagType1;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType1 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagType1 = null;
        }
        final int tagIndex1;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex1 = (int) java.lang.Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagIndex1 = 0;
        }
        VersionTag val5 = new VersionTag(tagType1, tagIndex1);
        if (objectInterner.containsKey(val5)) {
            val5 = (VersionTag) objectInterner.get(val5);
        } else {
            objectInterner.put(val5, val5);
        }
        final VersionTag versionTag1 = (VersionTag) objectInterner.get(val5);
        Version val6 = new Version(majorVersion1, minorVersion1, revision1, build1, versionTag1);
        if (objectInterner.containsKey(val6)) {
            val6 = (Version) objectInterner.get(val6);
        } else {
            objectInterner.put(val6, val6);
        }
        final Version version1 = (Version) objectInterner.get(val6);
        final boolean deprecated;
        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean yields true only for the text "true" in any letter case; "1", "yes" or
            // any other text gives false, the same as a missing path.
            deprecated = java.lang.Boolean.parseBoolean(node.get("tags.deprecated").asText());
        } else {
            deprecated = false;
        }
        final EventPriority priority;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = node.get("tags.priority");
            // A priority present in the input always creates an EventPriority, parsed as a long
            // and narrowed to int; only a missing or null path leaves the priority null.
            priority = new EventPriority((int) java.lang.Long.parseLong(priorityNode.asText()));
        } else {
            priority = null;
        }
        EventTagType val7 = new EventTagType(version1, deprecated, priority);
        if (objectInterner.containsKey(val7)) {
            val7 = (EventTagType) objectInterner.get(val7);
        } else {
            objectInterner.put(val7, val7);
        }
        final EventTagType tags = (EventTagType) objectInterner.get(val7);
        // sequenceNumber stays a full long; an absent path gives 0, which cannot be told apart
        // from an explicit 0.
        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = java.lang.Long.parseLong(node.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0;
        }
        final int locationAreaCode;
        if (node.hasNonNull("locationAreaCode")) {
            // locationAreaCode, clientId, mobileCountryCode, mobileNetworkCode and db all use this
            // parse-and-narrow step and default to 0 when absent, so a value beyond the int range
            // wraps as in the example above.
            locationAreaCode = (int) java.lang.Long.parseLong(node.get("locationAreaCode").asText());
        } else {
            locationAreaCode = 0;
        }
        final int clientId;
        if (node.hasNonNull("clientId")) {
            clientId = (int) java.lang.Long.parseLong(node.get("clientId").asText());
        } else {
            clientId = 0;
        }
        final int mobileCountryCode;
        if (node.hasNonNull("mobileCountryCode")) {
            mobileCountryCode = (int) java.lang.Long.parseLong(node.get("mobileCountryCode").asText());
        } else {
            mobileCountryCode = 0;
        }
        final int mobileNetworkCode;
        if (node.hasNonNull("mobileNetworkCode")) {
            mobileNetworkCode = (int) java.lang.Long.parseLong(node.get("mobileNetworkCode").asText());
        } else {
            mobileNetworkCode = 0;
        }
        final int db;
        if (node.hasNonNull("db")) {
            db = (int) java.lang.Long.parseLong(node.get("db").asText());
        } else {
            db = 0;
        }
        final String wifis;
        if (node.hasNonNull("wifis")) {
            // The wifis text and its two delimiter strings are kept as raw interned strings; this
            // method neither splits nor checks them.
            String val8 = node.get("wifis").textValue();
            if (stringInterner.containsKey(val8)) {
                val8 = stringInterner.get(val8);
            } else {
                stringInterner.put(val8, val8);
            }
            wifis = val8;
        } else {
            wifis = null;
        }
        final String singleWifiPointDelimiter;
        if (node.hasNonNull("singleWifiPointDelimiter")) {
            String val8 = node.get("singleWifiPointDelimiter").textValue();
            if (stringInterner.containsKey(val8)) {
                val8 = stringInterner.get(val8);
            } else {
                stringInterner.put(val8, val8);
            }
            singleWifiPointDelimiter = val8;
        } else {
            singleWifiPointDelimiter = null;
        }
        final String internalWifiDelimiter;
        if (node.hasNonNull("internalWifiDelimiter")) {
            String val8 = node.get("internalWifiDelimiter").textValue();
            if (stringInterner.containsKey(val8)) {
                val8 = stringInterner.get(val8);
            } else {
                stringInterner.put(val8, val8);
            }
            internalWifiDelimiter = val8;
        } else {
            internalWifiDelimiter = null;
        }
        final long cellTs;
        if (node.hasNonNull("cellTs")) {
            // cellTs and wifiTs are parsed as full longs with no narrowing and default to 0 when
            // absent.
            cellTs = java.lang.Long.parseLong(node.get("cellTs").asText());
        } else {
            cellTs = 0;
        }
        final long wifiTs;
        if (node.hasNonNull("wifiTs")) {
            wifiTs = java.lang.Long.parseLong(node.get("wifiTs").asText());
        } else {
            wifiTs = 0;
        }
        // The event is returned as BaseEvent; its composite parts, apart from the source wrapper,
        // stay shared with every other event built using the same maps.
        return new RawLBSDataEvent2$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .locationAreaCode(locationAreaCode)
                .clientId(clientId)
                .mobileCountryCode(mobileCountryCode)
                .mobileNetworkCode(mobileNetworkCode)
                .db(db)
                .wifis(wifis)
                .singleWifiPointDelimiter(singleWifiPointDelimiter)
                .internalWifiDelimiter(internalWifiDelimiter)
                .cellTs(cellTs)
                .wifiTs(wifiTs)
                .build();
    }

}
