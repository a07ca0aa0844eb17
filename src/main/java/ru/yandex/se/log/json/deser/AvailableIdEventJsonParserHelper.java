package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AvailableIdEvent$Builder;
import ru.yandex.se.log.AvailableIdType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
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
 * Разбирает AvailableIdEvent из вложенного JSON-дерева, переиспользуя ранее встреченные строки и объекты.
 */
public final class AvailableIdEventJsonParserHelper {
    /**
     * Builds an AvailableIdEvent from a nested JSON tree. Both caches are caller-owned and are
     * written to here, so equal strings and equal value objects from earlier calls are reused. Any
     * absent or JSON-null field stays null (object fields) or zero/false (primitives). The caches
     * are plain maps with no locking, so calls sharing them must not run concurrently.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        DeviceSource source = null;
        // The source block is skipped as a whole when "source" is missing or null, and the event
        // then carries a null source rather than an empty DeviceSource.
        if (node.hasNonNull("source")) {
            final JsonNode sourceNode = node.get("source");
            UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue() returns null for a non-textual node such as a number. That null
                    // then reaches the cache and the id wrapper, and whether it is accepted
                    // depends on the map implementation passed in.
                    String uuidValue = senderNode.get("uuid").textValue();
                    // The cache maps a string to its first-seen instance. The lookup needs an
                    // equal key, not the same reference, so the identical-content instance from an
                    // earlier event replaces this one.
                    if (stringCache.containsKey(uuidValue)) {
                        // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                        uuidValue = stringCache.get(uuidValue);
                    } else {
                        // если такой строчки не было, то запоминаем ее для будущего использования
                        stringCache.put(uuidValue, uuidValue);
                    }
                    uuid = new UniversalUserId(uuidValue);
                }
                YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String yuidValue = senderNode.get("yuid").textValue();
                    if (stringCache.containsKey(yuidValue)) {
                        // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                        yuidValue = stringCache.get(yuidValue);
                    } else {
                        // если такой строчки не было, то запоминаем ее для будущего использования
                        stringCache.put(yuidValue, yuidValue);
                    }
                    yuid = new YandexUserId(yuidValue);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String pidValue = senderNode.get("pid").textValue();
                    if (stringCache.containsKey(pidValue)) {
                        // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                        pidValue = stringCache.get(pidValue);
                    } else {
                        // если такой строчки не было, то запоминаем ее для будущего использования
                        stringCache.put(pidValue, pidValue);
                    }
                    pid = new PlatformId(pidValue);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String didValue = senderNode.get("did").textValue();
                    if (stringCache.containsKey(didValue)) {
                        // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                        didValue = stringCache.get(didValue);
                    } else {
                        // если такой строчки не было, то запоминаем ее для будущего использования
                       stringCache.put(didValue, didValue);
                    }
                    did = new DeviceId(didValue);
                }

                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String fuidValue = senderNode.get("fuid").textValue();
                    if (stringCache.containsKey(fuidValue)) {
                        // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                        fuidValue = stringCache.get(fuidValue);
                    } else {
                        // если такой строчки не было, то запоминаем ее для будущего использования
                        stringCache.put(fuidValue, fuidValue);
                    }
                    fuid = new FlashId(fuidValue);
                }

                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2Value = senderNode.get("pid2").textValue();
                    if (stringCache.containsKey(pid2Value)) {
                        // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                        pid2Value = stringCache.get(pid2Value);
                    } else {
                        // если такой строчки не было, то запоминаем ее для будущего использования
                        stringCache.put(pid2Value, pid2Value);
                    }
                    pid2 = new PlatformId2(pid2Value);
                }


                // A UserId is always built once "sender" exists, even when all six ids are absent;
                // the all-null UserId is then cached and shared like any other.
                UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Sharing relies on UserId having value-based equals and hashCode; with identity
                // equality every lookup would miss and the cache would only grow.
                if (objectCache.containsKey(userId)) {
                    // если такой userId был раньше, то используем его
                    userId = (UserId) objectCache.get(userId);
                } else {
                    // если такого userId не было, то запоминаем его для будущего использования
                    objectCache.put(userId, userId);
                }
                // This second lookup returns the same instance the branch above already stored or
                // fetched, so sender always ends up as the canonical cached object.
                sender = (UserId) objectCache.get(userId);
            }
            Platform platform = null;
            if (sourceNode.hasNonNull("platform")) {
                // valueOf throws IllegalArgumentException for any name not declared in Platform,
                // including different letter case, so one unknown platform string fails the whole
                // event.
                platform = Platform.valueOf(sourceNode.get("platform").textValue());
            }

            source = new DeviceSource(sender, platform);
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = node.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                timestamp = new Timestamp(timestampNode.asLong(0));
            }
            TimeZone timeZone = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tz = timeContextNode.get("tz").textValue();
                if (stringCache.containsKey(tz)) {
                    // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                    tz = stringCache.get(tz);
                } else {
                    // если такой строчки не было, то запоминаем ее для будущего использования
                    stringCache.put(tz, tz);
                }
                timeZone = new TimeZone(tz);
            }
            // A TimeContext is built and cached even when both timestamp and tz are missing, as
            // long as the "timeContext" object itself is present.
            TimeContext timeContextFromJson = new TimeContext(timestamp, timeZone);
            if (objectCache.containsKey(timeContextFromJson)) {
                // если такой timeContext был раньше, то используем его
                timeContextFromJson = (TimeContext) objectCache.get(timeContextFromJson);
            } else {
                // если такого timeContext не было, то запоминаем его для будущего использования
                objectCache.put(timeContextFromJson, timeContextFromJson);
            }
            timeContext = (TimeContext) objectCache.get(timeContextFromJson);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            final JsonNode tagsNode = node.get("tags");
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    // asInt(0) also converts numeric text and falls back to 0 for anything
                    // unparsable, so a version part never makes parsing fail.
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                }
                int build = 0;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta versionMeta = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        // An unknown tagType name throws from valueOf, unlike the numeric version
                        // parts, which default to 0.
                        versionMeta = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    // The VersionTag is canonicalised before the Version is built. This lets equal
                    // Versions hold the same VersionTag instance, and the Version key is compared
                    // with the canonical tag inside.
                    VersionTag versionTagFromJson = new VersionTag(versionMeta, tagIndex);
                    if (objectCache.containsKey(versionTagFromJson)) {
                        // если такой versionTag был раньше, то используем его
                        versionTagFromJson = (VersionTag) objectCache.get(versionTagFromJson);
                    } else {
                        // если такого versionTag не было, то запоминаем его для будущего использования
                        objectCache.put(versionTagFromJson, versionTagFromJson);
                    }
                    versionTag = (VersionTag) objectCache.get(versionTagFromJson);
                }
                Version versionFromJson = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectCache.containsKey(versionFromJson)) {
                    // если такой version был раньше, то используем его
                    versionFromJson = (Version) objectCache.get(versionFromJson);
                } else {
                    // если такого version не было, то запоминаем его для будущего использования
                    objectCache.put(versionFromJson, versionFromJson);
                }
                version = (Version) objectCache.get(versionFromJson);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority eventPriority = null;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue() returns 0 for non-numeric nodes, so a quoted priority becomes
                // EventPriority(0), not an error.
                eventPriority = new EventPriority(priorityNode.intValue());
            }
            // Tags are canonicalised innermost first (VersionTag, then Version, then
            // EventTagType). Reordering would build outer keys from non-canonical parts; equality
            // still holds, but instances would no longer be shared.
            EventTagType eventTagTypeFromJson = new EventTagType(version, deprecated, eventPriority);
            if (objectCache.containsKey(eventTagTypeFromJson)) {
                // если такой eventTagType был раньше, то используем его
                eventTagTypeFromJson = (EventTagType) objectCache.get(eventTagTypeFromJson);
            } else {
                // если такого eventTagType не было, то запоминаем его для будущего использования
                objectCache.put(eventTagTypeFromJson, eventTagTypeFromJson);
            }
            tags = (EventTagType) objectCache.get(eventTagTypeFromJson);
        }
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // Missing sequenceNumber and unparsable values both give 0, so 0 cannot be told apart
            // from an absent field.
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }
        String id = null;
        if (node.hasNonNull("id")) {
            // The event id is interned through the same string cache as the sender ids, so an id
            // equal to, for example, a uuid shares that instance.
            id = node.get("id").textValue();
            if (stringCache.containsKey(id)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                id = stringCache.get(id);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(id, id);
            }
        }
        AvailableIdType idType = null;
        if (node.hasNonNull("idType")) {
            // An unknown idType name throws IllegalArgumentException from valueOf and aborts the
            // event.
            idType = AvailableIdType.valueOf(node.get("idType").textValue());
        }

        return new AvailableIdEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .id(id)
                .idType(idType)
                .build();
    }
}
