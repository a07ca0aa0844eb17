/*
 * Serializes a SolicitedUiEvent into one nested JSON object on the given Writer, using a Jackson
 * streaming generator from the shared LogJsonParser factory. The single static method walks the
 * event from the top down: source (sender ids, then the application and its version), time
 * context, tags, sequence number and request id. Each sub-object is opened and closed around its
 * fields, so the nesting of the output mirrors the object graph. A missing sub-object becomes an
 * explicit JSON null, while a missing leaf value is left out. Field order in the output follows
 * the order of the calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SolicitedUiEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SolicitedUiEventJsonSer {

    /**
     * Writes exactly one JSON object. The event type is passed in separately and becomes the
     * top-level "type" field through toString(). Every writeObjectFieldStart below is matched by a
     * writeEndObject in the same branch. Removing one of these closes would nest every later field
     * one level too deep.
     */
    public static void decode(SolicitedUiEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
        // try-with-resources closes the generator when the method exits, including when a getter
        // or a write throws partway through the object.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            // The cast throws ClassCastException if the event's source is some other type. A null
            // source passes the cast and takes the null branch, which writes "source":null.
            UiSource source = (UiSource) obj.getSource();
            if (source != null) {
                gen.writeObjectFieldStart("source");

                // Each identifier below is written only when present. A sender holding just a uuid
                // of "u1" yields "sender":{"uuid":"u1"}, and a sender holding none yields an empty
                // object, not null.
                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");

                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    gen.writeEndObject();
                } else {
                    // An absent composite is written as an explicit null, whereas an absent leaf
                    // is omitted. This lets output tell "no sender" apart from "a sender with no
                    // ids".
                    gen.writeNullField("sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    gen.writeObjectFieldStart("application");

                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeObjectFieldStart("version");

                        // The four version numbers are written unconditionally, so a version
                        // object that is present always carries all four keys.
                        gen.writeNumberField("majorVersion", version.getMajorVersion());

                        gen.writeNumberField("minorVersion", version.getMinorVersion());

                        gen.writeNumberField("revision", version.getRevision());

                        gen.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values go out by name(), so renaming a constant changes the
                                // logged string.
                                gen.writeObjectField("tagType", tagType.name());
                            }

                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                            gen.writeEndObject();
                        } else {
                            // A version without a tag comes out as, for example,
                            // {"majorVersion":1,"minorVersion":2,"revision":0,"build":7,"versionTag":null}.
                            gen.writeNullField("versionTag");
                        }

                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" sits inside the application object, so it does not clash
                        // with the top-level event "type" written first.
                        gen.writeObjectField("type", type.name());
                    }

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = obj.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a JSON number. The time zone goes through
                    // writeObjectField, so its JSON form depends on the type that getTimeZone
                    // returns.
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }

            EventTagType tags = obj.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");

                // Same shape as the application version block above; a change to one layout has to
                // be repeated here for the two version objects to stay alike.
                Version version = tags.getVersion();
                if (version != null) {
                    gen.writeObjectFieldStart("version");

                    gen.writeNumberField("majorVersion", version.getMajorVersion());

                    gen.writeNumberField("minorVersion", version.getMinorVersion());

                    gen.writeNumberField("revision", version.getRevision());

                    gen.writeNumberField("build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");

                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tagType", tagType.name());
                        }

                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }

                // "deprecated" is written in every tags object, while "priority" is left out when
                // absent.
                gen.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // Every output object carries the keys type, source, timeContext, tags and
            // sequenceNumber, either as values or as nulls. Only requestId and the inner leaf
            // fields may be missing.
            gen.writeNumberField("sequenceNumber", obj.getSequenceNumber());

            RequestId requestId = obj.getRequestId();
            if (requestId != null) {
                gen.writeObjectField("requestId", requestId.getRequestId());
            }

            // Closes the top-level object opened at the start; the try block then closes the
            // generator.
            gen.writeEndObject();
        }
    }
}
