/*
 * Builds a SpeechKitResultSelected event from a flat JSON object whose field names are whole
 * dotted paths such as "source.sender.uuid", so each value is a single lookup on the top-level
 * node rather than a walk through nested objects. Unlike the nested form, the sender, application,
 * version, version tag, time context and tags objects are created on every call, holding nulls and
 * zeros when their keys are absent. Numbers are read as text and parsed with Long.parseLong, so
 * both numeric and quoted-number nodes are accepted. Strings and composite values are interned
 * through the caller's two maps, children before the objects that hold them.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SpeechKitResultSelected;
import ru.yandex.se.log.SpeechKitResultSelected$Builder;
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
 * Has no fields; the caller owns the caches and must pass the same maps on each call for values to
 * be shared between events.
 */
public final class SpeechKitResultSelectedFlatJsonParserHelper {

    /**
     * One pass over fixed key names builds the nested event; any unparseable number or unknown
     * enum name throws and produces no event.
     */
    public static BaseEvent parse(final JsonNode jsonObj, final Map<String, String> stringCache,
                                  final Map<Object, Object> objectCache) {
        UniversalUserId uuid = null;
        // The dotted string is one literal field name on this node, not a path, so a nested
        // "source" object would not match it.
        if (jsonObj.hasNonNull("source.sender.uuid")) {
            // asText turns a numeric node into its decimal text, so a uuid written as 42 is stored
            // as the string "42".
            String str = jsonObj.get("source.sender.uuid").asText();
            // Each id is swapped for the copy already in stringCache, or stored as its own
            // canonical copy when first seen.
            if (stringCache.containsKey(str)) {
                str = stringCache.get(str);
            } else {
                stringCache.put(str, str);
            }
            uuid = new UniversalUserId(str);
        }
        YandexUserId yuid = null;
        if (jsonObj.hasNonNull("source.sender.yuid")) {
            String str = jsonObj.get("source.sender.yuid").asText();
            if (stringCache.containsKey(str)) {
                str = stringCache.get(str);
            } else {
                stringCache.put(str, str);
            }
            yuid = new YandexUserId(str);
        }
        PlatformId pid = null;
        if (jsonObj.hasNonNull("source.sender.pid")) {
            String str = jsonObj.get("source.sender.pid").asText();
            if (stringCache.containsKey(str)) {
                str = stringCache.get(str);
            } else {
                stringCache.put(str, str);
            }
            pid = new PlatformId(str);
        }
        DeviceId did = null;
        if (jsonObj.hasNonNull("source.sender.did")) {
            String str = jsonObj.get("source.sender.did").asText();
            if (stringCache.containsKey(str)) {
                str = stringCache.get(str);
            } else {
                stringCache.put(str, str);
            }
            did = new DeviceId(str);
        }
        FlashId fuid = null;
        if (jsonObj.hasNonNull("source.sender.fuid")) {
            String str = jsonObj.get("source.sender.fuid").asText();
            if (stringCache.containsKey(str)) {
                str = stringCache.get(str);
            } else {
                stringCache.put(str, str);
            }
            fuid = new FlashId(str);
        }
        PlatformId2 pid2 = null;
        if (jsonObj.hasNonNull("source.sender.pid2")) {
            String str = jsonObj.get("source.sender.pid2").asText();
            if (stringCache.containsKey(str)) {
                str = stringCache.get(str);
            } else {
                stringCache.put(str, str);
            }
            pid2 = new PlatformId2(str);
        }
        // Built even when none of the six sender keys exist, giving a UserId with all fields null
        // that is cached like any other.
        UserId innerObj = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectCache.containsKey(innerObj)) {
            innerObj = (UserId) objectCache.get(innerObj);
        } else {
            objectCache.put(innerObj, innerObj);
        }
        // The stored instance is fetched back so later events with the same ids share one UserId
        // object.
        final UserId sender = (UserId) objectCache.get(innerObj);
        String name = null;
        if (jsonObj.hasNonNull("source.application.name")) {
            name = jsonObj.get("source.application.name").textValue();
            if (stringCache.containsKey(name)) {
                name = stringCache.get(name);
            } else {
                stringCache.put(name, name);
            }
        }
        int majorVersion = 0;
        if (jsonObj.hasNonNull("source.application.version.majorVersion")) {
            final String value = jsonObj.get("source.application.version.majorVersion").asText();
            // The text is parsed as a long and then narrowed to int, which keeps only the low 32
            // bits; "4294967297" becomes 1. Text such as "1.5" throws NumberFormatException.
            majorVersion = (int) Long.parseLong(value);
        }
        int minorVersion = 0;
        if (jsonObj.hasNonNull("source.application.version.minorVersion")) {
            final String value = jsonObj.get("source.application.version.minorVersion").asText();
            minorVersion = (int) Long.parseLong(value);
        }
        int revision = 0;
        if (jsonObj.hasNonNull("source.application.version.revision")) {
            final String value = jsonObj.get("source.application.version.revision").asText();
            revision = (int) Long.parseLong(value);
        }
        int build = 0;
        if (jsonObj.hasNonNull("source.application.version.build")) {
            final String value = jsonObj.get("source.application.version.build").asText();
            build = (int) Long.parseLong(value);
        }
        VersionMeta tagType = null;
        if (jsonObj.hasNonNull("source.application.version.versionTag.tagType")) {
            // The tag type must equal a VersionMeta constant name exactly, or valueOf throws
            // IllegalArgumentException.
            tagType = VersionMeta.valueOf(jsonObj.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (jsonObj.hasNonNull("source.application.version.versionTag.tagIndex")) {
            final String value2 = jsonObj.get("source.application.version.versionTag.tagIndex").asText();
            tagIndex = (int) Long.parseLong(value2);
        }
        // A VersionTag is always created here, with a null type and index 0 when both keys are
        // absent.
        VersionTag innerObj2 = new VersionTag(tagType, tagIndex);
        if (objectCache.containsKey(innerObj2)) {
            innerObj2 = (VersionTag) objectCache.get(innerObj2);
        } else {
            objectCache.put(innerObj2, innerObj2);
        }
        final VersionTag versionTag = (VersionTag) objectCache.get(innerObj2);
        Version innerObj3 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectCache.containsKey(innerObj3)) {
            innerObj3 = (Version) objectCache.get(innerObj3);
        } else {
            objectCache.put(innerObj3, innerObj3);
        }
        final Version version = (Version) objectCache.get(innerObj3);
        ApplicationType type = null;
        if (jsonObj.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(jsonObj.get("source.application.type").textValue());
        }
        // Name, version and type are combined and interned last, after their parts have already
        // been replaced by cached instances.
        Application innerObj4 = new Application(name, version, type);
        if (objectCache.containsKey(innerObj4)) {
            innerObj4 = (Application) objectCache.get(innerObj4);
        } else {
            objectCache.put(innerObj4, innerObj4);
        }
        final Application application = (Application) objectCache.get(innerObj4);
        // Only the outer UiSource is left uncached; a fresh wrapper is made on each call.
        final UiSource source = new UiSource(sender, application);
        Timestamp timestamp = null;
        if (jsonObj.hasNonNull("timeContext.timestamp")) {
            final JsonNode obj = jsonObj.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no narrowing, so millisecond-scale
            // values keep all their digits.
            timestamp = new Timestamp(Long.parseLong(obj.asText()));
        }
        TimeZone tz = null;
        if (jsonObj.hasNonNull("timeContext.tz")) {
            String timezone = jsonObj.get("timeContext.tz").asText();
            if (stringCache.containsKey(timezone)) {
                timezone = stringCache.get(timezone);
            } else {
                stringCache.put(timezone, timezone);
            }
            tz = new TimeZone(timezone);
        }
        // A TimeContext with null timestamp and null zone is still built and cached when neither
        // key is present.
        TimeContext innerObj6 = new TimeContext(timestamp, tz);
        if (objectCache.containsKey(innerObj6)) {
            innerObj6 = (TimeContext) objectCache.get(innerObj6);
        } else {
            objectCache.put(innerObj6, innerObj6);
        }
        final TimeContext timeContext = (TimeContext) objectCache.get(innerObj6);
        // The tags version is parsed exactly like the application version but lands in separate
        // variables and its own cache entries.
        int majorVersion2 = 0;
        if (jsonObj.hasNonNull("tags.version.majorVersion")) {
            final String value3 = jsonObj.get("tags.version.majorVersion").asText();
            majorVersion2 = (int) Long.parseLong(value3);
        }
        int minorVersion2 = 0;
        if (jsonObj.hasNonNull("tags.version.minorVersion")) {
            final String value3 = jsonObj.get("tags.version.minorVersion").asText();
            minorVersion2 = (int) Long.parseLong(value3);
        }
        int revision2 = 0;
        if (jsonObj.hasNonNull("tags.version.revision")) {
            final String value3 = jsonObj.get("tags.version.revision").asText();
            revision2 = (int) Long.parseLong(value3);
        }
        int build2 = 0;
        if (jsonObj.hasNonNull("tags.version.build")) {
            final String value3 = jsonObj.get("tags.version.build").asText();
            build2 = (int) Long.parseLong(value3);
        }
        VersionMeta tagType2 = null;
        if (jsonObj.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(jsonObj.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex2 = 0;
        if (jsonObj.hasNonNull("tags.version.versionTag.tagIndex")) {
            final String value3 = jsonObj.get("tags.version.versionTag.tagIndex").asText();
            tagIndex2 = (int) Long.parseLong(value3);
        }
        VersionTag innerObj7 = new VersionTag(tagType2, tagIndex2);
        if (objectCache.containsKey(innerObj7)) {
            innerObj7 = (VersionTag) objectCache.get(innerObj7);
        } else {
            objectCache.put(innerObj7, innerObj7);
        }
        final VersionTag versionTag2 = (VersionTag) objectCache.get(innerObj7);
        Version innerObj8 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (objectCache.containsKey(innerObj8)) {
            innerObj8 = (Version) objectCache.get(innerObj8);
        } else {
            objectCache.put(innerObj8, innerObj8);
        }
        final Version version2 = (Version) objectCache.get(innerObj8);
        boolean deprecated = false;
        if (jsonObj.hasNonNull("tags.deprecated")) {
            // parseBoolean returns true only for the text "true" in any letter case; "1", "yes" or
            // any other value gives false.
            deprecated = Boolean.parseBoolean(jsonObj.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (jsonObj.hasNonNull("tags.priority")) {
            final JsonNode obj2 = jsonObj.get("tags.priority");
            // Priority text is parsed as a long and narrowed to int, so a quoted "7" and a bare 7
            // both give priority 7.
            priority = new EventPriority((int) Long.parseLong(obj2.asText()));
        }
        EventTagType innerObj9 = new EventTagType(version2, deprecated, priority);
        if (objectCache.containsKey(innerObj9)) {
            innerObj9 = (EventTagType) objectCache.get(innerObj9);
        } else {
            objectCache.put(innerObj9, innerObj9);
        }
        final EventTagType tags = (EventTagType) objectCache.get(innerObj9);
        long sequenceNumber = 0L;
        if (jsonObj.hasNonNull("sequenceNumber")) {
            // The sequence number stays a full long; a missing key gives 0.
            sequenceNumber = Long.parseLong(jsonObj.get("sequenceNumber").asText());
        }
        int position = 0;
        if (jsonObj.hasNonNull("position")) {
            final String value4 = jsonObj.get("position").asText();
            // Position defaults to 0 and, like the version parts, is narrowed from a parsed long.
            position = (int) Long.parseLong(value4);
        }
        // Unlike the nested parsers, source, timeContext and tags are never null here, since each
        // is always built above.
        return new SpeechKitResultSelected$Builder().source(source).timeContext(timeContext)
                .tags(tags).sequenceNumber(sequenceNumber).position(position).build();
    }

}
