/*
 * Serializes a LockScreenNotificationOpenNotificationSettingsEvent into one nested JSON object on
 * the caller's Writer, using a generator from LogJsonParser.JSON_FACTORY. The source, timeContext
 * and tags layout matches the nested KLLiteStatisticsEvent serializer, except that source here is
 * a UiSource; the event-specific part is a single accepted flag at the end. Absent sub-objects
 * become explicit null fields, while absent leaf values are left out. The flat serializer for the
 * same event writes these fields under dot-joined keys instead.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LockScreenNotificationOpenNotificationSettingsEvent;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionTag;

/**
 * Has no fields; the static decode method does all the work.
 */
public class LockScreenNotificationOpenNotificationSettingsEventJsonSer {

    /**
     * decode writes JSON rather than parsing it. Keys appear in the order type, source,
     * timeContext, tags, sequenceNumber, accepted, and an IOException from the writer propagates
     * to the caller.
     */
    public static void decode(LockScreenNotificationOpenNotificationSettingsEvent object, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator belongs to this call only; try-with-resources closes it even when a write
        // throws.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            // The type key comes from the ete argument, not from the event, and nothing here
            // checks that the two match.
            jgen.writeObjectField("type", ete.toString());
            // A missing sub-object is written as a null field rather than dropped; for example, an
            // event with no source and no tags gives "source":null and "tags":null, while
            // sequenceNumber and accepted still appear.
            if (object.getSource() != null) {
                // Every writeObjectFieldStart is closed by the writeEndObject after its braced
                // block; the braces only scope locals, so moving an end call would nest later keys
                // in the wrong object.
                jgen.writeObjectFieldStart("source");
                {
                    UiSource value = object.getSource();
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
                                    // whenever the version object is present.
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
                                                // holds the constant's identifier.
                                                jgen.writeObjectField("tagType", value4.getTagType().name());
                                            }
                                            jgen.writeNumberField("tagIndex", value4.getTagIndex());
                                        }
                                        jgen.writeEndObject();
                                    } else {
                                        // A version without a tag comes out as
                                        // "version":{"majorVersion":..,"minorVersion":..,"revision":..,"build":..,"versionTag":null}.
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
                    TimeContext value = object.getTimeContext();
                    if (value.getTimestamp() != null) {
                        // The timestamp is unwrapped to a number, while tz goes through
                        // writeObjectField, which leaves the value's JSON form to the generator.
                        jgen.writeNumberField("timestamp", value.getTimestamp().getTimestamp());
                    }
                    if (value.getTz() != null) {
                        jgen.writeObjectField("tz", value.getTz().getTimeZone());
                    }
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("timeContext");
            }
            if (object.getTags() != null) {
                jgen.writeObjectFieldStart("tags");
                {
                    EventTagType value = object.getTags();
                    if (value.getVersion() != null) {
                        jgen.writeObjectFieldStart("version");
                        {
                            Version value2 = value.getVersion();
                            jgen.writeNumberField("majorVersion", value2.getMajorVersion());
                            jgen.writeNumberField("minorVersion", value2.getMinorVersion());
                            jgen.writeNumberField("revision", value2.getRevision());
                            jgen.writeNumberField("build", value2.getBuild());
                            if (value2.getVersionTag() != null) {
                                jgen.writeObjectFieldStart("versionTag");
                                {
                                    VersionTag value3 = value2.getVersionTag();
                                    if (value3.getTagType() != null) {
                                        jgen.writeObjectField("tagType", value3.getTagType().name());
                                    }
                                    jgen.writeNumberField("tagIndex", value3.getTagIndex());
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
                    jgen.writeBooleanField("deprecated", value.getDeprecated());
                    if (value.getPriority() != null) {
                        jgen.writeNumberField("priority", value.getPriority().getEventPriority());
                    }
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("tags");
            }
            // sequenceNumber and accepted have no null check and are written for every event.
            jgen.writeNumberField("sequenceNumber", object.getSequenceNumber());
            jgen.writeBooleanField("accepted", object.getAccepted());
            // Closes the top-level object opened at the start; the try block then closes the
            // generator.
            jgen.writeEndObject();
        }
    }

}
