/*
 * Writes one JSApiEvent as a nested JSON object to the given Writer, so the model's structure of
 * source, sender, time context, tags, version and version tag becomes a matching structure of
 * inner objects. The one static method walks these parts in a fixed order, then adds the sequence
 * number and the optional markup log. A missing container is written as a null field under its own
 * name inside its parent. A missing leaf is omitted. The keys carry the same values as the flat
 * serializer in this package, but nested instead of dotted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JSApiEvent;
import ru.yandex.se.log.LogJsonParser;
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

public class JSApiEventJsonSer {

    /**
     * Both event and ete are used without null checks, so both must be non-null. Field order in
     * the output follows statement order.
     */
    public static void decode(JSApiEvent event, EventTypeEnum ete, Writer output) throws IOException {
        // Closing the generator at the end of the block flushes its buffered output to the Writer.
        // Whether the Writer itself is closed too depends on the shared factory's settings.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            generator.writeStartObject();
            // The "type" value is the toString of the caller-supplied ete, not anything read from
            // the event.
            generator.writeObjectField("type", ete.toString());

            ClientSource source = event.getSource();
            if (source != null) {
                // Every writeObjectFieldStart opens an inner object that only the matching
                // writeEndObject later in the same branch closes. Moving or dropping either call
                // places the fields that follow in the wrong object.
                generator.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // Only present ids are written. A sender with just a uuid and a did gives
                    // {"source":{"sender":{"uuid":…,"did":…}}}.
                    generator.writeObjectFieldStart("sender");
                    UniversalUserId uuid;
                    uuid = sender.getUuid();
                    if (uuid != null) {
                        generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid;
                    yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid;
                    pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did;
                    did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid;
                    fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2;
                    pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes sender, so that source can be closed next.
                    generator.writeEndObject();
                } else {
                    // A source without a sender yields {"source":{"sender":null}}, not a null
                    // source.
                    generator.writeNullField("sender");
                }
                // Closes source in both branches, so the time context is written back at the top
                // level.
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                // If neither timestamp nor tz is present, the result is an empty object
                // "timeContext":{} rather than null.
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }

            EventTagType tags = event.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");
                    // A present version always gets all four numbers, with no per-field checks.
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            // The enum constant name is used, not toString.
                            generator.writeObjectField("tagType", tagType.name());
                        }
                        // tagIndex is written even when tagType is missing.
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        // Closes versionTag. The version object stays open until the end-object
                        // after the else branch.
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // Written whenever tags exist, regardless of version or priority.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                // Closes tags, so sequenceNumber and markupLog land at the top level.
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber appears in every output, even when all three containers above are
            // null.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            String markupLog = event.getMarkupLog();
            // Unlike source, timeContext and tags, an absent markupLog leaves no key at all.
            if (markupLog != null) {
                generator.writeObjectField("markupLog", markupLog);
            }
            generator.writeEndObject();
        }
    }

}
