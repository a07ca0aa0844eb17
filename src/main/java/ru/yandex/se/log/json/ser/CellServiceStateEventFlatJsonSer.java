/*
 * Writes a cell service-state event to the Writer as one flat JSON object whose keys are
 * dot-joined paths, such as "source.sender.uuid" or "tags.version.build", instead of nested
 * objects. It walks the same structure as CellServiceStateEventJsonSer: the caller-supplied type,
 * then source, time context and tags, then sequenceNumber, mode, operatorNumeric, roaming and
 * state. A null holder writes null under its own path, for example "tags.version": null, and none
 * of its children's keys appear. Only the outer object is ever opened, so fields can be moved
 * without tracking nesting depth.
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

public class CellServiceStateEventFlatJsonSer {
    /**
     * The "type" value is taken from ete, not from the event, so the caller chooses the label.
     */
    public static void decode(CellServiceStateEvent e, EventTypeEnum ete, Writer w) throws IOException {
        // The generator is closed on every exit, including after an exception, and closing flushes
        // its buffered output to w.
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());
            SysSource source = e.getSource();
            // When source is null, only "source": null is written. When source exists but sender
            // is null, "source.sender": null is written instead. A reader therefore sees the first
            // missing level as a null key.
            if (null != source) {
                {
                    UserId sender = source.getSender();
                    if (null != sender) {
                        {
                            UniversalUserId uuid = sender.getUuid();
                            if (null != uuid) {
                                {
                                    // Each leaf key spells out the full path. A sender with uuid
                                    // "u1" and a null yuid yields "source.sender.uuid":"u1" and no
                                    // "source.sender.yuid" key.
                                    jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                                }
                            }
                            YandexUserId yuid = sender.getYuid();
                            if (null != yuid) {
                                {
                                    jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                                }
                            }
                            PlatformId pid = sender.getPid();
                            if (null != pid) {
                                {
                                    jg.writeObjectField("source.sender.pid", pid.getPlatformId());
                                }
                            }
                            DeviceId did = sender.getDid();
                            if (null != did) {
                                {
                                    jg.writeObjectField("source.sender.did", did.getDeviceId());
                                }
                            }
                            FlashId fuid = sender.getFuid();
                            if (null != fuid) {
                                {
                                    jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
                                }
                            }
                            PlatformId2 pid2 = sender.getPid2();
                            if (null != pid2) {
                                {
                                    jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                                }
                            }
            
                        }
                    } else {
                        jg.writeNullField("source.sender");
                    }
            
                }
            } else {
                jg.writeNullField("source");
            }
            
            TimeContext timeContext = e.getTimeContext();
            // An existing timeContext whose timestamp and tz are both null writes no key at all.
            // This differs from a missing timeContext, which writes "timeContext": null. The same
            // holds for a sender whose identifiers are all null.
            if (null != timeContext) {
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (null != timestamp) {
                        {
                            jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                    }
                    TimeZone tz = timeContext.getTz();
                    if (null != tz) {
                        {
                            jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                }
            } else {
                jg.writeNullField("timeContext");
            }
            
            EventTagType tags = e.getTags();
            if (null != tags) {
                {
                    Version version = tags.getVersion();
                    if (null != version) {
                        {
                            // Once version exists, the four version numbers are written without
                            // any check, so zeros appear as 0.
                            jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            jg.writeNumberField("tags.version.revision", version.getRevision());
                            jg.writeNumberField("tags.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            // A missing versionTag is recorded as "tags.version.versionTag": null.
                            // A present one always contributes tagIndex, even when tagType is
                            // absent.
                            if (null != versionTag) {
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (null != tagType) {
                                        {
                                            jg.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                        }
                                    }
                                    jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    
                                }
                            } else {
                                jg.writeNullField("tags.version.versionTag");
                            }
                    
                        }
                    } else {
                        jg.writeNullField("tags.version");
                    }
                    // tags.deprecated is written for every non-null tags, including when it is
                    // false. tags.priority is written only when a priority object exists.
                    jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (null != priority) {
                        {
                            jg.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
            
                }
            } else {
                jg.writeNullField("tags");
            }
            
            // sequenceNumber and roaming are written without null checks. mode, operatorNumeric
            // and state are skipped when null and are never written as JSON null.
            jg.writeNumberField("sequenceNumber", e.getSequenceNumber());
            CellServiceMode mode = e.getMode();
            if (null != mode) {
                {
                    // name() gives the enum constant's declared name rather than its toString
                    // result.
                    jg.writeObjectField("mode", mode.name());
                }
            }
            String operatorNumeric = e.getOperatorNumeric();
            if (null != operatorNumeric) {
                {
                    jg.writeObjectField("operatorNumeric", operatorNumeric);
                }
            }
            jg.writeBooleanField("roaming", e.getRoaming());
            String state = e.getState();
            if (null != state) {
                {
                    jg.writeObjectField("state", state);
                }
            }
            // This closes the only object the method opens; the try block then closes the
            // generator.
            jg.writeEndObject();
        }
    }        
}
