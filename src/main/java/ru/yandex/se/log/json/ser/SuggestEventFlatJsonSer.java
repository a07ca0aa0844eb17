/*
 * Writes one suggest event as a single flat JSON object, in which each nested value is stored
 * under a dotted key such as "tags.version.build". It uses the same null rules as the flat writer
 * for request timings: a missing sub-object becomes one null under its dotted prefix, while a
 * missing leaf wrapper is left out. The static method writes, in order, the type, the source
 * sender and application, the time context, the tags, and the sequence number. After those come
 * the three suggest enums as names and the query string.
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
import ru.yandex.se.log.SuggestActionType;
import ru.yandex.se.log.SuggestEvent;
import ru.yandex.se.log.SuggestSourceType;
import ru.yandex.se.log.SuggestType;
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

public class SuggestEventFlatJsonSer {
    /**
     * The event and ete must be non-null, because both are used without a check. The source here
     * is read as a UiSource, but its sender and application are written under the same keys as in
     * the other flat writer.
     */
    public static void decode(final SuggestEvent event,final EventTypeEnum ete, final Writer writer) throws IOException {
        // The generator comes from the shared factory and is closed by try-with-resources, which
        // flushes buffered output even when a write fails.
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            // The first key is always "type", filled from the enum passed in, not from the event.
            jg.writeObjectField("type", ete.toString());
            {
                final UiSource src = event.getSource();
                if (src != null) {
                    {
                        final UserId f = src.getSender();
                        // Each sender id is written only when present. A sender with only a did
                        // "d1" gives just "source.sender.did":"d1", and a sender with no ids gives
                        // no sender keys at all.
                        if (f != null) {
                            {
                                final UniversalUserId ff = f.getUuid();
                                if (ff != null) {
                                    jg.writeObjectField("source.sender.uuid", ff.getUniversalUserId());
                                }
                            }
                            {
                                final YandexUserId ff = f.getYuid();
                                if (ff != null) {
                                    jg.writeObjectField("source.sender.yuid", ff.getYandexUserId());
                                }
                            }
                            {
                                final PlatformId ff = f.getPid();
                                if (ff != null) {
                                    jg.writeObjectField("source.sender.pid", ff.getPlatformId());
                                }
                            }
                            {
                                final DeviceId ff = f.getDid();
                                if (ff != null) {
                                    jg.writeObjectField("source.sender.did", ff.getDeviceId());
                                }
                            }
                            {
                                final FlashId ff = f.getFuid();
                                if (ff != null) {
                                    jg.writeObjectField("source.sender.fuid", ff.getFlashId());
                                }
                            }
                            {
                                final PlatformId2 ff = f.getPid2();
                                if (ff != null) {
                                    jg.writeObjectField("source.sender.pid2", ff.getPlatformId2());
                                }
                            }
                        } else {
                            // A missing sender is marked by a single null under its prefix. This
                            // separates it from a present sender that has no ids.
                            jg.writeNullField("source.sender");
                        }
                    }
                    {
                        final Application f = src.getApplication();
                        if (f != null) {
                            {
                                final String ff = f.getName();
                                if (ff != null) {
                                    jg.writeObjectField("source.application.name", ff);
                                }
                            }
                            {
                                final Version ff = f.getVersion();
                                if (ff != null) {
                                    // The four version numbers are written whenever the version
                                    // exists. A null version instead yields
                                    // "source.application.version":null further down.
                                    jg.writeNumberField("source.application.version.majorVersion", ff.getMajorVersion());
                                    jg.writeNumberField("source.application.version.minorVersion", ff.getMinorVersion());
                                    jg.writeNumberField("source.application.version.revision", ff.getRevision());
                                    jg.writeNumberField("source.application.version.build", ff.getBuild());
                                    {
                                        final VersionTag fff = ff.getVersionTag();
                                        if (fff != null) {
                                            {
                                                final VersionMeta ffff = fff.getTagType();
                                                // The tag type is optional and written by enum name.
                                                // The tag index that follows is written whenever the
                                                // tag exists.
                                                if (ffff != null) {
                                                    jg.writeObjectField("source.application.version.versionTag.tagType", ffff.name());
                                                }
                                            }
                                            jg.writeNumberField("source.application.version.versionTag.tagIndex", fff.getTagIndex());
                                        } else {
                                            jg.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    jg.writeNullField("source.application.version");
                                }
                            }
                            {
                                final ApplicationType ff = f.getType();
                                if (ff != null) {
                                    jg.writeObjectField("source.application.type", ff.name());
                                }
                            }
                        } else {
                            jg.writeNullField("source.application");
                        }
                    }
                } else {
                    // When the source is null, this single key replaces every "source." key.
                    jg.writeNullField("source");
                }
            }
            {
                final TimeContext tc = event.getTimeContext();
                // Timestamp and zone are optional. A present context with neither adds no keys,
                // which differs from the "timeContext":null written when the context is absent.
                if (tc != null) {
                    {
                        final Timestamp f = tc.getTimestamp();
                        if (f != null) {
                            jg.writeNumberField("timeContext.timestamp", f.getTimestamp());
                        }
                    }
                    {
                        final TimeZone f = tc.getTz();
                        if (f != null) {
                            jg.writeObjectField("timeContext.tz", f.getTimeZone());
                        }
                    }
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                final EventTagType tag = event.getTags();
                if (tag != null) {
                    {
                        final Version f = tag.getVersion();
                        // The version under tags is flattened the same way as the application
                        // version, just under the "tags.version" prefix.
                        if (f != null) {
                            jg.writeNumberField("tags.version.majorVersion", f.getMajorVersion());
                            jg.writeNumberField("tags.version.minorVersion", f.getMinorVersion());
                            jg.writeNumberField("tags.version.revision", f.getRevision());
                            jg.writeNumberField("tags.version.build", f.getBuild());
                            {
                                final VersionTag ff = f.getVersionTag();
                                if (ff != null) {
                                    {
                                        final VersionMeta fff = ff.getTagType();
                                        if (fff != null) {
                                            jg.writeObjectField("tags.version.versionTag.tagType", fff.name());
                                        }
                                    }
                                    jg.writeNumberField("tags.version.versionTag.tagIndex", ff.getTagIndex());
                                } else {
                                    jg.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jg.writeNullField("tags.version");
                        }
                    }
                    // The deprecated flag is written whenever tags exist, with no null check.
                    jg.writeBooleanField("tags.deprecated", tag.getDeprecated());
                    {
                        final EventPriority f = tag.getPriority();
                        if (f != null) {
                            jg.writeNumberField("tags.priority", f.getEventPriority());
                        }
                    }
                } else {
                    jg.writeNullField("tags");
                }
            }
            // The sequence number is read with no null check, so it is always present in the
            // output.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                // The three suggest enums are each written by constant name and left out when
                // null. A renamed constant therefore changes the logged value.
                final SuggestType f = event.getSuggestType();
                if (f != null) {
                    jg.writeObjectField("suggestType", f.name());
                }
            }
            {
                final SuggestActionType f = event.getSuggestActionType();
                if (f != null) {
                    jg.writeObjectField("suggestActionType", f.name());
                }
            }
            {
                final SuggestSourceType f = event.getSuggestSourceType();
                if (f != null) {
                    jg.writeObjectField("suggestSourceType", f.name());
                }
            }
            {
                // The query is written as-is when present and omitted when null, so a missing
                // query and an empty query produce different output.
                final String f = event.getQuery();
                if (f != null) {
                    jg.writeObjectField("query", f);
                }
            }
            // This closes the single object opened at the start, before the try block closes the
            // generator.
            jg.writeEndObject();
        }
    }
}
