/*
 * Converts one event record given as a nested JSON tree, with objects "source", "timeContext" and
 * "tags" and their own sub-objects, into a MordaContentShowedEvent. The method walks the tree
 * level by level, builds the value objects from the innermost outward, and hands them to the event
 * builder. An object node that is missing or JSON null makes the whole value at that level null,
 * rather than a value with empty parts. Like the flat variant, it shares the caller's strings map,
 * which keeps one instance per distinct text, and the objects map, which keeps one instance per
 * distinct value object across records.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.MordaContentShowedEvent$Builder;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

@SuppressWarnings({
    "deprecation",
    "unchecked"
})
public final class MordaContentShowedEventJsonParserHelper {
    // Expects non-null, writable strings and objects maps, which it fills as it goes. Numbers are
    // read with Jackson's lenient accessors, so malformed numeric text falls back to 0 instead of
    // throwing, while an unknown enum name still throws from valueOf.
    public static ru.yandex.se.log.BaseEvent parse(JsonNode json, Map<String, String> strings, Map<Object, Object> objects) {
        final ru.yandex.se.log.ApplicationSource source;
        // Without a "source" object, the whole source is null. With one, an ApplicationSource is
        // built even if both of its parts turn out null.
        if (json.hasNonNull("source")) {
            JsonNode tmpNode = json.get("source");
            final ru.yandex.se.log.UserId tmp;
            // A missing or null "sender" leaves the user id null and skips canonicalization
            // entirely.
            if (tmpNode.hasNonNull("sender")) {
                JsonNode tmpTmpNode = tmpNode.get("sender");
                final ru.yandex.se.log.UniversalUserId uuid;
                if (tmpTmpNode.hasNonNull("uuid")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("uuid");
                    // textValue returns null for any node that is not a JSON string. An id written
                    // as the number 123 is therefore not turned into text, as the flat parser's
                    // asText would do.
                    String value = tmpTmpTmpNode.textValue();
                    // The first instance of each text is stored as its own key; later equal texts
                    // are replaced by it, so ids from many records share one String.
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    uuid = new ru.yandex.se.log.UniversalUserId(value);
                } else {
                    uuid = null;
                }
                final ru.yandex.se.log.YandexUserId yuid;
                if (tmpTmpNode.hasNonNull("yuid")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("yuid");
                    String value = tmpTmpTmpNode.textValue();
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
                if (tmpTmpNode.hasNonNull("pid")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("pid");
                    String value = tmpTmpTmpNode.textValue();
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
                if (tmpTmpNode.hasNonNull("did")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("did");
                    String value = tmpTmpTmpNode.textValue();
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
                if (tmpTmpNode.hasNonNull("fuid")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("fuid");
                    String value = tmpTmpTmpNode.textValue();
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
                if (tmpTmpNode.hasNonNull("pid2")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("pid2");
                    String value = tmpTmpTmpNode.textValue();
                    if (strings.containsKey(value)) {
                        value = strings.get(value);
                    } else {
                        strings.put(value, value);
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(value);
                } else {
                    pid2 = null;
                }
                // Built only when a sender object exists, then canonicalized: an equal UserId
                // already in objects is reused, otherwise this one is stored and read back.
                final ru.yandex.se.log.UserId tmpNewValue = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objects.containsKey(tmpNewValue)) {
                    tmp = (ru.yandex.se.log.UserId) objects.get(tmpNewValue);
                } else {
                    objects.put(tmpNewValue, tmpNewValue);
                    tmp = (ru.yandex.se.log.UserId) objects.get(tmpNewValue);
                }
            } else {
                tmp = null;
            }
            final ru.yandex.se.log.Application application;
            if (tmpNode.hasNonNull("application")) {
                JsonNode tmpTmpNode = tmpNode.get("application");
                java.lang.String name;
                if (tmpTmpNode.hasNonNull("name")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("name");
                    name = tmpTmpTmpNode.textValue();
                    if (strings.containsKey(name)) {
                        name = strings.get(name);
                    } else {
                        strings.put(name, name);
                    }
                } else {
                    name = null;
                }
                final ru.yandex.se.log.Version version;
                // The version is null when the application has no version object. When that object
                // exists, any part missing inside it defaults to 0.
                if (tmpTmpNode.hasNonNull("version")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("version");
                    final int majorVersion;
                    if (tmpTmpTmpNode.hasNonNull("majorVersion")) {
                        JsonNode tmpTmpTmpTmpNode = tmpTmpTmpNode.get("majorVersion");
                        // asInt(0) accepts a numeric node or digit text: 5 and "5" both give 5,
                        // while text that does not parse, such as "x", gives the fallback 0.
                        majorVersion = tmpTmpTmpTmpNode.asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (tmpTmpTmpNode.hasNonNull("minorVersion")) {
                        JsonNode tmpTmpTmpTmpNode = tmpTmpTmpNode.get("minorVersion");
                        minorVersion = tmpTmpTmpTmpNode.asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (tmpTmpTmpNode.hasNonNull("revision")) {
                        JsonNode tmpTmpTmpTmpNode = tmpTmpTmpNode.get("revision");
                        revision = tmpTmpTmpTmpNode.asInt(0);
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (tmpTmpTmpNode.hasNonNull("build")) {
                        JsonNode tmpTmpTmpTmpNode = tmpTmpTmpNode.get("build");
                        build = tmpTmpTmpTmpNode.asInt(0);
                    } else {
                        build = 0;
                    }
                    final ru.yandex.se.log.VersionTag versionTag;
                    // A missing versionTag leaves the tag null, whereas a present one with no keys
                    // becomes a null type with index 0.
                    if (tmpTmpTmpNode.hasNonNull("versionTag")) {
                        JsonNode tmpTmpTmpTmpNode = tmpTmpTmpNode.get("versionTag");
                        final ru.yandex.se.log.VersionMeta tagType;
                        if (tmpTmpTmpTmpNode.hasNonNull("tagType")) {
                            JsonNode tmpTmpTmpTmpTmpNode = tmpTmpTmpTmpNode.get("tagType");
                            // valueOf takes only an exact constant name and throws
                            // IllegalArgumentException otherwise. A non-string node gives a null
                            // name, and valueOf then throws NullPointerException.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(tmpTmpTmpTmpTmpNode.textValue());
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (tmpTmpTmpTmpNode.hasNonNull("tagIndex")) {
                            JsonNode tmpTmpTmpTmpTmpNode = tmpTmpTmpTmpNode.get("tagIndex");
                            tagIndex = tmpTmpTmpTmpTmpNode.asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        // The tag is canonicalized before the Version that contains it, so the
                        // Version holds the shared instance.
                        final ru.yandex.se.log.VersionTag tmpNewValue = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                        if (objects.containsKey(tmpNewValue)) {
                            versionTag = (ru.yandex.se.log.VersionTag) objects.get(tmpNewValue);
                        } else {
                            objects.put(tmpNewValue, tmpNewValue);
                            versionTag = (ru.yandex.se.log.VersionTag) objects.get(tmpNewValue);
                        }
                    } else {
                        versionTag = null;
                    }
                    // Combines the four numbers and the canonical tag, then reuses an equal
                    // Version from objects if one exists.
                    final ru.yandex.se.log.Version tmpNewValue = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objects.containsKey(tmpNewValue)) {
                        version = (ru.yandex.se.log.Version) objects.get(tmpNewValue);
                    } else {
                        objects.put(tmpNewValue, tmpNewValue);
                        version = (ru.yandex.se.log.Version) objects.get(tmpNewValue);
                    }
                } else {
                    version = null;
                }
                final ru.yandex.se.log.ApplicationType type;
                if (tmpTmpNode.hasNonNull("type")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("type");
                    type = ru.yandex.se.log.ApplicationType.valueOf(tmpTmpTmpNode.textValue());
                } else {
                    type = null;
                }
                // Canonicalized after its name, version and type are resolved, so equal
                // applications across records share one object.
                final ru.yandex.se.log.Application tmpNewValue = new ru.yandex.se.log.Application(name, version, type);
                if (objects.containsKey(tmpNewValue)) {
                    application = (ru.yandex.se.log.Application) objects.get(tmpNewValue);
                } else {
                    objects.put(tmpNewValue, tmpNewValue);
                    application = (ru.yandex.se.log.Application) objects.get(tmpNewValue);
                }
            } else {
                application = null;
            }
            // ApplicationSource is never looked up in objects, so every record with a source gets
            // a new instance.
            source = new ru.yandex.se.log.ApplicationSource(tmp, application);
        } else {
            source = null;
        }
        final ru.yandex.se.log.TimeContext timeContext;
        if (json.hasNonNull("timeContext")) {
            JsonNode tmpNode = json.get("timeContext");
            final ru.yandex.se.log.Timestamp timestamp;
            if (tmpNode.hasNonNull("timestamp")) {
                JsonNode tmpTmpNode = tmpNode.get("timestamp");
                // asLong(0L) keeps the full 64-bit value. Digit text parses, and other text falls
                // back to 0, which gives a Timestamp of 0 rather than null.
                timestamp = new ru.yandex.se.log.Timestamp(tmpTmpNode.asLong(0L));
            } else {
                timestamp = null;
            }
            final ru.yandex.se.log.TimeZone tz;
            if (tmpNode.hasNonNull("tz")) {
                JsonNode tmpTmpNode = tmpNode.get("tz");
                // As with the ids, the zone is taken only from a JSON string node.
                String value = tmpTmpNode.textValue();
                if (strings.containsKey(value)) {
                    value = strings.get(value);
                } else {
                    strings.put(value, value);
                }
                tz = new ru.yandex.se.log.TimeZone(value);
            } else {
                tz = null;
            }
            // Built and canonicalized only when a timeContext object exists.
            final ru.yandex.se.log.TimeContext tmpNewValue = new ru.yandex.se.log.TimeContext(timestamp, tz);
            if (objects.containsKey(tmpNewValue)) {
                timeContext = (ru.yandex.se.log.TimeContext) objects.get(tmpNewValue);
            } else {
                objects.put(tmpNewValue, tmpNewValue);
                timeContext = (ru.yandex.se.log.TimeContext) objects.get(tmpNewValue);
            }
        } else {
            timeContext = null;
        }
        final ru.yandex.se.log.EventTagType tags;
        if (json.hasNonNull("tags")) {
            JsonNode tmpNode = json.get("tags");
            final ru.yandex.se.log.Version version;
            // The event tag version has the same shape as the application version and goes through
            // the same objects map, so equal versions from both places share one instance.
            if (tmpNode.hasNonNull("version")) {
                JsonNode tmpTmpNode = tmpNode.get("version");
                final int majorVersion;
                if (tmpTmpNode.hasNonNull("majorVersion")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("majorVersion");
                    majorVersion = tmpTmpTmpNode.asInt(0);
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (tmpTmpNode.hasNonNull("minorVersion")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("minorVersion");
                    minorVersion = tmpTmpTmpNode.asInt(0);
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (tmpTmpNode.hasNonNull("revision")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("revision");
                    revision = tmpTmpTmpNode.asInt(0);
                } else {
                    revision = 0;
                }
                final int build;
                if (tmpTmpNode.hasNonNull("build")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("build");
                    build = tmpTmpTmpNode.asInt(0);
                } else {
                    build = 0;
                }
                final ru.yandex.se.log.VersionTag versionTag;
                if (tmpTmpNode.hasNonNull("versionTag")) {
                    JsonNode tmpTmpTmpNode = tmpTmpNode.get("versionTag");
                    final ru.yandex.se.log.VersionMeta tagType;
                    if (tmpTmpTmpNode.hasNonNull("tagType")) {
                        JsonNode tmpTmpTmpTmpNode = tmpTmpTmpNode.get("tagType");
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(tmpTmpTmpTmpNode.textValue());
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (tmpTmpTmpNode.hasNonNull("tagIndex")) {
                        JsonNode tmpTmpTmpTmpNode = tmpTmpTmpNode.get("tagIndex");
                        tagIndex = tmpTmpTmpTmpNode.asInt(0);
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
                } else {
                    versionTag = null;
                }
                final ru.yandex.se.log.Version tmpNewValue = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objects.containsKey(tmpNewValue)) {
                    version = (ru.yandex.se.log.Version) objects.get(tmpNewValue);
                } else {
                    objects.put(tmpNewValue, tmpNewValue);
                    version = (ru.yandex.se.log.Version) objects.get(tmpNewValue);
                }
            } else {
                version = null;
            }
            final boolean deprecated;
            if (tmpNode.hasNonNull("deprecated")) {
                JsonNode tmpTmpNode = tmpNode.get("deprecated");
                // asBoolean(false) gives true for a JSON true or the text "true"; an unreadable
                // value gives false, the same as a missing key.
                deprecated = tmpTmpNode.asBoolean(false);
            } else {
                deprecated = false;
            }
            final ru.yandex.se.log.EventPriority priority;
            if (tmpNode.hasNonNull("priority")) {
                JsonNode tmpTmpNode = tmpNode.get("priority");
                // Unlike the other accessors here, intValue does not parse text: a numeric 5 gives
                // priority 5, but the string "5" gives 0, since non-numeric nodes report 0.
                priority = new ru.yandex.se.log.EventPriority(tmpTmpNode.intValue());
            } else {
                priority = null;
            }
            // An EventTagType is created only when a tags object is present, and an equal one
            // already in objects is reused.
            final ru.yandex.se.log.EventTagType tmpNewValue = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
            if (objects.containsKey(tmpNewValue)) {
                tags = (ru.yandex.se.log.EventTagType) objects.get(tmpNewValue);
            } else {
                objects.put(tmpNewValue, tmpNewValue);
                tags = (ru.yandex.se.log.EventTagType) objects.get(tmpNewValue);
            }
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (json.hasNonNull("sequenceNumber")) {
            JsonNode tmpNode = json.get("sequenceNumber");
            // Same lenient long read as the timestamp; an absent, null or unparseable value gives
            // 0.
            sequenceNumber = tmpNode.asLong(0L);
        } else {
            sequenceNumber = 0L;
        }
        final ru.yandex.se.log.ScopeType scope;
        if (json.hasNonNull("scope")) {
            JsonNode tmpNode = json.get("scope");
            // Unknown or non-string scope values throw from valueOf, as they do for the other
            // enums.
            scope = ru.yandex.se.log.ScopeType.valueOf(tmpNode.textValue());
        } else {
            scope = null;
        }
        // A fresh builder receives all five values, nulls included, and build produces the
        // returned event. In this layout any of source, timeContext and tags may be null.
        return new ru.yandex.se.log.MordaContentShowedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .build();
    }
}
