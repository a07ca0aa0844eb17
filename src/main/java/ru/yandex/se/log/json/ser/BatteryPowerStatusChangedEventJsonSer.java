/*
 * Serializes one BatteryPowerStatusChangedEvent to a Writer as a single nested JSON object.
 * source, timeContext and tags become sub-objects, followed by sequenceNumber and an optional
 * status at the top level. The static method opens a JSON object for each non-null intermediate
 * getter result, writes its leaves and closes it before the next sibling. A null intermediate
 * result is written as a null-valued key, and a null leaf is omitted. Apart from the trailing
 * status field, the output has the same shape as the nested battery-disconnected serializer.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.BatteryPowerStatusChangedEvent;
import ru.yandex.se.log.BatteryPowerStatusType;
import ru.yandex.se.log.BatterySource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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

public class BatteryPowerStatusChangedEventJsonSer {

    /**
     * m and ete are dereferenced unconditionally, so both must be non-null; "type" comes from
     * ete's toString(). Every call creates its own generator and writes one object with no
     * separator, leaving delimiting between events to the caller.
     */
    public static void decode(BatteryPowerStatusChangedEvent m, EventTypeEnum ete, Writer w) throws IOException {
        // When the try block exits, closing the generator flushes its buffered text into w, even
        // when a write threw an IOException.
        try (JsonGenerator jGen = LogJsonParser.JSON_FACTORY.createGenerator(w);) {
            jGen.writeStartObject();
            jGen.writeObjectField("type", ete.toString());
            BatterySource tsource3 = m.getSource();
            if (tsource3 != null) {;
                    // Start and end calls must stay balanced: each writeObjectFieldStart below is
                    // paired with the writeEndObject in the same branch. Dropping or moving one
                    // would nest later keys under the wrong parent or cause Jackson to reject the
                    // closing calls.
                    jGen.writeObjectFieldStart("source");
                    UserId tuserid4 = tsource3.getSender();
                    // Example: with sender null the output is "source":{"sender":null}; with a
                    // sender whose ids are all null it is "source":{"sender":{}}.
                    if (tuserid4 != null) {;
                            jGen.writeObjectFieldStart("sender");
                            UniversalUserId tuniversaluserid5 = tuserid4.getUuid();
                            if (tuniversaluserid5 != null) {;
                                    jGen.writeObjectField("uuid", tuniversaluserid5.getUniversalUserId());
                            }
                            YandexUserId tyandexuserid6 = tuserid4.getYuid();
                            if (tyandexuserid6 != null) {;
                                    jGen.writeObjectField("yuid", tyandexuserid6.getYandexUserId());
                            }
                            PlatformId tplatformid7 = tuserid4.getPid();
                            if (tplatformid7 != null) {;
                                    jGen.writeObjectField("pid", tplatformid7.getPlatformId());
                            }
                            DeviceId tdeviceid8 = tuserid4.getDid();
                            if (tdeviceid8 != null) {;
                                    jGen.writeObjectField("did", tdeviceid8.getDeviceId());
                            }
                            FlashId tflashid9 = tuserid4.getFuid();
                            if (tflashid9 != null) {;
                                    jGen.writeObjectField("fuid", tflashid9.getFlashId());
                            }
                            PlatformId2 tplatformid210 = tuserid4.getPid2();
                            if (tplatformid210 != null) {;
                                    jGen.writeObjectField("pid2", tplatformid210.getPlatformId2());
                            }
                            // This closes sender; the end call after the else then closes source.
                            jGen.writeEndObject();
                    } else {
                            jGen.writeNullField("sender");
                    }
                    jGen.writeEndObject();
            } else {
                    jGen.writeNullField("source");
            }
            TimeContext ttimecontext11 = m.getTimeContext();
            if (ttimecontext11 != null) {;
                    jGen.writeObjectFieldStart("timeContext");
                    Timestamp ttimestamp12 = ttimecontext11.getTimestamp();
                    // Null timestamp and tz are both omitted, so an empty TimeContext still writes
                    // "timeContext":{}.
                    if (ttimestamp12 != null) {;
                            jGen.writeNumberField("timestamp", ttimestamp12.getTimestamp());
                    }
                    TimeZone ttimezone13 = ttimecontext11.getTz();
                    if (ttimezone13 != null) {;
                            jGen.writeObjectField("tz", ttimezone13.getTimeZone());
                    }
                    jGen.writeEndObject();
            } else {
                    jGen.writeNullField("timeContext");
            }
            EventTagType teventtagtype14 = m.getTags();
            if (teventtagtype14 != null) {;
                    jGen.writeObjectFieldStart("tags");
                    Version tversion15 = teventtagtype14.getVersion();
                    if (tversion15 != null) {;
                            jGen.writeObjectFieldStart("version");
                            // The four version numbers are written without null checks whenever
                            // version exists.
                            jGen.writeNumberField("majorVersion", tversion15.getMajorVersion());
                            jGen.writeNumberField("minorVersion", tversion15.getMinorVersion());
                            jGen.writeNumberField("revision", tversion15.getRevision());
                            jGen.writeNumberField("build", tversion15.getBuild());
                            VersionTag tversiontag16 = tversion15.getVersionTag();
                            if (tversiontag16 != null) {;
                                    jGen.writeObjectFieldStart("versionTag");
                                    VersionMeta tversionmeta17 = tversiontag16.getTagType();
                                    // tagType is written as its name() string only when present,
                                    // while tagIndex is always written, for example
                                    // "versionTag":{"tagIndex":n} when there is no type.
                                    if (tversionmeta17 != null) {;
                                            jGen.writeObjectField("tagType", tversionmeta17.name());
                                    }
                                    jGen.writeNumberField("tagIndex", tversiontag16.getTagIndex());
                                    jGen.writeEndObject();
                            } else {
                                    jGen.writeNullField("versionTag");
                            }
                            // This ends version, so deprecated and priority below are written into
                            // tags.
                            jGen.writeEndObject();
                    } else {
                            jGen.writeNullField("version");
                    }
                    // deprecated is written whenever tags exist, even if version was null.
                    jGen.writeBooleanField("deprecated", teventtagtype14.getDeprecated());
                    EventPriority teventpriority18 = teventtagtype14.getPriority();
                    if (teventpriority18 != null) {;
                            jGen.writeNumberField("priority", teventpriority18.getEventPriority());
                    }
                    jGen.writeEndObject();
            } else {
                    jGen.writeNullField("tags");
            }
            // tags was closed above, so sequenceNumber and status sit at the top level;
            // sequenceNumber is always present.
            jGen.writeNumberField("sequenceNumber", m.getSequenceNumber());
            BatteryPowerStatusType tbatterypowerstatustype19 = m.getStatus();
            // status is written as its name() string only when non-null; a null status produces no
            // key at all rather than a null value.
            if (tbatterypowerstatustype19 != null) {;
                    jGen.writeObjectField("status", tbatterypowerstatustype19.name());
            }
            jGen.writeEndObject();
        }
    }

}
