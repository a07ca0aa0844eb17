/*
 * Builds a VoiceAnswerStopEvent from a flat JSON object whose field names are whole dotted paths
 * such as "source.sender.uuid" or "tags.version.build", not nested objects. parse looks up each
 * path with one literal get, so the dots are part of the key and no tree descent happens. Numeric
 * and boolean values are read as text and converted with Long.parseLong or Boolean.parseBoolean,
 * and enums with valueOf. Strings and records go through two caller-owned interner maps as in
 * ViewportUsedEventJsonParserHelper. Here, though, every composite record is built and interned
 * even when none of its keys is present.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.VoiceAnswerStopEvent;
import ru.yandex.se.log.VoiceAnswerStopEvent$Builder;
import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.se.log.YandexUserId;

public final class VoiceAnswerStopEventFlatJsonParserHelper {
    /**
     * Unlike the nested viewport parser, the source is a UiSource assembled from the input. The
     * event also carries sequenceNumber, scope and reason, and it has no requestId or userId at
     * the top level.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringInterner, Map<Object, Object> recordInterner) {
        UserId sender = null;

        UniversalUserId uuid = null;
        // The key must be the single field name "source.sender.uuid"; a nested
        // {"source":{"sender":{...}}} layout is not found and leaves uuid null.
        if (node.hasNonNull("source.sender.uuid")) {
            JsonNode valuenode = node.get("source.sender.uuid");

            // asText, unlike textValue, also turns numbers into text, so a numeric uuid 42 is
            // stored as the string "42" and then interned.
            String uuid_tmp = valuenode.asText();
            if (stringInterner.containsKey(uuid_tmp)) {
                uuid_tmp = stringInterner.get(uuid_tmp);
            } else {
                stringInterner.put(uuid_tmp, uuid_tmp);
            }
            uuid = new UniversalUserId(uuid_tmp);
        }

        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            JsonNode valuenode = node.get("source.sender.yuid");

            String yuid_tmp = valuenode.asText();
            if (stringInterner.containsKey(yuid_tmp)) {
                yuid_tmp = stringInterner.get(yuid_tmp);
            } else {
                stringInterner.put(yuid_tmp, yuid_tmp);
            }
            yuid = new YandexUserId(yuid_tmp);
        }

        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            JsonNode valuenode = node.get("source.sender.pid");

            String pid_tmp = valuenode.asText();
            if (stringInterner.containsKey(pid_tmp)) {
                pid_tmp = stringInterner.get(pid_tmp);
            } else {
                stringInterner.put(pid_tmp, pid_tmp);
            }
            pid = new PlatformId(pid_tmp);
        }

        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            JsonNode valuenode = node.get("source.sender.did");

            String did_tmp = valuenode.asText();
            if (stringInterner.containsKey(did_tmp)) {
                did_tmp = stringInterner.get(did_tmp);
            } else {
                stringInterner.put(did_tmp, did_tmp);
            }
            did = new DeviceId(did_tmp);
        }

        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            JsonNode valuenode = node.get("source.sender.fuid");

            String fuid_tmp = valuenode.asText();
            if (stringInterner.containsKey(fuid_tmp)) {
                fuid_tmp = stringInterner.get(fuid_tmp);
            } else {
                stringInterner.put(fuid_tmp, fuid_tmp);
            }
            fuid = new FlashId(fuid_tmp);
        }

        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            JsonNode valuenode = node.get("source.sender.pid2");

            String pid2_tmp = valuenode.asText();
            if (stringInterner.containsKey(pid2_tmp)) {
                pid2_tmp = stringInterner.get(pid2_tmp);
            } else {
                stringInterner.put(pid2_tmp, pid2_tmp);
            }
            pid2 = new PlatformId2(pid2_tmp);
        }

        // Built unconditionally: with no sender keys at all this is a UserId of six nulls,
        // interned like any other, so sender is never null.
        UserId sender_tmp = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (recordInterner.containsKey(sender_tmp)) {
            sender_tmp = (UserId) recordInterner.get(sender_tmp);
        } else {
            recordInterner.put(sender_tmp, sender_tmp);
        }
        sender = (UserId) recordInterner.get(sender_tmp);

        Application application = null;

        String name = null;
        if (node.hasNonNull("source.application.name")) {
            JsonNode valuenode = node.get("source.application.name");

            // name uses textValue, so only a JSON string gives a name; a number here yields null
            // instead of its text.
            name = valuenode.textValue();
            if (stringInterner.containsKey(name)) {
                name = stringInterner.get(name);
            } else {
                stringInterner.put(name, name);
            }
        }

        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            JsonNode valuenode = node.get("source.application.version.majorVersion");

            // The value is read as text, parsed as a long and cast to int: "7" gives 7, and
            // "4294967303" also gives 7 because only the low 32 bits survive. "7.0" or "abc"
            // throws NumberFormatException and ends the parse, and a JSON 7.0 fails the same way
            // because asText renders it as "7.0".
            majorVersion = (int) Long.parseLong(valuenode.asText());
        }

        int minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            JsonNode valuenode = node.get("source.application.version.minorVersion");

            minorVersion = (int) Long.parseLong(valuenode.asText());
        }

        int revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            JsonNode valuenode = node.get("source.application.version.revision");

            revision = (int) Long.parseLong(valuenode.asText());
        }

        int build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            JsonNode valuenode = node.get("source.application.version.build");

            build = (int) Long.parseLong(valuenode.asText());
        }

        VersionTag versionTag = null;

        VersionMeta tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            JsonNode valuenode = node.get("source.application.version.versionTag.tagType");

            // valueOf needs an exact constant name; unknown text throws IllegalArgumentException,
            // and a non-text node throws NullPointerException.
            tagType = VersionMeta.valueOf(valuenode.textValue());
        }

        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            JsonNode valuenode = node.get("source.application.version.versionTag.tagIndex");

            tagIndex = (int) Long.parseLong(valuenode.asText());
        }

        // Created even when both tag keys are missing, as VersionTag(null, 0), so a Version built
        // in this method never has a null tag, unlike in the nested parser.
        VersionTag versionTag_tmp = new VersionTag(tagType, tagIndex);
        if (recordInterner.containsKey(versionTag_tmp)) {
            versionTag_tmp = (VersionTag) recordInterner.get(versionTag_tmp);
        } else {
            recordInterner.put(versionTag_tmp, versionTag_tmp);
        }
        versionTag = (VersionTag) recordInterner.get(versionTag_tmp);

        // The repeated get after the branch makes version the stored canonical instance whether it
        // was found or just inserted.
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (recordInterner.containsKey(version)) {
            version = (Version) recordInterner.get(version);
        } else {
            recordInterner.put(version, version);
        }
        version = (Version) recordInterner.get(version);

        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            JsonNode valuenode = node.get("source.application.type");

            // An unknown application type name throws here, so one bad enum value rejects the
            // whole record.
            type = ApplicationType.valueOf(valuenode.textValue());
        }

        Application application_tmp = new Application(name, version, type);
        if (recordInterner.containsKey(application_tmp)) {
            application_tmp = (Application) recordInterner.get(application_tmp);
        } else {
            recordInterner.put(application_tmp, application_tmp);
        }
        application = (Application) recordInterner.get(application_tmp);

        // UiSource is not passed through recordInterner; each event gets its own instance that
        // wraps the canonical sender and application.
        UiSource source = new UiSource(sender, application);

        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode valuenode = node.get("timeContext.timestamp");

            // Timestamp keeps the full long with no int cast: "5000000000" stays 5000000000
            // instead of being truncated.
            timestamp = new Timestamp(Long.parseLong(valuenode.asText()));
        }

        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            JsonNode valuenode = node.get("timeContext.tz");

            String tz_tmp = valuenode.asText();
            if (stringInterner.containsKey(tz_tmp)) {
                tz_tmp = stringInterner.get(tz_tmp);
            } else {
                stringInterner.put(tz_tmp, tz_tmp);
            }
            tz = new TimeZone(tz_tmp);
        }

        // With both keys missing this is TimeContext(null, null), still interned, so timeContext
        // is never null.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (recordInterner.containsKey(timeContext)) {
            timeContext = (TimeContext) recordInterner.get(timeContext);
        } else {
            recordInterner.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) recordInterner.get(timeContext);

        // The tags block repeats the version reading under the "tags." prefix. The _c suffix keeps
        // these values apart from the application version read above, and when all parts are equal
        // the two versions intern to the same object.
        int majorVersion_c = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            JsonNode valuenode = node.get("tags.version.majorVersion");

            majorVersion_c = (int) Long.parseLong(valuenode.asText());
        }

        int minorVersion_c = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            JsonNode valuenode = node.get("tags.version.minorVersion");

            minorVersion_c = (int) Long.parseLong(valuenode.asText());
        }

        int revision_c = 0;
        if (node.hasNonNull("tags.version.revision")) {
            JsonNode valuenode = node.get("tags.version.revision");

            revision_c = (int) Long.parseLong(valuenode.asText());
        }

        int build_c = 0;
        if (node.hasNonNull("tags.version.build")) {
            JsonNode valuenode = node.get("tags.version.build");

            build_c = (int) Long.parseLong(valuenode.asText());
        }

        VersionTag versionTag_c = null;

        VersionMeta tagType_c = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode valuenode = node.get("tags.version.versionTag.tagType");

            tagType_c = VersionMeta.valueOf(valuenode.textValue());
        }

        int tagIndex_c = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode valuenode = node.get("tags.version.versionTag.tagIndex");

            tagIndex_c = (int) Long.parseLong(valuenode.asText());
        }

        VersionTag versionTag_c_tmp = new VersionTag(tagType_c, tagIndex_c);
        if (recordInterner.containsKey(versionTag_c_tmp)) {
            versionTag_c_tmp = (VersionTag) recordInterner.get(versionTag_c_tmp);
        } else {
            recordInterner.put(versionTag_c_tmp, versionTag_c_tmp);
        }
        versionTag_c = (VersionTag) recordInterner.get(versionTag_c_tmp);

        Version version_c = new Version(majorVersion_c, minorVersion_c, revision_c, build_c, versionTag_c);
        if (recordInterner.containsKey(version_c)) {
            version_c = (Version) recordInterner.get(version_c);
        } else {
            recordInterner.put(version_c, version_c);
        }
        version_c = (Version) recordInterner.get(version_c);

        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            JsonNode valuenode = node.get("tags.deprecated");

            // parseBoolean returns true only for "true" in any letter case; "1", "yes" or a
            // misspelling silently become false.
            deprecated = Boolean.parseBoolean(valuenode.asText());
        }

        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode valuenode = node.get("tags.priority");

            // Same long-then-int cast as the version parts: "4294967301" becomes EventPriority(5).
            priority = new EventPriority((int) Long.parseLong(valuenode.asText()));
        }

        // Built unconditionally, so tags is never null; with no tag keys it holds the default
        // Version, false, and a null priority.
        EventTagType tags = new EventTagType(version_c, deprecated, priority);
        if (recordInterner.containsKey(tags)) {
            tags = (EventTagType) recordInterner.get(tags);
        } else {
            recordInterner.put(tags, tags);
        }
        tags = (EventTagType) recordInterner.get(tags);

        // Kept as a full long; a missing key gives 0, which looks the same as an explicit 0.
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode valuenode = node.get("sequenceNumber");

            sequenceNumber = Long.parseLong(valuenode.asText());
        }

        ScopeType scope = null;
        // scope and reason use textValue with valueOf, so a missing key leaves null, but a number
        // or an unknown name throws.
        if (node.hasNonNull("scope")) {
            JsonNode valuenode = node.get("scope");

            scope = ScopeType.valueOf(valuenode.textValue());
        }

        VoiceAnswerStopReason reason = null;
        if (node.hasNonNull("reason")) {
            JsonNode valuenode = node.get("reason");

            reason = VoiceAnswerStopReason.valueOf(valuenode.textValue());
        }

        // scope and reason reach the builder as null when their keys are absent; every other field
        // is always non-null by this point.
        VoiceAnswerStopEvent voiceAnswerStopEvent_tmp = new VoiceAnswerStopEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .reason(reason)
            .build();
        return voiceAnswerStopEvent_tmp;
    }
}
