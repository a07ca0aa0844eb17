/*
 * Writes one PushReceived record, together with an event type supplied by the caller, to the given
 * Writer as a single flat JSON object. Nested parts of the record, such as source, sender,
 * application, version, time context and tags, do not become nested JSON. Instead each leaf
 * becomes a top-level key named by its dotted path, for example
 * "source.application.version.build". Keys are written in the fixed order type, source,
 * timeContext, tags, sequenceNumber, id, notificationStatus. A missing intermediate part is
 * written as an explicit null under its own dotted path, while a missing leaf is left out.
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

public class PushReceivedFlatJsonSer {
    /**
     * record and ete are dereferenced without null checks, so both must be non-null. Example: a
     * record whose sender has only uuid "u1", with no application, time context or tags, gives
     * {"type":…, "source.sender.uuid":"u1", "source.application":null, "timeContext":null,
     * "tags":null, "sequenceNumber":…}. id and notificationStatus follow only if they are set.
     */
    public static void decode(PushReceived record, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is closed by try-with-resources once the object is finished or a write
        // throws, and closing pushes its buffered output to the writer. Whether the writer itself
        // is also closed depends on how the factory is configured.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            /* type */
            gen.writeObjectField("type", ete.toString());

            /* source */
            ApplicationSource source = record.getSource();
            // Only the outermost missing level becomes visible. If source is absent, the output
            // has one "source": null and no source.* keys. If source is present, the same rule
            // applies one level down.
            if (source != null) {
                /* source.sender */
                UserId userId = source.getSender();
                // A null sender gives "source.sender": null. A present sender whose six ids are
                // all null gives no source.sender.* key at all, so an absent key and a null key
                // mean different things to a reader.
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
                    // Once a version exists, its four numbers are written unconditionally. They
                    // are followed either by the versionTag keys or by
                    // "source.application.version.versionTag": null.
                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            /* source.application.version.versionTag */
                            VersionMeta versionMeta = versionTag.getTagType();
                            // Inside a present versionTag, tagType is optional and is written with
                            // name(), so it is unaffected by any toString override. tagIndex is
                            // always written.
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
            // A present timeContext has no key of its own. If its timestamp and tz are both null
            // it adds nothing to the output, unlike an absent timeContext, which writes
            // "timeContext": null.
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
                // This follows the same layout as the application version above, using the
                // "tags.version" prefix in place of "source.application.version".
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
                // deprecated is written for every present tags object, while priority is dropped
                // when it is null.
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

            /* id */
            String id = record.getId();
            // id and notificationStatus are optional trailing keys. They are omitted, not written
            // as null, when absent.
            if (id != null) {
                gen.writeObjectField("id", id);
            }

            /* notificationStatus */
            NotificationStatus status = record.getNotificationStatus();
            if (status != null) {
                gen.writeObjectField("notificationStatus", status.name());
            }

            // No nested objects are opened in this flat layout, so this is the only end marker and
            // must remain the last write.
            gen.writeEndObject();
        }
    }
}
