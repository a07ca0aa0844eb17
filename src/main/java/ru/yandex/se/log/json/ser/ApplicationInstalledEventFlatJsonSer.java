/*
 * Serializes an ApplicationInstalledEvent into a single flat JSON object in which nested values
 * become dotted keys such as "source.sender.uuid" or "info.version.build". It uses a generator
 * from LogJsonParser.JSON_FACTORY. Fields go out in this order: type, source, timeContext, tags,
 * sequenceNumber, info. The root object is the only object opened and closed. A missing
 * intermediate object becomes one null key named by its path, such as "tags.version": null, while
 * missing leaf values are left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationInstalledEvent;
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

/**
 * Keeps no state; each decode call owns its generator for the whole write.
 */
public class ApplicationInstalledEventFlatJsonSer {

    /**
     * Both event and ete must be non-null; ete.toString() is the first dereference, so a null ete
     * throws before anything is flushed to out.
     */
    public static void decode(ApplicationInstalledEvent event, EventTypeEnum ete, Writer out) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            generator.writeStartObject();

            generator.writeObjectField("type", ete.toString());

            {
                SysSource source = event.getSource();
                // No nested object is opened here; the "source." prefix is carried inside each key
                // instead.
                if (source != null) {

                    {
                        UserId sender = source.getSender();
                        // If the sender exists but all six ids are null, nothing at all is written
                        // for source. The output then has neither a "source" key nor any
                        // "source.sender.*" key.
                        if (sender != null) {

                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                }
                            }

                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                }
                            }

                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                                }
                            }

                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    generator.writeObjectField("source.sender.did", did.getDeviceId());
                                }
                            }

                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                }
                            }

                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                }
                            }
                        } else {
                            // A null sender is recorded as the single key "source.sender" with a
                            // null value, not as a nested object.
                            generator.writeNullField("source.sender");
                        }
                    }
                } else {
                    // Written only when source itself is null; a present source never produces a
                    // "source" key of its own.
                    generator.writeNullField("source");
                }
            }

            {
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {

                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            // Written as a number under the full dotted path; a null Timestamp
                            // wrapper leaves the key out.
                            generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                    }

                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                } else {
                    generator.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null) {

                    {
                        Version version = tags.getVersion();
                        if (version != null) {

                            // All four version numbers appear together, each under its own dotted
                            // key, whenever the version exists.
                            generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());

                            generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());

                            generator.writeNumberField("tags.version.revision", version.getRevision());

                            generator.writeNumberField("tags.version.build", version.getBuild());

                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {

                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                        }
                                    }

                                    generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    // A null versionTag yields "tags.version.versionTag": null,
                                    // and its tagType and tagIndex keys are absent.
                                    generator.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            generator.writeNullField("tags.version");
                        }
                    }

                    // Always present when tags exist, since the boolean is written without a null
                    // check.
                    generator.writeBooleanField("tags.deprecated", tags.getDeprecated());

                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            generator.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    generator.writeNullField("tags");
                }
            }

            // In the flat layout, sequenceNumber sits before the info keys, matching the field
            // order of the nested serializer.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            {
                Application info = event.getInfo();
                // The install payload is flattened under the "info." prefix using the same null
                // rules as the other sections.
                if (info != null) {

                    {
                        String name = info.getName();
                        if (name != null) {
                            generator.writeObjectField("info.name", name);
                        }
                    }

                    {
                        Version version = info.getVersion();
                        if (version != null) {

                            generator.writeNumberField("info.version.majorVersion", version.getMajorVersion());

                            generator.writeNumberField("info.version.minorVersion", version.getMinorVersion());

                            generator.writeNumberField("info.version.revision", version.getRevision());

                            generator.writeNumberField("info.version.build", version.getBuild());

                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {

                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            generator.writeObjectField("info.version.versionTag.tagType", tagType.name());
                                        }
                                    }

                                    generator.writeNumberField("info.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    generator.writeNullField("info.version.versionTag");
                                }
                            }
                        } else {
                            generator.writeNullField("info.version");
                        }
                    }

                    {
                        ApplicationType type = info.getType();
                        if (type != null) {
                            // "info.type" is a distinct key from the top-level "type", which holds
                            // the event type from ete.
                            generator.writeObjectField("info.type", type.name());
                        }
                    }
                } else {
                    generator.writeNullField("info");
                }
            }
            // Closes the root object, the only one this method opens.
            generator.writeEndObject();
        }
    }
}
