/*
 * Converts one nested JSON object into a RawLBSDataEvent2 through its builder. It descends the
 * source, timeContext and tags subtrees first, then reads the top-level cell and Wi-Fi fields.
 * Free-text strings are replaced by an earlier equal string held in internedStrings. The composite
 * values UserId, VersionTag, Version, Application, TimeContext and EventTagType are replaced by an
 * earlier equal instance held in internedObjects. Both maps are read and written during every
 * call, so callers that pass the same maps across many events share repeated values. A missing or
 * JSON-null key leaves objects null and numbers 0 or false.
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
 * Holds only the static parse method and keeps no state of its own; all sharing between calls goes
 * through the two maps the caller passes in.
 */
public final class RawLBSDataEvent2JsonParserHelper {

    // Strings and value objects are deduplicated through the two given maps.
    public static BaseEvent parse(JsonNode node, Map<String, String> internedStrings, Map<Object, Object> internedObjects) {
        // Stays null unless the input has a non-null source object. hasNonNull treats a missing
        // key and an explicit JSON null alike, so in both cases the builder receives null.
        ApplicationSource source = null;
        if (node.hasNonNull("source")) {
            JsonNode internalNode = node.get("source");
            UserId sender = null;
            if (internalNode.hasNonNull("sender")) {
                JsonNode internalInternalNode = internalNode.get("sender");
                UniversalUserId uuid = null;
                if (internalInternalNode.hasNonNull("uuid")) {
                    // textValue returns the string only when the node is a JSON string; for a
                    // number or boolean it gives null rather than converting.
                    String internalInternalInternalNode = internalInternalNode.get("uuid").textValue();
                    // Canonicalizes the string. If an equal one was stored earlier, that instance
                    // is reused; otherwise this one is stored as both key and value, so later
                    // events reuse it. The same three steps repeat for every free-text field
                    // below.
                    if (internedStrings.containsKey(internalInternalInternalNode)) {
                        internalInternalInternalNode = internedStrings.get(internalInternalInternalNode);
                    } else {
                        internedStrings.put(internalInternalInternalNode, internalInternalInternalNode);
                    }
                    uuid = new UniversalUserId(internalInternalInternalNode);
                }
                YandexUserId yuid = null;
                if (internalInternalNode.hasNonNull("yuid")) {
                    String internalInternalInternalNode = internalInternalNode.get("yuid").textValue();
                    if (internedStrings.containsKey(internalInternalInternalNode)) {
                        internalInternalInternalNode = internedStrings.get(internalInternalInternalNode);
                    } else {
                        internedStrings.put(internalInternalInternalNode, internalInternalInternalNode);
                    }
                    yuid = new YandexUserId(internalInternalInternalNode);
                }
                PlatformId pid = null;
                if (internalInternalNode.hasNonNull("pid")) {
                    String internalInternalInternalNode = internalInternalNode.get("pid").textValue();
                    if (internedStrings.containsKey(internalInternalInternalNode)) {
                        internalInternalInternalNode = internedStrings.get(internalInternalInternalNode);
                    } else {
                        internedStrings.put(internalInternalInternalNode, internalInternalInternalNode);
                    }
                    pid = new PlatformId(internalInternalInternalNode);
                }
                DeviceId did = null;
                if (internalInternalNode.hasNonNull("did")) {
                    String internalInternalInternalNode = internalInternalNode.get("did").textValue();
                    if (internedStrings.containsKey(internalInternalInternalNode)) {
                        internalInternalInternalNode = internedStrings.get(internalInternalInternalNode);
                    } else {
                        internedStrings.put(internalInternalInternalNode, internalInternalInternalNode);
                    }
                    did = new DeviceId(internalInternalInternalNode);
                }
                FlashId fuid = null;
                if (internalInternalNode.hasNonNull("fuid")) {
                    String internalInternalInternalNode = internalInternalNode.get("fuid").textValue();
                    if (internedStrings.containsKey(internalInternalInternalNode)) {
                        internalInternalInternalNode = internedStrings.get(internalInternalInternalNode);
                    } else {
                        internedStrings.put(internalInternalInternalNode, internalInternalInternalNode);
                    }
                    fuid = new FlashId(internalInternalInternalNode);
                }
                PlatformId2 pid2 = null;
                if (internalInternalNode.hasNonNull("pid2")) {
                    String internalInternalInternalNode = internalInternalNode.get("pid2").textValue();
                    if (internedStrings.containsKey(internalInternalInternalNode)) {
                        internalInternalInternalNode = internedStrings.get(internalInternalInternalNode);
                    } else {
                        internedStrings.put(internalInternalInternalNode, internalInternalInternalNode);
                    }
                    pid2 = new PlatformId2(internalInternalInternalNode);
                }
                // The six ids may be null in any combination. For example, a sender object with
                // only uuid gives UserId(uuid, null, null, null, null, null), and that object is
                // still built and interned.
                UserId internalInternalInfo = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Interning goes by map key equality, so an equal UserId stored by an earlier call
                // on the same map is reused and events from one sender share one instance.
                if (internedObjects.containsKey(internalInternalInfo)) {
                    internalInternalInfo = (UserId) internedObjects.get(internalInternalInfo);
                } else {
                    internedObjects.put(internalInternalInfo, internalInternalInfo);
                }
                // Looks the map up again under the same key. After the branch above this returns
                // the stored canonical instance in both cases, so sender is never the discarded
                // duplicate.
                sender = (UserId) internedObjects.get(internalInternalInfo);
            }
            Application application = null;
            if (internalNode.hasNonNull("application")) {
                JsonNode internalInternalNode = internalNode.get("application");
                String name = null;
                if (internalInternalNode.hasNonNull("name")) {
                    String internalInternalInternalNode = internalInternalNode.get("name").textValue();
                    if (internedStrings.containsKey(internalInternalInternalNode)) {
                        internalInternalInternalNode = internedStrings.get(internalInternalInternalNode);
                    } else {
                        internedStrings.put(internalInternalInternalNode, internalInternalInternalNode);
                    }
                    name = internalInternalInternalNode;
                }
                Version version = null;
                if (internalInternalNode.hasNonNull("version")) {
                    JsonNode internalInternalInternalNode = internalInternalNode.get("version");
                    // Each version part defaults to 0 when absent. asInt(0) also accepts numeric
                    // text and falls back to 0 when the value cannot be read as a number. Example:
                    // {"majorVersion": 3, "minorVersion": "14"} gives Version(3, 14, 0, 0, null).
                    int majorVersion = 0;
                    if (internalInternalInternalNode.hasNonNull("majorVersion")) {
                        majorVersion = internalInternalInternalNode.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (internalInternalInternalNode.hasNonNull("minorVersion")) {
                        minorVersion = internalInternalInternalNode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (internalInternalInternalNode.hasNonNull("revision")) {
                        revision = internalInternalInternalNode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (internalInternalInternalNode.hasNonNull("build")) {
                        build = internalInternalInternalNode.get("build").asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (internalInternalInternalNode.hasNonNull("versionTag")) {
                        JsonNode internalInternalInternalInternalNode = internalInternalInternalNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (internalInternalInternalInternalNode.hasNonNull("tagType")) {
                            // The tagType text goes straight to VersionMeta.valueOf without
                            // interning, so its spelling must match a name that method accepts.
                            tagType = VersionMeta.valueOf(internalInternalInternalInternalNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (internalInternalInternalInternalNode.hasNonNull("tagIndex")) {
                            tagIndex = internalInternalInternalInternalNode.get("tagIndex").asInt(0);
                        }
                        // The canonical tag is resolved first and then passed into the Version
                        // built next. As a result, the tag nested inside an interned Version is
                        // itself the shared instance.
                        VersionTag internalInternalInternalInternalInfo = new VersionTag(tagType,tagIndex);
                        if (internedObjects.containsKey(internalInternalInternalInternalInfo)) {
                            internalInternalInternalInternalInfo = (VersionTag) internedObjects.get(internalInternalInternalInternalInfo);
                        } else {
                            internedObjects.put(internalInternalInternalInternalInfo, internalInternalInternalInternalInfo);
                        }
                        versionTag = (VersionTag) internedObjects.get(internalInternalInternalInternalInfo);
                    }
                    Version internalInternalInternalInfo = new Version(majorVersion,minorVersion,revision,build,versionTag);
                    if (internedObjects.containsKey(internalInternalInternalInfo)) {
                        internalInternalInternalInfo = (Version) internedObjects.get(internalInternalInternalInfo);
                    } else {
                        internedObjects.put(internalInternalInternalInfo, internalInternalInternalInfo);
                    }
                    version = (Version) internedObjects.get(internalInternalInternalInfo);
                }
                ApplicationType type = null;
                if (internalInternalNode.hasNonNull("type")) {
                    // Like tagType, the type text is not interned; it is resolved through
                    // ApplicationType.valueOf and must match a name that method accepts.
                    type = ApplicationType.valueOf(internalInternalNode.get("type").textValue());
                }
                Application internalInternalInfo = new Application(name, version, type);
                if (internedObjects.containsKey(internalInternalInfo)) {
                    internalInternalInfo = (Application) internedObjects.get(internalInternalInfo);
                } else {
                    internedObjects.put(internalInternalInfo, internalInternalInfo);
                }
                application = (Application) internedObjects.get(internalInternalInfo);
            }
            // Unlike its parts, the ApplicationSource is not put into internedObjects. A new one
            // is created on each call, wrapping the shared sender and application, either of which
            // may be null.
            ApplicationSource internalInfo = new ApplicationSource(sender, application);
            source = internalInfo;
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode internalNode = node.get("timeContext");
            Timestamp timestamp = null;
            if (internalNode.hasNonNull("timestamp")) {
                JsonNode internalInternalNode = internalNode.get("timestamp");
                // asLong(0) reads a number or numeric text from the timestamp node itself. Any
                // other value gives 0, so a malformed timestamp becomes Timestamp(0) rather than
                // an error.
                timestamp = new Timestamp(internalInternalNode.asLong(0));
            }
            TimeZone tz = null;
            if (internalNode.hasNonNull("tz")) {
                String internalInternalNode = internalNode.get("tz").textValue();
                if (internedStrings.containsKey(internalInternalNode)) {
                    internalInternalNode = internedStrings.get(internalInternalNode);
                } else {
                    internedStrings.put(internalInternalNode, internalInternalNode);
                }
                tz = new TimeZone(internalInternalNode);
            }
            // Built even when both timestamp and tz are absent, so an empty timeContext object
            // yields an interned TimeContext(null, null) rather than null.
            TimeContext internalInfo = new TimeContext(timestamp, tz);
            if (internedObjects.containsKey(internalInfo)) {
                internalInfo = (TimeContext) internedObjects.get(internalInfo);
            } else {
                internedObjects.put(internalInfo, internalInfo);
            }
            timeContext = (TimeContext) internedObjects.get(internalInfo);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode internalNode = node.get("tags");
            // Same version reading as under source.application, but taken from tags.version. Both
            // places share internedObjects, so equal versions found in either place resolve to one
            // instance.
            Version version = null;
            if (internalNode.hasNonNull("version")) {
                JsonNode internalInternalNode = internalNode.get("version");
                int majorVersion = 0;
                if (internalInternalNode.hasNonNull("majorVersion")) {
                    majorVersion = internalInternalNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (internalInternalNode.hasNonNull("minorVersion")) {
                    minorVersion = internalInternalNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (internalInternalNode.hasNonNull("revision")) {
                    revision = internalInternalNode.get("revision").asInt(0);
                }
                int build = 0;
                if (internalInternalNode.hasNonNull("build")) {
                    build = internalInternalNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (internalInternalNode.hasNonNull("versionTag")) {
                    JsonNode internalInternalInternalNode = internalInternalNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (internalInternalInternalNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(internalInternalInternalNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (internalInternalInternalNode.hasNonNull("tagIndex")) {
                        tagIndex = internalInternalInternalNode.get("tagIndex").asInt(0);
                    }
                    VersionTag internalInternalInternalInfo = new VersionTag(tagType,tagIndex);
                    if (internedObjects.containsKey(internalInternalInternalInfo)) {
                        internalInternalInternalInfo = (VersionTag) internedObjects.get(internalInternalInternalInfo);
                    } else {
                        internedObjects.put(internalInternalInternalInfo, internalInternalInternalInfo);
                    }
                    versionTag = (VersionTag) internedObjects.get(internalInternalInternalInfo);
                }
                Version internalInternalInfo = new Version(majorVersion,minorVersion,revision,build,versionTag);
                if (internedObjects.containsKey(internalInternalInfo)) {
                    internalInternalInfo = (Version) internedObjects.get(internalInternalInfo);
                } else {
                    internedObjects.put(internalInternalInfo, internalInternalInfo);
                }
                version = (Version) internedObjects.get(internalInternalInfo);
            }
            boolean deprecated = false;
            if (internalNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for a JSON true, for the text "true" or for a
                // nonzero number; any other value leaves false.
                deprecated = internalNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (internalNode.hasNonNull("priority")) {
                JsonNode internalInternalNode = internalNode.get("priority");
                // intValue, unlike the asInt calls elsewhere, does not parse text. A priority sent
                // as the string "5" gives EventPriority(0), while the number 5 gives
                // EventPriority(5).
                priority = new EventPriority(internalInternalNode.intValue());
            }
            EventTagType internalInfo = new EventTagType(version, deprecated, priority);
            if (internedObjects.containsKey(internalInfo)) {
                internalInfo = (EventTagType) internedObjects.get(internalInfo);
            } else {
                internedObjects.put(internalInfo, internalInfo);
            }
            tags = (EventTagType) internedObjects.get(internalInfo);
        }
        // The top-level scalars default to 0 when missing or null. sequenceNumber, cellTs and
        // wifiTs are read as long; locationAreaCode, clientId, the country and network codes and
        // db are read as int through asInt(0).
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }
        int locationAreaCode = 0;
        if (node.hasNonNull("locationAreaCode")) {
            locationAreaCode = node.get("locationAreaCode").asInt(0);
        }
        int clientId = 0;
        if (node.hasNonNull("clientId")) {
            clientId = node.get("clientId").asInt(0);
        }
        int mobileCountryCode = 0;
        if (node.hasNonNull("mobileCountryCode")) {
            mobileCountryCode = node.get("mobileCountryCode").asInt(0);
        }
        int mobileNetworkCode = 0;
        if (node.hasNonNull("mobileNetworkCode")) {
            mobileNetworkCode = node.get("mobileNetworkCode").asInt(0);
        }
        int db = 0;
        if (node.hasNonNull("db")) {
            db = node.get("db").asInt(0);
        }
        // wifis and the two delimiter strings are interned like the id strings. The delimiters are
        // only stored as read; nothing here splits wifis with them.
        String wifis = null;
        if (node.hasNonNull("wifis")) {
            wifis = node.get("wifis").textValue();
            if (internedStrings.containsKey(wifis)) {
                wifis = internedStrings.get(wifis);
            } else {
                internedStrings.put(wifis, wifis);
            }
        }
        String singleWifiPointDelimiter = null;
        if (node.hasNonNull("singleWifiPointDelimiter")) {
            singleWifiPointDelimiter = node.get("singleWifiPointDelimiter").textValue();
            if (internedStrings.containsKey(singleWifiPointDelimiter)) {
                singleWifiPointDelimiter = internedStrings.get(singleWifiPointDelimiter);
            } else {
                internedStrings.put(singleWifiPointDelimiter, singleWifiPointDelimiter);
            }
        }
        String internalWifiDelimiter = null;
        if (node.hasNonNull("internalWifiDelimiter")) {
            internalWifiDelimiter = node.get("internalWifiDelimiter").textValue();
            if (internedStrings.containsKey(internalWifiDelimiter)) {
                internalWifiDelimiter = internedStrings.get(internalWifiDelimiter);
            } else {
                internedStrings.put(internalWifiDelimiter, internalWifiDelimiter);
            }
        }
        long cellTs = 0;
        if (node.hasNonNull("cellTs")) {
            cellTs = node.get("cellTs").asLong(0);
        }
        long wifiTs = 0;
        if (node.hasNonNull("wifiTs")) {
            wifiTs = node.get("wifiTs").asLong(0);
        }
        // Every collected value goes to the builder, including null for any absent group and 0 for
        // any absent number; the built event is returned as a BaseEvent.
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
