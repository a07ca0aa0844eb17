/*
 * Serializes one AvailableIdEvent into a single JSON object with no nesting: each nested value is
 * written under a dotted key that spells its path, such as "source.sender.uuid" or
 * "tags.version.build". The object opens with a "type" key taken from the given event type,
 * followed by source, timeContext, tags, sequenceNumber, id and idType, always in that order. A
 * missing intermediate object is written as one explicit null under its prefix key, while a
 * missing leaf value is simply left out. Primitive values are written every time their parent is
 * present.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AvailableIdEvent;
import ru.yandex.se.log.AvailableIdType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class AvailableIdEventFlatJsonSer {

    /**
     * Both the event and ete must be non-null because each is dereferenced with no check. All
     * output goes to the caller's writer through one generator built from the shared LogJsonParser
     * factory, so any settings on that factory also apply here.
     */
    public static void decode(AvailableIdEvent available_id_event, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator on normal exit and on an IOException, which also
        // flushes whatever it has buffered into the writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());

            DeviceSource source = available_id_event.getSource();
            // A null source produces a single "source": null and none of the "source.*" keys, so a
            // reader cannot tell which nested values would have been present.
            if (source != null) {

                UserId source_sender = source.getSender();
                if (source_sender != null) {

                    UniversalUserId source_sender_uuid = source_sender.getUuid();
                    if (source_sender_uuid != null) {
                        jg.writeObjectField("source.sender.uuid", source_sender_uuid.getUniversalUserId());
                    }
                    YandexUserId source_sender_yuid = source_sender.getYuid();
                    if (source_sender_yuid != null) {
                        jg.writeObjectField("source.sender.yuid", source_sender_yuid.getYandexUserId());
                    }
                    PlatformId source_sender_pid = source_sender.getPid();
                    if (source_sender_pid != null) {
                        jg.writeObjectField("source.sender.pid", source_sender_pid.getPlatformId());
                    }
                    DeviceId source_sender_did = source_sender.getDid();
                    if (source_sender_did != null) {
                        jg.writeObjectField("source.sender.did", source_sender_did.getDeviceId());
                    }
                    FlashId source_sender_fuid = source_sender.getFuid();
                    if (source_sender_fuid != null) {
                        jg.writeObjectField("source.sender.fuid", source_sender_fuid.getFlashId());
                    }
                    PlatformId2 source_sender_pid2 = source_sender.getPid2();
                    if (source_sender_pid2 != null) {
                        jg.writeObjectField("source.sender.pid2", source_sender_pid2.getPlatformId2());
                    }

                } else {
                    // Sender and platform are independent: a source with no sender but with a
                    // platform gives {"source.sender": null, "source.platform": <enum name>}.
                    jg.writeNullField("source.sender");
                }

                Platform source_platform = source.getPlatform();
                if (source_platform != null) {
                    // Enums are written by name(), so renaming a constant changes the output text.
                    jg.writeObjectField("source.platform", source_platform.name());
                }

            } else {
                jg.writeNullField("source");
            }

            TimeContext time_context = available_id_event.getTimeContext();
            if (time_context != null) {

                Timestamp time_context_timestamp = time_context.getTimestamp();
                if (time_context_timestamp != null) {
                    jg.writeNumberField("timeContext.timestamp", time_context_timestamp.getTimestamp());
                }
                TimeZone time_context_tz = time_context.getTz();
                if (time_context_tz != null) {
                    jg.writeObjectField("timeContext.tz", time_context_tz.getTimeZone());
                }

            } else {
                jg.writeNullField("timeContext");
            }

            EventTagType tags = available_id_event.getTags();
            if (tags != null) {

                Version tags_version = tags.getVersion();
                if (tags_version != null) {

                    // These four numbers are written whenever a version exists, with no null
                    // check, so version numbers are never omitted the way missing leaves are.
                    jg.writeNumberField("tags.version.majorVersion", tags_version.getMajorVersion());
                    jg.writeNumberField("tags.version.minorVersion", tags_version.getMinorVersion());
                    jg.writeNumberField("tags.version.revision", tags_version.getRevision());
                    jg.writeNumberField("tags.version.build", tags_version.getBuild());
                    VersionTag tags_version_version_tag = tags_version.getVersionTag();
                    if (tags_version_version_tag != null) {

                        VersionMeta tags_version_version_tag_tag_type = tags_version_version_tag.getTagType();
                        if (tags_version_version_tag_tag_type != null) {
                            jg.writeObjectField("tags.version.versionTag.tagType", tags_version_version_tag_tag_type.name());
                        }
                        // tagIndex is written even when tagType is absent, so a version tag always
                        // yields at least this key.
                        jg.writeNumberField("tags.version.versionTag.tagIndex", tags_version_version_tag.getTagIndex());

                    } else {
                        jg.writeNullField("tags.version.versionTag");
                    }

                } else {
                    jg.writeNullField("tags.version");
                }

                // deprecated has no null check here, so it is written whenever tags are present,
                // unlike priority below.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority tags_priority = tags.getPriority();
                if (tags_priority != null) {
                    jg.writeNumberField("tags.priority", tags_priority.getEventPriority());
                }

            } else {
                jg.writeNullField("tags");
            }

            // sequenceNumber is the only top-level value written with no guard, so it appears even
            // when id and idType are absent.
            jg.writeNumberField("sequenceNumber", available_id_event.getSequenceNumber());
            String id = available_id_event.getId();
            if (id != null) {
                jg.writeObjectField("id", id);
            }
            AvailableIdType id_type = available_id_event.getIdType();
            if (id_type != null) {
                jg.writeObjectField("idType", id_type.name());
            }

            // Closes the object opened at the start; it must stay before the generator closes, or
            // the output ends without its closing brace.
            jg.writeEndObject();
        }
    }
}
