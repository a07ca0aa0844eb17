/*
 * Turns one flat JSON object into a ViewportBlockClickedEvent, where nesting is spelled out in the
 * member names themselves, such as the single key "source.sender.uuid". JsonNode.get treats each
 * dotted name as one field name, not as a path, so the input must carry these keys literally at
 * its top level. The method rebuilds the nested structure bottom-up: sender ids into a UserId, the
 * application's name, version and type into an Application, and both into a ViewportSource; then
 * it builds the time context, the event tags and the remaining top-level fields before handing
 * everything to the event builder. Strings and composite objects are shared across calls through
 * the caller's internStringMap and internObjectMap, in the same way as in the nested parser.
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
import ru.yandex.se.log.IntentType;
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
import ru.yandex.se.log.ViewportBlockClickedEvent;
import ru.yandex.se.log.ViewportBlockClickedEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public final class ViewportBlockClickedEventFlatJsonParserHelper {

    /**
     * Unlike the nested UserPhoneContactInfo parser, this method builds and interns every
     * composite (UserId, VersionTag, Version, Application, TimeContext, EventTagType) even when
     * none of its keys are present, so the event never receives a null source, timeContext or
     * tags. Missing leaves become null, 0 or false. Numeric keys are read as text and then parsed,
     * so both 5 and "5" are accepted.
     */
    public static BaseEvent parse(final JsonNode root,
                                  final Map<String, String> internStringMap,
                                  final Map<Object, Object> internObjectMap) {
        UniversalUserId uuid = null;
        if (root.hasNonNull("source.sender.uuid")) {
            // asText renders any scalar node as text, so a numeric id such as 42 becomes "42"
            // instead of being lost. The string is then interned and wrapped, and the next five
            // sender ids follow the same steps.
            final String uuidStringValue = root.get("source.sender.uuid").asText();
            final UniversalUserId tmpuuid;
            if (internStringMap.containsKey(uuidStringValue)) {
                final String key = internStringMap.get(uuidStringValue);
                tmpuuid = new UniversalUserId(key);
            } else {
                internStringMap.put(uuidStringValue, uuidStringValue);
                tmpuuid = new UniversalUserId(uuidStringValue);
            }
            uuid = tmpuuid;
        }
        YandexUserId yuid = null;
        if (root.hasNonNull("source.sender.yuid")) {
            final String yuidStringValue = root.get("source.sender.yuid").asText();
            final YandexUserId tmpyuid;
            if (internStringMap.containsKey(yuidStringValue)) {
                final String key = internStringMap.get(yuidStringValue);
                tmpyuid = new YandexUserId(key);
            } else {
                internStringMap.put(yuidStringValue, yuidStringValue);
                tmpyuid = new YandexUserId(yuidStringValue);
            }
            yuid = tmpyuid;
        }
        PlatformId pid = null;
        if (root.hasNonNull("source.sender.pid")) {
            final String pidStringValue = root.get("source.sender.pid").asText();
            final PlatformId tmppid;
            if (internStringMap.containsKey(pidStringValue)) {
                final String key = internStringMap.get(pidStringValue);
                tmppid = new PlatformId(key);
            } else {
                internStringMap.put(pidStringValue, pidStringValue);
                tmppid = new PlatformId(pidStringValue);
            }
            pid = tmppid;
        }
        DeviceId did = null;
        if (root.hasNonNull("source.sender.did")) {
            final String didStringValue = root.get("source.sender.did").asText();
            final DeviceId tmpdid;
            if (internStringMap.containsKey(didStringValue)) {
                final String key = internStringMap.get(didStringValue);
                tmpdid = new DeviceId(key);
            } else {
                internStringMap.put(didStringValue, didStringValue);
                tmpdid = new DeviceId(didStringValue);
            }
            did = tmpdid;
        }
        FlashId fuid = null;
        if (root.hasNonNull("source.sender.fuid")) {
            final String fuidStringValue = root.get("source.sender.fuid").asText();
            final FlashId tmpfuid;
            if (internStringMap.containsKey(fuidStringValue)) {
                final String key = internStringMap.get(fuidStringValue);
                tmpfuid = new FlashId(key);
            } else {
                internStringMap.put(fuidStringValue, fuidStringValue);
                tmpfuid = new FlashId(fuidStringValue);
            }
            fuid = tmpfuid;
        }
        PlatformId2 pid2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            final String pid2StringValue = root.get("source.sender.pid2").asText();
            final PlatformId2 tmppid2;
            if (internStringMap.containsKey(pid2StringValue)) {
                final String key = internStringMap.get(pid2StringValue);
                tmppid2 = new PlatformId2(key);
            } else {
                internStringMap.put(pid2StringValue, pid2StringValue);
                tmppid2 = new PlatformId2(pid2StringValue);
            }
            pid2 = tmppid2;
        }

        // Built even if no source.sender key is present; it then holds six nulls, and all such
        // events share one interned instance.
        final UserId tmpuserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        final UserId sender;
        if (internObjectMap.containsKey(tmpuserId)) {
            sender = (UserId) internObjectMap.get(tmpuserId);
        } else {
            internObjectMap.put(tmpuserId, tmpuserId);
            sender = (UserId) internObjectMap.get(tmpuserId);
        }
        String name = null;
        if (root.hasNonNull("source.application.name")) {
            // Unlike the ids above, name is read with textValue, so only a JSON string yields a
            // name and other node types give null.
            name = root.get("source.application.name").textValue();
            if (internStringMap.containsKey(name)) {
                final String key = internStringMap.get(name);
                name = key;
            } else {
                internStringMap.put(name, name);
            }
        }
        int majorVersion = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            // Parsed as a long and then narrowed to int. Text that is not an integer, such as
            // "1.5", or that lies outside the long range throws NumberFormatException. A long
            // beyond the int range keeps only its low 32 bits; for example, 4294967298 becomes 2.
            // All the version numbers below follow this rule.
            majorVersion = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(root.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(root.get("source.application.version.build").asText());
        }
        VersionMeta tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            final String enumStringValue = root.get("source.application.version.versionTag.tagType").textValue();
            // valueOf requires the exact constant name, so an unknown name throws
            // IllegalArgumentException. A non-string tagType hands valueOf a null from textValue,
            // which it rejects with NullPointerException.
            final VersionMeta tmptagType = VersionMeta.valueOf(enumStringValue);
            tagType = tmptagType;
        }
        int tagIndex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
        }

        // Created even when both versionTag keys are absent, as VersionTag(null, 0), so the
        // application Version always holds a non-null tag.
        final VersionTag tmpversionTag2 = new VersionTag(tagType, tagIndex);
        final VersionTag versionTag;
        if (internObjectMap.containsKey(tmpversionTag2)) {
            versionTag = (VersionTag) internObjectMap.get(tmpversionTag2);
        } else {
            internObjectMap.put(tmpversionTag2, tmpversionTag2);
            versionTag = (VersionTag) internObjectMap.get(tmpversionTag2);
        }

        // Interned after its tag, so equal application versions share one VersionTag and one
        // Version instance.
        final Version tmpversion2 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        final Version version;
        if (internObjectMap.containsKey(tmpversion2)) {
            version = (Version) internObjectMap.get(tmpversion2);
        } else {
            internObjectMap.put(tmpversion2, tmpversion2);
            version = (Version) internObjectMap.get(tmpversion2);
        }
        ApplicationType type = null;
        if (root.hasNonNull("source.application.type")) {
            final String enumStringValue = root.get("source.application.type").textValue();
            final ApplicationType tmptype = ApplicationType.valueOf(enumStringValue);
            type = tmptype;
        }

        // name and type may each be null; the Application is still created and interned.
        final Application tmpapplication2 = new Application(name, version, type);
        final Application application;
        if (internObjectMap.containsKey(tmpapplication2)) {
            application = (Application) internObjectMap.get(tmpapplication2);
        } else {
            internObjectMap.put(tmpapplication2, tmpapplication2);
            application = (Application) internObjectMap.get(tmpapplication2);
        }

        // ViewportSource is not looked up in internObjectMap, so each event gets a fresh one that
        // wraps the shared sender and application objects.
        final ViewportSource source = new ViewportSource(sender, application);
        Timestamp timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            final JsonNode longn = root.get("timeContext.timestamp");
            // The timestamp text must be an integer within long range or parsing throws; a missing
            // key leaves a null Timestamp rather than 0.
            final Timestamp tmptimestamp = new Timestamp(Long.parseLong(longn.asText()));

            timestamp = tmptimestamp;
        }
        TimeZone tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            final String timezoneStringValue = root.get("timeContext.tz").asText();
            final TimeZone tmptz;
            if (internStringMap.containsKey(timezoneStringValue)) {
                final String key = internStringMap.get(timezoneStringValue);
                tmptz = new TimeZone(key);
            } else {
                internStringMap.put(timezoneStringValue, timezoneStringValue);
                tmptz = new TimeZone(timezoneStringValue);
            }
            tz = tmptz;
        }

        // With neither timeContext key present, this interns TimeContext(null, null), which is
        // then shared by all such events.
        final TimeContext tmptimeContext2 = new TimeContext(timestamp, tz);
        final TimeContext timeContext;
        if (internObjectMap.containsKey(tmptimeContext2)) {
            timeContext = (TimeContext) internObjectMap.get(tmptimeContext2);
        } else {
            internObjectMap.put(tmptimeContext2, tmptimeContext2);
            timeContext = (TimeContext) internObjectMap.get(tmptimeContext2);
        }
        // The second version set, with names ending in 2, belongs to the event tags and is read
        // from the tags.version keys independently of the application version above. The two share
        // one instance only when all their values are equal, through the same interning.
        int majorVersion2 = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
        }
        int minorVersion2 = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
        }
        int revision2 = 0;
        if (root.hasNonNull("tags.version.revision")) {
            revision2 = (int) Long.parseLong(root.get("tags.version.revision").asText());
        }
        int build2 = 0;
        if (root.hasNonNull("tags.version.build")) {
            build2 = (int) Long.parseLong(root.get("tags.version.build").asText());
        }
        VersionMeta tagType2 = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            final String enumStringValue = root.get("tags.version.versionTag.tagType").textValue();
            final VersionMeta tmptagType = VersionMeta.valueOf(enumStringValue);
            tagType2 = tmptagType;
        }
        int tagIndex2 = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }

        final VersionTag tmpversionTag3 = new VersionTag(tagType2, tagIndex2);
        final VersionTag versionTag2;
        if (internObjectMap.containsKey(tmpversionTag3)) {
            versionTag2 = (VersionTag) internObjectMap.get(tmpversionTag3);
        } else {
            internObjectMap.put(tmpversionTag3, tmpversionTag3);
            versionTag2 = (VersionTag) internObjectMap.get(tmpversionTag3);
        }

        final Version tmpversion4 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        final Version version2;
        if (internObjectMap.containsKey(tmpversion4)) {
            version2 = (Version) internObjectMap.get(tmpversion4);
        } else {
            internObjectMap.put(tmpversion4, tmpversion4);
            version2 = (Version) internObjectMap.get(tmpversion4);
        }
        boolean deprecated = false;
        if (root.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
            // including "1" or "yes", gives false.
            deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (root.hasNonNull("tags.priority")) {
            final JsonNode intn = root.get("tags.priority");
            // The priority text is parsed and narrowed to int like the version numbers;
            // EventPriority is not interned.
            final EventPriority tmppriority = new EventPriority((int) Long.parseLong(intn.asText()));

            priority = tmppriority;
        }

        // Always built, so tags is never null even when the input has no tags keys at all.
        final EventTagType tmptags2 = new EventTagType(version2, deprecated, priority);
        final EventTagType tags;
        if (internObjectMap.containsKey(tmptags2)) {
            tags = (EventTagType) internObjectMap.get(tmptags2);
        } else {
            internObjectMap.put(tmptags2, tmptags2);
            tags = (EventTagType) internObjectMap.get(tmptags2);
        }
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            // sequenceNumber stays 0 when absent; non-integer text throws NumberFormatException.
            sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
        }
        RequestId requestId = null;
        if (root.hasNonNull("requestId")) {
            // The request id uses asText like the sender ids, so a numeric value is accepted as
            // its text before interning.
            final String requestIdStringValue = root.get("requestId").asText();
            final RequestId tmprequestId;
            if (internStringMap.containsKey(requestIdStringValue)) {
                final String key = internStringMap.get(requestIdStringValue);
                tmprequestId = new RequestId(key);
            } else {
                internStringMap.put(requestIdStringValue, requestIdStringValue);
                tmprequestId = new RequestId(requestIdStringValue);
            }
            requestId = tmprequestId;
        }
        String elementId = null;
        if (root.hasNonNull("elementId")) {
            // elementId uses textValue and plain string interning, like name, so only a JSON
            // string yields a value.
            elementId = root.get("elementId").textValue();
            if (internStringMap.containsKey(elementId)) {
                final String key = internStringMap.get(elementId);
                elementId = key;
            } else {
                internStringMap.put(elementId, elementId);
            }
        }
        IntentType intent = null;
        if (root.hasNonNull("intent")) {
            // The intent text must match an IntentType constant exactly, or valueOf throws.
            final String enumStringValue = root.get("intent").textValue();
            final IntentType tmpintent = IntentType.valueOf(enumStringValue);
            intent = tmpintent;
        }

        // source, timeContext and tags are always non-null here, while requestId, elementId and
        // intent are null when their keys are missing.
        return new ViewportBlockClickedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestId(requestId)
                .elementId(elementId)
                .intent(intent)
                .build();
    }
}
