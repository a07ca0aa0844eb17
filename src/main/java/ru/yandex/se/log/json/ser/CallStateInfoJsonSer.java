/*
 * Writes one CallStateInfo event to a Writer as a single nested JSON object, using the shared
 * JSON_FACTORY from LogJsonParser. The type comes first. Then come the source.sender identifiers,
 * the timeContext object and the tags.version.versionTag objects, and last the call fields:
 * sequence number, incoming number and state. A missing container object (source, sender,
 * timeContext, tags, version, versionTag) is written as an explicit JSON null under its own key,
 * while a missing leaf value is left out of the output.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CallState;
import ru.yandex.se.log.CallStateInfo;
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
 * Has no fields, so each call depends only on its arguments and the generator it creates.
 */
public class CallStateInfoJsonSer {

    /**
     * Both src and type are dereferenced without a check, so neither may be null. The result is
     * the JSON text written to out, one object per call.
     */
    public static void decode(CallStateInfo src, EventTypeEnum type, Writer out)
        throws IOException
    {
        // Try-with-resources closes the generator, which flushes its buffered output. Whether out
        // is also closed depends on how JSON_FACTORY is configured.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            // Uses toString rather than name, so the "type" value is whatever the enum's toString
            // returns.
            String typeStr = type.toString();
            gen.writeObjectField("type", typeStr);
            SysSource source = src.getSource();
            // A null source gives "source": null. A source with no sender gives "source":
            // {"sender": null}.
            if (source!= null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender!= null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    // Each of the six identifiers is written only when present. A sender with only
                    // a uuid becomes {"uuid": ...}, and a sender with none becomes {}.
                    if (uuid!= null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid!= null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid!= null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did!= null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid!= null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2!= null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes the sender object. Each writeObjectFieldStart must be matched by a
                    // writeEndObject on the same branch, or the generator's nesting falls out of
                    // step.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = src.getTimeContext();
            if (timeContext!= null) {
                gen.writeObjectFieldStart("timeContext");
                {
                    // timestamp and tz are optional, so when both are missing the output is
                    // "timeContext": {}.
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp!= null) {
                        gen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                }
                {
                    TimeZone tz = timeContext.getTz();
                    if (tz!= null) {
                        gen.writeObjectField("tz", tz.getTimeZone());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = src.getTags();
            if (tags!= null) {
                gen.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version!= null) {
                    gen.writeObjectFieldStart("version");
                    {
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                    }
                    {
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                    }
                    {
                        gen.writeNumberField("revision", version.getRevision());
                    }
                    {
                        gen.writeNumberField("build", version.getBuild());
                    }
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag!= null) {
                        gen.writeObjectFieldStart("versionTag");
                        {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType!= null) {
                                // Writes the enum constant's declared name, not its toString.
                                gen.writeObjectField("tagType", tagType.name());
                            }
                        }
                        {
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        }
                        gen.writeEndObject();
                    } else {
                        // Unlike the optional leaves, a missing versionTag is written as an
                        // explicit null inside the version object.
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                {
                    // deprecated and priority belong to tags rather than version, so they are
                    // still written when version is null.
                    gen.writeBooleanField("deprecated", tags.getDeprecated());
                }
                {
                    EventPriority priority = tags.getPriority();
                    if (priority!= null) {
                        gen.writeNumberField("priority", priority.getEventPriority());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            {
                // Written without any condition, so every output has a sequenceNumber.
                gen.writeNumberField("sequenceNumber", src.getSequenceNumber());
            }
            {
                String incomingNum = src.getIncomingNum();
                if (incomingNum!= null) {
                    gen.writeObjectField("incomingNum", incomingNum);
                }
            }
            {
                CallState state = src.getState();
                if (state!= null) {
                    // The call state is written as its enum constant name, and left out when it is
                    // null.
                    gen.writeObjectField("state", state.name());
                }
            }
            // Closes the top-level object opened at the start, just before the try block closes
            // the generator.
            gen.writeEndObject();
        }
    }

}
