/*
 * Writes a CleanApplicationStarted event to a Writer as one nested JSON object, using a generator
 * from the shared LogJsonParser factory. The single static method walks the event in a fixed
 * order: type, then source with its sender ids, then timeContext, then tags with their version
 * data, then sequenceNumber. It opens a JSON object for each part that is present and closes it
 * before the next sibling starts. A missing part is written as an explicit null field, while a
 * missing leaf (an id, timestamp, zone, tag type or priority) is left out. Nothing is kept between
 * calls; each call creates and closes its own generator.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CleanApplicationStarted;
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
 * Declares no fields; the one static method is its whole API.
 */
public class CleanApplicationStartedJsonSer {

    /**
     * Writes the event as a nested JSON object to the given writer.
     */
    public static void decode(CleanApplicationStarted e, EventTypeEnum ete, Writer w) throws IOException {
        // Callers must pass a non-null event and event type, because both are dereferenced without
        // checks and a null throws NullPointerException. The generator is closed when the block
        // exits, also after a failed write, and closing pushes its buffered text to w. Whether w
        // itself is closed as well depends on how the shared factory is configured.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            // event start
            jg.writeStartObject();

            // type
            jg.writeObjectField("type", ete.toString());

            {
                // source
                {
                    SysSource source = e.getSource();
                    // source, timeContext and tags share one rule: a null part still gets its key,
                    // written as JSON null, so readers find "source": null rather than no key.
                    // Only the leaves inside a present part are dropped when null.
                    if (source != null) {
                        // source
                        {
                            // Everything written until the matching writeEndObject lands inside
                            // "source". That end call must run before timeContext starts, or
                            // timeContext and tags would end up nested inside source.
                            jg.writeObjectFieldStart("source");
                            
                            // sender
                            {
                                UserId sender = source.getSender();
                                if (sender != null) {
                                    // A present sender becomes its own object with up to six id
                                    // fields; if every id is null it is written as an empty object
                                    // {}.
                                    jg.writeObjectFieldStart("sender");
                                    
                                    // uuid
                                    {
                                        UniversalUserId uuid = sender.getUuid();
                                        if (uuid != null) {
                                            // Each id field carries the value its wrapper unwraps
                                            // to and is left out, not nulled, when the wrapper is
                                            // missing. A sender with only uuid and did set gives
                                            // an object with just those two keys.
                                            jg.writeObjectField("uuid", uuid.getUniversalUserId());
                                        }
                                    }

                                    // yuid
                                    {
                                        YandexUserId yuid = sender.getYuid();
                                        if (yuid != null) {
                                            jg.writeObjectField("yuid", yuid.getYandexUserId());
                                        }
                                    }

                                    // pid
                                    {
                                        PlatformId pid = sender.getPid();
                                        if (pid != null) {
                                            jg.writeObjectField("pid", pid.getPlatformId());
                                        }
                                    }

                                    // did
                                    {
                                        DeviceId did = sender.getDid();
                                        if (did != null) {
                                            jg.writeObjectField("did", did.getDeviceId());
                                        }
                                    }

                                    // fuid
                                    {
                                        FlashId fuid = sender.getFuid();
                                        if (fuid != null) {
                                            jg.writeObjectField("fuid", fuid.getFlashId());
                                        }
                                    }

                                    // pid2
                                    {
                                        PlatformId2 pid2 = sender.getPid2();
                                        if (pid2 != null) {
                                            jg.writeObjectField("pid2", pid2.getPlatformId2());
                                        }
                                    }

                                    jg.writeEndObject();
                                } else {
                                    // Sender is the only member written for this source type, so a
                                    // present source always holds exactly one key: either a sender
                                    // object or "sender": null.
                                    jg.writeNullField("sender");
                                }
                            }

                            jg.writeEndObject();
                        }
                    } else {
                        jg.writeNullField("source");
                    }
                }

                // timeContext
                {
                    TimeContext timeContext = e.getTimeContext();
                    if (timeContext != null) {
                        // A timeContext with neither timestamp nor tz still comes out as an empty
                        // object {}, unlike the explicit null written when timeContext itself is
                        // missing.
                        jg.writeObjectFieldStart("timeContext");
                        
                        // timestamp
                        {
                            Timestamp timestamp = timeContext.getTimestamp();
                            if (timestamp != null) {
                                // The timestamp is emitted as a JSON number.
                                jg.writeNumberField("timestamp", timestamp.getTimestamp());
                            }
                        }
                    
                        // tz
                        {
                            TimeZone tz = timeContext.getTz();
                            if (tz != null) {
                                jg.writeObjectField("tz", tz.getTimeZone());
                            }
                        }

                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("timeContext");
                    }
                }

                // tags
                {
                    EventTagType tags = e.getTags();
                    if (tags != null) {
                        jg.writeObjectFieldStart("tags");

                        // version
                        {
                            Version version = tags.getVersion();
                            if (version != null) {
                                jg.writeObjectFieldStart("version");
                                
                                // majorVersion
                                jg.writeNumberField("majorVersion", version.getMajorVersion());
                                // minorVersion
                                jg.writeNumberField("minorVersion", version.getMinorVersion());
                                // revision
                                jg.writeNumberField("revision", version.getRevision());
                                // build
                                jg.writeNumberField("build", version.getBuild());
                                // versionTag
                                {
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        jg.writeObjectFieldStart("versionTag");

                                        // tagType
                                        {
                                            VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null) {
                                                // tagType is written as the string returned by
                                                // name().
                                                jg.writeObjectField("tagType", tagType.name());
                                            }
                                        }

                                        // tagIndex
                                        jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                                        
                                        jg.writeEndObject();
                                    } else {
                                        // A missing versionTag is kept as "versionTag": null
                                        // inside version, after the four numbers.
                                        jg.writeNullField("versionTag");
                                    }
                                }

                                jg.writeEndObject();
                            } else {
                                jg.writeNullField("version");
                            }
                        }

                        // deprecated
                        jg.writeBooleanField("deprecated", tags.getDeprecated());

                        // priority
                        {
                            EventPriority priority = tags.getPriority();
                            if (priority != null) {
                                // Unlike deprecated, which is always written, priority is a number
                                // that is dropped entirely when absent.
                                jg.writeNumberField("priority", priority.getEventPriority());
                            }
                        }

                        // Closes tags; the event object is then still open for sequenceNumber,
                        // which is written at the top level.
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("tags");
                    }
                }

                // sequenceNumber
                jg.writeNumberField("sequenceNumber", e.getSequenceNumber());
            }

            // event end
            jg.writeEndObject();
        }
    }
}
