/*
 * Writes one shown event as a flat JSON object keyed by dotted paths. It walks the same source,
 * timeContext and tags subtrees as the flat click event writer, in the same order. The record ends
 * with sequenceNumber alone, so it has no position or itemType keys. A null sub-record gives a
 * single null key at its prefix and none of its children. A null leaf value gives no key at all.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AllServicesNativeShownEvent;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class AllServicesNativeShownEventFlatJsonSer {
    /**
     * Neither record nor eventType may be null, because both are dereferenced without checks. One
     * JSON object is written to the writer through a generator from the shared
     * LogJsonParser.JSON_FACTORY.
     */
    public static void decode(AllServicesNativeShownEvent record, EventTypeEnum eventType, Writer writer) throws IOException {
        // Try-with-resources closes the generator on both normal and exceptional exit, and closing
        // sends its buffered output to the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event type is taken from the argument, not the record, and written first.
            generator.writeObjectField("type", eventType.toString());
            UiSource uiSourceRecord = record.getSource();
            if (uiSourceRecord != null) {
                UserId userIdRecord = uiSourceRecord.getSender();
                // A sender with all six ids null writes no "source.sender..." keys. A null sender
                // instead writes "source.sender": null, so readers can tell the two apart.
                if (userIdRecord != null) {
                    UniversalUserId universalUserIdField = userIdRecord.getUuid();
                    if (universalUserIdField != null) {
                        generator.writeObjectField("source.sender.uuid", universalUserIdField.getUniversalUserId());
                    }
                    YandexUserId yandexUserIdField = userIdRecord.getYuid();
                    if (yandexUserIdField != null) {
                        generator.writeObjectField("source.sender.yuid", yandexUserIdField.getYandexUserId());
                    }
                    PlatformId platformIdField = userIdRecord.getPid();
                    if (platformIdField != null) {
                        generator.writeObjectField("source.sender.pid", platformIdField.getPlatformId());
                    }
                    DeviceId deviceIdField = userIdRecord.getDid();
                    if (deviceIdField != null) {
                        generator.writeObjectField("source.sender.did", deviceIdField.getDeviceId());
                    }
                    FlashId flashIdField = userIdRecord.getFuid();
                    if (flashIdField != null) {
                        generator.writeObjectField("source.sender.fuid", flashIdField.getFlashId());
                    }
                    PlatformId2 platformId2Field = userIdRecord.getPid2();
                    if (platformId2Field != null) {
                        generator.writeObjectField("source.sender.pid2", platformId2Field.getPlatformId2());
                    }
                } else {
                    // One null key replaces the whole missing sender subtree.
                    generator.writeNullField("source.sender");
                }
                Application applicationRecord = uiSourceRecord.getApplication();
                if (applicationRecord != null) {
                    String nameField = applicationRecord.getName();
                    if (nameField != null) {
                        generator.writeObjectField("source.application.name", nameField);
                    }
                    Version versionRecord = applicationRecord.getVersion();
                    if (versionRecord != null) {
                        generator.writeNumberField("source.application.version.majorVersion", versionRecord.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", versionRecord.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", versionRecord.getRevision());
                        generator.writeNumberField("source.application.version.build", versionRecord.getBuild());
                        VersionTag versionTagRecord = versionRecord.getVersionTag();
                        if (versionTagRecord != null) {
                            VersionMeta tagTypeField = versionTagRecord.getTagType();
                            if (tagTypeField != null) {
                                // The enum is written as its constant name(). It is left out when
                                // null, but tagIndex is still written.
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagTypeField.name());
                            }
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTagRecord.getTagIndex());
                        } else {
                            // A missing version tag becomes one null key, while a present tag
                            // writes its index and possibly its type.
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }
                    ApplicationType typeField = applicationRecord.getType();
                    if (typeField != null) {
                        // The application type gets its own dotted key, separate from the
                        // top-level "type".
                        generator.writeObjectField("source.application.type", typeField.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                // Only this key is written for a missing source, and no deeper source keys follow.
                generator.writeNullField("source");
            }
            TimeContext timeContextRecord = record.getTimeContext();
            if (timeContextRecord != null) {
                Timestamp timestampField = timeContextRecord.getTimestamp();
                if (timestampField != null) {
                    // The timestamp and time zone each come from a holder and are left out when
                    // the holder is null.
                    generator.writeNumberField("timeContext.timestamp", timestampField.getTimestamp());
                }
                TimeZone tzField = timeContextRecord.getTz();
                if (tzField != null) {
                    generator.writeObjectField("timeContext.tz", tzField.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tagsRecord = record.getTags();
            if (tagsRecord != null) {
                Version versionField = tagsRecord.getVersion();
                if (versionField != null) {
                    // The tags version uses the same flattening as the application version, under
                    // the "tags.version" prefix.
                    generator.writeNumberField("tags.version.majorVersion", versionField.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", versionField.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", versionField.getRevision());
                    generator.writeNumberField("tags.version.build", versionField.getBuild());
                    VersionTag versionTagField = versionField.getVersionTag();
                    if (versionTagField != null) {
                        VersionMeta tagTypeField = versionTagField.getTagType();
                        if (tagTypeField != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagTypeField.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTagField.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is always written when tags exist. priority is left out when its
                // holder is null.
                generator.writeBooleanField("tags.deprecated", tagsRecord.getDeprecated());
                EventPriority priorityField = tagsRecord.getPriority();
                if (priorityField != null) {
                    generator.writeNumberField("tags.priority", priorityField.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber is the last record field, written without a check.
            generator.writeNumberField("sequenceNumber", record.getSequenceNumber());
            // Closes the single flat object.
            generator.writeEndObject();
        }
    }
}
