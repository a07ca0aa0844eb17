/*
 * Writes a SearchVerticalSwitchEvent as one nested JSON object to the given Writer, using a
 * generator from LogJsonParser.JSON_FACTORY. decode emits the event type, then source, timeContext
 * and tags as sub-objects, then sequenceNumber and the vertical switch fields from, to, requestId
 * and switchReason. A null sub-object is written as an explicit JSON null, while null strings, id
 * wrappers and enums drop their key. It carries the same data as
 * SearchVerticalSwitchEventFlatJsonSer, but keeps the nesting instead of using dotted key names.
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
import ru.yandex.se.log.SearchVerticalSwitchEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.VerticalSwitchReason;
import ru.yandex.se.log.YandexUserId;

public class SearchVerticalSwitchEventJsonSer
{

    /**
     * Serializes var as one JSON object whose first key is "type", taken from type.toString().
     * Both parameters are used without null checks, so passing null for either throws
     * NullPointerException.
     */
    public static void decode(SearchVerticalSwitchEvent var, EventTypeEnum type, Writer writer) throws IOException {

        // The generator is closed by try-with-resources even when a write fails, and closing sends
        // its buffered output to the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            jgen.writeObjectField("type", type.toString());

            ApplicationSource source = var.getSource();
            if (source != null) {
                // Every writeObjectFieldStart in this method is balanced by a writeEndObject at
                // the end of the same branch. The generator tracks nesting, so an unbalanced call
                // throws or misplaces the following keys.
                jgen.writeObjectFieldStart("source");
                {

                    UserId sender = source.getSender();
                    if (sender != null) {
                        jgen.writeObjectFieldStart("sender");
                        {
                            // Each sender id is optional. For instance, a sender with only a yuid
                            // of "y1" gives "sender":{"yuid":"y1"}, and a sender with none gives
                            // "sender":{}.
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
                        // An absent sender is kept visible as "sender":null, whereas absent ids
                        // inside a present sender leave no key at all.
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
                                    // majorVersion, minorVersion, revision and build are always
                                    // written inside a present version, so zero values appear as
                                    // 0.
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
                                                // tagType is written by enum name(), so renaming a
                                                // VersionMeta constant changes the output text.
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
                            // type0 avoids shadowing the type parameter. It is written as "type"
                            // inside "application", a separate scope from the top-level event
                            // "type".
                            ApplicationType type0 = application.getType();
                            if (type0 != null) {
                                jgen.writeObjectField("type", type0.name());
                            }
                            jgen.writeEndObject();
                        }
                    } else {
                        jgen.writeNullField("application");
                    }
                    // Ends "source" only after both the sender and application branches, which
                    // keeps both inside it.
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
                    Version version = tags.getVersion();
                    if (version != null) {
                        // The version object under tags has exactly the same shape as the one
                        // under source.application.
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
                    // Inside a present tags object, deprecated always appears as true or false;
                    // priority appears only when its wrapper is non-null.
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
            // sequenceNumber is unconditional, while the from, to and requestId strings are
            // written only when non-null.
            jgen.writeNumberField("sequenceNumber", var.getSequenceNumber());
            String from = var.getFrom();
            if (from != null) {
                jgen.writeObjectField("from", from);
            }
            String to = var.getTo();
            if (to != null) {
                jgen.writeObjectField("to", to);
            }
            String requestId = var.getRequestId();
            if (requestId != null) {
                jgen.writeObjectField("requestId", requestId);
            }
            VerticalSwitchReason switchReason = var.getSwitchReason();
            if (switchReason != null) {
                // switchReason is emitted by enum name and omitted when null, so readers cannot
                // tell a missing reason from an unset one.
                jgen.writeObjectField("switchReason", switchReason.name());
            }
            // Closes the top-level object; the try block then closes the generator.
            jgen.writeEndObject();
        }
    }
}
