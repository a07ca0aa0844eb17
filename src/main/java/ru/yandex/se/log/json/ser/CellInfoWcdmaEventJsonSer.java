/*
 * Writes one WCDMA cell-info event to the given Writer as a single nested JSON object, using a
 * generator from LogJsonParser's shared factory. The static method walks the event from the top
 * down: first the caller-supplied type string, then the source, time context and tags sub-objects,
 * then the seven radio fields. A null holder object is written as an explicit JSON null, but a
 * null leaf value is left out. Consumers must therefore accept both a null key and a missing key.
 * The method keeps no state between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CellInfoWcdmaEvent;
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

public class CellInfoWcdmaEventJsonSer {
    /**
     * The "type" value comes from ete, not from the event, so the caller decides the label. A null
     * e or ete throws after the opening brace has already been written.
     */
    public static void decode(CellInfoWcdmaEvent e, EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator on every exit, including when a write throws.
        // Closing also flushes the generator's buffered output to w.
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());
            SysSource source = e.getSource();
            // The "source" key appears in every output of this method: it holds an object when
            // source exists and null otherwise.
            if (null != source) {
                {
                    // Each writeObjectFieldStart opens an object that a later writeEndObject
                    // closes. A field added between the two lands inside source; a field added
                    // after them lands at the top level.
                    jg.writeObjectFieldStart("source");
                    UserId sender = source.getSender();
                    if (null != sender) {
                        {
                            jg.writeObjectFieldStart("sender");
                            UniversalUserId uuid = sender.getUuid();
                            // Leaf identifiers are skipped when null instead of being written as
                            // null. A sender that has only a uuid gives "sender":{"uuid":...}, and
                            // the other five keys are absent.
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
            
                            // This closes sender. It must run before the writeEndObject for
                            // source, because each end call closes the innermost open object.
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
                    // The timestamp is written as a JSON number. Either key is absent when its
                    // getter returns null, and an existing timeContext with both values null gives
                    // "timeContext":{}.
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
                    // Once version exists, the four version numbers are written without any
                    // checks, so zeros appear as 0.
                    if (null != version) {
                        {
                            jg.writeObjectFieldStart("version");
                            jg.writeNumberField("majorVersion", version.getMajorVersion());
                            jg.writeNumberField("minorVersion", version.getMinorVersion());
                            jg.writeNumberField("revision", version.getRevision());
                            jg.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            // A null versionTag is written as "versionTag": null. Inside an
                            // existing tag, a null tagType is simply left out, while tagIndex is
                            // still written.
                            if (null != versionTag) {
                                {
                                    jg.writeObjectFieldStart("versionTag");
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (null != tagType) {
                                        {
                                            // name() writes the enum constant's declared name,
                                            // whatever any toString override returns.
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
                    // deprecated is written whenever tags exists, including when it is false.
                    // priority appears only when a priority object exists.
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
            
            // The trailing scalar fields have no null checks and are written in a fixed order.
            // Every output that completes carries all seven of them at the top level.
            jg.writeNumberField("sequenceNumber", e.getSequenceNumber());
            jg.writeNumberField("dB", e.getDB());
            jg.writeNumberField("identity", e.getIdentity());
            jg.writeNumberField("lac", e.getLac());
            jg.writeNumberField("mcc", e.getMcc());
            jg.writeNumberField("mnc", e.getMnc());
            jg.writeNumberField("psc", e.getPsc());
            // This closes the top-level object opened at the start; the try block then closes the
            // generator.
            jg.writeEndObject();
        }
    }        
}
