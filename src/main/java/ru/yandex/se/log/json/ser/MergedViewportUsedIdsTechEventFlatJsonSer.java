/*
 * Writes a MergedViewportUsedIdsTechEvent as one flat JSON object with dotted keys, in the fixed
 * order type, timeContext, tags, requestId, userId, cellIds, elementIds, delimiter. The single
 * static method opens a Jackson generator on the caller's writer, walks these parts and closes it.
 * A null nested part (timeContext, tags, tags.version, versionTag, userId) becomes one null field
 * named by its path. A null leaf, including a null requestId, is left out. No sequence number is
 * written for this event.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MergedViewportUsedIdsTechEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MergedViewportUsedIdsTechEventFlatJsonSer {

    /**
     * Writes the event into the writer as flat JSON, with "type" taken from ete's toString. A null
     * event or ete throws NullPointerException on first use, and IOException from the generator
     * propagates.
     */
    public static void decode(MergedViewportUsedIdsTechEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // Closing the generator at the end of the try block flushes its buffered output into the
        // writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // Example: a timeContext holding only timestamp 1000 gives
                    // "timeContext.timestamp":1000 and no "timeContext.tz" key.
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        // tagIndex is written whether or not tagType is present.
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is written whenever tags is non-null, because it has no null check.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            RequestId requestId = event.getRequestId();
            // A null requestId leaves the key out, unlike userId below, which is written as an
            // explicit null.
            if (requestId != null) {
                generator.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = event.getUserId();
            // The user ids sit under the "userId." prefix; a present userId whose ids are all null
            // yields no "userId.*" key, while a null one yields "userId": null.
            if (userId != null) {
                UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    generator.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                }
                YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    generator.writeObjectField("userId.yuid", yuid.getYandexUserId());
                }
                PlatformId pid = userId.getPid();
                if (pid != null) {
                    generator.writeObjectField("userId.pid", pid.getPlatformId());
                }
                DeviceId did = userId.getDid();
                if (did != null) {
                    generator.writeObjectField("userId.did", did.getDeviceId());
                }
                FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    generator.writeObjectField("userId.fuid", fuid.getFlashId());
                }
                PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    generator.writeObjectField("userId.pid2", pid2.getPlatformId2());
                }
            } else {
                generator.writeNullField("userId");
            }
            // cellIds, elementIds and delimiter are copied as separate strings; nothing here
            // splits cellIds or elementIds by the delimiter, so any parsing is left to whoever
            // reads the output.
            String cellIds = event.getCellIds();
            if (cellIds != null) {
                generator.writeObjectField("cellIds", cellIds);
            }
            String elementIds = event.getElementIds();
            if (elementIds != null) {
                generator.writeObjectField("elementIds", elementIds);
            }
            String delimiter = event.getDelimiter();
            if (delimiter != null) {
                generator.writeObjectField("delimiter", delimiter);
            }
            // Closes the top-level object right after delimiter.
            generator.writeEndObject();
        }
    }
}
