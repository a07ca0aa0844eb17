/*
 * Writes a ClientBlockStatEvent to a Writer as one nested JSON object, using a generator from the
 * shared LogJsonParser factory. The single static method writes type first, then source with a
 * sender object and an application object (name, version with its optional versionTag, and type),
 * then timeContext and tags. sequenceNumber, requestId and elementId follow as top-level fields.
 * Keys and null rules match the dotted keys of the flat writer level by level, so
 * "source.application.version.build" there is source → application → version → build here. A
 * missing part becomes an explicit null field, a missing leaf is skipped, and each call creates
 * and closes its own generator.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ClientBlockStatEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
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
 * Stateless; only the static method below.
 */
public class ClientBlockStatEventJsonSer {

    /**
     * Writes the event as a nested JSON object to the given writer.
     */
    public static void decode(ClientBlockStatEvent e, EventTypeEnum ete, Writer w) throws IOException {
        // The event and event type must both be non-null, because each is dereferenced unchecked
        // and a null throws NullPointerException. The generator is closed on exit, even after a
        // failed write, which flushes its buffered text to w. Whether w is closed as well depends
        // on how the shared factory is set up.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            // event start
            jg.writeStartObject();

            // type
            jg.writeObjectField("type", ete.toString());

            {
                // source
                {
                    ApplicationSource source = e.getSource();
                    // source, timeContext and tags each either open an object or, when null, write
                    // their key with a JSON null; leaves inside them are dropped when null
                    // instead.
                    if (source != null) {
                        // source
                        {
                            // Opens the "source" object; the writeEndObject after the application
                            // block must close it before timeContext begins.
                            jg.writeObjectFieldStart("source");
                            
                            // sender
                            {
                                UserId sender = source.getSender();
                                if (sender != null) {
                                    // The sender sub-object is opened and closed within this
                                    // block, so application is written as a sibling of sender
                                    // inside source, not inside sender.
                                    jg.writeObjectFieldStart("sender");
                                    
                                    // uuid
                                    {
                                        UniversalUserId uuid = sender.getUuid();
                                        if (uuid != null) {
                                            // Each id is written from the value its wrapper
                                            // unwraps to and skipped when the wrapper is null; a
                                            // sender with no ids set becomes {}.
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
                                    // Both members use a null marker, so a present source always
                                    // has a sender key and an application key, each holding an
                                    // object or null.
                                    jg.writeNullField("sender");
                                }
                            }

                            // application
                            {
                                Application application = source.getApplication();
                                if (application != null) {
                                    // An application with only its name set gives "application":
                                    // {"name": ..., "version": null}. Version uses a null marker,
                                    // but a missing name or type is simply skipped.
                                    jg.writeObjectFieldStart("application");
                                    
                                    // name
                                    {
                                        String name = application.getName();
                                        if (name != null) {
                                            jg.writeObjectField("name", name);
                                        }
                                    }
                                    
                                    // version
                                    {
                                        Version version = application.getVersion();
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
                                                    // versionTag nests one level deeper, inside version,
                                                    // holding tagType when set and tagIndex always.
                                                    jg.writeObjectFieldStart("versionTag");

                                                    // tagType
                                                    {
                                                        VersionMeta tagType = versionTag.getTagType();
                                                        if (tagType != null) {
                                                            // tagType, like the application type below, is
                                                            // written as the string from name().
                                                            jg.writeObjectField("tagType", tagType.name());
                                                        }
                                                    }

                                                    // tagIndex
                                                    jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                                                    
                                                    jg.writeEndObject();
                                                } else {
                                                    jg.writeNullField("versionTag");
                                                }
                                            }

                                            // Closes version before type is written; without this,
                                            // type would land inside version instead of directly
                                            // in application.
                                            jg.writeEndObject();
                                        } else {
                                            jg.writeNullField("version");
                                        }
                                    }
                                    
                                    // type
                                    {
                                        ApplicationType type = application.getType();
                                        if (type != null) {
                                            jg.writeObjectField("type", type.name());
                                        }
                                    }
                                    // Closes application, leaving the source object open only for
                                    // its final writeEndObject.
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("application");
                                }
                            }
                            
                            // Closes source. The open and close calls in this whole block must
                            // pair up exactly, or timeContext and tags would be written at the
                            // wrong depth.
                            jg.writeEndObject();
                        }
                    } else {
                        // A null source yields only "source": null, with neither sender nor
                        // application keys.
                        jg.writeNullField("source");
                    }
                }

                // timeContext
                {
                    TimeContext timeContext = e.getTimeContext();
                    if (timeContext != null) {
                        // A timeContext whose timestamp and tz are both null still comes out as
                        // {}.
                        jg.writeObjectFieldStart("timeContext");
                        
                        // timestamp
                        {
                            Timestamp timestamp = timeContext.getTimestamp();
                            if (timestamp != null) {
                                // The timestamp is written as a JSON number.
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
                        // Inside tags, deprecated is always written and priority only when set,
                        // after the version object or its null marker.
                        jg.writeObjectFieldStart("tags");

                        // version
                        {
                            Version version = tags.getVersion();
                            if (version != null) {
                                // Same version layout as the application version, here directly
                                // under tags.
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
                                                jg.writeObjectField("tagType", tagType.name());
                                            }
                                        }

                                        // tagIndex
                                        jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                                        
                                        jg.writeEndObject();
                                    } else {
                                        // A null versionTag is recorded as "versionTag": null
                                        // after the four numbers.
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
                                // priority is numeric and left out when absent.
                                jg.writeNumberField("priority", priority.getEventPriority());
                            }
                        }

                        // Closing tags returns to the event object, where sequenceNumber,
                        // requestId and elementId are written as top-level fields.
                        jg.writeEndObject();
                    } else {
                        // A null tags object also drops deprecated, which otherwise always
                        // appears.
                        jg.writeNullField("tags");
                    }
                }
            }

            // sequenceNumber
            jg.writeNumberField("sequenceNumber", e.getSequenceNumber());

            // requestId
            {
                RequestId requestId = e.getRequestId();
                if (requestId != null) {
                    // requestId is written from its unwrapped value and, like elementId below, is
                    // omitted rather than nulled when missing.
                    jg.writeObjectField("requestId", requestId.getRequestId());
                }
            }

            // elementId
            {
                String elementId = e.getElementId();
                if (elementId != null) {
                    jg.writeObjectField("elementId", elementId);
                }
            }

            // event end
            jg.writeEndObject();
        }
    }
}
