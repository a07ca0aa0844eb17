/*
 * Writes one click event as a single flat JSON object, where each nested value becomes a top-level
 * key whose name is its dotted path, such as "source.application.version.build". The walk goes
 * through source (sender ids and application), then timeContext, then tags, then the event's own
 * scalars, in a fixed key order. A missing sub-record becomes one explicit null under its dotted
 * prefix and none of its child keys. A missing leaf value is left out entirely.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AllServicesNativeClickEvent;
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

public class AllServicesNativeClickEventFlatJsonSer {
    /**
     * Both record and eventType are dereferenced without checks, so neither may be null. The
     * output is exactly one JSON object, written to the given writer through a generator built by
     * the shared LogJsonParser.JSON_FACTORY.
     */
    public static void decode(AllServicesNativeClickEvent record, EventTypeEnum eventType, Writer writer) throws IOException {
        // Try-with-resources closes the generator even when a write throws, and closing is what
        // pushes the generator's buffered output to the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // "type" comes from the caller's eventType argument, not from the record, and is
            // always the first key.
            generator.writeObjectField("type", eventType.toString());
            UiSource uiSourceRecord = record.getSource();
            // Two cases differ for readers of the output. For a null sub-record the code writes
            // its prefix as null. For a null leaf it writes nothing at all. Example: a null sender
            // gives "source.sender": null, while a sender whose six ids are all null gives no
            // "source.sender..." key at all.
            if (uiSourceRecord != null) {
                UserId userIdRecord = uiSourceRecord.getSender();
                if (userIdRecord != null) {
                    UniversalUserId universalUserIdField = userIdRecord.getUuid();
                    if (universalUserIdField != null) {
                        // Each sender id is written through its wrapper's getter only when the
                        // wrapper itself is non-null, so any subset of the six keys may appear.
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
                    // This single null key stands in for the whole absent sender subtree.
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
                                // Enum values are written by their constant name(), as JSON
                                // strings.
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagTypeField.name());
                            }
                            // tagIndex is written even when tagType was null and left out, so a
                            // tag may show an index without a type.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTagRecord.getTagIndex());
                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }
                    ApplicationType typeField = applicationRecord.getType();
                    if (typeField != null) {
                        // The application's own type goes under "source.application.type", which
                        // does not clash with the top-level "type" key.
                        generator.writeObjectField("source.application.type", typeField.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                // A null source produces only this key, and no sender or application keys follow.
                generator.writeNullField("source");
            }
            TimeContext timeContextRecord = record.getTimeContext();
            if (timeContextRecord != null) {
                Timestamp timestampField = timeContextRecord.getTimestamp();
                if (timestampField != null) {
                    // The timestamp and time zone are each unwrapped from their own holder, and
                    // each is left out if its holder is null.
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
                // The tags version uses the same layout as the application version, under the
                // "tags.version" prefix.
                Version versionField = tagsRecord.getVersion();
                if (versionField != null) {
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
                // deprecated is written whenever tags exist, with no null check.
                generator.writeBooleanField("tags.deprecated", tagsRecord.getDeprecated());
                EventPriority priorityField = tagsRecord.getPriority();
                if (priorityField != null) {
                    generator.writeNumberField("tags.priority", priorityField.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber and position are written unconditionally, while itemType is left out
            // when null.
            generator.writeNumberField("sequenceNumber", record.getSequenceNumber());
            generator.writeNumberField("position", record.getPosition());
            String itemTypeField = record.getItemType();
            if (itemTypeField != null) {
                generator.writeObjectField("itemType", itemTypeField);
            }
            // Ends the single object opened at the start, before the generator is closed.
            generator.writeEndObject();
        }
    }
}
