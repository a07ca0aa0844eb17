/*
 * Writes one DeviceEvent to the Writer as a single nested JSON object, using a Jackson generator
 * from LogJsonParser's shared factory. The fields come out in a fixed order: the caller-supplied
 * type, then the source, timeContext and tags sub-objects, then sequenceNumber. A missing
 * sub-object is written as an explicit null field. A missing leaf value inside a sub-object is
 * left out entirely, so readers must tell an absent key from a null one.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceEvent;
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

public class DeviceEventJsonSer {

    /**
     * Despite its name, the method only writes JSON. The type label comes from ete, not from data,
     * so the caller decides which event type the output claims. The try-with-resources closes the
     * generator on return and also when a write throws.
     */
    public static void decode(DeviceEvent data, EventTypeEnum ete, Writer w) throws IOException {
        try (
                JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)
        ) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            DeviceSource source = data.getSource();
            // A null source becomes "source": null. A present source always opens an object, even
            // when everything inside it is null, which gives for example "source":{"sender":null}.
            if (source != null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                // The same null-versus-empty rule applies one level down. A null sender is written
                // as "sender":null, while a sender whose ids are all null is written as
                // "sender":{}.
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    // Each id is unwrapped to its inner value and skipped when its wrapper is
                    // null, so the sender object holds only the ids that exist. For a sender with
                    // just a uuid wrapping "u1", the result is "sender":{"uuid":"u1"}.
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
                    // Closes the sender object. Each writeObjectFieldStart in this method needs
                    // exactly one matching writeEndObject in the same branch, or the later fields
                    // end up at the wrong depth.
                    gen.writeEndObject();
                }
                else {
                    gen.writeNullField("sender");
                }
                Platform platform = source.getPlatform();
                if (platform != null) {
                    // The platform is written as its enum constant name, so renaming a constant
                    // changes the JSON text. A null platform is omitted rather than written as
                    // null.
                    gen.writeObjectField("platform", platform.name());
                }
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = data.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // A null timestamp or tz is skipped, so a present timeContext with neither
                    // value comes out as "timeContext":{}.
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("timeContext");
            }

            EventTagType tags = data.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                // When a version exists, its four numeric parts are written unconditionally. Only
                // the versionTag below it follows the null-field rule.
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
                            // tagType is written by enum name and only when present. tagIndex is
                            // written whenever the versionTag exists.
                            gen.writeObjectField("tagType", tagType.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    }
                    else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                }
                else {
                    gen.writeNullField("version");
                }
                // deprecated is always written once tags exists. priority appears only when its
                // wrapper is non-null.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is always written, at the top level, after every sub-object has been
            // closed. The writeEndObject that follows closes the object opened at the start.
            gen.writeNumberField("sequenceNumber", data.getSequenceNumber());
            gen.writeEndObject();

        }
    }

}
