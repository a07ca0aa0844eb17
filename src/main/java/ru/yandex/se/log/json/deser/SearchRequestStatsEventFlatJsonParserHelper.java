/*
 * Builds a SearchRequestStatsEvent from one flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid", reading each value by its full key rather than by walking
 * nested objects. The static parse method fills the source, the time context, the tags and the
 * top-level scalars in that order, then passes them all to the event builder. Two caller-owned
 * maps act as shared state: stringPool keeps one instance per distinct string, and interner keeps
 * one instance per equal composite value. Both maps grow with every parse. Missing or null keys
 * become null, 0 or false, but the composite objects are always built.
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
 * Holds no state of its own: everything parse reuses between calls lives in the two maps the
 * caller passes in, so the same maps must be handed to every call that should share instances.
 */
public final class SearchRequestStatsEventFlatJsonParserHelper {

    /**
     * Reads every field of the event from the flat node and returns the built event. The node must
     * be an object keyed by dotted paths. Lookups use a literal whole-key match, so a node nested
     * as {"source":{"sender":{...}}} is not read and yields an event of empty parts. Both maps are
     * read and written on each call. Malformed numbers raise NumberFormatException, and unknown
     * enum names raise IllegalArgumentException, so one bad field aborts the whole event.
     */
    @SuppressWarnings("NullAway") // node.get(...) can't return null because of node.hasNonNull(...)
    public static BaseEvent parse(
            JsonNode node, Map<String, String> stringPool, Map<Object, Object> interner) {
        // Unlike the nested form, source is always non-null here; with no source keys at all it
        // holds a UserId of six nulls and an Application of null name, zero version and null type.
        ApplicationSource source;
        {
            UserId sender;
            {
                UniversalUserId uuid;
                {
                    // hasNonNull is false both for an absent key and for an explicit JSON null, so
                    // {"source.sender.uuid": null} and a missing key both leave uuid null.
                    if (node.hasNonNull("source.sender.uuid")) {
                        {
                            // asText gives the text form of any scalar, so a numeric id such as 42
                            // becomes "42" rather than failing; this differs from the textValue
                            // calls used for name, state and the other plain strings below.
                            String readValue = node.get("source.sender.uuid").asText();
                            // First sighting stores the string as both key and value; any later
                            // equal string is swapped for that first instance. For example, two
                            // events with uuid "abc" end up sharing one String object, which only
                            // saves memory and does not change equality.
                            if (stringPool.containsKey(readValue)) {
                                readValue = stringPool.get(readValue);
                            } else {

                                stringPool.put(readValue, readValue);
                            }

                            uuid = new UniversalUserId(readValue);
                        }
                    } else {
                        // An absent id leaves its slot in UserId null rather than holding an empty
                        // wrapper.
                        uuid = null;
                    }
                }

                YandexUserId yuid;
                {
                    if (node.hasNonNull("source.sender.yuid")) {
                        {
                            String readValue = node.get("source.sender.yuid").asText();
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
                }

                PlatformId pid;
                {
                    if (node.hasNonNull("source.sender.pid")) {
                        {
                            String readValue = node.get("source.sender.pid").asText();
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
                }

                DeviceId did;
                {
                    if (node.hasNonNull("source.sender.did")) {
                        {
                            String readValue = node.get("source.sender.did").asText();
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
                }

                FlashId fuid;
                {
                    if (node.hasNonNull("source.sender.fuid")) {
                        {
                            String readValue = node.get("source.sender.fuid").asText();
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
                }

                PlatformId2 pid2;
                {
                    if (node.hasNonNull("source.sender.pid2")) {
                        {
                            String readValue = node.get("source.sender.pid2").asText();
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
                }
                // The UserId is built from the six ids even when all of them are null, so every
                // event carries a sender object.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            }
            // Interning keys the map by the object itself, so two senders count as the same only
            // when their equals and hashCode agree. The first equal UserId seen is kept and
            // returned for all later equal ones.
            if (interner.containsKey(sender)) {
                sender = (UserId) interner.get(sender);
            } else {

                interner.put(sender, sender);
            }

            // After the branch above, sender already refers to the stored instance, so this lookup
            // yields that same canonical UserId.
            UserId senderCopy = (UserId) interner.get(sender);
            Application application;
            {
                String name;
                {
                    if (node.hasNonNull("source.application.name")) {
                        {
                            // textValue returns text only for JSON string nodes; a number or
                            // boolean stored under this key gives null instead of its text form.
                            String readValue = node.get("source.application.name").textValue();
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
                }

                Version version;
                {
                    int majorVersion;
                    {
                        // Numbers are read as text and parsed as long, then narrowed to int, which
                        // keeps only the low 32 bits: "4294967297" becomes 1. Text that is not a
                        // whole number, such as "1.5" or "abc", throws NumberFormatException.
                        if (node.hasNonNull("source.application.version.majorVersion")) {
                            majorVersion = (int) Long.parseLong(
                                    node.get("source.application.version.majorVersion").asText());
                        } else {
                            // An absent component and an explicit 0 produce the same Version, so
                            // the two cases cannot be told apart afterwards.
                            majorVersion = 0;
                        }
                    }

                    int minorVersion;
                    {
                        if (node.hasNonNull("source.application.version.minorVersion")) {
                            minorVersion = (int) Long.parseLong(
                                    node.get("source.application.version.minorVersion").asText());
                        } else {
                            minorVersion = 0;
                        }
                    }

                    int revision;
                    {
                        if (node.hasNonNull("source.application.version.revision")) {
                            revision = (int) Long.parseLong(
                                    node.get("source.application.version.revision").asText());
                        } else {
                            revision = 0;
                        }
                    }

                    int build;
                    {
                        if (node.hasNonNull("source.application.version.build")) {
                            build = (int) Long.parseLong(
                                    node.get("source.application.version.build").asText());
                        } else {
                            build = 0;
                        }
                    }

                    VersionTag versionTag;
                    {
                        VersionMeta tagType;
                        {
                            if (node
                                    .hasNonNull("source.application.version.versionTag" +
                                            ".tagType")) {
                                // valueOf needs the exact constant name; an unknown name throws
                                // IllegalArgumentException, and a non-string node makes textValue
                                // return null, which Enum.valueOf rejects with
                                // NullPointerException.
                                tagType = VersionMeta.valueOf(node
                                        .get("source.application.version.versionTag.tagType")
                                        .textValue());
                            } else {
                                tagType = null;
                            }
                        }

                        int tagIndex;
                        {
                            if (node
                                    .hasNonNull("source.application.version.versionTag" +
                                            ".tagIndex")) {
                                tagIndex = (int) Long.parseLong(node
                                        .get("source.application.version.versionTag.tagIndex")
                                        .asText());
                            } else {
                                tagIndex = 0;
                            }
                        }

                        // The tag is always built, so with neither key present the version still
                        // carries VersionTag(null, 0) rather than null.
                        versionTag = new VersionTag(tagType, tagIndex);
                    }
                    // The tag is interned before the Version that contains it, so equal versions
                    // are built from the same VersionTag instance and can then be interned in
                    // turn.
                    if (interner.containsKey(versionTag)) {
                        versionTag = (VersionTag) interner.get(versionTag);
                    } else {

                        interner.put(versionTag, versionTag);
                    }
                    VersionTag versionTagCopy = (VersionTag) interner.get(versionTag);
                    // Version gets the canonical tag, so a later interner hit on an equal Version
                    // returns an object whose tag is shared too.
                    version = new Version(majorVersion, minorVersion, revision, build,
                            versionTagCopy);
                }
                // Interning runs inner to outer (tag, version, application), so every level of a
                // repeated value collapses to one shared instance.
                if (interner.containsKey(version)) {
                    version = (Version) interner.get(version);
                } else {

                    interner.put(version, version);
                }
                Version versionCopy = (Version) interner.get(version);
                ApplicationType type;
                {
                    if (node.hasNonNull("source.application.type")) {
                        // The same enum rule applies: the text must match an ApplicationType
                        // constant name exactly, or parsing fails.
                        type = ApplicationType
                                .valueOf(node.get("source.application.type").textValue());
                    } else {
                        type = null;
                    }
                }
                application = new Application(name, versionCopy, type);
            }
            // An Application built here matches an earlier one only if name, canonical version and
            // type are all equal under its equals.
            if (interner.containsKey(application)) {
                application = (Application) interner.get(application);
            } else {

                interner.put(application, application);
            }
            Application applicationCopy = (Application) interner.get(application);
            // ApplicationSource itself is not put in the interner, so each call creates a new one,
            // even though both of its parts are shared.
            source = new ApplicationSource(senderCopy, applicationCopy);
        }
        TimeContext timeContext;
        {
            Timestamp timestamp;
            {
                if (node.hasNonNull("timeContext.timestamp")) {
                    {
                        final JsonNode timestampNode = node.get("timeContext.timestamp");
                        // Unlike the version parts, the timestamp is parsed as long with no
                        // narrowing, so the full long range is kept; non-numeric text throws
                        // NumberFormatException.
                        timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
                    }
                } else {
                    timestamp = null;
                }
            }

            TimeZone tz;
            {
                if (node.hasNonNull("timeContext.tz")) {
                    {
                        // Time zone text is pooled like the ids, and asText again accepts numbers
                        // in their text form.
                        String readValue = node.get("timeContext.tz").asText();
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
            }
            // TimeContext is always built here; with neither key present it is TimeContext(null,
            // null), which is then interned like any other value.
            timeContext = new TimeContext(timestamp, tz);
        }
        if (interner.containsKey(timeContext)) {
            timeContext = (TimeContext) interner.get(timeContext);
        } else {

            interner.put(timeContext, timeContext);
        }
        TimeContext timeContextCopy = (TimeContext) interner.get(timeContext);
        EventTagType tags;
        {
            Version version;
            {
                int majorVersion;
                {
                    // The tags version uses its own "tags.version.*" keys, separate from the
                    // application version above. Both go through the same interner, so if the two
                    // versions are equal the event holds one shared Version object in both places.
                    if (node.hasNonNull("tags.version.majorVersion")) {
                        majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion")
                                .asText());
                    } else {
                        majorVersion = 0;
                    }
                }

                int minorVersion;
                {
                    if (node.hasNonNull("tags.version.minorVersion")) {
                        minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion")
                                .asText());
                    } else {
                        minorVersion = 0;
                    }
                }

                int revision;
                {
                    if (node.hasNonNull("tags.version.revision")) {
                        revision =
                                (int) Long.parseLong(node.get("tags.version.revision").asText());
                    } else {
                        revision = 0;
                    }
                }

                int build;
                {
                    if (node.hasNonNull("tags.version.build")) {
                        build = (int) Long.parseLong(node.get("tags.version.build").asText());
                    } else {
                        build = 0;
                    }
                }

                VersionTag versionTag;
                {
                    VersionMeta tagType;
                    {
                        if (node.hasNonNull("tags.version.versionTag.tagType")) {
                            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag" +
                                    ".tagType").textValue());
                        } else {
                            tagType = null;
                        }
                    }

                    int tagIndex;
                    {
                        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
                            // The same int narrowing applies here as for the version numbers
                            // above.
                            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag" +
                                    ".tagIndex").asText());
                        } else {
                            tagIndex = 0;
                        }
                    }

                    versionTag = new VersionTag(tagType, tagIndex);
                }
                if (interner.containsKey(versionTag)) {
                    versionTag = (VersionTag) interner.get(versionTag);
                } else {

                    interner.put(versionTag, versionTag);
                }

                VersionTag versionTagCopy = (VersionTag) interner.get(versionTag);
                version = new Version(majorVersion, minorVersion, revision, build, versionTagCopy);
            }
            if (interner.containsKey(version)) {
                version = (Version) interner.get(version);
            } else {

                interner.put(version, version);
            }
            Version versionCopy = (Version) interner.get(version);
            boolean deprecated;
            {
                if (node.hasNonNull("tags.deprecated")) {
                    // parseBoolean is true only for the text "true" in any letter case; "1", "yes"
                    // or any other value gives false, as does an absent key.
                    deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
                } else {
                    deprecated = false;
                }
            }

            EventPriority priority;
            {
                if (node.hasNonNull("tags.priority")) {
                    {
                        final JsonNode priorityNode = node.get("tags.priority");
                        // The priority value is read as long and narrowed to int; an absent key
                        // leaves priority null rather than 0.
                        priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
                    }
                } else {
                    priority = null;
                }
            }
            // The EventTagType is built from the canonical version and then interned like the
            // other composite values.
            tags = new EventTagType(versionCopy, deprecated, priority);
        }
        if (interner.containsKey(tags)) {
            tags = (EventTagType) interner.get(tags);
        } else {

            interner.put(tags, tags);
        }
        EventTagType tagsCopy = (EventTagType) interner.get(tags);
        long sequenceNumber;
        {
            if (node.hasNonNull("sequenceNumber")) {
                // sequenceNumber and the timing fields below keep the full long range; a missing
                // key gives 0, and a non-integer text throws.
                sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
            } else {
                sequenceNumber = 0L;
            }
        }

        String state;
        {
            if (node.hasNonNull("state")) {
                {
                    // Plain string fields use textValue, so a non-string JSON value here yields
                    // null before it reaches the pool.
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
        }

        String querySource;
        {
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
        }

        long totalTime;
        {
            if (node.hasNonNull("totalTime")) {
                // Each of the seven timing fields is parsed on its own; none is checked against
                // the others, so out-of-order or zero times pass through as given.
                totalTime = Long.parseLong(node.get("totalTime").asText());
            } else {
                totalTime = 0L;
            }
        }

        long requestStartedTime;
        {
            if (node.hasNonNull("requestStartedTime")) {
                requestStartedTime = Long.parseLong(node.get("requestStartedTime").asText());
            } else {
                requestStartedTime = 0L;
            }
        }

        long responseStartedTime;
        {
            if (node.hasNonNull("responseStartedTime")) {
                responseStartedTime = Long.parseLong(node.get("responseStartedTime").asText());
            } else {
                responseStartedTime = 0L;
            }
        }

        long responseFinishedTime;
        {
            if (node.hasNonNull("responseFinishedTime")) {
                responseFinishedTime = Long.parseLong(node.get("responseFinishedTime").asText());
            } else {
                responseFinishedTime = 0L;
            }
        }

        long gotMetaJSONTime;
        {
            if (node.hasNonNull("gotMetaJSONTime")) {
                gotMetaJSONTime = Long.parseLong(node.get("gotMetaJSONTime").asText());
            } else {
                gotMetaJSONTime = 0L;
            }
        }

        long pageStartedTime;
        {
            if (node.hasNonNull("pageStartedTime")) {
                pageStartedTime = Long.parseLong(node.get("pageStartedTime").asText());
            } else {
                pageStartedTime = 0L;
            }
        }

        long pageWasReadTime;
        {
            if (node.hasNonNull("pageWasReadTime")) {
                pageWasReadTime = Long.parseLong(node.get("pageWasReadTime").asText());
            } else {
                pageWasReadTime = 0L;
            }
        }

        String request;
        {
            if (node.hasNonNull("request")) {
                {
                    // The request text goes through the pool like every other string, so repeated
                    // identical requests across events share one instance.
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
        }

        String connection;
        {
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
        }

        // The event gets the canonical time context and tags; source is a fresh object whose parts
        // are canonical. Every builder field is set, with defaults standing in for missing keys.
        return new SearchRequestStatsEvent$Builder().source(source)
                                                    .timeContext(timeContextCopy)
                                                    .tags(tagsCopy)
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
