/*
 * Turns a UiEvent into one nested JSON object and writes it to a caller-supplied Writer, using a
 * generator from the shared LogJsonParser factory. The single static method walks the event
 * top-down in a fixed order: type, source (sender ids, then the application and its version),
 * timeContext, tags, and finally sequenceNumber. It opens and closes one JSON object for each
 * nested message. A missing nested message becomes an explicit null field, while a missing leaf
 * value such as an id, a name or an enum value is simply left out.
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
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiEvent;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UiEventJsonSer {

   /**
    * Writes exactly one top-level object per call. eventType is passed in rather than read from
    * srcProto, so the caller chooses the leading type value. Both srcProto and eventType must be
    * non-null, since they are dereferenced without a check.
    */
   public static void decode(UiEvent srcProto, EventTypeEnum eventType, Writer mainOut) throws IOException {

       // Try-with-resources closes the generator even when a write throws, and closing writes out
       // any buffered output. Whether closing also closes mainOut depends on how the shared
       // factory is configured.
       try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(mainOut)) {
                jg.writeStartObject();
                // Uses toString() of the enum constant, whereas tagType and application type below
                // use name(); the two differ only if the enum overrides toString().
                jg.writeObjectField("type", eventType.toString());
                UiSource uiSource = srcProto.getSource();
                // Every nested message follows the same pattern: start a named object, emit its
                // children, then end it. Each writeObjectFieldStart must stay paired with its
                // writeEndObject, or later fields land in the wrong object.
                if (uiSource != null) {
                    jg.writeObjectFieldStart("source");
                    UserId userId = uiSource.getSender();
                    if (userId != null) {
                        jg.writeObjectFieldStart("sender");
                        UniversalUserId universalUserId = userId.getUuid();
                        if (universalUserId != null) {
                            // Each of the six sender ids is optional and a null wrapper omits its
                            // key, so a sender with no ids set yields "sender":{}.
                            jg.writeObjectField("uuid", universalUserId.getUniversalUserId());
                        }
                        YandexUserId yandexUserId = userId.getYuid();
                        if (yandexUserId != null) {
                            jg.writeObjectField("yuid", yandexUserId.getYandexUserId());
                        }
                        PlatformId platformId = userId.getPid();
                        if (platformId != null) {
                            jg.writeObjectField("pid", platformId.getPlatformId());
                        }
                        DeviceId deviceId = userId.getDid();
                        if (deviceId != null) {
                            jg.writeObjectField("did", deviceId.getDeviceId());
                        }
                        FlashId flashId = userId.getFuid();
                        if (flashId != null) {
                            jg.writeObjectField("fuid", flashId.getFlashId());
                        }
                        PlatformId2 platformId2 = userId.getPid2();
                        if (platformId2 != null) {
                            jg.writeObjectField("pid2", platformId2.getPlatformId2());
                        }
                        jg.writeEndObject();
                    } else {
                        // A missing sender is written as an explicit null rather than left out,
                        // unlike the leaf ids above. This lets a reader tell an absent sender from
                        // a sender with no ids.
                        jg.writeNullField("sender");
                    }
                    Application uiApplication = uiSource.getApplication();
                    if (uiApplication != null) {
                        jg.writeObjectFieldStart("application");
                        String name = uiApplication.getName();
                        if (name != null) {
                            jg.writeObjectField("name", name);
                        }
                        Version version = uiApplication.getVersion();
                        if (version != null) {
                            jg.writeObjectFieldStart("version");
                            // The four version numbers are written unconditionally whenever a
                            // version exists; only versionTag inside it can be null.
                            jg.writeNumberField("majorVersion", version.getMajorVersion());
                            jg.writeNumberField("minorVersion", version.getMinorVersion());
                            jg.writeNumberField("revision", version.getRevision());
                            jg.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                jg.writeObjectFieldStart("versionTag");
                                VersionMeta VersionMeta = versionTag.getTagType();
                                if (VersionMeta != null) {
                                    // A null tagType omits the key, but tagIndex below is still
                                    // written, so a versionTag object always carries tagIndex.
                                    jg.writeObjectField("tagType", VersionMeta.name());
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
                        ApplicationType applicationType = uiApplication.getType();
                        if (applicationType != null) {
                            // This type key sits inside the application object, so it does not
                            // clash with the event-level type written first.
                            jg.writeObjectField("type", applicationType.name());
                        }
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("application");
                    }
                    // Closes source; it must come after both the sender branch and the application
                    // branch have balanced their own objects.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("source");
                }
                TimeContext timeContext = srcProto.getTimeContext();
                if (timeContext != null) {
                    jg.writeObjectFieldStart("timeContext");
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        // timestamp and tz are both optional, so a time context with neither
                        // becomes "timeContext":{}.
                        jg.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone timeZone = timeContext.getTz();
                    if (timeZone != null) {
                        jg.writeObjectField("tz", timeZone.getTimeZone());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("timeContext");
                }
                EventTagType eventTag = srcProto.getTags();
                if (eventTag != null) {
                    jg.writeObjectFieldStart("tags");
                    // The tags version uses the same keys and the same null rules as the
                    // application version above. A change to one layout should be mirrored in the
                    // other.
                    Version minAppVersion = eventTag.getVersion();
                    if (minAppVersion != null) {
                        jg.writeObjectFieldStart("version");
                        jg.writeNumberField("majorVersion", minAppVersion.getMajorVersion());
                        jg.writeNumberField("minorVersion", minAppVersion.getMinorVersion());
                        jg.writeNumberField("revision", minAppVersion.getRevision());
                        jg.writeNumberField("build", minAppVersion.getBuild());
                        VersionTag versionTag = minAppVersion.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");
                            VersionMeta VersionMeta = versionTag.getTagType();
                            if (VersionMeta != null) {
                                jg.writeObjectField("tagType", VersionMeta.name());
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
                    // deprecated is written as a boolean on every tags object and is never
                    // omitted.
                    jg.writeBooleanField("deprecated", eventTag.getDeprecated());
                    EventPriority priority = eventTag.getPriority();
                    if (priority != null) {
                        jg.writeNumberField("priority", priority.getEventPriority());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("tags");
                }
                // sequenceNumber is written even when every nested part was null. For example, an
                // event with no source, no time context and no tags yields type, then null source,
                // timeContext and tags, then sequenceNumber.
                jg.writeNumberField("sequenceNumber", srcProto.getSequenceNumber());
                jg.writeEndObject();
        }
    }
}
