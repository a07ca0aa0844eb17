/*
 * Writes a cell service-state event to the Writer as one nested JSON object, using a generator
 * from LogJsonParser's shared factory. The method starts with the caller-supplied type, then
 * descends through the source/sender, timeContext and tags sub-objects. It opens each with
 * writeObjectFieldStart and closes it with writeEndObject before moving on. It then appends
 * sequenceNumber, mode, operatorNumeric, roaming and state at the top level. Null holder objects
 * are written as explicit nulls, while null leaf values and null top-level strings are omitted;
 * CellServiceStateEventFlatJsonSer emits the same data under dotted keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CellServiceMode;
import ru.yandex.se.log.CellServiceStateEvent;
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

public class CellServiceStateEventJsonSer {
    /**
     * ete supplies the "type" value, so the caller chooses how the event is labelled. A null e or
     * ete throws before the object is complete.
     */
    public static void decode(CellServiceStateEvent e, EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator even when a write throws, and closing flushes
        // what it has buffered into w.
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());
            SysSource source = e.getSource();
            // The "source" key is always present, holding an object or null. The same rule holds
            // for sender, timeContext, tags, version and versionTag.
            if (null != source) {
                {
                    jg.writeObjectFieldStart("source");
                    UserId sender = source.getSender();
                    if (null != sender) {
                        {
                            // This object is nested inside source. Its writeEndObject must come
                            // before the one for source, because each end call closes the
                            // innermost open object.
                            jg.writeObjectFieldStart("sender");
                            UniversalUserId uuid = sender.getUuid();
                            // Null identifiers are dropped rather than written as null. A sender
                            // whose six identifiers are all null still produces an empty
                            // "sender":{}.
                            if (null != uuid) {
                                {
                                    jg.writeObjectField("uuid", uuid.getUniversalUserId());
                                }
                            }
                            YandexUserId yuid = sender.getYuid();
                            if (null != yuid) {
                                {
                                    jg.writeObjectField("yuid", yuid.getYandexUserId());
                                }
                            }
                            PlatformId pid = sender.getPid();
                            if (null != pid) {
                                {
                                    jg.writeObjectField("pid", pid.getPlatformId());
                                }
                            }
                            DeviceId did = sender.getDid();
                            if (null != did) {
                                {
                                    jg.writeObjectField("did", did.getDeviceId());
                                }
                            }
                            FlashId fuid = sender.getFuid();
                            if (null != fuid) {
                                {
                                    jg.writeObjectField("fuid", fuid.getFlashId());
                                }
                            }
                            PlatformId2 pid2 = sender.getPid2();
                            if (null != pid2) {
                                {
                                    jg.writeObjectField("pid2", pid2.getPlatformId2());
                                }
                            }
            
                            jg.writeEndObject();
                        }
                    } else {
                        jg.writeNullField("sender");
                    }
            
                    jg.writeEndObject();
                }
            } else {
                jg.writeNullField("source");
            }
            
            TimeContext timeContext = e.getTimeContext();
            if (null != timeContext) {
                {
                    jg.writeObjectFieldStart("timeContext");
                    Timestamp timestamp = timeContext.getTimestamp();
                    // An existing timeContext with neither value yields "timeContext":{}. That
                    // differs from the "timeContext":null written when the holder itself is
                    // missing.
                    if (null != timestamp) {
                        {
                            jg.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                    }
                    TimeZone tz = timeContext.getTz();
                    if (null != tz) {
                        {
                            jg.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
            
                    jg.writeEndObject();
                }
            } else {
                jg.writeNullField("timeContext");
            }
            
            EventTagType tags = e.getTags();
            if (null != tags) {
                {
                    jg.writeObjectFieldStart("tags");
                    Version version = tags.getVersion();
                    if (null != version) {
                        {
                            jg.writeObjectFieldStart("version");
                            // All four version numbers are written whenever version exists, with
                            // no check for zero.
                            jg.writeNumberField("majorVersion", version.getMajorVersion());
                            jg.writeNumberField("minorVersion", version.getMinorVersion());
                            jg.writeNumberField("revision", version.getRevision());
                            jg.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (null != versionTag) {
                                {
                                    // versionTag gets its own nested object. tagType is omitted
                                    // when null, but tagIndex is always written inside it.
                                    jg.writeObjectFieldStart("versionTag");
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (null != tagType) {
                                        {
                                            // name() writes the enum constant's declared name.
                                            jg.writeObjectField("tagType", tagType.name());
                                        }
                                    }
                                    jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                    
                                    jg.writeEndObject();
                                }
                            } else {
                                jg.writeNullField("versionTag");
                            }
                    
                            jg.writeEndObject();
                        }
                    } else {
                        jg.writeNullField("version");
                    }
                    // deprecated always appears inside tags once tags exists, while priority
                    // appears only when its object is non-null.
                    jg.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (null != priority) {
                        {
                            jg.writeNumberField("priority", priority.getEventPriority());
                        }
                    }
            
                    jg.writeEndObject();
                }
            } else {
                jg.writeNullField("tags");
            }
            
            // From here on, fields go to the top level, because every nested object opened above
            // has already been closed.
            jg.writeNumberField("sequenceNumber", e.getSequenceNumber());
            CellServiceMode mode = e.getMode();
            if (null != mode) {
                {
                    // The mode is written as its enum constant name, and a null mode leaves the
                    // key out.
                    jg.writeObjectField("mode", mode.name());
                }
            }
            String operatorNumeric = e.getOperatorNumeric();
            if (null != operatorNumeric) {
                {
                    jg.writeObjectField("operatorNumeric", operatorNumeric);
                }
            }
            // roaming is written as a boolean with no null check, between the two optional
            // strings.
            jg.writeBooleanField("roaming", e.getRoaming());
            String state = e.getState();
            if (null != state) {
                {
                    jg.writeObjectField("state", state);
                }
            }
            // This closes the top-level object; the try block then closes the generator.
            jg.writeEndObject();
        }
    }        
}
