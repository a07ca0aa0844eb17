/*
 * Builds a back-pressed UI event from a nested JSON tree. The parse method reads `source` (sender
 * ids and application), `timeContext`, `tags`, `sequenceNumber` and `scope`, then hands them to
 * the event builder. Every object and text field is optional: a missing or JSON-null key gives
 * null, 0 or false. Each string and each built value object is looked up in one of two
 * caller-owned maps, so values equal to ones seen earlier are swapped for the first instance.
 * These maps are the only state shared between calls and they grow with each new distinct value.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BackPressedEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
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
 * Keeps no fields; repeated calls share state only through the two maps the caller passes in, so
 * the caller decides how long interned values live and whether calls may run concurrently.
 */
public final class BackPressedEventJsonParserHelper {

    // Strings and messages are interned through the registries so equal values share one instance.
    public static BaseEvent parse(final JsonNode eventNode, final Map<String, String> stringsRegistry,
            final Map<Object, Object> messagesRegistry) {
        // Stays null when `source` is missing or JSON null; sender and application are then not
        // read at all.
        final UiSource source;
        if (eventNode.hasNonNull("source")) {
            final JsonNode sourceNode = eventNode.get("source");

            final UserId userId;
            // A missing `sender` leaves userId null but does not stop `application` from being
            // parsed, so the UiSource can hold just one of the two.
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                // The six id fields below all follow this pattern: check the key, read its text,
                // intern it, then wrap it. A missing id stays null inside the UserId, so
                // {"uuid":"a"} gives a UserId with only uuid set.
                if (senderNode.hasNonNull("uuid")) {
                    String uuidValue = senderNode.get("uuid").textValue();
                    // Interning step: the first time a string is seen it is stored as its own
                    // value, and later equal strings are replaced by that first instance, so many
                    // events share one copy of each id.
                    if (stringsRegistry.containsKey(uuidValue)) {
                        uuidValue = stringsRegistry.get(uuidValue);
                    } else {
                        stringsRegistry.put(uuidValue, uuidValue);
                    }

                    uuid = new UniversalUserId(uuidValue);
                }

                YandexUserId yandexUid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String yuidValue = senderNode.get("yuid").textValue();
                    if (stringsRegistry.containsKey(yuidValue)) {
                        yuidValue = stringsRegistry.get(yuidValue);
                    } else {
                        stringsRegistry.put(yuidValue, yuidValue);
                    }

                    yandexUid = new YandexUserId(yuidValue);
                }

                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String pidValue = senderNode.get("pid").textValue();
                    if (stringsRegistry.containsKey(pidValue)) {
                        pidValue = stringsRegistry.get(pidValue);
                    } else {
                        stringsRegistry.put(pidValue, pidValue);
                    }

                    pid = new PlatformId(pidValue);
                }

                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String didValue = senderNode.get("did").textValue();
                    if (stringsRegistry.containsKey(didValue)) {
                        didValue = stringsRegistry.get(didValue);
                    } else {
                        stringsRegistry.put(didValue, didValue);
                    }

                    did = new DeviceId(didValue);
                }

                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String fuidValue = senderNode.get("fuid").textValue();
                    if (stringsRegistry.containsKey(fuidValue)) {
                        fuidValue = stringsRegistry.get(fuidValue);
                    } else {
                        stringsRegistry.put(fuidValue, fuidValue);
                    }

                    fuid = new FlashId(fuidValue);
                }

                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2Value = senderNode.get("pid2").textValue();
                    if (stringsRegistry.containsKey(pid2Value)) {
                        pid2Value = stringsRegistry.get(pid2Value);
                    } else {
                        stringsRegistry.put(pid2Value, pid2Value);
                    }

                    pid2 = new PlatformId2(pid2Value);
                }

                // Built from up to six null parts and interned as a whole in messagesRegistry,
                // which matches by equals() and hashCode() of UserId.
                UserId result = new UserId(uuid, yandexUid, pid, did, fuid, pid2);
                if (messagesRegistry.containsKey(result)) {
                    result = (UserId) messagesRegistry.get(result);
                } else {
                    messagesRegistry.put(result, result);
                }

                // After the branch above the map always holds a key equal to result, so this
                // lookup returns the shared instance.
                userId = (UserId) messagesRegistry.get(result);
            } else {
                userId = null;
            }


            final Application application;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");

                // Name stays null when absent; a present name is interned like the ids.
                String name = null;
                if (applicationNode.hasNonNull("name")) {
                    name = applicationNode.get("name").textValue();
                    if (stringsRegistry.containsKey(name)) {
                        name = stringsRegistry.get(name);
                    } else {
                        stringsRegistry.put(name, name);
                    }
                }

                Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    int majorVersion = 0;
                    if (versionNode.hasNonNull("majorVersion")) {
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

                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // Enum.valueOf needs the exact constant name and throws
                            // IllegalArgumentException for any other text, so one bad tagType
                            // fails the whole parse.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }

                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }

                        // Created whenever a `versionTag` object is present, even if both fields
                        // are missing, which gives a tag of (null, 0).
                        versionTag = new VersionTag(tagType, tagIndex);

                        if (messagesRegistry.containsKey(versionTag)) {
                            versionTag = (VersionTag) messagesRegistry.get(versionTag);
                        } else {
                            messagesRegistry.put(versionTag, versionTag);
                        }

                        versionTag = (VersionTag) messagesRegistry.get(versionTag);
                    }

                    // The tag is interned before the Version is built, so the Version key holds
                    // the shared tag and equal versions compare and hash against the same inner
                    // instance.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                    if (messagesRegistry.containsKey(version)) {
                        version = (Version) messagesRegistry.get(version);
                    } else {
                        messagesRegistry.put(version, version);
                    }

                    version = (Version) messagesRegistry.get(version);
                }

                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    // Same rule as tagType: unknown type text throws, and a missing type leaves
                    // null.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }

                Application result = new Application(name, version, type);
                if (messagesRegistry.containsKey(result)) {
                    result = (Application) messagesRegistry.get(result);
                } else {
                    messagesRegistry.put(result, result);
                }

                application = (Application) messagesRegistry.get(result);
            } else {
                application = null;
            }

            // UiSource itself is created fresh each call and is not looked up in messagesRegistry;
            // only its two parts are shared.
            source = new UiSource(userId, application);
        } else {
            source = null;
        }

        final TimeContext timeContext;
        if (eventNode.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = eventNode.get("timeContext");

            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) takes numbers or numeric text, so "1500" gives 1500, and text that is
                // not a number gives 0.
                timestamp = new Timestamp(timestampNode.asLong(0));
            }

            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tzValue = timeContextNode.get("tz").textValue();
                if (stringsRegistry.containsKey(tzValue)) {
                    tzValue = stringsRegistry.get(tzValue);
                } else {
                    stringsRegistry.put(tzValue, tzValue);
                }

                tz = new TimeZone(tzValue);
            }

            // When both children are missing this is TimeContext(null, null), which is still
            // interned like any other value.
            TimeContext result = new TimeContext(timestamp, tz);
            if (messagesRegistry.containsKey(result)) {
                result = (TimeContext) messagesRegistry.get(result);
            } else {
                messagesRegistry.put(result, result);
            }

            timeContext = (TimeContext) messagesRegistry.get(result);
        } else {
            timeContext = null;
        }

        final EventTagType tags;
        if (eventNode.hasNonNull("tags")) {
            final JsonNode tagsNode = eventNode.get("tags");

            // Parsed the same way as the application version and through the same map, so equal
            // versions under `application` and `tags` become one instance.
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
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

                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }

                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }

                    versionTag = new VersionTag(tagType, tagIndex);

                    if (messagesRegistry.containsKey(versionTag)) {
                        versionTag = (VersionTag) messagesRegistry.get(versionTag);
                    } else {
                        messagesRegistry.put(versionTag, versionTag);
                    }

                    versionTag = (VersionTag) messagesRegistry.get(versionTag);
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                if (messagesRegistry.containsKey(version)) {
                    version = (Version) messagesRegistry.get(version);
                } else {
                    messagesRegistry.put(version, version);
                }

                version = (Version) messagesRegistry.get(version);
            }

            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) also accepts the text "true", and a non-zero number counts as
                // true.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }

            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // Unlike asInt, intValue() returns 0 for a non-numeric node, so the text "5" gives
                // priority 0 while the number 5 gives 5.
                priority = new EventPriority(priorityNode.intValue());
            }

            EventTagType result = new EventTagType(version, deprecated, priority);
            if (messagesRegistry.containsKey(result)) {
                result = (EventTagType) messagesRegistry.get(result);
            } else {
                messagesRegistry.put(result, result);
            }

            tags = (EventTagType) messagesRegistry.get(result);
        } else {
            tags = null;
        }

        // Defaults to 0 when absent; numeric text is accepted through asLong.
        long sequenceNumber = 0;
        if (eventNode.hasNonNull("sequenceNumber")) {
            sequenceNumber = eventNode.get("sequenceNumber").asLong(0);
        }

        ScopeType scope = null;
        if (eventNode.hasNonNull("scope")) {
            // Same enum rule as above: unknown scope text throws, and a missing scope leaves null.
            scope = ScopeType.valueOf(eventNode.get("scope").textValue());
        }

        // Every field is passed even when null; what the builder does with null values is left to
        // it.
        return new BackPressedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }

}
