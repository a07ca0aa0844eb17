/*
 * Builds a StartupRequestStatsEvent from one flat JSON object, whose field names are dotted paths
 * such as "source.sender.uuid". Values are read as text and parsed. Strings are interned through
 * the caller's `unique` map and composites through `arrayUnique`, innermost first, so that outer
 * objects hold the shared inner instances. Unlike a nested reader, every composite (sender,
 * version tag, version, application, time context, tags) is built even when all of its fields are
 * absent. The source, time context and tags passed to the builder are therefore never null.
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
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestState;
import ru.yandex.se.log.StartupRequestStatsEvent;
import ru.yandex.se.log.StartupRequestStatsEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class StartupRequestStatsEventFlatJsonParserHelper {
    /**
     * Same contract as the nested form: mutates the two caller-owned maps and returns the built
     * event. Numeric fields go through `Long.parseLong` on the node's text, so a value like "12.5"
     * or "abc" throws NumberFormatException instead of defaulting.
     */
    public static BaseEvent parse(final JsonNode nestedParser, final Map<String, String> unique,
                                  final Map<Object, Object> arrayUnique) {
        UniversalUserId var$uuid = null;
        // `get` with a dotted name looks up a field literally called "source.sender.uuid" on this
        // one object; it does not walk into a nested "source" object.
        if (nestedParser.hasNonNull("source.sender.uuid")) {
            // `asText()` also renders numbers, so an id stored as the number 123 becomes "123"
            // before it is interned.
            String uuid = nestedParser.get("source.sender.uuid").asText();
            if (unique.containsKey(uuid))
                uuid = unique.get(uuid);
            else
                unique.put(uuid, uuid);
            var$uuid = new UniversalUserId(uuid);
        }
        YandexUserId var$yuid = null;
        if (nestedParser.hasNonNull("source.sender.yuid")) {
            String yuid = nestedParser.get("source.sender.yuid").asText();
            if (unique.containsKey(yuid))
                yuid = unique.get(yuid);
            else
                unique.put(yuid, yuid);
            var$yuid = new YandexUserId(yuid);
        }
        PlatformId var$pid = null;
        if (nestedParser.hasNonNull("source.sender.pid")) {
            String pid = nestedParser.get("source.sender.pid").asText();
            if (unique.containsKey(pid))
                pid = unique.get(pid);
            else
                unique.put(pid, pid);
            var$pid = new PlatformId(pid);
        }
        DeviceId var$did = null;
        if (nestedParser.hasNonNull("source.sender.did")) {
            String did = nestedParser.get("source.sender.did").asText();
            if (unique.containsKey(did))
                did = unique.get(did);
            else
                unique.put(did, did);
            var$did = new DeviceId(did);
        }
        FlashId var$fuid = null;
        if (nestedParser.hasNonNull("source.sender.fuid")) {
            String fuid = nestedParser.get("source.sender.fuid").asText();
            if (unique.containsKey(fuid))
                fuid = unique.get(fuid);
            else
                unique.put(fuid, fuid);
            var$fuid = new FlashId(fuid);
        }
        PlatformId2 var$pid2 = null;
        if (nestedParser.hasNonNull("source.sender.pid2")) {
            String pid2 = nestedParser.get("source.sender.pid2").asText();
            if (unique.containsKey(pid2))
                pid2 = unique.get(pid2);
            else
                unique.put(pid2, pid2);
            var$pid2 = new PlatformId2(pid2);
        }
        // Built and interned unconditionally. With no sender fields at all, it is a UserId of six
        // nulls, and all such events share one instance.
        UserId var$sender = new UserId(var$uuid, var$yuid, var$pid, var$did, var$fuid, var$pid2);
        if (arrayUnique.containsKey(var$sender))
            var$sender = (UserId) arrayUnique.get(var$sender);
        else
            arrayUnique.put(var$sender, var$sender);

        var$sender = (UserId) arrayUnique.get(var$sender);
        String var$name = null;
        if (nestedParser.hasNonNull("source.application.name")) {
            // The name uses `textValue()`, unlike the ids, so a numeric name node gives null
            // instead of its digits.
            var$name = nestedParser.get("source.application.name").textValue();
            if (unique.containsKey(var$name))
                var$name = unique.get(var$name);
            else
                unique.put(var$name, var$name);
        }
        int var$majorVersion = 0;
        if (nestedParser.hasNonNull("source.application.version.majorVersion"))
            var$majorVersion = (int) Long.parseLong(nestedParser.get("source.application.version.majorVersion").asText());
        int var$minorVersion = 0;
        if (nestedParser.hasNonNull("source.application.version.minorVersion"))
            var$minorVersion = (int) Long.parseLong(nestedParser.get("source.application.version.minorVersion").asText());
        int var$revision = 0;
        if (nestedParser.hasNonNull("source.application.version.revision"))
            var$revision = (int) Long.parseLong(nestedParser.get("source.application.version.revision").asText());
        int var$build = 0;
        if (nestedParser.hasNonNull("source.application.version.build"))
            var$build = (int) Long.parseLong(nestedParser.get("source.application.version.build").asText());
        VersionMeta var$tagType = null;
        if (nestedParser.hasNonNull("source.application.version.versionTag.tagType"))
            var$tagType = VersionMeta.valueOf(nestedParser.get("source.application.version.versionTag.tagType").textValue());
        int var$tagIndex = 0;
        if (nestedParser.hasNonNull("source.application.version.versionTag.tagIndex"))
            var$tagIndex = (int) Long.parseLong(nestedParser.get("source.application.version.versionTag.tagIndex").asText());
        // Always created: with neither tag field present it is VersionTag(null, 0).
        VersionTag var$versionTag = new VersionTag(var$tagType, var$tagIndex);
        if (arrayUnique.containsKey(var$versionTag))
            var$versionTag = (VersionTag) arrayUnique.get(var$versionTag);
        else
            arrayUnique.put(var$versionTag, var$versionTag);

        var$versionTag = (VersionTag) arrayUnique.get(var$versionTag);
        // Built from the interned tag, so each stored Version refers to the shared VersionTag.
        Version var$version = new Version(var$majorVersion, var$minorVersion, var$revision, var$build, var$versionTag);
        if (arrayUnique.containsKey(var$version))
            var$version = (Version) arrayUnique.get(var$version);
        else
            arrayUnique.put(var$version, var$version);

        var$version = (Version) arrayUnique.get(var$version);
        ApplicationType var$type = null;
        if (nestedParser.hasNonNull("source.application.type"))
            var$type = ApplicationType.valueOf(nestedParser.get("source.application.type").textValue());
        Application var$application = new Application(var$name, var$version, var$type);
        if (arrayUnique.containsKey(var$application))
            var$application = (Application) arrayUnique.get(var$application);
        else
            arrayUnique.put(var$application, var$application);

        var$application = (Application) arrayUnique.get(var$application);
        // The source is not interned but is always non-null, since both of its parts are always
        // built above.
        ApplicationSource var$source = new ApplicationSource(var$sender, var$application);
        Timestamp var$timestamp = null;
        if (nestedParser.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp = nestedParser.get("timeContext.timestamp");
            // Parsed from the text as a whole long, so "1500000000000" works but "1.5E12" throws.
            var$timestamp = new Timestamp(Long.parseLong(timestamp.asText()));
        }
        TimeZone var$tz = null;
        if (nestedParser.hasNonNull("timeContext.tz")) {
            String tz = nestedParser.get("timeContext.tz").asText();
            if (unique.containsKey(tz))
                tz = unique.get(tz);
            else
                unique.put(tz, tz);
            var$tz = new TimeZone(tz);
        }
        // Always built, with a null timestamp or zone when those fields are absent, then interned.
        TimeContext var$timeContext = new TimeContext(var$timestamp, var$tz);
        if (arrayUnique.containsKey(var$timeContext))
            var$timeContext = (TimeContext) arrayUnique.get(var$timeContext);
        else
            arrayUnique.put(var$timeContext, var$timeContext);

        var$timeContext = (TimeContext) arrayUnique.get(var$timeContext);
        // The second version block reads the "tags.version.*" fields. The 2-suffixed variables
        // keep it apart from the application version.
        int var$majorVersion2 = 0;
        if (nestedParser.hasNonNull("tags.version.majorVersion"))
            var$majorVersion2 = (int) Long.parseLong(nestedParser.get("tags.version.majorVersion").asText());
        int var$minorVersion2 = 0;
        if (nestedParser.hasNonNull("tags.version.minorVersion"))
            var$minorVersion2 = (int) Long.parseLong(nestedParser.get("tags.version.minorVersion").asText());
        int var$revision2 = 0;
        if (nestedParser.hasNonNull("tags.version.revision"))
            var$revision2 = (int) Long.parseLong(nestedParser.get("tags.version.revision").asText());
        int var$build2 = 0;
        if (nestedParser.hasNonNull("tags.version.build"))
            var$build2 = (int) Long.parseLong(nestedParser.get("tags.version.build").asText());
        VersionMeta var$tagType2 = null;
        if (nestedParser.hasNonNull("tags.version.versionTag.tagType"))
            var$tagType2 = VersionMeta.valueOf(nestedParser.get("tags.version.versionTag.tagType").textValue());
        int var$tagIndex2 = 0;
        if (nestedParser.hasNonNull("tags.version.versionTag.tagIndex"))
            var$tagIndex2 = (int) Long.parseLong(nestedParser.get("tags.version.versionTag.tagIndex").asText());
        VersionTag var$versionTag2 = new VersionTag(var$tagType2, var$tagIndex2);
        if (arrayUnique.containsKey(var$versionTag2))
            var$versionTag2 = (VersionTag) arrayUnique.get(var$versionTag2);
        else
            arrayUnique.put(var$versionTag2, var$versionTag2);

        var$versionTag2 = (VersionTag) arrayUnique.get(var$versionTag2);
        Version var$version2 = new Version(var$majorVersion2, var$minorVersion2, var$revision2, var$build2, var$versionTag2);
        if (arrayUnique.containsKey(var$version2))
            var$version2 = (Version) arrayUnique.get(var$version2);
        else
            arrayUnique.put(var$version2, var$version2);

        var$version2 = (Version) arrayUnique.get(var$version2);
        boolean var$deprecated = false;
        if (nestedParser.hasNonNull("tags.deprecated"))
            var$deprecated = Boolean.parseBoolean(nestedParser.get("tags.deprecated").asText());
        EventPriority var$priority = null;
        if (nestedParser.hasNonNull("tags.priority")) {
            JsonNode priority = nestedParser.get("tags.priority");
            // Unlike the nested reader, numeric text is accepted here: "5" gives priority 5, while
            // non-integer text throws.
            var$priority = new EventPriority((int) Long.parseLong(priority.asText()));
        }
        EventTagType var$tags = new EventTagType(var$version2, var$deprecated, var$priority);
        if (arrayUnique.containsKey(var$tags))
            var$tags = (EventTagType) arrayUnique.get(var$tags);
        else
            arrayUnique.put(var$tags, var$tags);

        var$tags = (EventTagType) arrayUnique.get(var$tags);
        // The timing fields default to 0 when absent and otherwise must be integer text or
        // numbers.
        long var$sequenceNumber = 0L;
        if (nestedParser.hasNonNull("sequenceNumber"))
            var$sequenceNumber = Long.parseLong(nestedParser.get("sequenceNumber").asText());
        long var$totalTime = 0L;
        if (nestedParser.hasNonNull("totalTime"))
            var$totalTime = Long.parseLong(nestedParser.get("totalTime").asText());
        long var$requestStartedTime = 0L;
        if (nestedParser.hasNonNull("requestStartedTime"))
            var$requestStartedTime = Long.parseLong(nestedParser.get("requestStartedTime").asText());
        long var$responseStartedTime = 0L;
        if (nestedParser.hasNonNull("responseStartedTime"))
            var$responseStartedTime = Long.parseLong(nestedParser.get("responseStartedTime").asText());
        long var$responseParseStartedTime = 0L;
        if (nestedParser.hasNonNull("responseParseStartedTime"))
            var$responseParseStartedTime = Long.parseLong(nestedParser.get("responseParseStartedTime").asText());
        long var$responseParseFinishedTime = 0L;
        if (nestedParser.hasNonNull("responseParseFinishedTime"))
            var$responseParseFinishedTime = Long.parseLong(nestedParser.get("responseParseFinishedTime").asText());
        long var$responseFinishedTime = 0L;
        if (nestedParser.hasNonNull("responseFinishedTime"))
            var$responseFinishedTime = Long.parseLong(nestedParser.get("responseFinishedTime").asText());
        NetworkConnectionType var$connection = null;
        if (nestedParser.hasNonNull("connection"))
            var$connection = NetworkConnectionType.valueOf(nestedParser.get("connection").textValue());
        RequestState var$state = null;
        if (nestedParser.hasNonNull("state"))
            var$state = RequestState.valueOf(nestedParser.get("state").textValue());
        // Passes the always-built source, time context and tags, along with the parsed timings and
        // the optional enums.
        return new StartupRequestStatsEvent$Builder()
                .source(var$source)
                .timeContext(var$timeContext)
                .tags(var$tags)
                .sequenceNumber(var$sequenceNumber)
                .totalTime(var$totalTime)
                .requestStartedTime(var$requestStartedTime)
                .responseStartedTime(var$responseStartedTime)
                .responseParseStartedTime(var$responseParseStartedTime)
                .responseParseFinishedTime(var$responseParseFinishedTime)
                .responseFinishedTime(var$responseFinishedTime)
                .connection(var$connection)
                .state(var$state)
                .build();
    }
}
