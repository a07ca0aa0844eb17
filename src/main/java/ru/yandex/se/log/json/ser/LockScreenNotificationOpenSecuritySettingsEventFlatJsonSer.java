/*
 * Writes one LockScreenNotificationOpenSecuritySettingsEvent as a single flat JSON object, where
 * each nested value becomes a top-level key spelled as its dotted path, such as
 * "source.application.version.build". decode walks the event's source, then timeContext, then
 * tags, in a fixed order. It streams each value straight to a Jackson generator over the given
 * writer, so key order in the output follows the order of the code. A missing intermediate object
 * is written as an explicit null under its path prefix, while a missing leaf value is left out
 * entirely.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LockScreenNotificationOpenSecuritySettingsEvent;
import ru.yandex.se.log.LogJsonParser;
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

public class LockScreenNotificationOpenSecuritySettingsEventFlatJsonSer {

    /**
     * Both pojo and eventTypeEnum must be non-null, because their getters and toString are called
     * without checks. Nothing is built in memory first, so the object is produced incrementally as
     * the method runs.
     */
    public static void decode(LockScreenNotificationOpenSecuritySettingsEvent pojo, EventTypeEnum eventTypeEnum, Writer writer) throws IOException {
        // The generator is closed when the block ends, including when a write throws. What closing
        // does to the underlying writer depends on how the shared factory is configured.
        try (
            JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)
        ) {
            gen.writeStartObject();
            // The event type comes from the caller rather than from the pojo, and is written as
            // its toString value.
            gen.writeObjectField("type", eventTypeEnum.toString());
            UiSource source = pojo.getSource();
            // The flat layout opens no nested object here; a parent shows up only as the key
            // prefix of its children. When source is null, the single key "source" with a null
            // value stands for the whole subtree.
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    // Null ids are skipped with no key at all. A sender whose ids are all null
                    // therefore contributes nothing, unlike a null sender, which yields
                    // "source.sender": null.
                    if (uuid != null) {
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    gen.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values are written with name(), the constant's declared
                                // name, rather than toString.
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a tag can appear
                            // with an index but no type.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        gen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = pojo.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = pojo.getTags();
            if (tags != null) {
                Version version2 = tags.getVersion();
                if (version2 != null) {
                    gen.writeNumberField("tags.version.majorVersion", version2.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version2.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version2.getRevision());
                    gen.writeNumberField("tags.version.build", version2.getBuild());
                    VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType2.name());
                        }
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag2.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }
                // Written on every path where tags exist, with no null check.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // These two top-level fields are written for every event, whatever nested parts are
            // missing. For example, an event with null source, timeContext and tags still yields
            // type, "source":null, "timeContext":null, "tags":null, sequenceNumber and accepted.
            gen.writeNumberField("sequenceNumber", pojo.getSequenceNumber());
            gen.writeBooleanField("accepted", pojo.getAccepted());
            gen.writeEndObject();
        }
    }
}
