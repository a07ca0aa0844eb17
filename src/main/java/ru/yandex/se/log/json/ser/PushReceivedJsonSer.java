/*
 * Writes one PushReceived record, together with a caller-supplied event type, to the given Writer
 * as a single nested JSON object that mirrors the record's structure. Each of source, sender,
 * application, version, versionTag, timeContext and tags becomes its own JSON object. Each is
 * opened with writeObjectFieldStart and closed with writeEndObject, and the keys follow the order
 * type, source, timeContext, tags, sequenceNumber, id, notificationStatus. An absent part is
 * written as an explicit null under its own key, and an absent leaf is left out. The leaf keys are
 * the last segments of the dotted keys that PushReceivedFlatJsonSer writes for the same record.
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
import ru.yandex.se.log.NotificationStatus;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushReceived;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class PushReceivedJsonSer {
    /**
     * record and ete must be non-null because both are dereferenced directly. Example: a sender
     * with only uuid "u1", no application, no time context and no tags gives {"type":…,
     * "source":{"sender":{"uuid":"u1"},"application":null}, "timeContext":null, "tags":null,
     * "sequenceNumber":…}.
     */
    public static void decode(PushReceived record, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is closed when the block exits, which flushes its buffered output into the
        // writer, even if a write failed part way through.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            /* type */
            gen.writeObjectField("type", ete.toString());

            /* source */
            ApplicationSource source = record.getSource();
            if (source != null) {
                // Each writeObjectFieldStart must be paired with a writeEndObject in the same
                // branch. The pairs nest as source, then sender or application, then version, then
                // versionTag. A missing end would place later keys inside the wrong object, and an
                // extra end would close an object too early.
                gen.writeObjectFieldStart("source");
                /* source.sender */
                UserId userId = source.getSender();
                if (userId != null) {
                    // The sender object is opened whenever a sender exists. A sender with all six
                    // ids null therefore appears as an empty {} here, whereas the flat form writes
                    // no key for it.
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        gen.writeObjectField("uuid", universalUserId.getUniversalUserId());
                    }
                    YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        gen.writeObjectField("yuid", yandexUserId.getYandexUserId());
                    }
                    PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        gen.writeObjectField("pid", platformId.getPlatformId());
                    }
                    DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        gen.writeObjectField("did", deviceId.getDeviceId());
                    }
                    FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        gen.writeObjectField("fuid", flashId.getFlashId());
                    }
                    PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        gen.writeObjectField("pid2", platformId2.getPlatformId2());
                    }
                    // Closing sender here makes application, started below, a sibling of sender
                    // inside source rather than a child of it.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }

                /* source.application */
                Application application = source.getApplication();
                if (application != null) {
                    gen.writeObjectFieldStart("application");
                    /* source.application.name */
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("name", name);
                    }
                    /* source.application.version */
                    Version version = application.getVersion();
                    if (version != null) {
                        // Once a version exists, the four numbers are always written, so a present
                        // version never serializes as an empty object.
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            /* source.application.version.versionTag */
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
                                gen.writeObjectField("tagType", versionMeta.name());
                            }
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        // This closes version before type is written, so type lands in application
                        // and not in version.
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    /* source.application.type */
                    ApplicationType appType = application.getType();
                    if (appType != null) {
                        gen.writeObjectField("type", appType.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                // Closing source here keeps timeContext and every later key at the top level of
                // the record object.
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }

            /* timeContext */
            TimeContext timeContext = record.getTimeContext();
            if (timeContext != null) {
                // Like sender, timeContext becomes an empty {} when both its timestamp and tz are
                // null. Only an absent timeContext gives null.
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    gen.writeObjectField("tz", timeZone.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }

            /* tags */
            EventTagType eventTagType = record.getTags();
            if (eventTagType != null) {
                gen.writeObjectFieldStart("tags");
                // tags.version has the same shape as source.application.version, but it sits
                // inside tags.
                Version version = eventTagType.getVersion();
                if (version != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        /* tags.version.versionTag */
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            gen.writeObjectField("tagType", versionMeta.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                // deprecated is written for every present tags object, so tags is never empty.
                gen.writeBooleanField("deprecated", eventTagType.getDeprecated());
                EventPriority priority = eventTagType.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                // This closes tags. From here on, writes go to the outer record object.
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            /* sequenceNumber */
            gen.writeNumberField("sequenceNumber", record.getSequenceNumber());

            /* id */
            String id = record.getId();
            if (id != null) {
                gen.writeObjectField("id", id);
            }

            /* notificationStatus */
            NotificationStatus status = record.getNotificationStatus();
            if (status != null) {
                gen.writeObjectField("notificationStatus", status.name());
            }

            // This matches the writeStartObject at the top. It is only balanced if every inner
            // start above has already been closed on whichever branch ran.
            gen.writeEndObject();
        }
    }
}
