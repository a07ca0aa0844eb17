/*
 * Writes one InstantSearchActivatedEvent to a Writer as a single flat JSON object, using a Jackson
 * JsonGenerator from the shared LogJsonParser factory. The nested parts of the event (source,
 * timeContext, tags) are not written as nested objects. Each leaf value goes under a dotted path
 * key such as "source.application.version.build", so the result has one level of keys. A missing
 * intermediate part is written as an explicit null under its own path, while a missing leaf value
 * or enum is left out entirely. The key layout and order match InstantSearchActivatedEventJsonSer,
 * which writes the same data as nested objects.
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

public class InstantSearchActivatedEventFlatJsonSer {

    /**
     * Writes meta as JSON, with type as the value of the leading "type" key. Getters and toString
     * are called on meta and type without checks, so both must be non-null. Keys come out in a
     * fixed order: type, source, timeContext, tags, sequenceNumber, scope, reason.
     */
    public static void decode(InstantSearchActivatedEvent meta, EventTypeEnum type, Writer writer) throws IOException {
        // Try-with-resources closes the generator when the method returns and also when a write
        // throws, which flushes its buffered output into writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", type.toString());
            {
                // For the UiSource, a present source is flattened into source.sender.* and
                // source.application.* keys. An absent source produces only "source": null, and
                // none of the source.* keys appear.
                final UiSource value = meta.getSource();

                if (value != null) {
                    {
                        final UserId value2 = value.getSender();

                        // A present sender writes no "source.sender" key of its own, only one leaf
                        // key per id that is set. A sender whose ids are all null therefore leaves
                        // no trace. Example: a sender holding just a uuid yields the single key
                        // "source.sender.uuid".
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
                            // This null marker is the only way the output tells a missing sender
                            // apart from a sender that has no ids.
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

                                // The four numeric parts have no null checks, so a present Version
                                // always yields all four keys, and they come before any versionTag
                                // key.
                                if (value3 != null) {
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
                                            // tagIndex is written whenever a VersionTag exists,
                                            // even if its tagType was null and skipped.
                                            jg.writeNumberField("source.application.version.versionTag.tagIndex", value4.getTagIndex());
                                        } else {
                                            // The null marker for a missing tag uses the same
                                            // dotted prefix the tag's own fields would have used.
                                            jg.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    jg.writeNullField("source.application.version");
                                }
                            }
                            {
                                final ApplicationType value3 = value2.getType();

                                if (value3 != null) {
                                    // Enums are written by name(), so the output holds the
                                    // constant's declared identifier rather than any toString
                                    // override.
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
                // TimeContext follows the same pattern. timestamp is written as a number and tz
                // through writeObjectField, and a missing context becomes "timeContext": null.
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
                // The tags block holds a nested Version, flattened under tags.version.*, followed
                // by plain values that sit directly under "tags.".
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
                            // The priority holder is unwrapped to its number, and the key is
                            // omitted when the holder is null.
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

                // Scope and reason are leaf enums. When absent they are omitted rather than
                // written as null, unlike the object-valued parts above.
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
            // This closes the single top-level object. The flat layout opens no other objects, so
            // this is the only writeEndObject the method needs.
            jg.writeEndObject();
        }
    }
}
