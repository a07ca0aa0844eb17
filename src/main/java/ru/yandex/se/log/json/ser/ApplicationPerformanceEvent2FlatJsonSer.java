/*
 * Writes one ApplicationPerformanceEvent2 as a single flat JSON object. Instead of nesting, each
 * leaf is keyed by its dotted path from the root, such as "source.sender.uuid" or
 * "tags.version.versionTag.tagIndex". The walk visits the same getters in the same order as the
 * nested serializer for this event, so only the key spelling and the absence of inner braces
 * differ. A missing composite writes one null field under its path prefix, for example
 * "source.application": null, and none of the keys beneath it; a missing leaf is simply omitted.
 * After the source, timeContext and tags parts come the event's own performance fields, most of
 * them timing numbers written without checks.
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

public class ApplicationPerformanceEvent2FlatJsonSer {

/**
 * value and ete must be non-null, because their getters and toString are called without checks.
 * Any IOException from the writer reaches the caller.
 */
public static void decode(final ApplicationPerformanceEvent2 value, EventTypeEnum ete, final Writer writer) throws IOException {
    // The generator is closed on both normal and exceptional exit, which pushes its buffered text
    // into the writer. Until that close, the writer may hold only part of the object.
    try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
        generator.writeStartObject();

        // The event kind comes from the caller's enum via toString, not from the value. It is the
        // only key here without a dotted prefix apart from the performance fields further down.
        generator.writeObjectField("type", ete.toString());

        {
            final ApplicationSource source = value.getSource();
            // No object is opened here: a present source adds only prefixed keys, so the root
            // object is the only container in the output.
            if (source != null) {

                {
                    final UserId sender = source.getSender();
                    // If the sender exists but all six ids are absent, nothing at all is written
                    // for it. The flat output then has neither "source.sender" nor any child key,
                    // while the nested form would give an empty object.
                    if (sender != null) {

                        {
                            final UniversalUserId uuid = sender.getUuid();
                            if (uuid != null) {
                                // Each id wrapper is unwrapped to its inner value, and the full
                                // path is spelled out as the key.
                                generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                            }
                        }

                        {
                            final YandexUserId yuid = sender.getYuid();
                            if (yuid != null) {
                                generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                            }
                        }

                        {
                            final PlatformId pid = sender.getPid();
                            if (pid != null) {
                                generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                            }
                        }

                        {
                            final DeviceId did = sender.getDid();
                            if (did != null) {
                                generator.writeObjectField("source.sender.did", did.getDeviceId());
                            }
                        }

                        {
                            final FlashId fuid = sender.getFuid();
                            if (fuid != null) {
                                generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                            }
                        }

                        {
                            final PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null) {
                                generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                            }
                        }

                    } else {
                        // "source.sender" is null only when the sender itself is missing. Absent
                        // individual ids never produce null keys.
                        generator.writeNullField("source.sender");
                    }
                }

                {
                    final Application application = source.getApplication();
                    if (application != null) {

                        {
                            final String name = application.getName();
                            if (name != null) {
                                generator.writeObjectField("source.application.name", name);
                            }
                        }

                        {
                            final Version version = application.getVersion();
                            if (version != null) {

                                // The four version parts are written without checks. For example,
                                // parts 2, 1, 0, 345 give four separate root-level fields, from
                                // "source.application.version.majorVersion": 2 to
                                // "source.application.version.build": 345.
                                generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                generator.writeNumberField("source.application.version.revision", version.getRevision());
                                generator.writeNumberField("source.application.version.build", version.getBuild());

                                {
                                    final VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {

                                        {
                                            final VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null) {
                                                // name() writes the enum constant's declared
                                                // identifier, so the text does not depend on any
                                                // toString override.
                                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                            }
                                        }

                                        // tagIndex is written even when tagType is absent, so a
                                        // present versionTag always leaves at least this key.
                                        generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                                    } else {
                                        generator.writeNullField("source.application.version.versionTag");
                                    }
                                }

                            } else {
                                // A missing version replaces all of its dotted keys with this
                                // single null. A missing versionTag likewise yields only
                                // "...version.versionTag": null after the four part keys.
                                generator.writeNullField("source.application.version");
                            }
                        }

                        {
                            final ApplicationType type = application.getType();
                            if (type != null) {
                                // The key carries the full path, so this application type cannot
                                // collide with the top-level "type".
                                generator.writeObjectField("source.application.type", type.name());
                            }
                        }

                    } else {
                        generator.writeNullField("source.application");
                    }
                }

            } else {
                // A null source suppresses both the sender and the application branches, leaving
                // "source" as the only trace of them.
                generator.writeNullField("source");
            }
        }

        {
            final TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {

                {
                    final Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        // The timestamp is unwrapped and written as a number. A missing timestamp
                        // or tz is omitted, but a missing timeContext gives "timeContext": null.
                        generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                }

                {
                    final TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                }

            } else {
                generator.writeNullField("timeContext");
            }
        }

        {
            final EventTagType tags = value.getTags();
            if (tags != null) {

                {
                    final Version version = tags.getVersion();
                    if (version != null) {

                        // These keys follow the same pattern as the application version, under the
                        // "tags.version" prefix. The two blocks are separate code, so a change to
                        // the version layout must be made in both.
                        generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("tags.version.revision", version.getRevision());
                        generator.writeNumberField("tags.version.build", version.getBuild());

                        {
                            final VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {

                                {
                                    final VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                    }
                                }

                                generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                            } else {
                                generator.writeNullField("tags.version.versionTag");
                            }
                        }

                    } else {
                        generator.writeNullField("tags.version");
                    }
                }

                // deprecated is written without a null check, so it appears whenever tags is
                // present.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());

                {
                    final EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        // The priority wrapper is unwrapped to its number and left out when
                        // absent.
                        generator.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                }

            } else {
                generator.writeNullField("tags");
            }
        }

        // sequenceNumber and the performance fields below are direct members of the event, so
        // their keys have no prefix.
        generator.writeNumberField("sequenceNumber", value.getSequenceNumber());

        {
            final String perfEventName = value.getPerfEventName();
            if (perfEventName != null) {
                // String and enum fields of the event are written only when non-null, unlike its
                // numeric fields.
                generator.writeObjectField("perfEventName", perfEventName);
            }
        }

        generator.writeNumberField("perfEventTimestamp", value.getPerfEventTimestamp());

        {
            final AppLaunchType launchType = value.getLaunchType();
            if (launchType != null) {
                // launchType and connection are written as enum constant names.
                generator.writeObjectField("launchType", launchType.name());
            }
        }

        {
            final NetworkConnectionType connection = value.getConnection();
            if (connection != null) {
                generator.writeObjectField("connection", connection.name());
            }
        }

        // Nine timing values follow in a fixed order with no checks, so every one of these keys
        // appears in every output.
        generator.writeNumberField("totalTime", value.getTotalTime());

        generator.writeNumberField("appOnCreateStartedTime", value.getAppOnCreateStartedTime());

        generator.writeNumberField("appOnCreateFinishedTime", value.getAppOnCreateFinishedTime());

        generator.writeNumberField("mainActivityOnCreateStartedTime", value.getMainActivityOnCreateStartedTime());

        generator.writeNumberField("mainActivityOnCreateFinishedTime", value.getMainActivityOnCreateFinishedTime());

        generator.writeNumberField("mordaActivityOnCreateStartedTime", value.getMordaActivityOnCreateStartedTime());

        generator.writeNumberField("mordaActivityOnResumeStartedTime", value.getMordaActivityOnResumeStartedTime());

        generator.writeNumberField("mordaActivityOmniboxShownTime", value.getMordaActivityOmniboxShownTime());

        generator.writeNumberField("mordaActivityFirstCardShownTime", value.getMordaActivityFirstCardShownTime());

        // Closes the single root object opened at the start, so it must remain the last write.
        generator.writeEndObject();
    }
}
}
