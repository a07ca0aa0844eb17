/*
 * Writes one LockScreenNotificationOpenSecuritySettingsEvent as nested JSON that mirrors its
 * object graph: source (with sender and application), timeContext and tags each become their own
 * JSON object. decode descends depth-first, opening an object with writeObjectFieldStart when a
 * part exists and closing it with writeEndObject after its children. Every start must therefore be
 * matched by exactly one end in the same branch. A missing part is written as an explicit null
 * under its own key, and a missing leaf value is omitted. The data carried is the same as in the
 * flat variant above, with nesting in place of dotted keys.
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

public class LockScreenNotificationOpenSecuritySettingsEventJsonSer {

    /**
     * pojo and eventTypeEnum must be non-null, because their getters and toString are called
     * without checks.
     */
    public static void decode(LockScreenNotificationOpenSecuritySettingsEvent pojo, EventTypeEnum eventTypeEnum, Writer writer) throws IOException {
        // The generator is closed when the block ends, also on an exception. The effect on the
        // underlying writer depends on the shared factory's configuration.
        try (
            JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)
        ) {
            gen.writeStartObject();
            gen.writeObjectField("type", eventTypeEnum.toString());
            UiSource source = pojo.getSource();
            if (source != null) {
                // This object is opened only after the null check. Its matching writeEndObject
                // comes after both sender and application, so any new source field must be written
                // before that close.
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // A sender whose ids are all null still yields an empty object "sender":{},
                    // which differs from "sender":null for a missing sender.
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes sender before application is written at the source level. Moving this
                    // call would nest application inside sender.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    gen.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enums are written with name(), the declared constant name.
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        // Closes version so that type lands in the application object, not inside
                        // version.
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        gen.writeObjectField("type", type.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                // Closes source so that timeContext, tags and the trailing fields stay at the top
                // level.
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = pojo.getTimeContext();
            if (timeContext != null) {
                // A null timestamp or tz leaves its key out, so the result can be an empty
                // "timeContext":{}.
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = pojo.getTags();
            if (tags != null) {
                // Same structure as the application version above, but nested under "tags" rather
                // than under "source.application".
                gen.writeObjectFieldStart("tags");
                Version version2 = tags.getVersion();
                if (version2 != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version2.getMajorVersion());
                    gen.writeNumberField("minorVersion", version2.getMinorVersion());
                    gen.writeNumberField("revision", version2.getRevision());
                    gen.writeNumberField("build", version2.getBuild());
                    VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            gen.writeObjectField("tagType", tagType2.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag2.getTagIndex());
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                // deprecated is written on every path where tags exist, with no null check.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber and accepted are written for every event, even when every nested part
            // is null.
            gen.writeNumberField("sequenceNumber", pojo.getSequenceNumber());
            gen.writeBooleanField("accepted", pojo.getAccepted());
            gen.writeEndObject();
        }
    }
}
