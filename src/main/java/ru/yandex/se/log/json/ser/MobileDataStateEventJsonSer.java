/*
 * Writes a MobileDataStateEvent as one nested JSON object through a Jackson streaming generator
 * from LogJsonParser's shared factory. Fields go out in a fixed order: type, source with its
 * sender ids, timeContext, tags with version details, then sequenceNumber, networkType and state.
 * Each nested group opens a sub-object that must be closed before its next sibling is written. A
 * null group becomes an explicit null, and a null leaf is left out, so a sender with no ids yields
 * "sender":{}.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MobileDataStateEvent;
import ru.yandex.se.log.SysSource;

public class MobileDataStateEventJsonSer {
    /**
     * data and type are dereferenced unchecked, so both must be non-null. Any IOException from
     * writing propagates.
     */
    public static void decode(MobileDataStateEvent data, EventTypeEnum type, Writer writer) throws IOException {
        // try-with-resources closes the generator, flushing its buffer into writer on both normal
        // and exceptional exit.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type", type.toString());
            // Example with only a uuid set: "source":{"sender":{"uuid":...}}. A null source gives
            // "source":null.
            if (data.getSource() != null) {
                jgen.writeObjectFieldStart("source");
                if (data.getSource().getSender() != null) {
                    jgen.writeObjectFieldStart("sender");
                    if (data.getSource().getSender().getUuid() != null) {
                        jgen.writeObjectField("uuid", data.getSource().getSender().getUuid().getUniversalUserId());
                    }
                    if (data.getSource().getSender().getYuid() != null) {
                        jgen.writeObjectField("yuid", data.getSource().getSender().getYuid().getYandexUserId());
                    }
                    if (data.getSource().getSender().getPid() != null) {
                        jgen.writeObjectField("pid", data.getSource().getSender().getPid().getPlatformId());
                    }
                    if (data.getSource().getSender().getDid() != null) {
                        jgen.writeObjectField("did", data.getSource().getSender().getDid().getDeviceId());
                    }
                    if (data.getSource().getSender().getFuid() != null) {
                        jgen.writeObjectField("fuid", data.getSource().getSender().getFuid().getFlashId());
                    }
                    if (data.getSource().getSender().getPid2() != null) {
                        jgen.writeObjectField("pid2", data.getSource().getSender().getPid2().getPlatformId2());
                    }
                    // Closes sender; the writeEndObject after the else closes source. The two ends
                    // must stay in this order.
                    jgen.writeEndObject();
                } else {
                    // This key is written inside the still-open source object, giving
                    // "source":{"sender":null}.
                    jgen.writeNullField("sender");
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("source");
            }
            if (data.getTimeContext() != null) {
                jgen.writeObjectFieldStart("timeContext");
                if (data.getTimeContext().getTimestamp() != null) {
                    jgen.writeNumberField("timestamp", data.getTimeContext().getTimestamp().getTimestamp());
                }
                if (data.getTimeContext().getTz() != null) {
                    jgen.writeObjectField("tz", data.getTimeContext().getTz().getTimeZone());
                }
                // Matches the writeObjectFieldStart for timeContext; an empty timeContext still
                // produces {}.
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("timeContext");
            }
            if (data.getTags() != null) {
                jgen.writeObjectFieldStart("tags");
                if (data.getTags().getVersion() != null) {
                    jgen.writeObjectFieldStart("version");
                    // The four numbers have no null check, so they are always present inside a
                    // non-null version.
                    jgen.writeNumberField("majorVersion", data.getTags().getVersion().getMajorVersion());
                    jgen.writeNumberField("minorVersion", data.getTags().getVersion().getMinorVersion());
                    jgen.writeNumberField("revision", data.getTags().getVersion().getRevision());
                    jgen.writeNumberField("build", data.getTags().getVersion().getBuild());
                    if (data.getTags().getVersion().getVersionTag() != null) {
                        jgen.writeObjectFieldStart("versionTag");
                        if (data.getTags().getVersion().getVersionTag().getTagType() != null) {
                            jgen.writeObjectField("tagType", data.getTags().getVersion().getVersionTag().getTagType().name());
                        }
                        // tagIndex is written even when tagType is absent, so a versionTag object
                        // always has at least this key.
                        jgen.writeNumberField("tagIndex", data.getTags().getVersion().getVersionTag().getTagIndex());
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("versionTag");
                    }
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("version");
                }
                // deprecated is always present inside tags; priority appears only when it is set.
                jgen.writeBooleanField("deprecated", data.getTags().getDeprecated());
                if (data.getTags().getPriority() != null) {
                    jgen.writeNumberField("priority", data.getTags().getPriority().getEventPriority());
                }
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("tags");
            }
            // sequenceNumber sits at the top level, after tags has been closed, and is always
            // written.
            jgen.writeNumberField("sequenceNumber", data.getSequenceNumber());
            if (data.getNetworkType() != null) {
                jgen.writeObjectField("networkType", data.getNetworkType());
            }
            // Like networkType, a missing state is omitted rather than written as null; its
            // encoding is left to writeObjectField.
            if (data.getState() != null) {
                jgen.writeObjectField("state", data.getState());
            }
            // Closes the root object.
            jgen.writeEndObject();
        }
    }
}
