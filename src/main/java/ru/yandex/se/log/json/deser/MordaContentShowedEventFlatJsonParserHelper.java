/*
 * Converts one event record whose JSON object is flat, with every nested field stored under a
 * single dotted key such as "source.sender.uuid", into a MordaContentShowedEvent. The method reads
 * each key, parses its text, and builds the value objects from the innermost outward: identifiers
 * into a UserId, version parts into a VersionTag and Version, then an Application, an
 * ApplicationSource, a TimeContext and an EventTagType, which are handed to the event builder. Two
 * caller-owned maps are shared across calls: strings keeps one instance per distinct text, and
 * objects keeps one instance per distinct value object.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.MordaContentShowedEvent$Builder;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

@SuppressWarnings({
    "deprecation",
    "unchecked"
})
public final class MordaContentShowedEventFlatJsonParserHelper {
    // Builds the event from the flat node. strings and objects must be non-null, writable maps,
    // and both are filled as a side effect, so passing the same maps for a batch of records lets
    // later records reuse instances created by earlier ones. A missing or JSON-null key gives a
    // null object or a zero number. Numeric text that does not parse as a long throws
    // NumberFormatException, and an unknown enum name throws IllegalArgumentException.
    public static ru.yandex.se.log.BaseEvent parse(JsonNode json, Map<String, String> strings, Map<Object, Object> objects) {
        // The flat layout has no "source" node to test, so source and all its parts are always
        // built, even when none of the keys is present.
        final ru.yandex.se.log.ApplicationSource source;
        {
            final ru.yandex.se.log.UserId tmp;
            {
                final ru.yandex.se.log.UniversalUserId uuid;
                // hasNonNull is false both for a missing key and for an explicit JSON null, so
                // either case leaves the identifier null.
                if (json.hasNonNull("source.sender.uuid")) {
                    JsonNode tmpNode = json.get("source.sender.uuid");
                    // asText turns a numeric node into its digits, so a uuid written as 123 is
                    // read as the string "123" rather than dropped.
                    String value = tmpNode.asText();
                    // Interning step: the first time a text is seen, it is stored as its own key
                    // and value. On later records an equal text is swapped for that first
                    // instance, so every id wrapper built from "abc" in a batch points at one
                    // String.
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    // The wrapper itself is new on every call; only the string inside it is
                    // shared.
                    uuid = new ru.yandex.se.log.UniversalUserId(value);
                } else {
                    uuid = null;
                }
                final ru.yandex.se.log.YandexUserId yuid;
                if (json.hasNonNull("source.sender.yuid")) {
                    JsonNode tmpNode = json.get("source.sender.yuid");
                    String value = tmpNode.asText();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    yuid = new ru.yandex.se.log.YandexUserId(value);
                } else {
                    yuid = null;
                }
                final ru.yandex.se.log.PlatformId pid;
                if (json.hasNonNull("source.sender.pid")) {
                    JsonNode tmpNode = json.get("source.sender.pid");
                    String value = tmpNode.asText();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    pid = new ru.yandex.se.log.PlatformId(value);
                } else {
                    pid = null;
                }
                final ru.yandex.se.log.DeviceId did;
                if (json.hasNonNull("source.sender.did")) {
                    JsonNode tmpNode = json.get("source.sender.did");
                    String value = tmpNode.asText();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    did = new ru.yandex.se.log.DeviceId(value);
                } else {
                    did = null;
                }
                final ru.yandex.se.log.FlashId fuid;
                if (json.hasNonNull("source.sender.fuid")) {
                    JsonNode tmpNode = json.get("source.sender.fuid");
                    String value = tmpNode.asText();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    fuid = new ru.yandex.se.log.FlashId(value);
                } else {
                    fuid = null;
                }
                final ru.yandex.se.log.PlatformId2 pid2;
                if (json.hasNonNull("source.sender.pid2")) {
                    JsonNode tmpNode = json.get("source.sender.pid2");
                    String value = tmpNode.asText();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(value);
                } else {
                    pid2 = null;
                }
                // All six identifiers may be null here, in which case an all-null UserId is still
                // created and canonicalized.
                final ru.yandex.se.log.UserId tmpNewValue = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                // Canonicalization by equality: if an earlier record stored an equal UserId, that
                // stored instance is used and the new one is discarded. Otherwise the new one is
                // stored and then read back, which yields the instance just put.
                if (objects.containsKey(tmpNewValue)) {
                    tmp = (ru.yandex.se.log.UserId) objects.get(tmpNewValue);
                } else {
                    objects.put(tmpNewValue, tmpNewValue);
                    tmp = (ru.yandex.se.log.UserId) objects.get(tmpNewValue);
                }
            }
            final ru.yandex.se.log.Application application;
            {
                java.lang.String name;
                if (json.hasNonNull("source.application.name")) {
                    JsonNode tmpNode = json.get("source.application.name");
                    // Unlike the identifier keys, the name is read with textValue, which returns
                    // null for any node that is not a JSON string, such as a number or boolean.
                    name = tmpNode.textValue();
                    if (strings.containsKey(name)) {
                        name = strings.get(name);
                    } else {
                        strings.put(name, name);
                    }
                } else {
                    name = null;
                }
                final ru.yandex.se.log.Version version;
                {
                    final int majorVersion;
                    if (json.hasNonNull("source.application.version.majorVersion")) {
                        JsonNode tmpNode = json.get("source.application.version.majorVersion");
                        // The text is parsed as a long and then narrowed to its low 32 bits, so
                        // "7" gives 7 while "4294967297" (2^32 + 1) gives 1. A JSON string holding
                        // digits parses the same way as a number.
                        majorVersion = (int) Long.parseLong(tmpNode.asText());
                    } else {
                        // A missing or null key defaults to 0, so a version with no keys at all
                        // has all four parts 0.
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (json.hasNonNull("source.application.version.minorVersion")) {
                        JsonNode tmpNode = json.get("source.application.version.minorVersion");
                        minorVersion = (int) Long.parseLong(tmpNode.asText());
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (json.hasNonNull("source.application.version.revision")) {
                        JsonNode tmpNode = json.get("source.application.version.revision");
                        revision = (int) Long.parseLong(tmpNode.asText());
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (json.hasNonNull("source.application.version.build")) {
                        JsonNode tmpNode = json.get("source.application.version.build");
                        build = (int) Long.parseLong(tmpNode.asText());
                    } else {
                        build = 0;
                    }
                    final ru.yandex.se.log.VersionTag versionTag;
                    {
                        final ru.yandex.se.log.VersionMeta tagType;
                        if (json.hasNonNull("source.application.version.versionTag.tagType")) {
                            JsonNode tmpNode = json.get("source.application.version.versionTag.tagType");
                            // valueOf needs the exact constant name, case included, and any other
                            // text throws IllegalArgumentException. A non-string node makes
                            // textValue return null, and valueOf then throws NullPointerException.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(tmpNode.textValue());
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (json.hasNonNull("source.application.version.versionTag.tagIndex")) {
                            JsonNode tmpNode = json.get("source.application.version.versionTag.tagIndex");
                            tagIndex = (int) Long.parseLong(tmpNode.asText());
                        } else {
                            tagIndex = 0;
                        }
                        // The tag is built even when no tag keys are present, as a null type with
                        // index 0. It is canonicalized before the Version that contains it, so the
                        // Version holds the shared instance.
                        final ru.yandex.se.log.VersionTag tmpNewValue = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                        if (objects.containsKey(tmpNewValue)) {
                            versionTag = (ru.yandex.se.log.VersionTag) objects.get(tmpNewValue);
                        } else {
                            objects.put(tmpNewValue, tmpNewValue);
                            versionTag = (ru.yandex.se.log.VersionTag) objects.get(tmpNewValue);
                        }
                    }
                    // Built from the four parsed numbers and the canonical tag, then canonicalized
                    // through the same equality lookup.
                    final ru.yandex.se.log.Version tmpNewValue = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objects.containsKey(tmpNewValue)) {
                        version = (ru.yandex.se.log.Version) objects.get(tmpNewValue);
                    } else {
                        objects.put(tmpNewValue, tmpNewValue);
                        version = (ru.yandex.se.log.Version) objects.get(tmpNewValue);
                    }
                }
                final ru.yandex.se.log.ApplicationType type;
                if (json.hasNonNull("source.application.type")) {
                    JsonNode tmpNode = json.get("source.application.type");
                    type = ru.yandex.se.log.ApplicationType.valueOf(tmpNode.textValue());
                } else {
                    type = null;
                }
                // Joins the interned name, the canonical version and the type, and is itself
                // canonicalized, so records with equal name, version and type reuse one
                // Application.
                final ru.yandex.se.log.Application tmpNewValue = new ru.yandex.se.log.Application(name, version, type);
                if (objects.containsKey(tmpNewValue)) {
                    application = (ru.yandex.se.log.Application) objects.get(tmpNewValue);
                } else {
                    objects.put(tmpNewValue, tmpNewValue);
                    application = (ru.yandex.se.log.Application) objects.get(tmpNewValue);
                }
            }
            // The source pair is not looked up in objects, so each call creates a new
            // ApplicationSource even when both of its parts are shared.
            source = new ru.yandex.se.log.ApplicationSource(tmp, application);
        }
        final ru.yandex.se.log.TimeContext timeContext;
        {
            final ru.yandex.se.log.Timestamp timestamp;
            if (json.hasNonNull("timeContext.timestamp")) {
                JsonNode tmpNode = json.get("timeContext.timestamp");
                // Unlike the version parts, the timestamp keeps the full long without narrowing.
                timestamp = new ru.yandex.se.log.Timestamp(Long.parseLong(tmpNode.asText()));
            } else {
                timestamp = null;
            }
            final ru.yandex.se.log.TimeZone tz;
            if (json.hasNonNull("timeContext.tz")) {
                JsonNode tmpNode = json.get("timeContext.tz");
                String value = tmpNode.asText();
                if (strings.containsKey(value)) {
                    value = strings.get(value);
                } else {
                    strings.put(value, value);
                }
                tz = new ru.yandex.se.log.TimeZone(value);
            } else {
                tz = null;
            }
            // A TimeContext is always created, with null parts when both keys are absent, and then
            // canonicalized, so records with equal timestamp and zone share it.
            final ru.yandex.se.log.TimeContext tmpNewValue = new ru.yandex.se.log.TimeContext(timestamp, tz);
            if (objects.containsKey(tmpNewValue)) {
                timeContext = (ru.yandex.se.log.TimeContext) objects.get(tmpNewValue);
            } else {
                objects.put(tmpNewValue, tmpNewValue);
                timeContext = (ru.yandex.se.log.TimeContext) objects.get(tmpNewValue);
            }
        }
        final ru.yandex.se.log.EventTagType tags;
        {
            // The event tag version is read under the "tags.version." prefix, separately from the
            // application version. Both go through one objects map, so an equal version from
            // either place resolves to the same Version instance.
            final ru.yandex.se.log.Version version;
            {
                final int majorVersion;
                if (json.hasNonNull("tags.version.majorVersion")) {
                    JsonNode tmpNode = json.get("tags.version.majorVersion");
                    majorVersion = (int) Long.parseLong(tmpNode.asText());
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (json.hasNonNull("tags.version.minorVersion")) {
                    JsonNode tmpNode = json.get("tags.version.minorVersion");
                    minorVersion = (int) Long.parseLong(tmpNode.asText());
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (json.hasNonNull("tags.version.revision")) {
                    JsonNode tmpNode = json.get("tags.version.revision");
                    revision = (int) Long.parseLong(tmpNode.asText());
                } else {
                    revision = 0;
                }
                final int build;
                if (json.hasNonNull("tags.version.build")) {
                    JsonNode tmpNode = json.get("tags.version.build");
                    build = (int) Long.parseLong(tmpNode.asText());
                } else {
                    build = 0;
                }
                final ru.yandex.se.log.VersionTag versionTag;
                {
                    final ru.yandex.se.log.VersionMeta tagType;
                    if (json.hasNonNull("tags.version.versionTag.tagType")) {
                        JsonNode tmpNode = json.get("tags.version.versionTag.tagType");
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(tmpNode.textValue());
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
                        JsonNode tmpNode = json.get("tags.version.versionTag.tagIndex");
                        tagIndex = (int) Long.parseLong(tmpNode.asText());
                    } else {
                        tagIndex = 0;
                    }
                    final ru.yandex.se.log.VersionTag tmpNewValue = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    if (objects.containsKey(tmpNewValue)) {
                        versionTag = (ru.yandex.se.log.VersionTag) objects.get(tmpNewValue);
                    } else {
                        objects.put(tmpNewValue, tmpNewValue);
                        versionTag = (ru.yandex.se.log.VersionTag) objects.get(tmpNewValue);
                    }
                }
                final ru.yandex.se.log.Version tmpNewValue = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objects.containsKey(tmpNewValue)) {
                    version = (ru.yandex.se.log.Version) objects.get(tmpNewValue);
                } else {
                    objects.put(tmpNewValue, tmpNewValue);
                    version = (ru.yandex.se.log.Version) objects.get(tmpNewValue);
                }
            }
            final boolean deprecated;
            if (json.hasNonNull("tags.deprecated")) {
                JsonNode tmpNode = json.get("tags.deprecated");
                // parseBoolean yields true only for the text "true" in any letter case; "yes", "1"
                // or any other text becomes false, the same as a missing key.
                deprecated = Boolean.parseBoolean(tmpNode.asText());
            } else {
                deprecated = false;
            }
            final ru.yandex.se.log.EventPriority priority;
            if (json.hasNonNull("tags.priority")) {
                JsonNode tmpNode = json.get("tags.priority");
                // Priority is parsed and narrowed like the version parts, but a missing key gives
                // a null EventPriority instead of a zero value.
                priority = new ru.yandex.se.log.EventPriority((int) Long.parseLong(tmpNode.asText()));
            } else {
                priority = null;
            }
            // EventTagType is always created and canonicalized, so a record with no tag keys still
            // yields a non-null tags value.
            final ru.yandex.se.log.EventTagType tmpNewValue = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
            if (objects.containsKey(tmpNewValue)) {
                tags = (ru.yandex.se.log.EventTagType) objects.get(tmpNewValue);
            } else {
                objects.put(tmpNewValue, tmpNewValue);
                tags = (ru.yandex.se.log.EventTagType) objects.get(tmpNewValue);
            }
        }
        final long sequenceNumber;
        if (json.hasNonNull("sequenceNumber")) {
            JsonNode tmpNode = json.get("sequenceNumber");
            // Parsed as a full long; an absent or null key gives 0.
            sequenceNumber = Long.parseLong(tmpNode.asText());
        } else {
            sequenceNumber = 0L;
        }
        final ru.yandex.se.log.ScopeType scope;
        if (json.hasNonNull("scope")) {
            JsonNode tmpNode = json.get("scope");
            // Same valueOf rules as the other enums: only an exact constant name is accepted.
            scope = ru.yandex.se.log.ScopeType.valueOf(tmpNode.textValue());
        } else {
            scope = null;
        }
        // A fresh builder receives all five values, nulls and zeros included, and build produces
        // the returned event.
        return new ru.yandex.se.log.MordaContentShowedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .build();
    }
}
