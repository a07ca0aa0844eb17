/*
 * Writes one RawLBSDataEvent to a Writer as a single nested JSON object, using a streaming
 * JsonGenerator from the shared LogJsonParser.JSON_FACTORY. The static decode method walks the
 * event from the top down. It writes the type label first, then source, timeContext and tags as
 * nested objects, then six numeric fields, and last the wifis string and its two delimiter
 * strings. A null nested object is written as an explicit JSON null, while a null leaf value is
 * left out, so readers must accept both an absent key and a null one. Each call creates and closes
 * its own generator and keeps no state between calls.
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
import ru.yandex.se.log.RawLBSDataEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; all the work happens in the static decode method.
 */
public class RawLBSDataEventJsonSer {


    /**
     * Serializes value into writer as one JSON object, with ete supplying the top-level type
     * string, so the caller chooses the label rather than taking it from the event. Both value and
     * ete are dereferenced before any null check, so both must be non-null.
     */
    public static void decode(RawLBSDataEvent value, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator even when a write throws; closing is what pushes
        // the generator's buffered text into writer, so an escaping IOException can leave partial
        // output.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // Written before any null check, so type is always the first key of the object.
            generator.writeObjectField("type", ete.toString());
            ApplicationSource source = value.getSource();
            // A null source produces "source": null rather than an omitted key; the same holds for
            // sender, application, version, versionTag, timeContext and tags.
            if (source != null) {
                generator.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    generator.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    // Every identifier inside sender is optional and a null wrapper drops its key
                    // entirely, so a sender with none set is written as "sender": {}.
                    if (uuid != null) {
                        generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Every writeObjectFieldStart must be paired with writeEndObject on the same
                    // branch; a missing or extra end call would put later keys such as application
                    // inside the wrong object, or make the generator reject the call.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    generator.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version");
                        generator.writeNumberField("majorVersion", version.getMajorVersion());
                        generator.writeNumberField("minorVersion", version.getMinorVersion());
                        generator.writeNumberField("revision", version.getRevision());
                        generator.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values are written with name(), which gives the declared
                                // constant name; the top-level type is written with toString
                                // instead.
                                generator.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a versionTag
                            // object always has at least this key.
                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This type key lives inside the application object, so it does not
                        // collide with the event-level type written first.
                        generator.writeObjectField("type", type.name());
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
            TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // Example: a time context with timestamp 1000 and no tz is written as
                    // "timeContext":{"timestamp":1000}.
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = value.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                // The tags version block repeats the application version layout key for key; edit
                // both together to keep the two shapes identical.
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tagType", tagType.name());
                        }
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated is written as a boolean whenever tags exist, with no null check,
                // whereas priority is dropped when null.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // These six numeric fields are written unconditionally at the top level, after all the
            // nested objects, so they appear in every output object.
            generator.writeNumberField("sequenceNumber", value.getSequenceNumber());
            generator.writeNumberField("locationAreaCode", value.getLocationAreaCode());
            generator.writeNumberField("clientId", value.getClientId());
            generator.writeNumberField("mobileCountryCode", value.getMobileCountryCode());
            generator.writeNumberField("mobileNetworkCode", value.getMobileNetworkCode());
            generator.writeNumberField("db", value.getDb());
            // wifis and the two delimiter strings are copied as they are: the generator neither
            // splits wifis nor checks it against the delimiters. Each key is omitted when its
            // value is null.
            String wifis = value.getWifis();
            if (wifis != null) {
                generator.writeObjectField("wifis", wifis);
            }
            String singleWifiPointDelimiter = value.getSingleWifiPointDelimiter();
            if (singleWifiPointDelimiter != null) {
                generator.writeObjectField("singleWifiPointDelimiter", singleWifiPointDelimiter);
            }
            String internalWifiDelimiter = value.getInternalWifiDelimiter();
            if (internalWifiDelimiter != null) {
                generator.writeObjectField("internalWifiDelimiter", internalWifiDelimiter);
            }
            // Closes the top-level object opened at the start; the try block then closes the
            // generator.
            generator.writeEndObject();
        }
    }
}
