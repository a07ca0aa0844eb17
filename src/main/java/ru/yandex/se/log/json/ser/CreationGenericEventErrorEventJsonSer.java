/*
 * Writes one CreationGenericEventErrorEvent as nested JSON that mirrors the object graph: "type"
 * first, then timeContext, tags and errorContext, each as its own object with sub-objects for
 * version, versionTag and errorUserId. It carries the same values and null rules as the flat
 * serializer in this package, but uses short keys inside nested objects instead of dotted paths. A
 * null section becomes a JSON null under its key, while a null leaf inside an open object is
 * omitted, so a section that is present but empty renders as {}. The static decode method drives
 * one JsonGenerator over the caller's writer.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CreationGenericEventErrorEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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
import ru.yandex.se.log.ZippedString;

public class CreationGenericEventErrorEventJsonSer {

    /**
     * Holds no state; decode is static, so no instance is needed.
     */
    public CreationGenericEventErrorEventJsonSer() {
    }

    /**
     * Generates a JSON string from the given {@link CreationGenericEventErrorEvent} object.
     *
     * @param event a creation generic event error event object
     * @param ete an event type enum
     * @param writer a {@link Writer} object to write the JSON string to
     * @throws IOException if an error occurs while generating the JSON string
     */
    public static void decode(
                    CreationGenericEventErrorEvent event,
                    EventTypeEnum ete,
                    Writer writer)
                    throws IOException {
        // event and ete are dereferenced unconditionally and must be non-null. try-with-resources
        // closes the generator even when a write throws partway through.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();

            g.writeObjectField("type", ete.toString());
            {
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    // Every writeObjectFieldStart here must be matched by a writeEndObject before
                    // the next sibling key is written, or later fields land inside the wrong
                    // object.
                    g.writeObjectFieldStart("timeContext");

                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        g.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone timeZone = timeContext.getTz();
                    if (timeZone != null) {
                        g.writeObjectField("tz", timeZone.getTimeZone());
                    }

                    // With no timestamp and no tz this still yields "timeContext":{} rather than
                    // null.
                    g.writeEndObject();
                } else {
                    g.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null) {
                    g.writeObjectFieldStart("tags");

                    Version version = tags.getVersion();
                    if (version != null) {
                        // For version 1.2.3 build 4 and a tag with a null tagType and index 0,
                        // this writes
                        // "version":{"majorVersion":1,"minorVersion":2,"revision":3,"build":4,"versionTag":{"tagIndex":0}}.
                        g.writeObjectFieldStart("version");

                        g.writeNumberField("majorVersion", version.getMajorVersion());
                        g.writeNumberField("minorVersion", version.getMinorVersion());
                        g.writeNumberField("revision", version.getRevision());
                        g.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            g.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                g.writeObjectField("tagType", tagType.name());
                            }
                            g.writeNumberField("tagIndex", versionTag.getTagIndex());

                            g.writeEndObject();
                        } else {
                            g.writeNullField("versionTag");
                        }

                        // Closes version. It must come after versionTag's own end so that
                        // versionTag nests inside version.
                        g.writeEndObject();
                    } else {
                        g.writeNullField("version");
                    }

                    // deprecated always appears once tags exists, and it follows version, so the
                    // key order inside tags is fixed.
                    g.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        g.writeNumberField("priority", priority.getEventPriority());
                    }

                    // Closes tags after priority; any tags field moved below this line would land
                    // at the top level instead.
                    g.writeEndObject();
                } else {
                    g.writeNullField("tags");
                }
            }

            {
                ErrorContext errorContext = event.getErrorContext();
                if (errorContext != null) {
                    g.writeObjectFieldStart("errorContext");

                    ZippedString message = errorContext.getMessage();
                    // As in the flat serializer, both the message and its bytes are checked here.
                    // The value that message.getBytes() returns is passed straight to
                    // writeBinaryField, which base64-encodes the bytes.
                    if (message != null && message.getBytes() != null) {
                        g.writeBinaryField("message", message.getBytes());
                    }

                    UserId errorUserId = errorContext.getErrorUserId();
                    if (errorUserId != null) {
                        // Six optional ids follow, and each key is omitted when its wrapper is
                        // null, so an errorUserId with none set becomes {}.
                        g.writeObjectFieldStart("errorUserId");

                        UniversalUserId uuid = errorUserId.getUuid();
                        if (uuid != null) {
                            g.writeObjectField("uuid", uuid.getUniversalUserId());
                        }
                        YandexUserId yuid = errorUserId.getYuid();
                        if (yuid != null) {
                            g.writeObjectField("yuid", yuid.getYandexUserId());
                        }
                        PlatformId pid = errorUserId.getPid();
                        if (pid != null) {
                            g.writeObjectField("pid", pid.getPlatformId());
                        }
                        DeviceId did = errorUserId.getDid();
                        if (did != null) {
                            g.writeObjectField("did", did.getDeviceId());
                        }
                        FlashId fuid = errorUserId.getFuid();
                        if (fuid != null) {
                            g.writeObjectField("fuid", fuid.getFlashId());
                        }
                        PlatformId2 pid2 = errorUserId.getPid2();
                        if (pid2 != null) {
                            g.writeObjectField("pid2", pid2.getPlatformId2());
                        }

                        g.writeEndObject();
                    } else {
                        g.writeNullField("errorUserId");
                    }

                    // Closes errorContext, which holds message and errorUserId, leaving only the
                    // root object open.
                    g.writeEndObject();
                } else {
                    g.writeNullField("errorContext");
                }
            }

            // Closes the root object; it balances correctly only if each of the three sections
            // above closed every object it opened.
            g.writeEndObject();
        }
    }

}
