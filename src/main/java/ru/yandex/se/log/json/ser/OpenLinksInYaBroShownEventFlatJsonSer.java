/*
 * Serializes one OpenLinksInYaBroShownEvent into a single flat JSON object, written to the given
 * Writer through a generator from LogJsonParser.JSON_FACTORY. Nested fields become dot-joined keys
 * such as "source.sender.uuid". The one static method walks the event's source, time context and
 * tags in a fixed order, then writes the sequence number, and it emits only primitive leaf values.
 * A missing intermediate object is written as an explicit null under its path prefix, while a
 * missing leaf identifier or name is simply left out, so readers must treat both absence and null
 * as "no value".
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
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.OpenLinksInYaBroShownEvent;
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

public class OpenLinksInYaBroShownEventFlatJsonSer {

    /**
     * Writes the event as one JSON object. The event type arrives separately as ete and is written
     * first under "type", so the caller decides which label goes with the payload.
     * Try-with-resources closes the generator when the object is done or when a write throws,
     * which flushes buffered output; a failure partway through can leave a partial object in the
     * writer.
     */
    public static void decode(OpenLinksInYaBroShownEvent o, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());
            UiSource uiSource = o.getSource();
            // A null source collapses the whole subtree into a single "source": null key, and none
            // of the "source.*" keys appear.
            if (uiSource != null) {
                UserId userId = uiSource.getSender();
                if (userId != null) {
                    UniversalUserId uuid = userId.getUuid();
                    // Each sender identifier is written only if present. A sender holding only a
                    // uuid yields just "source.sender.uuid", with no null placeholders for yuid,
                    // pid, did, fuid or pid2.
                    if (uuid != null) {
                        g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = userId.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = userId.getPid();
                    if (pid != null) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = userId.getDid();
                    if (did != null) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = userId.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = userId.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    g.writeNullField("source.sender");
                }
                Application application = uiSource.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        g.writeNumberField("source.application.version.revision", version.getRevision());
                        g.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values are written by constant name through name(), not
                                // toString(), so renaming a VersionMeta constant changes the
                                // output.
                                g.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written whenever versionTag exists, even when tagType
                            // was null and skipped.
                            g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            g.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        g.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        g.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    g.writeNullField("source.application");
                }
            } else {
                g.writeNullField("source");
            }
            TimeContext timeContext = o.getTimeContext();
            // The timestamp is written as a number and tz as an object field, each only when
            // present; a null time context becomes "timeContext": null.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                g.writeNullField("timeContext");
            }
            EventTagType tags = o.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // deprecated is written whenever tags is present, because it is read as a boolean
                // and never checked for null.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            // sequenceNumber is always written last, after the three optional sections, whichever
            // of them were null.
            g.writeNumberField("sequenceNumber", o.getSequenceNumber());
            g.writeEndObject();
        }
    }

}
