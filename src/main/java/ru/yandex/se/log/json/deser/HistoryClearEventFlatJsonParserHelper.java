/*
 * Builds a HistoryClearEvent from a flat JSON object whose field names are dotted paths such as
 * "source.sender.uuid". These paths are looked up as literal keys, not walked as nested objects.
 * Unlike the nested heartbeat reader, every composite is always built: sender, application, both
 * version tags, the time context and the event tags exist even when none of their keys appear,
 * holding nulls, zeros and false instead. Numbers are read as text and parsed with Long.parseLong,
 * then narrowed to int where the target field is int. Strings and composites go through
 * stringsPool and objectsPool, each replaced by the first equal value stored, so the caller's maps
 * grow across calls.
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
import ru.yandex.se.log.HistoryClearEvent$Builder;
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

public final class HistoryClearEventFlatJsonParserHelper {

    // Reads dotted flat keys; strings and value objects are deduplicated through the given pools.
    public static BaseEvent parse(final JsonNode eventNode, final Map<String, String> stringsPool,
            final Map<Object, Object> objectsPool
    ) {
        // This block runs unconditionally, so an event with no source.sender keys still gets a
        // pooled UserId holding six nulls.
        final UserId sender;
        {
            final UniversalUserId uuid;
            if (eventNode.hasNonNull("source.sender.uuid")) {
                // asText turns any scalar into text, so a numeric id such as 12345 is pooled as
                // the string "12345" rather than being dropped.
                String str = eventNode.get("source.sender.uuid").asText();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                uuid = new UniversalUserId(str);
            } else {
                uuid = null;
            }
            final YandexUserId yuid;
            if (eventNode.hasNonNull("source.sender.yuid")) {
                String str = eventNode.get("source.sender.yuid").asText();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                yuid = new YandexUserId(str);
            } else {
                yuid = null;
            }
            final PlatformId pid;
            if (eventNode.hasNonNull("source.sender.pid")) {
                String str = eventNode.get("source.sender.pid").asText();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                pid = new PlatformId(str);
            } else {
                pid = null;
            }
            final DeviceId did;
            if (eventNode.hasNonNull("source.sender.did")) {
                String str = eventNode.get("source.sender.did").asText();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                did = new DeviceId(str);
            } else {
                did = null;
            }
            final FlashId fuid;
            if (eventNode.hasNonNull("source.sender.fuid")) {
                String str = eventNode.get("source.sender.fuid").asText();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                fuid = new FlashId(str);
            } else {
                fuid = null;
            }
            final PlatformId2 pid2;
            if (eventNode.hasNonNull("source.sender.pid2")) {
                String str = eventNode.get("source.sender.pid2").asText();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                pid2 = new PlatformId2(str);
            } else {
                pid2 = null;
            }
            // The pool lookup uses the map's equals and hashCode, so the all-null UserId from
            // events without sender keys is itself shared as one instance.
            UserId key = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (objectsPool.containsKey(key)) {
                key = (UserId) objectsPool.get(key);
            } else {
                objectsPool.put(key, key);
            }
            sender = (UserId) objectsPool.get(key);
        }
        final Application application;
        {
            final String name;
            if (eventNode.hasNonNull("source.application.name")) {
                // name uses textValue, unlike the asText ids above, so only a JSON string gives a
                // name; other node kinds yield null from textValue.
                String str = eventNode.get("source.application.name").textValue();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                name = str;
            } else {
                name = null;
            }
            final int majorVersion;
            if (eventNode.hasNonNull("source.application.version.majorVersion")) {
                // Long.parseLong throws NumberFormatException on text such as "1.5" or "abc",
                // ending the parse. The (int) cast keeps only the low 32 bits, so "4294967298"
                // becomes 2.
                majorVersion = (int)Long.parseLong(eventNode.get("source.application.version.majorVersion").asText());
            } else {
                majorVersion = 0;
            }
            final int minorVersion;
            if (eventNode.hasNonNull("source.application.version.minorVersion")) {
                minorVersion = (int)Long.parseLong(eventNode.get("source.application.version.minorVersion").asText());
            } else {
                minorVersion = 0;
            }
            final int revision;
            if (eventNode.hasNonNull("source.application.version.revision")) {
                revision = (int)Long.parseLong(eventNode.get("source.application.version.revision").asText());
            } else {
                revision = 0;
            }
            final int build;
            if (eventNode.hasNonNull("source.application.version.build")) {
                build = (int)Long.parseLong(eventNode.get("source.application.version.build").asText());
            } else {
                build = 0;
            }
            final VersionMeta vTagType;
            if (eventNode.hasNonNull("source.application.version.versionTag.tagType")) {
                // The text is passed to valueOf as is, so a tagType name it does not accept throws
                // rather than giving null.
                vTagType = VersionMeta.valueOf(eventNode.get("source.application.version.versionTag.tagType")
                        .textValue());
            } else {
                vTagType = null;
            }
            final int vTagIndex;
            if (eventNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
                vTagIndex = (int)Long.parseLong(eventNode.get("source.application.version.versionTag.tagIndex")
                        .asText()
                );
            } else {
                vTagIndex = 0;
            }
            // The tag is built and pooled even when both tag keys are absent, giving
            // VersionTag(null, 0), so the Version here always holds a non-null tag.
            VersionTag vTagKey = new VersionTag(vTagType, vTagIndex);
            if (objectsPool.containsKey(vTagKey)) {
                vTagKey = (VersionTag) objectsPool.get(vTagKey);
            } else {
                objectsPool.put(vTagKey, vTagKey);
            }
            final VersionTag versionTag = (VersionTag) objectsPool.get(vTagKey);
            // Built from the canonical tag, so equal versions match in objectsPool and share one
            // instance.
            Version vKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (objectsPool.containsKey(vKey)) {
                vKey = (Version) objectsPool.get(vKey);
            } else {
                objectsPool.put(vKey, vKey);
            }
            final Version version = (Version) objectsPool.get(vKey);
            final ApplicationType type;
            if (eventNode.hasNonNull("source.application.type")) {
                type = ApplicationType.valueOf(eventNode.get("source.application.type").textValue());
            } else {
                type = null;
            }
            // Pooled after name and version are canonical, so one Application stands for each
            // distinct name, version and type triple, including the all-empty one.
            Application aKey = new Application(name, version, type);
            if (objectsPool.containsKey(aKey)) {
                aKey = (Application) objectsPool.get(aKey);
            } else {
                objectsPool.put(aKey, aKey);
            }
            application = (Application) objectsPool.get(aKey);
        }
        // Both parts are always non-null objects here, so source is never null; the
        // ApplicationSource itself is not pooled.
        final ApplicationSource source = new ApplicationSource(sender, application);
        final TimeContext timeContext;
        {
            final Timestamp timestamp;
            if (eventNode.hasNonNull("timeContext.timestamp")) {
                final JsonNode timestampNode = eventNode.get("timeContext.timestamp");
                // No int narrowing here: the full long is kept, so "12345678901" stays
                // 12345678901.
                timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (eventNode.hasNonNull("timeContext.tz")) {
                String str = eventNode.get("timeContext.tz").asText();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                tz = new TimeZone(str);
            } else {
                tz = null;
            }
            // Pooled even when both parts are null, so events without time keys share one empty
            // TimeContext.
            TimeContext tKey = new TimeContext(timestamp, tz);
            if (objectsPool.containsKey(tKey)) {
                tKey = (TimeContext) objectsPool.get(tKey);
            } else {
                objectsPool.put(tKey, tKey);
            }
            timeContext = (TimeContext) objectsPool.get(tKey);
        }
        final EventTagType tags;
        {
            final int majorVersion;
            if (eventNode.hasNonNull("tags.version.majorVersion")) {
                // The tags version follows the same parse-and-narrow steps as the application
                // version and uses the same pool, so equal versions in both places resolve to one
                // instance.
                majorVersion = (int)Long.parseLong(eventNode.get("tags.version.majorVersion").asText());
            } else {
                majorVersion = 0;
            }
            final int minorVersion;
            if (eventNode.hasNonNull("tags.version.minorVersion")) {
                minorVersion = (int)Long.parseLong(eventNode.get("tags.version.minorVersion").asText());
            } else {
                minorVersion = 0;
            }
            final int revision;
            if (eventNode.hasNonNull("tags.version.revision")) {
                revision = (int)Long.parseLong(eventNode.get("tags.version.revision").asText());
            } else {
                revision = 0;
            }
            final int build;
            if (eventNode.hasNonNull("tags.version.build")) {
                build = (int)Long.parseLong(eventNode.get("tags.version.build").asText());
            } else {
                build = 0;
            }
            final VersionMeta vTagType;
            if (eventNode.hasNonNull("tags.version.versionTag.tagType")) {
                vTagType = VersionMeta.valueOf(eventNode.get("tags.version.versionTag.tagType").textValue());
            } else {
                vTagType = null;
            }
            final int vTagIndex;
            if (eventNode.hasNonNull("tags.version.versionTag.tagIndex")) {
                vTagIndex = (int)Long.parseLong(eventNode.get("tags.version.versionTag.tagIndex").asText());
            } else {
                vTagIndex = 0;
            }
            VersionTag vTagKey = new VersionTag(vTagType, vTagIndex);
            if (objectsPool.containsKey(vTagKey)) {
                vTagKey = (VersionTag) objectsPool.get(vTagKey);
            } else {
                objectsPool.put(vTagKey, vTagKey);
            }
            final VersionTag versionTag = (VersionTag) objectsPool.get(vTagKey);
            Version vKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (objectsPool.containsKey(vKey)) {
                vKey = (Version) objectsPool.get(vKey);
            } else {
                objectsPool.put(vKey, vKey);
            }
            final Version version = (Version) objectsPool.get(vKey);

            final boolean deprecated;
            if (eventNode.hasNonNull("tags.deprecated")) {
                // Boolean.parseBoolean is true only for "true" in any letter case; "1", "yes" or
                // any other text give false.
                deprecated = Boolean.parseBoolean(eventNode.get("tags.deprecated").asText());
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (eventNode.hasNonNull("tags.priority")) {
                final JsonNode priorityNode = eventNode.get("tags.priority");
                // Priority text is parsed and narrowed like the version numbers, so "7" gives 7,
                // and non-numeric text throws.
                priority = new EventPriority((int)Long.parseLong(priorityNode.asText()));
            } else {
                priority = null;
            }
            // Tags are pooled by version, deprecated flag and priority together, so events with
            // equal tag sets share one EventTagType.
            EventTagType tKey = new EventTagType(version, deprecated, priority);
            if (objectsPool.containsKey(tKey)) {
                tKey = (EventTagType) objectsPool.get(tKey);
            } else {
                objectsPool.put(tKey, tKey);
            }
            tags = (EventTagType) objectsPool.get(tKey);
        }
        final long sequenceNumber;
        if (eventNode.hasNonNull("sequenceNumber")) {
            // Keeps the full long range; a missing key gives 0, which is the same result as an
            // explicit "0".
            sequenceNumber = Long.parseLong(eventNode.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0L;
        }
        // All four fields are set, and unlike the nested reader, source, timeContext and tags are
        // never null here.
        return new HistoryClearEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
    }

}
