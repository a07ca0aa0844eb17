/*
 * Serializes one ViewportEvent into a single-level JSON object whose keys are dotted paths such as
 * "tags.version.versionTag.tagIndex". The static method visits the event's parts depth-first in a
 * fixed order (type, source, timeContext, tags, sequenceNumber, requestId) and writes each leaf as
 * one field through a Jackson generator wrapped around the caller's writer. A null intermediate
 * object is logged as a null under its path prefix, while a null leaf wrapper or string gets no
 * key. The key layout matches the card-shown flat serializer above, except that no elementId is
 * written.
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
import ru.yandex.se.log.ViewportEvent;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportEventFlatJsonSer {

    // Writes objects of type "ViewportEvent" as flat JSON with dotted field names.

    public static void decode(final ViewportEvent event, final EventTypeEnum eventType, final Writer writer)
        throws IOException
    {
        // The generator is created for each call and closed by try-with-resources on every exit
        // path, which flushes its buffered output into the writer. The event and eventType must
        // both be non-null, since each is dereferenced before any null check.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event kind is taken from the eventType argument and always becomes the first
            // key.
            generator.writeObjectField("type", eventType.toString());

            final ViewportSource source = event.getSource();
            // A null source yields only "source": null. Otherwise sender and application are
            // handled independently, so one may be null while the other's keys are still written.
            if (source != null) {
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each identifier is unwrapped from its wrapper, and a null wrapper means
                        // its key is left out entirely.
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
                    // A missing sender gets an explicit null, so it can be told apart from a
                    // sender whose identifiers are all absent, which writes no sender keys at all.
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
                                // Enum values are logged by name(), so the output depends on the
                                // constant names of VersionMeta and ApplicationType.
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType is null, so a present version
                            // tag is never silent.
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

            // A missing TimeContext is logged as "timeContext": null, but a missing timestamp or
            // tz inside a present context leaves its key out.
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

            final EventTagType tags = event.getTags();
            if (tags != null) {
                // This version block mirrors the application's, but under the "tags." prefix, so
                // both versions can appear in one object without key clashes.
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

                // deprecated is written for every event that has tags, with no null check, while
                // priority below is optional.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber is written on every event, regardless of which composites were null.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // requestId is the last optional key, and this serializer writes nothing after it.
            final RequestId requestId = event.getRequestId();
            if (requestId != null) {
                generator.writeObjectField("requestId", requestId.getRequestId());
            }

            // No inner objects are opened in flat mode, so this one end call closes the object
            // begun at the top.
            generator.writeEndObject();
        }
    }

}
