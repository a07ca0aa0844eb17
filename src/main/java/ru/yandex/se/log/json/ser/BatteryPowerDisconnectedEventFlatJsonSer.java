/*
 * Writes one BatteryPowerDisconnectedEvent to a Writer as a single flat JSON object whose keys are
 * dotted paths such as "source.sender.uuid", with no nested objects. The one static method walks
 * source, then timeContext, then tags, and ends with sequenceNumber, so key order in the output
 * follows this code order. A null intermediate object is recorded as a JSON null under its partial
 * path. A null leaf value is simply left out, so readers can tell a missing parent from a present
 * parent whose fields are all empty.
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

public class BatteryPowerDisconnectedEventFlatJsonSer {

    /**
     * m and ete are dereferenced without checks, so both must be non-null; ete's toString()
     * becomes the first key, "type". Each call opens its own generator, writes exactly one object
     * and adds no separator or newline, so a caller appending several events to the same w must
     * delimit them itself.
     */
    public static void decode(BatteryPowerDisconnectedEvent m, EventTypeEnum ete, Writer w) throws IOException {
        // Closing the generator when the try block ends flushes its buffered output into w; an
        // IOException from any write propagates after the generator has been closed.
        try (JsonGenerator jGen = LogJsonParser.JSON_FACTORY.createGenerator(w);) {
            jGen.writeStartObject();
            jGen.writeObjectField("type", ete.toString());
            BatterySource tsource3 = m.getSource();
            // Example: a source whose sender is null gives "source.sender": null and no other
            // source key, while a null source gives "source": null, so the two cases stay
            // distinguishable in the flat output.
            if (tsource3 != null) {;
                    UserId tuserid4 = tsource3.getSender();
                    // When sender is present, each of its six ids is written only if non-null, so
                    // a sender with every id null contributes no keys at all.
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
            TimeContext ttimecontext12 = m.getTimeContext();
            if (ttimecontext12 != null) {;
                    // A null timestamp or tz is dropped with no null marker; for example, a
                    // TimeContext holding only a timestamp yields the single key
                    // "timeContext.timestamp".
                    Timestamp ttimestamp13 = ttimecontext12.getTimestamp();
                    if (ttimestamp13 != null) {;
                                    jGen.writeNumberField("timeContext.timestamp", ttimestamp13.getTimestamp());
                    }
                    TimeZone ttimezone14 = ttimecontext12.getTz();
                    if (ttimezone14 != null) {;
                            jGen.writeObjectField("timeContext.tz", ttimezone14.getTimeZone());
                    }
            } else {
                    jGen.writeNullField("timeContext");
            }
            EventTagType teventtagtype15 = m.getTags();
            if (teventtagtype15 != null) {;
                    Version tversion16 = teventtagtype15.getVersion();
                    if (tversion16 != null) {;
                            // The four version numbers have no null checks and are written
                            // whenever version itself exists.
                            jGen.writeNumberField("tags.version.majorVersion", tversion16.getMajorVersion());
                            jGen.writeNumberField("tags.version.minorVersion", tversion16.getMinorVersion());
                            jGen.writeNumberField("tags.version.revision", tversion16.getRevision());
                            jGen.writeNumberField("tags.version.build", tversion16.getBuild());
                            VersionTag tversiontag17 = tversion16.getVersionTag();
                            // A null versionTag is marked as "tags.version.versionTag": null; a
                            // present tag whose tagType is null still writes tagIndex but omits
                            // tagType.
                            if (tversiontag17 != null) {;
                                    VersionMeta tversionmeta18 = tversiontag17.getTagType();
                                    if (tversionmeta18 != null) {;
                                            // tagType is stored as its name() string, not as a
                                            // number.
                                            jGen.writeObjectField("tags.version.versionTag.tagType", tversionmeta18.name());
                                    }
                                    jGen.writeNumberField("tags.version.versionTag.tagIndex", tversiontag17.getTagIndex());
                            } else {
                                    jGen.writeNullField("tags.version.versionTag");
                            }
                    } else {
                            jGen.writeNullField("tags.version");
                    }
                    // deprecated is written whenever tags exist, so it appears even when version
                    // is null.
                    jGen.writeBooleanField("tags.deprecated", teventtagtype15.getDeprecated());
                    EventPriority teventpriority19 = teventtagtype15.getPriority();
                    if (teventpriority19 != null) {;
                            jGen.writeNumberField("tags.priority", teventpriority19.getEventPriority());
                    }
            } else {
                    jGen.writeNullField("tags");
            }
            // sequenceNumber is unconditional and comes last, after all three optional groups,
            // whatever they contained.
            jGen.writeNumberField("sequenceNumber", m.getSequenceNumber());
            jGen.writeEndObject();
        }
    }

}
