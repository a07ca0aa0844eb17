/*
 * Writes a ClientBlockStatEvent to a Writer as one flat JSON object whose keys are dotted paths
 * such as "source.application.version.build", rather than nested objects. The single static method
 * visits the parts in a fixed order: type, then source (sender ids, then application name, version
 * and type), then timeContext, then tags, then sequenceNumber, requestId and elementId. It emits
 * one top-level field per leaf. A null intermediate part is recorded as a single null field named
 * by its path prefix and its children are skipped, while a null leaf is simply left out. Nothing
 * is stored between calls; each call uses and closes its own generator.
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
 * No state; the static method below is the only member.
 */
public class ClientBlockStatEventFlatJsonSer {

    /**
     * Writes the event as a flat JSON object with dotted field names to the given writer.
     */
    public static void decode(ClientBlockStatEvent e, EventTypeEnum ete, Writer w) throws IOException {
        // Both the event and the event type must be non-null, since each is dereferenced without a
        // check and a null throws NullPointerException. Leaving the block closes the generator,
        // even after a failed write, and this pushes its buffered text to w. Whether w is closed
        // too depends on the shared factory's configuration.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            // event start
            jg.writeStartObject();

            // type
            jg.writeObjectField("type", ete.toString());

            {
                // source
                {
                    ApplicationSource source = e.getSource();
                    // No nested objects are ever opened, so there is no start/end pairing to keep
                    // balanced. The dotted prefix inside each key string is all that ties a value
                    // to its parent, so renaming a level means editing every key beneath it.
                    if (source != null) {
                        // sender
                        {
                            UserId sender = source.getSender();
                            // A present sender whose ids are all null writes no field at all,
                            // whereas a null sender leaves "source.sender": null. Readers can tell
                            // these two cases apart only by that key.
                            if (sender != null) {
                                // uuid
                                {
                                    UniversalUserId uuid = sender.getUuid();
                                    if (uuid != null) {
                                        // Each id goes out as its own top-level key; a sender with
                                        // only uuid and pid set yields just source.sender.uuid and
                                        // source.sender.pid.
                                        jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                    }
                                }
    
                                // yuid
                                {
                                    YandexUserId yuid = sender.getYuid();
                                    if (yuid != null) {
                                        jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                    }
                                }
    
                                // pid
                                {
                                    PlatformId pid = sender.getPid();
                                    if (pid != null) {
                                        jg.writeObjectField("source.sender.pid", pid.getPlatformId());
                                    }
                                }
    
                                // did
                                {
                                    DeviceId did = sender.getDid();
                                    if (did != null) {
                                        jg.writeObjectField("source.sender.did", did.getDeviceId());
                                    }
                                }
    
                                // fuid
                                {
                                    FlashId fuid = sender.getFuid();
                                    if (fuid != null) {
                                        jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                    }
                                }
    
                                // pid2
                                {
                                    PlatformId2 pid2 = sender.getPid2();
                                    if (pid2 != null) {
                                        jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                    }
                                }
                            } else {
                                // The null marker uses the bare prefix as its key, so one event
                                // holds either "source.sender": null or source.sender.* fields,
                                // never both.
                                jg.writeNullField("source.sender");
                            }
                        }

                        // application
                        {
                            Application application = source.getApplication();
                            if (application != null) {
                                // name
                                {
                                    String name = application.getName();
                                    if (name != null) {
                                        // A null application name is left out rather than written
                                        // as null.
                                        jg.writeObjectField("source.application.name", name);
                                    }
                                }
                                
                                // version
                                {
                                    Version version = application.getVersion();
                                    if (version != null) {
                                        // majorVersion
                                        jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                        // minorVersion
                                        jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                        // revision
                                        jg.writeNumberField("source.application.version.revision", version.getRevision());
                                        // build
                                        jg.writeNumberField("source.application.version.build", version.getBuild());
                                        // versionTag
                                        {
                                            VersionTag versionTag = version.getVersionTag();
                                            if (versionTag != null) {
                                                // tagType
                                                {
                                                    VersionMeta tagType = versionTag.getTagType();
                                                    if (tagType != null) {
                                                        // tagType is written as the string returned by
                                                        // name().
                                                        jg.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                                    }
                                                }
        
                                                // tagIndex
                                                jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                            } else {
                                                jg.writeNullField("source.application.version.versionTag");
                                            }
                                        }
                                    } else {
                                        jg.writeNullField("source.application.version");
                                    }
                                }
                                
                                // type
                                {
                                    ApplicationType type = application.getType();
                                    if (type != null) {
                                        // The application type is likewise written through name()
                                        // and dropped when null.
                                        jg.writeObjectField("source.application.type", type.name());
                                    }
                                }
                            } else {
                                jg.writeNullField("source.application");
                            }
                        }
                    } else {
                        // With source null, none of the source.sender or source.application keys
                        // appear; only "source": null does.
                        jg.writeNullField("source");
                    }
                }

                // timeContext
                {
                    TimeContext timeContext = e.getTimeContext();
                    if (timeContext != null) {
                        // timestamp
                        {
                            Timestamp timestamp = timeContext.getTimestamp();
                            if (timestamp != null) {
                                // The timestamp is a JSON number under the key
                                // timeContext.timestamp; tz follows as timeContext.tz.
                                jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                            }
                        }
                    
                        // tz
                        {
                            TimeZone tz = timeContext.getTz();
                            if (tz != null) {
                                jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                            }
                        }
                    } else {
                        // A null timeContext gives "timeContext": null, while a present one with
                        // both members null writes nothing at all.
                        jg.writeNullField("timeContext");
                    }
                }

                // tags
                {
                    EventTagType tags = e.getTags();
                    if (tags != null) {
                        // version
                        {
                            Version version = tags.getVersion();
                            if (version != null) {
                                // majorVersion
                                jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                                // minorVersion
                                jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                                // revision
                                jg.writeNumberField("tags.version.revision", version.getRevision());
                                // build
                                jg.writeNumberField("tags.version.build", version.getBuild());
                                // versionTag
                                {
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        // tagType
                                        {
                                            VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null) {
                                                jg.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                            }
                                        }

                                        // tagIndex
                                        jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                    } else {
                                        jg.writeNullField("tags.version.versionTag");
                                    }
                                }
                            } else {
                                // A null-version marker is still followed by the remaining tags
                                // fields: deprecated always, and priority when set.
                                jg.writeNullField("tags.version");
                            }
                        }

                        // deprecated
                        jg.writeBooleanField("tags.deprecated", tags.getDeprecated());

                        // priority
                        {
                            EventPriority priority = tags.getPriority();
                            if (priority != null) {
                                // priority is numeric and omitted when absent, while
                                // tags.deprecated just above is always written.
                                jg.writeNumberField("tags.priority", priority.getEventPriority());
                            }
                        }
                    } else {
                        // A null tags object suppresses tags.deprecated as well, even though that
                        // field is otherwise always present.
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
                    // requestId and elementId sit at the top level with plain keys, after
                    // sequenceNumber, and are omitted rather than nulled when absent.
                    jg.writeObjectField("requestId", requestId.getRequestId());
                }
            }

            // elementId
            {
                String elementId = e.getElementId();
                if (elementId != null) {
                    // elementId is a plain String and is written as given.
                    jg.writeObjectField("elementId", elementId);
                }
            }

            // event end
            jg.writeEndObject();
        }
    }
}
