/*
 * Serializes one ViewportBlockClickedEvent as a single flat JSON object on a Writer, turning
 * nested properties into dotted keys such as "source.sender.uuid" rather than nested objects. The
 * one static method walks the source, timeContext and tags trees depth first, then the top-level
 * scalars, and emits keys in that fixed order through one Jackson generator. An absent
 * intermediate object is written as an explicit null under its dotted path, while an absent leaf
 * value is left out, so readers must treat a missing key and a null-valued key as different cases.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.IntentType;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockClickedEvent;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportBlockClickedEventFlatJsonSer {
    /**
     * Writes the whole event as one JSON object and returns nothing. eventType is written as given
     * and is not derived from elem, so the caller must pass the type that matches the event. A
     * null elem or eventType throws NullPointerException after the opening brace has been written,
     * so dest may hold partial output.
     */
    public static void decode(
        ViewportBlockClickedEvent elem, 
        EventTypeEnum eventType,
        Writer dest
    ) throws IOException {
        // The generator is closed when the block exits, normally or by exception, which flushes
        // its buffered output to dest; whether dest itself is closed depends on how the shared
        // JSON_FACTORY is configured.
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(dest)) {
            jg.writeStartObject();

            jg.writeObjectField("type", eventType.toString());

            // When source is null, only the key "source" with a null value is written, and no
            // "source.*" key appears.
            ViewportSource source;
            source = elem.getSource();
            if (source != null) {
                // Each of the six sender identifiers is optional and becomes its own
                // "source.sender.<id>" key only when set; a sender with none set writes no key,
                // unlike a null sender, which writes "source.sender": null.
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId universalUserId = sender.getUuid();
                    if (universalUserId != null) {
                        jg.writeObjectField("source.sender.uuid", universalUserId.getUniversalUserId());
                    }
                    YandexUserId yandexUserId = sender.getYuid();
                    if (yandexUserId != null) {
                        jg.writeObjectField("source.sender.yuid", yandexUserId.getYandexUserId());
                    }
                    PlatformId platformId = sender.getPid();
                    if (platformId != null) {
                        jg.writeObjectField("source.sender.pid", platformId.getPlatformId());
                    }
                    DeviceId deviceId = sender.getDid();
                    if (deviceId != null) {
                        jg.writeObjectField("source.sender.did", deviceId.getDeviceId());
                    }
                    FlashId flashId = sender.getFuid();
                    if (flashId != null) {
                        jg.writeObjectField("source.sender.fuid", flashId.getFlashId());
                    }
                    PlatformId2 platformId2 = sender.getPid2();
                    if (platformId2 != null) {
                        jg.writeObjectField("source.sender.pid2", platformId2.getPlatformId2());
                    }
                } else {
                    jg.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    // Once a Version is present, all four version numbers are written together
                    // with no null checks; only the versionTag below it can be absent.
                    if (version != null) {
                        jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jg.writeNumberField("source.application.version.revision", version.getRevision());
                        jg.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        // tagType is written only when set, but tagIndex is written whenever the
                        // tag object exists, so a tag can appear with an index and no type.
                        if (versionTag != null) {
                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
                                // Enums are written with name(), so the output is the constant's
                                // identifier and does not depend on any toString override.
                                jg.writeObjectField("source.application.version.versionTag.tagType", versionMeta.name());
                            }
                            jg.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jg.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jg.writeNullField("source.application.version");
                    }
                    ApplicationType applicationType = application.getType();
                    if (applicationType != null) {
                        jg.writeObjectField("source.application.type", applicationType.name());
                    }
                } else {
                    jg.writeNullField("source.application");
                }
            } else {
                jg.writeNullField("source");
            }
            // Both timestamp and tz are optional, so a present but empty TimeContext adds no key,
            // while a null one writes "timeContext": null.
            TimeContext timeContext = elem.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                jg.writeNullField("timeContext");
            }
            EventTagType tags = elem.getTags();
            if (tags != null) {
                // tags.version uses the same key layout and null rules as
                // source.application.version, only under the "tags." prefix.
                Version version = tags.getVersion();
                if (version != null) {
                    jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jg.writeNumberField("tags.version.revision", version.getRevision());
                    jg.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            jg.writeObjectField("tags.version.versionTag.tagType", versionMeta.name());
                        }
                        jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        jg.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jg.writeNullField("tags.version");
                }
                // deprecated is written for every present tags object without a null check, so it
                // always appears when tags is set.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jg.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally, even when source, timeContext and tags
            // were all null.
            jg.writeNumberField("sequenceNumber", elem.getSequenceNumber());

            // The last three top-level fields are left out entirely when null and are never
            // written as null.
            RequestId requestId = elem.getRequestId();
            if (requestId != null) {
                jg.writeObjectField("requestId", requestId.getRequestId());
            }

            String elementId = elem.getElementId();
            if (elementId != null) {
                jg.writeObjectField("elementId", elementId);
            }

            IntentType intent = elem.getIntent();
            if (intent != null) {
                jg.writeObjectField("intent", intent.name());
            }

            // Closes the root object. For example, an event with null source, timeContext and
            // tags, sequence number 7 and no optional fields gives
            // {"type":…,"source":null,"timeContext":null,"tags":null,"sequenceNumber":7}.
            jg.writeEndObject();
        }
    }
}
