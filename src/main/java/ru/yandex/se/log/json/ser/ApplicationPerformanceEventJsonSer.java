/*
 * Serializes one ApplicationPerformanceEvent as nested JSON on the given Writer. Each of source,
 * sender, application, version, versionTag, timeContext and tags gets its own sub-object, in a
 * fixed order. The data and null rules match the flat variant: an absent container is written as a
 * null field and an absent leaf is omitted. The layout depends on every writeObjectFieldStart
 * being paired with a writeEndObject before the next sibling is written. A missing or misplaced
 * end would move later fields into the wrong object.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import lombok.SneakyThrows;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent;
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
import ru.yandex.se.log.YandexUserId;

public class ApplicationPerformanceEventJsonSer {
    /**
     * Static and stateless like its flat counterpart; checked exceptions from Jackson pass through
     * unwrapped because of Lombok's SneakyThrows.
     */
    @SneakyThrows
    public static void decode(final ApplicationPerformanceEvent object, final EventTypeEnum ete, final Writer writer) throws IOException {
        // The generator is closed by try-with-resources even if a write throws, and closing
        // flushes its buffer into the Writer.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // Written first from the ete argument, so the event's kind is the first key a
            // streaming reader meets.
            generator.writeObjectField("type", ete.toString());
            final ApplicationSource source = object.getSource();
            if (source != null) {
                // Opens "source"; its matching end comes only after both sender and application
                // are done, so both land inside it.
                generator.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                if (sender != null) {
                    // A sender with only uuid "u1" and did "d1" becomes
                    // "sender":{"uuid":"u1","did":"d1"}. A sender with no ids at all still yields
                    // an empty object {}, not null.
                    generator.writeObjectFieldStart("sender");
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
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
                    // Closing sender here makes application its sibling rather than its child.
                    generator.writeEndObject();
                } else {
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
                        // All four numbers are written unconditionally inside "version"; the
                        // optional versionTag follows them.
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
                            // Ends versionTag before the version object itself is ended, keeping
                            // the two closes in stack order.
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }
                        // Version has to be closed before "type" is written, so that type belongs
                        // to application and not to version.
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" lives inside the application object, so it does not collide
                        // with the event-level "type" written at the root.
                        generator.writeObjectField("type", type.name());
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
                // Ends source, so timeContext, tags and the trailing fields become root-level
                // siblings.
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
            final TimeContext timeContext = object.getTimeContext();
            if (timeContext != null) {
                // A null timestamp or tz is skipped, so the object can be written empty as {}.
                generator.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            final EventTagType tags = object.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                final Version version2 = tags.getVersion();
                if (version2 != null) {
                    // Same shape and null handling as the application version, but nested under
                    // "tags".
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", version2.getMajorVersion());
                    generator.writeNumberField("minorVersion", version2.getMinorVersion());
                    generator.writeNumberField("revision", version2.getRevision());
                    generator.writeNumberField("build", version2.getBuild());
                    final VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        generator.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            generator.writeObjectField("tagType", tagType2.name());
                        }
                        generator.writeNumberField("tagIndex", versionTag2.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated is always present once tags exists; priority is written only when
                // set.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                // Ends tags before the trailing scalars; otherwise sequenceNumber and the perf
                // fields would end up inside "tags".
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber and perfEventTimestamp are always written, and perfEventName only
            // when non-null.
            generator.writeNumberField("sequenceNumber", object.getSequenceNumber());
            final String perfEventName = object.getPerfEventName();
            if (perfEventName != null) {
                generator.writeObjectField("perfEventName", perfEventName);
            }
            generator.writeNumberField("perfEventTimestamp", object.getPerfEventTimestamp());
            // Ends the root object; every nested start above has been matched by this point on
            // each branch.
            generator.writeEndObject();
        }
    }
}
