/*
 * Serializes an ApplicationEvent as one nested JSON object written to a caller-supplied Writer,
 * using a generator from the shared LogJsonParser.JSON_FACTORY. The output fields are always in
 * this order: the event type, then source (sender ids and application), timeContext, tags and
 * sequenceNumber. Each nested value object becomes a nested JSON object. A missing nested object
 * is written as an explicit null field. A missing leaf value such as an id, name or enum is left
 * out entirely. Every writeObjectFieldStart is paired with a writeEndObject in the same branch, so
 * the braces always balance.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationEvent;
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

/**
 * Keeps no state of its own; each call to decode creates and closes its own generator.
 */
public class ApplicationEventJsonSer {

    /**
     * The ete argument only supplies the "type" value; everything else comes from event. Both must
     * be non-null: ete.toString() runs first and event.getSource() right after, so a null in
     * either throws NullPointerException.
     */
    public static void decode(ApplicationEvent event, EventTypeEnum ete, Writer out) throws IOException {
        // Closing the generator at the end of the try flushes the buffered JSON to out, and
        // Jackson's default factory settings also close the target writer. An IOException from the
        // writer propagates to the caller.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            generator.writeStartObject();

            // The discriminator comes first, so a reader streaming the output sees the event type
            // before any payload field.
            generator.writeObjectField("type", ete.toString());

            {
                ApplicationSource source = event.getSource();
                // A null source still produces the key, as "source": null, rather than dropping
                // it; readers can tell an absent source from one whose parts are empty.
                if (source != null) {
                    generator.writeObjectFieldStart("source");

                    {
                        UserId sender = source.getSender();
                        if (sender != null) {
                            generator.writeObjectFieldStart("sender");

                            {
                                // Sender ids are simply skipped when null. A sender holding only a
                                // uuid therefore yields "sender": {"uuid": ...}, and a sender with
                                // no ids yields "sender": {}.
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    generator.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                            }

                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    generator.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                            }

                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    generator.writeObjectField("pid", pid.getPlatformId());
                                }
                            }

                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    generator.writeObjectField("did", did.getDeviceId());
                                }
                            }

                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    generator.writeObjectField("fuid", fuid.getFlashId());
                                }
                            }

                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    generator.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            // Closes "sender"; it must run before "application" is opened, or
                            // application would be nested inside sender.
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("sender");
                        }
                    }

                    {
                        Application application = source.getApplication();
                        if (application != null) {
                            generator.writeObjectFieldStart("application");

                            {
                                String name = application.getName();
                                if (name != null) {
                                    generator.writeObjectField("name", name);
                                }
                            }

                            {
                                Version version = application.getVersion();
                                // Once a version exists, its four numeric parts are always
                                // written; only versionTag may then be null.
                                if (version != null) {
                                    generator.writeObjectFieldStart("version");

                                    generator.writeNumberField("majorVersion", version.getMajorVersion());

                                    generator.writeNumberField("minorVersion", version.getMinorVersion());

                                    generator.writeNumberField("revision", version.getRevision());

                                    generator.writeNumberField("build", version.getBuild());

                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            generator.writeObjectFieldStart("versionTag");

                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    // Uses the enum constant's name(), so a renamed
                                                    // constant changes the JSON value.
                                                    generator.writeObjectField("tagType", tagType.name());
                                                }
                                            }

                                            // The tagIndex is written even when tagType was null
                                            // and skipped.
                                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            generator.writeEndObject();
                                        } else {
                                            generator.writeNullField("versionTag");
                                        }
                                    }
                                    // Closes the "version" object before "type" is written, so
                                    // "type" lands in "application" and not in "version".
                                    generator.writeEndObject();
                                } else {
                                    generator.writeNullField("version");
                                }
                            }

                            {
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    // This "type" lives inside "application", a different object
                                    // from the top-level event "type", so the two keys do not
                                    // clash.
                                    generator.writeObjectField("type", type.name());
                                }
                            }
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("application");
                        }
                    }
                    // Closes "source"; every later field belongs to the root object.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("source");
                }
            }

            {
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    generator.writeObjectFieldStart("timeContext");

                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            // The timestamp goes out as a JSON number, not a string; the timezone
                            // below goes out through writeObjectField.
                            generator.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                    }

                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            generator.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null) {
                    generator.writeObjectFieldStart("tags");

                    {
                        // Has the same layout and null rules as the application version under
                        // source, but sits under "tags".
                        Version version = tags.getVersion();
                        if (version != null) {
                            generator.writeObjectFieldStart("version");

                            generator.writeNumberField("majorVersion", version.getMajorVersion());

                            generator.writeNumberField("minorVersion", version.getMinorVersion());

                            generator.writeNumberField("revision", version.getRevision());

                            generator.writeNumberField("build", version.getBuild());

                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    generator.writeObjectFieldStart("versionTag");

                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            generator.writeObjectField("tagType", tagType.name());
                                        }
                                    }

                                    generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    generator.writeEndObject();
                                } else {
                                    generator.writeNullField("versionTag");
                                }
                            }
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("version");
                        }
                    }

                    // Always written when tags exist, because the value goes out as a boolean and
                    // not through a null check.
                    generator.writeBooleanField("deprecated", tags.getDeprecated());

                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // Priority is dropped from the output, not written as null, when
                            // getPriority() returns null.
                            generator.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("tags");
                }
            }

            // Always written, even when every other section is null. For example, an event with
            // all sections null yields
            // {"type":...,"source":null,"timeContext":null,"tags":null,"sequenceNumber":n}.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            // Closes the root object; after this only the generator's close in the try remains.
            generator.writeEndObject();
        }
    }
}
