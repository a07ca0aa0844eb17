/*
 * Writes one MordaPTREvent as a nested JSON object to the given Writer. The object mirrors the
 * event's own structure: source, then sender and application, then version and versionTag. It
 * reads the same fields in the same order as the flat serializer, but opens a JSON sub-object for
 * each present parent rather than joining names with dots. A missing parent becomes an explicit
 * null field in its enclosing object, and a missing leaf value is left out.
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
 * Holds no state; each call makes its own generator from the shared LogJsonParser.JSON_FACTORY.
 */
public class MordaPTREventJsonSer {

    /**
     * Produces one top-level JSON object per call. A null eventTypeEnum or mordaPTREvent throws
     * NullPointerException, because neither is checked.
     */
    public static void decode(MordaPTREvent mordaPTREvent, EventTypeEnum eventTypeEnum, Writer out) throws IOException {
        // Closing the generator in try-with-resources flushes it. With Jackson's default
        // AUTO_CLOSE_TARGET it also closes out, so one Writer takes a single event unless the
        // factory turns that feature off.
        try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jsonGenerator.writeStartObject();
            // "type" uses the enum's toString(), while the enum fields below use name().
            jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            UiSource source = mordaPTREvent.getSource();
            if (source != null) {
                // Every writeObjectFieldStart has to be matched by a writeEndObject in the same
                // branch. If they are unbalanced, Jackson throws at the next write that does not
                // fit the current context, or later keys end up in the wrong object.
                jsonGenerator.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // sender is opened only when non-null; inside it, each id key is written only
                    // when its wrapper is non-null, so an empty sender gives "sender": {}.
                    jsonGenerator.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        jsonGenerator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jsonGenerator.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jsonGenerator.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        jsonGenerator.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jsonGenerator.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jsonGenerator.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes sender before application is read, so application becomes a sibling
                    // of sender under source rather than a child of it.
                    jsonGenerator.writeEndObject();
                } else {
                    // Example: no sender and an application named "m" with no version give
                    // "source": {"sender": null, "application": {"name": "m", "version": null}}.
                    jsonGenerator.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    jsonGenerator.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        jsonGenerator.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        jsonGenerator.writeObjectFieldStart("version");
                        // With a version present, the four numeric parts are written with no null
                        // check, so they always appear together.
                        jsonGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                        jsonGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                        jsonGenerator.writeNumberField("revision", version.getRevision());
                        jsonGenerator.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jsonGenerator.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jsonGenerator.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a present
                            // versionTag object is never empty.
                            jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jsonGenerator.writeEndObject();
                        } else {
                            jsonGenerator.writeNullField("versionTag");
                        }
                        // This closes version, not versionTag, which was already closed in its own
                        // branch; the type key after it therefore lands in application.
                        jsonGenerator.writeEndObject();
                    } else {
                        jsonGenerator.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        jsonGenerator.writeObjectField("type", type.name());
                    }
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("application");
                }
                // Closes source; timeContext and everything after it are top-level keys again.
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("source");
            }
            TimeContext timeContext = mordaPTREvent.getTimeContext();
            if (timeContext != null) {
                // Inside timeContext, a null timestamp or tz is skipped, so a timeContext with
                // neither is written as {}.
                jsonGenerator.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jsonGenerator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jsonGenerator.writeObjectField("tz", tz.getTimeZone());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("timeContext");
            }
            EventTagType tags = mordaPTREvent.getTags();
            if (tags != null) {
                jsonGenerator.writeObjectFieldStart("tags");
                Version version2 = tags.getVersion();
                if (version2 != null) {
                    // This repeats the application Version layout under tags; the two blocks must
                    // be kept alike by hand.
                    jsonGenerator.writeObjectFieldStart("version");
                    jsonGenerator.writeNumberField("majorVersion", version2.getMajorVersion());
                    jsonGenerator.writeNumberField("minorVersion", version2.getMinorVersion());
                    jsonGenerator.writeNumberField("revision", version2.getRevision());
                    jsonGenerator.writeNumberField("build", version2.getBuild());
                    VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        jsonGenerator.writeObjectFieldStart("versionTag");
                        VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            jsonGenerator.writeObjectField("tagType", tagType2.name());
                        }
                        jsonGenerator.writeNumberField("tagIndex", versionTag2.getTagIndex());
                        jsonGenerator.writeEndObject();
                    } else {
                        jsonGenerator.writeNullField("versionTag");
                    }
                    // Ends tags.version, so deprecated and priority below become keys of tags.
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("version");
                }
                // deprecated is written unconditionally whenever tags is non-null.
                jsonGenerator.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jsonGenerator.writeNumberField("priority", priority.getEventPriority());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("tags");
            }
            // sequenceNumber is written with no check and so appears in every output object.
            jsonGenerator.writeNumberField("sequenceNumber", mordaPTREvent.getSequenceNumber());
            ScopeType scope = mordaPTREvent.getScope();
            if (scope != null) {
                // A null scope leaves no key, whereas null parent objects are written as explicit
                // nulls.
                jsonGenerator.writeObjectField("scope", scope.name());
            }
            jsonGenerator.writeEndObject();
        }
    }

}
