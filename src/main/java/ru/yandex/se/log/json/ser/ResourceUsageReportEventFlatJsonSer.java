/*
 * Serializes a ResourceUsageReportEvent as one flat JSON object written to a Writer, turning every
 * nested value into a dot-joined key such as "source.sender.uuid" instead of a nested object. The
 * single static method reads the event's getters top-down in a fixed order: type, source,
 * timeContext, tags, sequenceNumber, date, mode, trafficUsage, cpuUsage, memoryUsage. A null
 * container is recorded as its prefix key mapped to JSON null, a null leaf object or string is
 * left out, and primitive numbers and booleans are always written. ResourceUsageReportEventJsonSer
 * emits the same fields in the same order as nested objects.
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

public class ResourceUsageReportEventFlatJsonSer {

    /**
     * Writes exactly one JSON object to w through a generator from the shared
     * LogJsonParser.JSON_FACTORY. The try-with-resources block closes the generator, which flushes
     * its output; whether w is closed as well depends on that factory's settings. value and
     * typeEnum are dereferenced before any null check, so neither may be null. For an event whose
     * sender has only a uuid "u1", the sender part of the output is the single pair
     * "source.sender.uuid":"u1".
     */
    public static void decode(ResourceUsageReportEvent value, EventTypeEnum typeEnum, Writer w) throws IOException {
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            // The event kind comes from the caller's typeEnum via toString(), not from value, so
            // the output carries whatever type the caller passes.
            g.writeObjectField("type", typeEnum.toString());
            ApplicationSource source = value.getSource();
            // A missing source writes only "source": null in the else branch and skips every
            // source.* key, so one key marks the whole subtree as absent.
            if (null != source) {
                UserId sender = source.getSender();
                // Each of the six sender ids is dropped on its own when its wrapper is null; only
                // a wholly missing sender produces an explicit "source.sender": null.
                if (null != sender) {
                    UniversalUserId uuid = sender.getUuid();
                    if (null != uuid) {
                        g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (null != yuid) {
                        g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (null != pid) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (null != did) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (null != fuid) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (null != pid2) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    g.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (null != application) {
                    String name = application.getName();
                    if (null != name) {
                        g.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (null != version) {
                        g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        g.writeNumberField("source.application.version.revision", version.getRevision());
                        g.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        // tagType is written by enum name() and may be omitted, but tagIndex is
                        // always written, so a tag without a type still shows up as its index
                        // alone.
                        if (null != versionTag) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (null != tagType) {
                                g.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            g.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        g.writeNullField("source.application.version");
                    }
                    // The application type is the enum constant name under
                    // source.application.type, a distinct key from the top-level "type".
                    ApplicationType type = application.getType();
                    if (null != type) {
                        g.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    g.writeNullField("source.application");
                }
            } else {
                g.writeNullField("source");
            }
            TimeContext timeContext = value.getTimeContext();
            // timestamp and tz are both optional leaves, so a present but empty timeContext
            // contributes no keys at all, unlike a null timeContext, which writes "timeContext":
            // null.
            if (null != timeContext) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (null != timestamp) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (null != tz) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                g.writeNullField("timeContext");
            }
            // tags repeats the Version flattening used for the application, with the prefix
            // tags.version in place of source.application.version.
            EventTagType tags = value.getTags();
            if (null != tags) {
                Version version = tags.getVersion();
                if (null != version) {
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (null != versionTag) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (null != tagType) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // deprecated is written for every non-null tags, even when version and priority
                // are absent.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (null != priority) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            // sequenceNumber is written for every event with no null check, while date and mode
            // below are omitted when null; mode is written as its enum name.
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
            // Traffic, CPU and memory share one pattern: when the container exists all its numeric
            // fields are written, otherwise only the prefix key with null; connection is the only
            // optional leaf among them.
            if (null != trafficUsage) {
                NetworkConnectionType connection = trafficUsage.getConnection();
                if (null != connection) {
                    g.writeObjectField("trafficUsage.connection", connection.name());
                }
                g.writeNumberField("trafficUsage.incoming", trafficUsage.getIncoming());
                g.writeNumberField("trafficUsage.outgoing", trafficUsage.getOutgoing());
            } else {
                g.writeNullField("trafficUsage");
            }
            CPUUsage cpuUsage = value.getCpuUsage();
            if (null != cpuUsage) {
                g.writeNumberField("cpuUsage.max", cpuUsage.getMax());
                g.writeNumberField("cpuUsage.average", cpuUsage.getAverage());
                g.writeNumberField("cpuUsage.percentile90", cpuUsage.getPercentile90());
            } else {
                g.writeNullField("cpuUsage");
            }
            MemoryUsage memoryUsage = value.getMemoryUsage();
            if (null != memoryUsage) {
                g.writeNumberField("memoryUsage.max", memoryUsage.getMax());
                g.writeNumberField("memoryUsage.average", memoryUsage.getAverage());
                g.writeNumberField("memoryUsage.percentile90", memoryUsage.getPercentile90());
            } else {
                g.writeNullField("memoryUsage");
            }
            // Closes the only object this method opens. The generator is then closed when the try
            // block ends.
            g.writeEndObject();
        }
    }
}
