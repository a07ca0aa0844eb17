/*
 * Builds a DeviceInfoSyncEvent from a nested JSON object. It descends from the root into "source",
 * "timeContext" and "tags", and from those into "sender", "version" and "versionTag". Each
 * composite helper fetches its child node and passes that node, not the root, to its leaf helpers,
 * which is why those helpers expect the node named above them. The caller-owned strCache and
 * objCache maps are shared by all helpers and across calls: equal strings resolve to one canonical
 * instance, and equal composite value objects resolve to one cached instance. A missing or
 * JSON-null child object makes its whole composite null; a missing leaf gives null, 0 or false.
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
public final class DeviceInfoSyncEventJsonParserHelper {

    /**
     * source, timeContext and tags may be null when their objects are absent. Numeric leaves are
     * read with Jackson's as-methods, which return the given default instead of throwing on text
     * that does not parse as a number.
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
    // jsonObject is the "source" node
    private static UserId parseSender(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // Returns null when "sender" is missing or JSON null. Otherwise a UserId is always built,
        // even if none of the six id fields exist. Each id is read with textValue, which yields
        // text only for string nodes. The string is then swapped for the instance already held in
        // strCache under an equal key, or stored as the canonical one, so equal ids anywhere in
        // the stream share one String.
        UserId result = null;

        final JsonNode senderNode = jsonObject.get("sender");
        if (senderNode != null && !senderNode.isNull()) {
            final JsonNode uuidNode = senderNode.get("uuid");
            UniversalUserId uuid = null;
            if (uuidNode != null && !uuidNode.isNull()) {
                String strValue = uuidNode.textValue();
                if (strCache.containsKey(strValue)) {
                    strValue = strCache.get(strValue);
                } else {
                    strCache.put(strValue, strValue);
                }
                uuid = new UniversalUserId(strValue);
            }

            final JsonNode yuidNode = senderNode.get("yuid");
            YandexUserId yuid = null;
            if (yuidNode != null && !yuidNode.isNull()) {
                String strValue = yuidNode.textValue();
                if (strCache.containsKey(strValue)) {
                    strValue = strCache.get(strValue);
                } else {
                    strCache.put(strValue, strValue);
                }
                yuid = new YandexUserId(strValue);
            }

            final JsonNode pidNode = senderNode.get("pid");
            PlatformId pid = null;
            if (pidNode != null && !pidNode.isNull()) {
                String strValue = pidNode.textValue();
                if (strCache.containsKey(strValue)) {
                    strValue = strCache.get(strValue);
                } else {
                    strCache.put(strValue, strValue);
                }
                pid = new PlatformId(strValue);
            }

            final JsonNode didNode = senderNode.get("did");
            DeviceId did = null;
            if (didNode != null && !didNode.isNull()) {
                String strValue = didNode.textValue();
                if (strCache.containsKey(strValue)) {
                    strValue = strCache.get(strValue);
                } else {
                    strCache.put(strValue, strValue);
                }
                did = new DeviceId(strValue);
            }

            final JsonNode fuidNode = senderNode.get("fuid");
            FlashId fuid = null;
            if (fuidNode != null && !fuidNode.isNull()) {
                String strValue = fuidNode.textValue();
                if (strCache.containsKey(strValue)) {
                    strValue = strCache.get(strValue);
                } else {
                    strCache.put(strValue, strValue);
                }
                fuid = new FlashId(strValue);
            }

            final JsonNode pid2Node = senderNode.get("pid2");
            PlatformId2 pid2 = null;
            if (pid2Node != null && !pid2Node.isNull()) {
                String strValue = pid2Node.textValue();
                if (strCache.containsKey(strValue)) {
                    strValue = strCache.get(strValue);
                } else {
                    strCache.put(strValue, strValue);
                }
                pid2 = new PlatformId2(strValue);
            }

            // The assembled UserId is replaced by an equal one already in objCache when present,
            // and is cached itself otherwise. The get after the branch returns that canonical
            // instance either way.
            result = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (objCache.containsKey(result)) {
                result = (UserId) objCache.get(result);
            } else {
                objCache.put(result, result);
            }

            result = (UserId) objCache.get(result);
        }

        return result;
    }
    // jsonObject is the "source" node
    private static Platform parseSourcePlatform(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // Reads the source node's own "platform" field, which is distinct from the top-level
        // "platform" handled by parsePlatform. The text goes unchanged to Platform.valueOf.
        Platform result = null;

        final JsonNode platformNode = jsonObject.get("platform");
        if (platformNode != null && !platformNode.isNull()) {
            result = Platform.valueOf(platformNode.textValue());
        }
        return result;
    }
    /**
     * Takes the root, fetches "source" and hands that node to both child readers. The DeviceSource
     * itself is not put into objCache; only its sender is.
     */
    private static DeviceSource parseSource(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        DeviceSource result = null;

        final JsonNode sourceNode = jsonObject.get("source");
        if (sourceNode != null && !sourceNode.isNull()) {
            final UserId sender = parseSender(sourceNode, strCache, objCache);
            final Platform platform = parseSourcePlatform(sourceNode, strCache, objCache);

            result = new DeviceSource(sender, platform);
        }
        return result;
    }
    // jsonObject is the "timeContext" node
    private static Timestamp parseTimestamp(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // asLong(0) takes a numeric node's value directly and parses a string node such as
        // "1500000000000". Text that does not parse, or an object or array node, gives 0 instead
        // of an exception.
        Timestamp result = null;

        final JsonNode tsNode = jsonObject.get("timestamp");
        if (tsNode != null && !tsNode.isNull()) {
            result = new Timestamp(tsNode.asLong(0));
        }
        return result;
    }
    // jsonObject is the "timeContext" node
    private static TimeZone parseTimeZone(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // The zone text is interned in strCache, so events in the same zone share one String;
        // absent or null leaves the TimeZone null.
        TimeZone result = null;

        final JsonNode tzNode = jsonObject.get("tz");
        if (tzNode != null && !tzNode.isNull()) {
            String strValue = tzNode.textValue();
            if (strCache.containsKey(strValue)) {
                strValue = strCache.get(strValue);
            } else {
                strCache.put(strValue, strValue);
            }
            result = new TimeZone(strValue);
        }
        return result;
    }
    /**
     * TimeContext is built only when "timeContext" is present, and it is then canonicalized
     * through objCache. Inside it, either the timestamp or the zone may still be null.
     */
    private static TimeContext parseTimeContext(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        TimeContext result = null;

        final JsonNode timeContextNode = jsonObject.get("timeContext");
        if (timeContextNode != null && !timeContextNode.isNull()) {
            final Timestamp ts = parseTimestamp(timeContextNode, strCache, objCache);
            final TimeZone tz = parseTimeZone(timeContextNode, strCache, objCache);

            result = new TimeContext(ts, tz);
            if (objCache.containsKey(result)) {
                result = (TimeContext) objCache.get(result);
            } else {
                objCache.put(result, result);
            }

            result = (TimeContext) objCache.get(result);
        }
        return result;
    }
    // jsonObject is the "version" node
    private static int parseMajorVersion(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // Version numbers use asInt(0): a numeric node or numeric text gives its int value, and
        // unparseable text gives 0. An absent field also gives 0, so missing and zero look the
        // same.
        int result = 0;

        final JsonNode majorVersionNode = jsonObject.get("majorVersion");
        if (majorVersionNode != null && !majorVersionNode.isNull()) {
            result = majorVersionNode.asInt(0);
        }
        return result;
    }
    /**
     * Same asInt(0) rule, applied to "minorVersion".
     */
    private static int parseMinorVersion(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;

        final JsonNode minorVersionNode = jsonObject.get("minorVersion");
        if (minorVersionNode != null && !minorVersionNode.isNull()) {
            result = minorVersionNode.asInt(0);
        }
        return result;
    }
    /**
     * Same asInt(0) rule, applied to "revision".
     */
    private static int parseRevision(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;

        final JsonNode revisionNode = jsonObject.get("revision");
        if (revisionNode != null && !revisionNode.isNull()) {
            result = revisionNode.asInt(0);
        }
        return result;
    }
    /**
     * Same asInt(0) rule, applied to "build".
     */
    private static int parseBuild(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;

        final JsonNode buildNode = jsonObject.get("build");
        if (buildNode != null && !buildNode.isNull()) {
            result = buildNode.asInt(0);
        }
        return result;
    }
    // jsonObject is the "versionTag" node
    private static VersionMeta parseTagType(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // The tagType text goes to VersionMeta.valueOf by name; an absent or null field leaves the
        // type null.
        VersionMeta result = null;

        final JsonNode tagTypeNode = jsonObject.get("tagType");
        if (tagTypeNode != null && !tagTypeNode.isNull()) {
            result = VersionMeta.valueOf(tagTypeNode.textValue());
        }
        return result;
    }
    /**
     * tagIndex follows the asInt(0) rule and defaults to 0.
     */
    private static int parseTagIndex(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;

        final JsonNode tagIndexNode = jsonObject.get("tagIndex");
        if (tagIndexNode != null && !tagIndexNode.isNull()) {
            result = tagIndexNode.asInt(0);
        }
        return result;
    }
    // jsonObject is the "version" node
    private static VersionTag parseVersionTag(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // Returns null when "versionTag" is absent. Otherwise it builds the tag and canonicalizes
        // it through objCache, so the Version created in parseVersion holds the shared instance.
        VersionTag result = null;

        final JsonNode versionTagNode = jsonObject.get("versionTag");
        if (versionTagNode != null && !versionTagNode.isNull()) {
            final VersionMeta tagType = parseTagType(versionTagNode, strCache, objCache);
            final int tagIndex = parseTagIndex(versionTagNode, strCache, objCache);

            result = new VersionTag(tagType, tagIndex);
            if (objCache.containsKey(result)) {
                result = (VersionTag) objCache.get(result);
            } else {
                objCache.put(result, result);
            }

            result = (VersionTag) objCache.get(result);
        }
        return result;
    }
    // jsonObject is the "tags" node
    private static Version parseVersion(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // Returns null when "version" is missing. Otherwise the four ints each default to 0 on
        // their own, the tag may be null, and the finished Version is deduplicated through
        // objCache like the other composites.
        Version result = null;

        final JsonNode versionNode = jsonObject.get("version");
        if (versionNode != null && !versionNode.isNull()) {
            final int majorVersion = parseMajorVersion(versionNode, strCache, objCache);
            final int minorVersion = parseMinorVersion(versionNode, strCache, objCache);
            final int revision = parseRevision(versionNode, strCache, objCache);
            final int build = parseBuild(versionNode, strCache, objCache);
            final VersionTag versionTag = parseVersionTag(versionNode, strCache, objCache);

            result = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (objCache.containsKey(result)) {
                result = (Version) objCache.get(result);
            } else {
                objCache.put(result, result);
            }

            result = (Version) objCache.get(result);
        }
        return result;
    }
    // jsonObject is the "tags" node
    private static boolean parseDeprecated(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // asBoolean(false) yields a JSON boolean's value and turns the text "true" into true;
        // unrecognised text gives false. An absent field also gives false.
        boolean result = false;

        final JsonNode deprecatedNode = jsonObject.get("deprecated");
        if (deprecatedNode != null && !deprecatedNode.isNull()) {
            result = deprecatedNode.asBoolean(false);
        }
        return result;
    }
    // jsonObject is the "tags" node
    private static EventPriority parsePriority(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // intValue reads a numeric node's value directly, with no default argument. An absent or
        // null field leaves the EventPriority null rather than making a zero priority.
        EventPriority result = null;

        final JsonNode priorityNode = jsonObject.get("priority");
        if (priorityNode != null && !priorityNode.isNull()) {
            result = new EventPriority(priorityNode.intValue());
        }
        return result;
    }
    /**
     * Fetches "tags" from the root. When present, it combines version, deprecated and priority
     * into an EventTagType canonicalized through objCache; otherwise it returns null.
     */
    private static EventTagType parseTags(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        EventTagType result = null;

        final JsonNode tagsNode = jsonObject.get("tags");
        if (tagsNode != null && !tagsNode.isNull()) {
            final Version version = parseVersion(tagsNode, strCache, objCache);
            final boolean deprecated = parseDeprecated(tagsNode, strCache, objCache);
            final EventPriority priority = parsePriority(tagsNode, strCache, objCache);

            result = new EventTagType(version, deprecated, priority);
            if (objCache.containsKey(result)) {
                result = (EventTagType) objCache.get(result);
            } else {
                objCache.put(result, result);
            }

            result = (EventTagType) objCache.get(result);
        }
        return result;
    }
    /**
     * The sequence number is read with asLong(0), which keeps the full long range; a missing or
     * unparseable value gives 0.
     */
    private static long parseSequenceNumber(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        long result = 0;

        final JsonNode sequenceNumberNode = jsonObject.get("sequenceNumber");
        if (sequenceNumberNode != null && !sequenceNumberNode.isNull()) {
            result = sequenceNumberNode.asLong(0);
        }
        return result;
    }
    /**
     * Screen width, screen height, dpi and apiLevel all use asInt(0) and default to 0 when absent
     * or unparseable.
     */
    private static int parseScreenWidth(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;

        final JsonNode screenWidthNode = jsonObject.get("screenWidth");
        if (screenWidthNode != null && !screenWidthNode.isNull()) {
            result = screenWidthNode.asInt(0);
        }
        return result;
    }
    private static int parseScreenHeight(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;

        final JsonNode screenHeightNode = jsonObject.get("screenHeight");
        if (screenHeightNode != null && !screenHeightNode.isNull()) {
            result = screenHeightNode.asInt(0);
        }
        return result;
    }
    private static int parseDpi(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;

        final JsonNode dpiNode = jsonObject.get("dpi");
        if (dpiNode != null && !dpiNode.isNull()) {
            result = dpiNode.asInt(0);
        }
        return result;
    }
    /**
     * Only JSON string nodes supply text through textValue. The string is interned in strCache, so
     * repeated manufacturers share one instance.
     */
    private static String parseManufacturer(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        String result = null;

        final JsonNode manufacturerNode = jsonObject.get("manufacturer");
        if (manufacturerNode != null && !manufacturerNode.isNull()) {
            String strValue = manufacturerNode.textValue();
            if (strCache.containsKey(strValue)) {
                strValue = strCache.get(strValue);
            } else {
                strCache.put(strValue, strValue);
            }
            result = strValue;
        }
        return result;
    }
    /**
     * Same interning as parseManufacturer, applied to "model".
     */
    private static String parseModel(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        String result = null;

        final JsonNode modelNode = jsonObject.get("model");
        if (modelNode != null && !modelNode.isNull()) {
            String strValue = modelNode.textValue();
            if (strCache.containsKey(strValue)) {
                strValue = strCache.get(strValue);
            } else {
                strCache.put(strValue, strValue);
            }
            result = strValue;
        }
        return result;
    }
    private static int parseApiLevel(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        int result = 0;

        final JsonNode apiLevelNode = jsonObject.get("apiLevel");
        if (apiLevelNode != null && !apiLevelNode.isNull()) {
            result = apiLevelNode.asInt(0);
        }
        return result;
    }
    /**
     * The platform version stays a plain interned String; it is not parsed into a Version object.
     */
    private static String parsePlatformVersion(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        String result = null;

        final JsonNode platformVersionNode = jsonObject.get("platformVersion");
        if (platformVersionNode != null && !platformVersionNode.isNull()) {
            String strValue = platformVersionNode.textValue();
            if (strCache.containsKey(strValue)) {
                strValue = strCache.get(strValue);
            } else {
                strCache.put(strValue, strValue);
            }
            result = strValue;
        }
        return result;
    }
    /**
     * Reads the top-level "platform" from the root, separate from the "platform" inside "source",
     * and passes its text unchanged to Platform.valueOf.
     */
    private static Platform parsePlatform(final JsonNode jsonObject, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        Platform result = null;

        final JsonNode platformNode = jsonObject.get("platform");
        if (platformNode != null && !platformNode.isNull()) {
            result = Platform.valueOf(platformNode.textValue());
        }
        return result;
    }

}
