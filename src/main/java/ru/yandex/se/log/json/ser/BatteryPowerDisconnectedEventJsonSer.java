/*
 * Writes one BatteryPowerDisconnectedEvent to a Writer as a single JSON object that mirrors the
 * event's object graph. source, timeContext and tags each become nested objects, followed by a
 * top-level sequenceNumber. The static method descends through the getters, opening a JSON object
 * for each non-null intermediate value and closing it before moving on to the next sibling. A null
 * intermediate value is written as JSON null under its own key, while a null leaf is omitted. The
 * keys and values match the flat serializer in the same package, but they are arranged as nested
 * objects rather than dotted paths.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.BatteryPowerDisconnectedEvent;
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

public class BatteryPowerDisconnectedEventJsonSer {

    /**
     * m and ete must be non-null because both are dereferenced unconditionally; ete's toString()
     * becomes the "type" key. Each call writes exactly one object to w and no separator, so
     * callers that write several events must delimit them.
     */
    public static void decode(BatteryPowerDisconnectedEvent m, EventTypeEnum ete, Writer w) throws IOException {
        // The try-with-resources close flushes the generator's buffer into w, including when a
        // write fails with an IOException.
        try (JsonGenerator jGen = LogJsonParser.JSON_FACTORY.createGenerator(w);) {
            jGen.writeStartObject();
            jGen.writeObjectField("type", ete.toString());
            BatterySource tsource3 = m.getSource();
            if (tsource3 != null) {;
                    // Each writeObjectFieldStart here must be matched by a writeEndObject before
                    // the next sibling key. A missing or misplaced end call would attach later
                    // keys to the wrong object or cause Jackson to reject the final
                    // writeEndObject.
                    jGen.writeObjectFieldStart("source");
                    UserId tuserid4 = tsource3.getSender();
                    // Example: a sender with only uuid set yields
                    // "source":{"sender":{"uuid":...}}, and a null sender yields
                    // "source":{"sender":null}.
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
                            // This closes sender; the end call after the else closes source, so
                            // the two must stay in this order.
                            jGen.writeEndObject();
                    } else {
                            jGen.writeNullField("sender");
                    }
                    jGen.writeEndObject();
            } else {
                    jGen.writeNullField("source");
            }
            TimeContext ttimecontext12 = m.getTimeContext();
            if (ttimecontext12 != null) {;
                    jGen.writeObjectFieldStart("timeContext");
                    Timestamp ttimestamp13 = ttimecontext12.getTimestamp();
                    // A null timestamp or tz is omitted, so a TimeContext with neither set still
                    // produces "timeContext":{}.
                    if (ttimestamp13 != null) {;
                            jGen.writeNumberField("timestamp", ttimestamp13.getTimestamp());
                    }
                    TimeZone ttimezone14 = ttimecontext12.getTz();
                    if (ttimezone14 != null) {;
                            jGen.writeObjectField("tz", ttimezone14.getTimeZone());
                    }
                    jGen.writeEndObject();
            } else {
                    jGen.writeNullField("timeContext");
            }
            EventTagType teventtagtype15 = m.getTags();
            if (teventtagtype15 != null) {;
                    jGen.writeObjectFieldStart("tags");
                    Version tversion16 = teventtagtype15.getVersion();
                    if (tversion16 != null) {;
                            jGen.writeObjectFieldStart("version");
                            // The four version numbers have no null checks and are written
                            // whenever version exists.
                            jGen.writeNumberField("majorVersion", tversion16.getMajorVersion());
                            jGen.writeNumberField("minorVersion", tversion16.getMinorVersion());
                            jGen.writeNumberField("revision", tversion16.getRevision());
                            jGen.writeNumberField("build", tversion16.getBuild());
                            VersionTag tversiontag17 = tversion16.getVersionTag();
                            if (tversiontag17 != null) {;
                                    jGen.writeObjectFieldStart("versionTag");
                                    VersionMeta tversionmeta18 = tversiontag17.getTagType();
                                    // tagType is written as its name() string only when set, but
                                    // tagIndex is always written, so a tag with no type gives
                                    // "versionTag":{"tagIndex":n}.
                                    if (tversionmeta18 != null) {;
                                            jGen.writeObjectField("tagType", tversionmeta18.name());
                                    }
                                    jGen.writeNumberField("tagIndex", tversiontag17.getTagIndex());
                                    jGen.writeEndObject();
                            } else {
                                    jGen.writeNullField("versionTag");
                            }
                            // This ends version, so the deprecated and priority keys that follow
                            // belong to tags.
                            jGen.writeEndObject();
                    } else {
                            jGen.writeNullField("version");
                    }
                    // deprecated is written whenever tags exist, even when version is null.
                    jGen.writeBooleanField("deprecated", teventtagtype15.getDeprecated());
                    EventPriority teventpriority19 = teventtagtype15.getPriority();
                    if (teventpriority19 != null) {;
                            jGen.writeNumberField("priority", teventpriority19.getEventPriority());
                    }
                    jGen.writeEndObject();
            } else {
                    jGen.writeNullField("tags");
            }
            // sequenceNumber lands at the top level because tags was closed above; it is present
            // in every output.
            jGen.writeNumberField("sequenceNumber", m.getSequenceNumber());
            jGen.writeEndObject();
        }
    }

}
