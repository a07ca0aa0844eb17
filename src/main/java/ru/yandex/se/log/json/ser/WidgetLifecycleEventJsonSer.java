/*
 * Turns a WidgetLifecycleEvent into one nested JSON object on a caller-supplied Writer, through a
 * Jackson generator made by LogJsonParser.JSON_FACTORY. The static decode method opens an object
 * for each present structure (source with sender and application, timeContext, tags) and closes it
 * after its children. It writes a null key for each absent structure and skips absent leaf values.
 * After the sequence number it adds the widget's scope, size and lifecycle event type as enum
 * names. Every call builds and closes its own generator, so calls do not interact.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetLifecycleEvent;
import ru.yandex.se.log.WidgetLifecycleEventType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public class WidgetLifecycleEventJsonSer {

    /**
     * Writes a single JSON object for obj, with the top-level "type" taken from ete.toString(), so
     * ete must be non-null. An IOException raised by any write propagates after the generator is
     * closed, which can leave partial output in the writer.
     */
    public static void decode(WidgetLifecycleEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is scoped to this call. Closing it at the end of the try block flushes
        // what it buffered into the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();

            generator.writeObjectField("type", ete.toString());

            ApplicationSource applicationSource = obj.getSource();
            if (applicationSource != null) {
                // Opened before the sender is inspected, so that sender and application become its
                // children. The writeEndObject after the application block closes it.
                generator.writeObjectFieldStart("source");

                UserId userId = applicationSource.getSender();
                if (userId != null) {
                    // With a sender present but every id null, the output is "sender": {}. With no
                    // sender at all, it is "sender": null.
                    generator.writeObjectFieldStart("sender");

                    UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        // Only non-null id wrappers produce keys. A wrapper that holds a null
                        // value is written as JSON null by writeObjectField.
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
                                // Enum values are written by name(), so renaming a VersionMeta
                                // constant changes the output.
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
                        // This "type" sits inside "application" and cannot clash with the
                        // top-level event "type".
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
                // Same rule as source: a missing time context writes "timeContext": null, and a
                // present one with no timestamp or tz writes an empty object.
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

                Version version = eventTagType.getVersion();
                if (version != null) {
                    // The tags version uses the same layout as the application version. Both
                    // blocks must be edited together to keep the shapes identical.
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

                // deprecated is always present as a boolean. priority is added only when its
                // wrapper is non-null.
                generator.writeBooleanField("deprecated", eventTagType.getDeprecated());

                EventPriority eventPriority = eventTagType.getPriority();
                if (eventPriority != null) {
                    generator.writeNumberField("priority", eventPriority.getEventPriority());
                }

                generator.writeEndObject();

            } else {
                generator.writeNullField("tags");
            }

            // Written unconditionally once all nested blocks are closed. Output key order follows
            // the call order here.
            generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            ScopeType scope = obj.getScope();
            if (scope != null) {
                // scope, size and eventType are optional enums written by name(). A null value
                // omits its key instead of writing null.
                generator.writeObjectField("scope", scope.name());
            }

            WidgetSize size = obj.getSize();
            if (size != null) {
                generator.writeObjectField("size", size.name());
            }

            WidgetLifecycleEventType eventType = obj.getEventType();
            if (eventType != null) {
                generator.writeObjectField("eventType", eventType.name());
            }

            // Closes the root object opened at the start, leaving the generator balanced before it
            // is closed.
            generator.writeEndObject();
        }
    }
}
