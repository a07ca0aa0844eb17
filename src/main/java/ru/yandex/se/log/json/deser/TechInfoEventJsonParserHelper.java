package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TechInfoEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class TechInfoEventJsonParserHelper {

    /**
     * Both maps are read and written and keep growing across calls; the caller owns them and
     * chooses their lifetime. The root must be an object node, since every field is looked up by
     * name on it.
     */
    public static BaseEvent parse(final JsonNode jsonNode,
                                  final Map<String, String> internedString,
                                  final Map<Object, Object> canonical) {
        DeviceSource deviceSource = null;
        // An absent or null "source" leaves deviceSource null, so the builder receives no source
        // at all.
        if (jsonNode.hasNonNull("source")) {
            final JsonNode sourceNode = jsonNode.get("source");

            UserId sourceSender = null;
            // Without "sender" the DeviceSource is still built, with a null sender and whatever
            // platform is present.
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");

                UniversalUserId senderUuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue() gives null for any non-string node, so a numeric uuid is not
                    // turned into text.
                    String value = senderNode.get("uuid").textValue();
                    // First occurrence of a string is stored as key and value; later equal strings
                    // are replaced by that stored instance, so events share one String.
                    if (internedString.containsKey(value)) {
                        value = internedString.get(value);
                    } else {
                        internedString.put(value, value);
                    }

                    senderUuid = new UniversalUserId(value);
                }
                YandexUserId senderYuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String value = senderNode.get("yuid").textValue();
                    if (internedString.containsKey(value)) {
                        value = internedString.get(value);
                    } else {
                        internedString.put(value, value);
                    }

                    senderYuid = new YandexUserId(value);
                }
                PlatformId senderPid = null;
                if (senderNode.hasNonNull("pid")) {
                    String value = senderNode.get("pid").textValue();
                    if (internedString.containsKey(value)) {
                        value = internedString.get(value);
                    } else {
                        internedString.put(value, value);
                    }

                    senderPid = new PlatformId(value);
                }
                DeviceId senderDid = null;
                if (senderNode.hasNonNull("did")) {
                    String value = senderNode.get("did").textValue();
                    if (internedString.containsKey(value)) {
                        value = internedString.get(value);
                    } else {
                        internedString.put(value, value);
                    }

                    senderDid = new DeviceId(value);
                }
                FlashId senderFuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String value = senderNode.get("fuid").textValue();
                    if (internedString.containsKey(value)) {
                        value = internedString.get(value);
                    } else {
                        internedString.put(value, value);
                    }

                    senderFuid = new FlashId(value);
                }
                PlatformId2 senderPid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String value = senderNode.get("pid2").textValue();
                    if (internedString.containsKey(value)) {
                        value = internedString.get(value);
                    } else {
                        internedString.put(value, value);
                    }

                    senderPid2 = new PlatformId2(value);
                }
                // An equal UserId already in canonical is reused, so two events from the same
                // sender hold the same object.
                UserId value = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                if (canonical.containsKey(value)) {
                    value = (UserId) canonical.get(value);
                } else {
                    canonical.put(value, value);
                }
                sourceSender = (UserId) canonical.get(value);
            }
            Platform sourcePlatform = null;
            if (sourceNode.hasNonNull("platform")) {
                sourcePlatform = Platform.valueOf(sourceNode.get("platform").textValue());
            }
            // Not pooled, so every event gets a fresh DeviceSource even when sender and platform
            // repeat.
            DeviceSource value = new DeviceSource(sourceSender, sourcePlatform);
            deviceSource = value;
        }
        TimeContext deviceTime = null;
        if (jsonNode.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = jsonNode.get("timeContext");

            Timestamp timeTimestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");

                // asLong(0L) returns a number node's value and parses a numeric string; text that
                // is not a number, such as "soon", gives 0 instead of throwing.
                timeTimestamp = new Timestamp(timestampNode.asLong(0L));
            }
            TimeZone timeTz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String value = timeContextNode.get("tz").textValue();
                if (internedString.containsKey(value)) {
                    value = internedString.get(value);
                } else {
                    internedString.put(value, value);
                }

                timeTz = new TimeZone(value);
            }
            TimeContext value = new TimeContext(timeTimestamp, timeTz);
            if (canonical.containsKey(value)) {
                value = (TimeContext) canonical.get(value);
            } else {
                canonical.put(value, value);
            }
            deviceTime = (TimeContext) canonical.get(value);
        }
        EventTagType tags = null;
        if (jsonNode.hasNonNull("tags")) {
            final JsonNode tagsNode = jsonNode.get("tags");

            Version tagsVersion = null;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");

                int versionMajorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    // asInt(0) behaves the same way: "7" gives 7, "x" gives 0, and a missing key
                    // keeps the 0 set above.
                    versionMajorVersion = versionNode.get("majorVersion").asInt(0);
                }
                int versionMinorVersion = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    versionMinorVersion = versionNode.get("minorVersion").asInt(0);
                }
                int versionRevision = 0;
                if (versionNode.hasNonNull("revision")) {
                    versionRevision = versionNode.get("revision").asInt(0);
                }
                int versionBuild = 0;
                if (versionNode.hasNonNull("build")) {
                    versionBuild = versionNode.get("build").asInt(0);
                }
                VersionTag versionVersionTag = null;
                // With no "versionTag" the Version carries a null tag rather than a default
                // VersionTag.
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");

                    VersionMeta versionVersionTagTagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        versionVersionTagTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int versionVersionTagTagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        // A missing tagIndex and an explicit 0 both end up as 0.
                        versionVersionTagTagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    VersionTag value = new VersionTag(versionVersionTagTagType, versionVersionTagTagIndex);
                    if (canonical.containsKey(value)) {
                        value = (VersionTag) canonical.get(value);
                    } else {
                        canonical.put(value, value);
                    }
                    versionVersionTag = (VersionTag) canonical.get(value);
                }
                Version value = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild,
                        versionVersionTag);
                if (canonical.containsKey(value)) {
                    value = (Version) canonical.get(value);
                } else {
                    canonical.put(value, value);
                }
                tagsVersion = (Version) canonical.get(value);
            }
            boolean tagsDeprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // A JSON true, the text "true", or a non-zero number gives true; unrecognised text
                // gives the false default.
                tagsDeprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority tagsPriority = null;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");

                // intValue() is stricter than asInt: for a non-numeric node such as the string "5"
                // it returns 0, so a quoted priority becomes EventPriority(0).
                tagsPriority = new EventPriority(priorityNode.intValue());
            }
            // The tag object is built from whatever parts exist, so a "tags" object with no
            // children yields EventTagType(null, false, null), pooled like the others.
            EventTagType value = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (canonical.containsKey(value)) {
                value = (EventTagType) canonical.get(value);
            } else {
                canonical.put(value, value);
            }
            tags = (EventTagType) canonical.get(value);
        }
        long sequenceNumber = 0L;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            // A missing, null or non-numeric sequence number ends up as 0.
            sequenceNumber = jsonNode.get("sequenceNumber").asLong(0L);
        }
        TechEventSeverity severity = null;
        if (jsonNode.hasNonNull("severity")) {
            // The enum name must be a JSON string; the valueOf lookup decides what happens with an
            // unknown name.
            severity = TechEventSeverity.valueOf(jsonNode.get("severity").textValue());
        }
        String component = null;
        if (jsonNode.hasNonNull("component")) {
            String value = jsonNode.get("component").textValue();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            component = value;
        }
        String message = null;
        if (jsonNode.hasNonNull("message")) {
            String value = jsonNode.get("message").textValue();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            message = value;
        }

        // Any of source, timeContext, tags, severity, component and message may reach the builder
        // as null here; sequenceNumber is always a plain long.
        return new TechInfoEvent$Builder()
                .source(deviceSource)
                .timeContext(deviceTime)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .severity(severity)
                .component(component)
                .message(message)
                .build();
    }
}
