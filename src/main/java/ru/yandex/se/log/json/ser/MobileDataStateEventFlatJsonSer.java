/*
 * Writes a MobileDataStateEvent as a single flat JSON object. Nested groups are not emitted as
 * sub-objects but as top-level keys whose names spell the path with dots, such as
 * "tags.version.build". Getters are visited in the same order, and with the same null checks, as
 * in MobileDataStateEventJsonSer, so both outputs carry the same data in different shapes. A
 * missing group yields one null key named after its path, while a missing leaf yields no key.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MobileDataStateEvent;
import ru.yandex.se.log.SysSource;

public class MobileDataStateEventFlatJsonSer {
    /**
     * data and type must be non-null. I/O errors from writer propagate as IOException.
     */
    public static void decode(MobileDataStateEvent data, EventTypeEnum type, Writer writer) throws IOException {
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type", type.toString());
            // Example: a null sender yields "source.sender":null, while a null source yields only
            // "source":null and no source.* keys.
            if (data.getSource() != null) {
                if (data.getSource().getSender() != null) {
                    // If a sender has none of its six ids set, nothing is written for it, so no
                    // trace of source remains, unlike the nested form.
                    if (data.getSource().getSender().getUuid() != null) {
                        jgen.writeObjectField("source.sender.uuid", data.getSource().getSender().getUuid().getUniversalUserId());
                    }
                    if (data.getSource().getSender().getYuid() != null) {
                        jgen.writeObjectField("source.sender.yuid", data.getSource().getSender().getYuid().getYandexUserId());
                    }
                    if (data.getSource().getSender().getPid() != null) {
                        jgen.writeObjectField("source.sender.pid", data.getSource().getSender().getPid().getPlatformId());
                    }
                    if (data.getSource().getSender().getDid() != null) {
                        jgen.writeObjectField("source.sender.did", data.getSource().getSender().getDid().getDeviceId());
                    }
                    if (data.getSource().getSender().getFuid() != null) {
                        jgen.writeObjectField("source.sender.fuid", data.getSource().getSender().getFuid().getFlashId());
                    }
                    if (data.getSource().getSender().getPid2() != null) {
                        jgen.writeObjectField("source.sender.pid2", data.getSource().getSender().getPid2().getPlatformId2());
                    }
                } else {
                    jgen.writeNullField("source.sender");
                }
            } else {
                jgen.writeNullField("source");
            }
            if (data.getTimeContext() != null) {
                if (data.getTimeContext().getTimestamp() != null) {
                    // Only the dotted key differs from the nested form; no object is opened, so no
                    // writeEndObject is needed.
                    jgen.writeNumberField("timeContext.timestamp", data.getTimeContext().getTimestamp().getTimestamp());
                }
                if (data.getTimeContext().getTz() != null) {
                    jgen.writeObjectField("timeContext.tz", data.getTimeContext().getTz().getTimeZone());
                }
            } else {
                jgen.writeNullField("timeContext");
            }
            if (data.getTags() != null) {
                if (data.getTags().getVersion() != null) {
                    // All four version numbers appear whenever version is non-null, even when they
                    // are zero.
                    jgen.writeNumberField("tags.version.majorVersion", data.getTags().getVersion().getMajorVersion());
                    jgen.writeNumberField("tags.version.minorVersion", data.getTags().getVersion().getMinorVersion());
                    jgen.writeNumberField("tags.version.revision", data.getTags().getVersion().getRevision());
                    jgen.writeNumberField("tags.version.build", data.getTags().getVersion().getBuild());
                    if (data.getTags().getVersion().getVersionTag() != null) {
                        if (data.getTags().getVersion().getVersionTag().getTagType() != null) {
                            jgen.writeObjectField("tags.version.versionTag.tagType", data.getTags().getVersion().getVersionTag().getTagType().name());
                        }
                        jgen.writeNumberField("tags.version.versionTag.tagIndex", data.getTags().getVersion().getVersionTag().getTagIndex());
                    } else {
                        // A reader sees either this null marker or a tagIndex key (with tagType
                        // when set), never both.
                        jgen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jgen.writeNullField("tags.version");
                }
                jgen.writeBooleanField("tags.deprecated", data.getTags().getDeprecated());
                if (data.getTags().getPriority() != null) {
                    jgen.writeNumberField("tags.priority", data.getTags().getPriority().getEventPriority());
                }
            } else {
                jgen.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally, even when every group above is missing.
            jgen.writeNumberField("sequenceNumber", data.getSequenceNumber());
            if (data.getNetworkType() != null) {
                // networkType and state go to writeObjectField as they are, so their JSON form
                // follows their runtime type; null values are skipped.
                jgen.writeObjectField("networkType", data.getNetworkType());
            }
            if (data.getState() != null) {
                jgen.writeObjectField("state", data.getState());
            }
            // Closes the only object this method opens.
            jgen.writeEndObject();
        }
    }
}
