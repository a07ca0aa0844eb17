/*
 * Builds a DeviceInfoSyncEvent from a single flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid" or "tags.version.build", rather than from nested objects.
 * parse calls one helper per builder field. The composite helpers (source, timeContext, tags and
 * version) call leaf helpers, and each leaf reads one literal key from the same root node. Two
 * caller-owned maps are shared by all helpers and across calls: strCache yields one canonical
 * String for equal text, and objCache does the same for composite value objects. A missing or
 * JSON-null key gives null for objects, 0 for numbers and false for booleans.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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
 * Parses BaseEvent args from json object in the context of the event, which reads this object
 */
public final class DeviceInfoSyncEventFlatJsonParserHelper {

    /**
     * Every helper reads from jsonDataRoot itself, because this layout never descends into a child
     * node. source, timeContext and tags are always non-null objects here, even when none of their
     * keys are present, because the composite helpers build them unconditionally. A
     * NumberFormatException from any numeric field aborts the whole event before build() runs.
     */
    public static BaseEvent parse(final JsonNode jsonDataRoot,  final Map<String, String> strCache, final Map<Object, Object> objCache) {
        final DeviceInfoSyncEvent$Builder builder = new DeviceInfoSyncEvent$Builder();
        builder.source(parseSource(jsonDataRoot, strCache, objCache));
        builder.timeContext(parseTimeContext(jsonDataRoot, strCache, objCache));
        builder.tags(parseTags(jsonDataRoot, strCache, objCache));
        builder.sequenceNumber(parseSequenceNumber(jsonDataRoot, strCache, objCache));
        builder.screenWidth(parseScreenWidth(jsonDataRoot, strCache, objCache));
        builder.screenHeight(parseScreenHeight(jsonDataRoot, strCache, objCache));
        builder.dpi(parseDpi(jsonDataRoot, strCache, objCache));
        builder.manufacturer(parseManufacturer(jsonDataRoot, strCache, objCache));
        builder.model(parseModel(jsonDataRoot, strCache, objCache));
        builder.apiLevel(parseApiLevel(jsonDataRoot, strCache, objCache));
        builder.platformVersion(parsePlatformVersion(jsonDataRoot, strCache, objCache));
        builder.platform(parsePlatform(jsonDataRoot, strCache, objCache));

        return builder.build();
    }
    /**
     * Reads the literal key "source.sender.uuid", where the dots are part of the field name and
     * not a path. If the key is present and not JSON null, the text is replaced by the instance
     * already stored in strCache under an equal key, or is stored as that instance if new. asText
     * turns a numeric node into its decimal text, so 42 becomes "42".
     */
    private static UniversalUserId parseUuid(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        UniversalUserId result = null;
        if (jsonObject.hasNonNull("source.sender.uuid")) {
            String uuid = jsonObject.get("source.sender.uuid").asText();
            if (strCache.containsKey(uuid)) {
                uuid = strCache.get(uuid);
            } else {
                strCache.put(uuid, uuid);
            }
            result = new UniversalUserId(uuid);
        }
        return result;
    }
    /**
     * Same interning pattern as parseUuid, applied to "source.sender.yuid"; an absent or null key
     * gives a null YandexUserId.
     */
    private static YandexUserId parseYuid(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        YandexUserId result = null;
        if (jsonObject.hasNonNull("source.sender.yuid")) {
            String yuid = jsonObject.get("source.sender.yuid").asText();
            if (strCache.containsKey(yuid)) {
                yuid = strCache.get(yuid);
            } else {
                strCache.put(yuid, yuid);
            }
            result = new YandexUserId(yuid);
        }
        return result;
    }
    /**
     * Same pattern for "source.sender.pid". All fields share one strCache, so equal text in
     * different fields, for example a pid equal to a did, ends up as one shared String.
     */
    private static PlatformId parsePid(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        PlatformId result = null;
        if (jsonObject.hasNonNull("source.sender.pid")) {
            String pid = jsonObject.get("source.sender.pid").asText();
            if (strCache.containsKey(pid)) {
                pid = strCache.get(pid);
            } else {
                strCache.put(pid, pid);
            }
            result = new PlatformId(pid);
        }
        return result;
    }
    /**
     * Same pattern for "source.sender.did"; an absent key leaves the DeviceId null.
     */
    private static DeviceId parseDid(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        DeviceId result = null;
        if (jsonObject.hasNonNull("source.sender.did")) {
            String did = jsonObject.get("source.sender.did").asText();
            if (strCache.containsKey(did)) {
                did = strCache.get(did);
            } else {
                strCache.put(did, did);
            }
            result = new DeviceId(did);
        }
        return result;
    }
    /**
     * Same pattern for "source.sender.fuid"; an absent key leaves the FlashId null.
     */
    private static FlashId parseFuid(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        FlashId result = null;
        if (jsonObject.hasNonNull("source.sender.fuid")) {
            String fuid = jsonObject.get("source.sender.fuid").asText();
            if (strCache.containsKey(fuid)) {
                fuid = strCache.get(fuid);
            } else {
                strCache.put(fuid, fuid);
            }
            result = new FlashId(fuid);
        }
        return result;
    }
    /**
     * Same pattern for "source.sender.pid2"; an absent key leaves the PlatformId2 null.
     */
    private static PlatformId2 parsePid2(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        PlatformId2 result = null;
        if (jsonObject.hasNonNull("source.sender.pid2")) {
            String pid2 = jsonObject.get("source.sender.pid2").asText();
            if (strCache.containsKey(pid2)) {
                pid2 = strCache.get(pid2);
            } else {
                strCache.put(pid2, pid2);
            }
            result = new PlatformId2(pid2);
        }
        return result;
    }
    /**
     * A UserId is always created, even when all six ids are null, so the sender is never null in
     * this layout. objCache is then checked: if an equal UserId was cached by an earlier call,
     * that instance is returned and the new one is discarded; otherwise the new one becomes the
     * cached instance. The final get returns that same object in both branches.
     */
    private static UserId parseSender(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        final UniversalUserId uuid = parseUuid(jsonObject, strCache, objCache);
        final YandexUserId yuid = parseYuid(jsonObject, strCache, objCache);
        final PlatformId pid = parsePid(jsonObject, strCache, objCache);
        final DeviceId did = parseDid(jsonObject, strCache, objCache);
        final FlashId fuid = parseFuid(jsonObject, strCache, objCache);
        final PlatformId2 pid2 = parsePid2(jsonObject, strCache, objCache);

        UserId result = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objCache.containsKey(result)) {
            result = (UserId) objCache.get(result);
        } else {
            objCache.put(result, result);
        }

        result = (UserId) objCache.get(result);
        return result;
    }
    /**
     * Passes the text of "source.platform" unchanged to Platform.valueOf, with no trimming or case
     * change. An absent or null key gives null.
     */
    private static Platform parseSourcePlatform(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        Platform result = null;
        if (jsonObject.hasNonNull("source.platform")) {
            result = Platform.valueOf(jsonObject.get("source.platform").textValue());
        }
        return result;
    }
    /**
     * Unlike the other composites, the DeviceSource itself is not put into objCache; only its
     * UserId part is deduplicated.
     */
    private static DeviceSource parseSource(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        final UserId sender = parseSender(jsonObject, strCache, objCache);
        final Platform platform = parseSourcePlatform(jsonObject, strCache, objCache);

        return new DeviceSource(sender, platform);
    }
    /**
     * The timestamp is parsed from its text form, so both 1500000000000 and "1500000000000" give
     * the same long. Text such as "1.5" or "" throws NumberFormatException.
     */
    private static Timestamp parseTimestamp(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        Timestamp result = null;
        if (jsonObject.hasNonNull("timeContext.timestamp")) {
            final JsonNode fieldNode = jsonObject.get("timeContext.timestamp");
            long ts = Long.parseLong(fieldNode.asText());
            result = new Timestamp(ts);
        }
        return result;
    }
    /**
     * The zone text is interned in strCache, so events in the same zone share one String.
     */
    private static TimeZone parseTimeZone(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        TimeZone result = null;
        if (jsonObject.hasNonNull("timeContext.tz")) {
            String tz = jsonObject.get("timeContext.tz").asText();
            if (strCache.containsKey(tz)) {
                tz = strCache.get(tz);
            } else {
                strCache.put(tz, tz);
            }
            result = new TimeZone(tz);
        }
        return result;
    }
    /**
     * TimeContext is always built and canonicalized through objCache, so events with an equal
     * timestamp and zone share one instance. Either part may be null.
     */
    private static TimeContext parseTimeContext(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        final Timestamp ts = parseTimestamp(jsonObject, strCache, objCache);
        final TimeZone tz = parseTimeZone(jsonObject, strCache, objCache);

        TimeContext result = new TimeContext(ts, tz);
        if (objCache.containsKey(result)) {
            result = (TimeContext) objCache.get(result);
        } else {
            objCache.put(result, result);
        }

        result = (TimeContext) objCache.get(result);
        return result;
    }
    /**
     * Integer version fields are parsed as a long and then cast, so a value beyond int range keeps
     * only its low 32 bits: "4294967297" becomes 1. A missing key gives 0, so an absent field
     * cannot be told apart from an explicit 0.
     */
    private static int parseMajorVersion(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("tags.version.majorVersion")) {
            result = (int) Long.parseLong(jsonObject.get("tags.version.majorVersion").asText());
        }
        return result;
    }
    private static int parseMinorVersion(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("tags.version.minorVersion")) {
            result = (int) Long.parseLong(jsonObject.get("tags.version.minorVersion").asText());
        }
        return result;
    }
    private static int parseRevision(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("tags.version.revision")) {
            result = (int) Long.parseLong(jsonObject.get("tags.version.revision").asText());
        }
        return result;
    }
    private static int parseBuild(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("tags.version.build")) {
            result = (int) Long.parseLong(jsonObject.get("tags.version.build").asText());
        }
        return result;
    }
    /**
     * Maps the text of "tags.version.versionTag.tagType" through VersionMeta.valueOf; an absent or
     * null key gives null.
     */
    private static VersionMeta parseTagType(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        VersionMeta result = null;
        if (jsonObject.hasNonNull("tags.version.versionTag.tagType")) {
            result = VersionMeta.valueOf(jsonObject.get("tags.version.versionTag.tagType").textValue());
        }
        return result;
    }
    /**
     * tagIndex follows the same parse-as-long-then-cast rule and defaults to 0.
     */
    private static int parseTagIndex(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("tags.version.versionTag.tagIndex")) {
            result = (int) Long.parseLong(jsonObject.get("tags.version.versionTag.tagIndex").asText());
        }
        return result;
    }
    /**
     * The VersionTag is canonicalized before parseVersion builds the enclosing Version, so that
     * Version is built around the shared cached tag.
     */
    private static VersionTag parseVersionTag(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        final VersionMeta tagType = parseTagType(jsonObject, strCache, objCache);
        final int tagIndex = parseTagIndex(jsonObject, strCache, objCache);

        VersionTag result = new VersionTag(tagType, tagIndex);
        if (objCache.containsKey(result)) {
            result = (VersionTag) objCache.get(result);
        } else {
            objCache.put(result, result);
        }

        result = (VersionTag) objCache.get(result);
        return result;
    }
    /**
     * Built bottom-up: four ints plus the canonical VersionTag, after which the Version itself is
     * canonicalized. A Version with every field defaulted (0, 0, 0, 0 and a tag with null type and
     * index 0) is still created and cached.
     */
    private static Version parseVersion(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        final int majorVersion = parseMajorVersion(jsonObject, strCache, objCache);
        final int minorVersion = parseMinorVersion(jsonObject, strCache, objCache);
        final int revision = parseRevision(jsonObject, strCache, objCache);
        final int build = parseBuild(jsonObject, strCache, objCache);
        final VersionTag versionTag = parseVersionTag(jsonObject, strCache, objCache);

        Version result = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objCache.containsKey(result)) {
            result = (Version) objCache.get(result);
        } else {
            objCache.put(result, result);
        }

        result = (Version) objCache.get(result);
        return result;
    }
    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case. Every other text, such
     * as "yes" or "1", gives false. A JSON boolean true reaches it as "true" through asText.
     */
    private static boolean parseDeprecated(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        boolean result = false;
        if (jsonObject.hasNonNull("tags.deprecated")) {
            result = Boolean.parseBoolean(jsonObject.get("tags.deprecated").asText());
        }
        return result;
    }
    /**
     * Priority is parsed through text with the same long-to-int cast as the version fields. An
     * absent or null key leaves the EventPriority null rather than making a zero priority.
     */
    private static EventPriority parsePriority(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        EventPriority result = null;
        if (jsonObject.hasNonNull("tags.priority")) {
            final JsonNode fieldNode = jsonObject.get("tags.priority");
            final int priority = (int) Long.parseLong(fieldNode.asText());
            result = new EventPriority(priority);
        }
        return result;
    }
    /**
     * Combines version, deprecated flag and priority, then canonicalizes the EventTagType through
     * objCache in the same way as the other composites.
     */
    private static EventTagType parseTags(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        final Version version = parseVersion(jsonObject, strCache, objCache);
        final boolean deprecated = parseDeprecated(jsonObject, strCache, objCache);
        final EventPriority priority = parsePriority(jsonObject, strCache, objCache);

        EventTagType result = new EventTagType(version, deprecated, priority);
        if (objCache.containsKey(result)) {
            result = (EventTagType) objCache.get(result);
        } else {
            objCache.put(result, result);
        }

        result = (EventTagType) objCache.get(result);
        return result;
    }
    /**
     * Unlike the int fields, the sequence number keeps the full long range; a missing key gives 0.
     */
    private static long parseSequenceNumber(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        long result = 0;
        if (jsonObject.hasNonNull("sequenceNumber")) {
            result = Long.parseLong(jsonObject.get("sequenceNumber").asText());
        }
        return result;
    }
    /**
     * Screen width, screen height, dpi and apiLevel all share the parse-as-long-then-cast rule and
     * default to 0.
     */
    private static int parseScreenWidth(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("screenWidth")) {
            result = (int) Long.parseLong(jsonObject.get("screenWidth").asText());
        }
        return result;
    }
    private static int parseScreenHeight(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("screenHeight")) {
            result = (int) Long.parseLong(jsonObject.get("screenHeight").asText());
        }
        return result;
    }
    private static int parseDpi(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("dpi")) {
            result = (int) Long.parseLong(jsonObject.get("dpi").asText());
        }
        return result;
    }
    /**
     * Reads with textValue, which yields text only for JSON string nodes. The string is then
     * interned in strCache like the id fields.
     */
    private static String parseManufacturer(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        String result = null;
        if (jsonObject.hasNonNull("manufacturer")) {
            result = jsonObject.get("manufacturer").textValue();
            if (strCache.containsKey(result)) {
                result = strCache.get(result);
            } else {
                strCache.put(result, result);
            }
        }
        return result;
    }
    /**
     * Same as parseManufacturer, applied to "model".
     */
    private static String parseModel(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        String result = null;
        if (jsonObject.hasNonNull("model")) {
            result = jsonObject.get("model").textValue();
            if (strCache.containsKey(result)) {
                result = strCache.get(result);
            } else {
                strCache.put(result, result);
            }
        }
        return result;
    }
    private static int parseApiLevel(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;
        if (jsonObject.hasNonNull("apiLevel")) {
            result = (int) Long.parseLong(jsonObject.get("apiLevel").asText());
        }
        return result;
    }
    /**
     * The platform version stays a plain interned String; it is not parsed into a Version object.
     */
    private static String parsePlatformVersion(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        String result = null;
        if (jsonObject.hasNonNull("platformVersion")) {
            result = jsonObject.get("platformVersion").textValue();
            if (strCache.containsKey(result)) {
                result = strCache.get(result);
            } else {
                strCache.put(result, result);
            }
        }
        return result;
    }
    /**
     * Reads the top-level "platform" key, which is separate from the "source.platform" key read by
     * parseSourcePlatform. Both go through Platform.valueOf.
     */
    private static Platform parsePlatform(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        Platform result = null;
        if (jsonObject.hasNonNull("platform")) {
            result = Platform.valueOf(jsonObject.get("platform").textValue());
        }
        return result;
    }

}
