/*
 * Serializes one BatteryPowerStatusChangedEvent into a single flat JSON object on a Writer, with
 * dotted keys such as "tags.version.build" standing in for nesting. The static method visits
 * source, timeContext and tags in that order, then writes sequenceNumber and finally the optional
 * status, so output key order is fixed by the code. A null intermediate object becomes a null
 * value under its partial path, while null leaves, including status, are omitted. Apart from the
 * trailing status key, the output has the same layout as the flat battery-disconnected serializer.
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

public class BatteryPowerStatusChangedEventFlatJsonSer {

    /**
     * Both m and ete are used without null checks and must be non-null; ete's toString() is
     * written first as "type". One call produces one object on w with no trailing separator, so
     * appending callers must delimit entries themselves.
     */
    public static void decode(BatteryPowerStatusChangedEvent m, EventTypeEnum ete, Writer w) throws IOException {
        // The generator is closed when the try ends, which flushes whatever it buffered into w.
        try (JsonGenerator jGen = LogJsonParser.JSON_FACTORY.createGenerator(w);) {
            jGen.writeStartObject();
            jGen.writeObjectField("type", ete.toString());
            BatterySource tsource3 = m.getSource();
            // Example: with source present but sender null, only "source.sender": null is written;
            // with source null, only "source": null is written.
            if (tsource3 != null) {;
                    UserId tuserid4 = tsource3.getSender();
                    // Each of the six sender ids is written only when non-null, so a sender with
                    // all ids empty adds no keys.
                    if (tuserid4 != null) {;
                            UniversalUserId tuniversaluserid5 = tuserid4.getUuid();
                            if (tuniversaluserid5 != null) {;
                                    jGen.writeObjectField("source.sender.uuid", tuniversaluserid5.getUniversalUserId());
                            }
                            YandexUserId tyandexuserid6 = tuserid4.getYuid();
                            if (tyandexuserid6 != null) {;
                                    jGen.writeObjectField("source.sender.yuid", tyandexuserid6.getYandexUserId());
                            }
                            PlatformId tplatformid7 = tuserid4.getPid();
                            if (tplatformid7 != null) {;
                                    jGen.writeObjectField("source.sender.pid", tplatformid7.getPlatformId());
                            }
                            DeviceId tdeviceid8 = tuserid4.getDid();
                            if (tdeviceid8 != null) {;
                                    jGen.writeObjectField("source.sender.did", tdeviceid8.getDeviceId());
                            }
                            FlashId tflashid9 = tuserid4.getFuid();
                            if (tflashid9 != null) {;
                                    jGen.writeObjectField("source.sender.fuid", tflashid9.getFlashId());
                            }
                            PlatformId2 tplatformid210 = tuserid4.getPid2();
                            if (tplatformid210 != null) {;
                                    jGen.writeObjectField("source.sender.pid2", tplatformid210.getPlatformId2());
                            }
                    } else {
                            jGen.writeNullField("source.sender");
                    }
            } else {
                    jGen.writeNullField("source");
            }
            TimeContext ttimecontext11 = m.getTimeContext();
            if (ttimecontext11 != null) {;
                    // The timestamp and tz leaves are skipped silently when null, so a TimeContext
                    // with only tz set yields just "timeContext.tz".
                    Timestamp ttimestamp12 = ttimecontext11.getTimestamp();
                    if (ttimestamp12 != null) {;
                                    jGen.writeNumberField("timeContext.timestamp", ttimestamp12.getTimestamp());
                    }
                    TimeZone ttimezone13 = ttimecontext11.getTz();
                    if (ttimezone13 != null) {;
                            jGen.writeObjectField("timeContext.tz", ttimezone13.getTimeZone());
                    }
            } else {
                    jGen.writeNullField("timeContext");
            }
            EventTagType teventtagtype14 = m.getTags();
            if (teventtagtype14 != null) {;
                    Version tversion15 = teventtagtype14.getVersion();
                    if (tversion15 != null) {;
                            // The version numbers are written without null checks whenever version
                            // is present.
                            jGen.writeNumberField("tags.version.majorVersion", tversion15.getMajorVersion());
                            jGen.writeNumberField("tags.version.minorVersion", tversion15.getMinorVersion());
                            jGen.writeNumberField("tags.version.revision", tversion15.getRevision());
                            jGen.writeNumberField("tags.version.build", tversion15.getBuild());
                            VersionTag tversiontag16 = tversion15.getVersionTag();
                            // A null versionTag is written as "tags.version.versionTag": null; a
                            // present tag with no tagType keeps its tagIndex key and omits
                            // tagType.
                            if (tversiontag16 != null) {;
                                    VersionMeta tversionmeta17 = tversiontag16.getTagType();
                                    if (tversionmeta17 != null) {;
                                            jGen.writeObjectField("tags.version.versionTag.tagType", tversionmeta17.name());
                                    }
                                    jGen.writeNumberField("tags.version.versionTag.tagIndex", tversiontag16.getTagIndex());
                            } else {
                                    jGen.writeNullField("tags.version.versionTag");
                            }
                    } else {
                            jGen.writeNullField("tags.version");
                    }
                    // deprecated appears whenever tags exist, regardless of whether version was
                    // null.
                    jGen.writeBooleanField("tags.deprecated", teventtagtype14.getDeprecated());
                    EventPriority teventpriority18 = teventtagtype14.getPriority();
                    if (teventpriority18 != null) {;
                            jGen.writeNumberField("tags.priority", teventpriority18.getEventPriority());
                    }
            } else {
                    jGen.writeNullField("tags");
            }
            // sequenceNumber is always written, and it comes before status.
            jGen.writeNumberField("sequenceNumber", m.getSequenceNumber());
            // status is written as its name() string only when non-null; a null status leaves no
            // key, unlike the null markers used for the object groups above.
            BatteryPowerStatusType tbatterypowerstatustype19 = m.getStatus();
            if (tbatterypowerstatustype19 != null) {;
                    jGen.writeObjectField("status", tbatterypowerstatustype19.name());
            }
            // This is the only end call because the flat form never opens nested objects.
            jGen.writeEndObject();
        }
    }

}
