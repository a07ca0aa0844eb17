/*
 * Serializes a SerpInstantEvent into one nested JSON object on the given Writer, using a generator
 * from the shared LogJsonParser.JSON_FACTORY. The single static decode walks the event top-down in
 * a fixed order: the type argument, source (sender ids, then application with its version),
 * timeContext, tags, sequenceNumber and action. A missing sub-object is written as an explicit
 * JSON null under its own key. A missing leaf value, such as an id, name, timezone, priority or
 * action, is left out, so readers must handle both absent and null keys. Each
 * writeObjectFieldStart is paired with a writeEndObject in the same branch, and the bare brace
 * blocks only scope local variables.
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
import ru.yandex.se.log.SerpInstantActionType;
import ru.yandex.se.log.SerpInstantEvent;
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
 * Holds only the static decode; each call creates and closes its own generator, so nothing is kept
 * between calls.
 */
public class SerpInstantEventJsonSer {

    /**
     * Despite its name, decode produces JSON rather than reading it: it writes one top-level
     * object to w. Closing the generator at the end of the try block pushes buffered output to w.
     * Whether w itself is closed too depends on how JSON_FACTORY is configured. An IOException
     * from the writer propagates out of the method.
     */
    public static void decode(SerpInstantEvent event, EventTypeEnum type, Writer w) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            gen.writeStartObject();
            // The caller's type comes first and is written with toString(), unlike the enum fields
            // below, which use name(). The application's own "type" key sits inside the
            // application object, so the two never collide.
            gen.writeObjectField("type", type.toString());
            ApplicationSource source = event.getSource();
            if (source != null) {
                gen.writeObjectFieldStart("source");
                // Each of the six ids is written only when present, so a sender with no ids yields
                // "sender":{} rather than null.
                UserId sender =  source.getSender();
                if(sender != null) {
                    gen.writeObjectFieldStart("sender");
                    {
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
                    }
                    gen.writeEndObject();
                } else{
                    // A missing sender becomes "sender":null, which keeps it distinct from a
                    // sender that merely has no ids.
                    gen.writeNullField("sender");
                }
                Application application = source.getApplication();
                if(application != null) {
                    gen.writeObjectFieldStart("application");
                    {
                        String name = application.getName();
                        if (name != null) {
                            gen.writeObjectField("name", name);
                        }
                        Version version = application.getVersion();
                        if (version != null) {
                            gen.writeObjectFieldStart("version");
                            {
                                gen.writeNumberField("majorVersion", version.getMajorVersion());
                                gen.writeNumberField("minorVersion", version.getMinorVersion());
                                gen.writeNumberField("revision", version.getRevision());
                                gen.writeNumberField("build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    gen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            // The enum is emitted by name(), so renaming a
                                            // VersionMeta constant changes the JSON text that
                                            // readers see.
                                            gen.writeObjectField("tagType", tagType.name());
                                        }
                                        // tagIndex is written even when tagType is absent, so a
                                        // present versionTag object always carries at least this
                                        // key.
                                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    }
                                    gen.writeEndObject();
                                } else{
                                    gen.writeNullField("versionTag");
                                }
                            }
                            gen.writeEndObject();
                        } else{
                            gen.writeNullField("version");
                        }
                        // Named type_ so it does not hide the method's type parameter; it is
                        // written under the key "type" inside the application object.
                        ApplicationType type_ = application.getType();
                        if (type_ != null) {
                            gen.writeObjectField("type", type_.name());
                        }
                    }
                    gen.writeEndObject();
                } else{
                    gen.writeNullField("application");
                }
                // Closes the source object opened above; it must come after both the sender and
                // application branches so that both land inside source.
                gen.writeEndObject();
            } else{
                gen.writeNullField("source");
            }
            TimeContext timeContext = event.getTimeContext();
            // The object is opened before its optional leaves are checked, so a TimeContext with
            // neither timestamp nor tz still produces "timeContext":{}.
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        gen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        gen.writeObjectField("tz", tz.getTimeZone());
                    }
                }
                gen.writeEndObject();
            } else{
                gen.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                {
                    // The tags block repeats the same version layout as application.version above,
                    // so a change to the version format has to be made in both places to keep
                    // output consistent.
                    Version version = tags.getVersion();
                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        {
                            gen.writeNumberField("majorVersion", version.getMajorVersion());
                            gen.writeNumberField("minorVersion", version.getMinorVersion());
                            gen.writeNumberField("revision", version.getRevision());
                            gen.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                gen.writeObjectFieldStart("versionTag");
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        gen.writeObjectField("tagType", tagType.name());
                                    }
                                    gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                }
                                gen.writeEndObject();
                            } else{
                                gen.writeNullField("versionTag");
                            }
                        }
                        gen.writeEndObject();
                    } else{
                        gen.writeNullField("version");
                    }
                    // deprecated is always written, whereas priority below is dropped when absent.
                    gen.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("priority", priority.getEventPriority());
                    }
                }
                gen.writeEndObject();
            } else{
                gen.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally, between tags and action, with no null
            // check.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            SerpInstantActionType action = event.getAction();
            if (action != null) {
                // An absent action leaves the key out rather than writing null, unlike the
                // object-valued groups above.
                gen.writeObjectField("action", action.name());
            }
            // Closes the top-level object opened at the start; the generator itself is then closed
            // by the try-with-resources.
            gen.writeEndObject();
        }
    }
}
