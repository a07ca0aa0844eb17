/*
 * Serializes one error-message-shown event into a single flat JSON object, in which every nested
 * value is written at the top level under a dot-joined path key such as
 * "source.application.version.build". The static decode walks the same tree as the nested
 * serializer for this event (source, time context, tags, sequence number, message), but it never
 * opens an inner object, so the output is one level deep. A null container becomes a single null
 * key at its path, for example "source.sender": null, while null leaves are left out. Keys appear
 * in the order of the generator calls.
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
import ru.yandex.se.log.MordaErrorMessageShown;
import ru.yandex.se.log.MordaErrorMessageType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
 * Holds only the static method and no state; each call creates and closes its own generator.
 */
public class MordaErrorMessageShownFlatJsonSer {

    /**
     * Writes exactly one flat object. The top-level "type" comes from ete's toString. Neither
     * event nor ete is null-checked, so a null for either ends in NullPointerException.
     */
    public static void decode(MordaErrorMessageShown event,
                              EventTypeEnum ete,
                              Writer writer) throws IOException {
        // Closing through try-with-resources happens even on exception and flushes buffered text
        // into the writer. Whether the writer itself is closed depends on the factory's
        // configuration.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            ApplicationSource source = event.getSource();
            // The bare brace blocks below open no JSON object; they only scope local variables.
            // Because of this, every key must spell out its full path prefix by hand.
            if (source != null) {
                {
                    // A null sender writes only "source.sender": null, and none of its six id keys
                    // appear. A present sender whose ids are all null writes nothing at all,
                    // whereas the nested form would give an empty object.
                    UserId sender = source.getSender();
                    if (sender != null) {
                        {
                            UniversalUserId uuid = sender.getUuid();
                            // Each id is written under its own "source.sender." key only when
                            // present, with no null placeholder.
                            if (uuid != null)
                                generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                            YandexUserId yuid = sender.getYuid();
                            if (yuid != null)
                                generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                            PlatformId pid = sender.getPid();
                            if (pid != null)
                                generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                            DeviceId did = sender.getDid();
                            if (did != null)
                                generator.writeObjectField("source.sender.did", did.getDeviceId());
                            FlashId fuid = sender.getFuid();
                            if (fuid != null)
                                generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                            PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null)
                                generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                        }
                    } else
                        generator.writeNullField("source.sender");
                    Application application = source.getApplication();
                    if (application != null) {
                        {
                            String name = application.getName();
                            if (name != null)
                                generator.writeObjectField("source.application.name", name);
                            Version version = application.getVersion();
                            if (version != null) {
                                {
                                    // The version numbers are written with no null check. A
                                    // present application version therefore always adds four keys,
                                    // from source.application.version.majorVersion through
                                    // source.application.version.build.
                                    generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                    generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                    generator.writeNumberField("source.application.version.revision", version.getRevision());
                                    generator.writeNumberField("source.application.version.build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        {
                                            VersionMeta tagType = versionTag.getTagType();
                                            // tagType is written by its enum constant name.
                                            // tagIndex is written even when tagType is null.
                                            if (tagType != null)
                                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                        }
                                    } else
                                        generator.writeNullField("source.application.version.versionTag");
                                }
                            } else
                                generator.writeNullField("source.application.version");
                            // The full path "source.application.type" keeps this key apart from
                            // the event-level "type" key in the same single-level object.
                            ApplicationType type = application.getType();
                            if (type != null)
                                generator.writeObjectField("source.application.type", type.name());
                        }
                    } else
                        generator.writeNullField("source.application");
                }
            } else
                generator.writeNullField("source");
            // With timestamp t and no tz, the object gains only "timeContext.timestamp": t. With a
            // null context it gains "timeContext": null instead.
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null)
                        generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    TimeZone tz = timeContext.getTz();
                    if (tz != null)
                        generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else
                generator.writeNullField("timeContext");
            EventTagType tags = event.getTags();
            if (tags != null) {
                {
                    Version version = tags.getVersion();
                    if (version != null) {
                        {
                            // Same four-number layout as the application version, but under the
                            // "tags.version." prefix.
                            generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            generator.writeNumberField("tags.version.revision", version.getRevision());
                            generator.writeNumberField("tags.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null)
                                        generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                    generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                }
                            } else
                                generator.writeNullField("tags.version.versionTag");
                        }
                    } else
                        generator.writeNullField("tags.version");
                    // The deprecated flag is written every time, whether true or false.
                    generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    // A null priority drops "tags.priority" entirely.
                    if (priority != null)
                        generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else
                generator.writeNullField("tags");
            // sequenceNumber is written unconditionally. A null message omits the "message" key
            // rather than writing null, and a present message is written by its enum constant
            // name.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            MordaErrorMessageType message = event.getMessage();
            if (message != null)
                generator.writeObjectField("message", message.name());
            // Closes the only object this method opens; the try block then closes the generator.
            generator.writeEndObject();
        }
    }

}
