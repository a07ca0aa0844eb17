/*
 * Writes one click event as a nested JSON object whose structure mirrors the record: source holds
 * sender and application, application holds version, version holds versionTag, and tags holds its
 * own version. The same keys and order as the flat form are used, but each sub-record opens its
 * own object instead of carrying a dotted prefix. A missing sub-record becomes an explicit null
 * under its short key. A missing leaf value is left out. Every object opened for a sub-record is
 * closed in the same branch that opened it.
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

public class AllServicesNativeClickEventJsonSer {
    /**
     * record and eventType must be non-null, because both are dereferenced directly. Exactly one
     * JSON object is written to the writer through a generator from the shared
     * LogJsonParser.JSON_FACTORY.
     */
    public static void decode(AllServicesNativeClickEvent record, EventTypeEnum eventType, Writer writer) throws IOException {
        // Try-with-resources closes the generator even if a write throws, and closing flushes its
        // buffered content to the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The top-level "type" comes from the eventType argument and precedes every record
            // field.
            generator.writeObjectField("type", eventType.toString());
            UiSource uiSourceRecord = record.getSource();
            if (uiSourceRecord != null) {
                // From here until the matching writeEndObject, every field lands inside "source".
                // A field added after that close would fall into the top-level object.
                generator.writeObjectFieldStart("source");
                UserId userIdRecord = uiSourceRecord.getSender();
                if (userIdRecord != null) {
                    // Each sender id is written only when its wrapper is non-null, so an empty
                    // "sender": {} appears when a sender exists but carries no ids. A missing
                    // sender instead gives "sender": null.
                    generator.writeObjectFieldStart("sender");
                    UniversalUserId universalUserIdField = userIdRecord.getUuid();
                    if (universalUserIdField != null) {
                        generator.writeObjectField("uuid", universalUserIdField.getUniversalUserId());
                    }
                    YandexUserId yandexUserIdField = userIdRecord.getYuid();
                    if (yandexUserIdField != null) {
                        generator.writeObjectField("yuid", yandexUserIdField.getYandexUserId());
                    }
                    PlatformId platformIdField = userIdRecord.getPid();
                    if (platformIdField != null) {
                        generator.writeObjectField("pid", platformIdField.getPlatformId());
                    }
                    DeviceId deviceIdField = userIdRecord.getDid();
                    if (deviceIdField != null) {
                        generator.writeObjectField("did", deviceIdField.getDeviceId());
                    }
                    FlashId flashIdField = userIdRecord.getFuid();
                    if (flashIdField != null) {
                        generator.writeObjectField("fuid", flashIdField.getFlashId());
                    }
                    PlatformId2 platformId2Field = userIdRecord.getPid2();
                    if (platformId2Field != null) {
                        generator.writeObjectField("pid2", platformId2Field.getPlatformId2());
                    }
                    // Closes "sender". It must come before "application" is opened, or application
                    // would nest inside sender.
                    generator.writeEndObject();
                } else {
                    // A null sender is recorded as null inside "source" rather than dropped,
                    // unlike a null leaf.
                    generator.writeNullField("sender");
                }
                Application applicationRecord = uiSourceRecord.getApplication();
                if (applicationRecord != null) {
                    generator.writeObjectFieldStart("application");
                    String nameField = applicationRecord.getName();
                    if (nameField != null) {
                        generator.writeObjectField("name", nameField);
                    }
                    Version versionRecord = applicationRecord.getVersion();
                    if (versionRecord != null) {
                        generator.writeObjectFieldStart("version");
                        generator.writeNumberField("majorVersion", versionRecord.getMajorVersion());
                        generator.writeNumberField("minorVersion", versionRecord.getMinorVersion());
                        generator.writeNumberField("revision", versionRecord.getRevision());
                        generator.writeNumberField("build", versionRecord.getBuild());
                        VersionTag versionTagRecord = versionRecord.getVersionTag();
                        if (versionTagRecord != null) {
                            generator.writeObjectFieldStart("versionTag");
                            VersionMeta tagTypeField = versionTagRecord.getTagType();
                            if (tagTypeField != null) {
                                // Enum constants are written by name(). When tagType is null it is
                                // left out, but tagIndex below is still written.
                                generator.writeObjectField("tagType", tagTypeField.name());
                            }
                            generator.writeNumberField("tagIndex", versionTagRecord.getTagIndex());
                            // The two closes happen in order: first versionTag here, then version.
                            // Swapping or dropping one shifts the following "type" key into the
                            // wrong object.
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }
                    ApplicationType typeField = applicationRecord.getType();
                    if (typeField != null) {
                        // This "type" lives inside "application", separate from the top-level
                        // "type" written from eventType.
                        generator.writeObjectField("type", typeField.name());
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
                // Closes "source", returning to the top-level object for timeContext.
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
            TimeContext timeContextRecord = record.getTimeContext();
            if (timeContextRecord != null) {
                generator.writeObjectFieldStart("timeContext");
                Timestamp timestampField = timeContextRecord.getTimestamp();
                if (timestampField != null) {
                    // The timestamp and time zone are each unwrapped from a holder and are left
                    // out when the holder is null, which can leave "timeContext": {}.
                    generator.writeNumberField("timestamp", timestampField.getTimestamp());
                }
                TimeZone tzField = timeContextRecord.getTz();
                if (tzField != null) {
                    generator.writeObjectField("tz", tzField.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tagsRecord = record.getTags();
            if (tagsRecord != null) {
                // "tags" repeats the version layout used under application, with its own open and
                // close pairs.
                generator.writeObjectFieldStart("tags");
                Version versionField = tagsRecord.getVersion();
                if (versionField != null) {
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", versionField.getMajorVersion());
                    generator.writeNumberField("minorVersion", versionField.getMinorVersion());
                    generator.writeNumberField("revision", versionField.getRevision());
                    generator.writeNumberField("build", versionField.getBuild());
                    VersionTag versionTagField = versionField.getVersionTag();
                    if (versionTagField != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta tagTypeField = versionTagField.getTagType();
                        if (tagTypeField != null) {
                            generator.writeObjectField("tagType", tagTypeField.name());
                        }
                        generator.writeNumberField("tagIndex", versionTagField.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated is written whenever tags exist, with no null check. priority is left
                // out when its holder is null.
                generator.writeBooleanField("deprecated", tagsRecord.getDeprecated());
                EventPriority priorityField = tagsRecord.getPriority();
                if (priorityField != null) {
                    generator.writeNumberField("priority", priorityField.getEventPriority());
                }
                // Closes "tags". The event scalars that follow belong to the top-level object.
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber and position are always written. itemType is added only when
            // non-null.
            generator.writeNumberField("sequenceNumber", record.getSequenceNumber());
            generator.writeNumberField("position", record.getPosition());
            String itemTypeField = record.getItemType();
            if (itemTypeField != null) {
                generator.writeObjectField("itemType", itemTypeField);
            }
            // Closes the top-level object opened at the start.
            generator.writeEndObject();
        }
    }
}
