/*
 * Turns one flat JSON object, whose keys are dotted paths such as "source.sender.uuid", into a
 * MenuShownEvent. The event is built from a UiSource, a TimeContext, an EventTagType and a
 * sequence number. Each leaf key is looked up directly on the top-level node, so a nested object
 * with the same shape is not read. Strings and value objects pass through the caller's strings and
 * objects maps, which keep the first equal instance seen and are shared across calls. Every
 * composite object is built even when all of its keys are missing, using nulls and zeros for its
 * parts.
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
import ru.yandex.se.log.MenuShownEvent;
import ru.yandex.se.log.MenuShownEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; all state shared between calls is held in the two maps passed to parse.
 */
@SuppressWarnings( {"PMD.GodClass", "PMD.ExcessiveImports", "PMD.SwitchStmtsShouldHaveDefault", "PMD.NPathComplexity",
        "PMD.StdCyclomaticComplexity"} )
public final class MenuShownEventFlatJsonParserHelper {

    // Most values are read as text with asText and then parsed, so numbers and booleans may arrive
    // as JSON literals or as strings; for example, both 7 and "7" give a major version of 7. Parse
    // failures are not caught, so malformed numeric text makes this method throw.
    public static BaseEvent parse(JsonNode tree, Map<String, String> strings, Map<Object, Object> objects) {
                    UniversalUserId sourceSenderUuid = null;
                    // hasNonNull checks the literal dotted key on the top node. A JSON null value
                    // counts as missing and leaves the id null.
                    if (tree.hasNonNull("source.sender.uuid")) {
                JsonNode field_senderUuid = tree.get("source.sender.uuid");
                // asText also renders a numeric node as text, so an id given as 123 is stored as
                // the string "123".
                String value_senderUuid = field_senderUuid.asText();
                // Interning step. On a hit, the pooled string replaces the parsed one; on a miss,
                // this string is stored for later calls.
                if (strings.containsKey(value_senderUuid)) {
                    value_senderUuid = strings.get(value_senderUuid);
                } else {
                    strings.put(value_senderUuid, value_senderUuid);
                }
                sourceSenderUuid = new UniversalUserId(value_senderUuid);
            }
                    YandexUserId sourceSenderYuid = null;
                    if (tree.hasNonNull("source.sender.yuid")) {
                JsonNode field_senderYuid = tree.get("source.sender.yuid");
                String value_senderYuid = field_senderYuid.asText();
                if (strings.containsKey(value_senderYuid)) {
                    value_senderYuid = strings.get(value_senderYuid);
                } else {
                    strings.put(value_senderYuid, value_senderYuid);
                }
                sourceSenderYuid = new YandexUserId(value_senderYuid);
            }
                    PlatformId sourceSenderPid = null;
                    if (tree.hasNonNull("source.sender.pid")) {
                JsonNode field_senderPid = tree.get("source.sender.pid");
                String value_senderPid = field_senderPid.asText();
                if (strings.containsKey(value_senderPid)) {
                    value_senderPid = strings.get(value_senderPid);
                } else {
                    strings.put(value_senderPid, value_senderPid);
                }
                sourceSenderPid = new PlatformId(value_senderPid);
            }
                    DeviceId sourceSenderDid = null;
                    if (tree.hasNonNull("source.sender.did")) {
                JsonNode field_senderDid = tree.get("source.sender.did");
                String value_senderDid = field_senderDid.asText();
                if (strings.containsKey(value_senderDid)) {
                    value_senderDid = strings.get(value_senderDid);
                } else {
                    strings.put(value_senderDid, value_senderDid);
                }
                sourceSenderDid = new DeviceId(value_senderDid);
            }
                    FlashId sourceSenderFuid = null;
                    if (tree.hasNonNull("source.sender.fuid")) {
                JsonNode field_senderFuid = tree.get("source.sender.fuid");
                String value_senderFuid = field_senderFuid.asText();
                if (strings.containsKey(value_senderFuid)) {
                    value_senderFuid = strings.get(value_senderFuid);
                } else {
                    strings.put(value_senderFuid, value_senderFuid);
                }
                sourceSenderFuid = new FlashId(value_senderFuid);
            }
                    PlatformId2 sourceSenderPid2 = null;
                    if (tree.hasNonNull("source.sender.pid2")) {
                JsonNode field_senderPid2 = tree.get("source.sender.pid2");
                String value_senderPid2 = field_senderPid2.asText();
                if (strings.containsKey(value_senderPid2)) {
                    value_senderPid2 = strings.get(value_senderPid2);
                } else {
                    strings.put(value_senderPid2, value_senderPid2);
                }
                sourceSenderPid2 = new PlatformId2(value_senderPid2);
            }
        // Built unconditionally. With no sender keys at all, this is a UserId of six nulls, which
        // is pooled like any other, so every such event gets the instance stored first.
        UserId sourceSender = new UserId(sourceSenderUuid, sourceSenderYuid, sourceSenderPid, sourceSenderDid, sourceSenderFuid, sourceSenderPid2);
        if (objects.containsKey(sourceSender)) {
            sourceSender = (UserId) objects.get(sourceSender);
        } else {
            objects.put(sourceSender, sourceSender);
        }
        sourceSender = (UserId) objects.get(sourceSender);
                    String sourceApplicationName = null;
                    if (tree.hasNonNull("source.application.name")) {
                JsonNode field_applicationName = tree.get("source.application.name");
                // textValue here, unlike the asText used for the ids, gives null when the name is
                // not a JSON string, for example a number.
                String value_applicationName = field_applicationName.textValue();
                if (strings.containsKey(value_applicationName)) {
                    value_applicationName = strings.get(value_applicationName);
                } else {
                    strings.put(value_applicationName, value_applicationName);
                }
                sourceApplicationName = value_applicationName;
            }
                        int sourceApplicationVersionMajorVersion = 0;
                        if (tree.hasNonNull("source.application.version.majorVersion")) {
            JsonNode field_versionMajorVersion = tree.get("source.application.version.majorVersion");
            // Long.valueOf on the text accepts 5 or "5" and throws NumberFormatException on "5.0"
            // or "abc". intValue then keeps only the low 32 bits, so 4294967297 becomes 1. The
            // other version parts and tagIndex follow the same rule.
            sourceApplicationVersionMajorVersion = Long.valueOf(field_versionMajorVersion.asText()).intValue();
        }
                        int sourceApplicationVersionMinorVersion = 0;
                        if (tree.hasNonNull("source.application.version.minorVersion")) {
            JsonNode field_versionMinorVersion = tree.get("source.application.version.minorVersion");
            sourceApplicationVersionMinorVersion = Long.valueOf(field_versionMinorVersion.asText()).intValue();
        }
                        int sourceApplicationVersionRevision = 0;
                        if (tree.hasNonNull("source.application.version.revision")) {
            JsonNode field_versionRevision = tree.get("source.application.version.revision");
            sourceApplicationVersionRevision = Long.valueOf(field_versionRevision.asText()).intValue();
        }
                        int sourceApplicationVersionBuild = 0;
                        if (tree.hasNonNull("source.application.version.build")) {
            JsonNode field_versionBuild = tree.get("source.application.version.build");
            sourceApplicationVersionBuild = Long.valueOf(field_versionBuild.asText()).intValue();
        }
                    VersionMeta sourceApplicationVersionVersionTagTagType = null;
                    if (tree.hasNonNull("source.application.version.versionTag.tagType")) {
                JsonNode field_versionTagTagType = tree.get("source.application.version.versionTag.tagType");
                // tagType is null when absent. Otherwise the text goes to VersionMeta.valueOf
                // unchanged.
                sourceApplicationVersionVersionTagTagType = VersionMeta.valueOf(field_versionTagTagType.textValue());
            }
                        int sourceApplicationVersionVersionTagTagIndex = 0;
                        if (tree.hasNonNull("source.application.version.versionTag.tagIndex")) {
            JsonNode field_versionTagTagIndex = tree.get("source.application.version.versionTag.tagIndex");
            sourceApplicationVersionVersionTagTagIndex = Long.valueOf(field_versionTagTagIndex.asText()).intValue();
        }
        // The tag is always built. With neither tag key present it is VersionTag(null, 0), which
        // is pooled and then reused by any version read without a tag, including the tags version
        // below.
        VersionTag sourceApplicationVersionVersionTag = new VersionTag(sourceApplicationVersionVersionTagTagType, sourceApplicationVersionVersionTagTagIndex);
        if (objects.containsKey(sourceApplicationVersionVersionTag)) {
            sourceApplicationVersionVersionTag = (VersionTag) objects.get(sourceApplicationVersionVersionTag);
        } else {
            objects.put(sourceApplicationVersionVersionTag, sourceApplicationVersionVersionTag);
        }
        sourceApplicationVersionVersionTag = (VersionTag) objects.get(sourceApplicationVersionVersionTag);
        // Parts are pooled from the bottom up: first the tag, then the Version, then the
        // Application, so each parent holds pooled children. With no version keys, this is
        // Version(0, 0, 0, 0, VersionTag(null, 0)).
        Version sourceApplicationVersion = new Version(sourceApplicationVersionMajorVersion, sourceApplicationVersionMinorVersion, sourceApplicationVersionRevision, sourceApplicationVersionBuild, sourceApplicationVersionVersionTag);
        if (objects.containsKey(sourceApplicationVersion)) {
            sourceApplicationVersion = (Version) objects.get(sourceApplicationVersion);
        } else {
            objects.put(sourceApplicationVersion, sourceApplicationVersion);
        }
        sourceApplicationVersion = (Version) objects.get(sourceApplicationVersion);
                    ApplicationType sourceApplicationType = null;
                    if (tree.hasNonNull("source.application.type")) {
                JsonNode field_applicationType = tree.get("source.application.type");
                // The type is null when absent; otherwise the text goes to ApplicationType.valueOf
                // unchanged.
                sourceApplicationType = ApplicationType.valueOf(field_applicationType.textValue());
            }
        Application sourceApplication = new Application(sourceApplicationName, sourceApplicationVersion, sourceApplicationType);
        if (objects.containsKey(sourceApplication)) {
            sourceApplication = (Application) objects.get(sourceApplication);
        } else {
            objects.put(sourceApplication, sourceApplication);
        }
        sourceApplication = (Application) objects.get(sourceApplication);
        // UiSource combines the pooled sender and application but is not itself put in the pool,
        // so each call gets a new one.
        UiSource source = new UiSource(sourceSender, sourceApplication);
                    Timestamp timeContextTimestamp = null;
                    if (tree.hasNonNull("timeContext.timestamp")) {
                JsonNode field_timestamp = tree.get("timeContext.timestamp");
                // Long.parseLong needs integer text. 1500000000000 or "1500000000000" works, while
                // a number stored as a double renders as text like "1.5E12", which throws.
                timeContextTimestamp = new Timestamp(Long.parseLong(field_timestamp.asText()));
            }
                    // The tz text is pooled as a plain String and wrapped in a TimeZone only when
                    // present, so a missing tz gives the TimeContext a null zone.
                    String timeContextTz = null;
                    if (tree.hasNonNull("timeContext.tz")) {
                JsonNode field_tz = tree.get("timeContext.tz");
                String value_tz = field_tz.asText();
                if (strings.containsKey(value_tz)) {
                    value_tz = strings.get(value_tz);
                } else {
                    strings.put(value_tz, value_tz);
                }
                timeContextTz = value_tz;
            }
        // Always built, so an event with no time keys still gets TimeContext(null, null), pooled
        // like the rest.
        TimeContext timeContext = new TimeContext(timeContextTimestamp, timeContextTz == null ? null : new TimeZone(timeContextTz));
        if (objects.containsKey(timeContext)) {
            timeContext = (TimeContext) objects.get(timeContext);
        } else {
            objects.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objects.get(timeContext);
                        // The tags version is read with the same parsing rules as the application
                        // version and shares the same pool, so equal versions from either path
                        // resolve to one instance.
                        int tagsVersionMajorVersion = 0;
                        if (tree.hasNonNull("tags.version.majorVersion")) {
            JsonNode field_versionMajorVersion = tree.get("tags.version.majorVersion");
            tagsVersionMajorVersion = Long.valueOf(field_versionMajorVersion.asText()).intValue();
        }
                        int tagsVersionMinorVersion = 0;
                        if (tree.hasNonNull("tags.version.minorVersion")) {
            JsonNode field_versionMinorVersion = tree.get("tags.version.minorVersion");
            tagsVersionMinorVersion = Long.valueOf(field_versionMinorVersion.asText()).intValue();
        }
                        int tagsVersionRevision = 0;
                        if (tree.hasNonNull("tags.version.revision")) {
            JsonNode field_versionRevision = tree.get("tags.version.revision");
            tagsVersionRevision = Long.valueOf(field_versionRevision.asText()).intValue();
        }
                        int tagsVersionBuild = 0;
                        if (tree.hasNonNull("tags.version.build")) {
            JsonNode field_versionBuild = tree.get("tags.version.build");
            tagsVersionBuild = Long.valueOf(field_versionBuild.asText()).intValue();
        }
                    VersionMeta tagsVersionVersionTagTagType = null;
                    if (tree.hasNonNull("tags.version.versionTag.tagType")) {
                JsonNode field_versionTagTagType = tree.get("tags.version.versionTag.tagType");
                tagsVersionVersionTagTagType = VersionMeta.valueOf(field_versionTagTagType.textValue());
            }
                        int tagsVersionVersionTagTagIndex = 0;
                        if (tree.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode field_versionTagTagIndex = tree.get("tags.version.versionTag.tagIndex");
            tagsVersionVersionTagTagIndex = Long.valueOf(field_versionTagTagIndex.asText()).intValue();
        }
        VersionTag tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
        if (objects.containsKey(tagsVersionVersionTag)) {
            tagsVersionVersionTag = (VersionTag) objects.get(tagsVersionVersionTag);
        } else {
            objects.put(tagsVersionVersionTag, tagsVersionVersionTag);
        }
        tagsVersionVersionTag = (VersionTag) objects.get(tagsVersionVersionTag);
        Version tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
        if (objects.containsKey(tagsVersion)) {
            tagsVersion = (Version) objects.get(tagsVersion);
        } else {
            objects.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) objects.get(tagsVersion);
                        boolean tagsDeprecated = false;
                        if (tree.hasNonNull("tags.deprecated")) {
            JsonNode field_tagsDeprecated = tree.get("tags.deprecated");
            // Boolean.parseBoolean is true only for text equal to "true" in any letter case. So
            // true, "true" and "TRUE" give true, while 1 or "yes" give false.
            tagsDeprecated = Boolean.parseBoolean(field_tagsDeprecated.asText());
        }
                    EventPriority tagsPriority = null;
                    if (tree.hasNonNull("tags.priority")) {
                JsonNode field_priority = tree.get("tags.priority");
                // Priority is null when absent. Otherwise it is parsed like the version parts, so
                // 3 and "3" both give EventPriority(3).
                tagsPriority = new EventPriority(Long.valueOf(field_priority.asText()).intValue());
            }
        // With no tags keys at all, this yields EventTagType(Version(0, 0, 0, 0, VersionTag(null,
        // 0)), false, null) before pooling.
        EventTagType tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        if (objects.containsKey(tags)) {
            tags = (EventTagType) objects.get(tags);
        } else {
            objects.put(tags, tags);
        }
        tags = (EventTagType) objects.get(tags);
                        long sequenceNumber = 0;
                        if (tree.hasNonNull("sequenceNumber")) {
            JsonNode field_sequenceNumber = tree.get("sequenceNumber");
            // Defaults to 0 when missing. Present text must parse as a whole long, or parseLong
            // throws NumberFormatException.
            sequenceNumber = Long.parseLong(field_sequenceNumber.asText());
        }
        // Only source, timeContext, tags and sequenceNumber are set, on a new builder created for
        // each call.
        return new MenuShownEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).build();
    }
}
