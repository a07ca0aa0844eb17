/*
 * Turns one nested JSON tree into an OpenLinksInYaBroClickEvent by reading the source, timeContext
 * and tags sub-objects plus two top-level scalars, then passing them all to the event's builder.
 * Each string read from the tree is swapped for an equal instance already held in stringsTable.
 * Each composite value (UserId, VersionTag, Version, Application, TimeContext, EventTagType) is
 * swapped for an equal one already held in objectsTable, so both maps grow across calls and
 * repeated values across many events share one instance. A missing or JSON-null group leaves its
 * field null, while missing numeric and boolean leaves fall back to 0 or false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OpenLinksInYaBroClickEvent;
import ru.yandex.se.log.OpenLinksInYaBroClickEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
 * Helper class for OpenLinksInYaBroClickEvent
 * which holds a special method for parsing a JsonNode object into an OpenLinksInYaBroClickEvent object
 */
public final class OpenLinksInYaBroClickEventJsonParserHelper {

    /**
     * Method for deserialization of JsonNode object into an OpenLinksInYaBroClickEvent
     *
     * @param node an input json node
     * @param stringsTable a table for deduplication of strings, when the objects are read from the stream, this table is mutable, and stores the deserialized strings
     * @param objectsTable a table for deduplication of objects, when the objects are read from the stream, this table is mutable, and stores the deserialized objects
     * @return deserialized OpenLinksInYaBroClickEvent
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringsTable, Map<Object, Object> objectsTable) {
        // Stays null when "source" is absent or JSON null. Otherwise a UiSource is always built,
        // holding two nulls if both sender and application are missing. Unlike the other
        // composites, the UiSource itself is never put into objectsTable.
        UiSource source_Field = null;
        if (node.hasNonNull("source")) {
            JsonNode source = node.get("source");
            UserId userId_Field = null;
            if (source.hasNonNull("sender")) {
                JsonNode sender = source.get("sender");
                UniversalUserId universalUserId_Field = null;
                if (sender.hasNonNull("uuid")) {
                    // textValue gives the text only for a JSON string node; for a non-string value
                    // such as a number it returns null, and that null is what reaches the table.
                    String uuid = sender.get("uuid").textValue();
                    // String interning: the first time a value such as "abc" is seen, it is stored
                    // as its own key and value. A later event carrying an equal "abc" gets the
                    // stored instance back, so the identifier objects built below share one
                    // String.
                    if (stringsTable.containsKey(uuid))
                        uuid = stringsTable.get(uuid);
                    else
                        stringsTable.put(uuid, uuid);
                    universalUserId_Field = new UniversalUserId(uuid);
                }
                YandexUserId yandexUserId_Field = null;
                if (sender.hasNonNull("yuid")) {
                    String yuid = sender.get("yuid").textValue();
                    if (stringsTable.containsKey(yuid))
                        yuid = stringsTable.get(yuid);
                    else
                        stringsTable.put(yuid, yuid);
                    yandexUserId_Field = new YandexUserId(yuid);
                }
                PlatformId pid_Field = null;
                if (sender.hasNonNull("pid")) {
                    String pid = sender.get("pid").textValue();
                    if (stringsTable.containsKey(pid))
                        pid = stringsTable.get(pid);
                    else
                        stringsTable.put(pid, pid);
                    pid_Field = new PlatformId(pid);
                }
                DeviceId did_Field = null;
                if (sender.hasNonNull("did")) {
                    String did = sender.get("did").textValue();
                    if (stringsTable.containsKey(did))
                        did = stringsTable.get(did);
                    else
                        stringsTable.put(did, did);
                    did_Field = new DeviceId(did);
                }
                FlashId fuid_Field = null;
                if (sender.hasNonNull("fuid")) {
                    String fuid = sender.get("fuid").textValue();
                    if (stringsTable.containsKey(fuid))
                        fuid = stringsTable.get(fuid);
                    else
                        stringsTable.put(fuid, fuid);
                    fuid_Field = new FlashId(fuid);
                }
                PlatformId2 pid2_Field = null;
                if (sender.hasNonNull("pid2")) {
                    String pid2 = sender.get("pid2").textValue();
                    if (stringsTable.containsKey(pid2))
                        pid2 = stringsTable.get(pid2);
                    else
                        stringsTable.put(pid2, pid2);
                    pid2_Field = new PlatformId2(pid2);
                }
                // All six sender identifiers are optional, so a sender object with none of them
                // still yields a UserId of six nulls, which is then canonicalised like any other.
                UserId newUserId_Field = new UserId(universalUserId_Field, yandexUserId_Field, pid_Field, did_Field, fuid_Field, pid2_Field);
                // Object interning by map lookup: if an equal UserId is already a key, the freshly
                // built one is dropped in favour of the stored instance; otherwise the new one
                // becomes the canonical entry.
                if (objectsTable.containsKey(newUserId_Field))
                    newUserId_Field = (UserId) objectsTable.get(newUserId_Field);
                else
                    objectsTable.put(newUserId_Field, newUserId_Field);
                // Reading back from the table after the branch returns the canonical instance in
                // both cases, since the key is now either the stored object or the one just
                // inserted.
                userId_Field =  (UserId) objectsTable.get(newUserId_Field);
            }
            Application application_Field = null;
            if (source.hasNonNull("application")) {
                JsonNode application = source.get("application");
                // name stays null when absent; the Application is still built and canonicalised
                // with a null name.
                String name = null;
                if (application.hasNonNull("name")) {
                    name = application.get("name").textValue();
                    if (stringsTable.containsKey(name))
                        name = stringsTable.get(name);
                    else
                        stringsTable.put(name, name);
                }
                Version version_Field = null;
                if (application.hasNonNull("version")) {
                    JsonNode version = application.get("version");
                    // Each version component defaults to 0 when missing or null. asInt(0) also
                    // converts numeric text, so "12" gives 12, and it returns 0 for text that is
                    // not a number.
                    int majorVersion = 0;
                    if (version.hasNonNull("majorVersion")) {
                        majorVersion = version.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (version.hasNonNull("minorVersion")) {
                        minorVersion = version.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (version.hasNonNull("revision")) {
                        revision = version.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (version.hasNonNull("build")) {
                        build = version.get("build").asInt(0);
                    }
                    VersionTag versionTag_Field = null;
                    if (version.hasNonNull("versionTag")) {
                        JsonNode versionTag = version.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTag.hasNonNull("tagType")) {
                            // valueOf needs the exact enum constant name. An unknown name throws
                            // IllegalArgumentException, and a non-string tagType yields a null
                            // name, which makes valueOf throw NullPointerException; either way the
                            // whole parse is aborted.
                            tagType = VersionMeta.valueOf(versionTag.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTag.hasNonNull("tagIndex")) {
                            tagIndex = versionTag.get("tagIndex").asInt(0);
                        }
                        // The VersionTag is canonicalised before the Version that contains it, so
                        // the Version key built next already holds the shared tag instance and
                        // equal Versions point at the same inner tag.
                        VersionTag newVersionTag_Field = new VersionTag(tagType, tagIndex);
                        if (objectsTable.containsKey(newVersionTag_Field))
                            newVersionTag_Field = (VersionTag) objectsTable.get(newVersionTag_Field);
                        else
                            objectsTable.put(newVersionTag_Field, newVersionTag_Field);
                        versionTag_Field =  (VersionTag) objectsTable.get(newVersionTag_Field);
                    }
                    Version newVersion_Field = new Version(majorVersion, minorVersion, revision, build, versionTag_Field);
                    if (objectsTable.containsKey(newVersion_Field))
                        newVersion_Field = (Version) objectsTable.get(newVersion_Field);
                    else
                        objectsTable.put(newVersion_Field, newVersion_Field);
                    version_Field =  (Version) objectsTable.get(newVersion_Field);
                }
                ApplicationType type = null;
                if (application.hasNonNull("type")) {
                    // Same enum rule as tagType: an unknown or non-string type throws and aborts
                    // the parse.
                    type = ApplicationType.valueOf(application.get("type").textValue());
                }
                Application newApplication_Field = new Application(name, version_Field, type);
                if (objectsTable.containsKey(newApplication_Field))
                    newApplication_Field = (Application) objectsTable.get(newApplication_Field);
                else
                    objectsTable.put(newApplication_Field, newApplication_Field);
                application_Field =  (Application) objectsTable.get(newApplication_Field);
            }
            source_Field = new UiSource(userId_Field, application_Field);
        }
        TimeContext timeContext_Field = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContext = node.get("timeContext");
            Timestamp timestamp_Field = null;
            if (timeContext.hasNonNull("timestamp")) {
                JsonNode timestamp = timeContext.get("timestamp");
                // asLong(0) accepts a JSON number or numeric text, so 1500000000000 and
                // "1500000000000" give the same long, while other text gives 0. The Timestamp is
                // not put into objectsTable; only the TimeContext that wraps it is.
                timestamp_Field = new Timestamp(timestamp.asLong(0));
            }
            TimeZone tz_Field = null;
            if (timeContext.hasNonNull("tz")) {
                String tz = timeContext.get("tz").textValue();
                if (stringsTable.containsKey(tz))
                    tz = stringsTable.get(tz);
                else
                    stringsTable.put(tz, tz);
                tz_Field = new TimeZone(tz);
            }
            // A timeContext object with neither field still produces a TimeContext of two nulls,
            // which is interned like any other.
            TimeContext newTimeContext_Field = new TimeContext(timestamp_Field, tz_Field);
            if (objectsTable.containsKey(newTimeContext_Field))
                newTimeContext_Field = (TimeContext) objectsTable.get(newTimeContext_Field);
            else
                objectsTable.put(newTimeContext_Field, newTimeContext_Field);
            timeContext_Field =  (TimeContext) objectsTable.get(newTimeContext_Field);
        }
        EventTagType tags_Field = null;
        if (node.hasNonNull("tags")) {
            JsonNode tags = node.get("tags");
            // This block repeats the application version logic above against the same
            // objectsTable, so an equal Version seen under source.application and under tags
            // resolves to one instance.
            Version version_Field = null;
            if (tags.hasNonNull("version")) {
                JsonNode version = tags.get("version");
                int majorVersion = 0;
                if (version.hasNonNull("majorVersion")) {
                    majorVersion = version.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (version.hasNonNull("minorVersion")) {
                    minorVersion = version.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (version.hasNonNull("revision")) {
                    revision = version.get("revision").asInt(0);
                }
                int build = 0;
                if (version.hasNonNull("build")) {
                    build = version.get("build").asInt(0);
                }
                VersionTag versionTag_Field = null;
                if (version.hasNonNull("versionTag")) {
                    JsonNode versionTag = version.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTag.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTag.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTag.hasNonNull("tagIndex")) {
                        tagIndex = versionTag.get("tagIndex").asInt(0);
                    }
                    VersionTag newVersionTag_Field = new VersionTag(tagType, tagIndex);
                    if (objectsTable.containsKey(newVersionTag_Field))
                        newVersionTag_Field = (VersionTag) objectsTable.get(newVersionTag_Field);
                    else
                        objectsTable.put(newVersionTag_Field, newVersionTag_Field);
                    versionTag_Field =  (VersionTag) objectsTable.get(newVersionTag_Field);
                }
                Version newVersion_Field = new Version(majorVersion, minorVersion, revision, build, versionTag_Field);
                if (objectsTable.containsKey(newVersion_Field))
                    newVersion_Field = (Version) objectsTable.get(newVersion_Field);
                else
                    objectsTable.put(newVersion_Field, newVersion_Field);
                version_Field =  (Version) objectsTable.get(newVersion_Field);
            }
            // deprecated falls back to false when missing; asBoolean(false) also maps the text
            // "true" to true.
            boolean deprecated = false;
            if (tags.hasNonNull("deprecated")) {
                deprecated = tags.get("deprecated").asBoolean(false);
            }
            EventPriority priority_Field = null;
            if (tags.hasNonNull("priority")) {
                JsonNode priority = tags.get("priority");
                // intValue, unlike the asInt calls above, does not convert text: a numeric
                // priority 5 gives 5, but a quoted "5" gives 0.
                priority_Field = new EventPriority(priority.intValue());
            }
            EventTagType newTags_Field = new EventTagType(version_Field, deprecated, priority_Field);
            if (objectsTable.containsKey(newTags_Field))
                newTags_Field = (EventTagType) objectsTable.get(newTags_Field);
            else
                objectsTable.put(newTags_Field, newTags_Field);
            tags_Field =  (EventTagType) objectsTable.get(newTags_Field);
        }
        // sequenceNumber defaults to 0 and, like the timestamp, accepts numeric text through
        // asLong.
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }
        // accepted defaults to false when missing or null.
        boolean accepted = false;
        if (node.hasNonNull("accepted")) {
            accepted = node.get("accepted").asBoolean(false);
        }
        // The composites are passed to the builder as they stand, so groups that were absent in
        // the JSON arrive as null.
        return new OpenLinksInYaBroClickEvent$Builder()
                .source(source_Field)
                .timeContext(timeContext_Field)
                .tags(tags_Field)
                .sequenceNumber(sequenceNumber)
                .accepted(accepted)
            .build();
    }
}
