/*
 * Turns a WidgetCardClickEvent into one nested JSON object, written to a Writer supplied by the
 * caller, that follows the object structure of the message. The order is: the source with its
 * sender identifiers and application version, the time context, the tags, then the click's
 * sequence number, card type, request id and position. It emits the same values in the same order
 * as the flat serializer for this event. The only difference is that each composite becomes a
 * nested object instead of a set of dotted keys. A null composite becomes an explicit null field
 * and a null leaf is left out, and each call owns its generator, so calls share no state.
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
public class WidgetCardClickEventJsonSer {

    /**
     * Requires non-null message and ete, since both are dereferenced before any check. An
     * IOException from the generator propagates to the caller, and the writer may then hold a
     * partial object.
     */
    public static void decode(WidgetCardClickEvent message, EventTypeEnum ete, Writer writer) throws IOException {
        // The try-with-resources closes the generator on every exit path, which pushes its
        // buffered text into writer.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            // The event type is taken from ete.toString(), not from the message, and is written
            // first.
            gen.writeObjectField("type", ete.toString());
            UiSource source = message.getSource();
            if (source != null) {
                // Opens the source object; the writeEndObject at the end of this branch must stay
                // there, or the time context and tags would land inside source.
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each identifier is written only when its wrapper is non-null, so a
                        // sender with only a did of "d1" becomes "sender":{"did":"d1"}, and one
                        // with none becomes {}.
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
                    // Closes sender before application is opened, keeping the two as siblings
                    // inside source.
                    gen.writeEndObject();
                } else {
                    // A null sender is written as "sender":null, which differs from an empty
                    // sender object.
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
                                // Written with name(), so the output is the declared constant
                                // name.
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            // A version without a tag carries "versionTag":null after its four
                            // numbers.
                            gen.writeNullField("versionTag");
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" is nested under application and is separate from the
                        // top-level event "type".
                        gen.writeObjectField("type", type.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                // Closes source; its contents end here whether sender and application were objects
                // or nulls.
                gen.writeEndObject();
            } else {
                // With no source, one "source":null entry stands in for the whole subtree.
                gen.writeNullField("source");
            }
            TimeContext timeContext = message.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a JSON number; a null timestamp or tz only drops
                    // that key, so a time context holding neither becomes {}.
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
            EventTagType tags = message.getTags();
            if (tags != null) {
                // The tags object reuses the same version layout as the application version.
                gen.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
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
                            gen.writeObjectField("tagType", tagType.name());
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
                // deprecated is written without any check whenever tags is present.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    // The priority is written as the number from getEventPriority, and omitted
                    // when the wrapper is null.
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is always written at the top level after the composites.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());
            WidgetCardType widgetCardType = message.getWidgetCardType();
            if (widgetCardType != null) {
                // The card type is written by its enum name() and omitted when null.
                gen.writeObjectField("widgetCardType", widgetCardType.name());
            }
            String requestId = message.getRequestId();
            if (requestId != null) {
                // The request id is copied as a string and left out when null.
                gen.writeObjectField("requestId", requestId);
            }
            // position is written without any check, just before the object is closed.
            gen.writeNumberField("position", message.getPosition());
            // Closes the top-level object; the try block then closes the generator.
            gen.writeEndObject();
        }
    }
}
