/*
 * Serializes one ViewportCardShownEvent into a single-level JSON object whose keys spell out each
 * value's nesting path with dots, such as "source.application.version.build". The static method
 * walks the event's object graph depth-first in a fixed order (type, source, timeContext, tags,
 * sequenceNumber, requestId, elementId) and writes one field per leaf value through a Jackson
 * generator on the caller's writer. A null composite object becomes an explicit null under its
 * path prefix, while a null leaf wrapper or string is simply left out. Primitive-valued leaves,
 * such as the version numbers, are written whenever their parent object exists.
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

public class ViewportCardShownEventFlatJsonSer {

    // Writes objects of type "ViewportCardShownEvent" as flat JSON with dotted field names.

    public static void decode(final ViewportCardShownEvent event, final EventTypeEnum eventType, final Writer writer)
        throws IOException
    {
        // A new generator is made for each call and closed by try-with-resources on every exit
        // path, which flushes what it buffered into the writer; whether closing it also closes the
        // writer depends on the factory's settings. Both event and eventType must be non-null,
        // because methods are called on each of them before any check.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event kind comes from the eventType argument, not from the event, and is always
            // the first key of the object.
            generator.writeObjectField("type", eventType.toString());

            final ViewportSource source = event.getSource();
            // Null rule used throughout: a missing composite (source, sender, application,
            // version, versionTag, timeContext, tags) produces one key set to null, and nothing
            // below it. For example, a source with no sender yields "source.sender": null and no
            // "source.sender.*" keys, while the application keys are still written.
            if (source != null) {
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each identifier is unwrapped from its wrapper type, and an absent one
                        // leaves no key at all.
                        generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }

                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }

                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }

                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }

                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }

                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A missing sender is recorded explicitly. Without this, "no sender" and "a
                    // sender with no identifiers" would both produce zero sender keys and could
                    // not be told apart.
                    generator.writeNullField("source.sender");
                }

                final Application application = source.getApplication();
                if (application != null) {
                    final String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }

                    final Version version = application.getVersion();
                    if (version != null) {
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());

                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum constants are written by name(), so renaming a VersionMeta
                                // or ApplicationType constant changes the logged text.
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType is null, so a present version
                            // tag always contributes at least this key.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }

                    final ApplicationType type = application.getType();
                    if (type != null) {
                        generator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }

            // A missing TimeContext gives "timeContext": null, while a missing timestamp or tz
            // inside a present one is just omitted.
            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }

            // The version layout repeats the application's, but under the "tags." prefix, so the
            // two version paths never collide in the flat key space.
            final EventTagType tags = event.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }

                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }

                // deprecated has no null check and is written for every event whose tags object
                // exists, unlike priority below.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber is written on every event whatever else is missing; requestId and
            // elementId appear only when present.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            final RequestId requestId = event.getRequestId();
            if (requestId != null) {
                generator.writeObjectField("requestId", requestId.getRequestId());
            }

            final String elementId = event.getElementId();
            if (elementId != null) {
                generator.writeObjectField("elementId", elementId);
            }

            // Flat mode never opens an inner object, so this single end call balances the
            // writeStartObject above.
            generator.writeEndObject();
        }
    }

}
