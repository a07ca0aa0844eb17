/*
 * Writes one event of request timings as nested JSON, in which each sub-object of the event
 * becomes its own JSON object: for example {"source":{"sender":{"uuid":"u1"}}}. The single static
 * method visits the same values in the same order as the flat writer in this package and uses the
 * same null rules. A missing sub-object is written as a null field, and a missing leaf wrapper is
 * omitted. Every writeObjectFieldStart is paired with a writeEndObject in the same branch. This
 * pairing keeps the generator's nesting context in step, so that later keys land at the right
 * depth.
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

public class StartupRequestStatsEventJsonSer {
    /**
     * Both event and ete must be non-null, because they are dereferenced directly. Output is one
     * top-level object written to the given writer through a generator from the shared factory.
     */
    public static void decode(final StartupRequestStatsEvent event,final EventTypeEnum ete, final Writer writer) throws IOException {
        // Closing the generator at the end of the try block flushes what it has buffered, even if
        // a write throws part-way through.
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());
            {
                final ApplicationSource src = event.getSource();
                if (src != null) {
                    // The source object opens here and is closed just before the else branch. Any
                    // field written between these two calls becomes a member of "source".
                    jg.writeObjectFieldStart("source");
                    {
                        final UserId f = src.getSender();
                        if (f != null) {
                            // Only the ids whose wrappers are present are written inside the
                            // sender object. A sender whose ids are all null therefore comes out
                            // as "sender":{}, which differs from "sender":null.
                            jg.writeObjectFieldStart("sender");
                            {
                                final UniversalUserId ff = f.getUuid();
                                if (ff != null) {
                                    jg.writeObjectField("uuid", ff.getUniversalUserId());
                                }
                            }
                            {
                                final YandexUserId ff = f.getYuid();
                                if (ff != null) {
                                    jg.writeObjectField("yuid", ff.getYandexUserId());
                                }
                            }
                            {
                                final PlatformId ff = f.getPid();
                                if (ff != null) {
                                    jg.writeObjectField("pid", ff.getPlatformId());
                                }
                            }
                            {
                                final DeviceId ff = f.getDid();
                                if (ff != null) {
                                    jg.writeObjectField("did", ff.getDeviceId());
                                }
                            }
                            {
                                final FlashId ff = f.getFuid();
                                if (ff != null) {
                                    jg.writeObjectField("fuid", ff.getFlashId());
                                }
                            }
                            {
                                final PlatformId2 ff = f.getPid2();
                                if (ff != null) {
                                    jg.writeObjectField("pid2", ff.getPlatformId2());
                                }
                            }
                            // This closes the sender. Without it, the application would be nested
                            // inside the sender instead of beside it.
                            jg.writeEndObject();
                        } else {
                            // A null sender is written as an explicit null member of source,
                            // rather than left out.
                            jg.writeNullField("sender");
                        }
                    }
                    {
                        final Application f = src.getApplication();
                        if (f != null) {
                            jg.writeObjectFieldStart("application");
                            {
                                final String ff = f.getName();
                                if (ff != null) {
                                    jg.writeObjectField("name", ff);
                                }
                            }
                            {
                                final Version ff = f.getVersion();
                                if (ff != null) {
                                    // All four numeric parts are written once a version exists.
                                    // Only the nested versionTag is optional.
                                    jg.writeObjectFieldStart("version");
                                    jg.writeNumberField("majorVersion", ff.getMajorVersion());
                                    jg.writeNumberField("minorVersion", ff.getMinorVersion());
                                    jg.writeNumberField("revision", ff.getRevision());
                                    jg.writeNumberField("build", ff.getBuild());
                                    {
                                        final VersionTag fff = ff.getVersionTag();
                                        if (fff != null) {
                                            // The tag type is written by name when present, while
                                            // the tag index is always written. A tag can therefore
                                            // appear as {"tagIndex":n} alone.
                                            jg.writeObjectFieldStart("versionTag");
                                            {
                                                final VersionMeta ffff = fff.getTagType();
                                                if (ffff != null) {
                                                    jg.writeObjectField("tagType", ffff.name());
                                                }
                                            }
                                            jg.writeNumberField("tagIndex", fff.getTagIndex());
                                            // Two objects are closed in sequence here: this one
                                            // closes versionTag, and the next closes version. Both
                                            // are needed before the application's type member is
                                            // written.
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
                            {
                                final ApplicationType ff = f.getType();
                                if (ff != null) {
                                    // The key "type" here sits inside the application object, so
                                    // it does not clash with the top-level "type" that holds the
                                    // event type.
                                    jg.writeObjectField("type", ff.name());
                                }
                            }
                            // This closes the application object; the next writeEndObject closes
                            // source. These closings must mirror the openings exactly, or the
                            // members that follow end up at the wrong depth.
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
                final TimeContext tc = event.getTimeContext();
                if (tc != null) {
                    // A present time context with neither timestamp nor zone comes out as an empty
                    // object "timeContext":{}.
                    jg.writeObjectFieldStart("timeContext");
                    {
                        final Timestamp f = tc.getTimestamp();
                        if (f != null) {
                            jg.writeNumberField("timestamp", f.getTimestamp());
                        }
                    }
                    {
                        final TimeZone f = tc.getTz();
                        if (f != null) {
                            jg.writeObjectField("tz", f.getTimeZone());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                final EventTagType tag = event.getTags();
                if (tag != null) {
                    // The tags object follows the same pattern as the source's version block. The
                    // version object is opened and closed inside it, and the deprecated and
                    // priority members come after the version is closed.
                    jg.writeObjectFieldStart("tags");
                    {
                        final Version f = tag.getVersion();
                        if (f != null) {
                            jg.writeObjectFieldStart("version");
                            jg.writeNumberField("majorVersion", f.getMajorVersion());
                            jg.writeNumberField("minorVersion", f.getMinorVersion());
                            jg.writeNumberField("revision", f.getRevision());
                            jg.writeNumberField("build", f.getBuild());
                            {
                                final VersionTag ff = f.getVersionTag();
                                if (ff != null) {
                                    jg.writeObjectFieldStart("versionTag");
                                    {
                                        final VersionMeta fff = ff.getTagType();
                                        if (fff != null) {
                                            jg.writeObjectField("tagType", fff.name());
                                        }
                                    }
                                    jg.writeNumberField("tagIndex", ff.getTagIndex());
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
                    // The deprecated member is written unconditionally whenever tags exist.
                    jg.writeBooleanField("deprecated", tag.getDeprecated());
                    {
                        final EventPriority f = tag.getPriority();
                        if (f != null) {
                            jg.writeNumberField("priority", f.getEventPriority());
                        }
                    }
                    // This closes tags, so that the numeric timing fields that follow are written
                    // at the top level.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("tags");
                }
            }
            // The sequence number and the six timing values are written at the top level with no
            // null checks, so every object includes them.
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
                    jg.writeObjectField("connection", f.name());
                }
            }
            {
                final RequestState f = event.getState();
                if (f != null) {
                    jg.writeObjectField("state", f.name());
                }
            }
            // This closes the top-level object opened at the start, and the generator is closed
            // right after.
            jg.writeEndObject();
        }
    }
}
