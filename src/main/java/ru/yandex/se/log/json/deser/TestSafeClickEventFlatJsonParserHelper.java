/*
 * Turns one flat JSON object, whose keys are whole dotted paths such as "source.sender.uuid", into
 * a TestSafeClickEvent through its builder. parse reads each key from the top-level node and
 * builds the nested values from the inside out: six ids into a UserId, version fields into a
 * VersionTag and a Version, then Application, ApplicationSource, TimeContext and EventTagType.
 * These go to the builder together with the plain fields. A missing or null key leaves 0, false or
 * null in its slot, but every composite is still built, so source, timeContext and tags are always
 * set. The two maps belong to the caller and keep growing across calls, so one pair of maps can
 * serve a whole stream of events.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TestSafeClickEvent$Builder;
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
 * Has only a static method and no fields; everything shared between calls lives in the two maps
 * the caller passes to parse.
 */
public final class TestSafeClickEventFlatJsonParserHelper {
    // Strings and value objects are interned through the given maps so that equal values share one instance.
    public static BaseEvent parse(JsonNode _node, Map<String, String> strings, Map<Object, Object> objects) {
        // hasNonNull and get treat the dotted key as one literal field name, not as a path, so a
        // nested {"source":{"sender":{...}}} object matches none of these keys and every field
        // here stays at its default.
        UniversalUserId uuid = null;
        if (_node.hasNonNull("source.sender.uuid")) {
            // asText turns a numeric id into its digits, so both 123 and "123" become the string
            // "123" and end up as the same interned instance.
            String uuidText = _node.get("source.sender.uuid").asText();
            // The same interning step follows every string read below: a string not yet in the map
            // becomes its own canonical copy, and later equal strings are replaced by that stored
            // copy.
            if (strings.containsKey(uuidText)) {
                uuidText = strings.get(uuidText);
            } else {
                strings.put(uuidText, uuidText);
            }
            uuid = new UniversalUserId(uuidText);
        }
        YandexUserId yuid = null;
        if (_node.hasNonNull("source.sender.yuid")) {
            String yuidText = _node.get("source.sender.yuid").asText();
            if (strings.containsKey(yuidText)) {
                yuidText = strings.get(yuidText);
            } else {
                strings.put(yuidText, yuidText);
            }
            yuid = new YandexUserId(yuidText);
        }
        PlatformId pid = null;
        if (_node.hasNonNull("source.sender.pid")) {
            String pidText = _node.get("source.sender.pid").asText();
            if (strings.containsKey(pidText)) {
                pidText = strings.get(pidText);
            } else {
                strings.put(pidText, pidText);
            }
            pid = new PlatformId(pidText);
        }
        DeviceId did = null;
        if (_node.hasNonNull("source.sender.did")) {
            String didText = _node.get("source.sender.did").asText();
            if (strings.containsKey(didText)) {
                didText = strings.get(didText);
            } else {
                strings.put(didText, didText);
            }
            did = new DeviceId(didText);
        }
        FlashId fuid = null;
        if (_node.hasNonNull("source.sender.fuid")) {
            String fuidText = _node.get("source.sender.fuid").asText();
            if (strings.containsKey(fuidText)) {
                fuidText = strings.get(fuidText);
            } else {
                strings.put(fuidText, fuidText);
            }
            fuid = new FlashId(fuidText);
        }
        PlatformId2 pid2 = null;
        if (_node.hasNonNull("source.sender.pid2")) {
            String pid2Text = _node.get("source.sender.pid2").asText();
            if (strings.containsKey(pid2Text)) {
                pid2Text = strings.get(pid2Text);
            } else {
                strings.put(pid2Text, pid2Text);
            }
            pid2 = new PlatformId2(pid2Text);
        }
        // Built even when all six ids are absent, which gives a UserId of six nulls; that all-null
        // sender is interned like any other.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objects.containsKey(sender)) {
            sender = (UserId) objects.get(sender);
        } else {
            objects.put(sender, sender);
        }
        // After the check above, the map holds an entry for sender, so this read gives back the
        // canonical instance.
        sender = (UserId) objects.get(sender);
        boolean _present0;
        _present0 = _node.hasNonNull("source.application.name");
        String applicationName = null;
        if (_present0) {
            // textValue, unlike the asText used for the ids, returns null for a non-text node, so
            // a numeric application name is not turned into its digits.
            applicationName = _node.get("source.application.name").textValue();

            if (strings.containsKey(applicationName)) {
                applicationName = strings.get(applicationName);
            } else {
                strings.put(applicationName, applicationName);
            }
        }
        _present0 = _node.hasNonNull("source.application.version.majorVersion");
        int appMajorVersion = 0;
        if (_present0) {
            // Parsed as a long and then narrowed to int, which keeps only the low 32 bits:
            // "4294967297" becomes 1. Text that is not an integer, such as "1.5", throws
            // NumberFormatException. The other version numbers and tagIndex are read the same way.
            appMajorVersion = (int) Long.parseLong(_node.get("source.application.version.majorVersion").asText());
        }
        _present0 = _node.hasNonNull("source.application.version.minorVersion");
        int appMinorVersion = 0;
        if (_present0) {
            appMinorVersion = (int) Long.parseLong(_node.get("source.application.version.minorVersion").asText());
        }
        _present0 = _node.hasNonNull("source.application.version.revision");
        int appRevision = 0;
        if (_present0) {
            appRevision = (int) Long.parseLong(_node.get("source.application.version.revision").asText());
        }
        _present0 = _node.hasNonNull("source.application.version.build");
        int appBuild = 0;
        if (_present0) {
            appBuild = (int) Long.parseLong(_node.get("source.application.version.build").asText());
        }
        _present0 = _node.hasNonNull("source.application.version.versionTag.tagType");
        VersionMeta appTagType = null;
        if (_present0) {
            // valueOf needs the exact name of a constant; an unknown name throws
            // IllegalArgumentException, and a non-text node, whose textValue is null, throws
            // NullPointerException.
            appTagType = VersionMeta.valueOf(_node.get("source.application.version.versionTag.tagType").textValue());
        }
        _present0 = _node.hasNonNull("source.application.version.versionTag.tagIndex");
        int appTagIndex = 0;
        if (_present0) {
            appTagIndex = (int) Long.parseLong(_node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // With no versionTag keys this is VersionTag(null, 0), and with no version keys at all the
        // Version below is Version(0, 0, 0, 0, that tag). An absent version and an explicit
        // all-zero version therefore map to the same interned objects.
        VersionTag appVersionTag = new VersionTag(appTagType, appTagIndex);
        if (objects.containsKey(appVersionTag)) {
            appVersionTag = (VersionTag) objects.get(appVersionTag);
        } else {
            objects.put(appVersionTag, appVersionTag);
        }
        appVersionTag = (VersionTag) objects.get(appVersionTag);
        Version appVersion = new Version(appMajorVersion, appMinorVersion, appRevision, appBuild, appVersionTag);
        if (objects.containsKey(appVersion)) {
            appVersion = (Version) objects.get(appVersion);
        } else {
            objects.put(appVersion, appVersion);
        }
        appVersion = (Version) objects.get(appVersion);
        _present0 = _node.hasNonNull("source.application.type");
        ApplicationType applicationType = null;
        if (_present0) {
            applicationType = ApplicationType.valueOf(_node.get("source.application.type").textValue());
        }
        // Version and VersionTag are interned before this object is built, so the Application
        // stored in the map already points at the canonical inner parts.
        Application application = new Application(applicationName, appVersion, applicationType);
        if (objects.containsKey(application)) {
            application = (Application) objects.get(application);
        } else {
            objects.put(application, application);
        }
        application = (Application) objects.get(application);
        // Unlike its parts, ApplicationSource is not put into the objects map, so each call
        // creates a new one.
        ApplicationSource source = new ApplicationSource(sender, application);
        _present0 = _node.hasNonNull("timeContext.timestamp");
        Timestamp timestamp = null;
        if (_present0) {
            JsonNode timestampNode = _node.get("timeContext.timestamp");
            // The timestamp is read as text and parsed as a long, so both 1500000000000 and
            // "1500000000000" are accepted; a missing key leaves the timestamp null, not 0.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        _present0 = _node.hasNonNull("timeContext.tz");
        TimeZone timeZone = null;
        if (_present0) {
            String timeZoneText = _node.get("timeContext.tz").asText();
            if (strings.containsKey(timeZoneText)) {
                timeZoneText = strings.get(timeZoneText);
            } else {
                strings.put(timeZoneText, timeZoneText);
            }
            timeZone = new TimeZone(timeZoneText);
        }
        TimeContext timeContext = new TimeContext(timestamp, timeZone);
        if (objects.containsKey(timeContext)) {
            timeContext = (TimeContext) objects.get(timeContext);
        } else {
            objects.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objects.get(timeContext);
        // The tags version repeats the application version steps with its own keys. Because both
        // use the same objects map, equal versions from the two places end up as the same
        // instance.
        _present0 = _node.hasNonNull("tags.version.majorVersion");
        int tagsMajorVersion = 0;
        if (_present0) {
            tagsMajorVersion = (int) Long.parseLong(_node.get("tags.version.majorVersion").asText());
        }
        _present0 = _node.hasNonNull("tags.version.minorVersion");
        int tagsMinorVersion = 0;
        if (_present0) {
            tagsMinorVersion = (int) Long.parseLong(_node.get("tags.version.minorVersion").asText());
        }
        _present0 = _node.hasNonNull("tags.version.revision");
        int tagsRevision = 0;
        if (_present0) {
            tagsRevision = (int) Long.parseLong(_node.get("tags.version.revision").asText());
        }
        _present0 = _node.hasNonNull("tags.version.build");
        int tagsBuild = 0;
        if (_present0) {
            tagsBuild = (int) Long.parseLong(_node.get("tags.version.build").asText());
        }
        _present0 = _node.hasNonNull("tags.version.versionTag.tagType");
        VersionMeta tagsTagType = null;
        if (_present0) {
            tagsTagType = VersionMeta.valueOf(_node.get("tags.version.versionTag.tagType").textValue());
        }
        _present0 = _node.hasNonNull("tags.version.versionTag.tagIndex");
        int tagsTagIndex = 0;
        if (_present0) {
            tagsTagIndex = (int) Long.parseLong(_node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tagsVersionTag = new VersionTag(tagsTagType, tagsTagIndex);
        if (objects.containsKey(tagsVersionTag)) {
            tagsVersionTag = (VersionTag) objects.get(tagsVersionTag);
        } else {
            objects.put(tagsVersionTag, tagsVersionTag);
        }
        tagsVersionTag = (VersionTag) objects.get(tagsVersionTag);
        Version tagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTag);
        if (objects.containsKey(tagsVersion)) {
            tagsVersion = (Version) objects.get(tagsVersion);
        } else {
            objects.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) objects.get(tagsVersion);
        boolean deprecated = false;
        _present0 = _node.hasNonNull("tags.deprecated");
        if (_present0) {
            // parseBoolean gives true only for "true" in any letter case; "1", "yes" or JSON false
            // all give false, the same as a missing key.
            deprecated = Boolean.parseBoolean(_node.get("tags.deprecated").asText());
        }
        _present0 = _node.hasNonNull("tags.priority");
        EventPriority priority = null;
        if (_present0) {
            JsonNode priorityNode = _node.get("tags.priority");
            // Priority uses the same long-to-int narrowing; a missing key leaves priority null
            // rather than EventPriority(0).
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        EventTagType tags = new EventTagType(tagsVersion, deprecated, priority);
        if (objects.containsKey(tags)) {
            tags = (EventTagType) objects.get(tags);
        } else {
            objects.put(tags, tags);
        }
        tags = (EventTagType) objects.get(tags);
        long sequenceNumber = 0;
        _present0 = _node.hasNonNull("sequenceNumber");
        if (_present0) {
            // sequenceNumber stays a long, so it is not narrowed; a missing key leaves 0.
            sequenceNumber = Long.parseLong(_node.get("sequenceNumber").asText());
        }
        _present0 = _node.hasNonNull("requestId");
        RequestId requestId = null;
        if (_present0) {
            // Read with asText like the ids, then wrapped in a RequestId after interning; the
            // wrapper itself is not interned.
            String requestIdText = _node.get("requestId").asText();
            if (strings.containsKey(requestIdText)) {
                requestIdText = strings.get(requestIdText);
            } else {
                strings.put(requestIdText, requestIdText);
            }
            requestId = new RequestId(requestIdText);
        }
        _present0 = _node.hasNonNull("link");
        String link = null;
        if (_present0) {
            // link and the string fields after it are read with textValue, interned one by one and
            // passed on as plain Strings without a wrapper.
            link = _node.get("link").textValue();

            if (strings.containsKey(link)) {
                link = strings.get(link);
            } else {
                strings.put(link, link);
            }
        }
        _present0 = _node.hasNonNull("path");
        String path = null;
        if (_present0) {
            path = _node.get("path").textValue();

            if (strings.containsKey(path)) {
                path = strings.get(path);
            } else {
                strings.put(path, path);
            }
        }
        _present0 = _node.hasNonNull("vars");
        String vars = null;
        if (_present0) {
            vars = _node.get("vars").textValue();

            if (strings.containsKey(vars)) {
                vars = strings.get(vars);
            } else {
                strings.put(vars, vars);
            }
        }
        _present0 = _node.hasNonNull("clck");
        String clck = null;
        if (_present0) {
            clck = _node.get("clck").textValue();

            if (strings.containsKey(clck)) {
                clck = strings.get(clck);
            } else {
                strings.put(clck, clck);
            }
        }
        _present0 = _node.hasNonNull("tree");
        String tree = null;
        if (_present0) {
            tree = _node.get("tree").textValue();

            if (strings.containsKey(tree)) {
                tree = strings.get(tree);
            } else {
                strings.put(tree, tree);
            }
        }
        _present0 = _node.hasNonNull("sts");
        String sts = null;
        if (_present0) {
            sts = _node.get("sts").textValue();

            if (strings.containsKey(sts)) {
                sts = strings.get(sts);
            } else {
                strings.put(sts, sts);
            }
        }
        _present0 = _node.hasNonNull("cts");
        String cts = null;
        if (_present0) {
            cts = _node.get("cts").textValue();

            if (strings.containsKey(cts)) {
                cts = strings.get(cts);
            } else {
                strings.put(cts, cts);
            }
        }
        // Every builder setter is called, including those whose value is null or a default. The
        // built event goes to the caller without passing through the objects map.
        BaseEvent result = (new TestSafeClickEvent$Builder())
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestId(requestId)
                .link(link)
                .path(path)
                .vars(vars)
                .clck(clck)
                .tree(tree)
                .sts(sts)
                .cts(cts)
                .build();

        return result;
    }
}
