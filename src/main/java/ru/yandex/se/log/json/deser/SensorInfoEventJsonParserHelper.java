/*
 * Builds a SensorInfoEvent from nested JSON, walking source.sender, timeContext and
 * tags.version.versionTag as child objects. Strings pass through dict so equal text shares one
 * instance. Composite values (the sender UserId, TimeContext, VersionTag, Version, EventTagType)
 * are replaced by an equal instance already in cache, or stored there. A missing or null group
 * leaves its field null, so, unlike SensorInfoEventFlatJsonParserHelper, the event can lack a
 * source, a time context or tags. Scalars use Jackson's asInt, asLong, asDouble and asBoolean with
 * explicit defaults, so most values that can't be converted become 0 or false instead of throwing.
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

public final class SensorInfoEventJsonParserHelper {
    /**
     * dict and cache are updated in place; sharing them across calls makes equal values from
     * different events the same objects, and both maps grow with every distinct value seen.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> dict, final Map<Object, Object> cache) {
        // Strings are interned through dict, value objects through cache
        final DeviceSource deviceSource;
        // Without a source object deviceSource stays null; with one but no sender it holds a null
        // sender and whatever platform is given.
        if (root.hasNonNull("source")) {
            final JsonNode sourceNode = root.get("source");
            final UserId result_source_sender;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                final UniversalUserId uuid;
                if (senderNode.hasNonNull("uuid")) {
                    String value;
                    // textValue returns null for a node that is not a JSON string, so a numeric
                    // uuid is not converted to text here, unlike the asText reads in
                    // SensorInfoEventFlatJsonParserHelper.
                    final String raw = value = senderNode.get("uuid").textValue();
                    // The first occurrence of a string is stored as its own canonical copy; a
                    // later equal string reuses that copy, so all events parsed with this dict
                    // share one instance per distinct value.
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
                if (senderNode.hasNonNull("yuid")) {
                    String value;
                    final String raw = value = senderNode.get("yuid").textValue();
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
                if (senderNode.hasNonNull("pid")) {
                    String value;
                    final String raw = value = senderNode.get("pid").textValue();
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
                if (senderNode.hasNonNull("did")) {
                    String value;
                    final String raw = value = senderNode.get("did").textValue();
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
                if (senderNode.hasNonNull("fuid")) {
                    String value;
                    final String raw = value = senderNode.get("fuid").textValue();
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
                if (senderNode.hasNonNull("pid2")) {
                    String value;
                    final String raw = value = senderNode.get("pid2").textValue();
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
                // Built even when all six ids are missing, so a sender object with only nulls is
                // created and shared through the cache like any other.
                UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // cache maps each value to itself; an equal UserId already present replaces the
                // new one, so equal senders across events are one object.
                if (cache.containsKey(userId)) {
                    userId = (UserId)cache.get(userId);
                }
                else {
                    cache.put(userId, userId);
                }
                // Either branch above leaves userId as the cached instance, so this lookup returns
                // that same object.
                result_source_sender = (UserId)cache.get(userId);
            }
            else {
                result_source_sender = null;
            }
            final Platform source_platform;
            if (sourceNode.hasNonNull("platform")) {
                // textValue is null for a non-string node, and Platform.valueOf then throws, as it
                // does for any text that matches no constant exactly.
                source_platform = Platform.valueOf(sourceNode.get("platform").textValue());
            }
            else {
                source_platform = null;
            }
            // DeviceSource is not cached; each event gets a new one around the shared sender.
            deviceSource = new DeviceSource(result_source_sender, source_platform);
        }
        else {
            deviceSource = null;
        }
        final TimeContext cachedTimeContext;
        if (root.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = root.get("timeContext");
            final Timestamp timeContext_timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong accepts a number or a numeric string and falls back to 0 when it can't
                // convert, so a present but unreadable timestamp becomes Timestamp(0) rather than
                // null.
                timeContext_timestamp = new Timestamp(timestampNode.asLong(0L));
            }
            else {
                timeContext_timestamp = null;
            }
            final TimeZone timeContext_tz;
            if (timeContextNode.hasNonNull("tz")) {
                String value;
                final String raw = value = timeContextNode.get("tz").textValue();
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
            // The time context is shared through cache in the same way as the sender; an empty
            // timeContext object yields one with both parts null.
            TimeContext timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (cache.containsKey(timeContext)) {
                timeContext = (TimeContext)cache.get(timeContext);
            }
            else {
                cache.put(timeContext, timeContext);
            }
            cachedTimeContext = (TimeContext)cache.get(timeContext);
        }
        else {
            cachedTimeContext = null;
        }
        final EventTagType tags;
        if (root.hasNonNull("tags")) {
            final JsonNode tagsNode = root.get("tags");
            final Version tags_version;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                // For each of these fields a missing value and one asInt can't convert both give
                // 0, so the two cases can't be told apart afterwards.
                final int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                final int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                final int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                final int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                final VersionTag versionTag_versionTag;
                // Without versionTag the Version holds a null tag, whereas the flat parser always
                // builds a (null, 0) tag.
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    final VersionMeta versionMeta_tagType = (!versionTagNode.hasNonNull("tagType")) ? null : VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    final int versionTag_tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    // The tag is made canonical before the Version that holds it is built, so
                    // equal versions hold the same tag instance and compare against the shared one
                    // in cache.
                    VersionTag versionTag = new VersionTag(versionMeta_tagType, versionTag_tagIndex);
                    if (cache.containsKey(versionTag)) {
                        versionTag = (VersionTag)cache.get(versionTag);
                    }
                    else {
                        cache.put(versionTag, versionTag);
                    }
                    versionTag_versionTag = (VersionTag)cache.get(versionTag);
                }
                else {
                    versionTag_versionTag = null;
                }
                // The version is cached after its tag, and the tag set below after its version, so
                // each outer lookup sees inner parts that are already canonical.
                Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag_versionTag);
                if (cache.containsKey(newVersion)) {
                    newVersion = (Version)cache.get(newVersion);
                }
                else {
                    cache.put(newVersion, newVersion);
                }
                tags_version = (Version)cache.get(newVersion);
            }
            else {
                tags_version = null;
            }
            // asBoolean reads a JSON true or false and falls back to false for a value it can't
            // read as a boolean.
            final boolean tags_deprecated = (!tagsNode.hasNonNull("deprecated")) ? false : tagsNode.get("deprecated").asBoolean(false);
            // intValue, unlike asInt, does not parse text and gives 0 for a non-numeric node, so a
            // priority of "5" yields EventPriority(0), not 5.
            final EventPriority tags_priority = (!tagsNode.hasNonNull("priority")) ? null : new EventPriority(tagsNode.get("priority").intValue());
            EventTagType eventTagType = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (cache.containsKey(eventTagType)) {
                eventTagType = (EventTagType)cache.get(eventTagType);
            }
            else {
                cache.put(eventTagType, eventTagType);
            }
            tags = (EventTagType)cache.get(eventTagType);
        }
        else {
            tags = null;
        }
        // sequenceNumber keeps the full long range; the counters that follow are read as int
        // through asInt with a default of 0.
        final long sequenceNumber = (!root.hasNonNull("sequenceNumber")) ? 0L : root.get("sequenceNumber").asLong(0L);
        final int fifoMaxEventsCount = (!root.hasNonNull("fifoMaxEventsCount")) ? 0 : root.get("fifoMaxEventsCount").asInt(0);
        final int fifoReservedEventsCount = (!root.hasNonNull("fifoReservedEventsCount")) ? 0 : root.get("fifoReservedEventsCount").asInt(0);
        final int maxDelay = (!root.hasNonNull("maxDelay")) ? 0 : root.get("maxDelay").asInt(0);
        // asDouble converts numbers and numeric strings; a missing or unconvertible value gives
        // 0.0.
        final double maxRange = (!root.hasNonNull("maxRange")) ? 0.0 : root.get("maxRange").asDouble(0.0);
        final int minDelay = (!root.hasNonNull("minDelay")) ? 0 : root.get("minDelay").asInt(0);
        String sensorName;
        if (root.hasNonNull("sensorName")) {
            // As with the sender ids, textValue is null for a non-string node, so only JSON
            // strings are taken as the sensor name.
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

        final double sensorPower = (!root.hasNonNull("sensorPower")) ? 0.0 : root.get("sensorPower").asDouble(0.0);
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

        final double resolution = (!root.hasNonNull("resolution")) ? 0.0 : root.get("resolution").asDouble(0.0);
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

        // version is the sensor's own int field, separate from tags.version above.
        final int version = (!root.hasNonNull("version")) ? 0 : root.get("version").asInt(0);
        // Read the same way as tags.deprecated, with false as the fallback.
        final boolean isWakeup = (!root.hasNonNull("isWakeup")) ? false : root.get("isWakeup").asBoolean(false);
        // Every collected value, including the nulls for absent groups, is passed to the builder,
        // and build() produces the event returned as a BaseEvent.
        return new SensorInfoEvent$Builder().source(deviceSource).timeContext(cachedTimeContext).tags(tags).sequenceNumber(sequenceNumber).fifoMaxEventsCount(fifoMaxEventsCount).fifoReservedEventsCount(fifoReservedEventsCount).maxDelay(maxDelay).maxRange(maxRange).minDelay(minDelay).sensorName(sensorName).sensorPower(sensorPower).reportingMode(reportingMode).resolution(resolution).sensorType(sensorType).vendor(vendor).version(version).isWakeup(isWakeup).build();
    }
}
