/*
 * Turns one nested JSON object into a ClientBlockStatEvent. It walks the source, timeContext and
 * tags sub-objects, reads the top-level sequenceNumber, requestId and elementId fields, and hands
 * every value to ClientBlockStatEvent$Builder. Both maps come from the caller and are filled here,
 * so they last across calls. stringInternMap keeps one canonical String per distinct text, and
 * structInternMap keeps one canonical instance per distinct value object, so later events reuse
 * objects built for earlier ones. Absent or JSON-null keys leave null, 0 or false, and a
 * sub-object is built only when its parent key is present and non-null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientBlockStatEvent;
import ru.yandex.se.log.ClientBlockStatEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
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
 * Has no fields and only the static parse method, so all caching lives in the two maps the caller
 * passes in.
 */
final public class ClientBlockStatEventJsonParserHelper {

    /**
     * The caller must pass mutable maps, because parse adds an entry for every value it has not
     * seen before. Reusing the same maps across many calls is what lets events share strings and
     * structs. Nothing is removed from either map here, so both grow with each new distinct value.
     */
    static public BaseEvent parse(final JsonNode node,
                                  final Map<String, String> stringInternMap,
                                  final Map<Object, Object> structInternMap) {
        // Stays null when the event has no source object and is passed to the builder as null.
        // Unlike the structs below, the ApplicationSource itself is never put into
        // structInternMap, so each event gets its own wrapper.
        ApplicationSource source = null;
        if (node.hasNonNull("source")) {
            UserId sourceSender = null;
            Application sourceApplication = null;
            {
                final JsonNode sourceNode = node.get("source");
                // Once the sender key is present the UserId is always built and interned, even if
                // none of its six id fields is set. An empty sender object therefore yields a
                // UserId holding six nulls rather than a null sender.
                if (sourceNode.hasNonNull("sender")) {
                    final JsonNode senderNode = sourceNode.get("sender");
                    UniversalUserId senderUuid = null;
                    if (senderNode.hasNonNull("uuid")) {
                        // Jackson's textValue() returns the text only for a JSON string node; a
                        // numeric uuid such as 42 comes back as null here, not as "42".
                        String senderUuidValue = senderNode.get("uuid").textValue();
                        // Interning step: the first time a text such as "abc" is seen, it is
                        // stored as both key and value. A later event carrying an equal "abc" gets
                        // that first stored instance back, so both id objects share one String.
                        if (stringInternMap.containsKey(senderUuidValue)) {
                            senderUuidValue = stringInternMap.get(senderUuidValue);
                        } else {
                            stringInternMap.put(senderUuidValue, senderUuidValue);
                        }
                        senderUuid = new UniversalUserId(senderUuidValue);
                    }
                    YandexUserId senderYuid = null;
                    if (senderNode.hasNonNull("yuid")) {
                        String senderYuidValue = senderNode.get("yuid").textValue();
                        if (stringInternMap.containsKey(senderYuidValue)) {
                            senderYuidValue = stringInternMap.get(senderYuidValue);
                        } else {
                            stringInternMap.put(senderYuidValue, senderYuidValue);
                        }
                        senderYuid = new YandexUserId(senderYuidValue);
                    }
                    PlatformId senderPid = null;
                    if (senderNode.hasNonNull("pid")) {
                        String senderPidValue = senderNode.get("pid").textValue();
                        if (stringInternMap.containsKey(senderPidValue)) {
                            senderPidValue = stringInternMap.get(senderPidValue);
                        } else {
                            stringInternMap.put(senderPidValue, senderPidValue);
                        }
                        senderPid = new PlatformId(senderPidValue);
                    }
                    DeviceId senderDid = null;
                    if (senderNode.hasNonNull("did")) {
                        String senderDidValue = senderNode.get("did").textValue();
                        if (stringInternMap.containsKey(senderDidValue)) {
                            senderDidValue = stringInternMap.get(senderDidValue);
                        } else {
                            stringInternMap.put(senderDidValue, senderDidValue);
                        }
                        senderDid = new DeviceId(senderDidValue);
                    }
                    FlashId senderFuid = null;
                    if (senderNode.hasNonNull("fuid")) {
                        String senderFuidValue = senderNode.get("fuid").textValue();
                        if (stringInternMap.containsKey(senderFuidValue)) {
                            senderFuidValue = stringInternMap.get(senderFuidValue);
                        } else {
                            stringInternMap.put(senderFuidValue, senderFuidValue);
                        }
                        senderFuid = new FlashId(senderFuidValue);
                    }
                    PlatformId2 senderPid2 = null;
                    if (senderNode.hasNonNull("pid2")) {
                        String senderPid2Value = senderNode.get("pid2").textValue();
                        if (stringInternMap.containsKey(senderPid2Value)) {
                            senderPid2Value = stringInternMap.get(senderPid2Value);
                        } else {
                            stringInternMap.put(senderPid2Value, senderPid2Value);
                        }
                        senderPid2 = new PlatformId2(senderPid2Value);
                    }
                    {
                        // Struct interning mirrors the string case: the freshly built UserId is
                        // swapped for an equal one already in structInternMap, judged by the map's
                        // key equality for UserId.
                        UserId struct = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                        if (structInternMap.containsKey(struct)) {
                            struct = (UserId) structInternMap.get(struct);
                        } else {
                            structInternMap.put(struct, struct);
                        }
                        // The map is read once more after the if/else. By now it surely holds an
                        // entry for struct, so this returns the same canonical instance that
                        // struct already refers to.
                        sourceSender = (UserId) structInternMap.get(struct);
                    }
                }
                // Application is parsed independently of sender; either may be missing, which
                // leaves its slot in the ApplicationSource null.
                if (sourceNode.hasNonNull("application")) {
                    final JsonNode applicationNode = sourceNode.get("application");
                    String applicationName = null;
                    if (applicationNode.hasNonNull("name")) {
                        applicationName = applicationNode.get("name").textValue();
                        if (stringInternMap.containsKey(applicationName)) {
                            applicationName = stringInternMap.get(applicationName);
                        } else {
                            stringInternMap.put(applicationName, applicationName);
                        }
                    }
                    Version applicationVersion = null;
                    if (applicationNode.hasNonNull("version")) {
                        final JsonNode versionNode = applicationNode.get("version");
                        // Each version number defaults to 0 both when its key is absent and,
                        // through asInt(0), when Jackson cannot read the node as an int. A textual
                        // "3" is still converted to 3.
                        int versionMajorVersion = 0;
                        if (versionNode.hasNonNull("majorVersion")) {
                            versionMajorVersion = versionNode.get("majorVersion").asInt(0);
                        }
                        int versionMinorVersion = 0;
                        if (versionNode.hasNonNull("minorVersion")) {
                            versionMinorVersion = versionNode.get("minorVersion").asInt(0);
                        }
                        int versionRevision = 0;
                        if (versionNode.hasNonNull("revision")) {
                            versionRevision = versionNode.get("revision").asInt(0);
                        }
                        int versionBuild = 0;
                        if (versionNode.hasNonNull("build")) {
                            versionBuild = versionNode.get("build").asInt(0);
                        }
                        // The nested versionTag is interned first, so the Version built below
                        // holds the canonical VersionTag. A version object without a versionTag
                        // key carries a null tag.
                        VersionTag versionVersionTag = null;
                        if (versionNode.hasNonNull("versionTag")) {
                            final JsonNode versionTagNode = versionNode.get("versionTag");
                            VersionMeta versionTagTagType = null;
                            if (versionTagNode.hasNonNull("tagType")) {
                                // The tag type text is passed to VersionMeta.valueOf by name, so
                                // the JSON must hold a name that valueOf accepts. This text is not
                                // run through stringInternMap.
                                versionTagTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                            }
                            int versionTagTagIndex = 0;
                            if (versionTagNode.hasNonNull("tagIndex")) {
                                versionTagTagIndex = versionTagNode.get("tagIndex").asInt(0);
                            }
                            {
                                VersionTag struct = new VersionTag(versionTagTagType, versionTagTagIndex);
                                if (structInternMap.containsKey(struct)) {
                                    struct = (VersionTag) structInternMap.get(struct);
                                } else {
                                    structInternMap.put(struct, struct);
                                }
                                versionVersionTag = (VersionTag) structInternMap.get(struct);
                            }
                        }
                        {
                            // Missing numbers stay 0, so {"majorVersion":1} becomes Version(1, 0,
                            // 0, 0, null) and resolves to the one instance shared by every other
                            // event with that same version.
                            Version struct = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                            if (structInternMap.containsKey(struct)) {
                                struct = (Version) structInternMap.get(struct);
                            } else {
                                structInternMap.put(struct, struct);
                            }
                            applicationVersion = (Version) structInternMap.get(struct);
                        }
                    }
                    ApplicationType applicationType = null;
                    if (applicationNode.hasNonNull("type")) {
                        // Like tagType, the application type is resolved with valueOf on the raw
                        // text.
                        applicationType = ApplicationType.valueOf(applicationNode.get("type").textValue());
                    }
                    {
                        // Built and interned whenever the application key exists, even if name,
                        // version and type are all missing; that case gives Application(null,
                        // null, null).
                        Application struct = new Application(applicationName, applicationVersion, applicationType);
                        if (structInternMap.containsKey(struct)) {
                            struct = (Application) structInternMap.get(struct);
                        } else {
                            structInternMap.put(struct, struct);
                        }
                        sourceApplication = (Application) structInternMap.get(struct);
                    }
                }
            }
            source = new ApplicationSource(sourceSender, sourceApplication);
        }
        TimeContext timeContext = null;
        // The TimeContext is built and interned whenever timeContext exists, so an empty object
        // gives TimeContext(null, null) rather than null.
        if (node.hasNonNull("timeContext")) {
            Timestamp timeContextTimestamp = null;
            TimeZone timeContextTimeZone = null;
            {
                final JsonNode timeContextNode = node.get("timeContext");
                if (timeContextNode.hasNonNull("timestamp")) {
                    final JsonNode timestampNode = timeContextNode.get("timestamp");
                    // asLong(0L) turns a JSON number or numeric text into a long and falls back to
                    // 0 otherwise. An unreadable timestamp therefore still produces a Timestamp,
                    // holding 0.
                    timeContextTimestamp = new Timestamp(timestampNode.asLong(0L));
                }
                if (timeContextNode.hasNonNull("tz")) {
                    // Only the zone id string is interned; the TimeZone wrapper is new each time
                    // and is dropped again when an equal TimeContext already sits in the map.
                    String timeZoneId = timeContextNode.get("tz").textValue();
                    if (stringInternMap.containsKey(timeZoneId)) {
                        timeZoneId = stringInternMap.get(timeZoneId);
                    } else {
                        stringInternMap.put(timeZoneId, timeZoneId);
                    }
                    timeContextTimeZone = new TimeZone(timeZoneId);
                }
            }
            {
                TimeContext struct = new TimeContext(timeContextTimestamp, timeContextTimeZone);
                if (structInternMap.containsKey(struct)) {
                    struct = (TimeContext) structInternMap.get(struct);
                } else {
                    structInternMap.put(struct, struct);
                }
                timeContext = (TimeContext) structInternMap.get(struct);
            }
        }
        // Tags follow the same pattern as source: the whole EventTagType stays null when the key
        // is absent. Once the key is present, every part starts from its default (null version,
        // false, null priority) before interning.
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            Version tagsVersion = null;
            boolean tagsDeprecated = false;
            EventPriority tagsPriority = null;
            {
                final JsonNode tagsNode = node.get("tags");
                // This block repeats the application version parse against the same
                // structInternMap. An application version and a tags version with equal fields
                // therefore resolve to one shared Version object.
                if (tagsNode.hasNonNull("version")) {
                    Version versionTemp = null;
                    {
                        final JsonNode versionNode = tagsNode.get("version");
                        int versionMajorVersion = 0;
                        if (versionNode.hasNonNull("majorVersion")) {
                            versionMajorVersion = versionNode.get("majorVersion").asInt(0);
                        }
                        int versionMinorVersion = 0;
                        if (versionNode.hasNonNull("minorVersion")) {
                            versionMinorVersion = versionNode.get("minorVersion").asInt(0);
                        }
                        int versionRevision = 0;
                        if (versionNode.hasNonNull("revision")) {
                            versionRevision = versionNode.get("revision").asInt(0);
                        }
                        int versionBuild = 0;
                        if (versionNode.hasNonNull("build")) {
                            versionBuild = versionNode.get("build").asInt(0);
                        }
                        VersionTag versionVersionTag = null;
                        if (versionNode.hasNonNull("versionTag")) {
                            final JsonNode versionTagNode = versionNode.get("versionTag");
                            VersionMeta versionTagTagType = null;
                            if (versionTagNode.hasNonNull("tagType")) {
                                versionTagTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                            }
                            int versionTagTagIndex = 0;
                            if (versionTagNode.hasNonNull("tagIndex")) {
                                versionTagTagIndex = versionTagNode.get("tagIndex").asInt(0);
                            }
                            {
                                VersionTag struct = new VersionTag(versionTagTagType, versionTagTagIndex);
                                if (structInternMap.containsKey(struct)) {
                                    struct = (VersionTag) structInternMap.get(struct);
                                } else {
                                    structInternMap.put(struct, struct);
                                }
                                versionVersionTag = (VersionTag) structInternMap.get(struct);
                            }
                        }
                        {
                            Version struct = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                            if (structInternMap.containsKey(struct)) {
                                struct = (Version) structInternMap.get(struct);
                            } else {
                                structInternMap.put(struct, struct);
                            }
                            versionTemp = (Version) structInternMap.get(struct);
                        }
                    }
                    tagsVersion = versionTemp;
                }
                if (tagsNode.hasNonNull("deprecated")) {
                    // asBoolean(false) accepts a JSON true or the text "true"; any other value
                    // leaves the flag false.
                    tagsDeprecated = tagsNode.get("deprecated").asBoolean(false);
                }
                if (tagsNode.hasNonNull("priority")) {
                    final JsonNode priorityNode = tagsNode.get("priority");
                    // Uses intValue() rather than asInt(): Jackson gives 0 for a non-numeric node.
                    // A priority written as the text "5" therefore becomes EventPriority(0), while
                    // the number 5 becomes EventPriority(5).
                    tagsPriority = new EventPriority(priorityNode.intValue());
                }
            }
            {
                // Interned only after all three parts are known, so events with equal version,
                // flag and priority share one EventTagType.
                EventTagType struct = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
                if (structInternMap.containsKey(struct)) {
                    struct = (EventTagType) structInternMap.get(struct);
                } else {
                    structInternMap.put(struct, struct);
                }
                tags = (EventTagType) structInternMap.get(struct);
            }
        }
        // A primitive long, so an absent sequenceNumber reaches the builder as 0, never null.
        // asLong(0L) also gives 0 for unreadable values.
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            // requestId and elementId are both interned strings. requestId is wrapped in a new
            // RequestId each time, while elementId stays a bare String.
            String requestIdValue = node.get("requestId").textValue();
            if (stringInternMap.containsKey(requestIdValue)) {
                requestIdValue = stringInternMap.get(requestIdValue);
            } else {
                stringInternMap.put(requestIdValue, requestIdValue);
            }
            requestId = new RequestId(requestIdValue);
        }
        String elementId = null;
        if (node.hasNonNull("elementId")) {
            elementId = node.get("elementId").textValue();
            if (stringInternMap.containsKey(elementId)) {
                elementId = stringInternMap.get(elementId);
            } else {
                stringInternMap.put(elementId, elementId);
            }
        }
        // Every parsed value, null or not, is handed to the builder. build() produces the event,
        // which is returned typed as BaseEvent.
        return new ClientBlockStatEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .requestId(requestId)
            .elementId(elementId)
            .build();
    }

}
