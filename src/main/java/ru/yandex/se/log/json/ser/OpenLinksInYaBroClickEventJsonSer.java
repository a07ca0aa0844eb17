/*
 * Serializes one OpenLinksInYaBroClickEvent into a single nested JSON object on the given Writer,
 * through a Jackson JsonGenerator built by LogJsonParser.JSON_FACTORY. The static method follows
 * the event's getter tree depth first. It opens a JSON object for source, sender, application,
 * version, versionTag, timeContext and tags when each is present, and closes it before the next
 * sibling. A missing sub-structure becomes an explicit null field and a missing leaf is omitted.
 * The keys line up with the dotted keys of the flat serializer for the same event, with nesting in
 * place of dots.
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
import ru.yandex.se.log.OpenLinksInYaBroClickEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class OpenLinksInYaBroClickEventJsonSer {

    /**
     * Writes object to out as one JSON object that starts with "type", taken from ete. Both object
     * and ete must be non-null, because their methods are called without checks. A fresh generator
     * is created for each call and closed by try-with-resources, which flushes its buffer into
     * out. Key order is fixed: type, source, timeContext, tags, sequenceNumber, accepted.
     */
    @SuppressWarnings("all")
    public static void decode(OpenLinksInYaBroClickEvent object, EventTypeEnum ete, Writer out) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out);){
            gen.writeStartObject();
            // The label is the result of ete.toString(), not anything read from the event itself.
            gen.writeObjectField("type", ete.toString());
            UiSource source = object.getSource();
            // A null source becomes "source": null. A present source always becomes an object, for
            // example {"sender":null,"application":null} when both of its parts are missing.
            if (source != null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    // Each identifier is written only when its wrapper exists. A sender with only
                    // yuid set becomes {"yuid":...}, and one with nothing set becomes {}.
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
                    // Ends the sender object. Every writeObjectFieldStart needs its own
                    // writeEndObject before the next sibling, or later keys nest under the wrong
                    // parent.
                    gen.writeEndObject();
                } else {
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
                    // Once the version exists, its four numbers are always written and only
                    // versionTag may be null. The identical block under tags below must be kept in
                    // step with this one.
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
                                // Enum constants are written with name(), so the value is the
                                // declared constant name.
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a versionTag
                            // object is never empty.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" key is inside the application object and is separate from
                        // the top-level "type" written from ete.
                        gen.writeObjectField("type", type.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                // Ends the source object, after both the sender and the application branches.
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = object.getTimeContext();
            // Both parts null gives "timeContext":{}, while a null timeContext gives
            // "timeContext":null.
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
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
            EventTagType tags = object.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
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
                // deprecated is written whenever tags exists, even when version is null. For
                // example, a null version and a null priority give
                // {"version":null,"deprecated":...}.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber and accepted are written for every event, after all the nested
            // blocks.
            gen.writeNumberField("sequenceNumber", object.getSequenceNumber());
            gen.writeBooleanField("accepted", object.getAccepted());
            // Closes the top-level object before the try block closes the generator.
            gen.writeEndObject();
        }
    }
}
