/*
 * Writes one MordaPTREvent as a single flat JSON object to the given Writer. Every nested value
 * becomes a top-level key named by its dotted path, such as "source.application.version.build".
 * The one static method goes through source, timeContext, tags, sequenceNumber and scope in a
 * fixed order, using one Jackson generator for the whole call. A missing intermediate object
 * becomes an explicit null under its path prefix. A missing leaf value is simply left out.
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
import ru.yandex.se.log.MordaPTREvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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

/**
 * Holds no state of its own; each call makes a fresh generator from the shared
 * LogJsonParser.JSON_FACTORY, so calls do not share output state.
 */
public class MordaPTREventFlatJsonSer {

    /**
     * Emits exactly one JSON object per call. A null eventTypeEnum or mordaPTREvent throws
     * NullPointerException, because both are dereferenced with no check.
     */
    public static void decode(MordaPTREvent mordaPTREvent, EventTypeEnum eventTypeEnum, Writer out) throws IOException {
        // try-with-resources closes the generator even when a write fails. Under Jackson's default
        // AUTO_CLOSE_TARGET this also closes out, so the caller cannot reuse the Writer unless the
        // factory turns that feature off.
        try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jsonGenerator.writeStartObject();
            // The "type" value comes from toString(), while the other enum values below use
            // name(); an overridden toString would change only this key.
            jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            UiSource source = mordaPTREvent.getSource();
            // A null source gives "source": null and no "source.*" keys at all. Otherwise sender
            // and application are checked independently of each other.
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each sender id is written only when its wrapper is non-null. A missing
                        // id leaves no key, whereas a null key marks a missing parent object, so
                        // readers must tell absent keys apart from null ones.
                        jsonGenerator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jsonGenerator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jsonGenerator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        jsonGenerator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jsonGenerator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jsonGenerator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // Example: a sender that is null and an application named "m" with no version
                    // produce "source.sender": null, "source.application.name": "m" and
                    // "source.application.version": null. "source.application.type" is added only
                    // when the type is set.
                    jsonGenerator.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        jsonGenerator.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        // Once a version object exists, all four numeric parts are written with no
                        // null check, so they always appear together.
                        jsonGenerator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jsonGenerator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jsonGenerator.writeNumberField("source.application.version.revision", version.getRevision());
                        jsonGenerator.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jsonGenerator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a present
                            // versionTag always contributes at least this one key.
                            jsonGenerator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jsonGenerator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jsonGenerator.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        jsonGenerator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    jsonGenerator.writeNullField("source.application");
                }
            } else {
                jsonGenerator.writeNullField("source");
            }
            TimeContext timeContext = mordaPTREvent.getTimeContext();
            // timeContext follows the same rule: a null parent gives "timeContext": null, and a
            // null timestamp or tz is skipped.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jsonGenerator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jsonGenerator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                jsonGenerator.writeNullField("timeContext");
            }
            EventTagType tags = mordaPTREvent.getTags();
            if (tags != null) {
                // This repeats the Version layout used for the application, under the
                // "tags.version" prefix; a change to one block needs the same change in the other
                // to keep the two key sets alike.
                Version version2 = tags.getVersion();
                if (version2 != null) {
                    jsonGenerator.writeNumberField("tags.version.majorVersion", version2.getMajorVersion());
                    jsonGenerator.writeNumberField("tags.version.minorVersion", version2.getMinorVersion());
                    jsonGenerator.writeNumberField("tags.version.revision", version2.getRevision());
                    jsonGenerator.writeNumberField("tags.version.build", version2.getBuild());
                    VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            jsonGenerator.writeObjectField("tags.version.versionTag.tagType", tagType2.name());
                        }
                        jsonGenerator.writeNumberField("tags.version.versionTag.tagIndex", versionTag2.getTagIndex());
                    } else {
                        jsonGenerator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jsonGenerator.writeNullField("tags.version");
                }
                // deprecated is written unconditionally whenever tags is non-null.
                jsonGenerator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jsonGenerator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jsonGenerator.writeNullField("tags");
            }
            // sequenceNumber has no null check, so it appears in every output object, even when
            // source, timeContext and tags are null.
            jsonGenerator.writeNumberField("sequenceNumber", mordaPTREvent.getSequenceNumber());
            ScopeType scope = mordaPTREvent.getScope();
            if (scope != null) {
                // A null scope leaves no key, unlike a null parent object, which writes an
                // explicit null.
                jsonGenerator.writeObjectField("scope", scope.name());
            }
            // The object must be closed here, inside the try, so that the generator has a balanced
            // structure when it is flushed on close.
            jsonGenerator.writeEndObject();
        }
    }

}
