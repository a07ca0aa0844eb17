/*
 * Builds a viewport-block-used event from a nested JSON tree. The time context, tags, request id
 * and user id are read from their own objects, and blockId and elementId are read as plain
 * strings. Each piece becomes its value type and all of them go to the event builder in one chain.
 * Every string taken from a text node is looked up in the caller's string map. The composites
 * (time context, version tag, version, tag set, user id) are looked up in the caller's object map,
 * so equal values from many calls end up as one shared instance. A missing or JSON-null object
 * gives a null component, not an empty one.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockUsedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state of its own; everything that lasts between
 * calls lives in the two maps the caller passes in and owns.
 */
public final class ViewportBlockUsedEventJsonParserHelper {
    // Strings and value objects are deduplicated through the two interning maps.
    public static BaseEvent parse(
        final JsonNode rootNode,
        final Map<String, String> stringInterning,
        final Map<Object, Object> objectInterning
    ) {
        // The source is never read from the JSON: every event built here gets the same
        // ServerSource.DEFAULT, whatever the input carries.
        final ServerSource source = ServerSource.DEFAULT;

        final TimeContext timeContext;

        {
            final JsonNode timeContextNode;
            // hasNonNull is false both when the key is missing and when it holds an explicit JSON
            // null, so "timeContext": null and no timeContext key at all give the same null
            // context.
            if (rootNode.hasNonNull("timeContext")) {
                timeContextNode = rootNode.get("timeContext");
            } else {
                timeContextNode = null;
            }
            final TimeContext internedTimeContext;
            if (timeContextNode != null) {
                final Timestamp timestamp;

                {
                    final JsonNode timestampNode;
                    if (timeContextNode.hasNonNull("timestamp")) {
                        timestampNode = timeContextNode.get("timestamp");
                    } else {
                        timestampNode = null;
                    }
                    // A missing or null timestamp leaves the timestamp null but does not stop the
                    // context from being built, as long as the timeContext object itself is
                    // present.
                    if (timestampNode != null) {
                        final Timestamp newTimestamp;

                        {
                            long timestampValue;
                            {
                                // asLong(0L) reads a JSON number directly and also parses numeric
                                // text, so 12345 and "12345" give the same Timestamp. Text that is
                                // not a number, or an object or array node, falls back to 0 rather
                                // than failing.
                                timestampValue = timestampNode.asLong(0L);
                            }

                            final long param0 = timestampValue;

                            // The Timestamp wrapper is not interned on its own; it is shared only
                            // through the TimeContext that holds it, once that context is interned
                            // below.
                            newTimestamp = new Timestamp(param0);
                        }

                        timestamp = newTimestamp;
                    } else {
                        timestamp = null;
                    }
                }

                final TimeZone timezone;

                {
                    final JsonNode tzNode;
                    if (timeContextNode.hasNonNull("tz")) {
                        tzNode = timeContextNode.get("tz");
                    } else {
                        tzNode = null;
                    }
                    if (tzNode != null) {
                        final TimeZone newTimeZone;

                        {
                            String internedTz;
                            {
                                String rawTz;
                                {
                                    // textValue returns text only for a JSON string node. A number
                                    // such as 3 gives null here, and that null goes on into the
                                    // map lookup and the TimeZone constructor.
                                    rawTz = tzNode.textValue();
                                }
                                final String key = rawTz;
                                // Interning a string: the first time a text is seen it is stored
                                // as its own key and value and used as is. Later equal texts are
                                // swapped for that stored instance, so two events with the same tz
                                // text share one String object.
                                if (stringInterning.containsKey(key)) {
                                    internedTz = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedTz = key;
                                }
                            }

                            final String param1 = internedTz;

                            newTimeZone = new TimeZone(param1);
                        }

                        timezone = newTimeZone;
                    } else {
                        timezone = null;
                    }
                }

                {
                    final TimeContext newTimeContext;

                    {
                        final Timestamp param0 = timestamp;
                        final TimeZone param1 = timezone;
                        // The context is built from whatever parts were found, so an empty
                        // timeContext object {} still yields a TimeContext holding two nulls.
                        newTimeContext = new TimeContext(param0, param1);
                    }

                    final TimeContext candidate = newTimeContext;
                    // The new context serves only as a lookup key. If an equal one is already in
                    // the map, the stored instance is returned and the new one is dropped, so
                    // TimeContext's equals and hashCode decide what gets shared.
                    if (objectInterning.containsKey(candidate)) {
                        internedTimeContext = (TimeContext)objectInterning.get(candidate);
                    } else {
                        objectInterning.put(candidate, candidate);
                        internedTimeContext = candidate;
                    }
                }
            } else {
                internedTimeContext = null;
            }
            timeContext = internedTimeContext;
        }

        final EventTagType eventTag;

        {
            final JsonNode tagsNode;
            if (rootNode.hasNonNull("tags")) {
                tagsNode = rootNode.get("tags");
            } else {
                tagsNode = null;
            }
            final EventTagType internedEventTag;
            if (tagsNode != null) {
                // version and deprecated are declared here because each is set in exactly one
                // branch below; both then feed the EventTagType constructor together with the
                // priority.
                final Version version;
                final boolean deprecated;

                {
                    final JsonNode versionNode;
                    if (tagsNode.hasNonNull("version")) {
                        versionNode = tagsNode.get("version");
                    } else {
                        versionNode = null;
                    }
                    if (versionNode != null) {
                        final Version internedVersion;

                        {
                            int major;
                            {
                                final int majorValue;
                                // Each of the four version numbers defaults to 0 when its key is
                                // missing or null. asInt(0) also reads numeric text, so
                                // "majorVersion": "2" gives 2 while "x" gives 0.
                                if (versionNode.hasNonNull("majorVersion")) {
                                    majorValue = versionNode.get("majorVersion").asInt(0);
                                } else {
                                    majorValue = 0;
                                }
                                major = majorValue;
                            }

                            final int param0 = major;

                            int minor;
                            {
                                final int minorValue;
                                if (versionNode.hasNonNull("minorVersion")) {
                                    minorValue = versionNode.get("minorVersion").asInt(0);
                                } else {
                                    minorValue = 0;
                                }
                                minor = minorValue;
                            }

                            final int param1 = minor;

                            int revision;
                            {
                                final int revisionValue;
                                if (versionNode.hasNonNull("revision")) {
                                    revisionValue = versionNode.get("revision").asInt(0);
                                } else {
                                    revisionValue = 0;
                                }
                                revision = revisionValue;
                            }

                            final int param2 = revision;

                            int build;
                            {
                                final int buildValue;
                                if (versionNode.hasNonNull("build")) {
                                    buildValue = versionNode.get("build").asInt(0);
                                } else {
                                    buildValue = 0;
                                }
                                build = buildValue;
                            }

                            final int param3 = build;

                            final VersionTag versiontag;

                            {
                                final JsonNode versionTagNode;
                                // The versionTag object is optional: when it is missing the
                                // Version is built with a null tag, and when it is present the tag
                                // is interned before the Version that holds it.
                                if (versionNode.hasNonNull("versionTag")) {
                                    versionTagNode = versionNode.get("versionTag");
                                } else {
                                    versionTagNode = null;
                                }
                                if (versionTagNode != null) {
                                    final VersionTag newVersionTag;

                                    {
                                        VersionMeta tagtype;
                                        {
                                            final VersionMeta tagTypeValue;
                                            if (versionTagNode.hasNonNull("tagType")) {
                                                // The tagType text goes to VersionMeta.valueOf
                                                // unchanged, with no trimming or case change. A
                                                // non-string node passes null text into that call.
                                                tagTypeValue = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                                            } else {
                                                tagTypeValue = null;
                                            }
                                            tagtype = tagTypeValue;
                                        }

                                        final VersionMeta param20 = tagtype;

                                        int tagindex;
                                        {
                                            final int tagIndexValue;
                                            if (versionTagNode.hasNonNull("tagIndex")) {
                                                tagIndexValue = versionTagNode.get("tagIndex").asInt(0);
                                            } else {
                                                tagIndexValue = 0;
                                            }
                                            tagindex = tagIndexValue;
                                        }

                                        final int param21 = tagindex;

                                        // A versionTag that is present but empty still yields a
                                        // VersionTag with a null type and index 0, which is then
                                        // interned like any other.
                                        newVersionTag = new VersionTag(param20, param21);
                                    }

                                    final VersionTag candidate = newVersionTag;
                                    if (objectInterning.containsKey(candidate)) {
                                        versiontag = (VersionTag)objectInterning.get(candidate);
                                    } else {
                                        objectInterning.put(candidate, candidate);
                                        versiontag = candidate;
                                    }
                                } else {
                                    versiontag = null;
                                }
                            }

                            {
                                final Version newVersion;

                                {
                                    // Built from the four numbers and the already interned tag;
                                    // for example {"majorVersion":1,"build":7} gives the parts 1,
                                    // 0, 0, 7 and a null tag.
                                    newVersion = new Version(param0, param1, param2, param3, versiontag);
                                }

                                final Version candidate = newVersion;
                                // Interning the Version after its tag means that equal versions
                                // found later share both the Version instance and the VersionTag
                                // inside it.
                                if (objectInterning.containsKey(candidate)) {
                                    internedVersion = (Version)objectInterning.get(candidate);
                                } else {
                                    objectInterning.put(candidate, candidate);
                                    internedVersion = candidate;
                                }
                            }
                        }

                        version = internedVersion;
                    } else {
                        version = null;
                    }
                }

                {
                    final JsonNode deprecatedNode;
                    if (tagsNode.hasNonNull("deprecated")) {
                        deprecatedNode = tagsNode.get("deprecated");
                    } else {
                        deprecatedNode = null;
                    }
                    if (deprecatedNode != null) {
                        {
                            final boolean deprecatedValue;
                            {
                                final boolean defaultValue = false;
                                // asBoolean(false) reads a JSON true or false directly; other
                                // nodes go through Jackson's own coercion with false as the
                                // fallback. A missing key also gives false through the else
                                // branch.
                                deprecatedValue = deprecatedNode.asBoolean(defaultValue);
                            }

                            deprecated = deprecatedValue;
                        }
                    } else {
                        deprecated = false;
                    }
                }

                final EventPriority priority;

                {
                    final JsonNode priorityNode;
                    if (tagsNode.hasNonNull("priority")) {
                        priorityNode = tagsNode.get("priority");
                    } else {
                        priorityNode = null;
                    }
                    if (priorityNode != null) {
                        final EventPriority newPriority;

                        {
                            int value;
                            {
                                int priorityValue;
                                {
                                    // intValue, unlike the asInt calls used for version numbers,
                                    // does not parse text: a numeric 5 gives 5, but the string "5"
                                    // gives 0.
                                    priorityValue = priorityNode.intValue();
                                }
                                value = priorityValue;
                            }

                            final int param0 = value;

                            // The priority is wrapped fresh for each event and is not interned, so
                            // repeated priorities give separate EventPriority objects.
                            newPriority = new EventPriority(param0);
                        }

                        priority = newPriority;
                    } else {
                        priority = null;
                    }
                }

                {
                    final EventTagType newEventTag;

                    {
                        final Version param0 = version;
                        final boolean param1 = deprecated;
                        final EventPriority param2 = priority;
                        // A tags object that is present but empty still produces an EventTagType
                        // with a null version, false and a null priority, and that value is
                        // interned.
                        newEventTag = new EventTagType(param0, param1, param2);
                    }

                    final EventTagType candidate = newEventTag;
                    if (objectInterning.containsKey(candidate)) {
                        internedEventTag = (EventTagType)objectInterning.get(candidate);
                    } else {
                        objectInterning.put(candidate, candidate);
                        internedEventTag = candidate;
                    }
                }
            } else {
                internedEventTag = null;
            }
            eventTag = internedEventTag;
        }

        final RequestId requestId;

        {
            final JsonNode requestIdNode;
            if (rootNode.hasNonNull("requestId")) {
                requestIdNode = rootNode.get("requestId");
            } else {
                requestIdNode = null;
            }
            if (requestIdNode != null) {
                final RequestId newRequestId;

                {
                    String internedRequestId;
                    {
                        String rawRequestId;
                        {
                            // The request id text is interned, but its RequestId wrapper is
                            // created anew for every event and never put in the object map.
                            rawRequestId = requestIdNode.textValue();
                        }
                        final String key = rawRequestId;
                        if (stringInterning.containsKey(key)) {
                            internedRequestId = stringInterning.get(key);
                        } else {
                            stringInterning.put(key, key);
                            internedRequestId = key;
                        }
                    }

                    final String param0 = internedRequestId;

                    newRequestId = new RequestId(param0);
                }

                requestId = newRequestId;
            } else {
                requestId = null;
            }
        }

        final UserId userId;

        {
            final JsonNode userIdNode;
            if (rootNode.hasNonNull("userId")) {
                userIdNode = rootNode.get("userId");
            } else {
                userIdNode = null;
            }
            // The six ids below are read the same way: the text of a string node is interned, then
            // wrapped. Each missing id stays null inside the UserId, and none of them is required.
            if (userIdNode != null) {
                final UniversalUserId uuid;

                {
                    final JsonNode uuidNode;
                    if (userIdNode.hasNonNull("uuid")) {
                        uuidNode = userIdNode.get("uuid");
                    } else {
                        uuidNode = null;
                    }
                    if (uuidNode != null) {
                        final UniversalUserId newUuid;

                        {
                            String internedUuid;
                            {
                                String rawUuid;
                                {
                                    rawUuid = uuidNode.textValue();
                                }
                                final String key = rawUuid;
                                if (stringInterning.containsKey(key)) {
                                    internedUuid = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedUuid = key;
                                }
                            }

                            final String param0 = internedUuid;

                            newUuid = new UniversalUserId(param0);
                        }

                        uuid = newUuid;
                    } else {
                        uuid = null;
                    }
                }

                final YandexUserId yuid;

                {
                    final JsonNode yuidNode;
                    if (userIdNode.hasNonNull("yuid")) {
                        yuidNode = userIdNode.get("yuid");
                    } else {
                        yuidNode = null;
                    }
                    if (yuidNode != null) {
                        final YandexUserId newYuid;

                        {
                            String internedYuid;
                            {
                                String rawYuid;
                                {
                                    rawYuid = yuidNode.textValue();
                                }
                                final String key = rawYuid;
                                if (stringInterning.containsKey(key)) {
                                    internedYuid = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedYuid = key;
                                }
                            }

                            final String param0 = internedYuid;

                            newYuid = new YandexUserId(param0);
                        }

                        yuid = newYuid;
                    } else {
                        yuid = null;
                    }
                }

                final PlatformId pid;

                {
                    final JsonNode pidNode;
                    if (userIdNode.hasNonNull("pid")) {
                        pidNode = userIdNode.get("pid");
                    } else {
                        pidNode = null;
                    }
                    if (pidNode != null) {
                        final PlatformId newPid;

                        {
                            String internedPid;
                            {
                                String rawPid;
                                {
                                    rawPid = pidNode.textValue();
                                }
                                final String key = rawPid;
                                if (stringInterning.containsKey(key)) {
                                    internedPid = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedPid = key;
                                }
                            }

                            final String param0 = internedPid;

                            newPid = new PlatformId(param0);
                        }

                        pid = newPid;
                    } else {
                        pid = null;
                    }
                }

                final DeviceId did;

                {
                    final JsonNode didNode;
                    if (userIdNode.hasNonNull("did")) {
                        didNode = userIdNode.get("did");
                    } else {
                        didNode = null;
                    }
                    if (didNode != null) {
                        final DeviceId newDid;

                        {
                            String internedDid;
                            {
                                String rawDid;
                                {
                                    rawDid = didNode.textValue();
                                }
                                final String key = rawDid;
                                if (stringInterning.containsKey(key)) {
                                    internedDid = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedDid = key;
                                }
                            }

                            final String param0 = internedDid;

                            newDid = new DeviceId(param0);
                        }

                        did = newDid;
                    } else {
                        did = null;
                    }
                }

                final FlashId fuid;

                {
                    final JsonNode fuidNode;
                    if (userIdNode.hasNonNull("fuid")) {
                        fuidNode = userIdNode.get("fuid");
                    } else {
                        fuidNode = null;
                    }
                    if (fuidNode != null) {
                        final FlashId newFuid;

                        {
                            String internedFuid;
                            {
                                String rawFuid;
                                {
                                    rawFuid = fuidNode.textValue();
                                }
                                final String key = rawFuid;
                                if (stringInterning.containsKey(key)) {
                                    internedFuid = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedFuid = key;
                                }
                            }

                            final String param0 = internedFuid;

                            newFuid = new FlashId(param0);
                        }

                        fuid = newFuid;
                    } else {
                        fuid = null;
                    }
                }

                final PlatformId2 pid2;

                {
                    final JsonNode pid2Node;
                    if (userIdNode.hasNonNull("pid2")) {
                        pid2Node = userIdNode.get("pid2");
                    } else {
                        pid2Node = null;
                    }
                    if (pid2Node != null) {
                        final PlatformId2 newPid2;

                        {
                            String internedPid2;
                            {
                                String rawPid2;
                                {
                                    rawPid2 = pid2Node.textValue();
                                }
                                final String key = rawPid2;
                                if (stringInterning.containsKey(key)) {
                                    internedPid2 = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedPid2 = key;
                                }
                            }

                            final String param0 = internedPid2;

                            newPid2 = new PlatformId2(param0);
                        }

                        pid2 = newPid2;
                    } else {
                        pid2 = null;
                    }
                }

                {
                    final UserId newUserId;

                    {
                        final UniversalUserId param0 = uuid;
                        final YandexUserId param1 = yuid;
                        final PlatformId param2 = pid;
                        final DeviceId param3 = did;
                        final FlashId param4 = fuid;
                        final PlatformId2 param5 = pid2;
                        // Only the whole UserId is interned, after all six parts exist. The id
                        // wrappers inside a newly stored UserId are fresh objects, but their
                        // strings are the shared ones.
                        newUserId = new UserId(param0, param1, param2, param3, param4, param5);
                    }

                    final UserId candidate = newUserId;
                    if (objectInterning.containsKey(candidate)) {
                        userId = (UserId)objectInterning.get(candidate);
                    } else {
                        objectInterning.put(candidate, candidate);
                        userId = candidate;
                    }
                }
            } else {
                userId = null;
            }
        }

        final String blockId;

        {
            final JsonNode blockIdNode;
            if (rootNode.hasNonNull("blockId")) {
                blockIdNode = rootNode.get("blockId");
            } else {
                blockIdNode = null;
            }
            // blockId and elementId stay plain interned strings with no wrapper type. A non-string
            // node gives a null text, which still goes through the map lookup.
            if (blockIdNode != null) {
                {
                    String internedBlockId;
                    {
                        String rawBlockId;
                        {
                            rawBlockId = blockIdNode.textValue();
                        }
                        final String key = rawBlockId;
                        if (stringInterning.containsKey(key)) {
                            internedBlockId = stringInterning.get(key);
                        } else {
                            stringInterning.put(key, key);
                            internedBlockId = key;
                        }
                    }

                    blockId = internedBlockId;
                }
            } else {
                blockId = null;
            }
        }

        final String elementId;

        {
            final JsonNode elementIdNode;
            if (rootNode.hasNonNull("elementId")) {
                elementIdNode = rootNode.get("elementId");
            } else {
                elementIdNode = null;
            }
            if (elementIdNode != null) {
                {
                    String internedElementId;
                    {
                        String rawElementId;
                        {
                            rawElementId = elementIdNode.textValue();
                        }
                        final String key = rawElementId;
                        if (stringInterning.containsKey(key)) {
                            internedElementId = stringInterning.get(key);
                        } else {
                            stringInterning.put(key, key);
                            internedElementId = key;
                        }
                    }

                    elementId = internedElementId;
                }
            } else {
                elementId = null;
            }
        }


        // The builder gets the components in this order. Every one of them except source may be
        // null here, and build produces the event that parse returns.
        return new ViewportBlockUsedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(eventTag)
            .requestId(requestId)
            .userId(userId)
            .blockId(blockId)
            .elementId(elementId)
            .build();
    }

}
