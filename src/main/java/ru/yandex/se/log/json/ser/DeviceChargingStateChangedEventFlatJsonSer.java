/*
 * Serializes a DeviceChargingStateChangedEvent into one flat JSON object on the given Writer.
 * Instead of nesting, every leaf is written at the top level under a dotted path key such as
 * "source.sender.uuid" or "tags.version.build". The walk over source, timeContext, tags,
 * sequenceNumber and state follows the same order and null checks as
 * DeviceChargingStateChangedEventJsonSer, so both carry the same values and differ only in shape.
 * No nested objects are opened, so the only start/end pair is the top-level object.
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

public class DeviceChargingStateChangedEventFlatJsonSer {
    public static void decode(DeviceChargingStateChangedEvent event, EventTypeEnum eventType, Writer writer) throws IOException {
        // The generator is closed when the block exits, even if a write throws, which flushes its
        // buffered output to the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", eventType.toString());
            DeviceSource valueSource = event.getSource();
            // When a container is missing, its path prefix becomes a key with a null value. For
            // example, a null sender yields "source.sender": null, while a present sender with no
            // ids contributes no keys at all.
            if (valueSource != null) {
                UserId valueSender = valueSource.getSender();
                if (valueSender != null) {
                    UniversalUserId valueUuid = valueSender.getUuid();
                    if (valueUuid != null) {
                        // Example: a sender with only uuid and did set produces exactly two keys,
                        // "source.sender.uuid" and "source.sender.did", and nothing for the other
                        // four ids.
                        generator.writeObjectField("source.sender.uuid", valueUuid.getUniversalUserId());
                    }
                    YandexUserId valueYuid = valueSender.getYuid();
                    if (valueYuid != null) {
                        generator.writeObjectField("source.sender.yuid", valueYuid.getYandexUserId());
                    }
                    PlatformId valuePid = valueSender.getPid();
                    if (valuePid != null) {
                        generator.writeObjectField("source.sender.pid", valuePid.getPlatformId());
                    }
                    DeviceId valueDid = valueSender.getDid();
                    if (valueDid != null) {
                        generator.writeObjectField("source.sender.did", valueDid.getDeviceId());
                    }
                    FlashId valueFuid = valueSender.getFuid();
                    if (valueFuid != null) {
                        generator.writeObjectField("source.sender.fuid", valueFuid.getFlashId());
                    }
                    PlatformId2 valuePid2 = valueSender.getPid2();
                    if (valuePid2 != null) {
                        generator.writeObjectField("source.sender.pid2", valuePid2.getPlatformId2());
                    }
                } else {
                    generator.writeNullField("source.sender");
                }
                Platform valuePlatform = valueSource.getPlatform();
                if (valuePlatform != null) {
                    generator.writeObjectField("source.platform", valuePlatform.name());
                }
            } else {
                // A null source emits only "source": null; none of the "source.sender.*" or
                // "source.platform" keys appear.
                generator.writeNullField("source");
            }
            TimeContext valueTimeContext = event.getTimeContext();
            if (valueTimeContext != null) {
                Timestamp valueTimestamp = valueTimeContext.getTimestamp();
                if (valueTimestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", valueTimestamp.getTimestamp());
                }
                TimeZone valueTz = valueTimeContext.getTz();
                if (valueTz != null) {
                    generator.writeObjectField("timeContext.tz", valueTz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType valueTags = event.getTags();
            if (valueTags != null) {
                Version valueVersion = valueTags.getVersion();
                if (valueVersion != null) {
                    // The four version numbers are emitted together once a version exists. Major
                    // 2, minor 5, revision 0 and build 17 become four separate top-level keys,
                    // from "tags.version.majorVersion": 2 through "tags.version.build": 17.
                    generator.writeNumberField("tags.version.majorVersion", valueVersion.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", valueVersion.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", valueVersion.getRevision());
                    generator.writeNumberField("tags.version.build", valueVersion.getBuild());
                    VersionTag valueVersionTag = valueVersion.getVersionTag();
                    if (valueVersionTag != null) {
                        VersionMeta valueTagType = valueVersionTag.getTagType();
                        if (valueTagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", valueTagType.name());
                        }
                        // tagIndex is written whether or not tagType was present, so a non-null
                        // versionTag always contributes at least this key.
                        generator.writeNumberField("tags.version.versionTag.tagIndex", valueVersionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // Whenever tags is present, tags.deprecated is written as a JSON boolean,
                // independent of version and priority.
                generator.writeBooleanField("tags.deprecated", valueTags.getDeprecated());
                EventPriority valuePriority = valueTags.getPriority();
                if (valuePriority != null) {
                    generator.writeNumberField("tags.priority", valuePriority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber is written regardless of which containers above were null.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            // state is written after sequenceNumber as its enum constant's name. Unlike the
            // containers, which become explicit nulls, a null state leaves no key at all.
            DeviceChargingStateType valueState = event.getState();
            if (valueState != null) {
                generator.writeObjectField("state", valueState.name());
            }
            generator.writeEndObject();
        }
    }
}
