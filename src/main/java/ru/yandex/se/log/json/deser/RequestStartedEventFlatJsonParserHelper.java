/*
 * Builds a request-started event from a flat JSON object whose field names are whole dotted paths
 * such as "source.sender.uuid", rather than nested objects. parse reads each known key straight
 * from root and turns strings into value wrappers and enums. It assembles the sender, application,
 * version, time context and tag objects from the inside out, then hands them to the event builder.
 * Two caller-owned maps are shared across calls: interner collapses equal strings to one instance,
 * and objectPool collapses equal composite values to one instance. Every composite here is built
 * even when all of its keys are absent, so missing data shows up as null fields, zeros or false
 * rather than as null composites.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestStartedEvent$Builder;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.SearchSource;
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
 * Holds only the static parse method and no fields, so any state that persists between calls lives
 * in the two maps passed in.
 */
public final class RequestStartedEventFlatJsonParserHelper {

    /**
     * Returns the built event. A present numeric key whose text is not a valid integer makes
     * Long.parseLong throw NumberFormatException. An enum name that matches no constant makes
     * valueOf throw IllegalArgumentException. In either case one bad field fails the whole event
     * instead of being skipped. Both maps receive put calls whenever a new string or value is met,
     * so they must accept writes.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> interner, Map<Object, Object> objectPool) {
        // Each of these five finals is assigned exactly once in the scoped blocks below, which
        // keep the many same-named temporaries such as strValue and jNode apart.
        final SearchSource source;
        final TimeContext timeContext;
        final EventTagType tags;
        final long sequenceNumber;
        final RequestType requestType;

        {
            // sender is always a UserId; if none of the six sender keys is present, it still holds
            // six null ids and is pooled like any other.
            final UserId sender;
            {
                final UniversalUserId uuid;
                {
                    String strValue;
                    // Jackson treats the dotted string as one literal field name of root, not a
                    // path, so a nested "source": {"sender": ...} object is not seen here.
                    // hasNonNull is false both when the key is missing and when its value is JSON
                    // null.
                    if (root.hasNonNull("source.sender.uuid")) {
                        // asText turns a non-text scalar into its text form, so a numeric 42
                        // yields "42" and is kept as an id.
                        strValue = root.get("source.sender.uuid").asText();
                        // Interning: the first time a string is seen it becomes its own canonical
                        // entry. On later calls an equal string is swapped for that stored
                        // instance, so many events with uuid "abc" share one String object. The
                        // map gains an entry for every distinct value and is never trimmed here.
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        uuid = new UniversalUserId(strValue);
                    } else {
                        uuid = null;
                    }
                }
                final YandexUserId yuid;
                {
                    String strValue;
                    // Same read, intern and wrap steps as uuid above, applied to the yuid key; the
                    // four blocks after it repeat them for pid, did, fuid and pid2.
                    if (root.hasNonNull("source.sender.yuid")) {
                        strValue = root.get("source.sender.yuid").asText();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        yuid = new YandexUserId(strValue);
                    } else {
                        yuid = null;
                    }
                }
                final PlatformId pid;
                {
                    String strValue;
                    if (root.hasNonNull("source.sender.pid")) {
                        strValue = root.get("source.sender.pid").asText();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        pid = new PlatformId(strValue);
                    } else {
                        pid = null;
                    }
                }
                final DeviceId did;
                {
                    String strValue;
                    if (root.hasNonNull("source.sender.did")) {
                        strValue = root.get("source.sender.did").asText();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        did = new DeviceId(strValue);
                    } else {
                        did = null;
                    }
                }
                final FlashId fuid;
                {
                    String strValue;
                    if (root.hasNonNull("source.sender.fuid")) {
                        strValue = root.get("source.sender.fuid").asText();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        fuid = new FlashId(strValue);
                    } else {
                        fuid = null;
                    }
                }
                final PlatformId2 pid2;
                {
                    String strValue;
                    if (root.hasNonNull("source.sender.pid2")) {
                        strValue = root.get("source.sender.pid2").asText();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        pid2 = new PlatformId2(strValue);
                    } else {
                        pid2 = null;
                    }
                }
                // Pooling works like interning but uses equals and hashCode of the whole value:
                // two events whose six ids are all equal get the same UserId instance, the first
                // one stored.
                UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectPool.containsKey(userId)) {
                    userId = (UserId) objectPool.get(userId);
                } else {
                    objectPool.put(userId, userId);
                }
                // Reading back from the pool yields the canonical instance whichever branch ran,
                // because the put stored the value under itself.
                sender = (UserId) objectPool.get(userId);
            }
            final Application application;
            {
                final String applicationName;
                {
                    String strValue;
                    if (root.hasNonNull("source.application.name")) {
                        // Unlike the id fields, the name uses textValue, which gives the string
                        // only for a JSON text node and null for a number or boolean node.
                        strValue = root.get("source.application.name").textValue();
                        if (interner.containsKey(strValue)) {
                            strValue = interner.get(strValue);
                        } else {
                            interner.put(strValue, strValue);
                        }
                        applicationName = strValue;
                    } else {
                        applicationName = null;
                    }
                }
                final Version applicationVersion;
                {
                    final int majorVersion;
                    {
                        final JsonNode jNode;
                        // jNode ends up null when the key is missing or holds JSON null, and the
                        // field then defaults to 0.
                        jNode = root.has("source.application.version.majorVersion")
                                ? root.hasNonNull("source.application.version.majorVersion")
                                    ? root.get("source.application.version.majorVersion")
                                    : null
                                : null;
                        if (jNode != null) {
                            // The value goes through its text and a long before the narrowing
                            // cast. Numeric 3 and text "3" both give 3, while 4294967299 parses as
                            // a long and wraps to 3 after the cast. Text such as "3.1" or ""
                            // throws NumberFormatException.
                            majorVersion = (int) Long.parseLong(jNode.asText());
                        } else {
                            // A missing key and an explicit 0 end up the same, so the resulting
                            // Version cannot show which one the input had.
                            majorVersion = 0;
                        }
                    }
                    final int minorVersion;
                    {
                        final JsonNode jNode;
                        jNode = root.has("source.application.version.minorVersion")
                                ? root.hasNonNull("source.application.version.minorVersion")
                                    ? root.get("source.application.version.minorVersion")
                                    : null
                                : null;
                        if (jNode != null) {
                            minorVersion = (int) Long.parseLong(jNode.asText());
                        } else {
                            minorVersion = 0;
                        }
                    }
                    final int revision;
                    {
                        final JsonNode jNode;
                        jNode = root.has("source.application.version.revision")
                                ? root.hasNonNull("source.application.version.revision")
                                    ? root.get("source.application.version.revision")
                                    : null
                                : null;
                        if (jNode != null) {
                            revision = (int) Long.parseLong(jNode.asText());
                        } else {
                            revision = 0;
                        }
                    }
                    final int build;
                    {
                        final JsonNode jNode;
                        jNode = root.has("source.application.version.build")
                                ? root.hasNonNull("source.application.version.build")
                                    ? root.get("source.application.version.build")
                                    : null
                                : null;
                        if (jNode != null) {
                            build = (int) Long.parseLong(jNode.asText());
                        } else {
                            build = 0;
                        }
                    }
                    final VersionTag versionTag;
                    {
                        final VersionMeta tagType;
                        {
                            final VersionMeta enumValue;
                            if (root.hasNonNull("source.application.version.versionTag.tagType")) {
                                // valueOf needs the exact constant name and throws
                                // IllegalArgumentException for any other text. A non-text node
                                // makes textValue return null, which Enum.valueOf rejects with
                                // NullPointerException.
                                enumValue = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
                                tagType = enumValue;
                            } else {
                                tagType = null;
                            }
                        }
                        final int tagIndex;
                        {
                            final JsonNode jNode;
                            jNode = root.has("source.application.version.versionTag.tagIndex")
                                    ? root.hasNonNull("source.application.version.versionTag.tagIndex")
                                        ? root.get("source.application.version.versionTag.tagIndex")
                                        : null
                                    : null;
                            if (jNode != null) {
                                tagIndex = (int) Long.parseLong(jNode.asText());
                            } else {
                                tagIndex = 0;
                            }
                        }
                        // The tag is built even with both keys absent, giving (null, 0), so
                        // versionTag is never null in this parser.
                        VersionTag version = new VersionTag(tagType, tagIndex);
                        if (objectPool.containsKey(version)) {
                            version = (VersionTag) objectPool.get(version);
                        } else {
                            objectPool.put(version, version);
                        }
                        versionTag = (VersionTag) objectPool.get(version);
                    }
                    // The version is assembled only after its tag has been pooled, so pooled
                    // Version objects refer to pooled VersionTag objects. Equal versions from
                    // different events collapse to one instance.
                    Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectPool.containsKey(version)) {
                        version = (Version) objectPool.get(version);
                    } else {
                        objectPool.put(version, version);
                    }
                    applicationVersion = (Version) objectPool.get(version);
                }
                final ApplicationType type;
                {
                    final ApplicationType enumValue;
                    if (root.hasNonNull("source.application.type")) {
                        enumValue = ApplicationType.valueOf(root.get("source.application.type").textValue());
                        type = enumValue;
                    } else {
                        type = null;
                    }
                }
                // The application is pooled as a whole; because its version is already canonical,
                // equal name, version and type give one shared Application.
                Application app = new Application(applicationName, applicationVersion, type);
                if (objectPool.containsKey(app)) {
                    app = (Application) objectPool.get(app);
                } else {
                    objectPool.put(app, app);
                }
                application = (Application) objectPool.get(app);
            }
            // The SearchSource itself is not put in the pool, so each call gets a new one even
            // when its sender and application are shared instances.
            source = new SearchSource(sender, application);
        }
        {
            final Timestamp timestamp;
            {
                final JsonNode jNode;
                if (root.hasNonNull("timeContext.timestamp")) {
                    jNode = root.get("timeContext.timestamp");
                    // The timestamp keeps the full long with no narrowing cast; non-numeric text
                    // throws NumberFormatException.
                    timestamp = new Timestamp(Long.parseLong(jNode.asText()));
                } else {
                    timestamp = null;
                }
            }
            final TimeZone mayTz;
            {
                String strValue;
                if (root.hasNonNull("timeContext.tz")) {
                    strValue = root.get("timeContext.tz").asText();
                    if (interner.containsKey(strValue)) {
                        strValue = interner.get(strValue);
                    } else {
                        interner.put(strValue, strValue);
                    }
                    mayTz = new TimeZone(strValue);
                } else {
                    mayTz = null;
                }
            }
            // The TimeContext is built and pooled even when both timestamp and tz are absent,
            // giving one shared instance holding two nulls.
            TimeContext tctx = new TimeContext(timestamp, mayTz);
            if (objectPool.containsKey(tctx)) {
                tctx = (TimeContext) objectPool.get(tctx);
            } else {
                objectPool.put(tctx, tctx);
            }
            timeContext = (TimeContext) objectPool.get(tctx);
        }
        {
            // Reads the tag version with the same steps as the application version above, under
            // the tags. prefix. It goes into the same pool, so an application version and a tag
            // version that are equal share one instance.
            final Version tagsVersion;
            {
                final int majorVersion;
                {
                    final JsonNode jNode;
                    jNode = root.has("tags.version.majorVersion")
                            ? root.hasNonNull("tags.version.majorVersion")
                                ? root.get("tags.version.majorVersion")
                                : null
                            : null;
                    if (jNode != null) {
                        majorVersion = (int) Long.parseLong(jNode.asText());
                    } else {
                        majorVersion = 0;
                    }
                }
                final int minorVersion;
                {
                    final JsonNode jNode;
                    jNode = root.has("tags.version.minorVersion")
                            ? root.hasNonNull("tags.version.minorVersion")
                                ? root.get("tags.version.minorVersion")
                                : null
                            : null;
                    if (jNode != null) {
                        minorVersion = (int) Long.parseLong(jNode.asText());
                    } else {
                        minorVersion = 0;
                    }
                }
                final int revision;
                {
                    final JsonNode jNode;
                    jNode = root.has("tags.version.revision")
                            ? root.hasNonNull("tags.version.revision")
                                ? root.get("tags.version.revision")
                                : null
                            : null;
                    if (jNode != null) {
                        revision = (int) Long.parseLong(jNode.asText());
                    } else {
                        revision = 0;
                    }
                }
                final int build;
                {
                    final JsonNode jNode;
                    jNode = root.has("tags.version.build")
                            ? root.hasNonNull("tags.version.build")
                                ? root.get("tags.version.build")
                                : null
                            : null;
                    if (jNode != null) {
                        build = (int) Long.parseLong(jNode.asText());
                    } else {
                        build = 0;
                    }
                }
                final VersionTag versionTag;
                {
                    final VersionMeta tagType;
                    {
                        final VersionMeta enumValue;
                        if (root.hasNonNull("tags.version.versionTag.tagType")) {
                            enumValue = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
                            tagType = enumValue;
                        } else {
                            tagType = null;
                        }
                    }
                    final int tagIndex;
                    {
                        final JsonNode jNode;
                        jNode = root.has("tags.version.versionTag.tagIndex")
                                ? root.hasNonNull("tags.version.versionTag.tagIndex")
                                    ? root.get("tags.version.versionTag.tagIndex")
                                    : null
                                : null;
                        if (jNode != null) {
                            tagIndex = (int) Long.parseLong(jNode.asText());
                        } else {
                            tagIndex = 0;
                        }
                    }
                    VersionTag version = new VersionTag(tagType, tagIndex);
                    if (objectPool.containsKey(version)) {
                        version = (VersionTag) objectPool.get(version);
                    } else {
                        objectPool.put(version, version);
                    }
                    versionTag = (VersionTag) objectPool.get(version);
                }
                Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectPool.containsKey(version)) {
                    version = (Version) objectPool.get(version);
                } else {
                    objectPool.put(version, version);
                }
                tagsVersion = (Version) objectPool.get(version);
            }
            final boolean tagsDeprecated;
            {
                final boolean boolValue;
                if (root.hasNonNull("tags.deprecated")) {
                    // parseBoolean is true only for the text "true" in any letter case; "1", "yes"
                    // or any other text gives false, the same as a missing key.
                    boolValue = Boolean.parseBoolean(root.get("tags.deprecated").asText());
                    tagsDeprecated = boolValue;
                } else {
                    tagsDeprecated = false;
                }
            }
            final EventPriority tagsPriority;
            {
                final JsonNode jNode;
                if (root.hasNonNull("tags.priority")) {
                    jNode = root.get("tags.priority");
                    // The long is cast to int, so 5 stays 5 but 4294967301 wraps to 5. A missing
                    // key leaves priority null rather than 0.
                    tagsPriority = new EventPriority((int) Long.parseLong(jNode.asText()));
                } else {
                    tagsPriority = null;
                }
            }
            // The tag set is pooled like the other composites; deprecated false and priority null
            // are also what absent keys produce, so such events share one EventTagType.
            EventTagType et = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (objectPool.containsKey(et)) {
                et = (EventTagType) objectPool.get(et);
            } else {
                objectPool.put(et, et);
            }
            tags = (EventTagType) objectPool.get(et);
        }
        {
            final long longValue;
            if (root.hasNonNull("sequenceNumber")) {
                // The sequence number is read as a full long; an absent key or JSON null gives 0.
                longValue = Long.parseLong(root.get("sequenceNumber").asText());
                sequenceNumber = longValue;
            } else {
                sequenceNumber = 0;
            }
        }
        {
            final RequestType enumValue;
            if (root.hasNonNull("requestType")) {
                // requestType follows the same enum rules as the tagType field above and stays
                // null when absent.
                enumValue = RequestType.valueOf(root.get("requestType").textValue());
                requestType = enumValue;
            } else {
                requestType = null;
            }
        }
        // The builder receives all five values in one chain. source, timeContext and tags are
        // never null from this parser, while requestType may be.
        return new RequestStartedEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).requestType(requestType).build();
    }
}
