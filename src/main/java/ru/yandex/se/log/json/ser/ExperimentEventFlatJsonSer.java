/*
 * Serializes one ExperimentEvent to a Writer as a single flat JSON object whose keys are dotted
 * property paths, such as "source.application.version.build". The output begins with the event
 * type, then the application source (sender ids and the application's name, version and type), the
 * time context and tags, and ends with the sequence number, experiment name and enabled flag.
 * Missing groups are written as explicit nulls under their path, missing leaves are omitted, and
 * the field order is fixed by the order of the writes below.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ExperimentEvent;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

@SuppressWarnings("WeakerAccess")
public class ExperimentEventFlatJsonSer {
    /**
     * Writes exactly one top-level object per call; the "type" value comes from ete rather than
     * from msg, and no nested object is ever opened.
     */
    static public void decode(ExperimentEvent msg, ru.yandex.se.log.EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator once the object is written, or when a write
        // throws.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            ApplicationSource source = msg.getSource();
            // A missing source gives "source": null; a present source reports sender and
            // application independently, writing "source.sender": null or "source.application":
            // null for whichever of them is missing.
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    // Sender ids are checked one by one, so a sender with only a device id yields
                    // just "source.sender.did", and a sender with no ids yields no sender key at
                    // all.
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        String id = uuid.getUniversalUserId();
                        generator.writeObjectField("source.sender.uuid", id);
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        String id = yuid.getYandexUserId();
                        generator.writeObjectField("source.sender.yuid", id);
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        String id = pid.getPlatformId();
                        generator.writeObjectField("source.sender.pid", id);
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        String id = did.getDeviceId();
                        generator.writeObjectField("source.sender.did", id);
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        String id = fuid.getFlashId();
                        generator.writeObjectField("source.sender.fuid", id);
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        String id = pid2.getPlatformId2();
                        generator.writeObjectField("source.sender.pid2", id);
                    }
                } else {
                    generator.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    // Unlike the version below, a missing name is left out rather than written as
                    // null.
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        // A version 2.5.1 build 40 appears as four number keys:
                        // "source.application.version.majorVersion":2, "...minorVersion":5,
                        // "...revision":1 and "...build":40.
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            ru.yandex.se.log.VersionMeta tagType = versionTag.getTagType();
                            // A missing tag type drops only its own key; the tagIndex after it is
                            // still written.
                            if (tagType != null) {
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }
                    // The application type is written as its name() string, and omitted when
                    // absent.
                    ApplicationType type = application.getType();
                    if (type != null) {
                        generator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }
            ru.yandex.se.log.TimeContext timeContext = msg.getTimeContext();
            // A time context with neither timestamp nor zone writes no key at all; only a missing
            // context is marked with "timeContext": null.
            if (timeContext != null) {
                ru.yandex.se.log.Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    Long time = timestamp.getTimestamp();
                    generator.writeNumberField("timeContext.timestamp", time);
                }
                ru.yandex.se.log.TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    String zone = tz.getTimeZone();
                    generator.writeObjectField("timeContext.tz", zone);
                }
            } else {
                generator.writeNullField("timeContext");
            }
            ru.yandex.se.log.EventTagType tags = msg.getTags();
            if (tags != null) {
                // Tags use the same version layout as the application version above but under the
                // "tags." prefix, so both versions can appear side by side without key clashes.
                ru.yandex.se.log.Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    ru.yandex.se.log.VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        ru.yandex.se.log.VersionMeta tagType = versionTag.getTagType();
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
                // Written whenever tags exist, while priority is dropped when absent.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                ru.yandex.se.log.EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber and enabled are written on every call with no null check, whereas
            // experimentName is omitted when null.
            generator.writeNumberField("sequenceNumber", msg.getSequenceNumber());
            String experimentName = msg.getExperimentName();
            if (experimentName != null) {
                generator.writeObjectField("experimentName", experimentName);
            }
            generator.writeBooleanField("enabled", msg.getEnabled());
            // Closes the only object this method opens.
            generator.writeEndObject();
        }
    }
}
