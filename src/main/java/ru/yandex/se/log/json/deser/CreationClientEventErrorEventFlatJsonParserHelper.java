/*
 * Builds a CreationClientEventErrorEvent from one flat JSON object whose field names are full
 * dotted paths such as "timeContext.tz", rather than nested objects. The single static parse
 * method reads each leaf path and turns it into a value object. It then assembles the event
 * bottom-up: ids into UserId, timestamp and zone into TimeContext, version parts into VersionTag
 * and Version and then EventTagType, and message plus error ids into ErrorContext. The caller
 * supplies two maps that persist between calls: stringPoolMap gives back one String instance per
 * distinct text, and flyWeightMap gives back one instance per equal value object, so repeated
 * events share memory.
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

public final class CreationClientEventErrorEventFlatJsonParserHelper {

    /**
     * Every group object is built even when none of its paths is present, so the result always has
     * a source, time context, tags and error context, which may hold only nulls and zeros. A
     * missing leaf yields null for objects, 0 for numbers and false for deprecated. A path that is
     * present but holds JSON null counts as missing, because hasNonNull is false for it.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringPoolMap, Map<Object, Object> flyWeightMap) {

        UniversalUserId uUID = null;
        // The dotted path is one literal field name; get("source.sender.uuid") does not descend
        // into a nested source object.
        if (node.hasNonNull("source.sender.uuid")) {
            JsonNode node1 = node.get("source.sender.uuid");
            // asText accepts both a JSON string and a number, so an id sent as 42 becomes "42".
            String str1 = node1.asText();
            // Pooling: the first occurrence of a text is stored as its own key and value. A later
            // equal text is swapped for that stored instance, so every id with the same text
            // shares one String across calls.
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            uUID = new UniversalUserId(str1);
        }

        YandexUserId yUID = null;
        if (node.hasNonNull("source.sender.yuid")) {
            JsonNode node1 = node.get("source.sender.yuid");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            yUID = new YandexUserId(str1);
        }

        PlatformId pID = null;
        if (node.hasNonNull("source.sender.pid")) {
            JsonNode node1 = node.get("source.sender.pid");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            pID = new PlatformId(str1);
        }

        DeviceId dID = null;
        if (node.hasNonNull("source.sender.did")) {
            JsonNode node1 = node.get("source.sender.did");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            dID = new DeviceId(str1);
        }

        FlashId fUID = null;
        if (node.hasNonNull("source.sender.fuid")) {
            JsonNode node1 = node.get("source.sender.fuid");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            fUID = new FlashId(str1);
        }

        PlatformId2 pID2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            JsonNode node1 = node.get("source.sender.pid2");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            pID2 = new PlatformId2(str1);
        }

        UserId sender;
        // The sender is built even when all six ids are null, so an event with no sender paths
        // still gets a ClientSource wrapping an all-null UserId.
        sender = new UserId(uUID, yUID, pID, dID, fUID, pID2);
        // Flyweight step: if an equal UserId is already a key, that stored instance replaces the
        // new one; otherwise the new one becomes the stored instance. The get that follows returns
        // the stored instance in both branches.
        if (flyWeightMap.containsKey(sender)) {
            sender = (UserId) flyWeightMap.get(sender);
        } else {
            flyWeightMap.put(sender, sender);
        }
        sender = (UserId) flyWeightMap.get(sender);

        // ClientSource is not put through flyWeightMap, so each call creates a fresh one around
        // the shared sender.
        ClientSource cs = new ClientSource(sender);

        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode node1 = node.get("timeContext.timestamp");
            // Long.parseLong on the node's text accepts 12345 and "12345" alike. Non-numeric text
            // such as "abc" throws NumberFormatException out of parse.
            timestamp = new Timestamp(Long.parseLong(node1.asText()));
        }

        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            JsonNode node1 = node.get("timeContext.tz");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            tz = new TimeZone(str1);
        }

        TimeContext timeContext;
        timeContext = new TimeContext(timestamp, tz);
        if (flyWeightMap.containsKey(timeContext)) {
            timeContext = (TimeContext) flyWeightMap.get(timeContext);
        } else {
            flyWeightMap.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) flyWeightMap.get(timeContext);

        int majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            JsonNode node1 = node.get("tags.version.majorVersion");
            // The text is parsed as a long and then cast, so an out-of-range value wraps instead
            // of failing: 4294967298 becomes 2.
            majorVersion = (int) Long.parseLong(node1.asText());
        }

        int minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            JsonNode node1 = node.get("tags.version.minorVersion");
            minorVersion = (int) Long.parseLong(node1.asText());
        }

        int revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            JsonNode node1 = node.get("tags.version.revision");
            revision = (int) Long.parseLong(node1.asText());
        }

        int build = 0;
        if (node.hasNonNull("tags.version.build")) {
            JsonNode node1 = node.get("tags.version.build");
            build = (int) Long.parseLong(node1.asText());
        }

        VersionMeta tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode node1 = node.get("tags.version.versionTag.tagType");
            // textValue is null for a non-text node. Enum.valueOf throws NullPointerException for
            // null and IllegalArgumentException for a name that matches no constant, so a bad
            // tagType aborts the whole parse.
            tagType = VersionMeta.valueOf(node1.textValue());
        }

        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode node1 = node.get("tags.version.versionTag.tagIndex");
            tagIndex = (int) Long.parseLong(node1.asText());
        }

        VersionTag versionTag;
        // Parts are interned before the objects that hold them (VersionTag, then Version, then
        // EventTagType), so equal composites end up referring to the same part instances.
        versionTag = new VersionTag(tagType, tagIndex);
        if (flyWeightMap.containsKey(versionTag)) {
            versionTag = (VersionTag) flyWeightMap.get(versionTag);
        } else {
            flyWeightMap.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) flyWeightMap.get(versionTag);

        Version version;
        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (flyWeightMap.containsKey(version)) {
            version = (Version) flyWeightMap.get(version);
        } else {
            flyWeightMap.put(version, version);
        }
        version = (Version) flyWeightMap.get(version);

        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            JsonNode node1 = node.get("tags.deprecated");
            // Boolean.parseBoolean yields true only for the text "true" in any letter case; "1" or
            // "yes" give false without error.
            deprecated = Boolean.parseBoolean(node1.asText());
        }

        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode node1 = node.get("tags.priority");
            // Unlike the numeric fields, priority stays null when the path is absent. A present
            // value gets the same long-then-int cast as the version numbers.
            priority = new EventPriority((int) Long.parseLong(node1.asText()));
        }

        EventTagType eventTagType;
        eventTagType = new EventTagType(version, deprecated, priority);
        if (flyWeightMap.containsKey(eventTagType)) {
            eventTagType = (EventTagType) flyWeightMap.get(eventTagType);
        } else {
            flyWeightMap.put(eventTagType, eventTagType);
        }
        eventTagType = (EventTagType) flyWeightMap.get(eventTagType);

        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode node1 = node.get("sequenceNumber");
            // Parsed as a full long with no cast, so values beyond the int range are kept.
            sequenceNumber = Long.parseLong(node1.asText());
        }

        ZippedString message = null;
        if (node.hasNonNull("errorContext.message")) {
            JsonNode node1 = node.get("errorContext.message");
            {
                try {
                    // binaryValue gives the node's bytes, Base64-decoded when the node is text,
                    // and fromZippedBytes builds the message from them. Its IOException is
                    // rethrown unchecked, so parse needs no throws clause.
                    message = ZippedString.fromZippedBytes(node1.binaryValue());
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
        }

        // The error user's ids come from their own errorContext.errorUserId paths. They are pooled
        // in the same stringPoolMap as the sender's ids, so a value that appears in both places is
        // one String.
        UniversalUserId errorUUID = null;
        if (node.hasNonNull("errorContext.errorUserId.uuid")) {
            JsonNode node1 = node.get("errorContext.errorUserId.uuid");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            errorUUID = new UniversalUserId(str1);
        }

        YandexUserId errorYUID = null;
        if (node.hasNonNull("errorContext.errorUserId.yuid")) {
            JsonNode node1 = node.get("errorContext.errorUserId.yuid");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            errorYUID = new YandexUserId(str1);
        }

        PlatformId errorPID = null;
        if (node.hasNonNull("errorContext.errorUserId.pid")) {
            JsonNode node1 = node.get("errorContext.errorUserId.pid");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            errorPID = new PlatformId(str1);
        }

        DeviceId errorDID = null;
        if (node.hasNonNull("errorContext.errorUserId.did")) {
            JsonNode node1 = node.get("errorContext.errorUserId.did");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            errorDID = new DeviceId(str1);
        }

        FlashId errorFUID = null;
        if (node.hasNonNull("errorContext.errorUserId.fuid")) {
            JsonNode node1 = node.get("errorContext.errorUserId.fuid");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            errorFUID = new FlashId(str1);
        }

        PlatformId2 errorPID2 = null;
        if (node.hasNonNull("errorContext.errorUserId.pid2")) {
            JsonNode node1 = node.get("errorContext.errorUserId.pid2");
            String str1 = node1.asText();
            if (stringPoolMap.containsKey(str1)) {
                str1 = stringPoolMap.get(str1);
            } else {
                stringPoolMap.put(str1, str1);
            }
            errorPID2 = new PlatformId2(str1);
        }

        UserId errorUserId;
        // Built and interned even when all six error ids are absent, as the sender was.
        errorUserId = new UserId(errorUUID, errorYUID, errorPID, errorDID, errorFUID, errorPID2);
        if (flyWeightMap.containsKey(errorUserId)) {
            errorUserId = (UserId) flyWeightMap.get(errorUserId);
        } else {
            flyWeightMap.put(errorUserId, errorUserId);
        }
        errorUserId = (UserId) flyWeightMap.get(errorUserId);

        ErrorContext errorContext;
        // Interned only after its message and user id, so equal contexts share those parts.
        errorContext = new ErrorContext(message, errorUserId);
        if (flyWeightMap.containsKey(errorContext)) {
            errorContext = (ErrorContext) flyWeightMap.get(errorContext);
        } else {
            flyWeightMap.put(errorContext, errorContext);
        }
        errorContext = (ErrorContext) flyWeightMap.get(errorContext);

        // tags and timeContext passed here are never null, because the flyweight lookup returns an
        // instance in both branches.
        return new CreationClientEventErrorEvent$Builder()
                .source(cs)
                .timeContext(timeContext)
                .tags(eventTagType)
                .sequenceNumber(sequenceNumber)
                .errorContext(errorContext)
                .build();
    }
}
