/*
 * Turns one nested JSON tree describing an instant-search activation into an event through its
 * builder. It reads three optional sub-objects (source, timeContext, tags) and then the top-level
 * scalars. A missing or JSON-null field leaves its reference null and its number at 0 or false.
 * Two caller-owned maps are shared across calls and written to as parsing goes. stringTable
 * interns text values, and objectTable interns composite value objects, so equal ids, versions,
 * applications, contexts and tags from many records resolve to one instance. Each composite is
 * interned only after its parts, so its lookup key already holds the canonical parts.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.InstantSearchActivatedEvent$Builder;

import java.util.Map;

/**
 * Holds no state of its own; all reuse across records lives in the two maps the caller passes to
 * parse.
 */
public final class InstantSearchActivatedEventJsonParserHelper {

    /**
     * Expects a non-null object node and two non-null, mutable maps that the caller keeps between
     * records for interning to pay off. An unknown enum name, or a non-text enum field, throws out
     * of the whole parse and leaves behind whatever was already added to the maps.
     */
    public static ru.yandex.se.log.BaseEvent parse(
            final com.fasterxml.jackson.databind.JsonNode root,
            final Map<String, String> stringTable,
            final Map<Object, Object> objectTable
    ) {
        // Stays null when "source" is absent or explicitly null; hasNonNull treats both cases
        // alike, and so does every later check.
        ru.yandex.se.log.UiSource source = null;
        if (root.hasNonNull("source")) {
            final com.fasterxml.jackson.databind.JsonNode sourceNode = root.get("source");
            ru.yandex.se.log.UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                final com.fasterxml.jackson.databind.JsonNode senderNode = sourceNode.get("sender");
                ru.yandex.se.log.UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // Interning step: the first record with uuid "a1" stores "a1" -> "a1", and a
                    // later record's equal but distinct "a1" string is swapped for the stored one.
                    // Both resulting ids then wrap the same String object. The five fields below
                    // repeat this pattern with their own wrapper types.
                    String uuidValue = senderNode.get("uuid").textValue();
                    if (stringTable.containsKey(uuidValue)) {
                        uuidValue = stringTable.get(uuidValue);
                    } else {
                        stringTable.put(uuidValue, uuidValue);
                    }
                    uuid = new ru.yandex.se.log.UniversalUserId(uuidValue);
                }
                ru.yandex.se.log.YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String yuidValue = senderNode.get("yuid").textValue();
                    if (stringTable.containsKey(yuidValue)) {
                        yuidValue = stringTable.get(yuidValue);
                    } else {
                        stringTable.put(yuidValue, yuidValue);
                    }
                    yuid = new ru.yandex.se.log.YandexUserId(yuidValue);
                }
                ru.yandex.se.log.PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String pidValue = senderNode.get("pid").textValue();
                    if (stringTable.containsKey(pidValue)) {
                        pidValue = stringTable.get(pidValue);
                    } else {
                        stringTable.put(pidValue, pidValue);
                    }
                    pid = new ru.yandex.se.log.PlatformId(pidValue);
                }
                ru.yandex.se.log.DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String didValue = senderNode.get("did").textValue();
                    if (stringTable.containsKey(didValue)) {
                        didValue = stringTable.get(didValue);
                    } else {
                        stringTable.put(didValue, didValue);
                    }
                    did = new ru.yandex.se.log.DeviceId(didValue);
                }
                ru.yandex.se.log.FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String fuidValue = senderNode.get("fuid").textValue();
                    if (stringTable.containsKey(fuidValue)) {
                        fuidValue = stringTable.get(fuidValue);
                    } else {
                        stringTable.put(fuidValue, fuidValue);
                    }
                    fuid = new ru.yandex.se.log.FlashId(fuidValue);
                }
                ru.yandex.se.log.PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2Value = senderNode.get("pid2").textValue();
                    if (stringTable.containsKey(pid2Value)) {
                        pid2Value = stringTable.get(pid2Value);
                    } else {
                        stringTable.put(pid2Value, pid2Value);
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(pid2Value);
                }
                // Built whenever a sender object is present, even if it has none of the six
                // fields, in which case all parts are null. Equal UserIds are then collapsed
                // through objectTable by map equality.
                ru.yandex.se.log.UserId newUserId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectTable.containsKey(newUserId)) {
                    newUserId = (ru.yandex.se.log.UserId) objectTable.get(newUserId);
                } else {
                    objectTable.put(newUserId, newUserId);
                }
                // After the if/else the table holds an equal key either way, so this lookup
                // returns the instance stored first. The sender is therefore canonical whether or
                // not it was just inserted.
                sender = (ru.yandex.se.log.UserId) objectTable.get(newUserId);
            }
            ru.yandex.se.log.Application application = null;
            if (sourceNode.hasNonNull("application")) {
                final com.fasterxml.jackson.databind.JsonNode applicationNode = sourceNode.get("application");
                // Stays null if the application object has no name, and the null goes into the
                // Application key as is.
                String name = null;
                if (applicationNode.hasNonNull("name")) {
                    name = applicationNode.get("name").textValue();
                    if (stringTable.containsKey(name)) {
                        name = stringTable.get(name);
                    } else {
                        stringTable.put(name, name);
                    }
                }
                ru.yandex.se.log.Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    final com.fasterxml.jackson.databind.JsonNode versionNode = applicationNode.get("version");
                    // asInt(0) converts numbers and numeric text, so 7 or "7" gives 7, while text
                    // such as "x" falls back to 0. An absent field also gives 0, so a missing part
                    // and an explicit 0 look the same afterwards.
                    int major = 0;
                    if (versionNode.hasNonNull("majorVersion")) {
                        major = versionNode.get("majorVersion").asInt(0);
                    }
                    int minor = 0;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minor = versionNode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    }
                    ru.yandex.se.log.VersionTag versionTag = null;
                    if (versionNode.hasNonNull("versionTag")) {
                        final com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
                        ru.yandex.se.log.VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name. An unknown or differently
                            // cased name throws IllegalArgumentException. A non-text node makes
                            // textValue return null, and valueOf then throws NullPointerException.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }
                        // The tag is interned before the Version is built, so the Version key
                        // below compares against the canonical tag object.
                        ru.yandex.se.log.VersionTag newVersionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                        if (objectTable.containsKey(newVersionTag)) {
                            newVersionTag = (ru.yandex.se.log.VersionTag) objectTable.get(newVersionTag);
                        } else {
                            objectTable.put(newVersionTag, newVersionTag);
                        }
                        versionTag = (ru.yandex.se.log.VersionTag) objectTable.get(newVersionTag);
                    }
                    // An empty version object still yields a Version of four zeros and a null tag,
                    // which is interned like any other.
                    ru.yandex.se.log.Version newVersion = new ru.yandex.se.log.Version(major, minor, revision, build, versionTag);
                    if (objectTable.containsKey(newVersion)) {
                        newVersion = (ru.yandex.se.log.Version) objectTable.get(newVersion);
                    } else {
                        objectTable.put(newVersion, newVersion);
                    }
                    version = (ru.yandex.se.log.Version) objectTable.get(newVersion);
                }
                ru.yandex.se.log.ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    type = ru.yandex.se.log.ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                ru.yandex.se.log.Application newApplication = new ru.yandex.se.log.Application(name, version, type);
                if (objectTable.containsKey(newApplication)) {
                    newApplication = (ru.yandex.se.log.Application) objectTable.get(newApplication);
                } else {
                    objectTable.put(newApplication, newApplication);
                }
                application = (ru.yandex.se.log.Application) objectTable.get(newApplication);
            }
            // The UiSource itself is not put in objectTable, so each call makes a new one even
            // though its sender and application are shared.
            ru.yandex.se.log.UiSource newSource = new ru.yandex.se.log.UiSource(sender, application);
            source = newSource;
        }
        ru.yandex.se.log.TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            final com.fasterxml.jackson.databind.JsonNode timeContextNode = root.get("timeContext");
            ru.yandex.se.log.Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final com.fasterxml.jackson.databind.JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) accepts a number or numeric text and gives 0 otherwise. Timestamps are
                // not interned on their own, only through the TimeContext that holds them.
                final ru.yandex.se.log.Timestamp newTimestamp = new ru.yandex.se.log.Timestamp(timestampNode.asLong(0));
                timestamp = newTimestamp;
            }
            ru.yandex.se.log.TimeZone timeZone = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tzValue = timeContextNode.get("tz").textValue();
                if (stringTable.containsKey(tzValue)) {
                    tzValue = stringTable.get(tzValue);
                } else {
                    stringTable.put(tzValue, tzValue);
                }
                timeZone = new ru.yandex.se.log.TimeZone(tzValue);
            }
            // Built when timeContext is present even if it has neither field, giving a (null,
            // null) context that all such records share.
            ru.yandex.se.log.TimeContext newTimeContext = new ru.yandex.se.log.TimeContext(timestamp, timeZone);
            if (objectTable.containsKey(newTimeContext)) {
                newTimeContext = (ru.yandex.se.log.TimeContext) objectTable.get(newTimeContext);
            } else {
                objectTable.put(newTimeContext, newTimeContext);
            }
            timeContext = (ru.yandex.se.log.TimeContext) objectTable.get(newTimeContext);
        }
        ru.yandex.se.log.EventTagType tags = null;
        if (root.hasNonNull("tags")) {
            final com.fasterxml.jackson.databind.JsonNode tagsNode = root.get("tags");
            // Parsed exactly like the application version and through the same objectTable. An
            // identical version in both places therefore resolves to one Version instance.
            ru.yandex.se.log.Version version = null;
            if (tagsNode.hasNonNull("version")) {
                final com.fasterxml.jackson.databind.JsonNode versionNode = tagsNode.get("version");
                int major = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    major = versionNode.get("majorVersion").asInt(0);
                }
                int minor = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    minor = versionNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                }
                int build = 0;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                }
                ru.yandex.se.log.VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    final com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
                    ru.yandex.se.log.VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    ru.yandex.se.log.VersionTag newVersionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    if (objectTable.containsKey(newVersionTag)) {
                        newVersionTag = (ru.yandex.se.log.VersionTag) objectTable.get(newVersionTag);
                    } else {
                        objectTable.put(newVersionTag, newVersionTag);
                    }
                    versionTag = (ru.yandex.se.log.VersionTag) objectTable.get(newVersionTag);
                }
                ru.yandex.se.log.Version newVersion = new ru.yandex.se.log.Version(major, minor, revision, build, versionTag);
                if (objectTable.containsKey(newVersion)) {
                    newVersion = (ru.yandex.se.log.Version) objectTable.get(newVersion);
                } else {
                    objectTable.put(newVersion, newVersion);
                }
                version = (ru.yandex.se.log.Version) objectTable.get(newVersion);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for a boolean true and for the text "true". Other
                // values, and an absent field, give false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            ru.yandex.se.log.EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                final com.fasterxml.jackson.databind.JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does not parse text: a numeric 5 gives priority 5, but
                // the string "5" gives 0. The priority is not interned on its own.
                final ru.yandex.se.log.EventPriority newPriority = new ru.yandex.se.log.EventPriority(priorityNode.intValue());
                priority = newPriority;
            }
            // The tag set is interned as a whole, with its version already canonical from above.
            ru.yandex.se.log.EventTagType newTags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
            if (objectTable.containsKey(newTags)) {
                newTags = (ru.yandex.se.log.EventTagType) objectTable.get(newTags);
            } else {
                objectTable.put(newTags, newTags);
            }
            tags = (ru.yandex.se.log.EventTagType) objectTable.get(newTags);
        }
        // Kept at 0 when absent; asLong(0) also maps non-numeric values to 0, so 0 cannot tell a
        // missing number from a bad one.
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            final com.fasterxml.jackson.databind.JsonNode sequenceNumberNode = root.get("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong(0);
        }
        ru.yandex.se.log.ScopeType scope = null;
        if (root.hasNonNull("scope")) {
            final com.fasterxml.jackson.databind.JsonNode scopeNode = root.get("scope");
            // Same enum rules as tagType: the name must match exactly, or the parse throws.
            scope = ru.yandex.se.log.ScopeType.valueOf(scopeNode.textValue());
        }
        // The reason is the only field here that this event adds beyond the common source, time,
        // tags, sequence and scope.
        ru.yandex.se.log.InstantSearchActivationReason reason = null;
        if (root.hasNonNull("reason")) {
            final com.fasterxml.jackson.databind.JsonNode reasonNode = root.get("reason");
            reason = ru.yandex.se.log.InstantSearchActivationReason.valueOf(reasonNode.textValue());
        }
        // Every absent part reaches the builder as null, or as 0 for the sequence number.
        return new ru.yandex.se.log.InstantSearchActivatedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .reason(reason)
                .build();
    }
}
