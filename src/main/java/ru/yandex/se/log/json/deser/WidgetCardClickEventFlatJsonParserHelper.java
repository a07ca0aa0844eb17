/*
 * Builds a WidgetCardClickEvent from a single-level JSON object whose keys spell out the nested
 * path, such as "source.sender.uuid" or "tags.version.build". Unlike the nested form, every
 * composite (sender, both version tags, both versions, application, source, timeContext and tags)
 * is always built. A missing key therefore only empties a leaf and never leaves a component null.
 * Numbers and booleans are read from each node's text through Long.parseLong and
 * Boolean.parseBoolean, so malformed numeric text throws instead of falling back to a default.
 * Strings and composites are shared through the caller's interner and canonicalizer maps, inner
 * values first.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetCardClickEvent;
import ru.yandex.se.log.WidgetCardClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.YandexUserId;

/** A helper class for deserialization of WidgetCardClickEvent events from flat JSON with dotted keys */
public final class WidgetCardClickEventFlatJsonParserHelper {

    /**
     * Keys are looked up as whole dotted strings. A nested object such as {"source":{...}} is
     * therefore not seen here, and it yields an event whose parts are all defaults.
     */
    public static BaseEvent parse(
        final JsonNode root,
        final Map<String, String> interner,
        final Map<Object, Object> canonicalizer) {

        UniversalUserId uuid = null;
        if (root.hasNonNull("source.sender.uuid")) {
            final JsonNode node = root.get("source.sender.uuid");
            // asText turns any scalar into text, so a numeric uuid such as 42 is stored as the
            // string "42". By contrast, source.application.name is read with textValue.
            String value = node.asText();
            if (interner.containsKey(value)) {
                value = interner.get(value);
            } else {
                interner.put(value, value);
            }
            uuid = new UniversalUserId(value);
        }
        YandexUserId yuid = null;
        if (root.hasNonNull("source.sender.yuid")) {
            final JsonNode node = root.get("source.sender.yuid");
            String value = node.asText();
            if (interner.containsKey(value)) {
                value = interner.get(value);
            } else {
                interner.put(value, value);
            }
            yuid = new YandexUserId(value);
        }
        PlatformId pid = null;
        if (root.hasNonNull("source.sender.pid")) {
            final JsonNode node = root.get("source.sender.pid");
            String value = node.asText();
            if (interner.containsKey(value)) {
                value = interner.get(value);
            } else {
                interner.put(value, value);
            }
            pid = new PlatformId(value);
        }
        DeviceId did = null;
        if (root.hasNonNull("source.sender.did")) {
            final JsonNode node = root.get("source.sender.did");
            String value = node.asText();
            if (interner.containsKey(value)) {
                value = interner.get(value);
            } else {
                interner.put(value, value);
            }
            did = new DeviceId(value);
        }
        FlashId fuid = null;
        if (root.hasNonNull("source.sender.fuid")) {
            final JsonNode node = root.get("source.sender.fuid");
            String value = node.asText();
            if (interner.containsKey(value)) {
                value = interner.get(value);
            } else {
                interner.put(value, value);
            }
            fuid = new FlashId(value);
        }
        PlatformId2 pid2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            final JsonNode node = root.get("source.sender.pid2");
            String value = node.asText();
            if (interner.containsKey(value)) {
                value = interner.get(value);
            } else {
                interner.put(value, value);
            }
            pid2 = new PlatformId2(value);
        }
        // Built unconditionally. With no sender keys at all this is a UserId of six nulls, which
        // is still canonicalized and shared like any other.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if(canonicalizer.containsKey(sender)) {
            sender = (UserId) canonicalizer.get(sender);
        } else {
            canonicalizer.put(sender, sender);
        }
        // The repeated get returns the stored instance whichever branch ran above.
        sender = (UserId) canonicalizer.get(sender);

        String name = null;
        if (root.hasNonNull("source.application.name")) {
            final JsonNode node = root.get("source.application.name");
            // textValue keeps only JSON strings, so a numeric name gives null rather than its
            // digits.
            name = node.textValue();
            if (interner.containsKey(name)) {
                name = interner.get(name);
            } else {
                interner.put(name, name);
            }
        }
        int majorVersion = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            final JsonNode node = root.get("source.application.version.majorVersion");
            // The value is parsed from text as a long and then narrowed by the int cast. "7" gives
            // 7, and 4294967297 gives 1 because the cast keeps only the low 32 bits. A JSON 7.0,
            // whose text is "7.0", or the text "abc" throws NumberFormatException.
            majorVersion = (int) Long.parseLong(node.asText());
        }
        int minorVersion = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            final JsonNode node = root.get("source.application.version.minorVersion");
            minorVersion = (int) Long.parseLong(node.asText());
        }
        int revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            final JsonNode node = root.get("source.application.version.revision");
            revision = (int) Long.parseLong(node.asText());
        }
        int build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            final JsonNode node = root.get("source.application.version.build");
            build = (int) Long.parseLong(node.asText());
        }
        VersionMeta tagtype = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            final JsonNode node = root.get("source.application.version.versionTag.tagType");
            final String enumString = node.textValue();
            // An unknown or non-string tagType makes valueOf throw, which ends the parse. Without
            // the key, tagtype stays null.
            tagtype = VersionMeta.valueOf(enumString);
        }
        int tagindex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            final JsonNode node = root.get("source.application.version.versionTag.tagIndex");
            tagindex = (int) Long.parseLong(node.asText());
        }
        // The tag is created even when both tag keys are missing, giving VersionTag(null, 0). It
        // is canonicalized before the Version that holds it is built.
        VersionTag versionTag = new VersionTag(tagtype, tagindex);
        if(canonicalizer.containsKey(versionTag)) {
            versionTag = (VersionTag) canonicalizer.get(versionTag);
        } else {
            canonicalizer.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) canonicalizer.get(versionTag);

        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if(canonicalizer.containsKey(version)) {
            version = (Version) canonicalizer.get(version);
        } else {
            canonicalizer.put(version, version);
        }
        version = (Version) canonicalizer.get(version);

        ApplicationType type = null;
        if (root.hasNonNull("source.application.type")) {
            final JsonNode node = root.get("source.application.type");
            final String enumString = node.textValue();
            type = ApplicationType.valueOf(enumString);
        }
        Application application = new Application(name, version, type);
        if(canonicalizer.containsKey(application)) {
            application = (Application) canonicalizer.get(application);
        } else {
            canonicalizer.put(application, application);
        }
        application = (Application) canonicalizer.get(application);
        // UiSource is not passed through canonicalizer; only its sender and application are
        // shared.
        final UiSource source = new UiSource(sender, application);

        Timestamp timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            final JsonNode node = root.get("timeContext.timestamp");
            // Long.parseLong on the text rejects fractional or exponent forms, so a timestamp
            // written as 1.5E9 throws.
            timestamp = new Timestamp(Long.parseLong(node.asText()));
        }
        TimeZone timezone = null;
        if (root.hasNonNull("timeContext.tz")) {
            final JsonNode node = root.get("timeContext.tz");
            String value = node.asText();
            if (interner.containsKey(value)) {
                value = interner.get(value);
            } else {
                interner.put(value, value);
            }
            timezone = new TimeZone(value);
        }
        // Always built, so an event with no timeContext keys gets a TimeContext of two nulls.
        TimeContext timeContext = new TimeContext(timestamp, timezone);
        if(canonicalizer.containsKey(timeContext)) {
            timeContext = (TimeContext) canonicalizer.get(timeContext);
        } else {
            canonicalizer.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) canonicalizer.get(timeContext);

        // The locals ending in 1 hold the tags.version subtree. They are parsed exactly like the
        // application version but kept separate, so the two versions do not affect each other.
        int majorVersion1 = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            final JsonNode node = root.get("tags.version.majorVersion");
            majorVersion1 = (int) Long.parseLong(node.asText());
        }
        int minorVersion1 = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            final JsonNode node = root.get("tags.version.minorVersion");
            minorVersion1 = (int) Long.parseLong(node.asText());
        }
        int revision1 = 0;
        if (root.hasNonNull("tags.version.revision")) {
            final JsonNode node = root.get("tags.version.revision");
            revision1 = (int) Long.parseLong(node.asText());
        }
        int build1 = 0;
        if (root.hasNonNull("tags.version.build")) {
            final JsonNode node = root.get("tags.version.build");
            build1 = (int) Long.parseLong(node.asText());
        }
        VersionMeta tagtype1 = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            final JsonNode node = root.get("tags.version.versionTag.tagType");
            final String enumString = node.textValue();
            tagtype1 = VersionMeta.valueOf(enumString);
        }
        int tagindex1 = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode node = root.get("tags.version.versionTag.tagIndex");
            tagindex1 = (int) Long.parseLong(node.asText());
        }
        VersionTag versionTag1 = new VersionTag(tagtype1, tagindex1);
        if(canonicalizer.containsKey(versionTag1)) {
            versionTag1 = (VersionTag) canonicalizer.get(versionTag1);
        } else {
            canonicalizer.put(versionTag1, versionTag1);
        }
        versionTag1 = (VersionTag) canonicalizer.get(versionTag1);

        Version version1 = new Version(majorVersion1, minorVersion1, revision1, build1, versionTag1);
        if(canonicalizer.containsKey(version1)) {
            version1 = (Version) canonicalizer.get(version1);
        } else {
            canonicalizer.put(version1, version1);
        }
        version1 = (Version) canonicalizer.get(version1);

        boolean deprecated = false;
        if (root.hasNonNull("tags.deprecated")) {
            final JsonNode node = root.get("tags.deprecated");
            // parseBoolean is true only for the text true in any letter case. A JSON true gives
            // true, while 1 or "yes" give false.
            deprecated = Boolean.parseBoolean(node.asText());
        }
        EventPriority priority = null;
        if (root.hasNonNull("tags.priority")) {
            final JsonNode node = root.get("tags.priority");
            // Unlike the nested parser, this parser reads priority from the node's text, so both 5
            // and "5" give EventPriority(5). When tags.priority is absent, priority stays null.
            priority = new EventPriority((int) Long.parseLong(node.asText()));
        }
        // Tags holds the canonical version1, which is always present here even when no tags keys
        // exist.
        EventTagType tags = new EventTagType(version1, deprecated, priority);
        if(canonicalizer.containsKey(tags)) {
            tags = (EventTagType) canonicalizer.get(tags);
        } else {
            canonicalizer.put(tags, tags);
        }
        tags = (EventTagType) canonicalizer.get(tags);

        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            final JsonNode node = root.get("sequenceNumber");
            // Parsed as a full long with no narrowing; an absent key leaves 0.
            sequenceNumber = Long.parseLong(node.asText());
        }
        WidgetCardType widgetCardType = null;
        if (root.hasNonNull("widgetCardType")) {
            final JsonNode node = root.get("widgetCardType");
            final String enumString = node.textValue();
            // The exact constant name is required, so an unknown widgetCardType throws and ends
            // the parse.
            widgetCardType = WidgetCardType.valueOf(enumString);
        }
        String requestId = null;
        if (root.hasNonNull("requestId")) {
            final JsonNode node = root.get("requestId");
            // Read with textValue, so only a JSON string sets requestId. It is then interned like
            // the other strings.
            requestId = node.textValue();
            if (interner.containsKey(requestId)) {
                requestId = interner.get(requestId);
            } else {
                interner.put(requestId, requestId);
            }
        }
        int position = 0;
        if (root.hasNonNull("position")) {
            final JsonNode node = root.get("position");
            // position is narrowed from a long the same way as the version numbers, and it
            // defaults to 0 when absent.
            position = (int) Long.parseLong(node.asText());
        }

        // Hands the parsed pieces to the builder in one chain. source, timeContext and tags are
        // never null at this point, because each was built unconditionally above.
        return new WidgetCardClickEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .widgetCardType(widgetCardType)
            .requestId(requestId)
            .position(position)
            .build();

    }
}
