/*
 * Builds an instant-search-shown event from a flat JSON object whose field names are dotted paths,
 * such as "source.sender.uuid" or "tags.version.majorVersion". Each path is read as one top-level
 * key rather than walked through nested objects. Text values and composite objects are interned
 * through the caller's stringTable and objectTable, with parts canonicalized before the objects
 * that hold them. Unlike the nested reading, sender, application, version, version tags, time
 * context and tags are always constructed, with null or zero parts for absent keys. Numeric fields
 * are read as text and parsed with Long.parseLong, so both numbers and numeric strings are
 * accepted.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.InstantSearchShowedEvent$Builder;

import java.util.Map;

/**
 * Holds no state; reuse between records comes only from the maps passed to parse.
 */
public final class InstantSearchShowedEventFlatJsonParserHelper {

    /**
     * Expects a flat object node and two mutable maps kept by the caller. A NumberFormatException
     * from a non-integer numeric field, or an exception from an unknown enum name, ends the parse,
     * and entries already interned stay in the maps.
     */
    public static ru.yandex.se.log.BaseEvent parse(
            final com.fasterxml.jackson.databind.JsonNode root,
            final Map<String, String> stringTable,
            final Map<Object, Object> objectTable
    ) {
        ru.yandex.se.log.UserId sender = null;
        {
            ru.yandex.se.log.UniversalUserId uuid = null;
            // A dotted name checks one field literally named "source.sender.uuid". It does not
            // descend into a "source" object, so nested input leaves every part here null.
            if (root.hasNonNull("source.sender.uuid")) {
                // asText, unlike textValue, also turns a numeric node into text, so a uuid of
                // 12345 becomes "12345" before interning.
                String uuidValue = root.get("source.sender.uuid").asText();
                if (stringTable.containsKey(uuidValue)) {
                    uuidValue = stringTable.get(uuidValue);
                } else {
                    stringTable.put(uuidValue, uuidValue);
                }
                uuid = new ru.yandex.se.log.UniversalUserId(uuidValue);
            }
            ru.yandex.se.log.YandexUserId yuid = null;
            if (root.hasNonNull("source.sender.yuid")) {
                String yuidValue = root.get("source.sender.yuid").asText();
                if (stringTable.containsKey(yuidValue)) {
                    yuidValue = stringTable.get(yuidValue);
                } else {
                    stringTable.put(yuidValue, yuidValue);
                }
                yuid = new ru.yandex.se.log.YandexUserId(yuidValue);
            }
            ru.yandex.se.log.PlatformId pid = null;
            if (root.hasNonNull("source.sender.pid")) {
                String pidValue = root.get("source.sender.pid").asText();
                if (stringTable.containsKey(pidValue)) {
                    pidValue = stringTable.get(pidValue);
                } else {
                    stringTable.put(pidValue, pidValue);
                }
                pid = new ru.yandex.se.log.PlatformId(pidValue);
            }
            ru.yandex.se.log.DeviceId did = null;
            if (root.hasNonNull("source.sender.did")) {
                String didValue = root.get("source.sender.did").asText();
                if (stringTable.containsKey(didValue)) {
                    didValue = stringTable.get(didValue);
                } else {
                    stringTable.put(didValue, didValue);
                }
                did = new ru.yandex.se.log.DeviceId(didValue);
            }
            ru.yandex.se.log.FlashId fuid = null;
            if (root.hasNonNull("source.sender.fuid")) {
                String fuidValue = root.get("source.sender.fuid").asText();
                if (stringTable.containsKey(fuidValue)) {
                    fuidValue = stringTable.get(fuidValue);
                } else {
                    stringTable.put(fuidValue, fuidValue);
                }
                fuid = new ru.yandex.se.log.FlashId(fuidValue);
            }
            ru.yandex.se.log.PlatformId2 pid2 = null;
            if (root.hasNonNull("source.sender.pid2")) {
                String pid2Value = root.get("source.sender.pid2").asText();
                if (stringTable.containsKey(pid2Value)) {
                    pid2Value = stringTable.get(pid2Value);
                } else {
                    stringTable.put(pid2Value, pid2Value);
                }
                pid2 = new ru.yandex.se.log.PlatformId2(pid2Value);
            }
            // Always built, even with all six parts null. Every record without sender fields then
            // shares one interned all-null UserId.
            ru.yandex.se.log.UserId newSender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
            if (objectTable.containsKey(newSender)) {
                newSender = (ru.yandex.se.log.UserId) objectTable.get(newSender);
            } else {
                objectTable.put(newSender, newSender);
            }
            sender = (ru.yandex.se.log.UserId) objectTable.get(newSender);
        }
        ru.yandex.se.log.Application application = null;
        {
            String name = null;
            if (root.hasNonNull("source.application.name")) {
                // textValue is used here instead of asText, so a numeric name node yields a null
                // name.
                name = root.get("source.application.name").textValue();
                if (stringTable.containsKey(name)) {
                    name = stringTable.get(name);
                } else {
                    stringTable.put(name, name);
                }
            }
            ru.yandex.se.log.Version version = null;
            {
                int major = 0;
                if (root.hasNonNull("source.application.version.majorVersion")) {
                    // The value goes through asText, then parseLong, then a cast. 3 and "3" both
                    // give 3, and "3.5" throws. A value such as 4294967297 fits a long, but the
                    // cast keeps only its low 32 bits, giving 1.
                    major = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
                }
                int minor = 0;
                if (root.hasNonNull("source.application.version.minorVersion")) {
                    minor = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
                }
                int revision = 0;
                if (root.hasNonNull("source.application.version.revision")) {
                    revision = (int) Long.parseLong(root.get("source.application.version.revision").asText());
                }
                int build = 0;
                if (root.hasNonNull("source.application.version.build")) {
                    build = (int) Long.parseLong(root.get("source.application.version.build").asText());
                }
                // This block runs even when no versionTag keys exist, producing a VersionTag of
                // (null, 0) that is still interned and attached to the version.
                ru.yandex.se.log.VersionTag versionTag = null;
                {
                    ru.yandex.se.log.VersionMeta tagType = null;
                    if (root.hasNonNull("source.application.version.versionTag.tagType")) {
                        // The enum name must match exactly; a non-text node gives null, and
                        // valueOf then throws.
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
                        tagIndex = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
                    }
                    ru.yandex.se.log.VersionTag newVersionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    if (objectTable.containsKey(newVersionTag)) {
                        newVersionTag = (ru.yandex.se.log.VersionTag) objectTable.get(newVersionTag);
                    } else {
                        objectTable.put(newVersionTag, newVersionTag);
                    }
                    versionTag = (ru.yandex.se.log.VersionTag) objectTable.get(newVersionTag);
                }
                // A record with no version keys still gets a Version of zeros plus the shared
                // (null, 0) tag.
                ru.yandex.se.log.Version newVersion = new ru.yandex.se.log.Version(major, minor, revision, build, versionTag);
                if (objectTable.containsKey(newVersion)) {
                    newVersion = (ru.yandex.se.log.Version) objectTable.get(newVersion);
                } else {
                    objectTable.put(newVersion, newVersion);
                }
                version = (ru.yandex.se.log.Version) objectTable.get(newVersion);
            }
            ru.yandex.se.log.ApplicationType type = null;
            if (root.hasNonNull("source.application.type")) {
                type = ru.yandex.se.log.ApplicationType.valueOf(root.get("source.application.type").textValue());
            }
            ru.yandex.se.log.Application newApplication = new ru.yandex.se.log.Application(name, version, type);
            if (objectTable.containsKey(newApplication)) {
                newApplication = (ru.yandex.se.log.Application) objectTable.get(newApplication);
            } else {
                objectTable.put(newApplication, newApplication);
            }
            application = (ru.yandex.se.log.Application) objectTable.get(newApplication);
        }
        // The source is made fresh on every call and is not interned, though both of its parts are
        // canonical.
        ru.yandex.se.log.ApplicationSource source = new ru.yandex.se.log.ApplicationSource(sender, application);
        ru.yandex.se.log.Timestamp timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            final com.fasterxml.jackson.databind.JsonNode timestampNode = root.get("timeContext.timestamp");
            // Parsed as a full long without a cast. Non-integer text throws NumberFormatException,
            // which the nested reader's asLong would instead have turned into 0.
            final ru.yandex.se.log.Timestamp newTimestamp = new ru.yandex.se.log.Timestamp(Long.parseLong(timestampNode.asText()));
            timestamp = newTimestamp;
        }
        ru.yandex.se.log.TimeZone timeZone = null;
        if (root.hasNonNull("timeContext.tz")) {
            String tzValue = root.get("timeContext.tz").asText();
            if (stringTable.containsKey(tzValue)) {
                tzValue = stringTable.get(tzValue);
            } else {
                stringTable.put(tzValue, tzValue);
            }
            timeZone = new ru.yandex.se.log.TimeZone(tzValue);
        }
        // Always built; with both keys absent it is a (null, null) context shared by all such
        // records.
        ru.yandex.se.log.TimeContext newTimeContext = new ru.yandex.se.log.TimeContext(timestamp, timeZone);
        if (objectTable.containsKey(newTimeContext)) {
            newTimeContext = (ru.yandex.se.log.TimeContext) objectTable.get(newTimeContext);
        } else {
            objectTable.put(newTimeContext, newTimeContext);
        }
        final ru.yandex.se.log.TimeContext timeContext = (ru.yandex.se.log.TimeContext) objectTable.get(newTimeContext);
        ru.yandex.se.log.EventTagType tags = null;
        {
            // Reads the same shape as the application version under the "tags." prefix and interns
            // into the same objectTable. An identical version in both places therefore becomes one
            // instance.
            ru.yandex.se.log.Version tagsVersion = null;
            {
                int major = 0;
                if (root.hasNonNull("tags.version.majorVersion")) {
                    major = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
                }
                int minor = 0;
                if (root.hasNonNull("tags.version.minorVersion")) {
                    minor = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
                }
                int revision = 0;
                if (root.hasNonNull("tags.version.revision")) {
                    revision = (int) Long.parseLong(root.get("tags.version.revision").asText());
                }
                int build = 0;
                if (root.hasNonNull("tags.version.build")) {
                    build = (int) Long.parseLong(root.get("tags.version.build").asText());
                }
                ru.yandex.se.log.VersionTag tagsVersionTag = null;
                {
                    ru.yandex.se.log.VersionMeta tagType = null;
                    if (root.hasNonNull("tags.version.versionTag.tagType")) {
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
                        tagIndex = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
                    }
                    ru.yandex.se.log.VersionTag newVersionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    if (objectTable.containsKey(newVersionTag)) {
                        newVersionTag = (ru.yandex.se.log.VersionTag) objectTable.get(newVersionTag);
                    } else {
                        objectTable.put(newVersionTag, newVersionTag);
                    }
                    tagsVersionTag = (ru.yandex.se.log.VersionTag) objectTable.get(newVersionTag);
                }
                ru.yandex.se.log.Version newVersion = new ru.yandex.se.log.Version(major, minor, revision, build, tagsVersionTag);
                if (objectTable.containsKey(newVersion)) {
                    newVersion = (ru.yandex.se.log.Version) objectTable.get(newVersion);
                } else {
                    objectTable.put(newVersion, newVersion);
                }
                tagsVersion = (ru.yandex.se.log.Version) objectTable.get(newVersion);
            }
            boolean deprecated = false;
            if (root.hasNonNull("tags.deprecated")) {
                // parseBoolean gives true only for "true" in any case: a boolean true or "TRUE"
                // gives true, while "1" or "yes" gives false.
                deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
            }
            ru.yandex.se.log.EventPriority priority = null;
            if (root.hasNonNull("tags.priority")) {
                final com.fasterxml.jackson.databind.JsonNode priorityNode = root.get("tags.priority");
                // Unlike the nested reader, numeric text is accepted here, so "5" and 5 both give
                // priority 5. Values beyond int range are cut to their low 32 bits.
                final ru.yandex.se.log.EventPriority newPriority = new ru.yandex.se.log.EventPriority((int) Long.parseLong(priorityNode.asText()));
                priority = newPriority;
            }
            // Always built and interned; with no tags keys it is (all-zero version, false, null
            // priority).
            ru.yandex.se.log.EventTagType newTags = new ru.yandex.se.log.EventTagType(tagsVersion, deprecated, priority);
            if (objectTable.containsKey(newTags)) {
                newTags = (ru.yandex.se.log.EventTagType) objectTable.get(newTags);
            } else {
                objectTable.put(newTags, newTags);
            }
            tags = (ru.yandex.se.log.EventTagType) objectTable.get(newTags);
        }
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            // Kept as a full long; an absent key leaves 0.
            sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
        }
        ru.yandex.se.log.ScopeType scope = null;
        if (root.hasNonNull("scope")) {
            final com.fasterxml.jackson.databind.JsonNode scopeNode = root.get("scope");
            // textValue returns null for a numeric node, so only a text scope with an exact
            // constant name parses.
            scope = ru.yandex.se.log.ScopeType.valueOf(scopeNode.textValue());
        }
        // Unlike the nested reader, time context and tags here are never null, while scope may
        // still be null.
        return new ru.yandex.se.log.InstantSearchShowedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
