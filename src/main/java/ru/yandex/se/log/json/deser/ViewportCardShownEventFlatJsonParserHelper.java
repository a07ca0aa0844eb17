/*
 * Builds a viewport-card-shown event from one flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid" or "tags.version.build". Each key is looked up on the root node by its full
 * string. parse first assembles a ViewportSource from a sender UserId and an Application, then the
 * time context, the tag set, a sequence number, the request id and the element id, and passes them
 * all to the event builder. Every composite is built even when none of its keys exist, so a
 * missing branch becomes an object of nulls and zeros rather than null. Numbers are parsed from
 * node text, and strings and composites are shared through the caller's two maps.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportCardShownEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state of its own; the string and object maps
 * passed in carry all sharing between calls and grow with each new value.
 */
public final class ViewportCardShownEventFlatJsonParserHelper {
    // Fields arrive as flattened dotted keys; strings and value objects are
    // deduplicated through the two interning maps.
    public static BaseEvent parse(
        final JsonNode rootNode,
        final Map<String, String> stringInterning,
        final Map<Object, Object> objectInterning
    ) {
        // The source is assembled from two parts, a sender and an application, and both must be
        // built before the ViewportSource constructor at the end of this block.
        final ViewportSource source;

        {
            final UserId sender;

            {
                final UniversalUserId uuid;

                {
                    final JsonNode uuidNode;
                    // The key is the whole dotted path looked up on the root. A nested object such
                    // as {"source":{"sender":{...}}} is not searched, so only flattened input
                    // fills these fields.
                    if (rootNode.hasNonNull("source.sender.uuid")) {
                        uuidNode = rootNode.get("source.sender.uuid");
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
                                    // asText gives the text form of any scalar, so a numeric uuid
                                    // 123 becomes "123"; an object or array node gives an empty
                                    // string. That text is then interned like any other.
                                    rawUuid = uuidNode.asText();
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
                    // Each sender id follows the same steps: read by its full dotted key,
                    // converted with asText, interned through the string map, then wrapped. A
                    // missing or JSON-null key leaves that id null.
                    if (rootNode.hasNonNull("source.sender.yuid")) {
                        yuidNode = rootNode.get("source.sender.yuid");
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
                                    rawYuid = yuidNode.asText();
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
                    if (rootNode.hasNonNull("source.sender.pid")) {
                        pidNode = rootNode.get("source.sender.pid");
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
                                    rawPid = pidNode.asText();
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
                    if (rootNode.hasNonNull("source.sender.did")) {
                        didNode = rootNode.get("source.sender.did");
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
                                    rawDid = didNode.asText();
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
                    if (rootNode.hasNonNull("source.sender.fuid")) {
                        fuidNode = rootNode.get("source.sender.fuid");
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
                                    rawFuid = fuidNode.asText();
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
                    if (rootNode.hasNonNull("source.sender.pid2")) {
                        pid2Node = rootNode.get("source.sender.pid2");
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
                                    rawPid2 = pid2Node.asText();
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
                        // The sender is always built, so input with no source.sender.* keys still
                        // gives a UserId whose six ids are all null. That all-null UserId is
                        // interned and shared like any other.
                        newUserId = new UserId(param0, param1, param2, param3, param4, param5);
                    }

                    final UserId candidate = newUserId;
                    // If an equal UserId is already in the object map, the stored one replaces the
                    // new one; the new one is only kept, and stored, the first time such a value
                    // appears.
                    if (objectInterning.containsKey(candidate)) {
                        sender = (UserId)objectInterning.get(candidate);
                    } else {
                        objectInterning.put(candidate, candidate);
                        sender = candidate;
                    }
                }
            }

            final Application application;

            {
                final String name;

                {
                    final JsonNode nameNode;
                    if (rootNode.hasNonNull("source.application.name")) {
                        nameNode = rootNode.get("source.application.name");
                    } else {
                        nameNode = null;
                    }
                    if (nameNode != null) {
                        {
                            String internedName;
                            {
                                String rawName;
                                {
                                    // The application name uses textValue rather than asText, so a
                                    // numeric name gives null here, whereas the sender ids above
                                    // would turn the digits into text.
                                    rawName = nameNode.textValue();
                                }
                                final String key = rawName;
                                if (stringInterning.containsKey(key)) {
                                    internedName = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedName = key;
                                }
                            }

                            name = internedName;
                        }
                    } else {
                        name = null;
                    }
                }

                final Version version;

                {
                    final int majorversion;

                    {
                        final JsonNode majorNode;

                        {
                            // Each version number is optional and defaults to 0 when its key is
                            // missing or null, so an absent version reads as 0.0.0.0.
                            if (rootNode.hasNonNull("source.application.version.majorVersion")) {
                                majorNode = rootNode.get("source.application.version.majorVersion");
                            } else {
                                majorNode = null;
                            }
                        }

                        if (majorNode != null) {
                            final int majorValue;

                            {
                                long parsedMajor;
                                {
                                    final String text;
                                    {
                                        final String nodeText;
                                        {
                                            // The number is taken from the node's text, so both 3
                                            // and "3" work. Text such as "3.1", "" or "abc" makes
                                            // Long.parseLong throw NumberFormatException, which
                                            // ends the whole parse.
                                            nodeText = majorNode.asText();
                                        }
                                        text = nodeText;
                                    }
                                    parsedMajor = Long.parseLong(text);
                                }
                                // The parsed long is narrowed to int by keeping only its low 32
                                // bits, for example 4294967297 becomes 1, so values that overflow
                                // an int pass through silently changed.
                                majorValue = (int) parsedMajor;
                            }

                            majorversion = majorValue;
                        } else {
                            majorversion = 0;
                        }
                    }

                    final int minorversion;

                    {
                        final JsonNode minorNode;

                        {
                            if (rootNode.hasNonNull("source.application.version.minorVersion")) {
                                minorNode = rootNode.get("source.application.version.minorVersion");
                            } else {
                                minorNode = null;
                            }
                        }

                        if (minorNode != null) {
                            final int minorValue;

                            {
                                long parsedMinor;
                                {
                                    final String text;
                                    {
                                        final String nodeText;
                                        {
                                            nodeText = minorNode.asText();
                                        }
                                        text = nodeText;
                                    }
                                    parsedMinor = Long.parseLong(text);
                                }
                                minorValue = (int) parsedMinor;
                            }

                            minorversion = minorValue;
                        } else {
                            minorversion = 0;
                        }
                    }

                    final int revision;

                    {
                        final JsonNode revisionNode;

                        {
                            if (rootNode.hasNonNull("source.application.version.revision")) {
                                revisionNode = rootNode.get("source.application.version.revision");
                            } else {
                                revisionNode = null;
                            }
                        }

                        if (revisionNode != null) {
                            final int revisionValue;

                            {
                                long parsedRevision;
                                {
                                    final String text;
                                    {
                                        final String nodeText;
                                        {
                                            nodeText = revisionNode.asText();
                                        }
                                        text = nodeText;
                                    }
                                    parsedRevision = Long.parseLong(text);
                                }
                                revisionValue = (int) parsedRevision;
                            }

                            revision = revisionValue;
                        } else {
                            revision = 0;
                        }
                    }

                    final int build;

                    {
                        final JsonNode buildNode;

                        {
                            if (rootNode.hasNonNull("source.application.version.build")) {
                                buildNode = rootNode.get("source.application.version.build");
                            } else {
                                buildNode = null;
                            }
                        }

                        if (buildNode != null) {
                            final int buildValue;

                            {
                                long parsedBuild;
                                {
                                    final String text;
                                    {
                                        final String nodeText;
                                        {
                                            nodeText = buildNode.asText();
                                        }
                                        text = nodeText;
                                    }
                                    parsedBuild = Long.parseLong(text);
                                }
                                buildValue = (int) parsedBuild;
                            }

                            build = buildValue;
                        } else {
                            build = 0;
                        }
                    }

                    final VersionTag versiontag;

                    {
                        // The VersionTag is built and interned even when both of its keys are
                        // missing, giving a null type and index 0. The Version therefore always
                        // holds a VersionTag object, not null.
                        final VersionTag newVersionTag;

                        {
                            final VersionMeta tagType;

                            {
                                final JsonNode tagTypeNode;
                                if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
                                    tagTypeNode = rootNode.get("source.application.version.versionTag.tagType");
                                } else {
                                    tagTypeNode = null;
                                }
                                if (tagTypeNode != null) {
                                    final VersionMeta tagTypeValue;

                                    {
                                        // The tagType text goes to VersionMeta.valueOf unchanged.
                                        // Since textValue is used, a non-string node passes null
                                        // into that call.
                                        tagTypeValue = VersionMeta.valueOf(tagTypeNode.textValue());
                                    }

                                    tagType = tagTypeValue;
                                } else {
                                    tagType = null;
                                }
                            }

                            final int tagindex;

                            {
                                final JsonNode tagIndexNode;

                                {
                                    if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
                                        tagIndexNode = rootNode.get("source.application.version.versionTag.tagIndex");
                                    } else {
                                        tagIndexNode = null;
                                    }
                                }

                                if (tagIndexNode != null) {
                                    final int tagIndexValue;

                                    {
                                        long parsedTagIndex;
                                        {
                                            final String text;
                                            {
                                                final String nodeText;
                                                {
                                                    nodeText = tagIndexNode.asText();
                                                }
                                                text = nodeText;
                                            }
                                            // The tag index follows the same rules as the version
                                            // numbers: it is parsed from text, narrowed to int,
                                            // and is 0 when missing.
                                            parsedTagIndex = Long.parseLong(text);
                                        }
                                        tagIndexValue = (int) parsedTagIndex;
                                    }

                                    tagindex = tagIndexValue;
                                } else {
                                    tagindex = 0;
                                }
                            }

                            {
                                final VersionMeta param0 = tagType;
                                final int param1 = tagindex;
                                newVersionTag = new VersionTag(param0, param1);
                            }
                        }

                        final VersionTag candidate = newVersionTag;
                        if (objectInterning.containsKey(candidate)) {
                            versiontag = (VersionTag)objectInterning.get(candidate);
                        } else {
                            objectInterning.put(candidate, candidate);
                            versiontag = candidate;
                        }
                    }

                    {
                        final Version newVersion;

                        {
                            final int param0 = majorversion;
                            final int param1 = minorversion;
                            final int param2 = revision;
                            final int param3 = build;
                            final VersionTag param4 = versiontag;
                            newVersion = new Version(param0, param1, param2, param3, param4);
                        }

                        final Version candidate = newVersion;
                        // The Version is interned after its VersionTag, so equal versions share
                        // the Version instance and the tag instance inside it.
                        if (objectInterning.containsKey(candidate)) {
                            version = (Version)objectInterning.get(candidate);
                        } else {
                            objectInterning.put(candidate, candidate);
                            version = candidate;
                        }
                    }
                }

                final ApplicationType type;

                {
                    final ApplicationType typeValue;

                    {
                        final JsonNode typeNode;
                        if (rootNode.hasNonNull("source.application.type")) {
                            typeNode = rootNode.get("source.application.type");
                        } else {
                            typeNode = null;
                        }
                        if (typeNode != null) {
                            {
                                // The application type text goes to ApplicationType.valueOf
                                // unchanged. A missing key gives a null type, and a non-string
                                // node passes null text into valueOf.
                                typeValue = ApplicationType.valueOf(typeNode.textValue());
                            }
                        } else {
                            typeValue = null;
                        }
                    }

                    type = typeValue;
                }

                {
                    final Application newApplication;

                    {
                        final String param0 = name;
                        final Version param1 = version;
                        final ApplicationType param2 = type;
                        newApplication = new Application(param0, param1, param2);
                    }

                    final Application candidate = newApplication;
                    if (objectInterning.containsKey(candidate)) {
                        application = (Application)objectInterning.get(candidate);
                    } else {
                        objectInterning.put(candidate, candidate);
                        application = candidate;
                    }
                }
            }

            {
                // The ViewportSource is not put in the object map; each event gets a new one
                // wrapping the shared sender and application instances.
                source = new ViewportSource(sender, application);
            }
        }

        final TimeContext timeContext;

        {
            final Timestamp timestamp;

            {
                final JsonNode timestampNode;

                {
                    // A missing timestamp leaves it null, but the TimeContext below is still built
                    // around it.
                    if (rootNode.hasNonNull("timeContext.timestamp")) {
                        timestampNode = rootNode.get("timeContext.timestamp");
                    } else {
                        timestampNode = null;
                    }
                }

                if (timestampNode != null) {
                    final long timestampValue;

                    {
                        long parsedTimestamp;
                        {
                            final String text;
                            {
                                final String nodeText;
                                {
                                    nodeText = timestampNode.asText();
                                }
                                text = nodeText;
                            }
                            // The timestamp is kept as a full long with no narrowing, so
                            // millisecond-sized values survive. Text that is not an integer throws
                            // NumberFormatException out of parse.
                            parsedTimestamp = Long.parseLong(text);
                        }
                        timestampValue = parsedTimestamp;
                    }

                    {
                        final long param0 = timestampValue;
                        timestamp = new Timestamp(param0);
                    }
                } else {
                    timestamp = null;
                }
            }

            final TimeZone timezone;

            {
                final TimeZone parsedTimeZone;

                {
                    final JsonNode tzNode;
                    if (rootNode.hasNonNull("timeContext.tz")) {
                        tzNode = rootNode.get("timeContext.tz");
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
                                    // tz uses asText, so a numeric value becomes its digits as
                                    // text before it is interned and wrapped in a TimeZone.
                                    rawTz = tzNode.asText();
                                }
                                final String key = rawTz;
                                if (stringInterning.containsKey(key)) {
                                    internedTz = stringInterning.get(key);
                                } else {
                                    stringInterning.put(key, key);
                                    internedTz = key;
                                }
                            }

                            final String param0 = internedTz;

                            newTimeZone = new TimeZone(param0);
                        }

                        parsedTimeZone = newTimeZone;
                    } else {
                        parsedTimeZone = null;
                    }
                }

                {
                    final TimeZone result;
                    {
                        // The parsed zone, or null, passes through unchanged; nothing here checks
                        // or normalises the zone text.
                        result = parsedTimeZone;
                    }

                    timezone = result;
                }
            }

            {
                final TimeContext newTimeContext;

                {
                    final Timestamp param0 = timestamp;
                    final TimeZone param1 = timezone;
                    // The TimeContext is always built, so input with no timeContext.* keys gives a
                    // context holding two nulls, and that value is interned and shared between
                    // such events.
                    newTimeContext = new TimeContext(param0, param1);
                }

                final TimeContext candidate = newTimeContext;
                // An equal TimeContext already in the object map replaces the new one, so sharing
                // depends on TimeContext's equals and hashCode.
                if (objectInterning.containsKey(candidate)) {
                    timeContext = (TimeContext)objectInterning.get(candidate);
                } else {
                    objectInterning.put(candidate, candidate);
                    timeContext = candidate;
                }
            }
        }

        final EventTagType eventTag;

        {
            final Version version;

            {
                final int majorversion;

                {
                    final JsonNode majorNode;

                    {
                        // The tag version is read by the same rules as the application version,
                        // but under the tags.version.* keys: parsed from text, narrowed to int,
                        // and 0 when missing.
                        if (rootNode.hasNonNull("tags.version.majorVersion")) {
                            majorNode = rootNode.get("tags.version.majorVersion");
                        } else {
                            majorNode = null;
                        }
                    }

                    if (majorNode != null) {
                        final int majorValue;

                        {
                            long parsedMajor;
                            {
                                final String text;
                                {
                                    final String nodeText;
                                    {
                                        nodeText = majorNode.asText();
                                    }
                                    text = nodeText;
                                }
                                parsedMajor = Long.parseLong(text);
                            }
                            majorValue = (int) parsedMajor;
                        }

                        majorversion = majorValue;
                    } else {
                        majorversion = 0;
                    }
                }

                final int minorversion;

                {
                    final JsonNode minorNode;

                    {
                        if (rootNode.hasNonNull("tags.version.minorVersion")) {
                            minorNode = rootNode.get("tags.version.minorVersion");
                        } else {
                            minorNode = null;
                        }
                    }

                    if (minorNode != null) {
                        final int minorValue;

                        {
                            long parsedMinor;
                            {
                                final String text;
                                {
                                    final String nodeText;
                                    {
                                        nodeText = minorNode.asText();
                                    }
                                    text = nodeText;
                                }
                                parsedMinor = Long.parseLong(text);
                            }
                            // Narrowing works as for the application version: only the low 32 bits
                            // remain, so values above int range wrap, for example 4294967298
                            // becomes 2.
                            minorValue = (int) parsedMinor;
                        }

                        minorversion = minorValue;
                    } else {
                        minorversion = 0;
                    }
                }

                final int revision;

                {
                    final JsonNode revisionNode;

                    {
                        if (rootNode.hasNonNull("tags.version.revision")) {
                            revisionNode = rootNode.get("tags.version.revision");
                        } else {
                            revisionNode = null;
                        }
                    }

                    if (revisionNode != null) {
                        final int revisionValue;

                        {
                            long parsedRevision;
                            {
                                final String text;
                                {
                                    final String nodeText;
                                    {
                                        nodeText = revisionNode.asText();
                                    }
                                    text = nodeText;
                                }
                                parsedRevision = Long.parseLong(text);
                            }
                            revisionValue = (int) parsedRevision;
                        }

                        revision = revisionValue;
                    } else {
                        revision = 0;
                    }
                }

                final int build;

                {
                    final JsonNode buildNode;

                    {
                        if (rootNode.hasNonNull("tags.version.build")) {
                            buildNode = rootNode.get("tags.version.build");
                        } else {
                            buildNode = null;
                        }
                    }

                    if (buildNode != null) {
                        final int buildValue;

                        {
                            long parsedBuild;
                            {
                                final String text;
                                {
                                    final String nodeText;
                                    {
                                        nodeText = buildNode.asText();
                                    }
                                    text = nodeText;
                                }
                                parsedBuild = Long.parseLong(text);
                            }
                            buildValue = (int) parsedBuild;
                        }

                        build = buildValue;
                    } else {
                        build = 0;
                    }
                }

                final VersionTag versiontag;

                {
                    final VersionTag newVersionTag;

                    {
                        final VersionMeta tagType;

                        {
                            final JsonNode tagTypeNode;
                            if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
                                tagTypeNode = rootNode.get("tags.version.versionTag.tagType");
                            } else {
                                tagTypeNode = null;
                            }
                            if (tagTypeNode != null) {
                                final VersionMeta tagTypeValue;

                                {
                                    // A tag type that does not match a VersionMeta name is handed
                                    // to valueOf as is. An absent key gives a null type inside an
                                    // otherwise empty VersionTag.
                                    tagTypeValue = VersionMeta.valueOf(tagTypeNode.textValue());
                                }

                                tagType = tagTypeValue;
                            } else {
                                tagType = null;
                            }
                        }

                        final int tagindex;

                        {
                            final JsonNode tagIndexNode;

                            {
                                if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
                                    tagIndexNode = rootNode.get("tags.version.versionTag.tagIndex");
                                } else {
                                    tagIndexNode = null;
                                }
                            }

                            if (tagIndexNode != null) {
                                final int tagIndexValue;

                                {
                                    long parsedTagIndex;
                                    {
                                        final String text;
                                        {
                                            final String nodeText;
                                            {
                                                nodeText = tagIndexNode.asText();
                                            }
                                            text = nodeText;
                                        }
                                        parsedTagIndex = Long.parseLong(text);
                                    }
                                    tagIndexValue = (int) parsedTagIndex;
                                }

                                tagindex = tagIndexValue;
                            } else {
                                tagindex = 0;
                            }
                        }

                        {
                            final VersionMeta param0 = tagType;
                            final int param1 = tagindex;
                            newVersionTag = new VersionTag(param0, param1);
                        }
                    }

                    final VersionTag candidate = newVersionTag;
                    if (objectInterning.containsKey(candidate)) {
                        versiontag = (VersionTag)objectInterning.get(candidate);
                    } else {
                        objectInterning.put(candidate, candidate);
                        versiontag = candidate;
                    }
                }

                {
                    final Version newVersion;

                    {
                        final int param0 = majorversion;
                        final int param1 = minorversion;
                        final int param2 = revision;
                        final int param3 = build;
                        final VersionTag param4 = versiontag;
                        newVersion = new Version(param0, param1, param2, param3, param4);
                    }

                    final Version candidate = newVersion;
                    // This Version shares the object map with the application's Version, so when
                    // the tag version and the application version are equal, both point to the
                    // same instance.
                    if (objectInterning.containsKey(candidate)) {
                        version = (Version)objectInterning.get(candidate);
                    } else {
                        objectInterning.put(candidate, candidate);
                        version = candidate;
                    }
                }
            }

            final boolean deprecated;

            {
                final JsonNode deprecatedNode;

                {
                    if (rootNode.hasNonNull("tags.deprecated")) {
                        deprecatedNode = rootNode.get("tags.deprecated");
                    } else {
                        deprecatedNode = null;
                    }
                }

                if (deprecatedNode != null) {
                    final boolean deprecatedValue;

                    {
                        boolean parsedDeprecated;
                        {
                            final String text;
                            {
                                final String nodeText;
                                {
                                    nodeText = deprecatedNode.asText();
                                }
                                text = nodeText;
                            }
                            // Boolean.parseBoolean is true only for the text "true" in any letter
                            // case. JSON true and "TRUE" give true, while "1" and "yes" give
                            // false, and a missing key also gives false.
                            parsedDeprecated = Boolean.parseBoolean(text);
                        }
                        deprecatedValue = parsedDeprecated;
                    }

                    deprecated = deprecatedValue;
                } else {
                    deprecated = false;
                }
            }

            final EventPriority priority;

            {
                final EventPriority parsedPriority;

                {
                    final JsonNode priorityNode;
                    if (rootNode.hasNonNull("tags.priority")) {
                        priorityNode = rootNode.get("tags.priority");
                    } else {
                        priorityNode = null;
                    }
                    if (priorityNode != null) {
                        final EventPriority newPriority;

                        {
                            int value;
                            {
                                final int priorityValue;
                                {
                                    long parsedValue;
                                    {
                                        final String text;
                                        {
                                            final String nodeText;
                                            {
                                                nodeText = priorityNode.asText();
                                            }
                                            text = nodeText;
                                        }
                                        // The priority is parsed from text and narrowed like the
                                        // version numbers, so both 5 and "5" give 5. The nested
                                        // reader's intValue would turn "5" into 0.
                                        parsedValue = Long.parseLong(text);
                                    }
                                    priorityValue = (int) parsedValue;
                                }
                                value = priorityValue;
                            }

                            final int param0 = value;

                            // The EventPriority is not interned; a missing tags.priority leaves
                            // the priority null instead of using a default.
                            newPriority = new EventPriority(param0);
                        }

                        parsedPriority = newPriority;
                    } else {
                        parsedPriority = null;
                    }
                }

                {
                    final EventPriority result;
                    {
                        result = parsedPriority;
                    }

                    priority = result;
                }
            }

            {
                final EventTagType newEventTag;

                {
                    final Version param0 = version;
                    final boolean param1 = deprecated;
                    final EventPriority param2 = priority;
                    newEventTag = new EventTagType(param0, param1, param2);
                }

                final EventTagType candidate = newEventTag;
                if (objectInterning.containsKey(candidate)) {
                    eventTag = (EventTagType)objectInterning.get(candidate);
                } else {
                    objectInterning.put(candidate, candidate);
                    eventTag = candidate;
                }
            }
        }

        final long sequenceNumber;

        {
            final JsonNode sequenceNumberNode;

            {
                if (rootNode.hasNonNull("sequenceNumber")) {
                    sequenceNumberNode = rootNode.get("sequenceNumber");
                } else {
                    sequenceNumberNode = null;
                }
            }

            if (sequenceNumberNode != null) {
                final long sequenceNumberValue;

                {
                    long parsedSequenceNumber;
                    {
                        final String text;
                        {
                            final String nodeText;
                            {
                                nodeText = sequenceNumberNode.asText();
                            }
                            text = nodeText;
                        }
                        // The sequence number is read as a full long from the node's text, so
                        // quoted and unquoted digits both work. A fraction or other non-integer
                        // text throws NumberFormatException.
                        parsedSequenceNumber = Long.parseLong(text);
                    }
                    sequenceNumberValue = parsedSequenceNumber;
                }

                sequenceNumber = sequenceNumberValue;
            } else {
                final long defaultSequenceNumber;
                {
                    // A missing or JSON-null sequenceNumber becomes 0, which cannot be told apart
                    // from an explicit 0 later on.
                    final long zero = 0;
                    defaultSequenceNumber = zero;
                }

                sequenceNumber = defaultSequenceNumber;
            }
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
                            // The request id uses asText, so a numeric id becomes its digits as
                            // text. The text is interned, but the RequestId wrapper is new for
                            // each event.
                            rawRequestId = requestIdNode.asText();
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
                            // The element id uses textValue, so only a JSON string is kept as
                            // text; a numeric elementId gives null, and that null still goes
                            // through the map lookup.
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


        // source, timeContext and tags are always non-null objects here because they are built
        // whatever the input holds. Only requestId and elementId can reach the builder as null.
        return new ViewportCardShownEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(eventTag)
            .sequenceNumber(sequenceNumber)
            .requestId(requestId)
            .elementId(elementId)
            .build();
    }

}
