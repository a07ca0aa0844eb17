/*
 * Builds an ApplicationStarted event from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid" rather than nested objects. The single parse method reads each field in
 * turn. It canonicalises every string through the caller's strings map, and every composed value
 * (sender, time context, version tag, version, tag type, application) through globalIntern, so
 * repeated events share identical instances. Inner values are interned before the objects that
 * contain them, so each outer value is built from canonical parts. Both maps are mutated and grow
 * with every new distinct value; the caller owns them and may pass the same maps across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationStarted$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class ApplicationStartedFlatJsonParserHelper {
    /**
     * Every sub-object is constructed here even when all of its keys are absent, so the event
     * never carries a null source, time context, tags or application; absent leaves become null or
     * 0 instead.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> globalIntern) {
        String st1;
        String st2;
        String st3;
        UniversalUserId universalUserId;
        YandexUserId yandexUserId;
        PlatformId pid;
        DeviceId did;
        FlashId fuid;
        PlatformId2 pid2;
        UserId sender;
        UserId senderGlobal;
        SysSource source;
        Timestamp timestamp;
        TimeZone tz;
        TimeContext timeContextGlobal;
        int majorVersion;
        int minorVersion;
        int revision;
        int build;
        VersionMeta vt;
        int ti;
        VersionTag versionTagGlobal;
        Version versionGlobal;
        EventTagType tagTypeGlobal;
        Application applicationGlobal;
        // asText converts numeric nodes too, so a numeric uuid such as 42 becomes the string "42".
        // The strings map acts as an intern pool: the first occurrence is stored as its own key
        // and value, and later equal strings are replaced by that stored instance.
        if (node.hasNonNull("source.sender.uuid")) {
            st1 = node.get("source.sender.uuid").asText();
            if (strings.containsKey(st1)) {
                st1 = strings.get(st1);
            } else {
                strings.put(st1, st1);
            }
            universalUserId = new UniversalUserId(st1);
        } else {
            universalUserId = null;
        }
        if (node.hasNonNull("source.sender.yuid")) {
            st1 = node.get("source.sender.yuid").asText();
            if (strings.containsKey(st1)) {
                st1 = strings.get(st1);
            } else {
                strings.put(st1, st1);
            }
            yandexUserId = new YandexUserId(st1);
        } else {
            yandexUserId = null;
        }
        if (node.hasNonNull("source.sender.pid")) {
            st1 = node.get("source.sender.pid").asText();
            if (strings.containsKey(st1)) {
                st1 = strings.get(st1);
            } else {
                strings.put(st1, st1);
            }
            pid = new PlatformId(st1);
        } else {
            pid = null;
        }
        if (node.hasNonNull("source.sender.did")) {
            st1 = node.get("source.sender.did").asText();
            if (strings.containsKey(st1)) {
                st1 = strings.get(st1);
            } else {
                strings.put(st1, st1);
            }
            did = new DeviceId(st1);
        } else {
            did = null;
        }
        if (node.hasNonNull("source.sender.fuid")) {
            st1 = node.get("source.sender.fuid").asText();
            if (strings.containsKey(st1)) {
                st1 = strings.get(st1);
            } else {
                strings.put(st1, st1);
            }
            fuid = new FlashId(st1);
        } else {
            fuid = null;
        }
        if (node.hasNonNull("source.sender.pid2")) {
            st1 = node.get("source.sender.pid2").asText();
            if (strings.containsKey(st1)) {
                st1 = strings.get(st1);
            } else {
                strings.put(st1, st1);
            }
            pid2 = new PlatformId2(st1);
        } else {
            pid2 = null;
        }
        // A sender is built even when all six ids are absent, giving a UserId of six nulls that is
        // interned like any other.
        sender = new UserId(universalUserId, yandexUserId, pid, did, fuid, pid2);
        // reuse an equal instance already seen, otherwise remember this one
        if (globalIntern.containsKey(sender)) {
            sender = (UserId)globalIntern.get(sender);
        } else {
            globalIntern.put(sender, sender);
        }
        // Reading back from globalIntern after the put or the lookup yields the canonical instance
        // in both branches.
        senderGlobal = (UserId)globalIntern.get(sender);
        source = new SysSource(senderGlobal);
        // The timestamp is parsed from the node's text, so both 1500000000000 and "1500000000000"
        // are accepted; a fractional or non-numeric value makes Long.parseLong throw
        // NumberFormatException, which aborts the whole parse.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode tsn = node.get("timeContext.timestamp");
            timestamp = new Timestamp(Long.parseLong(tsn.asText()));
        } else {
            timestamp = null;
        }
        if (node.hasNonNull("timeContext.tz")) {
            st2 = node.get("timeContext.tz").asText();
            if (strings.containsKey(st2)) {
                st2 = strings.get(st2);
            } else {
                strings.put(st2, st2);
            }
            tz = new TimeZone(st2);
        } else {
            tz = null;
        }
        // An absent timestamp and tz still yield a TimeContext(null, null), which is interned like
        // any other.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (globalIntern.containsKey(timeContext)) {
            timeContext = (TimeContext)globalIntern.get(timeContext);
        } else {
            globalIntern.put(timeContext, timeContext);
        }
        timeContextGlobal = (TimeContext)globalIntern.get(timeContext);
        // Each version part goes through Long.parseLong and then a cast to int, which keeps only
        // the low 32 bits, so 4294967297 becomes 1. Missing parts default to 0.
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion = (int)Long.parseLong(node.get("tags.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int)Long.parseLong(node.get("tags.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }
        if (node.hasNonNull("tags.version.revision")) {
            revision = (int)Long.parseLong(node.get("tags.version.revision").asText());
        } else {
            revision = 0;
        }
        if (node.hasNonNull("tags.version.build")) {
            build = (int)Long.parseLong(node.get("tags.version.build").asText());
        } else {
            build = 0;
        }
        // textValue is non-null only for a JSON string, and valueOf needs an exact constant name:
        // an unknown name throws IllegalArgumentException, and a non-string value passes null,
        // which makes valueOf throw NullPointerException.
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            vt = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
            vt = null;
        }
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            ti = (int)Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        } else {
            ti = 0;
        }
        // The VersionTag is interned before the Version is built, so the Version holds the
        // canonical tag and equal versions from different events resolve to one instance.
        VersionTag versionTag = new VersionTag(vt, ti);
        if (globalIntern.containsKey(versionTag)) {
            versionTag = (VersionTag)globalIntern.get(versionTag);
        } else {
            globalIntern.put(versionTag, versionTag);
        }
        versionTagGlobal = (VersionTag)globalIntern.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTagGlobal);
        if (globalIntern.containsKey(version)) {
            version = (Version)globalIntern.get(version);
        } else {
            globalIntern.put(version, version);
        }
        versionGlobal = (Version)globalIntern.get(version);
        boolean bd;
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1", "yes"
        // or a missing key all give false.
        if (node.hasNonNull("tags.deprecated")) {
            bd = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        } else {
            bd = false;
        }
        EventPriority priority;
        // Priority stays null when absent rather than defaulting to 0, unlike the version parts; a
        // textual value such as "5" is parsed to 5.
        if (node.hasNonNull("tags.priority")) {
            JsonNode pn = node.get("tags.priority");
            priority = new EventPriority((int)Long.parseLong(pn.asText()));
        } else {
            priority = null;
        }
        EventTagType tagType = new EventTagType(versionGlobal, bd, priority);
        if (globalIntern.containsKey(tagType)) {
            tagType = (EventTagType)globalIntern.get(tagType);
        } else {
            globalIntern.put(tagType, tagType);
        }
        tagTypeGlobal = (EventTagType)globalIntern.get(tagType);
        long sn;
        // A missing sequenceNumber defaults to 0, which cannot be told apart from an explicit 0.
        if (node.hasNonNull("sequenceNumber")) {
            sn = Long.parseLong(node.get("sequenceNumber").asText());
        } else {
            sn = 0L;
        }
        // Unlike the sender ids, the name is read with textValue, so only a JSON string is taken
        // as the application name.
        if (node.hasNonNull("application.name")) {
            st3 = node.get("application.name").textValue();
            if (strings.containsKey(st3)) {
                st3 = strings.get(st3);
            } else {
                strings.put(st3, st3);
            }
        } else {
            st3 = null;
        }
        // The same locals that held the tags version are reassigned here, and each one is set on
        // both branches, so nothing from the tags version leaks into the application version.
        if (node.hasNonNull("application.version.majorVersion")) {
            majorVersion = (int)Long.parseLong(node.get("application.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }
        if (node.hasNonNull("application.version.minorVersion")) {
            minorVersion = (int)Long.parseLong(node.get("application.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }
        if (node.hasNonNull("application.version.revision")) {
            revision = (int)Long.parseLong(node.get("application.version.revision").asText());
        } else {
            revision = 0;
        }
        if (node.hasNonNull("application.version.build")) {
            build = (int)Long.parseLong(node.get("application.version.build").asText());
        } else {
            build = 0;
        }
        if (node.hasNonNull("application.version.versionTag.tagType")) {
            vt = VersionMeta.valueOf(node.get("application.version.versionTag.tagType").textValue());
        } else {
            vt = null;
        }
        if (node.hasNonNull("application.version.versionTag.tagIndex")) {
            ti = (int)Long.parseLong(node.get("application.version.versionTag.tagIndex").asText());
        } else {
            ti = 0;
        }
        versionTag = new VersionTag(vt, ti);
        if (globalIntern.containsKey(versionTag)) {
            versionTag = (VersionTag)globalIntern.get(versionTag);
        } else {
            globalIntern.put(versionTag, versionTag);
        }
        versionTagGlobal = (VersionTag)globalIntern.get(versionTag);
        version = new Version(majorVersion, minorVersion, revision, build, versionTagGlobal);
        if (globalIntern.containsKey(version)) {
            version = (Version)globalIntern.get(version);
        } else {
            globalIntern.put(version, version);
        }
        versionGlobal = (Version)globalIntern.get(version);
        ApplicationType t;
        if (node.hasNonNull("application.type")) {
            // The same exact-name rule as for VersionMeta applies: an unknown or non-string type
            // throws and aborts the parse.
            t = ApplicationType.valueOf(node.get("application.type").textValue());
        } else {
            t = null;
        }
        // The application is built from the canonical Version and then interned itself, so a
        // repeated combination of name, version and type maps to one Application.
        Application application = new Application(st3, versionGlobal, t);
        if (globalIntern.containsKey(application)) {
            application = (Application)globalIntern.get(application);
        } else {
            globalIntern.put(application, application);
        }
        applicationGlobal = (Application)globalIntern.get(application);
        // SysSource itself is not interned, so each event gets its own SysSource even when the
        // sender inside it is shared.
        BaseEvent result = new ApplicationStarted$Builder()
            .source(source)
            .timeContext(timeContextGlobal)
            .tags(tagTypeGlobal)
            .sequenceNumber(sn)
            .application(applicationGlobal).build();
        return result;
    }
}
