/*
 * Serializes one ViewportCardShownEvent into JSON that mirrors its object graph, with each
 * composite (source, sender, application, version, versionTag, timeContext, tags) becoming a
 * nested JSON object. The static method walks the event depth-first in a fixed order and drives a
 * Jackson generator on the caller's writer. It opens a child with writeObjectFieldStart and closes
 * it with writeEndObject before moving to the next sibling. A null composite is written as a
 * null-valued key, a null leaf is omitted, and primitive leaves are written whenever their parent
 * exists. The leaves and their order match the flat serializer above, with nesting in place of
 * dotted names.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportCardShownEvent;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportCardShownEventJsonSer {

    // Writes objects of type "ViewportCardShownEvent" as nested JSON.

    public static void decode(final ViewportCardShownEvent event, final EventTypeEnum eventType, final Writer writer)
        throws IOException
    {
        // The generator is created for each call and closed on every exit path by
        // try-with-resources, which flushes buffered output into the writer. The caller must pass
        // non-null event and eventType, since both are dereferenced before any check.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event kind comes from the eventType argument rather than the event, and is
            // always the first key.
            generator.writeObjectField("type", eventType.toString());

            final ViewportSource source = event.getSource();
            if (source != null) {
                // Each writeObjectFieldStart must be matched by exactly one writeEndObject in the
                // same branch. The null branches write a plain null field and open nothing, which
                // keeps the nesting balanced. A missing end would make later keys such as
                // "timeContext" land inside "source".
                generator.writeObjectFieldStart("source");

                final UserId sender = source.getSender();
                if (sender != null) {
                    generator.writeObjectFieldStart("sender");

                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Absent identifiers leave no key, so a sender whose identifiers are all
                        // null is written as an empty object.
                        generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }

                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }

                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("pid", pid.getPlatformId());
                    }

                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("did", did.getDeviceId());
                    }

                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("fuid", fuid.getFlashId());
                    }

                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    // Closes "sender" before the application is written, so application is a
                    // sibling of sender inside source, not its child.
                    generator.writeEndObject();
                } else {
                    // The output can show "sender": null (no sender) and "sender": {} (a sender
                    // with no identifiers), and readers can tell the two apart.
                    generator.writeNullField("sender");
                }

                final Application application = source.getApplication();
                if (application != null) {
                    generator.writeObjectFieldStart("application");

                    final String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("name", name);
                    }

                    final Version version = application.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version");

                        generator.writeNumberField("majorVersion", version.getMajorVersion());
                        generator.writeNumberField("minorVersion", version.getMinorVersion());
                        generator.writeNumberField("revision", version.getRevision());
                        generator.writeNumberField("build", version.getBuild());

                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");

                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum constants are written by name(), so renaming a VersionMeta
                                // constant changes the logged text.
                                generator.writeObjectField("tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType is null, so a present
                            // versionTag is never an empty object.
                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }
                        // Closes "version" after either versionTag branch, so versionTag or its
                        // null always stays inside version.
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }

                    final ApplicationType type = application.getType();
                    if (type != null) {
                        generator.writeObjectField("type", type.name());
                    }
                    // Closes "application" after type, returning the generator to the source
                    // object.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
                // After this end the generator is back at the top-level object, so timeContext is
                // written as a sibling of source.
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }

            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }

                // Closes "timeContext"; a context with neither timestamp nor tz is written as an
                // empty object, not null.
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }

            final EventTagType tags = event.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");

                // The tags version has the same shape as the application version, but sits inside
                // "tags", so the two never share a parent.
                final Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");

                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");

                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tagType", tagType.name());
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

                // deprecated has no null check and is written whenever the tags object exists,
                // unlike the optional priority below.
                generator.writeBooleanField("deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                // Closes "tags" so that sequenceNumber and the later keys are written at the top
                // level.
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber is written on every event, even when every composite above was null.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            final RequestId requestId = event.getRequestId();
            if (requestId != null) {
                generator.writeObjectField("requestId", requestId.getRequestId());
            }

            final String elementId = event.getElementId();
            if (elementId != null) {
                generator.writeObjectField("elementId", elementId);
            }

            // Every inner object has been closed by now, so this end closes the top-level object
            // opened at the start.
            generator.writeEndObject();
        }
    }

}
