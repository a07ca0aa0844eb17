/*
 * Writes one scoped application event to the given writer as a single JSON object that keeps the
 * event's own nesting. Source holds sender and application, application holds version, and version
 * holds versionTag, while timeContext and tags are objects of their own at the top level. It
 * carries the same values, key order and null rules as ScopedApplicationEventFlatJsonSer: a
 * missing branch becomes an explicit null field and a missing leaf is left out. Each
 * writeObjectFieldStart is closed by a writeEndObject on the same branch, so these calls must stay
 * balanced when fields are added or moved.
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
import ru.yandex.se.log.ScopedApplicationEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

@SuppressWarnings("Duplicates")
public class ScopedApplicationEventJsonSer {
    /**
     * Produces exactly one JSON object. Both the event and etype must be non-null, because both
     * are dereferenced before any check. When every branch is absent, the output is
     * {"type":…,"source":null,"timeContext":null,"tags":null,"sequenceNumber":n}.
     */
    public static void decode(ScopedApplicationEvent scopedApplicationEvent, EventTypeEnum etype, Writer writer) throws IOException {
        // The generator is built by the shared factory in LogJsonParser. try-with-resources closes
        // it on success or when a write throws, which pushes its buffered text into the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();

            // The value is the enum's toString() text, not its name().
            generator.writeObjectField("type", etype.toString());

            ApplicationSource applicationSource = scopedApplicationEvent.getSource();
            if (applicationSource != null) {
                // Opens the source object; its matching close follows the application branch, so
                // sender and application both land inside it.
                generator.writeObjectFieldStart("source");

                UserId sender = applicationSource.getSender();
                if (sender != null) {
                    // Ids inside sender are written only when present, so a sender with no ids
                    // produces an empty object {} rather than null.
                    generator.writeObjectFieldStart("sender");

                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    // Closes sender before application is read, otherwise application would nest
                    // inside sender.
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

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                generator.writeObjectField("tagType", tagType.name());
                            }

                            // tagIndex is written whenever the tag object exists, even when
                            // tagType was skipped.
                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());

                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }

                        // Closes version; the versionTag object or null was written inside it, so
                        // this close has to follow that branch.
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }

                    // Written after version is closed, so type is a sibling of version within
                    // application.
                    ApplicationType type = application.getType();
                    if (type != null) {
                        generator.writeObjectField("type", type.name());
                    }

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }

                // Closes source; every sender and application write above must sit between this
                // and the open call.
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }

            TimeContext timeContext = scopedApplicationEvent.getTimeContext();
            if (timeContext != null) {
                // A present time context with neither timestamp nor zone yields "timeContext": {},
                // not null.
                generator.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }

                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }

            EventTagType tags = scopedApplicationEvent.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");

                // The tags version follows the same layout as the application version; keep both
                // blocks in step if either changes.
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");

                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");

                        VersionMeta tagType = versionTag.getTagType();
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

                // deprecated has no null check and is always written inside a present tags object.
                generator.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }

                // Closes tags after deprecated and priority, so both stay inside it.
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber is written at the top level after the tags object is closed, with no
            // null check.
            generator.writeNumberField("sequenceNumber", scopedApplicationEvent.getSequenceNumber());

            ScopeType scope = scopedApplicationEvent.getScope();
            if (scope != null) {
                generator.writeObjectField("scope", scope.name());
            }

            // Closes the root object; writing anything after this would fall outside the event.
            generator.writeEndObject();
        }
    }
}
