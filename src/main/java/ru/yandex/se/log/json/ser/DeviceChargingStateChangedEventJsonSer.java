/*
 * Serializes a DeviceChargingStateChangedEvent into one nested JSON object on the given Writer,
 * with a generator from LogJsonParser.JSON_FACTORY. Fields appear in a fixed order: "type", the
 * "source" object (sender ids and platform), "timeContext", "tags" (version, deprecated,
 * priority), "sequenceNumber" and finally "state". Every writeObjectFieldStart is matched by
 * writeEndObject before the next sibling, and the flat variant in
 * DeviceChargingStateChangedEventFlatJsonSer writes the same values under dotted keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceChargingStateChangedEvent;
import ru.yandex.se.log.DeviceChargingStateType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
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

public class DeviceChargingStateChangedEventJsonSer {
    /**
     * One call emits one complete top-level object. "type" is taken from the eventType argument
     * via toString(), not from the event.
     */
    public static void decode(DeviceChargingStateChangedEvent event, EventTypeEnum eventType, Writer writer) throws IOException {
        // Closing the generator at the end of the try block, including after an exception, flushes
        // what it has buffered to the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", eventType.toString());
            DeviceSource valueSource = event.getSource();
            // A null source becomes "source": null. A present source always becomes an object,
            // even if it ends up empty because sender is absent and platform is null.
            if (valueSource != null) {
                generator.writeObjectFieldStart("source");
                UserId valueSender = valueSource.getSender();
                if (valueSender != null) {
                    // The sender object is opened before any id is checked, so a sender whose six
                    // ids are all null is written as "sender": {}.
                    generator.writeObjectFieldStart("sender");
                    UniversalUserId valueUuid = valueSender.getUuid();
                    if (valueUuid != null) {
                        generator.writeObjectField("uuid", valueUuid.getUniversalUserId());
                    }
                    YandexUserId valueYuid = valueSender.getYuid();
                    if (valueYuid != null) {
                        generator.writeObjectField("yuid", valueYuid.getYandexUserId());
                    }
                    PlatformId valuePid = valueSender.getPid();
                    if (valuePid != null) {
                        generator.writeObjectField("pid", valuePid.getPlatformId());
                    }
                    DeviceId valueDid = valueSender.getDid();
                    if (valueDid != null) {
                        generator.writeObjectField("did", valueDid.getDeviceId());
                    }
                    FlashId valueFuid = valueSender.getFuid();
                    if (valueFuid != null) {
                        generator.writeObjectField("fuid", valueFuid.getFlashId());
                    }
                    PlatformId2 valuePid2 = valueSender.getPid2();
                    if (valuePid2 != null) {
                        generator.writeObjectField("pid2", valuePid2.getPlatformId2());
                    }
                    // This writeEndObject closes "sender"; the one after platform closes "source".
                    // Removing either would place later fields inside the wrong object.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("sender");
                }
                Platform valuePlatform = valueSource.getPlatform();
                if (valuePlatform != null) {
                    // The platform value is the enum constant's name string.
                    generator.writeObjectField("platform", valuePlatform.name());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
            TimeContext valueTimeContext = event.getTimeContext();
            if (valueTimeContext != null) {
                generator.writeObjectFieldStart("timeContext");
                // Timestamp and tz are optional within timeContext. Example: tz set and timestamp
                // null gives "timeContext": {"tz": ...} with no timestamp key.
                Timestamp valueTimestamp = valueTimeContext.getTimestamp();
                if (valueTimestamp != null) {
                    generator.writeNumberField("timestamp", valueTimestamp.getTimestamp());
                }
                TimeZone valueTz = valueTimeContext.getTz();
                if (valueTz != null) {
                    generator.writeObjectField("tz", valueTz.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType valueTags = event.getTags();
            if (valueTags != null) {
                generator.writeObjectFieldStart("tags");
                Version valueVersion = valueTags.getVersion();
                if (valueVersion != null) {
                    generator.writeObjectFieldStart("version");
                    // The four version numbers have no null check and are always written once a
                    // version exists; only versionTag can be null here.
                    generator.writeNumberField("majorVersion", valueVersion.getMajorVersion());
                    generator.writeNumberField("minorVersion", valueVersion.getMinorVersion());
                    generator.writeNumberField("revision", valueVersion.getRevision());
                    generator.writeNumberField("build", valueVersion.getBuild());
                    VersionTag valueVersionTag = valueVersion.getVersionTag();
                    if (valueVersionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta valueTagType = valueVersionTag.getTagType();
                        if (valueTagType != null) {
                            generator.writeObjectField("tagType", valueTagType.name());
                        }
                        // tagIndex is written even if tagType was null, so an emitted versionTag
                        // is never an empty object.
                        generator.writeNumberField("tagIndex", valueVersionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated is written as a boolean in every emitted tags object; priority, by
                // contrast, is omitted when null.
                generator.writeBooleanField("deprecated", valueTags.getDeprecated());
                EventPriority valuePriority = valueTags.getPriority();
                if (valuePriority != null) {
                    generator.writeNumberField("priority", valuePriority.getEventPriority());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber is written regardless of whether source, timeContext or tags were
            // null.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            DeviceChargingStateType valueState = event.getState();
            if (valueState != null) {
                // state is the last field, written as the enum constant's name. A null state omits
                // the key rather than writing null.
                generator.writeObjectField("state", valueState.name());
            }
            generator.writeEndObject();
        }
    }
}
