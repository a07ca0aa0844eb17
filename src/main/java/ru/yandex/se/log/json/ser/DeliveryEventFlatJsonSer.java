/*
 * Serializes a DeliveryEvent into one flat JSON object and writes it to the given Writer through a
 * generator from LogJsonParser.JSON_FACTORY. The keys are dot-joined paths such as
 * "source.sender.uuid" or "tags.version.build". The single static method walks the event depth
 * first in a fixed order: type, source (sender, then application), timeContext, tags,
 * sequenceNumber and finally sliceId. A missing intermediate object becomes an explicit null under
 * its own path prefix, while a missing leaf value is simply left out. So a reader may see
 * "source.application": null but no key at all for a missing application name. No state is kept
 * between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeliveryEvent;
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
 * Holds only the static decode method and no fields, so calls share nothing beyond
 * LogJsonParser.JSON_FACTORY.
 */
public class DeliveryEventFlatJsonSer {

    /**
     * Writes exactly one JSON object for event to out, labelled by ete rather than by anything
     * read from the event. Both event and ete are dereferenced without checks, so both must be
     * non-null. Any IOException from the generator or the Writer passes straight to the caller.
     */
    public static void decode(DeliveryEvent event, EventTypeEnum ete, Writer out) throws IOException {
        // The try-with-resources closes the generator even when a write throws, which flushes
        // buffered text to out; whether out itself is also closed depends on how JSON_FACTORY is
        // configured.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            {
                // Uses toString rather than name(), unlike the enum-valued leaves below, so the
                // emitted text follows whatever EventTypeEnum.toString returns.
                gen.writeObjectField("type", ete.toString());
            }
            {
                ApplicationSource source = event.getSource();
                // A missing source produces a single "source": null entry in place of every
                // "source.*" key, so readers must check that key before looking for nested paths.
                if (source != null) {
                    {
                        UserId sender = source.getSender();
                        // Each identifier below is independent and emitted only when present; for
                        // example, a sender with just a yuid and a did produces exactly
                        // "source.sender.yuid" and "source.sender.did".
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
                            // Written only when the sender object itself is missing; an existing
                            // sender with no identifiers produces no "source.sender" keys at all,
                            // so the two cases stay distinguishable.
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
                                    // Once a Version exists, its four numbers are written
                                    // unconditionally. For version 2.5.0 build 13 the output gains
                                    // majorVersion 2, minorVersion 5, revision 0 and build 13,
                                    // each under the "source.application.version." prefix.
                                    gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                    gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                    gen.writeNumberField("source.application.version.revision", version.getRevision());
                                    gen.writeNumberField("source.application.version.build", version.getBuild());
                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    // Enum values are written by name(), so renaming a
                                                    // VersionMeta constant changes the emitted JSON
                                                    // text.
                                                    gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                                }
                                            }
                                            // tagIndex is written whether or not tagType was
                                            // present, so a tag without a type still yields its
                                            // index key.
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
                if (timeContext != null) {
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            // The timestamp goes out as a JSON number, while the time zone below
                            // goes through writeObjectField; either one is omitted when absent.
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
                // Tags repeat the version layout used for the application, under the "tags."
                // prefix and with the same null rules; a missing tags object collapses to a single
                // "tags": null.
                EventTagType tags = event.getTags();
                if (tags != null) {
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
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
                                    gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                } else {
                                    gen.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            gen.writeNullField("tags.version");
                        }
                    }
                    // deprecated is emitted for every non-null tags object with no presence check,
                    // unlike priority just below.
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
            // sequenceNumber is written for every event, while sliceId is written only when
            // non-null, so a missing sliceId leaves no key rather than a null one.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                String sliceId = event.getSliceId();
                if (sliceId != null) {
                    gen.writeObjectField("sliceId", sliceId);
                }
            }
            // Closes the single root object opened at the top; every field above is written
            // between these two calls.
            gen.writeEndObject();
        }
    }

}
