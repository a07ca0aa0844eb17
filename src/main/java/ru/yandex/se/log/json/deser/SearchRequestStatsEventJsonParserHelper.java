/*
 * Builds a SearchRequestStatsEvent from a nested JSON object, walking "source", "timeContext" and
 * "tags" as child objects and reading top-level scalars from the root. Each group is parsed only
 * when its object is present and non-null. An absent group leaves that part of the event null, in
 * contrast to the flat form. String values are pooled through stringPool, and composite values are
 * canonicalised through interner, inner parts before outer ones. Numbers come from Jackson's
 * lenient asInt and asLong conversions, which fall back to 0 instead of throwing. Both
 * caller-supplied maps are mutated and keep growing across calls.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchRequestStatsEvent;
import ru.yandex.se.log.SearchRequestStatsEvent$Builder;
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
 * Holds no state of its own: instance sharing between events comes entirely from the maps the
 * caller passes to parse.
 */
public final class SearchRequestStatsEventJsonParserHelper {

    /**
     * Returns the event built from a nested node. Every nested level is guarded by hasNonNull, so
     * the node may omit any group. Numeric fields never throw on bad text, but enum fields still
     * throw when the name is unknown. Reusing the same stringPool and interner across calls is
     * what lets events share equal strings and composite values.
     */
    public static BaseEvent parse(
            JsonNode node, Map<String, String> stringPool, Map<Object, Object> interner) {
        ApplicationSource source;
        // With no "source" object, source stays null; with an empty one, it becomes
        // ApplicationSource(null, null).
        if (node.hasNonNull("source")) {
            {
                final JsonNode sourceNode = node.get("source");
                UserId sender;
                // The sender is only built when a "sender" object exists; otherwise the slot is
                // null, not a UserId of nulls.
                if (sourceNode.hasNonNull("sender")) {
                    {
                        final JsonNode senderNode = sourceNode.get("sender");
                        UniversalUserId uuid;
                        if (senderNode.hasNonNull("uuid")) {
                            {
                                // Ids here use textValue, so only JSON string nodes give text; a
                                // numeric id such as 42 yields null, unlike the asText read in the
                                // flat form.
                                String readValue = senderNode.get("uuid").textValue();
                                // First sighting stores the string as both key and value; later
                                // equal strings are replaced by that stored instance, so repeated
                                // ids across events share one String.
                                if (stringPool.containsKey(readValue)) {
                                    readValue = stringPool.get(readValue);
                                } else {
                                    stringPool.put(readValue, readValue);
                                }
                                uuid = new UniversalUserId(readValue);
                            }
                        } else {
                            uuid = null;
                        }
                        YandexUserId yuid;
                        if (senderNode.hasNonNull("yuid")) {
                            {
                                String readValue = senderNode.get("yuid").textValue();
                                if (stringPool.containsKey(readValue)) {
                                    readValue = stringPool.get(readValue);
                                } else {
                                    stringPool.put(readValue, readValue);
                                }
                                yuid = new YandexUserId(readValue);
                            }
                        } else {
                            yuid = null;
                        }
                        PlatformId pid;
                        if (senderNode.hasNonNull("pid")) {
                            {
                                String readValue = senderNode.get("pid").textValue();
                                if (stringPool.containsKey(readValue)) {
                                    readValue = stringPool.get(readValue);
                                } else {
                                    stringPool.put(readValue, readValue);
                                }
                                pid = new PlatformId(readValue);
                            }
                        } else {
                            pid = null;
                        }
                        DeviceId did;
                        if (senderNode.hasNonNull("did")) {
                            {
                                String readValue = senderNode.get("did").textValue();
                                if (stringPool.containsKey(readValue)) {
                                    readValue = stringPool.get(readValue);
                                } else {
                                    stringPool.put(readValue, readValue);
                                }
                                did = new DeviceId(readValue);
                            }
                        } else {
                            did = null;
                        }
                        FlashId fuid;
                        if (senderNode.hasNonNull("fuid")) {
                            {
                                String readValue = senderNode.get("fuid").textValue();
                                if (stringPool.containsKey(readValue)) {
                                    readValue = stringPool.get(readValue);
                                } else {
                                    stringPool.put(readValue, readValue);
                                }
                                fuid = new FlashId(readValue);
                            }
                        } else {
                            fuid = null;
                        }
                        PlatformId2 pid2;
                        if (senderNode.hasNonNull("pid2")) {
                            {
                                String readValue = senderNode.get("pid2").textValue();
                                if (stringPool.containsKey(readValue)) {
                                    readValue = stringPool.get(readValue);
                                } else {
                                    stringPool.put(readValue, readValue);
                                }
                                pid2 = new PlatformId2(readValue);
                            }
                        } else {
                            pid2 = null;
                        }
                        // UserId is built from whichever ids were present, with null for each one
                        // that was absent.
                        sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                    }
                    // Interning keys on the object itself, so equality is decided by UserId's
                    // equals and hashCode; the first equal instance stays in the map for all later
                    // parses.
                    if (interner.containsKey(sender)) {
                        sender = (UserId) interner.get(sender);
                    } else {
                        interner.put(sender, sender);
                    }
                    // sender is reassigned to the stored instance, so later code always holds the
                    // canonical object.
                    sender = (UserId) interner.get(sender);
                } else {
                    sender = null;
                }
                Application application;
                if (sourceNode.hasNonNull("application")) {
                    {
                        final JsonNode applicationNode = sourceNode.get("application");
                        String name;
                        if (applicationNode.hasNonNull("name")) {
                            {
                                String readValue = applicationNode.get("name").textValue();
                                if (stringPool.containsKey(readValue)) {
                                    readValue = stringPool.get(readValue);
                                } else {
                                    stringPool.put(readValue, readValue);
                                }
                                name = readValue;
                            }
                        } else {
                            name = null;
                        }
                        Version version;
                        // Without a "version" object, the application carries a null Version
                        // rather than one made of zeros.
                        if (applicationNode.hasNonNull("version")) {
                            {
                                final JsonNode versionNode = applicationNode.get("version");
                                int majorVersion;
                                if (versionNode.hasNonNull("majorVersion")) {
                                    // asInt(0) converts numbers and numeric text, so "7" gives 7;
                                    // text that cannot be parsed, such as "x", gives the default 0
                                    // instead of throwing.
                                    majorVersion = versionNode.get("majorVersion").asInt(0);
                                } else {
                                    majorVersion = 0;
                                }
                                int minorVersion;
                                if (versionNode.hasNonNull("minorVersion")) {
                                    minorVersion = versionNode.get("minorVersion").asInt(0);
                                } else {
                                    minorVersion = 0;
                                }
                                int revision;
                                if (versionNode.hasNonNull("revision")) {
                                    revision = versionNode.get("revision").asInt(0);
                                } else {
                                    revision = 0;
                                }
                                int build;
                                if (versionNode.hasNonNull("build")) {
                                    build = versionNode.get("build").asInt(0);
                                } else {
                                    build = 0;
                                }
                                VersionTag versionTag;
                                // Without a "versionTag" object the tag is null, whereas the flat
                                // form always builds VersionTag(null, 0).
                                if (versionNode.hasNonNull("versionTag")) {
                                    {
                                        final JsonNode versionTagNode = versionNode.get("versionTag");
                                        VersionMeta tagType;
                                        if (versionTagNode.hasNonNull("tagType")) {
                                            // Enum lookup is strict: the name must equal a
                                            // VersionMeta constant exactly, or valueOf throws
                                            // IllegalArgumentException and the whole parse fails.
                                            tagType =
                                                    VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                                        } else {
                                            tagType = null;
                                        }
                                        int tagIndex;
                                        if (versionTagNode.hasNonNull("tagIndex")) {
                                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                                        } else {
                                            tagIndex = 0;
                                        }
                                        versionTag = new VersionTag(tagType, tagIndex);
                                    }
                                    // The tag is interned before the Version that holds it, so
                                    // equal versions are built from one shared tag instance.
                                    if (interner.containsKey(versionTag)) {
                                        versionTag = (VersionTag) interner.get(versionTag);
                                    } else {
                                        interner.put(versionTag, versionTag);
                                    }
                                    versionTag = (VersionTag) interner.get(versionTag);
                                } else {
                                    versionTag = null;
                                }
                                // The Version is built from the canonical tag, which may be null;
                                // that null is part of the equality used when the Version is
                                // interned next.
                                version =
                                        new Version(majorVersion, minorVersion, revision, build, versionTag);
                            }
                            if (interner.containsKey(version)) {
                                version = (Version) interner.get(version);
                            } else {
                                interner.put(version, version);
                            }
                            version = (Version) interner.get(version);
                        } else {
                            version = null;
                        }
                        ApplicationType type;
                        if (applicationNode.hasNonNull("type")) {
                            // Type text must exactly match an ApplicationType constant name; a
                            // non-string node gives null and valueOf then throws
                            // NullPointerException.
                            type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                        } else {
                            type = null;
                        }
                        // Name, version and type may each be null independently, since each comes
                        // from its own optional child.
                        application = new Application(name, version, type);
                    }
                    if (interner.containsKey(application)) {
                        application = (Application) interner.get(application);
                    } else {
                        interner.put(application, application);
                    }
                    application = (Application) interner.get(application);
                } else {
                    application = null;
                }
                // ApplicationSource itself is never interned, so each call creates a new one
                // around the shared sender and application.
                source = new ApplicationSource(sender, application);
            }
        } else {
            source = null;
        }
        TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            {
                final JsonNode timeContextNode = node.get("timeContext");
                Timestamp timestamp;
                if (timeContextNode.hasNonNull("timestamp")) {
                    {
                        final JsonNode timestampNode = timeContextNode.get("timestamp");
                        // asLong(0L) accepts numbers and numeric text; a fractional number such as
                        // 1.9 gives 1, and unparseable text gives 0.
                        timestamp = new Timestamp(timestampNode.asLong(0L));
                    }
                } else {
                    timestamp = null;
                }
                TimeZone tz;
                if (timeContextNode.hasNonNull("tz")) {
                    {
                        // The time zone text is pooled, so equal zone names across events share
                        // one String before being wrapped in TimeZone.
                        String readValue = timeContextNode.get("tz").textValue();
                        if (stringPool.containsKey(readValue)) {
                            readValue = stringPool.get(readValue);
                        } else {
                            stringPool.put(readValue, readValue);
                        }
                        tz = new TimeZone(readValue);
                    }
                } else {
                    tz = null;
                }
                // Either part may be null here; TimeContext(null, null) results from an empty
                // "timeContext" object and is interned like any other value.
                timeContext = new TimeContext(timestamp, tz);
            }
            if (interner.containsKey(timeContext)) {
                timeContext = (TimeContext) interner.get(timeContext);
            } else {
                interner.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) interner.get(timeContext);
        } else {
            timeContext = null;
        }
        EventTagType tags;
        if (node.hasNonNull("tags")) {
            {
                final JsonNode tagsNode = node.get("tags");
                Version version;
                // The tags version is read from its own "version" child with the same rules as the
                // application version. It passes through the same interner, so equal versions from
                // both places end up as one shared instance.
                if (tagsNode.hasNonNull("version")) {
                    {
                        final JsonNode tagsVersionNode = tagsNode.get("version");
                        int majorVersion;
                        if (tagsVersionNode.hasNonNull("majorVersion")) {
                            majorVersion = tagsVersionNode.get("majorVersion").asInt(0);
                        } else {
                            majorVersion = 0;
                        }
                        int minorVersion;
                        if (tagsVersionNode.hasNonNull("minorVersion")) {
                            minorVersion = tagsVersionNode.get("minorVersion").asInt(0);
                        } else {
                            minorVersion = 0;
                        }
                        int revision;
                        if (tagsVersionNode.hasNonNull("revision")) {
                            revision = tagsVersionNode.get("revision").asInt(0);
                        } else {
                            revision = 0;
                        }
                        int build;
                        if (tagsVersionNode.hasNonNull("build")) {
                            build = tagsVersionNode.get("build").asInt(0);
                        } else {
                            build = 0;
                        }
                        VersionTag versionTag;
                        if (tagsVersionNode.hasNonNull("versionTag")) {
                            {
                                final JsonNode tagsVersionTagNode = tagsVersionNode.get("versionTag");
                                VersionMeta tagType;
                                if (tagsVersionTagNode.hasNonNull("tagType")) {
                                    // Same strict enum rule as the application version: an unknown
                                    // tagType name throws IllegalArgumentException.
                                    tagType = VersionMeta.valueOf(tagsVersionTagNode.get("tagType").textValue());
                                } else {
                                    tagType = null;
                                }
                                int tagIndex;
                                if (tagsVersionTagNode.hasNonNull("tagIndex")) {
                                    tagIndex = tagsVersionTagNode.get("tagIndex").asInt(0);
                                } else {
                                    tagIndex = 0;
                                }
                                versionTag = new VersionTag(tagType, tagIndex);
                            }
                            if (interner.containsKey(versionTag)) {
                                versionTag = (VersionTag) interner.get(versionTag);
                            } else {
                                interner.put(versionTag, versionTag);
                            }
                            versionTag = (VersionTag) interner.get(versionTag);
                        } else {
                            versionTag = null;
                        }
                        // As with the application version, a missing versionTag leaves a null tag
                        // inside this Version.
                        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    }
                    if (interner.containsKey(version)) {
                        version = (Version) interner.get(version);
                    } else {
                        interner.put(version, version);
                    }
                    version = (Version) interner.get(version);
                } else {
                    version = null;
                }
                boolean deprecated;
                if (tagsNode.hasNonNull("deprecated")) {
                    // asBoolean(false) treats a non-zero number as true and text as true only when
                    // it reads "true"; any other value falls back to false.
                    deprecated = tagsNode.get("deprecated").asBoolean(false);
                } else {
                    deprecated = false;
                }
                EventPriority priority;
                if (tagsNode.hasNonNull("priority")) {
                    {
                        final JsonNode priorityNode = tagsNode.get("priority");
                        // intValue reads only numeric nodes: a quoted "3" gives priority 0, not 3,
                        // unlike the asInt calls used for the version numbers above.
                        priority = new EventPriority(priorityNode.intValue());
                    }
                } else {
                    priority = null;
                }
                // The EventTagType is built from the canonical version, or null, and is interned
                // next so that equal tag sets share one instance.
                tags = new EventTagType(version, deprecated, priority);
            }
            if (interner.containsKey(tags)) {
                tags = (EventTagType) interner.get(tags);
            } else {
                interner.put(tags, tags);
            }
            tags = (EventTagType) interner.get(tags);
        } else {
            tags = null;
        }
        long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber and the timing fields use asLong(0L), so a missing key, a JSON null
            // and unparseable text all give 0.
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        } else {
            sequenceNumber = 0L;
        }
        String state;
        if (node.hasNonNull("state")) {
            {
                // Plain strings use textValue, so a non-string value here yields null before it
                // reaches the pool.
                String readValue = node.get("state").textValue();
                if (stringPool.containsKey(readValue)) {
                    readValue = stringPool.get(readValue);
                } else {
                    stringPool.put(readValue, readValue);
                }
                state = readValue;
            }
        } else {
            state = null;
        }
        String querySource;
        if (node.hasNonNull("querySource")) {
            {
                String readValue = node.get("querySource").textValue();
                if (stringPool.containsKey(readValue)) {
                    readValue = stringPool.get(readValue);
                } else {
                    stringPool.put(readValue, readValue);
                }
                querySource = readValue;
            }
        } else {
            querySource = null;
        }
        long totalTime;
        if (node.hasNonNull("totalTime")) {
            // The seven timing fields are read independently, and no ordering between them is
            // checked.
            totalTime = node.get("totalTime").asLong(0L);
        } else {
            totalTime = 0L;
        }
        long requestStartedTime;
        if (node.hasNonNull("requestStartedTime")) {
            requestStartedTime = node.get("requestStartedTime").asLong(0L);
        } else {
            requestStartedTime = 0L;
        }
        long responseStartedTime;
        if (node.hasNonNull("responseStartedTime")) {
            responseStartedTime = node.get("responseStartedTime").asLong(0L);
        } else {
            responseStartedTime = 0L;
        }
        long responseFinishedTime;
        if (node.hasNonNull("responseFinishedTime")) {
            responseFinishedTime = node.get("responseFinishedTime").asLong(0L);
        } else {
            responseFinishedTime = 0L;
        }
        long gotMetaJSONTime;
        if (node.hasNonNull("gotMetaJSONTime")) {
            gotMetaJSONTime = node.get("gotMetaJSONTime").asLong(0L);
        } else {
            gotMetaJSONTime = 0L;
        }
        long pageStartedTime;
        if (node.hasNonNull("pageStartedTime")) {
            pageStartedTime = node.get("pageStartedTime").asLong(0L);
        } else {
            pageStartedTime = 0L;
        }
        long pageWasReadTime;
        if (node.hasNonNull("pageWasReadTime")) {
            pageWasReadTime = node.get("pageWasReadTime").asLong(0L);
        } else {
            pageWasReadTime = 0L;
        }
        String request;
        if (node.hasNonNull("request")) {
            {
                // The request text is pooled like every other string, so identical requests in
                // later events reuse the stored instance.
                String readValue = node.get("request").textValue();
                if (stringPool.containsKey(readValue)) {
                    readValue = stringPool.get(readValue);
                } else {
                    stringPool.put(readValue, readValue);
                }
                request = readValue;
            }
        } else {
            request = null;
        }
        String connection;
        if (node.hasNonNull("connection")) {
            {
                String readValue = node.get("connection").textValue();
                if (stringPool.containsKey(readValue)) {
                    readValue = stringPool.get(readValue);
                } else {
                    stringPool.put(readValue, readValue);
                }
                connection = readValue;
            }
        } else {
            connection = null;
        }

        // All builder fields are set. The source, timeContext and tags slots may be null when
        // their objects were absent, and the scalar fields hold 0 or null for missing keys.
        return new SearchRequestStatsEvent$Builder().source(source)
                                                    .timeContext(timeContext)
                                                    .tags(tags)
                                                    .sequenceNumber(sequenceNumber)
                                                    .state(state)
                                                    .querySource(querySource)
                                                    .totalTime(totalTime)
                                                    .requestStartedTime(requestStartedTime)
                                                    .responseStartedTime(responseStartedTime)
                                                    .responseFinishedTime(responseFinishedTime)
                                                    .gotMetaJSONTime(gotMetaJSONTime)
                                                    .pageStartedTime(pageStartedTime)
                                                    .pageWasReadTime(pageWasReadTime)
                                                    .request(request)
                                                    .connection(connection)
                                                    .build();
    }
}
