/*
 * Serializes a ResourceUsageReportEvent to a Writer as one JSON object whose structure mirrors the
 * event's object graph. Every non-null container (source, sender, application, version,
 * versionTag, timeContext, tags, trafficUsage, cpuUsage, memoryUsage) becomes a nested object
 * opened with writeObjectFieldStart and closed with writeEndObject. The single static method
 * visits the getters in a fixed order and keeps each start/end pair inside its own if-branch. A
 * null container is written as its key with JSON null, a null leaf object or string is omitted,
 * and primitive numbers and booleans are always written.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.CPUUsage;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.ExecutingType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MemoryUsage;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ResourceUsageReportEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.TrafficUsage;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ResourceUsageReportEventJsonSer {

    /**
     * Produces exactly one JSON object on w through a generator from LogJsonParser.JSON_FACTORY.
     * Closing the generator at the end of the try block flushes the output; whether w is also
     * closed is governed by that factory. value and typeEnum are dereferenced before any null
     * check, so neither may be null.
     */
    public static void decode(ResourceUsageReportEvent value, EventTypeEnum typeEnum, Writer w) throws IOException {
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            // The top-level type comes from the caller's typeEnum.toString(), not from the event.
            g.writeObjectField("type", typeEnum.toString());
            ApplicationSource source = value.getSource();
            if (null != source) {
                // Opens the "source" object; every field up to the matching writeEndObject after
                // the application block becomes a member of it.
                g.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (null != sender) {
                    // Each id is written only when its wrapper is non-null. A sender with only
                    // uuid "u1" gives "sender":{"uuid":"u1"}, a sender with no ids gives {}, and a
                    // null sender gives "sender":null.
                    g.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (null != uuid) {
                        g.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (null != yuid) {
                        g.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (null != pid) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (null != did) {
                        g.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (null != fuid) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (null != pid2) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closing sender here makes the following "application" key a sibling inside
                    // source rather than a child of sender.
                    g.writeEndObject();
                } else {
                    g.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (null != application) {
                    g.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (null != name) {
                        g.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (null != version) {
                        g.writeObjectFieldStart("version");
                        g.writeNumberField("majorVersion", version.getMajorVersion());
                        g.writeNumberField("minorVersion", version.getMinorVersion());
                        g.writeNumberField("revision", version.getRevision());
                        g.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (null != versionTag) {
                            g.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (null != tagType) {
                                g.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType was omitted, so a versionTag
                            // object is never empty.
                            g.writeNumberField("tagIndex", versionTag.getTagIndex());
                            g.writeEndObject();
                        } else {
                            g.writeNullField("versionTag");
                        }
                        // Ends version before the application's type is written, so "type" lands
                        // in application and not in version.
                        g.writeEndObject();
                    } else {
                        g.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (null != type) {
                        // This "type" is the application's enum name and sits inside application,
                        // apart from the top-level event type.
                        g.writeObjectField("type", type.name());
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("application");
                }
                // Closes source after both sender and application, each present as an object or as
                // null.
                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }
            TimeContext timeContext = value.getTimeContext();
            // An existing timeContext always yields an object, which is {} when both timestamp and
            // tz are null; a null timeContext yields "timeContext":null.
            if (null != timeContext) {
                g.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (null != timestamp) {
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (null != tz) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }
            EventTagType tags = value.getTags();
            if (null != tags) {
                g.writeObjectFieldStart("tags");
                // tags.version repeats the application version layout exactly.
                Version version = tags.getVersion();
                if (null != version) {
                    g.writeObjectFieldStart("version");
                    g.writeNumberField("majorVersion", version.getMajorVersion());
                    g.writeNumberField("minorVersion", version.getMinorVersion());
                    g.writeNumberField("revision", version.getRevision());
                    g.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (null != versionTag) {
                        g.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (null != tagType) {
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
                // deprecated is written for every non-null tags object, whether or not version and
                // priority are present.
                g.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (null != priority) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }
            // sequenceNumber is written for every event, while date and mode below appear only
            // when non-null; mode is written as its enum name.
            g.writeNumberField("sequenceNumber", value.getSequenceNumber());
            Timestamp date = value.getDate();
            if (null != date) {
                g.writeNumberField("date", date.getTimestamp());
            }
            ExecutingType mode = value.getMode();
            if (null != mode) {
                g.writeObjectField("mode", mode.name());
            }
            TrafficUsage trafficUsage = value.getTrafficUsage();
            // trafficUsage, cpuUsage and memoryUsage each become an object with all numeric fields
            // present, or the key with null when the container is absent; connection is the only
            // optional member.
            if (null != trafficUsage) {
                g.writeObjectFieldStart("trafficUsage");
                NetworkConnectionType connection = trafficUsage.getConnection();
                if (null != connection) {
                    g.writeObjectField("connection", connection.name());
                }
                g.writeNumberField("incoming", trafficUsage.getIncoming());
                g.writeNumberField("outgoing", trafficUsage.getOutgoing());
                g.writeEndObject();
            } else {
                g.writeNullField("trafficUsage");
            }
            CPUUsage cpuUsage = value.getCpuUsage();
            if (null != cpuUsage) {
                g.writeObjectFieldStart("cpuUsage");
                g.writeNumberField("max", cpuUsage.getMax());
                g.writeNumberField("average", cpuUsage.getAverage());
                g.writeNumberField("percentile90", cpuUsage.getPercentile90());
                g.writeEndObject();
            } else {
                g.writeNullField("cpuUsage");
            }
            MemoryUsage memoryUsage = value.getMemoryUsage();
            if (null != memoryUsage) {
                g.writeObjectFieldStart("memoryUsage");
                g.writeNumberField("max", memoryUsage.getMax());
                g.writeNumberField("average", memoryUsage.getAverage());
                g.writeNumberField("percentile90", memoryUsage.getPercentile90());
                g.writeEndObject();
            } else {
                g.writeNullField("memoryUsage");
            }
            // Closes the top-level object; each nested object has already been closed in its own
            // branch, so starts and ends are balanced here.
            g.writeEndObject();
        }
    }
}
