/*
 * Builds a SensorInfoEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid" or "tags.version.build", not nested objects. Each string field is looked up
 * in dict so that equal strings from many events share one instance. Each composite value (sender,
 * time context, version tag, version, tag set) is swapped for an equal instance already held in
 * cache, or stored there as the shared one. A missing or null key becomes null for objects, 0 for
 * numbers and false for flags. Every group is built unconditionally, so the result always has a
 * source, a time context and tags, even when all their keys are absent.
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
import ru.yandex.se.log.SensorInfoEvent;
import ru.yandex.se.log.SensorInfoEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class SensorInfoEventFlatJsonParserHelper {
    /**
     * Both maps are changed in place: a string or composite value seen for the first time is
     * added, so across calls they grow by one entry per distinct value, and later events reuse
     * those entries.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> dict, final Map<Object, Object> cache) {
        // Strings are interned through dict, value objects through cache
        final UniversalUserId uuid;
        // hasNonNull is false both for an absent key and for an explicit JSON null, so either case
        // leaves uuid null.
        if (root.hasNonNull("source.sender.uuid")) {
            String value;
            // asText renders any scalar node as text, so a numeric id such as 42 is kept as "42"
            // rather than rejected.
            final String raw = value = root.get("source.sender.uuid").asText();
            // The first occurrence of a string is stored as its own canonical copy; a later equal
            // string is replaced by that stored copy, so every event parsed with the same dict
            // shares one String instance per distinct value.
            if (dict.containsKey(raw)) {
                value = dict.get(raw);
            }
            else {
                dict.put(raw, value);
            }
            uuid = new UniversalUserId(value);
        }
        else {
            uuid = null;
        }
        final YandexUserId yuid;
        // Same interning pattern as uuid; each sender id is optional on its own, so any subset of
        // the six can be null.
        if (root.hasNonNull("source.sender.yuid")) {
            String value;
            final String raw = value = root.get("source.sender.yuid").asText();
            if (dict.containsKey(raw)) {
                value = dict.get(raw);
            }
            else {
                dict.put(raw, value);
            }
            yuid = new YandexUserId(value);
        }
        else {
            yuid = null;
        }
        final PlatformId pid;
        if (root.hasNonNull("source.sender.pid")) {
            String value;
            final String raw = value = root.get("source.sender.pid").asText();
            if (dict.containsKey(raw)) {
                value = dict.get(raw);
            }
            else {
                dict.put(raw, value);
            }
            pid = new PlatformId(value);
        }
        else {
            pid = null;
        }
        final DeviceId did;
        if (root.hasNonNull("source.sender.did")) {
            String value;
            final String raw = value = root.get("source.sender.did").asText();
            if (dict.containsKey(raw)) {
                value = dict.get(raw);
            }
            else {
                dict.put(raw, value);
            }
            did = new DeviceId(value);
        }
        else {
            did = null;
        }
        final FlashId fuid;
        if (root.hasNonNull("source.sender.fuid")) {
            String value;
            final String raw = value = root.get("source.sender.fuid").asText();
            if (dict.containsKey(raw)) {
                value = dict.get(raw);
            }
            else {
                dict.put(raw, value);
            }
            fuid = new FlashId(value);
        }
        else {
            fuid = null;
        }
        final PlatformId2 pid2;
        if (root.hasNonNull("source.sender.pid2")) {
            String value;
            final String raw = value = root.get("source.sender.pid2").asText();
            if (dict.containsKey(raw)) {
                value = dict.get(raw);
            }
            else {
                dict.put(raw, value);
            }
            pid2 = new PlatformId2(value);
        }
        else {
            pid2 = null;
        }
        // The sender is built even when all six ids are missing, giving a UserId of nulls that is
        // cached like any other.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // cache maps each value to itself; if an equal UserId is already present, that instance
        // replaces the new one, so equal senders across events become one object.
        if (cache.containsKey(sender)) {
            sender = (UserId)cache.get(sender);
        }
        else {
            cache.put(sender, sender);
        }
        // Either branch leaves sender as the instance held in cache, so this lookup returns that
        // same object.
        final UserId cachedSender = (UserId) cache.get(sender);
        final Platform source_platform;
        if (root.hasNonNull("source.platform")) {
            // textValue is null for a non-string node, and Platform.valueOf then throws, as it
            // also does for a name that matches no constant exactly, letter case included.
            source_platform = Platform.valueOf(root.get("source.platform").textValue());
        }
        else {
            source_platform = null;
        }
        // DeviceSource itself is not cached, so each event gets its own instance wrapping the
        // shared sender.
        DeviceSource deviceSource = new DeviceSource(cachedSender, source_platform);
        final Timestamp timeContext_timestamp;
        if (root.hasNonNull("timeContext.timestamp")) {
            final JsonNode value = root.get("timeContext.timestamp");
            // The value is read as text and parsed, so both 123 and "123" give Timestamp(123),
            // while a fractional value such as 1.5 makes Long.parseLong throw
            // NumberFormatException.
            timeContext_timestamp = new Timestamp(Long.parseLong(value.asText()));
        }
        else {
            timeContext_timestamp = null;
        }
        final TimeZone timeContext_tz;
        if (root.hasNonNull("timeContext.tz")) {
            String value;
            final String raw = value = root.get("timeContext.tz").asText();
            if (dict.containsKey(raw)) {
                value = dict.get(raw);
            }
            else {
                dict.put(raw, value);
            }
            timeContext_tz = new TimeZone(value);
        }
        else {
            timeContext_tz = null;
        }
        // The time context is always created and cached, even when both its parts are null.
        TimeContext timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (cache.containsKey(timeContext)) {
            timeContext = (TimeContext)cache.get(timeContext);
        }
        else {
            cache.put(timeContext, timeContext);
        }
        final TimeContext cachedTimeContext = (TimeContext)cache.get(timeContext);
        int majorVersion;
        if (root.hasNonNull("tags.version.majorVersion")) {
            // The value is parsed as a long and narrowed to int, which keeps only the low 32 bits,
            // so 4294967297 becomes 1; a missing key gives 0.
            final long parsed = Long.parseLong(root.get("tags.version.majorVersion").asText());
            majorVersion = (int) parsed;
        }
        else {
            majorVersion = 0;
        }
        int minorVersion;
        if (root.hasNonNull("tags.version.minorVersion")) {
            final long parsed = Long.parseLong(root.get("tags.version.minorVersion").asText());
            minorVersion = (int) parsed;
        }
        else {
            minorVersion = 0;
        }
        int revision;
        if (root.hasNonNull("tags.version.revision")) {
            final long parsed = Long.parseLong(root.get("tags.version.revision").asText());
            revision = (int) parsed;
        }
        else {
            revision = 0;
        }
        int build;
        if (root.hasNonNull("tags.version.build")) {
            final long parsed = Long.parseLong(root.get("tags.version.build").asText());
            build = (int) parsed;
        }
        else {
            build = 0;
        }
        // Null when absent; otherwise the text must name a VersionMeta constant, or valueOf
        // throws.
        final VersionMeta versionMeta_tagType = (!root.hasNonNull("tags.version.versionTag.tagType")) ? null : VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        int tagIndex;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            final long parsed = Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
            tagIndex = (int) parsed;
        }
        else {
            tagIndex = 0;
        }
        // A VersionTag is built even without any tag keys, as (null, 0), so the version always
        // carries a tag object.
        VersionTag versionTag = new VersionTag(versionMeta_tagType, tagIndex);
        // The tag is made canonical before the Version that holds it is built, so equal versions
        // end up holding the same tag instance.
        if (cache.containsKey(versionTag)) {
            versionTag = (VersionTag)cache.get(versionTag);
        }
        else {
            cache.put(versionTag, versionTag);
        }
        final VersionTag versionTag_versionTag = (VersionTag)cache.get(versionTag);
        Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag_versionTag);
        if (cache.containsKey(newVersion)) {
            newVersion = (Version)cache.get(newVersion);
        }
        else {
            cache.put(newVersion, newVersion);
        }
        final Version tags_version = (Version)cache.get(newVersion);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1", "yes"
        // or a number give false.
        final boolean tags_deprecated = (!root.hasNonNull("tags.deprecated")) ? false : Boolean.parseBoolean(root.get("tags.deprecated").asText());
        // Priority stays null when absent, unlike the int fields, which default to 0; present
        // values are narrowed from long to int.
        final EventPriority tags_priority = (!root.hasNonNull("tags.priority")) ? null : new EventPriority((int)Long.parseLong(root.get("tags.priority").asText()));
        EventTagType eventTagType = new EventTagType(tags_version, tags_deprecated, tags_priority);
        if (cache.containsKey(eventTagType)) {
            eventTagType = (EventTagType)cache.get(eventTagType);
        }
        else {
            cache.put(eventTagType, eventTagType);
        }
        final EventTagType tags = (EventTagType)cache.get(eventTagType);
        // sequenceNumber keeps the full long range; the counters below are narrowed to int in the
        // same way as the version fields.
        final long sequenceNumber = (!root.hasNonNull("sequenceNumber")) ? 0L : Long.parseLong(root.get("sequenceNumber").asText());
        final int fifoMaxEventsCount;
        if (root.hasNonNull("fifoMaxEventsCount")) {
            final long parsed = Long.parseLong(root.get("fifoMaxEventsCount").asText());
            fifoMaxEventsCount = (int) parsed;
        }
        else {
            fifoMaxEventsCount = 0;
        }
        final int fifoReservedEventsCount;
        if (root.hasNonNull("fifoReservedEventsCount")) {
            final long parsed = Long.parseLong(root.get("fifoReservedEventsCount").asText());
            fifoReservedEventsCount = (int) parsed;
        }
        else {
            fifoReservedEventsCount = 0;
        }
        final int maxDelay;
        if (root.hasNonNull("maxDelay")) {
            final long parsed = Long.parseLong(root.get("maxDelay").asText());
            maxDelay = (int) parsed;
        }
        else {
            maxDelay = 0;
        }
        // Doubles are parsed from text, so 2 and "2.5" both work; a missing key gives 0.0.
        final double maxRange = (!root.hasNonNull("maxRange")) ? 0.0 : Double.parseDouble(root.get("maxRange").asText());
        final int minDelay;
        if (root.hasNonNull("minDelay")) {
            final long parsed = Long.parseLong(root.get("minDelay").asText());
            minDelay = (int) parsed;
        }
        else {
            minDelay = 0;
        }
        String sensorName;
        if (root.hasNonNull("sensorName")) {
            // Unlike the sender ids, these sensor strings use textValue, which is null for a node
            // that is not a JSON string, so a numeric sensorName is not turned into text.
            final String textValue = root.get("sensorName").textValue();
            if (dict.containsKey(textValue)) {
                sensorName = dict.get(textValue);
            }
            else {
                sensorName = textValue;
                dict.put(textValue, textValue);
            }
        } else {
            sensorName = null;
        }

        final double sensorPower;
        sensorPower = (!root.hasNonNull("sensorPower")) ? 0.0 : Double.parseDouble(root.get("sensorPower").asText());
        String reportingMode;
        if (root.hasNonNull("reportingMode")) {
            final String textValue = root.get("reportingMode").textValue();
            if (dict.containsKey(textValue)) {
                reportingMode = dict.get(textValue);
            }
            else {
                reportingMode = textValue;
                dict.put(textValue, textValue);
            }
        } else {
            reportingMode = null;
        }

        final double resolution = (!root.hasNonNull("resolution")) ? 0.0 : Double.parseDouble(root.get("resolution").asText());
        String sensorType;
        if (root.hasNonNull("sensorType")) {
            final String textValue = root.get("sensorType").textValue();
            if (dict.containsKey(textValue)) {
                sensorType = dict.get(textValue);
            }
            else {
                sensorType = textValue;
                dict.put(textValue, textValue);
            }
        } else {
            sensorType = null;
        }

        String vendor;
        if (root.hasNonNull("vendor")) {
            final String textValue = root.get("vendor").textValue();
            if (dict.containsKey(textValue)) {
                vendor = dict.get(textValue);
            }
            else {
                vendor = textValue;
                dict.put(textValue, textValue);
            }
        } else {
            vendor = null;
        }

        final int version;
        if (root.hasNonNull("version")) {
            final long parsed = Long.parseLong(root.get("version").asText());
            version = (int) parsed;
        }
        else {
            version = 0;
        }
        // Parsed the same way as tags.deprecated: only "true", in any case, gives true.
        final boolean isWakeup = (!root.hasNonNull("isWakeup")) ? false : Boolean.parseBoolean(root.get("isWakeup").asText());
        // All collected values are passed to the builder, and build() produces the event returned
        // as a BaseEvent.
        return new SensorInfoEvent$Builder().source(deviceSource).timeContext(cachedTimeContext).tags(tags).sequenceNumber(sequenceNumber).fifoMaxEventsCount(fifoMaxEventsCount).fifoReservedEventsCount(fifoReservedEventsCount).maxDelay(maxDelay).maxRange(maxRange).minDelay(minDelay).sensorName(sensorName).sensorPower(sensorPower).reportingMode(reportingMode).resolution(resolution).sensorType(sensorType).vendor(vendor).version(version).isWakeup(isWakeup).build();
    }
}
