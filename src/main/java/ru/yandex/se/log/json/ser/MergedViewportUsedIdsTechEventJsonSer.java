/*
 * Serializes a MergedViewportUsedIdsTechEvent into one nested JSON object on the given Writer. It
 * uses a Jackson streaming generator from the shared LogJsonParser factory. Fields follow a fixed
 * order: type, then timeContext, tags and userId as sub-objects, then cellIds, elementIds and
 * delimiter. An absent group becomes an explicit JSON null, while an absent leaf value is simply
 * left out. Readers must therefore accept both a null group and a group with missing keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MergedViewportUsedIdsTechEvent;

public class MergedViewportUsedIdsTechEventJsonSer {
    /**
     * Writes rather than reads. Both data and type are dereferenced without checks, so passing
     * null for either throws before the object is complete.
     */
    public static void decode(MergedViewportUsedIdsTechEvent data, EventTypeEnum type, Writer writer) throws IOException {
        // Closing the generator in try-with-resources pushes its buffered output to writer,
        // including when a later write throws.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type", type.toString());
            // Example: a null timeContext gives "timeContext":null, but a present one with neither
            // timestamp nor tz gives "timeContext":{}.
            if (data.getTimeContext() != null) {
                jgen.writeObjectFieldStart("timeContext");
                if (data.getTimeContext().getTimestamp() != null) {
                    jgen.writeNumberField("timestamp", data.getTimeContext().getTimestamp().getTimestamp());
                }
                if (data.getTimeContext().getTz() != null) {
                    jgen.writeObjectField("tz", data.getTimeContext().getTz().getTimeZone());
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("timeContext");
            }
            if (data.getTags() != null) {
                jgen.writeObjectFieldStart("tags");
                if (data.getTags().getVersion() != null) {
                    jgen.writeObjectFieldStart("version");
                    // Once version is non-null, all four numbers are written with no check, so a
                    // version object always carries these four keys.
                    jgen.writeNumberField("majorVersion", data.getTags().getVersion().getMajorVersion());
                    jgen.writeNumberField("minorVersion", data.getTags().getVersion().getMinorVersion());
                    jgen.writeNumberField("revision", data.getTags().getVersion().getRevision());
                    jgen.writeNumberField("build", data.getTags().getVersion().getBuild());
                    if (data.getTags().getVersion().getVersionTag() != null) {
                        jgen.writeObjectFieldStart("versionTag");
                        if (data.getTags().getVersion().getVersionTag().getTagType() != null) {
                            // name() yields the declared enum constant name, whatever toString
                            // returns.
                            jgen.writeObjectField("tagType", data.getTags().getVersion().getVersionTag().getTagType().name());
                        }
                        jgen.writeNumberField("tagIndex", data.getTags().getVersion().getVersionTag().getTagIndex());
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("versionTag");
                    }
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("version");
                }
                // deprecated is written even when false, unlike the optional priority below.
                jgen.writeBooleanField("deprecated", data.getTags().getDeprecated());
                if (data.getTags().getPriority() != null) {
                    jgen.writeNumberField("priority", data.getTags().getPriority().getEventPriority());
                }
                // Each writeObjectFieldStart must be closed by its own writeEndObject before the
                // next sibling key. Otherwise later fields would land inside the wrong object.
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("tags");
            }
            // Unlike the groups above, a missing requestId is omitted rather than written as null.
            if (data.getRequestId() != null) {
                jgen.writeObjectField("requestId", data.getRequestId().getRequestId());
            }
            if (data.getUserId() != null) {
                jgen.writeObjectFieldStart("userId");
                if (data.getUserId().getUuid() != null) {
                    jgen.writeObjectField("uuid", data.getUserId().getUuid().getUniversalUserId());
                }
                if (data.getUserId().getYuid() != null) {
                    jgen.writeObjectField("yuid", data.getUserId().getYuid().getYandexUserId());
                }
                if (data.getUserId().getPid() != null) {
                    jgen.writeObjectField("pid", data.getUserId().getPid().getPlatformId());
                }
                if (data.getUserId().getDid() != null) {
                    jgen.writeObjectField("did", data.getUserId().getDid().getDeviceId());
                }
                if (data.getUserId().getFuid() != null) {
                    jgen.writeObjectField("fuid", data.getUserId().getFuid().getFlashId());
                }
                if (data.getUserId().getPid2() != null) {
                    jgen.writeObjectField("pid2", data.getUserId().getPid2().getPlatformId2());
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("userId");
            }
            // writeObjectField lets the generator pick the encoding. Strings, numbers and booleans
            // go out directly, while lists or other objects need an object codec on the factory.
            if (data.getCellIds() != null) {
                jgen.writeObjectField("cellIds", data.getCellIds());
            }
            if (data.getElementIds() != null) {
                jgen.writeObjectField("elementIds", data.getElementIds());
            }
            if (data.getDelimiter() != null) {
                jgen.writeObjectField("delimiter", data.getDelimiter());
            }
            // Closes the root object opened at the start.
            jgen.writeEndObject();
        }
    }
}
