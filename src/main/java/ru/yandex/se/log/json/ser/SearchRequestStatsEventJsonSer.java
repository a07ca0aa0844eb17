/*
 * Writes a SearchRequestStatsEvent as one nested JSON object to the given Writer, using a Jackson
 * streaming generator made by LogJsonParser.JSON_FACTORY. decode emits fields in a fixed order:
 * the event type, then the source, timeContext and tags sub-objects, then the event's own sequence
 * number, request strings and timing values. A missing sub-object is written as an explicit JSON
 * null, while a missing leaf (a string, an id wrapper or an enum) is left out entirely, so readers
 * must tell an absent key from a null one. Number and boolean fields are written with no presence
 * check.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchRequestStatsEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchRequestStatsEventJsonSer
{

    /**
     * Writes var as a single JSON object, with type supplying the top-level "type" value. Both
     * arguments are dereferenced without a null check, so a null event or type throws
     * NullPointerException instead of producing output.
     */
    public static void decode(SearchRequestStatsEvent var, EventTypeEnum type, Writer writer) throws IOException {

        // try-with-resources closes the generator on every exit, including when a write throws,
        // and closing pushes the generator's buffered text through to the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            // The event type is always the first key of the record, ahead of every optional part.
            jgen.writeObjectField("type", type.toString());

            ApplicationSource source = var.getSource();
            if (source != null) {
                // Each writeObjectFieldStart below is paired with a writeEndObject at the end of
                // its own if-branch. Jackson rejects an end call outside an object, so moving or
                // dropping one either throws or leaves later keys in the wrong scope.
                jgen.writeObjectFieldStart("source");
                {

                    // Inside sender, each id wrapper adds its key only when present. For example,
                    // a sender with just a uuid of "u1" yields "sender":{"uuid":"u1"}, and a
                    // sender with no ids yields the empty object "sender":{}.
                    UserId sender = source.getSender();
                    if (sender != null) {
                        jgen.writeObjectFieldStart("sender");
                        {
                            UniversalUserId uuid = sender.getUuid();
                            if (uuid != null) {
                                jgen.writeObjectField("uuid", uuid.getUniversalUserId());
                            }
                            YandexUserId yuid = sender.getYuid();
                            if (yuid != null) {
                                jgen.writeObjectField("yuid", yuid.getYandexUserId());
                            }
                            PlatformId pid = sender.getPid();
                            if (pid != null) {
                                jgen.writeObjectField("pid", pid.getPlatformId());
                            }
                            DeviceId did = sender.getDid();
                            if (did != null) {
                                jgen.writeObjectField("did", did.getDeviceId());
                            }
                            FlashId fuid = sender.getFuid();
                            if (fuid != null) {
                                jgen.writeObjectField("fuid", fuid.getFlashId());
                            }
                            PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null) {
                                jgen.writeObjectField("pid2", pid2.getPlatformId2());
                            }
                            jgen.writeEndObject();
                        }
                    } else {
                        // A missing sender becomes "sender":null rather than being omitted, which
                        // is the opposite of how the missing ids above are handled.
                        jgen.writeNullField("sender");
                    }

                    Application application = source.getApplication();
                    if (application != null) {
                        jgen.writeObjectFieldStart("application");
                        {
                            String name = application.getName();
                            if (name != null) {
                                jgen.writeObjectField("name", name);
                            }
                            Version version = application.getVersion();
                            if (version != null) {
                                jgen.writeObjectFieldStart("version");
                                {
                                    // The four version numbers are written whenever a Version
                                    // exists, so a zero value still appears as 0 rather than being
                                    // dropped.
                                    jgen.writeNumberField("majorVersion", version.getMajorVersion());
                                    jgen.writeNumberField("minorVersion", version.getMinorVersion());
                                    jgen.writeNumberField("revision", version.getRevision());
                                    jgen.writeNumberField("build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        jgen.writeObjectFieldStart("versionTag");
                                        {
                                            VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null) {
                                                // Enums are written by name(), so the JSON carries
                                                // the constant's declared identifier, and renaming a
                                                // constant changes the emitted text.
                                                jgen.writeObjectField("tagType", tagType.name());
                                            }
                                            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            jgen.writeEndObject();
                                        }
                                    } else {
                                        jgen.writeNullField("versionTag");
                                    }
                                    jgen.writeEndObject();
                                }
                            } else {
                                jgen.writeNullField("version");
                            }
                            // Named type0 so it does not shadow the type parameter. Its value
                            // lands under "application", a different scope from the event's
                            // top-level "type".
                            ApplicationType type0 = application.getType();
                            if (type0 != null) {
                                jgen.writeObjectField("type", type0.name());
                            }
                            jgen.writeEndObject();
                        }
                    } else {
                        jgen.writeNullField("application");
                    }
                    // Closes the "source" object. It must run after both the sender and
                    // application branches so that those keys stay nested inside source.
                    jgen.writeEndObject();
                }
            } else {
                jgen.writeNullField("source");
            }
            TimeContext timeContext = var.getTimeContext();
            if (timeContext != null) {
                jgen.writeObjectFieldStart("timeContext");
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jgen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        jgen.writeObjectField("tz", tz.getTimeZone());
                    }
                    jgen.writeEndObject();
                }
            } else {
                jgen.writeNullField("timeContext");
            }
            EventTagType tags = var.getTags();
            if (tags != null) {
                jgen.writeObjectFieldStart("tags");
                {
                    // tags.version uses the same layout as source.application.version, so both
                    // Version blocks produce identically shaped objects.
                    Version version = tags.getVersion();
                    if (version != null) {
                        jgen.writeObjectFieldStart("version");
                        {
                            jgen.writeNumberField("majorVersion", version.getMajorVersion());
                            jgen.writeNumberField("minorVersion", version.getMinorVersion());
                            jgen.writeNumberField("revision", version.getRevision());
                            jgen.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                jgen.writeObjectFieldStart("versionTag");
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        jgen.writeObjectField("tagType", tagType.name());
                                    }
                                    jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    jgen.writeEndObject();
                                }
                            } else {
                                jgen.writeNullField("versionTag");
                            }
                            jgen.writeEndObject();
                        }
                    } else {
                        jgen.writeNullField("version");
                    }
                    // Whenever tags exists, deprecated is always present as true or false; only
                    // the priority wrapper can be absent.
                    jgen.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        jgen.writeNumberField("priority", priority.getEventPriority());
                    }
                    jgen.writeEndObject();
                }
            } else {
                jgen.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally. The state and querySource strings that
            // follow appear only when non-null.
            jgen.writeNumberField("sequenceNumber", var.getSequenceNumber());
            String state = var.getState();
            if (state != null) {
                jgen.writeObjectField("state", state);
            }
            String querySource = var.getQuerySource();
            if (querySource != null) {
                jgen.writeObjectField("querySource", querySource);
            }
            // The seven timing values are copied straight from the event's getters with no
            // presence check and no arithmetic, so any differences between them have to be
            // computed by the reader.
            jgen.writeNumberField("totalTime", var.getTotalTime());
            jgen.writeNumberField("requestStartedTime", var.getRequestStartedTime());
            jgen.writeNumberField("responseStartedTime", var.getResponseStartedTime());
            jgen.writeNumberField("responseFinishedTime", var.getResponseFinishedTime());
            jgen.writeNumberField("gotMetaJSONTime", var.getGotMetaJSONTime());
            jgen.writeNumberField("pageStartedTime", var.getPageStartedTime());
            jgen.writeNumberField("pageWasReadTime", var.getPageWasReadTime());
            // request and connection follow the same rule as the other strings: a null value drops
            // the key instead of writing null.
            String request = var.getRequest();
            if (request != null) {
                jgen.writeObjectField("request", request);
            }
            String connection = var.getConnection();
            if (connection != null) {
                jgen.writeObjectField("connection", connection);
            }
            // Closes the top-level object opened at the start; the try block then closes the
            // generator.
            jgen.writeEndObject();
        }
    }
}
