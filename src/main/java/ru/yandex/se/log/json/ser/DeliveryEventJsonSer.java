/*
 * Serializes a DeliveryEvent as nested JSON that mirrors its object tree and writes it to the
 * given Writer through a generator from LogJsonParser.JSON_FACTORY. The shape is {"type":…,
 * "source":{"sender":{…},"application":{…}}, "timeContext":{…}, "tags":{…}, "sequenceNumber":…,
 * "sliceId":…}. The single static method visits fields in a fixed order. It opens an object for
 * each non-null sub-object with writeObjectFieldStart and closes it with writeEndObject before
 * moving on to the next sibling. A null sub-object becomes a null member, and a null leaf is
 * omitted. Keys and null rules match DeliveryEventFlatJsonSer, where each dotted path corresponds
 * to a chain of nested objects here.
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
 * Has no fields; decode is its only member.
 */
public class DeliveryEventJsonSer {

    /**
     * event and ete are dereferenced without checks, so both must be non-null. Each call emits one
     * complete JSON object, and IOExceptions from the generator or out pass straight to the
     * caller.
     */
    public static void decode(DeliveryEvent event, EventTypeEnum ete, Writer out) throws IOException {
        // The try-with-resources closes the generator on both normal and exceptional exit,
        // flushing what was written; whether out is closed too depends on the factory's settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            {
                gen.writeObjectField("type", ete.toString());
            }
            {
                ApplicationSource source = event.getSource();
                if (source != null) {
                    // Each writeObjectFieldStart is matched by a writeEndObject at the end of the
                    // same if branch. Moving a write across such a pair changes which object it
                    // lands in; for example, writing "name" after the application object is closed
                    // would place it under "source".
                    gen.writeObjectFieldStart("source");
                    {
                        UserId sender = source.getSender();
                        if (sender != null) {
                            // Only identifiers that are present become members, so a sender
                            // holding just a uuid serializes as "sender":{"uuid":…}. A sender with
                            // no identifiers becomes {}, which is distinct from "sender": null.
                            gen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) {
                                    gen.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) {
                                    gen.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                            }
                            {
                                PlatformId pid = sender.getPid();
                                if (pid != null) {
                                    gen.writeObjectField("pid", pid.getPlatformId());
                                }
                            }
                            {
                                DeviceId did = sender.getDid();
                                if (did != null) {
                                    gen.writeObjectField("did", did.getDeviceId());
                                }
                            }
                            {
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) {
                                    gen.writeObjectField("fuid", fuid.getFlashId());
                                }
                            }
                            {
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) {
                                    gen.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
                            // Closes "sender" so that "application" is written as its sibling
                            // inside "source" rather than nested in the sender.
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("sender");
                        }
                    }
                    {
                        Application application = source.getApplication();
                        if (application != null) {
                            gen.writeObjectFieldStart("application");
                            {
                                String name = application.getName();
                                if (name != null) {
                                    gen.writeObjectField("name", name);
                                }
                            }
                            {
                                Version version = application.getVersion();
                                if (version != null) {
                                    // Once a Version exists, its four numbers are always written.
                                    // For example, 3.1.4 build 7 becomes
                                    // "version":{"majorVersion":3,"minorVersion":1,"revision":4,"build":7,…},
                                    // followed by versionTag.
                                    gen.writeObjectFieldStart("version");
                                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                                    gen.writeNumberField("revision", version.getRevision());
                                    gen.writeNumberField("build", version.getBuild());
                                    {
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            gen.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    // Enum constants are emitted by name(), so renaming
                                                    // a VersionMeta constant changes the JSON text.
                                                    gen.writeObjectField("tagType", tagType.name());
                                                }
                                            }
                                            // tagIndex is written even when tagType is null, so a
                                            // versionTag object always carries at least tagIndex.
                                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            gen.writeEndObject();
                                        } else {
                                            gen.writeNullField("versionTag");
                                        }
                                    }
                                    // Closes "version" before "type" is written, which keeps
                                    // "type" a member of "application"; this key is separate from
                                    // the top-level event "type".
                                    gen.writeEndObject();
                                } else {
                                    gen.writeNullField("version");
                                }
                            }
                            {
                                ApplicationType type = application.getType();
                                if (type != null) {
                                    gen.writeObjectField("type", type.name());
                                }
                            }
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("application");
                        }
                    }
                    // Closes "source" so that the following "timeContext" lands back on the root
                    // object.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("source");
                }
            }
            {
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    // timestamp becomes a JSON number and tz goes through writeObjectField. Either
                    // may be missing, and when both are absent the output is "timeContext":{}.
                    gen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            gen.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                    }
                    {
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            gen.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("timeContext");
                }
            }
            {
                EventTagType tags = event.getTags();
                if (tags != null) {
                    // Repeats the version layout used for the application, then adds deprecated
                    // unconditionally and priority only when present.
                    gen.writeObjectFieldStart("tags");
                    {
                        Version version = tags.getVersion();
                        if (version != null) {
                            gen.writeObjectFieldStart("version");
                            gen.writeNumberField("majorVersion", version.getMajorVersion());
                            gen.writeNumberField("minorVersion", version.getMinorVersion());
                            gen.writeNumberField("revision", version.getRevision());
                            gen.writeNumberField("build", version.getBuild());
                            {
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    gen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            gen.writeObjectField("tagType", tagType.name());
                                        }
                                    }
                                    gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    gen.writeEndObject();
                                } else {
                                    gen.writeNullField("versionTag");
                                }
                            }
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("version");
                        }
                    }
                    gen.writeBooleanField("deprecated", tags.getDeprecated());
                    {
                        EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            gen.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("tags");
                }
            }
            // sequenceNumber appears on every event; sliceId appears only when non-null, with no
            // null placeholder.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                String sliceId = event.getSliceId();
                if (sliceId != null) {
                    gen.writeObjectField("sliceId", sliceId);
                }
            }
            // Ends the root object opened at the start of the try block.
            gen.writeEndObject();
        }
    }

}
