/*
 * Writes one ApplicationListSyncEvent to the caller's writer as a single nested JSON object. It
 * walks the event's getters depth-first and writes the type key first, then source with its sender
 * ids, timeContext, tags with their version, sequenceNumber and finally the application. Nulls
 * follow two rules throughout: a missing composite such as source, version or versionTag becomes
 * an explicit JSON null field, while a missing leaf such as uuid, tz or priority is left out
 * entirely. Each writeObjectFieldStart is matched by exactly one writeEndObject in the same
 * branch, so the braces balance whichever combination of nulls occurs.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationListSyncEventJsonSer {

    /**
     * Both value and ete must be non-null, because getters and toString are called on them without
     * checks. An IOException from the writer propagates to the caller, after the generator has
     * been closed by the try block.
     */
    public static void decode(final ApplicationListSyncEvent value, EventTypeEnum ete, final Writer writer) throws IOException {
        // The generator is closed on normal and exceptional exit alike. Closing pushes any text it
        // still buffers into the writer, so the output is only complete once this block has ended.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();

            // The event kind comes from the caller's enum, not from the value, and is written with
            // toString, whereas the nested enums below are written with name().
            generator.writeObjectField("type", ete.toString());

            {
                // A null source is written as "source": null rather than omitted, so the key
                // appears in every output.
                final SysSource source = value.getSource();
                if (source != null) {
                    generator.writeObjectFieldStart("source");

                    {
                        // Each of the six sender ids below is written only when its wrapper is
                        // present. If all six are absent, the result is an empty "sender": {}
                        // object, not a null.
                        final UserId sender = source.getSender();
                        if (sender != null) {
                            generator.writeObjectFieldStart("sender");

                            {
                                final UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // Each id wrapper is unwrapped to its inner value before
                                    // writing, so the JSON holds that value and not the wrapper.
                                    generator.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                            }

                            {
                                final YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    generator.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                            }

                            {
                                final PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    generator.writeObjectField("pid", pid.getPlatformId());
                                }
                            }

                            {
                                final DeviceId did = sender.getDid();
                                if (did != null) {
                                    generator.writeObjectField("did", did.getDeviceId());
                                }
                            }

                            {
                                final FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    generator.writeObjectField("fuid", fuid.getFlashId());
                                }
                            }

                            {
                                final PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    generator.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }

                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("sender");
                        }
                    }

                    // This closes source, and it must come after the sender branch so that sender,
                    // as an object or as null, ends up inside source.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("source");
                }
            }

            {
                // Follows the same pattern: an object when present, an explicit null when absent,
                // with the timestamp written as a number and tz through writeObjectField.
                final TimeContext timeContext = value.getTimeContext();
                if (timeContext != null) {
                    generator.writeObjectFieldStart("timeContext");

                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            generator.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                    }

                    {
                        final TimeZone tz = timeContext.getTz();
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
                final EventTagType tags = value.getTags();
                if (tags != null) {
                    generator.writeObjectFieldStart("tags");

                    {
                        // The four numeric version parts are written without checks and in a fixed
                        // order, then versionTag. For example, parts 2, 1, 0, 345 with no tag give
                        // {"majorVersion":2,"minorVersion":1,"revision":0,"build":345,"versionTag":null}.
                        final Version version = tags.getVersion();
                        if (version != null) {
                            generator.writeObjectFieldStart("version");

                            generator.writeNumberField("majorVersion", version.getMajorVersion());
                            generator.writeNumberField("minorVersion", version.getMinorVersion());
                            generator.writeNumberField("revision", version.getRevision());
                            generator.writeNumberField("build", version.getBuild());

                            {
                                final VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    generator.writeObjectFieldStart("versionTag");

                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            // name() gives the enum constant's declared
                                            // identifier, so the text does not depend on any
                                            // toString override.
                                            generator.writeObjectField("tagType", tagType.name());
                                        }
                                    }

                                    // tagIndex is written even when tagType is absent, so a
                                    // present versionTag always carries at least this key.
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

                    // deprecated has no null check, so it is always present inside a non-null tags
                    // object.
                    generator.writeBooleanField("deprecated", tags.getDeprecated());

                    {
                        final EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            // The priority wrapper is unwrapped to its numeric value and, like the
                            // other leaves, omitted when absent.
                            generator.writeNumberField("priority", priority.getEventPriority());
                        }
                    }

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("tags");
                }
            }

            // sequenceNumber is written without a check, between tags and application, so its key
            // is present in every output.
            generator.writeNumberField("sequenceNumber", value.getSequenceNumber());

            {
                // In this event the application is a top-level field and not part of source. Its
                // version sub-object repeats the exact shape written for tags.version, through
                // separate code, so a change to that layout has to be made in both places.
                final Application application = value.getApplication();
                if (application != null) {
                    generator.writeObjectFieldStart("application");

                    {
                        final String name = application.getName();
                        if (name != null) {
                            generator.writeObjectField("name", name);
                        }
                    }

                    {
                        final Version version = application.getVersion();
                        if (version != null) {
                            generator.writeObjectFieldStart("version");

                            generator.writeNumberField("majorVersion", version.getMajorVersion());
                            generator.writeNumberField("minorVersion", version.getMinorVersion());
                            generator.writeNumberField("revision", version.getRevision());
                            generator.writeNumberField("build", version.getBuild());

                            {
                                final VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    generator.writeObjectFieldStart("versionTag");

                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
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

                    {
                        final ApplicationType type = application.getType();
                        if (type != null) {
                            // This "type" key sits inside the application object, so it does not
                            // collide with the event-level "type" written first.
                            generator.writeObjectField("type", type.name());
                        }
                    }

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
            }

            // Closes the root object, so it must stay the last write. After it, only the generator
            // close remains.
            generator.writeEndObject();
        }
    }
}
