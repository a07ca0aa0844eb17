/*
 * Rebuilds a SignalStrengthEvent from JSON whose parts are nested objects: source.sender,
 * timeContext, and tags.version.versionTag. The parse method descends into each sub-object only
 * when it is present and non-null, and builds a value object from its leaves. Strings and
 * composites are interned through the caller's two maps, which it looks up and extends. The
 * finished parts then go with sequenceNumber and dB to the event builder. A missing parent object
 * leaves its part null rather than building one from defaults. Numeric leaves use Jackson's
 * as-methods, which fall back to a default instead of throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SignalStrengthEvent;
import ru.yandex.se.log.SignalStrengthEvent$Builder;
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

public final class SignalStrengthEventJsonParserHelper {
    /**
     * Apart from VersionMeta.valueOf, the conversions here return defaults on bad input; for
     * example, "timestamp":"abc" yields a Timestamp of 0, and an unparsable dB yields 0, just as
     * if the key were absent.
     */
    public static BaseEvent parse(
        JsonNode root,
        Map<String, String> strings,
        Map<Object, Object> objects)
    {
        SysSource source = null;
        // source stays null when the JSON has no source object; if source exists but has no
        // sender, a SysSource is still built around a null sender.
        if (root.hasNonNull("source")) {
            JsonNode sourceNode = root.get("source");
            UserId sysSource_sender = null;
            // Once a sender object exists, a UserId is always built, even when every id inside it
            // is missing and all six parts are null.
            if (sourceNode.hasNonNull("sender")) {
                JsonNode sysSource_senderNode = sourceNode.get("sender");
                UniversalUserId universalUserId = null;
                if (sysSource_senderNode.hasNonNull("uuid")) {
                    // textValue, unlike asText, returns text only for a JSON string node; a uuid
                    // written as a JSON number therefore does not become its digits here.
                    String universalUserId_uuid = sysSource_senderNode.get("uuid").textValue();
                    // The first occurrence of an id is stored as its own value, and later equal
                    // ids reuse that stored instance, so one String serves every event parsed with
                    // this map.
                    if (strings.containsKey(universalUserId_uuid)) {
                        universalUserId_uuid = strings.get(universalUserId_uuid);
                    } else {
                        strings.put(universalUserId_uuid, universalUserId_uuid);
                    }
                    universalUserId = new UniversalUserId(universalUserId_uuid);
                }

                YandexUserId yandexUserId = null;
                if (sysSource_senderNode.hasNonNull("yuid")) {
                    String yandexUserId_yuid = sysSource_senderNode.get("yuid").textValue();
                    if (strings.containsKey(yandexUserId_yuid)) {
                        yandexUserId_yuid = strings.get(yandexUserId_yuid);
                    } else {
                        strings.put(yandexUserId_yuid, yandexUserId_yuid);
                    }
                    yandexUserId = new YandexUserId(yandexUserId_yuid);
                }

                PlatformId platformId = null;
                if (sysSource_senderNode.hasNonNull("pid")) {
                    String platformId_pid = sysSource_senderNode.get("pid").textValue();
                    if (strings.containsKey(platformId_pid)) {
                        platformId_pid = strings.get(platformId_pid);
                    } else {
                        strings.put(platformId_pid, platformId_pid);
                    }
                    platformId = new PlatformId(platformId_pid);
                }

                DeviceId deviceId = null;
                if (sysSource_senderNode.hasNonNull("did")) {
                    String deviceId_did = sysSource_senderNode.get("did").textValue();
                    if (strings.containsKey(deviceId_did)) {
                        deviceId_did = strings.get(deviceId_did);
                    } else {
                        strings.put(deviceId_did, deviceId_did);
                    }
                    deviceId = new DeviceId(deviceId_did);
                }

                FlashId flashId = null;
                if (sysSource_senderNode.hasNonNull("fuid")) {
                    String flashId_fuid = sysSource_senderNode.get("fuid").textValue();
                    if (strings.containsKey(flashId_fuid)) {
                        flashId_fuid = strings.get(flashId_fuid);
                    } else {
                        strings.put(flashId_fuid, flashId_fuid);
                    }
                    flashId = new FlashId(flashId_fuid);
                }

                PlatformId2 platformId2 = null;
                if (sysSource_senderNode.hasNonNull("pid2")) {
                    String platformId2_pid2 = sysSource_senderNode.get("pid2").textValue();
                    if (strings.containsKey(platformId2_pid2)) {
                        platformId2_pid2 = strings.get(platformId2_pid2);
                    } else {
                        strings.put(platformId2_pid2, platformId2_pid2);
                    }
                    platformId2 = new PlatformId2(platformId2_pid2);
                }

                // The ids are interned first, so the UserId key already consists of shared
                // strings; matching an earlier sender relies on UserId's equals and hashCode.
                sysSource_sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                if (objects.containsKey(sysSource_sender)) {
                    sysSource_sender = (UserId) objects.get(sysSource_sender);
                } else {
                    objects.put(sysSource_sender, sysSource_sender);
                }
                // In both branches this yields the instance stored for an equal key, which is the
                // one the event keeps.
                sysSource_sender = (UserId) objects.get(sysSource_sender);
            }
            source = new SysSource(sysSource_sender);
        }

        TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            JsonNode timeContextNode = root.get("timeContext");
            Timestamp timeContext_timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timeContext_timestampNode = timeContextNode.get("timestamp");
                // asLong(0) converts a JSON number or a numeric string such as "1700", and gives 0
                // for other text, so an unreadable timestamp becomes Timestamp(0) rather than
                // staying null.
                timeContext_timestamp = new Timestamp(timeContext_timestampNode.asLong(0));
            }

            TimeZone timeContext_tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String timeContext_tz_tz = timeContextNode.get("tz").textValue();
                if (strings.containsKey(timeContext_tz_tz)) {
                    timeContext_tz_tz = strings.get(timeContext_tz_tz);
                } else {
                    strings.put(timeContext_tz_tz, timeContext_tz_tz);
                }
                timeContext_tz = new TimeZone(timeContext_tz_tz);
            }

            // A present but empty timeContext object still produces a TimeContext with a null
            // timestamp and a null zone.
            timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (objects.containsKey(timeContext)) {
                timeContext = (TimeContext) objects.get(timeContext);
            } else {
                objects.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objects.get(timeContext);
        }

        EventTagType tags = null;
        if (root.hasNonNull("tags")) {
            JsonNode tagsNode = root.get("tags");
            Version tags_version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode tags_versionNode = tagsNode.get("version");
                int tags_version_majorVersion = 0;
                if (tags_versionNode.hasNonNull("majorVersion")) {
                    // asInt(0) also parses a numeric string, so "3" gives 3; text that is not a
                    // number gives 0, the same as an absent key.
                    tags_version_majorVersion = tags_versionNode.get("majorVersion").asInt(0);
                }

                int tags_version_minorVersion = 0;
                if (tags_versionNode.hasNonNull("minorVersion")) {
                    tags_version_minorVersion = tags_versionNode.get("minorVersion").asInt(0);
                }

                int tags_version_revision = 0;
                if (tags_versionNode.hasNonNull("revision")) {
                    tags_version_revision = tags_versionNode.get("revision").asInt(0);
                }

                int tags_version_build = 0;
                if (tags_versionNode.hasNonNull("build")) {
                    tags_version_build = tags_versionNode.get("build").asInt(0);
                }

                VersionTag tags_version_versionTag = null;
                if (tags_versionNode.hasNonNull("versionTag")) {
                    JsonNode tags_version_versionTagNode = tags_versionNode.get("versionTag");
                    VersionMeta tags_version_versionTag_tagType = null;
                    if (tags_version_versionTagNode.hasNonNull("tagType")) {
                        // The tag type text is passed unchanged to VersionMeta.valueOf, so it must
                        // be spelled exactly as that method accepts.
                        tags_version_versionTag_tagType = VersionMeta.valueOf(tags_version_versionTagNode.get("tagType").textValue());
                    }

                    int tags_version_versionTag_tagIndex = 0;
                    if (tags_version_versionTagNode.hasNonNull("tagIndex")) {
                        tags_version_versionTag_tagIndex = tags_version_versionTagNode.get("tagIndex").asInt(0);
                    }

                    // The tag is interned before the Version that contains it, so equal versions
                    // carry the same VersionTag instance and compare as one key.
                    tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
                    if (objects.containsKey(tags_version_versionTag)) {
                        tags_version_versionTag = (VersionTag) objects.get(tags_version_versionTag);
                    } else {
                        objects.put(tags_version_versionTag, tags_version_versionTag);
                    }
                    tags_version_versionTag = (VersionTag) objects.get(tags_version_versionTag);
                }

                // When versionTag is absent, the Version is built with a null tag, and its missing
                // numbers stay 0.
                tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
                if (objects.containsKey(tags_version)) {
                    tags_version = (Version) objects.get(tags_version);
                } else {
                    objects.put(tags_version, tags_version);
                }
                tags_version = (Version) objects.get(tags_version);
            }

            boolean tags_deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // A JSON boolean gives its own value and the string "true" gives true; text that
                // asBoolean cannot read falls back to false.
                tags_deprecated = tagsNode.get("deprecated").asBoolean(false);
            }

            EventPriority tags_priority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode tags_priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does not parse text: a priority given as the string "5"
                // yields EventPriority(0), while the JSON number 5 yields 5.
                tags_priority = new EventPriority(tags_priorityNode.intValue());
            }

            // The tag set is keyed on the already shared Version, so equal tag sets across events
            // resolve to one EventTagType.
            tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (objects.containsKey(tags)) {
                tags = (EventTagType) objects.get(tags);
            } else {
                objects.put(tags, tags);
            }
            tags = (EventTagType) objects.get(tags);
        }

        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            // A non-numeric sequenceNumber becomes 0, which cannot be told apart from a missing
            // one.
            sequenceNumber = root.get("sequenceNumber").asLong(0);
        }

        int dB = 0;
        if (root.hasNonNull("dB")) {
            dB = root.get("dB").asInt(0);
        }
        // source, timeContext and tags may each be null here when their objects were absent in the
        // JSON.
        return new SignalStrengthEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .dB(dB)
            .build();
    }
}
