/*
 * Serializes one scoped UI event as a single nested JSON object, streamed through a Jackson
 * generator onto the caller's writer. Keys appear in a fixed order: "type", "source" (sender ids
 * and application details), "timeContext", "tags", "sequenceNumber", "scope". When a nested object
 * is absent, it is written as an explicit JSON null. An absent single value, such as an id, name,
 * enum or timestamp, is simply left out. The version sub-object layout is written twice, once
 * under "source.application" and once under "tags", so the two blocks must be kept in step when
 * either changes.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.ScopedUiEvent;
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

public class ScopedUiEventJsonSer {
    /**
     * Writes exactly one top-level object per call, and the event type is passed in by the caller
     * rather than read from the event. Nothing is returned; any failure inside the generator
     * reaches the caller as an IOException.
     */
    public static void decode(final ScopedUiEvent scopedUiEvent, final EventTypeEnum eventTypeEnum, final Writer writer)
            throws IOException {
        // The try-with-resources block closes the generator whether the body ends normally or
        // throws. Whether that also closes the underlying writer depends on how the shared factory
        // is configured.
        try (final JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jsonGenerator.writeStartObject();
            // The event type is written with toString(), while every other enum in this method is
            // written with name().
            jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            final UiSource source = scopedUiEvent.getSource();
            // Absent parent objects are written as null so a reader can tell "no source" apart
            // from "source with no fields". For example, a missing source gives "source":null.
            if (source != null) {
                jsonGenerator.writeObjectFieldStart("source");
                final UserId userId = source.getSender();
                // Each of the six identifiers is optional and is omitted when null. A sender with
                // only a uuid therefore becomes {"uuid":…} with no other keys.
                if (userId != null) {
                    jsonGenerator.writeObjectFieldStart("sender");
                    final UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        jsonGenerator.writeObjectField("uuid", universalUserId.getUniversalUserId());
                    }
                    final YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        jsonGenerator.writeObjectField("yuid", yandexUserId.getYandexUserId());
                    }
                    final PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        jsonGenerator.writeObjectField("pid", platformId.getPlatformId());
                    }
                    final DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        jsonGenerator.writeObjectField("did", deviceId.getDeviceId());
                    }
                    final FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        jsonGenerator.writeObjectField("fuid", flashId.getFlashId());
                    }
                    final PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        jsonGenerator.writeObjectField("pid2", platformId2.getPlatformId2());
                    }
                    // Every writeObjectFieldStart must be matched by a writeEndObject on the same
                    // branch; otherwise the generator's nesting, and every key written after it,
                    // ends up in the wrong object.
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("sender");
                }
                final Application application = source.getApplication();
                if (application != null) {
                    jsonGenerator.writeObjectFieldStart("application");
                    final String name = application.getName();
                    if (name != null) {
                        jsonGenerator.writeObjectField("name", name);
                    }
                    final Version version = application.getVersion();
                    // The four version numbers are written unconditionally once a version exists.
                    // For example, 1, 2, 3, 4 with no tag gives
                    // "version":{"majorVersion":1,"minorVersion":2,"revision":3,"build":4,"versionTag":null}.
                    if (version != null) {
                        jsonGenerator.writeObjectFieldStart("version");
                        jsonGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                        jsonGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                        jsonGenerator.writeNumberField("revision", version.getRevision());
                        jsonGenerator.writeNumberField("build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jsonGenerator.writeObjectFieldStart("versionTag");
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jsonGenerator.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a tag object
                            // always carries at least this key.
                            jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jsonGenerator.writeEndObject();
                        } else {
                            jsonGenerator.writeNullField("versionTag");
                        }
                        jsonGenerator.writeEndObject();
                    } else {
                        jsonGenerator.writeNullField("version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" key sits inside the "application" object and does not
                        // collide with the top-level event "type".
                        jsonGenerator.writeObjectField("type", type.name());
                    }
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("application");
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("source");
            }
            final TimeContext timeContext = scopedUiEvent.getTimeContext();
            // If a time context exists but both of its parts are null, an empty object
            // "timeContext":{} is emitted, not null.
            if (timeContext != null) {
                jsonGenerator.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jsonGenerator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jsonGenerator.writeObjectField("tz", tz.getTimeZone());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("timeContext");
            }
            final EventTagType tags = scopedUiEvent.getTags();
            if (tags != null) {
                jsonGenerator.writeObjectFieldStart("tags");
                // This mirrors the application version block, but it reads the version held by the
                // tags.
                final Version version2 = tags.getVersion();
                if (version2 != null) {
                    jsonGenerator.writeObjectFieldStart("version");
                    jsonGenerator.writeNumberField("majorVersion", version2.getMajorVersion());
                    jsonGenerator.writeNumberField("minorVersion", version2.getMinorVersion());
                    jsonGenerator.writeNumberField("revision", version2.getRevision());
                    jsonGenerator.writeNumberField("build", version2.getBuild());
                    final VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        jsonGenerator.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            jsonGenerator.writeObjectField("tagType", tagType2.name());
                        }
                        jsonGenerator.writeNumberField("tagIndex", versionTag2.getTagIndex());
                        jsonGenerator.writeEndObject();
                    } else {
                        jsonGenerator.writeNullField("versionTag");
                    }
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("version");
                }
                // deprecated is written on every non-null tags object, whereas priority is omitted
                // when absent.
                jsonGenerator.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jsonGenerator.writeNumberField("priority", priority.getEventPriority());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("tags");
            }
            // sequenceNumber is written on every call, even when all the nested parts above were
            // null.
            jsonGenerator.writeNumberField("sequenceNumber", scopedUiEvent.getSequenceNumber());
            final ScopeType scope = scopedUiEvent.getScope();
            // A missing scope leaves the key out entirely; it is not written as null.
            if (scope != null) {
                jsonGenerator.writeObjectField("scope", scope.name());
            }
            // This closes the top-level object opened at the start, so the output holds one
            // complete JSON object.
            jsonGenerator.writeEndObject();
        }
    }
}
