/*
 * Serializes a BlockStatEvent into a single flat JSON object whose keys are dot-joined paths such
 * as "source.sender.uuid", written in code order through a Jackson JsonGenerator onto the caller's
 * Writer. The event is walked top-down: type, source (sender ids, then application), timeContext,
 * tags, sequenceNumber and url. A null composite writes its dotted path with a JSON null and skips
 * everything below it. A null leaf is left out altogether, so readers must treat a missing key and
 * a null-valued key differently. Nothing is kept between calls; each call builds and closes its
 * own generator.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BlockStatEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BlockStatEventFlatJsonSer {

    /**
     * Writes exactly one complete object per call. The "type" value comes from ete rather than
     * from obj, so the caller decides which event label the record carries. Keys never nest, so
     * the output has depth one however deep the event's object graph is.
     */
    public static void decode(BlockStatEvent obj, EventTypeEnum ete, Writer os) throws IOException {
        // The generator is closed when the block exits, even after a failed write, so its buffered
        // text is pushed to os rather than left pending. Whether os itself is also closed depends
        // on how JSON_FACTORY is configured.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(os)) {
            gen.writeStartObject();
            {
                gen.writeObjectField("type", ete.toString());
                SearchSource tmp_source = obj.getSource();
                if (tmp_source != null) {
                    UserId tmp_source_sender = tmp_source.getSender();
                    // A sender whose six ids are all null produces no "source.sender.*" key at
                    // all. A null sender instead produces "source.sender": null, so the two cases
                    // stay distinguishable.
                    if (tmp_source_sender != null) {
                        UniversalUserId tmp_source_sender_uuid = tmp_source_sender.getUuid();
                        if (tmp_source_sender_uuid != null) {
                            gen.writeObjectField("source.sender.uuid", tmp_source_sender_uuid.getUniversalUserId());
                        }
                        YandexUserId tmp_source_sender_yuid = tmp_source_sender.getYuid();
                        if (tmp_source_sender_yuid != null) {
                            gen.writeObjectField("source.sender.yuid", tmp_source_sender_yuid.getYandexUserId());
                        }
                        PlatformId tmp_source_sender_pid = tmp_source_sender.getPid();
                        if (tmp_source_sender_pid != null) {
                            gen.writeObjectField("source.sender.pid", tmp_source_sender_pid.getPlatformId());
                        }
                        DeviceId tmp_source_sender_did = tmp_source_sender.getDid();
                        if (tmp_source_sender_did != null) {
                            gen.writeObjectField("source.sender.did", tmp_source_sender_did.getDeviceId());
                        }
                        FlashId tmp_source_sender_fuid = tmp_source_sender.getFuid();
                        if (tmp_source_sender_fuid != null) {
                            gen.writeObjectField("source.sender.fuid", tmp_source_sender_fuid.getFlashId());
                        }
                        PlatformId2 tmp_source_sender_pid2 = tmp_source_sender.getPid2();
                        if (tmp_source_sender_pid2 != null) {
                            gen.writeObjectField("source.sender.pid2", tmp_source_sender_pid2.getPlatformId2());
                        }
                    } else {
                        // A single null marker stands for the whole missing sender subtree, and
                        // none of its id keys appear.
                        gen.writeNullField("source.sender");
                    }
                    Application tmp_source_application = tmp_source.getApplication();
                    if (tmp_source_application != null) {
                        String tmp_source_application_name = tmp_source_application.getName();
                        if (tmp_source_application_name != null) {
                            gen.writeObjectField("source.application.name", tmp_source_application_name);
                        }
                        Version tmp_source_application_version = tmp_source_application.getVersion();
                        // Once the Version exists, its four numbers are written with no null
                        // check, so they always appear together. Only the versionTag below is
                        // optional.
                        if (tmp_source_application_version != null) {
                            gen.writeNumberField("source.application.version.majorVersion", tmp_source_application_version.getMajorVersion());
                            gen.writeNumberField("source.application.version.minorVersion", tmp_source_application_version.getMinorVersion());
                            gen.writeNumberField("source.application.version.revision", tmp_source_application_version.getRevision());
                            gen.writeNumberField("source.application.version.build", tmp_source_application_version.getBuild());
                            VersionTag tmp_source_application_version_versionTag = tmp_source_application_version.getVersionTag();
                            if (tmp_source_application_version_versionTag != null) {
                                VersionMeta tmp_source_application_version_versionTag_tagType = tmp_source_application_version_versionTag.getTagType();
                                // The enum is written by name(), so the JSON carries the
                                // constant's identifier. A tag with a null tagType still writes
                                // its tagIndex, so
                                // "source.application.version.versionTag.tagIndex" can appear
                                // without a matching tagType key.
                                if (tmp_source_application_version_versionTag_tagType != null) {
                                    gen.writeObjectField("source.application.version.versionTag.tagType", tmp_source_application_version_versionTag_tagType.name());
                                }
                                gen.writeNumberField("source.application.version.versionTag.tagIndex", tmp_source_application_version_versionTag.getTagIndex());
                            } else {
                                gen.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            gen.writeNullField("source.application.version");
                        }
                        ApplicationType tmp_source_application_type = tmp_source_application.getType();
                        if (tmp_source_application_type != null) {
                            gen.writeObjectField("source.application.type", tmp_source_application_type.name());
                        }
                    } else {
                        // Only this key is written for a missing application, so no name, version
                        // or type keys follow.
                        gen.writeNullField("source.application");
                    }
                } else {
                    // Example: an event with no source, timeContext or tags yields {"type":...,
                    // "source":null, "timeContext":null, "tags":null, "sequenceNumber":...}, with
                    // "url" added only when it is set.
                    gen.writeNullField("source");
                }
                TimeContext tmp_timeContext = obj.getTimeContext();
                if (tmp_timeContext != null) {
                    Timestamp tmp_timeContext_timestamp = tmp_timeContext.getTimestamp();
                    if (tmp_timeContext_timestamp != null) {
                        // The timestamp and time zone are independent leaves. A timeContext
                        // holding neither writes no key at all, which differs from a null
                        // timeContext.
                        gen.writeNumberField("timeContext.timestamp", tmp_timeContext_timestamp.getTimestamp());
                    }
                    TimeZone tmp_timeContext_tz = tmp_timeContext.getTz();
                    if (tmp_timeContext_tz != null) {
                        gen.writeObjectField("timeContext.tz", tmp_timeContext_tz.getTimeZone());
                    }
                } else {
                    gen.writeNullField("timeContext");
                }
                EventTagType tmp_tags = obj.getTags();
                if (tmp_tags != null) {
                    Version tmp_tags_version = tmp_tags.getVersion();
                    if (tmp_tags_version != null) {
                        gen.writeNumberField("tags.version.majorVersion", tmp_tags_version.getMajorVersion());
                        gen.writeNumberField("tags.version.minorVersion", tmp_tags_version.getMinorVersion());
                        gen.writeNumberField("tags.version.revision", tmp_tags_version.getRevision());
                        gen.writeNumberField("tags.version.build", tmp_tags_version.getBuild());
                        VersionTag tmp_tags_version_versionTag = tmp_tags_version.getVersionTag();
                        if (tmp_tags_version_versionTag != null) {
                            VersionMeta tmp_tags_version_versionTag_tagType = tmp_tags_version_versionTag.getTagType();
                            if (tmp_tags_version_versionTag_tagType != null) {
                                gen.writeObjectField("tags.version.versionTag.tagType", tmp_tags_version_versionTag_tagType.name());
                            }
                            // As in the application branch, tagIndex is written even when tagType
                            // was skipped.
                            gen.writeNumberField("tags.version.versionTag.tagIndex", tmp_tags_version_versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("tags.version");
                    }
                    // Whenever tags exists, "tags.deprecated" is always written, whether or not
                    // its version is present.
                    gen.writeBooleanField("tags.deprecated", tmp_tags.getDeprecated());
                    EventPriority tmp_tags_priority = tmp_tags.getPriority();
                    if (tmp_tags_priority != null) {
                        gen.writeNumberField("tags.priority", tmp_tags_priority.getEventPriority());
                    }
                } else {
                    gen.writeNullField("tags");
                }
                // sequenceNumber has no null check and is written on every call, after all the
                // composite sections.
                gen.writeNumberField("sequenceNumber", obj.getSequenceNumber());
                String tmp_url = obj.getUrl();
                // A null url is omitted rather than written as null, unlike the composite fields
                // above. It is the last key before the object closes.
                if (tmp_url != null) {
                    gen.writeObjectField("url", tmp_url);
                }
            }
            gen.writeEndObject();
        }
    }

}
