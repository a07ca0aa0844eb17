/*
 * Serializes one ViewportBlockClickedEventFromInformer as a single flat JSON object, writing each
 * nested property under a dotted key like "source.application.version.build". Its one static
 * method runs the same depth-first walk as the plain viewport-click flat serializer over source,
 * timeContext and tags, then writes the top-level scalars, and last adds a "fromInformer" boolean.
 * A null intermediate object yields an explicit null at its dotted path; a null leaf yields no key
 * at all.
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
import ru.yandex.se.log.ViewportBlockClickedEventFromInformer;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportBlockClickedEventFromInformerFlatJsonSer {
    /**
     * Writes elem as one flat JSON object to dest. The "type" key comes from the eventType
     * argument and is not read from elem, so the caller decides how the event is labelled. If elem
     * is null, the method fails with NullPointerException once the root object has already been
     * opened.
     */
    public static void decode(
        ViewportBlockClickedEventFromInformer elem, 
        EventTypeEnum eventType,
        Writer dest
    ) throws IOException {
        // try-with-resources closes the generator on every exit path, flushing buffered JSON into
        // dest; whether dest is also closed is decided by the shared JSON_FACTORY's settings.
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(dest)) {
            jg.writeStartObject();

            jg.writeObjectField("type", eventType.toString());

            // A null source produces only "source": null; otherwise sender and application are
            // each checked separately and written under the "source." prefix.
            ViewportSource source;
            source = elem.getSource();
            if (source != null) {
                // Every identifier under sender is optional and written only when present, so a
                // sender with all six unset contributes nothing, whereas a null sender writes
                // "source.sender": null.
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
                    // Version numbers are written as a group of four with no null checks once the
                    // Version exists. For example, version 3.1.0 build 42 with no tag yields the
                    // four number keys plus "source.application.version.versionTag": null.
                    Version version = application.getVersion();
                    if (version != null) {
                        jg.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jg.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jg.writeNumberField("source.application.version.revision", version.getRevision());
                        jg.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        // Within a present tag, tagType is optional and written as the enum
                        // constant's name, while tagIndex is always written.
                        if (versionTag != null) {
                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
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
                        // The application type is written as name(), the constant identifier, and
                        // is omitted rather than written as null when absent.
                        jg.writeObjectField("source.application.type", applicationType.name());
                    }
                } else {
                    jg.writeNullField("source.application");
                }
            } else {
                jg.writeNullField("source");
            }
            // timestamp and tz are each optional; an empty TimeContext writes no key, and a null
            // one writes "timeContext": null.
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
                // The version under tags repeats the layout of the application version, with its
                // keys prefixed by "tags.version.".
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
                // deprecated and, further down, sequenceNumber and fromInformer are written
                // without null checks, so they appear whenever their parent exists.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jg.writeNullField("tags");
            }
            jg.writeNumberField("sequenceNumber", elem.getSequenceNumber());

            // requestId, elementId and intent are left out when null rather than written as JSON
            // null.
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

            // fromInformer is the only key this serializer adds beyond the plain viewport-click
            // layout, and it is always the last key before the root closes.
            jg.writeBooleanField("fromInformer", elem.getFromInformer());

            jg.writeEndObject();
        }
    }
}
