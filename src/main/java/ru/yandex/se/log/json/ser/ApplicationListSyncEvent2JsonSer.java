/*
 * Turns one ApplicationListSyncEvent2 into a nested JSON object written to a Writer, mirroring the
 * message structure. Source holds sender, tags and application each hold a version, and each
 * version can hold a versionTag. The single static method walks its parts in a fixed order and
 * keeps one presence rule: an absent intermediate object becomes an explicit null field, and an
 * absent leaf is omitted. Because nested objects are opened and closed on one generator, every
 * writeObjectFieldStart must be matched by a writeEndObject in the same branch, or the output
 * stops being valid JSON.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent2;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class ApplicationListSyncEvent2JsonSer {

    /**
     * et must be non-null, since its toString value becomes the "type" field. IOExceptions from
     * the generator or the Writer propagate to the caller.
     */
    public static void decode(ApplicationListSyncEvent2 msg, EventTypeEnum et, Writer w) throws IOException {
        // try-with-resources closes the generator, flushing its output; whether w is closed as
        // well depends on the shared factory's configuration.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            g.writeObjectField("type", et.toString());
            SysSource source = msg.getSource();

            if (source != null) {
                // Opening "source" here means the matching writeEndObject further down must run on
                // this branch; the null case writes a plain field instead, so nothing is left
                // open.
                g.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // With only a uuid present, the output is "source":{"sender":{"uuid":"abc"}};
                    // absent ids are left out rather than written as null.
                    g.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes sender, and the next end call closes source; dropping or moving
                    // either would nest the later fields inside the wrong object.
                    g.writeEndObject();
                } else {
                    // A present source without a sender yields "source":{"sender":null}.
                    g.writeNullField("sender");
                }
                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }

            TimeContext timeContext = msg.getTimeContext();
            if (timeContext != null) {
                // When both timestamp and tz are absent, this still produces an empty object,
                // "timeContext":{}.
                g.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }

            EventTagType tags = msg.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version != null) {
                    g.writeObjectFieldStart("version");
                    g.writeNumberField("majorVersion", version.getMajorVersion());
                    g.writeNumberField("minorVersion", version.getMinorVersion());
                    g.writeNumberField("revision", version.getRevision());
                    g.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        g.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tagType", tagType.name());
                        }
                        // tagIndex is written even without tagType, giving for example
                        // "versionTag":{"tagIndex":3}.
                        g.writeNumberField("tagIndex", versionTag.getTagIndex());
                        g.writeEndObject();
                    } else {
                        g.writeNullField("versionTag");
                    }
                    // This end call closes version; the one after deprecated and priority closes
                    // tags, so those two fields sit directly inside tags.
                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }
                g.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }

            // sequenceNumber is always written at top level, after tags has been closed.
            g.writeNumberField("sequenceNumber", msg.getSequenceNumber());
            Application application = msg.getApplication();
            if (application != null) {
                g.writeObjectFieldStart("application");
                String name = application.getName();
                if (name != null) {
                    g.writeObjectField("name", name);
                }
                Version version = application.getVersion();
                if (version != null) {
                    // Same layout as the tags version, nested under application.
                    g.writeObjectFieldStart("version");
                    g.writeNumberField("majorVersion", version.getMajorVersion());
                    g.writeNumberField("minorVersion", version.getMinorVersion());
                    g.writeNumberField("revision", version.getRevision());
                    g.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        g.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tagType", tagType.name());
                        }
                        g.writeNumberField("tagIndex", versionTag.getTagIndex());
                        g.writeEndObject();
                    } else {
                        g.writeNullField("versionTag");
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }
                ApplicationType type = application.getType();
                if (type != null) {
                    g.writeObjectField("type", type.name());
                }
                // Closes application before the two timestamps, so they are written at top level
                // and not inside application.
                g.writeEndObject();
            } else {
                g.writeNullField("application");
            }
            // Each timestamp is written as a bare number and omitted when absent.
            Timestamp installTime = msg.getInstallTime();
            if (installTime != null) {
                g.writeNumberField("installTime", installTime.getTimestamp());
            }
            Timestamp lastUpdateTime = msg.getLastUpdateTime();
            if (lastUpdateTime != null) {
                g.writeNumberField("lastUpdateTime", lastUpdateTime.getTimestamp());
            }
            // Closes the top-level object opened first; by this point every nested object has
            // already been closed.
            g.writeEndObject();
        }
    }
}
