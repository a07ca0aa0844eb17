/*
 * Builds a DrawerItemClickEvent from a single-level JSON object whose keys are whole dotted paths
 * such as "source.sender.uuid", rather than nested objects. The one static method reads each path
 * in a fixed order and converts its text. It then assembles the value types bottom-up: ids into a
 * UserId, version parts into a VersionTag and Version, those into an Application and UiSource,
 * then the time context and tags, and finally passes everything to the event builder. Two
 * caller-owned maps persist across calls: one keeps one canonical String per distinct text, the
 * other one canonical instance per equal value object, so repeated events reuse the same objects.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DrawerItemClickEvent;
import ru.yandex.se.log.DrawerItemClickEvent$Builder;
import ru.yandex.se.log.DrawerItemType;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Holds no state of its own; all shared state arrives through the two map arguments of parse.
 */
public final class DrawerItemClickEventFlatJsonParserHelper {
    /**
     * Returns the built event. Absent or JSON-null paths fall back to null for objects and enums,
     * 0 for numbers and false for the flag. Malformed input is not skipped: non-numeric text in a
     * numeric path throws NumberFormatException, and an unknown enum name throws from valueOf.
     * objectsIntern is written on every call, stringIntern whenever a text path is present.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringIntern, Map<Object, Object> objectsIntern) {
        String UUID;
        UniversalUserId universalUserId = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either
        // leaves the id null. asText turns a numeric node into its decimal text, so an id given as
        // 42 becomes "42".
        if(node.hasNonNull("source.sender.uuid")) {
            UUID = node.get("source.sender.uuid").asText();
            // The first occurrence of a text is stored as its own key and value; later calls swap
            // their freshly parsed copy for that stored instance. For example, two events with
            // uuid "abc" end up pointing at one String. Nothing here removes entries, so the map
            // grows with every distinct value.
            if (stringIntern.containsKey(UUID)) {
                UUID = stringIntern.get(UUID);
            } else {
               stringIntern.put(UUID, UUID);
            }
            universalUserId = new UniversalUserId(UUID);
        }

        String YUID;
        YandexUserId yandexUserId = null;
        if(node.hasNonNull("source.sender.yuid")) {
            YUID = node.get("source.sender.yuid").asText();
            if (stringIntern.containsKey(YUID)) {
                YUID = stringIntern.get(YUID);
            } else {
               stringIntern.put(YUID, YUID);
            }
            yandexUserId = new YandexUserId(YUID);
        }

        String PID;
        PlatformId platformId = null;
        if(node.hasNonNull("source.sender.pid")) {
            PID = node.get("source.sender.pid").asText();
            if (stringIntern.containsKey(PID)) {
                PID = stringIntern.get(PID);
            } else {
               stringIntern.put(PID, PID);
            }
            platformId = new PlatformId(PID);
        }

        String DID;
        DeviceId deviceId = null;
        if(node.hasNonNull("source.sender.did")) {
            DID = node.get("source.sender.did").asText();
            if (stringIntern.containsKey(DID)) {
                DID = stringIntern.get(DID);
            } else {
               stringIntern.put(DID, DID);
            }
            deviceId = new DeviceId(DID);
        }

        String FUID;
        FlashId flashId = null;
        if(node.hasNonNull("source.sender.fuid")) {
            FUID = node.get("source.sender.fuid").asText();
            if (stringIntern.containsKey(FUID)) {
                FUID = stringIntern.get(FUID);
            } else {
               stringIntern.put(FUID, FUID);
            }
            flashId = new FlashId(FUID);
        }

        String PID2;
        PlatformId2 platformId2 = null;
        if(node.hasNonNull("source.sender.pid2")) {
            PID2 = node.get("source.sender.pid2").asText();
            if (stringIntern.containsKey(PID2)) {
                PID2 = stringIntern.get(PID2);
            } else {
               stringIntern.put(PID2, PID2);
            }
            platformId2 = new PlatformId2(PID2);
        }
        // A UserId is built even when all six ids are absent, giving one with six null parts;
        // these flat keys cannot mark the sender itself as missing.
        UserId sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        // Object interning relies on the map's key equality, so a UserId equal to one seen before
        // is replaced by that earlier instance.
        if (objectsIntern.containsKey(sender)) {
            sender = (UserId)objectsIntern.get(sender);
        } else {
           objectsIntern.put(sender, sender);
        }
        // Reads back the canonical instance, which is the stored one whether it was just found or
        // just inserted.
        sender = (UserId)objectsIntern.get(sender);

        String APPNAME;
        if(node.hasNonNull("source.application.name")) {
            // Unlike the ids, the name uses textValue, which gives null for a non-text node, so a
            // numeric name does not become its digits.
            APPNAME = node.get("source.application.name").textValue();
            if (stringIntern.containsKey(APPNAME)) {
                APPNAME = stringIntern.get(APPNAME);
            } else {
               stringIntern.put(APPNAME, APPNAME);
            }
        } else {
        APPNAME = null;
        }

        int MAJORVERSION;
        if(node.hasNonNull("source.application.version.majorVersion")) {
            // The value is read as text, parsed as a long and narrowed to int, keeping the low 32
            // bits: "3" or 3 gives 3, while 4294967301 (2^32 + 5) gives 5. Text such as "3.1"
            // throws NumberFormatException.
            MAJORVERSION = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        } else {
        MAJORVERSION = 0;
        }

        int MINORVERSION;
        if(node.hasNonNull("source.application.version.minorVersion")) {
            MINORVERSION = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        } else {
        MINORVERSION = 0;
        }

        int REVISION;
        if(node.hasNonNull("source.application.version.revision")) {
            REVISION = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        } else {
        REVISION = 0;
        }

        int BUILD;
        if(node.hasNonNull("source.application.version.build")) {
            BUILD = (int) Long.parseLong(node.get("source.application.version.build").asText());
        } else {
        BUILD = 0;
        }

        VersionMeta TAGTYPE;
        if(node.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs the exact constant name; other text throws IllegalArgumentException,
            // and a non-text node makes textValue return null, which valueOf rejects with
            // NullPointerException.
            TAGTYPE = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        } else {
        TAGTYPE = null;
        }

        int TAGINDEX;
        if(node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            TAGINDEX = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        } else {
        TAGINDEX = 0;
        }
        // Always built, even with no tag keys, as a tag of null type and index 0. It is interned
        // before the Version so that the Version holds the shared tag instance.
        VersionTag versionTag = new VersionTag(TAGTYPE, TAGINDEX);
        if (objectsIntern.containsKey(versionTag)) {
            versionTag = (VersionTag)objectsIntern.get(versionTag);
        } else {
           objectsIntern.put(versionTag, versionTag);
        }
        versionTag = (VersionTag)objectsIntern.get(versionTag);
        Version version = new Version(MAJORVERSION, MINORVERSION, REVISION, BUILD, versionTag);
        if (objectsIntern.containsKey(version)) {
            version = (Version)objectsIntern.get(version);
        } else {
           objectsIntern.put(version, version);
        }
        version = (Version)objectsIntern.get(version);

        ApplicationType APPTYPE;
        if(node.hasNonNull("source.application.type")) {
            APPTYPE = ApplicationType.valueOf(node.get("source.application.type").textValue());
        } else {
        APPTYPE = null;
        }
        // Built and interned even when every application key is absent, with null name and type
        // around the all-zero version.
        Application application = new Application(APPNAME, version, APPTYPE);
        if (objectsIntern.containsKey(application)) {
            application = (Application)objectsIntern.get(application);
        } else {
           objectsIntern.put(application, application);
        }
        application = (Application)objectsIntern.get(application);
        // Only the parts are shared; the UiSource itself is a new object on every call.
        UiSource source = new UiSource(sender, application);
        Timestamp timestamp;
        if(node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp_0 = node.get("timeContext.timestamp");
            // Parsed as a full long without narrowing and not interned; a missing value leaves the
            // timestamp null rather than 0.
            timestamp = new Timestamp(Long.parseLong(timestamp_0.asText()));
        } else {
            timestamp = null;
        }

        String TZ;
        TimeZone timeZone = null;
        if(node.hasNonNull("timeContext.tz")) {
            TZ = node.get("timeContext.tz").asText();
            if (stringIntern.containsKey(TZ)) {
                TZ = stringIntern.get(TZ);
            } else {
               stringIntern.put(TZ, TZ);
            }
            timeZone = new TimeZone(TZ);
        }
        // Interned as a pair, so events with the same timestamp and zone share one TimeContext.
        TimeContext timeContext = new TimeContext(timestamp, timeZone);
        if (objectsIntern.containsKey(timeContext)) {
            timeContext = (TimeContext)objectsIntern.get(timeContext);
        } else {
           objectsIntern.put(timeContext, timeContext);
        }
        timeContext = (TimeContext)objectsIntern.get(timeContext);

        int MAJORVERSION_0;
        // The tags version repeats the parsing above under the tags.version prefix. It is
        // independent of the application version, though equal values intern to the same Version
        // instance.
        if(node.hasNonNull("tags.version.majorVersion")) {
            MAJORVERSION_0 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        } else {
        MAJORVERSION_0 = 0;
        }

        int MINORVERSION_0;
        if(node.hasNonNull("tags.version.minorVersion")) {
            MINORVERSION_0 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        } else {
        MINORVERSION_0 = 0;
        }

        int REVISION_0;
        if(node.hasNonNull("tags.version.revision")) {
            REVISION_0 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        } else {
        REVISION_0 = 0;
        }

        int BUILD_0;
        if(node.hasNonNull("tags.version.build")) {
            BUILD_0 = (int) Long.parseLong(node.get("tags.version.build").asText());
        } else {
        BUILD_0 = 0;
        }

        VersionMeta TAGTYPE_0;
        if(node.hasNonNull("tags.version.versionTag.tagType")) {
            TAGTYPE_0 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
        TAGTYPE_0 = null;
        }

        int TAGINDEX_0;
        if(node.hasNonNull("tags.version.versionTag.tagIndex")) {
            TAGINDEX_0 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        } else {
        TAGINDEX_0 = 0;
        }
        VersionTag versionTag_0 = new VersionTag(TAGTYPE_0, TAGINDEX_0);
        if (objectsIntern.containsKey(versionTag_0)) {
            versionTag_0 = (VersionTag)objectsIntern.get(versionTag_0);
        } else {
           objectsIntern.put(versionTag_0, versionTag_0);
        }
        versionTag_0 = (VersionTag)objectsIntern.get(versionTag_0);
        Version version_0 = new Version(MAJORVERSION_0, MINORVERSION_0, REVISION_0, BUILD_0, versionTag_0);
        if (objectsIntern.containsKey(version_0)) {
            version_0 = (Version)objectsIntern.get(version_0);
        } else {
           objectsIntern.put(version_0, version_0);
        }
        version_0 = (Version)objectsIntern.get(version_0);

        boolean DEPRECATED;
        if(node.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for the text "true" in any letter case; "1", "yes" or
            // anything else gives false.
            DEPRECATED = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        } else {
        DEPRECATED = false;
        }

        EventPriority priority;
        if(node.hasNonNull("tags.priority")) {
            JsonNode priority_0 = node.get("tags.priority");
            // Priority goes through the same long-to-int narrowing as the version numbers; absent
            // leaves it null, not 0.
            priority = new EventPriority((int) Long.parseLong(priority_0.asText()));
        } else {
            priority = null;
        }
        // Always built, so this parser never hands the builder null tags.
        EventTagType tags = new EventTagType(version_0, DEPRECATED, priority);
        if (objectsIntern.containsKey(tags)) {
            tags = (EventTagType)objectsIntern.get(tags);
        } else {
           objectsIntern.put(tags, tags);
        }
        tags = (EventTagType)objectsIntern.get(tags);

        long SEQUENCENUMBER;
        if(node.hasNonNull("sequenceNumber")) {
            // Kept as a full long; absent gives 0.
            SEQUENCENUMBER = Long.parseLong(node.get("sequenceNumber").asText());
        } else {
        SEQUENCENUMBER = 0l;
        }

        ScopeType SCOPE;
        if(node.hasNonNull("scope")) {
            // scope and itemType follow the same enum rules as tagType: exact names only, null
            // when absent.
            SCOPE = ScopeType.valueOf(node.get("scope").textValue());
        } else {
        SCOPE = null;
        }

        DrawerItemType ITEMTYPE;
        if(node.hasNonNull("itemType")) {
            ITEMTYPE = DrawerItemType.valueOf(node.get("itemType").textValue());
        } else {
        ITEMTYPE = null;
        }
        return new DrawerItemClickEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(SEQUENCENUMBER)
            .scope(SCOPE)
            .itemType(ITEMTYPE)
        .build();
    }
}
