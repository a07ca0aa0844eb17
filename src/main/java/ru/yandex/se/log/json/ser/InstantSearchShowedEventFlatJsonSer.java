/*
 * Writes one InstantSearchShowedEvent to a Writer as a single flat JSON object, using a Jackson
 * JsonGenerator from the shared LogJsonParser factory. The nested parts of the event are flattened
 * into dotted path keys such as "source.sender.uuid" or "tags.version.build", so the output has
 * one level of keys. A missing intermediate part is written as an explicit null under its own
 * path, and a missing leaf value or enum is left out. The layout matches
 * InstantSearchActivatedEventFlatJsonSer, with two differences: the source is read as an
 * ApplicationSource, and no "reason" key is written.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.InstantSearchShowedEvent;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class InstantSearchShowedEventFlatJsonSer {

    /**
     * Writes meta with type as the value of the leading "type" key, and neither argument is
     * null-checked. Keys appear in a fixed order: type, source, timeContext, tags, sequenceNumber,
     * scope.
     */
    public static void decode(InstantSearchShowedEvent meta, EventTypeEnum type, Writer writer) throws IOException {
        // The generator is closed by try-with-resources on return or on an exception, which
        // flushes its buffered output into writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", type.toString());
            {
                // The source here is an ApplicationSource. Only its sender and application are
                // read, and they go under the same source.* keys as in the activated-event form.
                final ApplicationSource value = meta.getSource();

                if (value != null) {
                    {
                        final UserId value2 = value.getSender();

                        // A present sender writes no key of its own, only one key per non-null id,
                        // so with every id null it leaves nothing. Example: a sender holding only
                        // pid and did yields just "source.sender.pid" and "source.sender.did".
                        if (value2 != null) {
                            {
                                final UniversalUserId value3 = value2.getUuid();

                                if (value3 != null) {
                                    jg.writeObjectField("source.sender.uuid", value3.getUniversalUserId());
                                }
                            }
                            {
                                final YandexUserId value3 = value2.getYuid();

                                if (value3 != null) {
                                    jg.writeObjectField("source.sender.yuid", value3.getYandexUserId());
                                }
                            }
                            {
                                final PlatformId value3 = value2.getPid();

                                if (value3 != null) {
                                    jg.writeObjectField("source.sender.pid", value3.getPlatformId());
                                }
                            }
                            {
                                final DeviceId value3 = value2.getDid();

                                if (value3 != null) {
                                    jg.writeObjectField("source.sender.did", value3.getDeviceId());
                                }
                            }
                            {
                                final FlashId value3 = value2.getFuid();

                                if (value3 != null) {
                                    jg.writeObjectField("source.sender.fuid", value3.getFlashId());
                                }
                            }
                            {
                                final PlatformId2 value3 = value2.getPid2();

                                if (value3 != null) {
                                    jg.writeObjectField("source.sender.pid2", value3.getPlatformId2());
                                }
                            }
                        } else {
                            // This explicit null is what separates a missing sender from a sender
                            // with no ids, since the latter writes no sender keys at all.
                            jg.writeNullField("source.sender");
                        }
                    }
                    {
                        final Application value2 = value.getApplication();

                        if (value2 != null) {
                            {
                                final String value3 = value2.getName();

                                if (value3 != null) {
                                    jg.writeObjectField("source.application.name", value3);
                                }
                            }
                            {
                                final Version value3 = value2.getVersion();

                                if (value3 != null) {
                                    // A present Version always yields all four numeric keys,
                                    // written without null checks, before any versionTag key.
                                    jg.writeNumberField("source.application.version.majorVersion", value3.getMajorVersion());
                                    jg.writeNumberField("source.application.version.minorVersion", value3.getMinorVersion());
                                    jg.writeNumberField("source.application.version.revision", value3.getRevision());
                                    jg.writeNumberField("source.application.version.build", value3.getBuild());
                                    {
                                        final VersionTag value4 = value3.getVersionTag();

                                        if (value4 != null) {
                                            {
                                                final VersionMeta value5 = value4.getTagType();

                                                if (value5 != null) {
                                                    jg.writeObjectField("source.application.version.versionTag.tagType", value5.name());
                                                }
                                            }
                                            // tagIndex is written whenever the VersionTag exists,
                                            // even if tagType was null and skipped.
                                            jg.writeNumberField("source.application.version.versionTag.tagIndex", value4.getTagIndex());
                                        } else {
                                            jg.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    // Null markers for nested parts use the full dotted prefix.
                                    // Here "source.application.version": null takes the place of
                                    // the four number keys and the versionTag keys.
                                    jg.writeNullField("source.application.version");
                                }
                            }
                            {
                                final ApplicationType value3 = value2.getType();

                                if (value3 != null) {
                                    // Enum values are written by name(), which is the declared
                                    // constant identifier.
                                    jg.writeObjectField("source.application.type", value3.name());
                                }
                            }
                        } else {
                            jg.writeNullField("source.application");
                        }
                    }
                } else {
                    jg.writeNullField("source");
                }
            }
            {
                // timeContext contributes timeContext.timestamp as a number and timeContext.tz.
                // When the context is missing, it contributes only "timeContext": null.
                final TimeContext value = meta.getTimeContext();

                if (value != null) {
                    {
                        final Timestamp value2 = value.getTimestamp();

                        if (value2 != null) {
                            jg.writeNumberField("timeContext.timestamp", value2.getTimestamp());
                        }
                    }
                    {
                        final TimeZone value2 = value.getTz();

                        if (value2 != null) {
                            jg.writeObjectField("timeContext.tz", value2.getTimeZone());
                        }
                    }
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                // Tags contribute the flattened tags.version.* keys first, then tags.deprecated
                // and tags.priority.
                final EventTagType value = meta.getTags();

                if (value != null) {
                    {
                        final Version value2 = value.getVersion();

                        if (value2 != null) {
                            jg.writeNumberField("tags.version.majorVersion", value2.getMajorVersion());
                            jg.writeNumberField("tags.version.minorVersion", value2.getMinorVersion());
                            jg.writeNumberField("tags.version.revision", value2.getRevision());
                            jg.writeNumberField("tags.version.build", value2.getBuild());
                            {
                                final VersionTag value3 = value2.getVersionTag();

                                if (value3 != null) {
                                    {
                                        final VersionMeta value4 = value3.getTagType();

                                        if (value4 != null) {
                                            jg.writeObjectField("tags.version.versionTag.tagType", value4.name());
                                        }
                                    }
                                    jg.writeNumberField("tags.version.versionTag.tagIndex", value3.getTagIndex());
                                } else {
                                    jg.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jg.writeNullField("tags.version");
                        }
                    }
                    // deprecated has no null check, so it is written whenever tags is present.
                    jg.writeBooleanField("tags.deprecated", value.getDeprecated());
                    {
                        final EventPriority value2 = value.getPriority();

                        if (value2 != null) {
                            // The priority holder is unwrapped to its number, and a null holder
                            // omits the key.
                            jg.writeNumberField("tags.priority", value2.getEventPriority());
                        }
                    }
                } else {
                    jg.writeNullField("tags");
                }
            }
            // sequenceNumber is written unconditionally as a top-level number.
            jg.writeNumberField("sequenceNumber", meta.getSequenceNumber());
            {
                final ScopeType value = meta.getScope();

                // A null scope omits the key rather than writing null. Scope is the last field,
                // since this event type writes no reason.
                if (value != null) {
                    jg.writeObjectField("scope", value.name());
                }
            }
            // This closes the only object the method opens, so the flat layout needs no other
            // writeEndObject.
            jg.writeEndObject();
        }
    }
}
