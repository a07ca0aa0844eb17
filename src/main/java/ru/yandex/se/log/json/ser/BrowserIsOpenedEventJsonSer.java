/*
 * Writes a BrowserIsOpenedEvent as one nested JSON object to a Writer. The single static method
 * visits the event in a fixed order: top-level type, then the source, timeContext and tags
 * sub-objects, then sequenceNumber and scope. Each non-null sub-object opens a JSON object that is
 * closed before the method moves on. A null sub-object becomes an explicit null field, while a
 * null leaf value such as an id, a name or an enum is left out entirely, so readers must treat an
 * absent key and a null key differently. Enum values are written by their constant name.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BrowserIsOpenedEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BrowserIsOpenedEventJsonSer {
    /**
     * Produces exactly one root JSON object per call and returns nothing. The eventType argument,
     * not the message, supplies the top-level type label. Any IOException from the generator
     * propagates to the caller, possibly after part of the object has already been written.
     */
    public static void decode(BrowserIsOpenedEvent message, EventTypeEnum eventType, Writer writer) throws IOException {
        // A new generator is built from the shared factory on each call and closed by
        // try-with-resources, so buffered output reaches the writer when the method ends. Whether
        // the writer itself is closed then depends on the factory's settings, which this method
        // does not change.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            // type is always the first key. It comes from eventType via toString, unlike the enums
            // further down, which are written with name().
            gen.writeObjectField("type", eventType.toString());
            ApplicationSource source = message.getSource();

            // A null source still leaves the key in the output as "source": null. The same
            // null-for-object rule is repeated for sender, application, version, versionTag,
            // timeContext and tags.
            if (source != null) {
                gen.writeObjectFieldStart("source");

                UserId sender = source.getSender();
                // For a sender with only uuid set, this writes "sender":{"uuid":...}. With no
                // sender at all it writes "sender":null, and with a sender whose ids are all null
                // it writes an empty "sender":{}.
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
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
                    // Each writeObjectFieldStart must be paired with one writeEndObject on the
                    // same branch; otherwise every later field lands inside the wrong object.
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
                            // tagIndex is written even when tagType is missing, so a versionTag
                            // object is never empty.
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
                        // This type key sits inside application and so does not clash with the
                        // top-level type written from eventType.
                        gen.writeObjectField("type", type.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                // Closes source. It must stay after both the sender and application blocks so that
                // both are nested under source.
                gen.writeEndObject();

            } else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = message.getTimeContext();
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

            EventTagType tags = message.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                // This repeats the application.version layout key for key, but as a separate copy.
                // A change to one block must be made in the other to keep the two shapes alike.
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
                // deprecated is written whenever tags exists. priority, in contrast, appears only
                // when it is non-null.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is written unconditionally, and scope only when it is set; both sit
            // at the top level, after the nested objects.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());
            ScopeType scope = message.getScope();
            if (scope != null) {
                gen.writeObjectField("scope", scope.name());
            }
            // Closes the root object opened at the start of the method. The try block then closes
            // the generator.
            gen.writeEndObject();
        }
    }
}
