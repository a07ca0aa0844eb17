/*
 * Builds a ScreenStateChangedEvent from one JSON object whose keys are full dotted paths such as
 * "source.sender.uuid". All of these keys are read at the top level, not from nested objects. Each
 * identifier string passes through stringsCache so that equal texts share one String instance.
 * Each composite value (sender, time context, version tag, version, tags) passes through
 * internCache so that equal values share one object across calls. Both maps belong to the caller,
 * and every new value seen is added to them. A missing or JSON-null key gives null for object
 * fields, 0 for numbers and false for booleans, but every composite wrapper is still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScreenStateChangedEvent;
import ru.yandex.se.log.ScreenStateChangedEvent$Builder;
import ru.yandex.se.log.ScreenStateType;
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
 * Holds no state of its own; everything shared between calls lives in the two maps passed to
 * parse.
 */
public final class ScreenStateChangedEventFlatJsonParserHelper {
    /**
     * Reads each composite's parts first, because they are its constructor arguments, then builds
     * and interns the composite. Parse errors are not caught: a number field whose text is not
     * numeric throws NumberFormatException out of Long.parseLong to the caller.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringsCache,
                                  final Map<Object, Object> internCache) {
        final UniversalUserId uuid;
        // hasNonNull is false both for a missing key and for a key mapped to JSON null, so both
        // cases leave uuid null.
        if (node.hasNonNull("source.sender.uuid")) {
            final JsonNode strNode = node.get("source.sender.uuid");
            // asText renders a number node as its decimal text, so a numeric uuid is accepted and
            // kept as a string.
            final String value = strNode.asText();
            final String result;
            // String pooling: the first occurrence of a text is stored as both key and value, and
            // later equal texts get that stored instance, so many events naming the same id hold a
            // single String.
            if (stringsCache.containsKey(value)) {
                result = stringsCache.get(value);
            } else {
                result = value;
                stringsCache.put(result, result);
            }
            uuid = new UniversalUserId(result);
        } else {
            uuid = null;
        }
        final YandexUserId yuid;
        // Same pooled-string pattern as uuid; the six sender ids are read independently, so any
        // subset of them may be present.
        if (node.hasNonNull("source.sender.yuid")) {
            final JsonNode strNode = node.get("source.sender.yuid");
            final String value = strNode.asText();
            final String result;
            if (stringsCache.containsKey(value)) {
                result = stringsCache.get(value);
            } else {
                result = value;
                stringsCache.put(result, result);
            }
            yuid = new YandexUserId(result);
        } else {
            yuid = null;
        }
        final PlatformId pid;
        if (node.hasNonNull("source.sender.pid")) {
            final JsonNode strNode = node.get("source.sender.pid");
            final String value = strNode.asText();
            final String result;
            if (stringsCache.containsKey(value)) {
                result = stringsCache.get(value);
            } else {
                result = value;
                stringsCache.put(result, result);
            }
            pid = new PlatformId(result);
        } else {
            pid = null;
        }
        final DeviceId did;
        if (node.hasNonNull("source.sender.did")) {
            final JsonNode strNode = node.get("source.sender.did");
            final String value = strNode.asText();
            final String result;
            if (stringsCache.containsKey(value)) {
                result = stringsCache.get(value);
            } else {
                result = value;
                stringsCache.put(result, result);
            }
            did = new DeviceId(result);
        } else {
            did = null;
        }
        final FlashId fuid;
        if (node.hasNonNull("source.sender.fuid")) {
            final JsonNode strNode = node.get("source.sender.fuid");
            final String value = strNode.asText();
            final String result;
            if (stringsCache.containsKey(value)) {
                result = stringsCache.get(value);
            } else {
                result = value;
                stringsCache.put(result, result);
            }
            fuid = new FlashId(result);
        } else {
            fuid = null;
        }
        final PlatformId2 pid2;
        if (node.hasNonNull("source.sender.pid2")) {
            final JsonNode strNode = node.get("source.sender.pid2");
            final String value = strNode.asText();
            final String result;
            if (stringsCache.containsKey(value)) {
                result = stringsCache.get(value);
            } else {
                result = value;
                stringsCache.put(result, result);
            }
            pid2 = new PlatformId2(result);
        } else {
            pid2 = null;
        }
        // The UserId is built even when all six ids are absent, giving a sender whose parts are
        // all null rather than a null sender.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // Interning by value: the lookup uses UserId's equals and hashCode, so a sender equal to
        // one seen in an earlier call is replaced by the instance stored then.
        if (internCache.containsKey(sender)) {
            sender = (UserId) internCache.get(sender);
        } else {
            internCache.put(sender, sender);
        }
        // After either branch the map holds an entry equal to sender, so this read yields the
        // pooled instance; the same three steps repeat for every composite below.
        sender = (UserId) internCache.get(sender);
        final Platform platform;
        if (node.hasNonNull("source.platform")) {
            final JsonNode strNode = node.get("source.platform");
            // textValue, unlike the asText used for the ids, gives null for a non-text node, so a
            // numeric platform reaches valueOf as null.
            final String value = strNode.textValue();
            platform = Platform.valueOf(value);
        } else {
            platform = null;
        }
        // DeviceSource itself is not interned, so each call creates a new one around the pooled
        // sender.
        DeviceSource source = new DeviceSource(sender, platform);
        final Timestamp timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode longNode = node.get("timeContext.timestamp");
            // Parsing the text form accepts both a JSON number and a numeric string such as
            // "1500000000000".
            final long value = Long.parseLong(longNode.asText());
            timestamp = new Timestamp(value);
        } else {
            timestamp = null;
        }
        final TimeZone tz;
        if (node.hasNonNull("timeContext.tz")) {
            final JsonNode strNode = node.get("timeContext.tz");
            final String value = strNode.asText();
            final String result;
            if (stringsCache.containsKey(value)) {
                result = stringsCache.get(value);
            } else {
                result = value;
                stringsCache.put(result, result);
            }
            tz = new TimeZone(result);
        } else {
            tz = null;
        }
        // Interned on the pair of timestamp and zone, including the case where both are null.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (internCache.containsKey(timeContext)) {
            timeContext = (TimeContext) internCache.get(timeContext);
        } else {
            internCache.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) internCache.get(timeContext);
        final int majorVersion1;
        if (node.hasNonNull("tags.version.majorVersion")) {
            final JsonNode longNode = node.get("tags.version.majorVersion");
            // The text is parsed as a long and narrowed to int, so out-of-range input wraps:
            // 4294967297 (2^32 + 1) becomes 1.
            final int value = (int) Long.parseLong(longNode.asText());
            majorVersion1 = value;
        } else {
            // A missing version part defaults to 0, which cannot be told apart from an explicit 0
            // afterwards.
            majorVersion1 = 0;
        }
        final int minorVersion1;
        if (node.hasNonNull("tags.version.minorVersion")) {
            final JsonNode longNode = node.get("tags.version.minorVersion");
            final int value = (int) Long.parseLong(longNode.asText());
            minorVersion1 = value;
        } else {
            minorVersion1 = 0;
        }
        final int revision1;
        if (node.hasNonNull("tags.version.revision")) {
            final JsonNode longNode = node.get("tags.version.revision");
            final int value = (int) Long.parseLong(longNode.asText());
            revision1 = value;
        } else {
            revision1 = 0;
        }
        final int build1;
        if (node.hasNonNull("tags.version.build")) {
            final JsonNode longNode = node.get("tags.version.build");
            final int value = (int) Long.parseLong(longNode.asText());
            build1 = value;
        } else {
            build1 = 0;
        }
        final VersionMeta tagType;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            final JsonNode enumNode = node.get("tags.version.versionTag.tagType");
            final String value = enumNode.textValue();
            // The tag type is looked up from its text; when it is absent, tagType stays null while
            // tagIndex still defaults to 0.
            tagType = VersionMeta.valueOf(value);
        } else {
            tagType = null;
        }
        final int tagIndex;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode longNode = node.get("tags.version.versionTag.tagIndex");
            final int value = (int) Long.parseLong(longNode.asText());
            tagIndex = value;
        } else {
            tagIndex = 0;
        }
        // The tag is interned before Version is constructed, so the Version built next holds the
        // pooled tag instance.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (internCache.containsKey(versionTag)) {
            versionTag = (VersionTag) internCache.get(versionTag);
        } else {
            internCache.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) internCache.get(versionTag);
        Version version = new Version(majorVersion1, minorVersion1, revision1, build1, versionTag);
        if (internCache.containsKey(version)) {
            version = (Version) internCache.get(version);
        } else {
            internCache.put(version, version);
        }
        version = (Version) internCache.get(version);
        final boolean deprecated;
        if (node.hasNonNull("tags.deprecated")) {
            final JsonNode boolNode = node.get("tags.deprecated");
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1",
            // "yes" or a number all give false.
            final boolean value = Boolean.parseBoolean(boolNode.asText());
            deprecated = value;
        } else {
            deprecated = false;
        }
        final EventPriority priority;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode longNode = node.get("tags.priority");
            final int value = (int) Long.parseLong(longNode.asText());
            // Priority stays null when absent, unlike the numeric version parts, which fall back
            // to 0.
            priority = new EventPriority(value);
        } else {
            priority = null;
        }
        // Built and interned even when no tag keys exist, as a version of zeros, false and a null
        // priority.
        EventTagType tags = new EventTagType(version, deprecated, priority);
        if (internCache.containsKey(tags)) {
            tags = (EventTagType) internCache.get(tags);
        } else {
            internCache.put(tags, tags);
        }
        tags = (EventTagType) internCache.get(tags);
        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            final JsonNode longNode = node.get("sequenceNumber");
            final long value = Long.parseLong(longNode.asText());
            sequenceNumber = value;
        } else {
            // sequenceNumber has no null form, so a missing value reads as 0.
            sequenceNumber = 0L;
        }
        final ScreenStateType state;
        if (node.hasNonNull("state")) {
            final JsonNode enumNode = node.get("state");
            final String value = enumNode.textValue();
            // The state is looked up from its text; textValue gives null for a non-text node, the
            // same as for an absent key.
            state = ScreenStateType.valueOf(value);
        } else {
            state = null;
        }
        // All five values go to the builder as read, nulls included.
        return new ScreenStateChangedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .state(state)
            .build();
    }
}
