/*
 * Builds a SpeechKitSessionEvent from a flat JSON object whose top-level keys are dotted paths
 * such as "source.sender.uuid" rather than nested objects. Unlike
 * SpeechKitResultsShownEventJsonParserHelper, this parser constructs UserId, VersionTag, Version,
 * Application, ApplicationSource, TimeContext and EventTagType on every call. A path that is
 * absent therefore yields an object with null or 0 fields, not a null reference. Numeric and
 * boolean fields are read as text and parsed, so both JSON numbers and quoted numbers are
 * accepted. The caller's strings and canonical maps are used as in the nested parser: the first
 * occurrence of a value is stored, and later equal ones are replaced by it.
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
import ru.yandex.se.log.SpeechKitSessionEvent$Builder;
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
 * Stateless holder for parse; everything shared between calls lives in the two maps the caller
 * supplies.
 */
public final class SpeechKitSessionEventFlatJsonParserHelper {
    /**
     * Returns the built event as a BaseEvent. json must be an object whose keys are the literal
     * dotted names, because get looks each name up as a single key and does not walk a path.
     */
    public static BaseEvent parse(JsonNode json, Map<String, String> strings, Map<Object, Object> canonical) {
        UniversalUserId tmpSource1sender1uuid = null;
        if (json.hasNonNull("source.sender.uuid")) {
            // asText turns a number into its decimal text, so a numeric uuid such as 42 becomes
            // "42". The interning step then keeps one shared String per distinct value.
            String uuid = json.get("source.sender.uuid").asText();
            if (strings.containsKey(uuid)) uuid = strings.get(uuid);
            else strings.put(uuid, uuid);
            tmpSource1sender1uuid = new UniversalUserId(uuid);
        }

        YandexUserId tmpSource1sender1yuid = null;
        if (json.hasNonNull("source.sender.yuid")) {
            String yuid = json.get("source.sender.yuid").asText();
            if (strings.containsKey(yuid)) yuid = strings.get(yuid);
            else strings.put(yuid, yuid);
            tmpSource1sender1yuid = new YandexUserId(yuid);
        }

        PlatformId tmpSource1sender1pid = null;
        if (json.hasNonNull("source.sender.pid")) {
            String pid = json.get("source.sender.pid").asText();
            if (strings.containsKey(pid)) pid = strings.get(pid);
            else strings.put(pid, pid);
            tmpSource1sender1pid = new PlatformId(pid);
        }

        DeviceId tmpSource1sender1did = null;
        if (json.hasNonNull("source.sender.did")) {
            String did = json.get("source.sender.did").asText();
            if (strings.containsKey(did)) did = strings.get(did);
            else strings.put(did, did);
            tmpSource1sender1did = new DeviceId(did);
        }

        FlashId tmpSource1sender1fuid = null;
        if (json.hasNonNull("source.sender.fuid")) {
            String fuid = json.get("source.sender.fuid").asText();
            if (strings.containsKey(fuid)) fuid = strings.get(fuid);
            else strings.put(fuid, fuid);
            tmpSource1sender1fuid = new FlashId(fuid);
        }

        PlatformId2 tmpSource1sender1pid2 = null;
        if (json.hasNonNull("source.sender.pid2")) {
            String pid2 = json.get("source.sender.pid2").asText();
            if (strings.containsKey(pid2)) pid2 = strings.get(pid2);
            else strings.put(pid2, pid2);
            tmpSource1sender1pid2 = new PlatformId2(pid2);
        }

        // The UserId is built even when no sender key is present, giving a UserId with six null
        // ids. canonical makes every such empty UserId share one instance.
        UserId tmpSource1sender = new UserId(tmpSource1sender1uuid, tmpSource1sender1yuid, tmpSource1sender1pid,
                                             tmpSource1sender1did, tmpSource1sender1fuid, tmpSource1sender1pid2);
        if (canonical.containsKey(tmpSource1sender)) {
            tmpSource1sender = (UserId) canonical.get(tmpSource1sender);
        } else {
            canonical.put(tmpSource1sender, tmpSource1sender);
        }
        tmpSource1sender = (UserId) canonical.get(tmpSource1sender);

        String tmpSource1applicationname = null;
        if (json.hasNonNull("source.application.name")) {
            // Unlike the id fields, name uses textValue, which in Jackson returns null for a
            // non-text node, so a numeric name is not turned into text.
            tmpSource1applicationname = json.get("source.application.name").textValue();
            if (strings.containsKey(tmpSource1applicationname)) tmpSource1applicationname = strings.get(tmpSource1applicationname);
            else strings.put(tmpSource1applicationname, tmpSource1applicationname);
        }

        int tmpSource1applicationversionmajorVersion = 0;
        if (json.hasNonNull("source.application.version.majorVersion")) {
            // The value is parsed as a long and cast, which keeps only the low 32 bits:
            // "4294967297" parses to 4294967297 and casts to 1. Text that is not an integer, such
            // as "1.5", makes Long.parseLong throw NumberFormatException.
            tmpSource1applicationversionmajorVersion = (int) Long.parseLong(json.get("source.application.version.majorVersion").asText());
        }
        int tmpSource1applicationversionminorVersion = 0;
        if (json.hasNonNull("source.application.version.minorVersion")) {
            tmpSource1applicationversionminorVersion = (int) Long.parseLong(json.get("source.application.version.minorVersion").asText());
        }
        int tmpSource1applicationversionrevision = 0;
        if (json.hasNonNull("source.application.version.revision")) {
            tmpSource1applicationversionrevision = (int) Long.parseLong(json.get("source.application.version.revision").asText());
        }
        int tmpSource1applicationversionbuild = 0;
        if (json.hasNonNull("source.application.version.build")) {
            tmpSource1applicationversionbuild = (int) Long.parseLong(json.get("source.application.version.build").asText());
        }

        VersionMeta tmpSource1applicationversionversionTagtagType = null;
        if (json.hasNonNull("source.application.version.versionTag.tagType")) {
            // The tag type text is passed to VersionMeta.valueOf exactly as given, so its spelling
            // decides the result.
            tmpSource1applicationversionversionTagtagType = VersionMeta.valueOf(json.get("source.application.version.versionTag.tagType").textValue());
        }
        int tmpSource1applicationversionversionTagtagIndex = 0;
        if (json.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tmpSource1applicationversionversionTagtagIndex = (int) Long.parseLong(json.get("source.application.version.versionTag.tagIndex").asText());
        }
        // The tag is built and canonicalized even when neither tag key is present, giving
        // VersionTag(null, 0). Every version here therefore has a non-null tag, whereas the nested
        // parser leaves the tag null when versionTag is missing.
        VersionTag tmpSource1applicationversionversionTag = new VersionTag(tmpSource1applicationversionversionTagtagType, tmpSource1applicationversionversionTagtagIndex);
        if (canonical.containsKey(tmpSource1applicationversionversionTag)) {
            tmpSource1applicationversionversionTag = (VersionTag) canonical.get(tmpSource1applicationversionversionTag);
        } else {
            canonical.put(tmpSource1applicationversionversionTag, tmpSource1applicationversionversionTag);
        }
        tmpSource1applicationversionversionTag = (VersionTag) canonical.get(tmpSource1applicationversionversionTag);

        Version tmpSource1applicationversion = new Version(tmpSource1applicationversionmajorVersion, tmpSource1applicationversionminorVersion,
                                                           tmpSource1applicationversionrevision, tmpSource1applicationversionbuild,
                                                           tmpSource1applicationversionversionTag);
        // Version is canonicalized after its tag, so equal versions also share one VersionTag
        // instance.
        if (canonical.containsKey(tmpSource1applicationversion)) {
            tmpSource1applicationversion = (Version) canonical.get(tmpSource1applicationversion);
        } else {
            canonical.put(tmpSource1applicationversion, tmpSource1applicationversion);
        }
        tmpSource1applicationversion = (Version) canonical.get(tmpSource1applicationversion);

        ApplicationType tmpSource1applicationtype = null;
        if (json.hasNonNull("source.application.type")) {
            tmpSource1applicationtype = ApplicationType.valueOf(json.get("source.application.type").textValue());
        }

        Application tmpSource1application = new Application(tmpSource1applicationname, tmpSource1applicationversion, tmpSource1applicationtype);
        if (canonical.containsKey(tmpSource1application)) {
            tmpSource1application = (Application) canonical.get(tmpSource1application);
        } else {
            canonical.put(tmpSource1application, tmpSource1application);
        }
        tmpSource1application = (Application) canonical.get(tmpSource1application);

        // ApplicationSource itself skips canonical, so each event gets a new one that wraps the
        // shared sender and application.
        ApplicationSource source = new ApplicationSource(tmpSource1sender, tmpSource1application);

        Timestamp timeContexttimestamp = null;
        if (json.hasNonNull("timeContext.timestamp")) {
            JsonNode tmpVar1 = json.get("timeContext.timestamp");
            // Long.parseLong accepts the digits whether the value came as a JSON number or as a
            // quoted string; any other text throws NumberFormatException.
            timeContexttimestamp = new Timestamp(Long.parseLong(tmpVar1.asText()));
        }

        TimeZone timeContexttz = null;
        if (json.hasNonNull("timeContext.tz")) {
            String timeContexttztz = json.get("timeContext.tz").asText();
            if (strings.containsKey(timeContexttztz)) timeContexttztz = strings.get(timeContexttztz);
            else strings.put(timeContexttztz, timeContexttztz);
            timeContexttz = new TimeZone(timeContexttztz);
        }

        // The TimeContext is always built, holding two nulls when neither key is present, and is
        // shared through canonical like the other values.
        TimeContext timeContext = new TimeContext(timeContexttimestamp, timeContexttz);
        if (canonical.containsKey(timeContext)) {
            timeContext = (TimeContext) canonical.get(timeContext);
        } else {
            canonical.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) canonical.get(timeContext);

        int tagsversionmajorVersion = 0;
        if (json.hasNonNull("tags.version.majorVersion")) {
            tagsversionmajorVersion = (int) Long.parseLong(json.get("tags.version.majorVersion").asText());
        }
        int tagsversionminorVersion = 0;
        if (json.hasNonNull("tags.version.minorVersion")) {
            tagsversionminorVersion = (int) Long.parseLong(json.get("tags.version.minorVersion").asText());
        }
        int tagsversionrevision = 0;
        if (json.hasNonNull("tags.version.revision")) {
            tagsversionrevision = (int) Long.parseLong(json.get("tags.version.revision").asText());
        }
        int tagsversionbuild = 0;
        if (json.hasNonNull("tags.version.build")) {
            tagsversionbuild = (int) Long.parseLong(json.get("tags.version.build").asText());
        }

        VersionMeta tagsversionversionTagtagType = null;
        if (json.hasNonNull("tags.version.versionTag.tagType")) {
            tagsversionversionTagtagType = VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue());
        }
        int tagsversionversionTagtagIndex = 0;
        if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsversionversionTagtagIndex = (int) Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tagsversionversionTag = new VersionTag(tagsversionversionTagtagType, tagsversionversionTagtagIndex);
        if (canonical.containsKey(tagsversionversionTag)) {
            tagsversionversionTag = (VersionTag) canonical.get(tagsversionversionTag);
        } else {
            canonical.put(tagsversionversionTag, tagsversionversionTag);
        }
        tagsversionversionTag = (VersionTag) canonical.get(tagsversionversionTag);

        Version tagsversion = new Version(tagsversionmajorVersion, tagsversionminorVersion, tagsversionrevision, tagsversionbuild, tagsversionversionTag);
        if (canonical.containsKey(tagsversion)) {
            tagsversion = (Version) canonical.get(tagsversion);
        } else {
            canonical.put(tagsversion, tagsversion);
        }
        tagsversion = (Version) canonical.get(tagsversion);

        boolean tagsdeprecated = false;
        if (json.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case, so "1" or
            // "yes" gives false.
            tagsdeprecated = Boolean.parseBoolean(json.get("tags.deprecated").asText());
        }

        EventPriority tagspriority = null;
        if (json.hasNonNull("tags.priority")) {
            JsonNode tmpVar2 = json.get("tags.priority");
            // Priority is also parsed as a long and cast, so a value outside int range wraps to
            // its low 32 bits, as with the version parts.
            tagspriority = new EventPriority((int) Long.parseLong(tmpVar2.asText()));
        }

        // The EventTagType is always created here, so the tags passed to the builder are never
        // null, though all their version fields may be 0.
        EventTagType tags = new EventTagType(tagsversion, tagsdeprecated, tagspriority);
        if (canonical.containsKey(tags)) {
            tags = (EventTagType) canonical.get(tags);
        } else {
            canonical.put(tags, tags);
        }
        tags = (EventTagType) canonical.get(tags);

        long sequenceNumber = 0;
        if (json.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(json.get("sequenceNumber").asText());
        }

        // The six timing fields below default to 0 when absent. They are parsed as full longs
        // without a cast, so they keep their whole range.
        long recordingStopped = 0;
        if (json.hasNonNull("recordingStopped")) {
            recordingStopped = Long.parseLong(json.get("recordingStopped").asText());
        }

        long firstSoundBufferSent = 0;
        if (json.hasNonNull("firstSoundBufferSent")) {
            firstSoundBufferSent = Long.parseLong(json.get("firstSoundBufferSent").asText());
        }

        long firstDataReceived = 0;
        if (json.hasNonNull("firstDataReceived")) {
            firstDataReceived = Long.parseLong(json.get("firstDataReceived").asText());
        }

        long lastSoundBufferSent = 0;
        if (json.hasNonNull("lastSoundBufferSent")) {
            lastSoundBufferSent = Long.parseLong(json.get("lastSoundBufferSent").asText());
        }

        long endWithResult = 0;
        if (json.hasNonNull("endWithResult")) {
            endWithResult = Long.parseLong(json.get("endWithResult").asText());
        }

        long startVoiceAnswer = 0;
        if (json.hasNonNull("startVoiceAnswer")) {
            startVoiceAnswer = Long.parseLong(json.get("startVoiceAnswer").asText());
        }

        String partialResults = null;
        if (json.hasNonNull("partialResults")) {
            // partialResults uses textValue, like the application name, so only a JSON string
            // gives its text; the value is interned and stored as a plain String.
            partialResults = json.get("partialResults").textValue();
            if (strings.containsKey(partialResults)) partialResults = strings.get(partialResults);
            else strings.put(partialResults, partialResults);
        }

        // Unlike the results-shown event, this event has no scope field, and the builder receives
        // all values exactly as parsed.
        return new SpeechKitSessionEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .recordingStopped(recordingStopped)
                .firstSoundBufferSent(firstSoundBufferSent)
                .firstDataReceived(firstDataReceived)
                .lastSoundBufferSent(lastSoundBufferSent)
                .endWithResult(endWithResult)
                .startVoiceAnswer(startVoiceAnswer)
                .partialResults(partialResults)
                .build();
    }
}
