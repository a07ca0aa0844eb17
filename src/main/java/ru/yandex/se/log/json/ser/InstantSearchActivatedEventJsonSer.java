/*
 * Writes one InstantSearchActivatedEvent to a Writer as nested JSON, using a Jackson JsonGenerator
 * from the shared LogJsonParser factory. Each object-valued part of the event becomes a JSON
 * object, opened with writeObjectFieldStart and closed with a matching writeEndObject. These parts
 * are source (with its sender and application), timeContext, tags, and each version and
 * versionTag. The output tree therefore follows the event's getter tree. A missing object-valued
 * part is written as an explicit null under its own key, while a missing leaf value or enum is
 * left out. Keys and their order match the dotted paths of InstantSearchActivatedEventFlatJsonSer,
 * with one path segment per nesting level.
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
import ru.yandex.se.log.InstantSearchActivatedEvent;
import ru.yandex.se.log.InstantSearchActivationReason;
import ru.yandex.se.log.LogJsonParser;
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

public class InstantSearchActivatedEventJsonSer {

    /**
     * Writes meta as one JSON object whose first key, "type", holds type.toString(). meta and type
     * are dereferenced without checks, so both must be non-null. The top-level keys follow in a
     * fixed order: type, source, timeContext, tags, sequenceNumber, scope, reason.
     */
    public static void decode(InstantSearchActivatedEvent meta, EventTypeEnum type, Writer writer) throws IOException {
        // Try-with-resources closes the generator on return or when an IOException is thrown,
        // flushing whatever it buffered into writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", type.toString());
            {
                final UiSource value = meta.getSource();

                if (value != null) {
                    // Each writeObjectFieldStart below is paired with a writeEndObject at the end
                    // of the same non-null branch. Dropping or moving one would attach later keys
                    // to the wrong object.
                    jg.writeObjectFieldStart("source");
                    {
                        final UserId value2 = value.getSender();

                        if (value2 != null) {
                            // A present sender always produces an object, possibly an empty one:
                            // "sender":{} when no id is set. Example: a sender holding only a uuid
                            // u1 gives "sender":{"uuid":"u1"}. In the flat form, by contrast, a
                            // sender with no ids disappears entirely.
                            jg.writeObjectFieldStart("sender");
                            {
                                final UniversalUserId value3 = value2.getUuid();

                                if (value3 != null) {
                                    jg.writeObjectField("uuid", value3.getUniversalUserId());
                                }
                            }
                            {
                                final YandexUserId value3 = value2.getYuid();

                                if (value3 != null) {
                                    jg.writeObjectField("yuid", value3.getYandexUserId());
                                }
                            }
                            {
                                final PlatformId value3 = value2.getPid();

                                if (value3 != null) {
                                    jg.writeObjectField("pid", value3.getPlatformId());
                                }
                            }
                            {
                                final DeviceId value3 = value2.getDid();

                                if (value3 != null) {
                                    jg.writeObjectField("did", value3.getDeviceId());
                                }
                            }
                            {
                                final FlashId value3 = value2.getFuid();

                                if (value3 != null) {
                                    jg.writeObjectField("fuid", value3.getFlashId());
                                }
                            }
                            {
                                final PlatformId2 value3 = value2.getPid2();

                                if (value3 != null) {
                                    jg.writeObjectField("pid2", value3.getPlatformId2());
                                }
                            }
                            // This closes sender, so the following keys belong to source again.
                            jg.writeEndObject();
                        } else {
                            // The explicit null keeps a missing sender distinguishable from an
                            // empty sender object.
                            jg.writeNullField("sender");
                        }
                    }
                    {
                        final Application value2 = value.getApplication();

                        if (value2 != null) {
                            jg.writeObjectFieldStart("application");
                            {
                                final String value3 = value2.getName();

                                if (value3 != null) {
                                    jg.writeObjectField("name", value3);
                                }
                            }
                            {
                                final Version value3 = value2.getVersion();

                                if (value3 != null) {
                                    // Inside version the four numbers are written without null
                                    // checks, so every present Version gets majorVersion,
                                    // minorVersion, revision and build, followed by versionTag.
                                    jg.writeObjectFieldStart("version");
                                    jg.writeNumberField("majorVersion", value3.getMajorVersion());
                                    jg.writeNumberField("minorVersion", value3.getMinorVersion());
                                    jg.writeNumberField("revision", value3.getRevision());
                                    jg.writeNumberField("build", value3.getBuild());
                                    {
                                        final VersionTag value4 = value3.getVersionTag();

                                        if (value4 != null) {
                                            jg.writeObjectFieldStart("versionTag");
                                            {
                                                final VersionMeta value5 = value4.getTagType();

                                                if (value5 != null) {
                                                    jg.writeObjectField("tagType", value5.name());
                                                }
                                            }
                                            // tagIndex is written even when tagType was null and
                                            // skipped, so a present VersionTag never produces an
                                            // empty object.
                                            jg.writeNumberField("tagIndex", value4.getTagIndex());
                                            jg.writeEndObject();
                                        } else {
                                            jg.writeNullField("versionTag");
                                        }
                                    }
                                    // This closes version, so the next key, the application type,
                                    // lands inside application.
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("version");
                                }
                            }
                            {
                                final ApplicationType value3 = value2.getType();

                                if (value3 != null) {
                                    // This "type" key lives inside the application object, so it
                                    // does not clash with the top-level "type" key written at the
                                    // start.
                                    jg.writeObjectField("type", value3.name());
                                }
                            }
                            // This closes application, and the writeEndObject that follows closes
                            // source.
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("application");
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("source");
                }
            }
            {
                final TimeContext value = meta.getTimeContext();

                if (value != null) {
                    // timeContext becomes an object holding a numeric timestamp and tz. Either may
                    // be absent, and the object is {} when both are.
                    jg.writeObjectFieldStart("timeContext");
                    {
                        final Timestamp value2 = value.getTimestamp();

                        if (value2 != null) {
                            jg.writeNumberField("timestamp", value2.getTimestamp());
                        }
                    }
                    {
                        final TimeZone value2 = value.getTz();

                        if (value2 != null) {
                            jg.writeObjectField("tz", value2.getTimeZone());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                final EventTagType value = meta.getTags();

                if (value != null) {
                    // tags lays out its own version the same way as application.version, then adds
                    // deprecated and priority directly inside tags.
                    jg.writeObjectFieldStart("tags");
                    {
                        final Version value2 = value.getVersion();

                        if (value2 != null) {
                            jg.writeObjectFieldStart("version");
                            jg.writeNumberField("majorVersion", value2.getMajorVersion());
                            jg.writeNumberField("minorVersion", value2.getMinorVersion());
                            jg.writeNumberField("revision", value2.getRevision());
                            jg.writeNumberField("build", value2.getBuild());
                            {
                                final VersionTag value3 = value2.getVersionTag();

                                if (value3 != null) {
                                    jg.writeObjectFieldStart("versionTag");
                                    {
                                        final VersionMeta value4 = value3.getTagType();

                                        if (value4 != null) {
                                            jg.writeObjectField("tagType", value4.name());
                                        }
                                    }
                                    jg.writeNumberField("tagIndex", value3.getTagIndex());
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("versionTag");
                                }
                            }
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("version");
                        }
                    }
                    // deprecated has no null check, so it is present whenever tags is.
                    jg.writeBooleanField("deprecated", value.getDeprecated());
                    {
                        final EventPriority value2 = value.getPriority();

                        if (value2 != null) {
                            // The priority holder is unwrapped to its number, and the key is
                            // omitted when the holder is null.
                            jg.writeNumberField("priority", value2.getEventPriority());
                        }
                    }
                    // This closes tags, so the remaining keys are top-level.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("tags");
                }
            }
            // sequenceNumber is written unconditionally as a top-level number.
            jg.writeNumberField("sequenceNumber", meta.getSequenceNumber());
            {
                final ScopeType value = meta.getScope();

                // Scope and reason are omitted when null instead of being written as null, unlike
                // the object-valued parts. Both are written by enum name().
                if (value != null) {
                    jg.writeObjectField("scope", value.name());
                }
            }
            {
                final InstantSearchActivationReason value = meta.getReason();

                if (value != null) {
                    jg.writeObjectField("reason", value.name());
                }
            }
            // This closes the top-level object opened at the start. By this point every nested
            // object must already be closed for the output to be balanced.
            jg.writeEndObject();
        }
    }
}
