/*
 * Builds a ViewportEvent from a flat JSON object whose keys are whole dotted paths such as
 * "source.sender.uuid" or "tags.version.build", rather than nested sub-objects. The single static
 * parse reads each path as a top-level field and then assembles the value objects from the
 * innermost out. For the source these are UserId, VersionTag, Version, Application and
 * ViewportSource. For time and tags they are TimeContext, then a second VersionTag and Version
 * inside EventTagType. strings and objects are caller-owned pools shared across calls, as in the
 * nested parser. Unlike there, every composite is built even when none of its keys appear, so none
 * of them is null.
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
import ru.yandex.se.log.ViewportEvent;
import ru.yandex.se.log.ViewportEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; all pooling lives in the maps passed to parse.
 */
public final class ViewportEventFlatJsonParserHelper {
    /**
     * Reads keys in a fixed order, each on its own, so a missing key affects only its own field.
     * Numbers are read as text and parsed, so both 7 and "7" give 7. Text such as "1.5" or "abc"
     * makes Long.parseLong throw NumberFormatException, and the whole parse fails.
     */
    public static BaseEvent parse(
            final JsonNode root,
            final Map<String, String> strings,
            final Map<Object, Object> objects) {
        UniversalUserId senderUuid = null;
        {
            // hasNonNull looks up the literal key "source.sender.uuid" in root; it does not
            // descend into a nested source object, so nested input leaves these fields null.
            if (root.hasNonNull("source.sender.uuid")) {
                // asText() turns any scalar into text, so a numeric id such as 42 becomes "42"
                // before pooling.
                String senderUuid2 = root.get("source.sender.uuid").asText();

                if (strings.containsKey(senderUuid2)) {
                    senderUuid2 = strings.get(senderUuid2);
                } else {
                    strings.put(senderUuid2, senderUuid2);
                }

                senderUuid = new UniversalUserId(senderUuid2);
            }
        }

        YandexUserId senderYuid = null;
        {
            if (root.hasNonNull("source.sender.yuid")) {
                String senderYuid2 = root.get("source.sender.yuid").asText();

                if (strings.containsKey(senderYuid2)) {
                    senderYuid2 = strings.get(senderYuid2);
                } else {
                    strings.put(senderYuid2, senderYuid2);
                }

                senderYuid = new YandexUserId(senderYuid2);
            }
        }

        PlatformId senderPid = null;
        {
            if (root.hasNonNull("source.sender.pid")) {
                String senderPid2 = root.get("source.sender.pid").asText();

                if (strings.containsKey(senderPid2)) {
                    senderPid2 = strings.get(senderPid2);
                } else {
                    strings.put(senderPid2, senderPid2);
                }

                senderPid = new PlatformId(senderPid2);
            }
        }

        DeviceId senderDid = null;
        {
            if (root.hasNonNull("source.sender.did")) {
                String senderDid2 = root.get("source.sender.did").asText();

                if (strings.containsKey(senderDid2)) {
                    senderDid2 = strings.get(senderDid2);
                } else {
                    strings.put(senderDid2, senderDid2);
                }

                senderDid = new DeviceId(senderDid2);
            }
        }

        FlashId senderFuid = null;
        {
            if (root.hasNonNull("source.sender.fuid")) {
                String senderFuid2 = root.get("source.sender.fuid").asText();

                if (strings.containsKey(senderFuid2)) {
                    senderFuid2 = strings.get(senderFuid2);
                } else {
                    strings.put(senderFuid2, senderFuid2);
                }

                senderFuid = new FlashId(senderFuid2);
            }
        }

        PlatformId2 senderPid2 = null;
        {
            if (root.hasNonNull("source.sender.pid2")) {
                String senderPid22 = root.get("source.sender.pid2").asText();

                if (strings.containsKey(senderPid22)) {
                    senderPid22 = strings.get(senderPid22);
                } else {
                    strings.put(senderPid22, senderPid22);
                }

                senderPid2 = new PlatformId2(senderPid22);
            }
        }

        // The UserId is built and pooled even when all six ids are absent, so an event with no
        // sender keys still gets a UserId of six nulls, shared by all such events through objects.
        UserId sender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);

        if (objects.containsKey(sender)) {
            sender = (UserId) objects.get(sender);
        } else {
            objects.put(sender, sender);
        }

        sender = (UserId) objects.get(sender);
        String applicationName = null;
        {
            if (root.hasNonNull("source.application.name")) {
                // The name uses textValue() rather than asText(), so a non-text value such as a
                // number gives null instead of its text.
                String applicationName2 = root.get("source.application.name").textValue();

                if (strings.containsKey(applicationName2)) {
                    applicationName2 = strings.get(applicationName2);
                } else {
                    strings.put(applicationName2, applicationName2);
                }

                applicationName = applicationName2;
            }
        }

        int majorVersion;
        {
            if (root.hasNonNull("source.application.version.majorVersion")) {
                // Parsing as long and then casting keeps only the low 32 bits: "7" gives 7, while
                // "4294967297" (2^32 + 1) becomes 1 without any error.
                majorVersion = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
            } else {
                majorVersion = 0;
            }
        }

        int minorVersion;
        {
            if (root.hasNonNull("source.application.version.minorVersion")) {
                minorVersion = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
            } else {
                minorVersion = 0;
            }
        }

        int revision;
        {
            if (root.hasNonNull("source.application.version.revision")) {
                revision = (int) Long.parseLong(root.get("source.application.version.revision").asText());
            } else {
                revision = 0;
            }
        }

        int build;
        {
            if (root.hasNonNull("source.application.version.build")) {
                build = (int) Long.parseLong(root.get("source.application.version.build").asText());
            } else {
                build = 0;
            }
        }

        VersionMeta tagType = null;
        {
            if (root.hasNonNull("source.application.version.versionTag.tagType")) {
                // tagType must be the exact name of a VersionMeta constant; an unknown name throws
                // IllegalArgumentException.
                tagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
            }
        }

        int tagIndex;
        {
            if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
                tagIndex = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
            } else {
                tagIndex = 0;
            }
        }

        // The VersionTag is made even with no tag keys, as (null, 0), so every Version here
        // carries a tag object, whereas the nested parser leaves a missing versionTag null.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);

        if (objects.containsKey(versionTag)) {
            versionTag = (VersionTag) objects.get(versionTag);
        } else {
            objects.put(versionTag, versionTag);
        }

        versionTag = (VersionTag) objects.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);

        if (objects.containsKey(version)) {
            version = (Version) objects.get(version);
        } else {
            objects.put(version, version);
        }

        version = (Version) objects.get(version);
        ApplicationType type = null;
        {
            if (root.hasNonNull("source.application.type")) {
                type = ApplicationType.valueOf(root.get("source.application.type").textValue());
            }
        }

        Application application = new Application(applicationName, version, type);

        if (objects.containsKey(application)) {
            application = (Application) objects.get(application);
        } else {
            objects.put(application, application);
        }

        application = (Application) objects.get(application);
        // ViewportSource is the one composite not put into objects; a fresh instance per event
        // wraps the pooled sender and application.
        ViewportSource source = new ViewportSource(sender, application);

        Timestamp timestamp = null;
        {
            if (root.hasNonNull("timeContext.timestamp")) {
                JsonNode timestamp2 = root.get("timeContext.timestamp");
                // The timestamp keeps the full long, so values beyond the int range are not
                // truncated as the version numbers are.
                timestamp = new Timestamp(Long.parseLong(timestamp2.asText()));
            }
        }

        TimeZone tz = null;
        {
            if (root.hasNonNull("timeContext.tz")) {
                String tz2 = root.get("timeContext.tz").asText();

                if (strings.containsKey(tz2)) {
                    tz2 = strings.get(tz2);
                } else {
                    strings.put(tz2, tz2);
                }

                tz = new TimeZone(tz2);
            }
        }

        // With neither time key present, this is TimeContext(null, null), pooled once and shared
        // by every such event.
        TimeContext timeContext = new TimeContext(timestamp, tz);

        if (objects.containsKey(timeContext)) {
            timeContext = (TimeContext) objects.get(timeContext);
        } else {
            objects.put(timeContext, timeContext);
        }

        timeContext = (TimeContext) objects.get(timeContext);
        // The tags version uses its own key prefix and separate variables but the same objects
        // pool, so when it equals the application version both point to one Version instance.
        int majorVersion2;
        {
            if (root.hasNonNull("tags.version.majorVersion")) {
                majorVersion2 = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
            } else {
                majorVersion2 = 0;
            }
        }

        int minorVersion2;
        {
            if (root.hasNonNull("tags.version.minorVersion")) {
                minorVersion2 = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
            } else {
                minorVersion2 = 0;
            }
        }

        int revision2;
        {
            if (root.hasNonNull("tags.version.revision")) {
                revision2 = (int) Long.parseLong(root.get("tags.version.revision").asText());
            } else {
                revision2 = 0;
            }
        }

        int build2;
        {
            if (root.hasNonNull("tags.version.build")) {
                build2 = (int) Long.parseLong(root.get("tags.version.build").asText());
            } else {
                build2 = 0;
            }
        }

        VersionMeta tagType2 = null;
        {
            if (root.hasNonNull("tags.version.versionTag.tagType")) {
                tagType2 = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
            }
        }

        int tagIndex2;
        {
            if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
                tagIndex2 = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
            } else {
                tagIndex2 = 0;
            }
        }

        VersionTag versionTag2 = new VersionTag(tagType2, tagIndex2);

        if (objects.containsKey(versionTag2)) {
            versionTag2 = (VersionTag) objects.get(versionTag2);
        } else {
            objects.put(versionTag2, versionTag2);
        }

        versionTag2 = (VersionTag) objects.get(versionTag2);
        Version version2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);

        if (objects.containsKey(version2)) {
            version2 = (Version) objects.get(version2);
        } else {
            objects.put(version2, version2);
        }

        version2 = (Version) objects.get(version2);
        boolean deprecated;
        {
            if (root.hasNonNull("tags.deprecated")) {
                // Boolean.parseBoolean yields true only for the text "true" in any letter case;
                // "1", "yes" or any other text gives false without an error.
                deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
            } else {
                deprecated = false;
            }
        }

        EventPriority priority = null;
        {
            if (root.hasNonNull("tags.priority")) {
                JsonNode priority2 = root.get("tags.priority");
                // Priority is the only tags field left null when absent; its value is cast to int
                // with the same truncation as the version numbers.
                priority = new EventPriority((int) Long.parseLong(priority2.asText()));
            }
        }

        EventTagType tags = new EventTagType(version2, deprecated, priority);

        if (objects.containsKey(tags)) {
            tags = (EventTagType) objects.get(tags);
        } else {
            objects.put(tags, tags);
        }

        tags = (EventTagType) objects.get(tags);
        long sequenceNumber;
        {
            if (root.hasNonNull("sequenceNumber")) {
                // sequenceNumber is parsed as a full long; an absent key gives 0.
                sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
            } else {
                sequenceNumber = 0;
            }
        }

        RequestId requestId = null;
        {
            if (root.hasNonNull("requestId")) {
                // The request id is pooled as text, and a new RequestId wraps it each time.
                String requestId2 = root.get("requestId").asText();

                if (strings.containsKey(requestId2)) {
                    requestId2 = strings.get(requestId2);
                } else {
                    strings.put(requestId2, requestId2);
                }

                requestId = new RequestId(requestId2);
            }
        }

        // The builder gets no elementId; this event is built from source, timeContext, tags,
        // sequenceNumber and requestId.
        return new ViewportEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestId(requestId)
                .build();
    }
}
