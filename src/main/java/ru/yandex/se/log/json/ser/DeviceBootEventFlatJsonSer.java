/*
 * Serializes a DeviceBootEvent into one flat JSON object with dot-joined keys and writes it to the
 * given Writer through a generator from LogJsonParser.JSON_FACTORY. The walk follows
 * DeliveryEventFlatJsonSer except in two ways. The source is a DeviceSource holding a sender and a
 * platform instead of an application, and no sliceId is written. As there, a null intermediate
 * object is written as null under its path prefix, and a null leaf is omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceBootEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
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
 * Keeps no fields; calls share nothing beyond JSON_FACTORY.
 */
public class DeviceBootEventFlatJsonSer {

    /**
     * event and ete are used without checks, so both must be non-null. The output starts with
     * "type" taken from ete.toString() and ends with sequenceNumber, and any IOException
     * propagates to the caller.
     */
    public static void decode(DeviceBootEvent event, EventTypeEnum ete, Writer out) throws IOException {
        // Closing the generator in try-with-resources flushes what was written even if a write
        // throws; whether out is also closed depends on the factory's configuration.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            {
                gen.writeObjectField("type", ete.toString());
            }
            {
                DeviceSource source = event.getSource();
                if (source != null) {
                    {
                        UserId sender = source.getSender();
                        // Only present identifiers are emitted: a sender with just a pid yields a
                        // single "source.sender.pid" key, while a missing sender yields
                        // "source.sender": null.
                        if (sender != null) {
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                }
                            }
                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                                }
                            }
                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    gen.writeObjectField("source.sender.did", did.getDeviceId());
                                }
                            }
                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                }
                            }
                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                }
                            }
                        } else {
                            gen.writeNullField("source.sender");
                        }
                    }
                    {
                        Platform platform = source.getPlatform();
                        if (platform != null) {
                            // The platform enum is written by name() under "source.platform" and
                            // left out entirely when null; unlike sender, it gets no null
                            // placeholder.
                            gen.writeObjectField("source.platform", platform.name());
                        }
                    }
                } else {
                    gen.writeNullField("source");
                }
            }
            {
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                    }
                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                } else {
                    gen.writeNullField("timeContext");
                }
            }
            {
                EventTagType tags = event.getTags();
                // Tags follow the same layout as in the DeliveryEvent serializers: four version
                // numbers, an optional versionTag, deprecated written unconditionally and priority
                // only when present.
                if (tags != null) {
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            // For version 1.0.2 build 40 these four writes produce
                            // "tags.version.majorVersion":1, "tags.version.minorVersion":0,
                            // "tags.version.revision":2 and "tags.version.build":40.
                            gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            gen.writeNumberField("tags.version.revision", version.getRevision());
                            gen.writeNumberField("tags.version.build", version.getBuild());
                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                        }
                                    }
                                    // tagIndex is emitted even when tagType is absent, so a
                                    // versionTag never disappears without trace.
                                    gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    gen.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            gen.writeNullField("tags.version");
                        }
                    }
                    gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            gen.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    gen.writeNullField("tags");
                }
            }
            // sequenceNumber is always the last key, since boot events carry no sliceId here.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            // Closes the root object started at the top of the try block.
            gen.writeEndObject();
        }
    }

}
