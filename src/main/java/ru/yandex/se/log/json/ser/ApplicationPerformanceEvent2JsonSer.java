/*
 * Writes one ApplicationPerformanceEvent2 to the caller's writer as a nested JSON object that
 * mirrors the event's structure. The type key from the caller's enum comes first. Next is source,
 * which holds the sender ids and the application with its version, then timeContext, tags,
 * sequenceNumber and the performance fields. A missing composite becomes an explicit null field
 * inside its parent, while a missing leaf is omitted. Unlike the list-sync serializer, the
 * application sits under source here, and unlike the flat variant, each composite opens its own
 * object with unprefixed keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AppLaunchType;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent2;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.NetworkConnectionType;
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

public class ApplicationPerformanceEvent2JsonSer {

/**
 * value and ete must be non-null, because their getters and toString are called without checks.
 * IOExceptions from the writer reach the caller.
 */
public static void decode(final ApplicationPerformanceEvent2 value, EventTypeEnum ete, final Writer writer) throws IOException {
    // The generator is closed on normal and exceptional exit, and closing pushes its buffered text
    // into the writer. Output is complete only once this block ends.
    try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
        generator.writeStartObject();

        // The event kind is taken from the caller's enum through toString. Every other enum in
        // this method is written through name().
        generator.writeObjectField("type", ete.toString());

        {
            final ApplicationSource source = value.getSource();
            if (source != null) {
                // The source object holds the sender first and then the application. It is closed
                // only after both branches, so each of them, as an object or as null, lands inside
                // it.
                generator.writeObjectFieldStart("source");

                {
                    final UserId sender = source.getSender();
                    if (sender != null) {
                        // If the sender exists but all six ids are absent, the output is an empty
                        // "sender": {} object, not a null.
                        generator.writeObjectFieldStart("sender");

                        {
                            final UniversalUserId uuid = sender.getUuid();
                            if (uuid != null) {
                                // Each id wrapper is unwrapped to its inner value, and only the
                                // present ids become keys.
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

                {
                    // The application belongs to source in this event, so a missing one becomes
                    // "application": null inside the source object rather than at the root.
                    final Application application = source.getApplication();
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

                                // The four numeric parts are written without checks and in a fixed
                                // order. For example, 2, 1, 0, 345 with no tag give
                                // {"majorVersion":2,"minorVersion":1,"revision":0,"build":345,"versionTag":null}.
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
                                                // name() gives the constant's declared identifier,
                                                // so the text does not depend on any toString
                                                // override.
                                                generator.writeObjectField("tagType", tagType.name());
                                            }
                                        }

                                        // tagIndex is written even when tagType is missing, so a
                                        // present versionTag object is never empty.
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
                                // This "type" is nested inside application, so it does not clash
                                // with the event-level "type" key.
                                generator.writeObjectField("type", type.name());
                            }
                        }

                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("application");
                    }
                }

                // Closing source must follow the application branch; if it moved earlier,
                // application would be written as a root-level field.
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
        }

        {
            // timeContext is an object when present and an explicit null when absent. A missing
            // timestamp or tz inside it is omitted.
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
                    // The tags version repeats the application version shape through separate
                    // code. Changing the layout therefore means editing both blocks, and the
                    // dotted keys in the flat serializer as well.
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

                // deprecated is written without a null check, so it is always present inside a
                // non-null tags object.
                generator.writeBooleanField("deprecated", tags.getDeprecated());

                {
                    final EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        // The priority wrapper is unwrapped to its number and omitted when absent.
                        generator.writeNumberField("priority", priority.getEventPriority());
                    }
                }

                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
        }

        // sequenceNumber and the fields after it are direct members of the event, written at the
        // root level after tags.
        generator.writeNumberField("sequenceNumber", value.getSequenceNumber());

        {
            final String perfEventName = value.getPerfEventName();
            if (perfEventName != null) {
                // String and enum fields are written only when non-null. The numeric fields,
                // starting with perfEventTimestamp, are always written.
                generator.writeObjectField("perfEventName", perfEventName);
            }
        }

        generator.writeNumberField("perfEventTimestamp", value.getPerfEventTimestamp());

        {
            final AppLaunchType launchType = value.getLaunchType();
            if (launchType != null) {
                generator.writeObjectField("launchType", launchType.name());
            }
        }

        {
            final NetworkConnectionType connection = value.getConnection();
            if (connection != null) {
                // The connection type is written by its constant name, as is launchType above.
                generator.writeObjectField("connection", connection.name());
            }
        }

        // Nine timing values follow in a fixed order without checks, so each of these keys is
        // present in every output.
        generator.writeNumberField("totalTime", value.getTotalTime());

        generator.writeNumberField("appOnCreateStartedTime", value.getAppOnCreateStartedTime());

        generator.writeNumberField("appOnCreateFinishedTime", value.getAppOnCreateFinishedTime());

        generator.writeNumberField("mainActivityOnCreateStartedTime", value.getMainActivityOnCreateStartedTime());

        generator.writeNumberField("mainActivityOnCreateFinishedTime", value.getMainActivityOnCreateFinishedTime());

        generator.writeNumberField("mordaActivityOnCreateStartedTime", value.getMordaActivityOnCreateStartedTime());

        generator.writeNumberField("mordaActivityOnResumeStartedTime", value.getMordaActivityOnResumeStartedTime());

        generator.writeNumberField("mordaActivityOmniboxShownTime", value.getMordaActivityOmniboxShownTime());

        generator.writeNumberField("mordaActivityFirstCardShownTime", value.getMordaActivityFirstCardShownTime());

        // Closes the root object, so it must remain the last write before the generator is closed.
        generator.writeEndObject();
    }
}
}
