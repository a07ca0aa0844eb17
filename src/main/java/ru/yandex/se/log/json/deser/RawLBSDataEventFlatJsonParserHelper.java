/*
 * Builds a RawLBSDataEvent from a flat JSON object whose keys are whole dotted paths such as
 * "source.sender.uuid". Strings are canonicalized through internedStrings and composite values
 * through internedObjects; both maps are read and updated in place, so repeated values are shared
 * across calls given the same maps. Every group (sender, version tags, versions, application,
 * source, time context and tags) is built whether or not any of its keys exist, with absent parts
 * left null, 0 or false. Every numeric field is taken as text and parsed with Long.parseLong, so
 * it must be a plain integer.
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
import ru.yandex.se.log.RawLBSDataEvent;
import ru.yandex.se.log.RawLBSDataEvent$Builder;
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
 * A stateless holder of the static parse method; shared state lives only in the two maps the
 * caller supplies.
 */
public final class RawLBSDataEventFlatJsonParserHelper {

    // Reads dotted flat keys; strings and value objects are deduplicated through the two given maps.
    public static BaseEvent parse(JsonNode node, Map<String, String> internedStrings, Map<Object, Object> internedObjects) {
        UniversalUserId senderUuid = null;
        // The key is one literal field name containing dots, not a path. hasNonNull looks it up
        // directly on node, so a nested {"source":{"sender":...}} object would not be found here.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText, not textValue, so a numeric id such as 123 is kept as the string "123". The
            // result is then canonicalized through internedStrings, and the same pattern repeats
            // for each sender id.
            String internalNode = node.get("source.sender.uuid").asText();
            if (internedStrings.containsKey(internalNode)) {
                internalNode = internedStrings.get(internalNode);
            } else {
                internedStrings.put(internalNode, internalNode);
            }
            senderUuid = new UniversalUserId(internalNode);
        }
        YandexUserId senderYuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String internalNode = node.get("source.sender.yuid").asText();
            if (internedStrings.containsKey(internalNode)) {
                internalNode = internedStrings.get(internalNode);
            } else {
                internedStrings.put(internalNode, internalNode);
            }
            senderYuid = new YandexUserId(internalNode);
        }
        PlatformId senderPid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String internalNode = node.get("source.sender.pid").asText();
            if (internedStrings.containsKey(internalNode)) {
                internalNode = internedStrings.get(internalNode);
            } else {
                internedStrings.put(internalNode, internalNode);
            }
            senderPid = new PlatformId(internalNode);
        }
        DeviceId senderDid = null;
        if (node.hasNonNull("source.sender.did")) {
            String internalNode = node.get("source.sender.did").asText();
            if (internedStrings.containsKey(internalNode)) {
                internalNode = internedStrings.get(internalNode);
            } else {
                internedStrings.put(internalNode, internalNode);
            }
            senderDid = new DeviceId(internalNode);
        }
        FlashId senderFuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String internalNode = node.get("source.sender.fuid").asText();
            if (internedStrings.containsKey(internalNode)) {
                internalNode = internedStrings.get(internalNode);
            } else {
                internedStrings.put(internalNode, internalNode);
            }
            senderFuid = new FlashId(internalNode);
        }
        PlatformId2 senderPid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String internalNode = node.get("source.sender.pid2").asText();
            if (internedStrings.containsKey(internalNode)) {
                internalNode = internedStrings.get(internalNode);
            } else {
                internedStrings.put(internalNode, internalNode);
            }
            senderPid2 = new PlatformId2(internalNode);
        }
        // Built unconditionally. With no sender keys this is UserId(null, null, null, null, null,
        // null), which is interned like any other and shared by all such events.
        UserId sender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
        if (internedObjects.containsKey(sender)) {
            sender = (UserId) internedObjects.get(sender);
        } else {
            internedObjects.put(sender, sender);
        }
        // Repeats the lookup under the same key; after the branch above this yields the stored
        // canonical instance.
        sender = (UserId) internedObjects.get(sender);
        String name = null;
        if (node.hasNonNull("source.application.name")) {
            // Unlike the sender ids, the name is read with textValue, so a non-string name gives
            // null instead of its text form.
            String internalNode = node.get("source.application.name").textValue();
            if (internedStrings.containsKey(internalNode)) {
                internalNode = internedStrings.get(internalNode);
            } else {
                internedStrings.put(internalNode, internalNode);
            }
            name = internalNode;
        }
        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            String internalNode = node.get("source.application.version.majorVersion").asText();
            // Reading as text and then using Long.parseLong accepts a number or numeric string
            // such as "7", but throws NumberFormatException for 7.0 or letters. The cast then
            // keeps the low 32 bits, so 4294967297 becomes 1.
            majorVersion = (int) Long.parseLong(internalNode);
        }
        int minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            String internalNode = node.get("source.application.version.minorVersion").asText();
            minorVersion = (int) Long.parseLong(internalNode);
        }
        int revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            String internalNode = node.get("source.application.version.revision").asText();
            revision = (int) Long.parseLong(internalNode);
        }
        int build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            String internalNode = node.get("source.application.version.build").asText();
            build = (int) Long.parseLong(internalNode);
        }
        VersionMeta tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // Not interned; the text must match a name accepted by VersionMeta.valueOf.
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            String internalNode = node.get("source.application.version.versionTag.tagIndex").asText();
            tagIndex = (int) Long.parseLong(internalNode);
        }
        // The tag exists even with no tag keys, as VersionTag(null, 0), so every Version built
        // here carries a tag object.
        VersionTag internalInfo = new VersionTag(tagType,tagIndex);
        if (internedObjects.containsKey(internalInfo)) {
            internalInfo = (VersionTag) internedObjects.get(internalInfo);
        } else {
            internedObjects.put(internalInfo, internalInfo);
        }
        VersionTag versionTag = (VersionTag) internedObjects.get(internalInfo);
        Version internalInfo2 = new Version(majorVersion,minorVersion,revision,build,versionTag);
        if (internedObjects.containsKey(internalInfo2)) {
            internalInfo2 = (Version) internedObjects.get(internalInfo2);
        } else {
            internedObjects.put(internalInfo2, internalInfo2);
        }
        Version version = (Version) internedObjects.get(internalInfo2);
        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        Application internalInfo3 = new Application(name, version, type);
        if (internedObjects.containsKey(internalInfo3)) {
            internalInfo3 = (Application) internedObjects.get(internalInfo3);
        } else {
            internedObjects.put(internalInfo3, internalInfo3);
        }
        Application application = (Application) internedObjects.get(internalInfo3);
        // The source is not interned and is never null. A new ApplicationSource is created per
        // call around the shared sender and application.
        ApplicationSource internalInfo4 = new ApplicationSource(sender, application);
        ApplicationSource source = internalInfo4;
        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode internalNode = node.get("timeContext.timestamp");
            // Parsed as a full long with no int cast, so large values are kept whole; non-numeric
            // text throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(internalNode.asText()));
        }
        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String internalNode = node.get("timeContext.tz").asText();
            if (internedStrings.containsKey(internalNode)) {
                internalNode = internedStrings.get(internalNode);
            } else {
                internedStrings.put(internalNode, internalNode);
            }
            tz = new TimeZone(internalNode);
        }
        // Interned even when timestamp and tz are both null, so events lacking both share one
        // TimeContext(null, null).
        TimeContext internalInfo5 = new TimeContext(timestamp, tz);
        if (internedObjects.containsKey(internalInfo5)) {
            internalInfo5 = (TimeContext) internedObjects.get(internalInfo5);
        } else {
            internedObjects.put(internalInfo5, internalInfo5);
        }
        TimeContext timeContext = (TimeContext) internedObjects.get(internalInfo5);
        // The variables suffixed 2 hold tags.version and stay separate from the application
        // version above. Both versions go through the same internedObjects map, so equal ones
        // become one instance.
        int majorVersion2 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            String internalNode = node.get("tags.version.majorVersion").asText();
            majorVersion2 = (int) Long.parseLong(internalNode);
        }
        int minorVersion2 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            String internalNode = node.get("tags.version.minorVersion").asText();
            minorVersion2 = (int) Long.parseLong(internalNode);
        }
        int revision2 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            String internalNode = node.get("tags.version.revision").asText();
            revision2 = (int) Long.parseLong(internalNode);
        }
        int build2 = 0;
        if (node.hasNonNull("tags.version.build")) {
            String internalNode = node.get("tags.version.build").asText();
            build2 = (int) Long.parseLong(internalNode);
        }
        VersionMeta tagType2 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex2 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            String internalNode = node.get("tags.version.versionTag.tagIndex").asText();
            tagIndex2 = (int) Long.parseLong(internalNode);
        }
        VersionTag internalInfo6 = new VersionTag(tagType2,tagIndex2);
        if (internedObjects.containsKey(internalInfo6)) {
            internalInfo6 = (VersionTag) internedObjects.get(internalInfo6);
        } else {
            internedObjects.put(internalInfo6, internalInfo6);
        }
        VersionTag versionTag3 = (VersionTag) internedObjects.get(internalInfo6);
        Version internalInfo7 = new Version(majorVersion2,minorVersion2,revision2,build2,versionTag3);
        if (internedObjects.containsKey(internalInfo7)) {
            internalInfo7 = (Version) internedObjects.get(internalInfo7);
        } else {
            internedObjects.put(internalInfo7, internalInfo7);
        }
        Version version2 = (Version) internedObjects.get(internalInfo7);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            String internalNode = node.get("tags.deprecated").asText();
            // Boolean.parseBoolean returns true only for "true" in any letter case. So a JSON
            // true, "TRUE" or "True" sets the flag, while 1 or "yes" leaves it false.
            deprecated = Boolean.parseBoolean(internalNode);
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode internalNode = node.get("tags.priority");
            // Unlike the other tag parts, priority stays null when its key is absent. Numeric text
            // such as "3" is accepted and cast to int after parsing.
            priority = new EventPriority((int) Long.parseLong(internalNode.asText()));
        }
        EventTagType internalInfo8 = new EventTagType(version2, deprecated, priority);
        if (internedObjects.containsKey(internalInfo8)) {
            internalInfo8 = (EventTagType) internedObjects.get(internalInfo8);
        } else {
            internedObjects.put(internalInfo8, internalInfo8);
        }
        EventTagType tags = (EventTagType) internedObjects.get(internalInfo8);
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            String internalNode = node.get("sequenceNumber").asText();
            // sequenceNumber keeps the full long. The int fields below are cast after parsing and
            // wrap when their value lies outside the int range.
            sequenceNumber = Long.parseLong(internalNode);
        }
        int locationAreaCode = 0;
        if (node.hasNonNull("locationAreaCode")) {
            String internalNode = node.get("locationAreaCode").asText();
            locationAreaCode = (int) Long.parseLong(internalNode);
        }
        int clientId = 0;
        if (node.hasNonNull("clientId")) {
            String internalNode = node.get("clientId").asText();
            clientId = (int) Long.parseLong(internalNode);
        }
        int mobileCountryCode = 0;
        if (node.hasNonNull("mobileCountryCode")) {
            String internalNode = node.get("mobileCountryCode").asText();
            mobileCountryCode = (int) Long.parseLong(internalNode);
        }
        int mobileNetworkCode = 0;
        if (node.hasNonNull("mobileNetworkCode")) {
            String internalNode = node.get("mobileNetworkCode").asText();
            mobileNetworkCode = (int) Long.parseLong(internalNode);
        }
        int db = 0;
        if (node.hasNonNull("db")) {
            String internalNode = node.get("db").asText();
            db = (int) Long.parseLong(internalNode);
        }
        String wifis = null;
        if (node.hasNonNull("wifis")) {
            // wifis and both delimiters use textValue, so only JSON strings give a value; the
            // result is interned like the other strings.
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
        // The event carries no cellTs or wifiTs. The builder always receives non-null source,
        // timeContext and tags, even when all their parts are empty.
        return new RawLBSDataEvent$Builder()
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
                .build();
    }

}
