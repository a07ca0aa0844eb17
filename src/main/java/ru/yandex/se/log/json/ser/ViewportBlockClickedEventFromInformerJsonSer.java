/*
 * Serializes one ViewportBlockClickedEventFromInformer as nested JSON whose object structure
 * mirrors the event's own object graph, instead of flattening it into dotted keys. Its one static
 * method opens a JSON object for each present source, sender, application, version, versionTag,
 * timeContext and tags, writes that object's fields, then closes it before moving on to the next
 * sibling. The key order is fixed, and the null rules match the flat form: an absent child object
 * becomes "name": null inside its parent, while an absent leaf value is left out.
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

public class ViewportBlockClickedEventFromInformerJsonSer {
    /**
     * Streams elem as one nested JSON object to dest, taking the "type" value from the eventType
     * argument rather than from elem. Each writeObjectFieldStart below must be matched by exactly
     * one writeEndObject in the same branch, or the generator will reject the next key or leave
     * the output unbalanced.
     */
    public static void decode(
        ViewportBlockClickedEventFromInformer elem, 
        EventTypeEnum eventType,
        Writer dest
    ) throws IOException {
        // Closing the generator at the end of the block flushes its output to dest; whether dest
        // is closed as well depends on the settings of the shared JSON_FACTORY.
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(dest)) {
            jg.writeStartObject();

            jg.writeObjectField("type", eventType.toString());

            ViewportSource source;
            source = elem.getSource();
            if (source != null) {
                // Opens the "source" object; every key until the matching writeEndObject below is
                // written inside it.
                jg.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // The sender object is opened only when sender is non-null, and each
                    // identifier inside it is optional, so a sender with no identifiers set is
                    // written as an empty object {}, unlike a null sender, which is written as
                    // "sender": null.
                    jg.writeObjectFieldStart("sender");
                    UniversalUserId universalUserId = sender.getUuid();
                    if (universalUserId != null) {
                        jg.writeObjectField("uuid", universalUserId.getUniversalUserId());
                    }
                    YandexUserId yandexUserId = sender.getYuid();
                    if (yandexUserId != null) {
                        jg.writeObjectField("yuid", yandexUserId.getYandexUserId());
                    }
                    PlatformId platformId = sender.getPid();
                    if (platformId != null) {
                        jg.writeObjectField("pid", platformId.getPlatformId());
                    }
                    DeviceId deviceId = sender.getDid();
                    if (deviceId != null) {
                        jg.writeObjectField("did", deviceId.getDeviceId());
                    }
                    FlashId flashId = sender.getFuid();
                    if (flashId != null) {
                        jg.writeObjectField("fuid", flashId.getFlashId());
                    }
                    PlatformId2 platformId2 = sender.getPid2();
                    if (platformId2 != null) {
                        jg.writeObjectField("pid2", platformId2.getPlatformId2());
                    }
                    // Closes sender before application is written, so that application becomes a
                    // sibling of sender inside source rather than a child of it.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    jg.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        // The nesting goes source, application, version, versionTag, four levels
                        // deep; each close below ends the innermost open object. For example,
                        // version 2.0.1 build 5 with no tag becomes
                        // "version":{"majorVersion":2,"minorVersion":0,"revision":1,"build":5,"versionTag":null}.
                        jg.writeObjectFieldStart("version");
                        jg.writeNumberField("majorVersion", version.getMajorVersion());
                        jg.writeNumberField("minorVersion", version.getMinorVersion());
                        jg.writeNumberField("revision", version.getRevision());
                        jg.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");
                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
                                jg.writeObjectField("tagType", versionMeta.name());
                            }
                            // tagIndex is written whenever the tag exists, even if tagType was
                            // absent; enum values are written with name(), which gives the
                            // constant identifier.
                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("version");
                    }
                    ApplicationType applicationType = application.getType();
                    if (applicationType != null) {
                        jg.writeObjectField("type", applicationType.name());
                    }
                    // Closes application, and the writeEndObject after the else branch then closes
                    // source, so the next key, timeContext, lands at the root.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }
            TimeContext timeContext = elem.getTimeContext();
            if (timeContext != null) {
                // timestamp and tz are each optional, so a present TimeContext with neither set is
                // written as an empty "timeContext":{}.
                jg.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jg.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("tz", tz.getTimeZone());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("timeContext");
            }
            EventTagType tags = elem.getTags();
            if (tags != null) {
                // tags nests its own version object with the same layout as the application
                // version; this version is closed before deprecated is written so that deprecated
                // belongs to tags.
                jg.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version != null) {
                    jg.writeObjectFieldStart("version");
                    jg.writeNumberField("majorVersion", version.getMajorVersion());
                    jg.writeNumberField("minorVersion", version.getMinorVersion());
                    jg.writeNumberField("revision", version.getRevision());
                    jg.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        jg.writeObjectFieldStart("versionTag");
                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            jg.writeObjectField("tagType", versionMeta.name());
                        }
                        jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("versionTag");
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("version");
                }
                // deprecated is written for every present tags object without a null check;
                // priority is added only when set.
                jg.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }
            // sequenceNumber and fromInformer are always written at root level, while requestId,
            // elementId and intent are left out when null.
            jg.writeNumberField("sequenceNumber", elem.getSequenceNumber());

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

            jg.writeBooleanField("fromInformer", elem.getFromInformer());

            // Closes the root object; by this point every nested object opened above has been
            // closed in its own branch, so the output is balanced.
            jg.writeEndObject();
        }
    }
}
