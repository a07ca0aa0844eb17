/*
 * Turns a WidgetCardClickEvent into one flat JSON object whose keys are dotted paths, and writes
 * it to a Writer supplied by the caller. The walk follows the same order and the same null rules
 * as the nested serializer for this event. Instead of opening nested objects, it prefixes each
 * leaf key with its parent path, so the output has no nesting at all. A missing composite becomes
 * a single null entry under its path, such as "source.sender":null, while a missing leaf is
 * omitted. Each call creates and closes its own generator, so calls share no state.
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
import ru.yandex.se.log.WidgetCardClickEvent;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.YandexUserId;

/**
 * Serialize
 * {@link WidgetCardClickEvent} to json
 *
 */
public class WidgetCardClickEventFlatJsonSer {

    /**
     * Requires non-null message and ete, both of which are dereferenced before any check. Because
     * the object stays flat, only one writeStartObject and one writeEndObject are issued, so
     * adding a field needs no matching close call.
     */
    public static void decode(WidgetCardClickEvent message, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            // The event type comes from ete.toString(), while the enums below are written with
            // name().
            gen.writeObjectField("type", ete.toString());
            UiSource source = message.getSource();
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Keys are built by joining the path with dots by hand. A sender with uuid
                        // "u1" and yuid "y1" yields "source.sender.uuid":"u1" and
                        // "source.sender.yuid":"y1" as sibling top-level keys. A non-null sender
                        // with no identifiers contributes no keys at all.
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A null sender yields the single key "source.sender":null, so a consumer
                    // rebuilding paths sees either this null or the child keys, never both.
                    gen.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a present
                            // versionTag always leaves at least this key.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // "source.application.type" holds the enum's name(), and its dotted path
                        // keeps it apart from the top-level "type".
                        gen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                // When source is absent, only "source":null is written and no "source.*" key
                // appears.
                gen.writeNullField("source");
            }
            TimeContext timeContext = message.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // A time context holding neither a timestamp nor a tz writes nothing, leaving
                    // no trace of the non-null object.
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                // Unlike the empty case above, a null time context is visible as
                // "timeContext":null.
                gen.writeNullField("timeContext");
            }
            EventTagType tags = message.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // The tags version uses the same leaf names as the application version, under
                    // the "tags.version" prefix.
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }
                // "tags.deprecated" is written without any check whenever tags is present.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is always written, even when source, timeContext and tags were all
            // null.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());
            WidgetCardType widgetCardType = message.getWidgetCardType();
            if (widgetCardType != null) {
                // The card type is written by its enum name() and omitted when null.
                gen.writeObjectField("widgetCardType", widgetCardType.name());
            }
            String requestId = message.getRequestId();
            if (requestId != null) {
                gen.writeObjectField("requestId", requestId);
            }
            // position is written without any check, like sequenceNumber.
            gen.writeNumberField("position", message.getPosition());
            // The only closing call, matching the writeStartObject at the top.
            gen.writeEndObject();
        }
    }
}
