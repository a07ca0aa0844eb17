/*
 * Serializes one AvailableIdEvent as nested JSON that mirrors the object tree: source holds sender
 * and platform, timeContext holds timestamp and tz, and tags holds version (with versionTag),
 * deprecated and priority. Keys and their order match the flat serializer, except that each path
 * segment becomes its own object and keys are short names. A missing sub-object is written as a
 * null field inside its parent, and a missing leaf is left out. Every writeObjectFieldStart is
 * paired with a writeEndObject before the next sibling key is written.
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

public class AvailableIdEventJsonSer {

    /**
     * The event and ete must be non-null; both are dereferenced unconditionally. The result is one
     * complete JSON object written to the writer through a generator from the shared LogJsonParser
     * factory, which is closed when the method returns or throws.
     */
    public static void decode(AvailableIdEvent available_id_event, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());

            DeviceSource source = available_id_event.getSource();
            if (source != null) {

                // Opens the "source" object. The matching writeEndObject below must run before
                // timeContext is written, or timeContext would end up nested inside source.
                jg.writeObjectFieldStart("source");

                UserId source_sender = source.getSender();
                if (source_sender != null) {

                    // For a sender with only a uuid, this branch gives "sender": {"uuid": ...};
                    // the other identifier keys are left out, not written as null.
                    jg.writeObjectFieldStart("sender");

                    UniversalUserId source_sender_uuid = source_sender.getUuid();
                    if (source_sender_uuid != null) {
                        jg.writeObjectField("uuid", source_sender_uuid.getUniversalUserId());
                    }
                    YandexUserId source_sender_yuid = source_sender.getYuid();
                    if (source_sender_yuid != null) {
                        jg.writeObjectField("yuid", source_sender_yuid.getYandexUserId());
                    }
                    PlatformId source_sender_pid = source_sender.getPid();
                    if (source_sender_pid != null) {
                        jg.writeObjectField("pid", source_sender_pid.getPlatformId());
                    }
                    DeviceId source_sender_did = source_sender.getDid();
                    if (source_sender_did != null) {
                        jg.writeObjectField("did", source_sender_did.getDeviceId());
                    }
                    FlashId source_sender_fuid = source_sender.getFuid();
                    if (source_sender_fuid != null) {
                        jg.writeObjectField("fuid", source_sender_fuid.getFlashId());
                    }
                    PlatformId2 source_sender_pid2 = source_sender.getPid2();
                    if (source_sender_pid2 != null) {
                        jg.writeObjectField("pid2", source_sender_pid2.getPlatformId2());
                    }

                    // Closing sender here, before platform, keeps platform a field of source;
                    // moving this line would make platform part of sender.
                    jg.writeEndObject();
                } else {
                    // Written inside the still-open source object, so the null appears as
                    // source.sender rather than at the top level.
                    jg.writeNullField("sender");
                }

                Platform source_platform = source.getPlatform();
                if (source_platform != null) {
                    jg.writeObjectField("platform", source_platform.name());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }

            TimeContext time_context = available_id_event.getTimeContext();
            if (time_context != null) {

                // The timeContext object is emitted even if both timestamp and tz are missing,
                // giving "timeContext": {}.
                jg.writeObjectFieldStart("timeContext");

                Timestamp time_context_timestamp = time_context.getTimestamp();
                if (time_context_timestamp != null) {
                    jg.writeNumberField("timestamp", time_context_timestamp.getTimestamp());
                }
                TimeZone time_context_tz = time_context.getTz();
                if (time_context_tz != null) {
                    jg.writeObjectField("tz", time_context_tz.getTimeZone());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("timeContext");
            }

            EventTagType tags = available_id_event.getTags();
            if (tags != null) {

                jg.writeObjectFieldStart("tags");

                Version tags_version = tags.getVersion();
                if (tags_version != null) {

                    // The version object nests inside tags; its four numbers are written unguarded
                    // whenever the version exists.
                    jg.writeObjectFieldStart("version");

                    jg.writeNumberField("majorVersion", tags_version.getMajorVersion());
                    jg.writeNumberField("minorVersion", tags_version.getMinorVersion());
                    jg.writeNumberField("revision", tags_version.getRevision());
                    jg.writeNumberField("build", tags_version.getBuild());
                    VersionTag tags_version_version_tag = tags_version.getVersionTag();
                    if (tags_version_version_tag != null) {

                        jg.writeObjectFieldStart("versionTag");

                        VersionMeta tags_version_version_tag_tag_type = tags_version_version_tag.getTagType();
                        if (tags_version_version_tag_tag_type != null) {
                            jg.writeObjectField("tagType", tags_version_version_tag_tag_type.name());
                        }
                        // tagIndex is written even without a tagType, so versionTag is never an
                        // empty object.
                        jg.writeNumberField("tagIndex", tags_version_version_tag.getTagIndex());

                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("versionTag");
                    }

                    // Ends version before deprecated and priority are written, so those stay
                    // fields of tags.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("version");
                }

                // deprecated is written with no null check whenever tags exist.
                jg.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority tags_priority = tags.getPriority();
                if (tags_priority != null) {
                    jg.writeNumberField("priority", tags_priority.getEventPriority());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }

            // Written after tags is closed, at the top level, and always present regardless of id
            // or idType.
            jg.writeNumberField("sequenceNumber", available_id_event.getSequenceNumber());
            String id = available_id_event.getId();
            if (id != null) {
                jg.writeObjectField("id", id);
            }
            AvailableIdType id_type = available_id_event.getIdType();
            if (id_type != null) {
                jg.writeObjectField("idType", id_type.name());
            }

            // Balances the writeStartObject at the top; every nested start above has already been
            // closed by this point.
            jg.writeEndObject();
        }
    }
}
