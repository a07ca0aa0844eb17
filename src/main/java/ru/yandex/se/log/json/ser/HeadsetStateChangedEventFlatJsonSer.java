/*
 * Serializes a HeadsetStateChangedEvent into one flat JSON object with dotted keys. The layout
 * follows the geo flat serializer for type, timeContext, tags and sequenceNumber. The source,
 * however, is a device source holding a sender and a platform instead of an application, and the
 * payload is the headset state, the name and the microphone flag. A null parent object becomes one
 * explicit null field. A null reference leaf is omitted. Primitive fields are always written. One
 * generator is opened, fields are written in fixed order, and it is closed on exit.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HeadphoneState;
import ru.yandex.se.log.HeadsetStateChangedEvent;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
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
 * Stateless holder for the flat headset serializer. Concurrent calls need separate Writers.
 */
public class HeadsetStateChangedEventFlatJsonSer {

    /**
     * Emits one flat JSON object for res to w. The name suggests reading, but this only writes.
     * res and eventType must be non-null, because both are dereferenced unchecked.
     */
    public static void decode(HeadsetStateChangedEvent res, EventTypeEnum eventType, Writer w) throws IOException {
        // Try-with-resources guarantees the generator is closed and flushed. Whether w is closed
        // too follows JSON_FACTORY's auto-close setting.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type", eventType.toString());
            if (res.getSource() != null) {
                // A DeviceSource yields only "source.sender.*" and "source.platform" keys. There
                // is no "source.application" branch in this event.
                DeviceSource objVal = res.getSource();
                if (objVal.getSender() != null) {
                    UserId objVal2 = objVal.getSender();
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
                    // A null sender gives "source.sender": null. A present sender with no IDs
                    // gives no sender keys at all.
                    jgen.writeNullField("source.sender");
                }
                if (objVal.getPlatform() != null) {
                    Platform objVal2 = objVal.getPlatform();
                    // The platform is written as its enum constant name. When it is null the key
                    // is left out, and nothing is written in its place.
                    jgen.writeObjectField("source.platform", objVal2.name());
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
                        // tagIndex is written whenever the versionTag exists, even if tagType was
                        // skipped as null.
                        jgen.writeNumberField("tags.version.versionTag.tagIndex", objVal3.getTagIndex());
                    } else {
                        jgen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jgen.writeNullField("tags.version");
                }
                // deprecated is written unconditionally once tags exists, so every record with
                // tags carries a boolean here.
                jgen.writeBooleanField("tags.deprecated", objVal.getDeprecated());
                if (objVal.getPriority() != null) {
                    EventPriority objVal2 = objVal.getPriority();
                    jgen.writeNumberField("tags.priority", objVal2.getEventPriority());
                }
            } else {
                jgen.writeNullField("tags");
            }
            // sequenceNumber is always written, because it has no null branch.
            jgen.writeNumberField("sequenceNumber", res.getSequenceNumber());
            // headsetState is written as its enum name(). A null state omits the key instead of
            // writing null.
            if (res.getHeadsetState() != null) {
                HeadphoneState objVal = res.getHeadsetState();
                jgen.writeObjectField("headsetState", objVal.name());
            }
            if (res.getName() != null) {
                String objVal = res.getName();
                jgen.writeObjectField("name", objVal);
            }
            // hasMicrophone is written unconditionally as a boolean, so it appears in every
            // record, unlike the optional headsetState and name.
            jgen.writeBooleanField("hasMicrophone", res.getHasMicrophone());
            // Closes the single top-level object. The flat layout opens no nested objects.
            jgen.writeEndObject();
        }
    }
}
