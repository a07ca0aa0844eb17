/*
 * Serializes a GeoStateChangedEvent into one flat JSON object on the given Writer. Nested values
 * become dotted top-level keys such as "source.sender.uuid" or "location.latitude". A null
 * intermediate object is written once as an explicit null under its path, for example "source":
 * null or "tags.version": null. A null reference leaf, such as an ID, name, enum or sample time,
 * is omitted. Primitive-valued fields such as version numbers, sequenceNumber, speed and the
 * deprecated flag are written whenever their parent exists. One generator is opened on the Writer,
 * all fields are emitted top-down in a fixed order, and the generator is closed at the end.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedEvent;
import ru.yandex.se.log.Location;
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

/**
 * Stateless holder for one static method, so it can be called from any thread as long as each call
 * gets its own Writer.
 */
public class GeoStateChangedEventFlatJsonSer {

    /**
     * Despite its name, this writes rather than reads: it emits exactly one JSON object for res to
     * w. Both res and eventType must be non-null, because both are dereferenced before any check.
     */
    public static void decode(GeoStateChangedEvent res, EventTypeEnum eventType, Writer w) throws IOException {
        // Try-with-resources closes the generator even if a write throws, which flushes buffered
        // output. Whether w itself is also closed depends on JSON_FACTORY's auto-close-target
        // setting.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();
            // The type key comes from the eventType argument, not from res, so the caller decides
            // which event name labels this record.
            jgen.writeObjectField("type", eventType.toString());
            // Each parent object follows the same pattern. If it is null, a single null field is
            // written under its path. If it is present, only its children are written, and the
            // parent key itself never appears. So a present sender whose IDs are all null produces
            // no "source.sender.*" keys at all, which a reader can tell apart from an explicit
            // "source.sender": null.
            if (res.getSource() != null) {
                ApplicationSource objVal = res.getSource();
                if (objVal.getSender() != null) {
                    UserId objVal2 = objVal.getSender();
                    // Each sender ID is written only when present. For example, a sender with only
                    // a uuid of "u1" yields just "source.sender.uuid": "u1", and the yuid, pid,
                    // did, fuid and pid2 keys are absent rather than null.
                    if (objVal2.getUuid() != null) {
                        UniversalUserId objVal3 = objVal2.getUuid();
                        jgen.writeObjectField("source.sender.uuid", objVal3.getUniversalUserId());
                    }
                    if (objVal2.getYuid() != null) {
                        YandexUserId objVal3 = objVal2.getYuid();
                        jgen.writeObjectField("source.sender.yuid", objVal3.getYandexUserId());
                    }
                    if (objVal2.getPid() != null) {
                        PlatformId objVal3 = objVal2.getPid();
                        jgen.writeObjectField("source.sender.pid", objVal3.getPlatformId());
                    }
                    if (objVal2.getDid() != null) {
                        DeviceId objVal3 = objVal2.getDid();
                        jgen.writeObjectField("source.sender.did", objVal3.getDeviceId());
                    }
                    if (objVal2.getFuid() != null) {
                        FlashId objVal3 = objVal2.getFuid();
                        jgen.writeObjectField("source.sender.fuid", objVal3.getFlashId());
                    }
                    if (objVal2.getPid2() != null) {
                        PlatformId2 objVal3 = objVal2.getPid2();
                        jgen.writeObjectField("source.sender.pid2", objVal3.getPlatformId2());
                    }
                } else {
                    jgen.writeNullField("source.sender");
                }
                if (objVal.getApplication() != null) {
                    Application objVal2 = objVal.getApplication();
                    if (objVal2.getName() != null) {
                        String objVal3 = objVal2.getName();
                        jgen.writeObjectField("source.application.name", objVal3);
                    }
                    if (objVal2.getVersion() != null) {
                        Version objVal3 = objVal2.getVersion();
                        // The four version numbers are written without null checks once the
                        // Version exists. They always appear together with the
                        // "source.application.version." prefix.
                        jgen.writeNumberField("source.application.version.majorVersion", objVal3.getMajorVersion());
                        jgen.writeNumberField("source.application.version.minorVersion", objVal3.getMinorVersion());
                        jgen.writeNumberField("source.application.version.revision", objVal3.getRevision());
                        jgen.writeNumberField("source.application.version.build", objVal3.getBuild());
                        if (objVal3.getVersionTag() != null) {
                            VersionTag objVal4 = objVal3.getVersionTag();
                            if (objVal4.getTagType() != null) {
                                VersionMeta objVal5 = objVal4.getTagType();
                                // Enum values are written as their constant name() string, not as
                                // an ordinal. Renaming a constant therefore changes the output.
                                jgen.writeObjectField("source.application.version.versionTag.tagType", objVal5.name());
                            }
                            // tagIndex is written even when tagType was null and skipped. So a
                            // versionTag always yields at least its tagIndex key.
                            jgen.writeNumberField("source.application.version.versionTag.tagIndex", objVal4.getTagIndex());
                        } else {
                            jgen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jgen.writeNullField("source.application.version");
                    }
                    if (objVal2.getType() != null) {
                        ApplicationType objVal3 = objVal2.getType();
                        jgen.writeObjectField("source.application.type", objVal3.name());
                    }
                } else {
                    jgen.writeNullField("source.application");
                }
            } else {
                jgen.writeNullField("source");
            }
            if (res.getTimeContext() != null) {
                TimeContext objVal = res.getTimeContext();
                if (objVal.getTimestamp() != null) {
                    Timestamp objVal2 = objVal.getTimestamp();
                    jgen.writeNumberField("timeContext.timestamp", objVal2.getTimestamp());
                }
                if (objVal.getTz() != null) {
                    TimeZone objVal2 = objVal.getTz();
                    jgen.writeObjectField("timeContext.tz", objVal2.getTimeZone());
                }
            } else {
                jgen.writeNullField("timeContext");
            }
            if (res.getTags() != null) {
                EventTagType objVal = res.getTags();
                if (objVal.getVersion() != null) {
                    Version objVal2 = objVal.getVersion();
                    jgen.writeNumberField("tags.version.majorVersion", objVal2.getMajorVersion());
                    jgen.writeNumberField("tags.version.minorVersion", objVal2.getMinorVersion());
                    jgen.writeNumberField("tags.version.revision", objVal2.getRevision());
                    jgen.writeNumberField("tags.version.build", objVal2.getBuild());
                    if (objVal2.getVersionTag() != null) {
                        VersionTag objVal3 = objVal2.getVersionTag();
                        if (objVal3.getTagType() != null) {
                            VersionMeta objVal4 = objVal3.getTagType();
                            jgen.writeObjectField("tags.version.versionTag.tagType", objVal4.name());
                        }
                        jgen.writeNumberField("tags.version.versionTag.tagIndex", objVal3.getTagIndex());
                    } else {
                        jgen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jgen.writeNullField("tags.version");
                }
                // The deprecated flag is written unconditionally whenever tags exists. It has no
                // null branch.
                jgen.writeBooleanField("tags.deprecated", objVal.getDeprecated());
                if (objVal.getPriority() != null) {
                    EventPriority objVal2 = objVal.getPriority();
                    jgen.writeNumberField("tags.priority", objVal2.getEventPriority());
                }
            } else {
                jgen.writeNullField("tags");
            }
            // sequenceNumber, cellSignalStrength and speed are written without checks and appear
            // in every record, whatever the other fields hold.
            jgen.writeNumberField("sequenceNumber", res.getSequenceNumber());
            jgen.writeNumberField("cellSignalStrength", res.getCellSignalStrength());
            if (res.getLocation() != null) {
                Location objVal = res.getLocation();
                // The three location numbers are written together whenever a location is present.
                // A missing location gives only "location": null.
                jgen.writeNumberField("location.latitude", objVal.getLatitude());
                jgen.writeNumberField("location.longitude", objVal.getLongitude());
                jgen.writeNumberField("location.accuracy", objVal.getAccuracy());
            } else {
                jgen.writeNullField("location");
            }
            // A null sampleTime is simply left out, unlike location or tags, so the key is either
            // a number or absent, never null.
            if (res.getSampleTime() != null) {
                Timestamp objVal = res.getSampleTime();
                jgen.writeNumberField("sampleTime", objVal.getTimestamp());
            }
            jgen.writeNumberField("speed", res.getSpeed());
            if (res.getProviderType() != null) {
                GeoDataProviderType objVal = res.getProviderType();
                jgen.writeObjectField("providerType", objVal.name());
            }
            // Closes the single top-level object opened at the start. The flat layout has no
            // nested objects to close.
            jgen.writeEndObject();
        }
    }
}
