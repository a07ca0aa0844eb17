/*
 * Builds the same event as the flat helper, but from JSON that mirrors the event's shape:
 * source.sender, timeContext, tags.version.versionTag and errorContext.errorUserId are nested
 * objects reached by successive get calls. Each group object is created only when its JSON object
 * is present and non-null, so a missing branch leaves that field null instead of an all-empty
 * object. Leaf texts go through stringPoolMap and each assembled object through flyWeightMap. Both
 * maps are supplied by the caller and kept between calls, so equal texts and equal value objects
 * from many events collapse to single instances.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.CreationClientEventErrorEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
import ru.yandex.se.log.ZippedString;

public final class CreationClientEventErrorEventJsonParserHelper {

    /**
     * Numbers are read with Jackson's asInt and asLong defaults rather than by parsing text, so a
     * malformed number becomes 0 instead of throwing. A bad tagType or an unreadable message still
     * aborts the parse.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringPoolMap, Map<Object, Object> flyWeightMap) {

        ClientSource source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so "source":
        // null is treated like no source.
        if (node.hasNonNull("source")) {
            JsonNode node1 = node.get("source");
            UserId sender = null;
            // A source object without a sender still yields a ClientSource, one that wraps a null
            // UserId rather than an all-null one.
            if (node1.hasNonNull("sender")) {
                JsonNode node2 = node1.get("sender");
                UniversalUserId uUID = null;
                if (node2.hasNonNull("uuid")) {
                    JsonNode node3 = node2.get("uuid");
                    // textValue, unlike the asText used by the flat helper, returns null for a
                    // non-text node, so an id sent as the number 42 is not turned into "42".
                    String str1 = node3.textValue();
                    // Pooling: the first text seen is stored as both key and value, and a later
                    // equal text is swapped for that stored instance.
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    uUID = new UniversalUserId(str1);
                }

                YandexUserId yUID = null;
                if (node2.hasNonNull("yuid")) {
                    JsonNode node3 = node2.get("yuid");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    yUID = new YandexUserId(str1);
                }

                PlatformId pID = null;
                if (node2.hasNonNull("pid")) {
                    JsonNode node3 = node2.get("pid");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    pID = new PlatformId(str1);
                }

                DeviceId dID = null;
                if (node2.hasNonNull("did")) {
                    JsonNode node3 = node2.get("did");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    dID = new DeviceId(str1);
                }

                FlashId fUID = null;
                if (node2.hasNonNull("fuid")) {
                    JsonNode node3 = node2.get("fuid");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    fUID = new FlashId(str1);
                }

                PlatformId2 pID2 = null;
                if (node2.hasNonNull("pid2")) {
                    JsonNode node3 = node2.get("pid2");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    pID2 = new PlatformId2(str1);
                }

                // All six ids may be null when the sender object is empty; {} still produces a
                // UserId.
                sender = new UserId(uUID, yUID, pID, dID, fUID, pID2);
                // Flyweight step: an equal UserId already stored replaces the new one; otherwise
                // the new one is stored. The get that follows returns the stored instance in
                // either case.
                if (flyWeightMap.containsKey(sender)) {
                    sender = (UserId) flyWeightMap.get(sender);
                } else {
                    flyWeightMap.put(sender, sender);
                }
                sender = (UserId) flyWeightMap.get(sender);
            }

            // ClientSource is not interned; each call wraps the shared sender in a new one.
            source = new ClientSource(sender);
        }

        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode node1 = node.get("timeContext");
            Timestamp timestamp = null;
            if (node1.hasNonNull("timestamp")) {
                JsonNode node2 = node1.get("timestamp");
                // asLong(0L) converts a number or numeric text and falls back to 0 otherwise. So
                // "12345" and 12345 both give 12345, while "x" gives a Timestamp of 0 rather than
                // an error.
                timestamp = new Timestamp(node2.asLong(0L));
            }

            TimeZone tz = null;
            if (node1.hasNonNull("tz")) {
                JsonNode node2 = node1.get("tz");
                String str1 = node2.textValue();
                if (stringPoolMap.containsKey(str1)) {
                    str1 = stringPoolMap.get(str1);
                } else {
                    stringPoolMap.put(str1, str1);
                }
                tz = new TimeZone(str1);
            }

            // Built whenever the timeContext object exists; {} gives a TimeContext with both parts
            // null.
            timeContext = new TimeContext(timestamp, tz);
            if (flyWeightMap.containsKey(timeContext)) {
                timeContext = (TimeContext) flyWeightMap.get(timeContext);
            } else {
                flyWeightMap.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) flyWeightMap.get(timeContext);
        }

        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode node1 = node.get("tags");
            Version version = null;
            if (node1.hasNonNull("version")) {
                JsonNode node2 = node1.get("version");
                int majorVersion = 0;
                if (node2.hasNonNull("majorVersion")) {
                    JsonNode node3 = node2.get("majorVersion");
                    // asInt(0) reads a number directly, parses numeric text, and turns anything
                    // unreadable into 0, the same value a missing field gets.
                    majorVersion = node3.asInt(0);
                }

                int minorVersion = 0;
                if (node2.hasNonNull("minorVersion")) {
                    JsonNode node3 = node2.get("minorVersion");
                    minorVersion = node3.asInt(0);
                }

                int revision = 0;
                if (node2.hasNonNull("revision")) {
                    JsonNode node3 = node2.get("revision");
                    revision = node3.asInt(0);
                }

                int build = 0;
                if (node2.hasNonNull("build")) {
                    JsonNode node3 = node2.get("build");
                    build = node3.asInt(0);
                }

                VersionTag versionTag = null;
                // Without a versionTag object the Version gets a null tag, whereas the flat helper
                // always builds one.
                if (node2.hasNonNull("versionTag")) {
                    JsonNode node3 = node2.get("versionTag");
                    VersionMeta tagType = null;
                    if (node3.hasNonNull("tagType")) {
                        JsonNode node4 = node3.get("tagType");
                        // A tagType that is not text, or that names no VersionMeta constant, makes
                        // valueOf throw and aborts the parse.
                        tagType = VersionMeta.valueOf(node4.textValue());
                    }

                    int tagIndex = 0;
                    if (node3.hasNonNull("tagIndex")) {
                        JsonNode node4 = node3.get("tagIndex");
                        tagIndex = node4.asInt(0);
                    }

                    // The tag is interned before the Version that holds it, so equal versions
                    // share one tag instance.
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (flyWeightMap.containsKey(versionTag)) {
                        versionTag = (VersionTag) flyWeightMap.get(versionTag);
                    } else {
                        flyWeightMap.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) flyWeightMap.get(versionTag);
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (flyWeightMap.containsKey(version)) {
                    version = (Version) flyWeightMap.get(version);
                } else {
                    flyWeightMap.put(version, version);
                }
                version = (Version) flyWeightMap.get(version);
            }

            boolean deprecated = false;
            if (node1.hasNonNull("deprecated")) {
                JsonNode node2 = node1.get("deprecated");
                // asBoolean(false) accepts a JSON boolean or the text "true"/"false", and returns
                // false when the node has no boolean reading.
                deprecated = node2.asBoolean(false);
            }

            EventPriority priority = null;
            if (node1.hasNonNull("priority")) {
                JsonNode node2 = node1.get("priority");
                // intValue, not asInt, is used here. A numeric node gives its int, but a text node
                // such as "5" gives 0, so the priority becomes EventPriority(0) rather than 5.
                priority = new EventPriority(node2.intValue());
            }

            // Built from whichever of version, deprecated and priority were present. version was
            // interned first, so equal tag sets share it.
            tags = new EventTagType(version, deprecated, priority);
            if (flyWeightMap.containsKey(tags)) {
                tags = (EventTagType) flyWeightMap.get(tags);
            } else {
                flyWeightMap.put(tags, tags);
            }
            tags = (EventTagType) flyWeightMap.get(tags);
        }

        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode node1 = node.get("sequenceNumber");
            // A missing, null or unreadable sequenceNumber all give 0, so 0 does not distinguish
            // absence from an explicit zero.
            sequenceNumber = node1.asLong(0L);
        }

        ErrorContext errorContext = null;
        if (node.hasNonNull("errorContext")) {
            JsonNode node1 = node.get("errorContext");
            ZippedString message = null;
            if (node1.hasNonNull("message")) {
                JsonNode node2 = node1.get("message");
                try {
                    // binaryValue gives the node's bytes, Base64-decoded when the node is text,
                    // and fromZippedBytes builds the message from them. Its IOException is
                    // rethrown unchecked.
                    message = ZippedString.fromZippedBytes(node2.binaryValue());
                    // The message is deduplicated as well, so identical error texts across events
                    // share one ZippedString.
                    if (flyWeightMap.containsKey(message)) {
                        message = (ZippedString) flyWeightMap.get(message);
                    } else {
                        flyWeightMap.put(message, message);
                    }
                    message = (ZippedString) flyWeightMap.get(message);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            UserId errorUserId = null;
            // Without errorUserId the context holds a null user id. The nested ids share
            // stringPoolMap with the sender's ids, so equal texts in both places are one String.
            if (node1.hasNonNull("errorUserId")) {
                JsonNode node2 = node1.get("errorUserId");
                UniversalUserId errorUUID = null;
                if (node2.hasNonNull("uuid")) {
                    JsonNode node3 = node2.get("uuid");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    errorUUID = new UniversalUserId(str1);
                }

                YandexUserId errorYUID = null;
                if (node2.hasNonNull("yuid")) {
                    JsonNode node3 = node2.get("yuid");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    errorYUID = new YandexUserId(str1);
                }

                PlatformId errorPID = null;
                if (node2.hasNonNull("pid")) {
                    JsonNode node3 = node2.get("pid");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    errorPID = new PlatformId(str1);
                }

                DeviceId errorDID = null;
                if (node2.hasNonNull("did")) {
                    JsonNode node3 = node2.get("did");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    errorDID = new DeviceId(str1);
                }

                FlashId errorFUID = null;
                if (node2.hasNonNull("fuid")) {
                    JsonNode node3 = node2.get("fuid");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    errorFUID = new FlashId(str1);
                }

                PlatformId2 errorPID2 = null;
                if (node2.hasNonNull("pid2")) {
                    JsonNode node3 = node2.get("pid2");
                    String str1 = node3.textValue();
                    if (stringPoolMap.containsKey(str1)) {
                        str1 = stringPoolMap.get(str1);
                    } else {
                        stringPoolMap.put(str1, str1);
                    }
                    errorPID2 = new PlatformId2(str1);
                }

                // Interned like the sender; an empty errorUserId object still yields an all-null
                // UserId.
                errorUserId = new UserId(errorUUID, errorYUID, errorPID, errorDID, errorFUID, errorPID2);
                if (flyWeightMap.containsKey(errorUserId)) {
                    errorUserId = (UserId) flyWeightMap.get(errorUserId);
                } else {
                    flyWeightMap.put(errorUserId, errorUserId);
                }
                errorUserId = (UserId) flyWeightMap.get(errorUserId);
            }

            // An errorContext object with neither message nor errorUserId still produces an
            // ErrorContext holding two nulls.
            errorContext = new ErrorContext(message, errorUserId);
            if (flyWeightMap.containsKey(errorContext)) {
                errorContext = (ErrorContext) flyWeightMap.get(errorContext);
            } else {
                flyWeightMap.put(errorContext, errorContext);
            }
            errorContext = (ErrorContext) flyWeightMap.get(errorContext);
        }

        // Any of source, timeContext, tags and errorContext may be null here when its JSON object
        // was absent. sequenceNumber always carries a value, 0 by default.
        return new CreationClientEventErrorEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .errorContext(errorContext)
                .build();
    }
}
