/*
 * Writes one ApplicationEvent as a single flat JSON object whose keys are dotted paths, such as
 * "tags.version.build". It uses the same source, time context and tags layout and the same null
 * rules as the flat writer for ApplicationClientIdEvent. Unlike that writer, it ends after
 * sequenceNumber and writes no install time or clid fields. A missing intermediate object becomes
 * a null field under its path, while a missing leaf is omitted.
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
 * Holds no fields, so calls share no state; the static method does all the work.
 */
public class ApplicationEventFlatJsonSer {

    /**
     * Each call writes exactly one JSON object to writer. The "type" value comes from the ete
     * argument, not from the event.
     */
    public static void decode(ApplicationEvent event, EventTypeEnum ete, Writer writer) throws IOException {

        // The generator from the shared factory is closed by try-with-resources even when a write
        // fails. Whether this flushes or closes writer depends on that factory's configuration.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            // The event type uses toString, while ApplicationType and VersionMeta below are
            // written with name().
            gen.writeObjectField("type", ete.toString());

            {
                ApplicationSource source = event.getSource();
                // A null source writes "source": null and suppresses all "source.*" keys. A
                // present source never writes a plain "source" key.
                if (source != null) {
                    {
                        UserId sender = source.getSender();
                        // A sender whose six ids are all null writes no keys at all. Only a null
                        // sender itself writes "source.sender": null.
                        if (sender != null) {
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    // The wrapper is unwrapped to its inner value, and
                                    // writeObjectField chooses the JSON form from that value's
                                    // runtime type.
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
                        Application application = source.getApplication();
                        if (application != null) {
                            {
                                String name = application.getName();
                                if (name != null) {
                                    gen.writeObjectField("source.application.name", name);
                                }
                            }
                            {
                                Version version = application.getVersion();
                                if (version != null) {
                                    {
                                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                                        gen.writeNumberField("source.application.version.build", version.getBuild());
                                    }

                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        // A missing tag writes the null marker
                                        // "source.application.version.versionTag". A present tag
                                        // always writes tagIndex and writes tagType only when it
                                        // is non-null.
                                        if (versionTag != null) {
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                                }
                                            }
                                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                        } else {
                                            gen.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    gen.writeNullField("source.application.version");
                                }
                            }
                            {
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    // name() emits the constant's declared identifier, so renaming
                                    // an ApplicationType constant changes the output.
                                    gen.writeObjectField("source.application.type", type.name());
                                }
                            }
                        } else {
                            gen.writeNullField("source.application");
                        }
                    }
                } else {
                    gen.writeNullField("source");
                }
            }

            {
                TimeContext timeContext = event.getTimeContext();
                // A null time context writes "timeContext": null. Otherwise it writes only the
                // timestamp and tz leaves whose wrappers are non-null, and when both are null,
                // nothing appears under that prefix.
                if (timeContext != null) {
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            {
                                gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                            }
                        }
                    }
                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            {
                                gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                            }
                        }
                    }
                } else {
                    gen.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null) {
                    {
                        // This block repeats the application version layout under the
                        // "tags.version" prefix. Both copies need the same edits to keep their
                        // keys parallel.
                        Version version = tags.getVersion();
                        if (version != null) {
                            {
                                gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                                gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                                gen.writeNumberField("tags.version.revision", version.getRevision());
                                gen.writeNumberField("tags.version.build", version.getBuild());
                            }

                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                        }
                                    }
                                    // tagIndex is written whenever a tag exists, even when its
                                    // tagType was skipped as null.
                                    gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    gen.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            gen.writeNullField("tags.version");
                        }
                    }
                    // deprecated is written whenever tags exist, with no null check. priority is
                    // dropped when its wrapper is null.
                    gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            {
                                gen.writeNumberField("tags.priority", priority.getEventPriority());
                            }
                        }
                    }
                } else {
                    gen.writeNullField("tags");
                }
            }

            // sequenceNumber is written for every event with no presence check. It is also the
            // last field, because this writer emits no install time or clid keys.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // This closes the only object that was opened. The flat layout never nests, so no
            // other end calls are needed.
            gen.writeEndObject();
        }
    }
}
