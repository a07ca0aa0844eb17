/*
 * Serializes one KLLiteStatisticsEvent into a single nested JSON object written to the caller's
 * Writer, using a generator created from LogJsonParser.JSON_FACTORY. The caller supplies the event
 * type separately as ete, and its string form becomes the top-level "type" key. Sub-objects
 * (source, timeContext, tags and their children) are written as JSON objects when present and as
 * an explicit null field when absent, while most leaf values are simply left out when null. The
 * generator is opened and closed inside one decode call, so no state is shared between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.KLLiteStatisticsEvent;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionTag;

/**
 * Has no fields; the static decode method does all the work.
 */
public class KLLiteStatisticsEventJsonSer {

    /**
     * Despite its name, decode produces JSON from the event rather than reading it. Keys appear in
     * a fixed order: type, source, timeContext, tags, sequenceNumber, then the optional date,
     * statEventName and statEventContent. An IOException from the writer propagates to the caller.
     */
    public static void decode(KLLiteStatisticsEvent object, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator belongs to this call only; try-with-resources closes it even when a write
        // throws part way through.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            // The type key comes from the ete argument, not from the event, and nothing here
            // checks that the two match.
            jgen.writeObjectField("type", ete.toString());
            // A missing source becomes "source": null rather than being dropped, and the same
            // pattern holds for sender, application, version, versionTag, timeContext and tags.
            // For example, a source with no sender but with an application is written as
            // "source":{"sender":null,"application":{...}}.
            if (object.getSource() != null) {
                // Every writeObjectFieldStart is closed by the writeEndObject after its braced
                // block; the braces only scope the local variables, so moving an end call would
                // put later keys inside the wrong object.
                jgen.writeObjectFieldStart("source");
                {
                    ApplicationSource value = object.getSource();
                    if (value.getSender() != null) {
                        jgen.writeObjectFieldStart("sender");
                        {
                            UserId value2 = value.getSender();
                            // Each sender id is unwrapped to its raw value and written only when
                            // present, so a UserId with no ids set yields "sender":{}.
                            if (value2.getUuid() != null) {
                                jgen.writeObjectField("uuid", value2.getUuid().getUniversalUserId());
                            }
                            if (value2.getYuid() != null) {
                                jgen.writeObjectField("yuid", value2.getYuid().getYandexUserId());
                            }
                            if (value2.getPid() != null) {
                                jgen.writeObjectField("pid", value2.getPid().getPlatformId());
                            }
                            if (value2.getDid() != null) {
                                jgen.writeObjectField("did", value2.getDid().getDeviceId());
                            }
                            if (value2.getFuid() != null) {
                                jgen.writeObjectField("fuid", value2.getFuid().getFlashId());
                            }
                            if (value2.getPid2() != null) {
                                jgen.writeObjectField("pid2", value2.getPid2().getPlatformId2());
                            }
                        }
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("sender");
                    }
                    if (value.getApplication() != null) {
                        jgen.writeObjectFieldStart("application");
                        {
                            Application value2 = value.getApplication();
                            if (value2.getName() != null) {
                                jgen.writeObjectField("name", value2.getName());
                            }
                            if (value2.getVersion() != null) {
                                jgen.writeObjectFieldStart("version");
                                {
                                    Version value3 = value2.getVersion();
                                    // The four version numbers have no null check and are written
                                    // whenever the version object is present, unlike the optional
                                    // fields around them.
                                    jgen.writeNumberField("majorVersion", value3.getMajorVersion());
                                    jgen.writeNumberField("minorVersion", value3.getMinorVersion());
                                    jgen.writeNumberField("revision", value3.getRevision());
                                    jgen.writeNumberField("build", value3.getBuild());
                                    if (value3.getVersionTag() != null) {
                                        jgen.writeObjectFieldStart("versionTag");
                                        {
                                            VersionTag value4 = value3.getVersionTag();
                                            if (value4.getTagType() != null) {
                                                // Enum values are written with name(), so the JSON
                                                // holds the constant's identifier and renaming a
                                                // constant changes the output.
                                                jgen.writeObjectField("tagType", value4.getTagType().name());
                                            }
                                            jgen.writeNumberField("tagIndex", value4.getTagIndex());
                                        }
                                        jgen.writeEndObject();
                                    } else {
                                        jgen.writeNullField("versionTag");
                                    }
                                }
                                jgen.writeEndObject();
                            } else {
                                jgen.writeNullField("version");
                            }
                            if (value2.getType() != null) {
                                // This type key belongs to the application object and does not
                                // clash with the event's top-level type key.
                                jgen.writeObjectField("type", value2.getType().name());
                            }
                        }
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("application");
                    }
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("source");
            }
            if (object.getTimeContext() != null) {
                jgen.writeObjectFieldStart("timeContext");
                {
                    TimeContext value2 = object.getTimeContext();
                    if (value2.getTimestamp() != null) {
                        // The timestamp is unwrapped to a number, while tz goes through
                        // writeObjectField, which leaves the value's JSON form to the generator.
                        jgen.writeNumberField("timestamp", value2.getTimestamp().getTimestamp());
                    }
                    if (value2.getTz() != null) {
                        jgen.writeObjectField("tz", value2.getTz().getTimeZone());
                    }
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("timeContext");
            }
            if (object.getTags() != null) {
                jgen.writeObjectFieldStart("tags");
                {
                    // The tags block writes the same version layout as source.application.version.
                    EventTagType value2 = object.getTags();
                    if (value2.getVersion() != null) {
                        jgen.writeObjectFieldStart("version");
                        {
                            Version value3 = value2.getVersion();
                            jgen.writeNumberField("majorVersion", value3.getMajorVersion());
                            jgen.writeNumberField("minorVersion", value3.getMinorVersion());
                            jgen.writeNumberField("revision", value3.getRevision());
                            jgen.writeNumberField("build", value3.getBuild());
                            if (value3.getVersionTag() != null) {
                                jgen.writeObjectFieldStart("versionTag");
                                {
                                    VersionTag value4 = value3.getVersionTag();
                                    if (value4.getTagType() != null) {
                                        jgen.writeObjectField("tagType", value4.getTagType().name());
                                    }
                                    jgen.writeNumberField("tagIndex", value4.getTagIndex());
                                }
                                jgen.writeEndObject();
                            } else {
                                jgen.writeNullField("versionTag");
                            }
                        }
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("version");
                    }
                    // deprecated has no null check and is written whenever tags is present.
                    jgen.writeBooleanField("deprecated", value2.getDeprecated());
                    if (value2.getPriority() != null) {
                        jgen.writeNumberField("priority", value2.getPriority().getEventPriority());
                    }
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("tags");
            }
            // sequenceNumber has no null check and is written for every event.
            jgen.writeNumberField("sequenceNumber", object.getSequenceNumber());
            if (object.getDate() != null) {
                // date is unwrapped to its timestamp and, unlike the sub-objects, is left out
                // entirely when absent, as are the two stat fields below.
                jgen.writeNumberField("date", object.getDate().getTimestamp());
            }
            if (object.getStatEventName() != null) {
                jgen.writeObjectField("statEventName", object.getStatEventName());
            }
            if (object.getStatEventContent() != null) {
                jgen.writeObjectField("statEventContent", object.getStatEventContent());
            }
            // Closes the top-level object opened at the start; the try block then closes the
            // generator.
            jgen.writeEndObject();
        }
    }

}
