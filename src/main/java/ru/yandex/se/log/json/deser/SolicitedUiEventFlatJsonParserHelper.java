/*
 * Builds one solicited UI event from a flat JSON object whose keys are whole dotted paths, read
 * directly off root. Unlike the nested form, every composite is always built even when none of its
 * keys are present. The missing fields become null, 0 or false, so UiSource, TimeContext and
 * EventTagType are never null. Strings are interned through uniqueStrings and composites through
 * cache, bottom-up as in the nested parser. Numbers are read as text and parsed with
 * Long.parseLong, so non-numeric text throws instead of defaulting.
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
import ru.yandex.se.log.SolicitedUiEvent;
import ru.yandex.se.log.SolicitedUiEvent$Builder;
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
 * Each key, such as "source.sender.uuid", is matched as one literal field name, not walked as a
 * path.
 */
public final class SolicitedUiEventFlatJsonParserHelper {
    // Flat form: fields are keyed by dotted paths such as "source.sender.uuid".
    public static BaseEvent parse(final JsonNode root, final Map<String, String> uniqueStrings,
            final Map<Object, Object> cache) {
        SolicitedUiEvent$Builder builder = new SolicitedUiEvent$Builder();

        // There is no enclosing check, so the sender is parsed and built for every input.
        UserId user = null;
        UniversalUserId uuid = null;
        if (root.hasNonNull("source.sender.uuid")) {
            // asText() turns a numeric node into its text, so an ID stored as a JSON number is
            // still accepted as a string.
            String jsonValue = root.get("source.sender.uuid").asText();
            String uuidtmp;
            if (uniqueStrings.containsKey(jsonValue)) {
                uuidtmp = uniqueStrings.get(jsonValue);
            } else {
                uuidtmp = jsonValue;
                uniqueStrings.put(uuidtmp, uuidtmp);
            }
            uuid = new UniversalUserId(uuidtmp);
        }
        YandexUserId yuid = null;
        // yuid, pid, did, fuid and pid2 repeat the uuid pattern under their own "source.sender."
        // keys.
        if (root.hasNonNull("source.sender.yuid")) {
            String jsonValue = root.get("source.sender.yuid").asText();
            String yuidtmp;
            if (uniqueStrings.containsKey(jsonValue)) {
                yuidtmp = uniqueStrings.get(jsonValue);
            } else {
                yuidtmp = jsonValue;
                uniqueStrings.put(yuidtmp, yuidtmp);
            }
            yuid = new YandexUserId(yuidtmp);
        }
        PlatformId pid = null;
        if (root.hasNonNull("source.sender.pid")) {
            String jsonValue = root.get("source.sender.pid").asText();
            String pidtmp;
            if (uniqueStrings.containsKey(jsonValue)) {
                pidtmp = uniqueStrings.get(jsonValue);
            } else {
                pidtmp = jsonValue;
                uniqueStrings.put(pidtmp, pidtmp);
            }
            pid = new PlatformId(pidtmp);
        }
        DeviceId did = null;
        if (root.hasNonNull("source.sender.did")) {
            String jsonValue = root.get("source.sender.did").asText();
            String didtmp;
            if (uniqueStrings.containsKey(jsonValue)) {
                didtmp = uniqueStrings.get(jsonValue);
            } else {
                didtmp = jsonValue;
                uniqueStrings.put(didtmp, didtmp);
            }
            did = new DeviceId(didtmp);
        }
        FlashId fuid = null;
        if (root.hasNonNull("source.sender.fuid")) {
            String jsonValue = root.get("source.sender.fuid").asText();
            String fuidtmp;
            if (uniqueStrings.containsKey(jsonValue)) {
                fuidtmp = uniqueStrings.get(jsonValue);
            } else {
                fuidtmp = jsonValue;
                uniqueStrings.put(fuidtmp, fuidtmp);
            }
            fuid = new FlashId(fuidtmp);
        }
        PlatformId2 pid2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            String jsonValue = root.get("source.sender.pid2").asText();
            String pidtmp;
            if (uniqueStrings.containsKey(jsonValue)) {
                pidtmp = uniqueStrings.get(jsonValue);
            } else {
                pidtmp = jsonValue;
                uniqueStrings.put(pidtmp, pidtmp);
            }
            pid2 = new PlatformId2(pidtmp);
        }
        // Built even when all six IDs are null. Every event without sender keys then shares one
        // interned all-null UserId.
        user = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (cache.containsKey(user)) {
            user = (UserId) cache.get(user);
        } else {
            cache.put(user, user);
        }
        user = (UserId) cache.get(user);

        String name = null;
        if (root.hasNonNull("source.application.name")) {
            // Unlike the sender IDs, this uses textValue(), which gives the string only for a text
            // node rather than the printed form of any node.
            String jsonValue = root.get("source.application.name").textValue();
            if (uniqueStrings.containsKey(jsonValue)) {
                name = uniqueStrings.get(jsonValue);
            } else {
                name = jsonValue;
                uniqueStrings.put(name, name);
            }
        }
        int major = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            // A non-numeric text such as "1.5" or "abc" throws NumberFormatException. The cast to
            // int keeps only the low 32 bits, so 4294967297 becomes 1.
            major = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
        }
        int minor = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            minor = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            revision =  (int) Long.parseLong(root.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(root.get("source.application.version.build").asText());
        }

        VersionMeta tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            String jsonValue = root.get("source.application.version.versionTag.tagType").textValue();
            // The text goes to VersionMeta.valueOf unchanged; tagType stays null when the key is
            // absent.
            tagType = VersionMeta.valueOf(jsonValue);
        }
        int tagIndex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int)
                    Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Always built: without tag keys it becomes VersionTag(null, 0), where the nested parser
        // would leave the tag null.
        VersionTag vtag = new VersionTag(tagType, tagIndex);
        if (cache.containsKey(vtag)) {
            vtag = (VersionTag) cache.get(vtag);
        } else {
            cache.put(vtag, vtag);
        }
        vtag = (VersionTag) cache.get(vtag);

        // With no version keys at all this is Version(0, 0, 0, 0, VersionTag(null, 0)), interned
        // like any other.
        Version version = new Version(major, minor, revision, build, vtag);
        if (cache.containsKey(version)) {
            version = (Version) cache.get(version);
        } else {
            cache.put(version, version);
        }
        version = (Version) cache.get(version);

        ApplicationType type = null;
        if (root.hasNonNull("source.application.type")) {
            String jsonValue = root.get("source.application.type").textValue();
            type = ApplicationType.valueOf(jsonValue);
        }

        // Always built from the interned version, so an Application exists even when no
        // "source.application." key is present.
        Application app = new Application(name, version, type);
        if (cache.containsKey(app)) {
            app = (Application) cache.get(app);
        } else {
            cache.put(app, app);
        }
        app = (Application) cache.get(app);

        // Always non-null and not put in cache, unlike its two parts.
        UiSource source = new UiSource(user, app);

        Timestamp ts = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode jsonValue = root.get("timeContext.timestamp");
            // Parsed as a full long with no cast, so values beyond the int range are kept.
            ts = new Timestamp(Long.parseLong(jsonValue.asText()));
        }
        TimeZone tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            String jsonValue = root.get("timeContext.tz").asText();
            String tztmp;
            if (uniqueStrings.containsKey(jsonValue)) {
                tztmp = uniqueStrings.get(jsonValue);
            } else {
                tztmp = jsonValue;
                uniqueStrings.put(tztmp, tztmp);
            }
            tz = new TimeZone(tztmp);
        }

        // Built even when both parts are null.
        TimeContext timeContext = new TimeContext(ts, tz);
        if (cache.containsKey(timeContext)) {
            timeContext = (TimeContext) cache.get(timeContext);
        } else {
            cache.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) cache.get(timeContext);

        int tagsMajor = 0;
        // Same parsing as the application version, but under "tags.version." keys and into
        // separate locals.
        if (root.hasNonNull("tags.version.majorVersion")) {
            tagsMajor = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
        }
        int tagsMinor = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            tagsMinor = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
        }
        int tagsRevision = 0;
        if (root.hasNonNull("tags.version.revision")) {
            tagsRevision =  (int) Long.parseLong(root.get("tags.version.revision").asText());
        }
        int tagsBuild = 0;
        if (root.hasNonNull("tags.version.build")) {
            tagsBuild = (int) Long.parseLong(root.get("tags.version.build").asText());
        }

        VersionMeta tagsTagType = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            String jsonValue = root.get("tags.version.versionTag.tagType").textValue();
            tagsTagType = VersionMeta.valueOf(jsonValue);
        }
        int tagsTagIndex = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsTagIndex = (int)
                    Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }
        // Interned before tagsVersion is built, for the same reason as vtag above.
        VersionTag tagsVtag = new VersionTag(tagsTagType, tagsTagIndex);
        if (cache.containsKey(tagsVtag)) {
            tagsVtag = (VersionTag) cache.get(tagsVtag);
        } else {
            cache.put(tagsVtag, tagsVtag);
        }
        tagsVtag = (VersionTag) cache.get(tagsVtag);

        Version tagsVersion = new Version(tagsMajor, tagsMinor, tagsRevision, tagsBuild, tagsVtag);
        if (cache.containsKey(tagsVersion)) {
            tagsVersion = (Version) cache.get(tagsVersion);
        } else {
            cache.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) cache.get(tagsVersion);

        boolean deprecated = false;
        if (root.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for the text "true" in any letter case. JSON true gives
            // "true", but "1" or "yes" give false.
            deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }
        EventPriority prio = null;
        if (root.hasNonNull("tags.priority")) {
            JsonNode jsonValue = root.get("tags.priority");
            // Parsed as long then cast to int, with the same exception and truncation rules as the
            // version numbers.
            prio = new EventPriority((int) Long.parseLong(jsonValue.asText()));
        }

        // Always built. With no "tags." keys it becomes
        // EventTagType(Version(0,0,0,0,VersionTag(null,0)), false, null).
        EventTagType tags = new EventTagType(tagsVersion, deprecated, prio);
        if (cache.containsKey(tags)) {
            tags = (EventTagType) cache.get(tags);
        } else {
            cache.put(tags, tags);
        }
        tags = (EventTagType) cache.get(tags);

        long sequenceNumber = 0L;
        if (root.hasNonNull("sequenceNumber")) {
            // Parsed from text, so a missing key gives 0 but malformed text throws
            // NumberFormatException.
            sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
        }

        RequestId requestId = null;
        if (root.hasNonNull("requestId")) {
            // The string is interned through uniqueStrings, but the RequestId wrapper is not
            // cached.
            String jsonValue = root.get("requestId").asText();
            String reqid;
            if (uniqueStrings.containsKey(jsonValue)) {
                reqid = uniqueStrings.get(jsonValue);
            } else {
                reqid = jsonValue;
                uniqueStrings.put(reqid, reqid);
            }
            requestId = new RequestId(reqid);
        }
        // source, timeContext and tags are never null here; only requestId may be.
        return builder
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestId(requestId)
                .build();
    }
}
