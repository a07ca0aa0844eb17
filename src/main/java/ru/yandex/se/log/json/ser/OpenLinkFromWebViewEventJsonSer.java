/*
 * Serializes one OpenLinkFromWebViewEvent into a single nested JSON object on the given Writer,
 * using a Jackson JsonGenerator built by LogJsonParser.JSON_FACTORY. The static method walks the
 * event's getters depth first. It opens a JSON object for source, sender, application, version,
 * versionTag, timeContext and tags whenever each one is present, and closes it before moving to
 * the next sibling. A missing sub-structure is written as an explicit null field, while a missing
 * leaf value is left out entirely, so the set of keys changes with the data. Nothing is kept
 * between calls.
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
import ru.yandex.se.log.OpenLinkFromWebViewEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class OpenLinkFromWebViewEventJsonSer {

    /**
     * Writes object to out as one JSON object whose first key is "type", taken from ete rather
     * than from the event. Both object and ete must be non-null, because their methods are called
     * without checks. A generator is created for each call and closed by try-with-resources, which
     * flushes its buffer into out. The key order is fixed: type, source, timeContext, tags,
     * sequenceNumber, uri.
     */
    @SuppressWarnings("all")
    public static void decode(OpenLinkFromWebViewEvent object, EventTypeEnum ete, Writer out) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out);){
            gen.writeStartObject();
            // The label is whatever ete.toString() returns; for an enum that does not override
            // toString, that is its constant name.
            gen.writeObjectField("type", ete.toString());
            UiSource source = object.getSource();
            // A null source yields "source": null. A present source always yields an object, even
            // when both parts are null, e.g. {"sender":null,"application":null}.
            if (source != null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    // Each identifier is written only when its wrapper is non-null. A sender with
                    // only uuid set becomes {"uuid":...}, and a sender with none set becomes {}.
                    if (uuid != null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes the sender object. Every writeObjectFieldStart needs a matching
                    // writeEndObject before the next sibling key, otherwise later keys would land
                    // inside the wrong object.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    gen.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    // Once the version exists, its four numbers are written unconditionally; only
                    // versionTag may be null. The same block is repeated for tags.version below,
                    // so any format change must be made in both places.
                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum constants are written with name(), not toString(), so the
                                // JSON carries the declared constant name.
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType was null, so a tag object
                            // always holds at least this key.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" key belongs to the application object and does not collide
                        // with the top-level "type" taken from ete.
                        gen.writeObjectField("type", type.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                // Ends the source object; it must come after both the sender and the application
                // branches have finished.
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = object.getTimeContext();
            // A timeContext whose timestamp and tz are both null is written as "timeContext":{},
            // while a missing timeContext is written as "timeContext":null.
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = object.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tagType", tagType.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                // deprecated is written whenever tags exists, even when version is null. For
                // example, tags with a null version and a null priority become
                // {"version":null,"deprecated":...}.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is written for every event. The uri below is omitted, not written as
            // null, when it is absent.
            gen.writeNumberField("sequenceNumber", object.getSequenceNumber());
            String uri = object.getUri();
            if (uri != null) {
                gen.writeObjectField("uri", uri);
            }
            // Closes the top-level object before the try block closes the generator.
            gen.writeEndObject();
        }
    }
}
