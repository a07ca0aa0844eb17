/*
 * Turns a WidgetHeartbeatEvent into one nested JSON object on a caller-supplied Writer, using a
 * Jackson JsonGenerator made by the shared LogJsonParser.JSON_FACTORY. The static decode method
 * walks the event from the top down, in this order: the event type label, the source (sender ids,
 * then the application and its version), the time context, the tags (their own version, the
 * deprecation flag and the priority), the sequence number and the widget type. An absent nested
 * structure becomes an explicit JSON null. An absent leaf value is left out, so readers must
 * handle both a missing key and a null key.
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
import ru.yandex.se.log.WidgetHeartbeatEvent;
import ru.yandex.se.log.YandexUserId;

public class WidgetHeartbeatEventJsonSer {

    /**
     * Writes exactly one JSON object for obj. The top-level "type" comes from ete.toString(), not
     * from the event, so ete must be non-null. Nothing is written before or after the object, so
     * repeated calls on one writer put the objects back to back. An IOException from the generator
     * reaches the caller after the generator has been closed.
     */
    public static void decode(WidgetHeartbeatEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
        // The try-with-resources closes the generator when the method ends, whether normally or by
        // exception. Closing pushes any buffered output into the writer, so complete output should
        // not be expected before decode returns.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();

            generator.writeObjectField("type", ete.toString());

            // Every optional sub-object follows the same rule. If it is present, a named object is
            // opened and then closed after its children. If it is null, the key is written with a
            // JSON null, so "source" is always present in the output.
            ApplicationSource applicationSource = obj.getSource();
            if (applicationSource != null) {
                generator.writeObjectFieldStart("source");

                UserId userId = applicationSource.getSender();
                // A sender whose ids are all null still produces "sender": {}. This differs from
                // the "sender": null written when the sender itself is missing.
                if (userId != null) {
                    generator.writeObjectFieldStart("sender");

                    UniversalUserId universalUserId = userId.getUuid();
                    // Each id is written only when its wrapper is non-null, so a missing id leaves
                    // its key out instead of writing null. If the wrapper is present but holds a
                    // null value, writeObjectField writes JSON null.
                    if (universalUserId != null) {
                        generator.writeObjectField("uuid", universalUserId.getUniversalUserId());
                    }

                    YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        generator.writeObjectField("yuid", yandexUserId.getYandexUserId());
                    }

                    PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        generator.writeObjectField("pid", platformId.getPlatformId());
                    }

                    DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        generator.writeObjectField("did", deviceId.getDeviceId());
                    }

                    FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        generator.writeObjectField("fuid", flashId.getFlashId());
                    }

                    PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        generator.writeObjectField("pid2", platformId2.getPlatformId2());
                    }

                    // Must pair with the writeObjectFieldStart for sender. Dropping or moving an
                    // end call would make the generator reject later calls or nest the remaining
                    // fields under the wrong parent.
                    generator.writeEndObject();

                } else {
                    generator.writeNullField("sender");
                }

                Application application = applicationSource.getApplication();
                if (application != null) {
                    generator.writeObjectFieldStart("application");

                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version");

                        generator.writeNumberField("majorVersion", version.getMajorVersion());

                        generator.writeNumberField("minorVersion", version.getMinorVersion());

                        generator.writeNumberField("revision", version.getRevision());

                        generator.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");

                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
                                generator.writeObjectField("tagType", versionMeta.name());
                            }

                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());

                            generator.writeEndObject();

                        } else {
                            generator.writeNullField("versionTag");
                        }

                        generator.writeEndObject();

                    } else {
                        generator.writeNullField("version");
                    }

                    ApplicationType applicationType = application.getType();
                    if (applicationType != null) {
                        generator.writeObjectField("type", applicationType.name());
                    }

                    generator.writeEndObject();

                } else {
                    generator.writeNullField("application");
                }

                generator.writeEndObject();

            } else {
                generator.writeNullField("source");
            }

            TimeContext timeContext = obj.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    generator.writeObjectField("tz", timeZone.getTimeZone());
                }

                generator.writeEndObject();

            } else {
                generator.writeNullField("timeContext");
            }

            EventTagType eventTagType = obj.getTags();
            if (eventTagType != null) {
                generator.writeObjectFieldStart("tags");

                // The tags carry their own version, written with the same field layout as the
                // application version above. A change to one block has to be copied to the other
                // to keep the two shapes equal.
                Version version = eventTagType.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");

                    generator.writeNumberField("majorVersion", version.getMajorVersion());

                    generator.writeNumberField("minorVersion", version.getMinorVersion());

                    generator.writeNumberField("revision", version.getRevision());

                    generator.writeNumberField("build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");

                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            generator.writeObjectField("tagType", versionMeta.name());
                        }

                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());

                        generator.writeEndObject();

                    } else {
                        generator.writeNullField("versionTag");
                    }

                    generator.writeEndObject();

                } else {
                    generator.writeNullField("version");
                }

                // deprecated is always written as a boolean, even when false. priority appears
                // only when its wrapper is set.
                generator.writeBooleanField("deprecated", eventTagType.getDeprecated());

                EventPriority eventPriority = eventTagType.getPriority();
                if (eventPriority != null) {
                    generator.writeNumberField("priority", eventPriority.getEventPriority());
                }

                generator.writeEndObject();

            } else {
                generator.writeNullField("tags");
            }

            // Written unconditionally after all nested blocks. Key order in the output follows the
            // order of these calls.
            generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            String widgetType = obj.getWidgetType();
            // Unlike the nested objects, a missing widgetType leaves its key out instead of
            // writing null.
            if (widgetType != null) {
                generator.writeObjectField("widgetType", widgetType);
            }

            generator.writeEndObject();
        }
    }
}
