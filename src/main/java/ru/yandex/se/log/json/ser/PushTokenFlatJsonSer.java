/*
 * Writes one PushToken record, together with a caller-supplied event type, to the given Writer as
 * a single flat JSON object. Every leaf is written at the top level under its dotted path, such as
 * "source.sender.did" or "tags.version.build", and no nested JSON objects are opened. The layout
 * matches PushReceivedFlatJsonSer key for key, except that the record ends with token instead of
 * id and notificationStatus. An absent intermediate part is written as null under its dotted path,
 * while an absent leaf is left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushToken;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class PushTokenFlatJsonSer {
    /**
     * record and ete must be non-null because both are dereferenced unconditionally. Example: a
     * token "t1", a source with no sender and an application named "app" with no version and no
     * type gives {"type":…, "source.sender":null, "source.application.name":"app",
     * "source.application.version":null, "timeContext":null, "tags":null, "sequenceNumber":…,
     * "token":"t1"}.
     */
    public static void decode(PushToken record, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is closed when the try block exits, which flushes everything written so
        // far to the writer, whether or not a write threw.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            /* type */
            gen.writeObjectField("type", ete.toString());

            /* source */
            ApplicationSource source = record.getSource();
            // When source is absent, only "source": null is written and both sub-blocks are
            // skipped. When it is present, no "source" key appears, only its dotted children.
            if (source != null) {
                /* source.sender */
                UserId userId = source.getSender();
                // A null sender is written as "source.sender": null. A present sender contributes
                // only its non-null ids, so all-null ids leave no trace in the output.
                if (userId != null) {
                    UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        gen.writeObjectField("source.sender.uuid", universalUserId.getUniversalUserId());
                    }
                    YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        gen.writeObjectField("source.sender.yuid", yandexUserId.getYandexUserId());
                    }
                    PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        gen.writeObjectField("source.sender.pid", platformId.getPlatformId());
                    }
                    DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        gen.writeObjectField("source.sender.did", deviceId.getDeviceId());
                    }
                    FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        gen.writeObjectField("source.sender.fuid", flashId.getFlashId());
                    }
                    PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        gen.writeObjectField("source.sender.pid2", platformId2.getPlatformId2());
                    }
                } else {
                    gen.writeNullField("source.sender");
                }

                /* source.application */
                Application application = source.getApplication();
                if (application != null) {
                    /* source.application.name */
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }
                    /* source.application.version */
                    Version version = application.getVersion();
                    // With a version present, the four numeric parts are always written, followed
                    // either by the versionTag keys or by a versionTag null.
                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            /* source.application.version.versionTag */
                            VersionMeta versionMeta = versionTag.getTagType();
                            // tagType is written with name() when present. tagIndex is written for
                            // every present versionTag.
                            if (versionMeta != null) {
                                gen.writeObjectField("source.application.version.versionTag.tagType", versionMeta.name());
                            }
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    /* source.application.type */
                    ApplicationType appType = application.getType();
                    if (appType != null) {
                        gen.writeObjectField("source.application.type", appType.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }

            /* timeContext */
            TimeContext timeContext = record.getTimeContext();
            // A present timeContext adds only its non-null timestamp and tz. If both are null,
            // nothing at all is written for it.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    gen.writeObjectField("timeContext.tz", timeZone.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }

            /* tags */
            EventTagType eventTagType = record.getTags();
            if (eventTagType != null) {
                // This is the same flattening as the application version, using the "tags.version"
                // prefix.
                Version version = eventTagType.getVersion();
                if (version != null) {
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        /* tags.version.versionTag */
                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", versionMeta.name());
                        }
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }
                // deprecated is always written for present tags, whereas priority is omitted when
                // null.
                gen.writeBooleanField("tags.deprecated", eventTagType.getDeprecated());
                EventPriority priority = eventTagType.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }

            /* sequenceNumber */
            gen.writeNumberField("sequenceNumber", record.getSequenceNumber());

            /* token */
            String token = record.getToken();
            // token is the only record-specific key. A null token leaves the key out rather than
            // writing null.
            if (token != null) {
                gen.writeObjectField("token", token);
            }

            // This ends the single top-level object opened at the start, and it is the only end
            // marker in this flat layout.
            gen.writeEndObject();
        }
    }
}
