/*
 * Writes one event of request timings as a single flat JSON object, in which each nested value is
 * stored under a dotted key such as "source.sender.uuid" rather than inside a sub-object. The one
 * static method walks the event top-down in a fixed order: the type tag, the source (sender ids
 * and application), the time context, the tags, the numeric timings, and then the connection and
 * state enums. A missing intermediate object becomes one explicit null under its dotted prefix. A
 * missing leaf wrapper is left out entirely, so readers must treat an absent key and a null key
 * differently.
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
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestState;
import ru.yandex.se.log.StartupRequestStatsEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class StartupRequestStatsEventFlatJsonSer {
    /**
     * The event and the type enum must both be non-null: their getters and toString are called
     * with no check. The nested sub-objects are checked one by one. Output goes to the given
     * writer through a generator made from the shared factory in LogJsonParser.
     */
    public static void decode(final StartupRequestStatsEvent event,final EventTypeEnum ete, final Writer writer) throws IOException {
        // The try-with-resources block closes the generator even when a write throws, and closing
        // flushes its buffered text to the writer. Whether the writer itself is closed depends on
        // how the shared factory is configured.
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            // The event type goes first and comes from the caller rather than the event, so the
            // same event can be labelled with any enum value passed in.
            jg.writeObjectField("type", ete.toString());
            {
                final ApplicationSource src = event.getSource();
                if (src != null) {
                    {
                        final UserId f = src.getSender();
                        // Each id below is written only when its wrapper is present. For example,
                        // a sender with only a uuid "u1" yields just "source.sender.uuid":"u1". A
                        // sender whose ids are all null yields no keys at all.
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
                            // A null sender is recorded as one "source.sender":null entry instead
                            // of six missing keys. This lets readers tell a missing sender from a
                            // sender with no ids.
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
                                    // Once the version object exists, all four numeric parts are
                                    // written unconditionally. Only the version tag below it is
                                    // optional.
                                    jg.writeNumberField("source.application.version.majorVersion", ff.getMajorVersion());
                                    jg.writeNumberField("source.application.version.minorVersion", ff.getMinorVersion());
                                    jg.writeNumberField("source.application.version.revision", ff.getRevision());
                                    jg.writeNumberField("source.application.version.build", ff.getBuild());
                                    {
                                        final VersionTag fff = ff.getVersionTag();
                                        if (fff != null) {
                                            {
                                                final VersionMeta ffff = fff.getTagType();
                                                // The tag type is an enum written by name and is
                                                // skipped when null. The tag index on the next line
                                                // is still written, so a tag can appear with an
                                                // index but no type.
                                                if (ffff != null) {
                                                    jg.writeObjectField("source.application.version.versionTag.tagType", ffff.name());
                                                }
                                            }
                                            jg.writeNumberField("source.application.version.versionTag.tagIndex", fff.getTagIndex());
                                        } else {
                                            // The null marker uses the versionTag prefix, so flat
                                            // keys stay one-to-one with the paths of the nested
                                            // form.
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
                                    // Application type is written as the enum constant's name.
                                    // Renaming a constant therefore changes the logged text.
                                    jg.writeObjectField("source.application.type", ff.name());
                                }
                            }
                        } else {
                            jg.writeNullField("source.application");
                        }
                    }
                } else {
                    // A null source produces a single "source":null, and none of the sender or
                    // application keys appear.
                    jg.writeNullField("source");
                }
            }
            {
                final TimeContext tc = event.getTimeContext();
                if (tc != null) {
                    {
                        final Timestamp f = tc.getTimestamp();
                        if (f != null) {
                            // Timestamp and time zone are each optional inside a present time
                            // context. A context with neither yields no timeContext keys at all,
                            // unlike the explicit null written when the whole context is absent.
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
                // The tags block follows the same pattern as the source version: the numeric parts
                // are always written, the tag type is optional, and a missing version or tag
                // becomes a null under its dotted prefix.
                final EventTagType tag = event.getTags();
                if (tag != null) {
                    {
                        final Version f = tag.getVersion();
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
                    // The deprecated flag is written whenever the tags object exists, with no null
                    // check, so it is always present beside the other tag keys.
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
            // The sequence number and the six timing values are read straight from the event with
            // no null checks, so every output object carries all seven keys.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());
            jg.writeNumberField("totalTime", event.getTotalTime());
            jg.writeNumberField("requestStartedTime", event.getRequestStartedTime());
            jg.writeNumberField("responseStartedTime", event.getResponseStartedTime());
            jg.writeNumberField("responseParseStartedTime", event.getResponseParseStartedTime());
            jg.writeNumberField("responseParseFinishedTime", event.getResponseParseFinishedTime());
            jg.writeNumberField("responseFinishedTime", event.getResponseFinishedTime());
            {
                final NetworkConnectionType f = event.getConnection();
                if (f != null) {
                    // Connection and state are enums written by name and are left out when null,
                    // rather than written as explicit nulls.
                    jg.writeObjectField("connection", f.name());
                }
            }
            {
                final RequestState f = event.getState();
                if (f != null) {
                    jg.writeObjectField("state", f.name());
                }
            }
            // The object is closed before the try block closes the generator, so the writer
            // receives a complete JSON object.
            jg.writeEndObject();
        }
    }
}
