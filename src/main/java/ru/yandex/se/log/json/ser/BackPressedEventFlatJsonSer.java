/*
 * Serializes one BackPressedEvent into a single flat JSON object, with each nested value stored
 * under a dotted key such as "source.application.version.build". After the leading "type" key it
 * writes source (sender and application), timeContext, tags, sequenceNumber and scope, in that
 * order. A missing intermediate object becomes one explicit null under its prefix key, a missing
 * leaf is left out, and primitive numbers and booleans are written whenever their parent exists.
 * Application and tag versions use the same sequence of version keys, differing only in prefix.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BackPressedEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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

public class BackPressedEventFlatJsonSer {

    /**
     * The event and ete must be non-null, since both are dereferenced unconditionally. A generator
     * built from the shared LogJsonParser factory writes everything to the given writer and is
     * closed when the method exits, including on exceptions.
     */
    public static void decode(BackPressedEvent back_pressed_event, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());

            // The source here is a UiSource, which carries an application block in addition to the
            // sender.
            UiSource source = back_pressed_event.getSource();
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
                    // A missing sender does not stop the application from being written: the
                    // output can contain "source.sender": null followed by
                    // "source.application.name" and related keys.
                    jg.writeNullField("source.sender");
                }

                // The application contributes keys at three depths: name and type directly, and
                // the version numbers one level further down under "source.application.version".
                Application source_application = source.getApplication();
                if (source_application != null) {

                    String source_application_name = source_application.getName();
                    if (source_application_name != null) {
                        jg.writeObjectField("source.application.name", source_application_name);
                    }
                    Version source_application_version = source_application.getVersion();
                    if (source_application_version != null) {

                        // The four version numbers are written unguarded whenever the application
                        // version exists, so they are never partly missing.
                        jg.writeNumberField("source.application.version.majorVersion", source_application_version.getMajorVersion());
                        jg.writeNumberField("source.application.version.minorVersion", source_application_version.getMinorVersion());
                        jg.writeNumberField("source.application.version.revision", source_application_version.getRevision());
                        jg.writeNumberField("source.application.version.build", source_application_version.getBuild());
                        VersionTag source_application_version_version_tag = source_application_version.getVersionTag();
                        if (source_application_version_version_tag != null) {

                            VersionMeta source_application_version_version_tag_tag_type = source_application_version_version_tag.getTagType();
                            if (source_application_version_version_tag_tag_type != null) {
                                jg.writeObjectField("source.application.version.versionTag.tagType", source_application_version_version_tag_tag_type.name());
                            }
                            // tagIndex is written even if tagType is null, so an existing version
                            // tag always leaves at least this key.
                            jg.writeNumberField("source.application.version.versionTag.tagIndex", source_application_version_version_tag.getTagIndex());

                        } else {
                            jg.writeNullField("source.application.version.versionTag");
                        }

                    } else {
                        // A null version is recorded explicitly, but name and type are still
                        // written around it when present.
                        jg.writeNullField("source.application.version");
                    }

                    // type is written after the whole version block, so in key order it follows
                    // every "source.application.version.*" key.
                    ApplicationType source_application_type = source_application.getType();
                    if (source_application_type != null) {
                        jg.writeObjectField("source.application.type", source_application_type.name());
                    }

                } else {
                    jg.writeNullField("source.application");
                }

            } else {
                jg.writeNullField("source");
            }

            // timeContext is read from the event itself, not from the source, so it is written
            // after every source key.
            TimeContext time_context = back_pressed_event.getTimeContext();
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

            EventTagType tags = back_pressed_event.getTags();
            if (tags != null) {

                // This block matches the application version block above, only with the
                // "tags.version" prefix.
                Version tags_version = tags.getVersion();
                if (tags_version != null) {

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
                        jg.writeNumberField("tags.version.versionTag.tagIndex", tags_version_version_tag.getTagIndex());

                    } else {
                        jg.writeNullField("tags.version.versionTag");
                    }

                } else {
                    jg.writeNullField("tags.version");
                }

                // deprecated has no null check and is written whenever tags exist; priority is
                // written only when present.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority tags_priority = tags.getPriority();
                if (tags_priority != null) {
                    jg.writeNumberField("tags.priority", tags_priority.getEventPriority());
                }

            } else {
                jg.writeNullField("tags");
            }

            // sequenceNumber is always written at the top level, even when scope is missing.
            jg.writeNumberField("sequenceNumber", back_pressed_event.getSequenceNumber());
            ScopeType scope = back_pressed_event.getScope();
            if (scope != null) {
                // scope is written by enum name(), so renaming a ScopeType constant changes the
                // output.
                jg.writeObjectField("scope", scope.name());
            }

            // Closes the top-level object before try-with-resources closes the generator; without
            // this line the object has no closing brace.
            jg.writeEndObject();
        }
    }
}
