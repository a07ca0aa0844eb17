/*
 * Writes a SearchVerticalSwitchEvent as one flat JSON object to the given Writer. Nested parts are
 * not written as sub-objects but as top-level keys that join the path with dots, such as
 * "source.sender.uuid" or "tags.version.build". decode walks the same source, timeContext and tags
 * structure as SearchVerticalSwitchEventJsonSer and then adds the from, to, requestId and
 * switchReason fields. When an intermediate part is missing, its dotted path is written with a
 * null value and none of its children appear; a missing leaf is simply omitted.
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

public class SearchVerticalSwitchEventFlatJsonSer
{

    /**
     * Emits one flat object for var, taking the "type" value from type.toString(). Neither
     * argument is null-checked, so a null event or type throws NullPointerException. The only
     * start/end object pair in this method is the outer one.
     */
    public static void decode(SearchVerticalSwitchEvent var, EventTypeEnum type, Writer writer) throws IOException {

        // Closing the generator through try-with-resources hands its buffered text to the writer,
        // whether the method returns normally or throws.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            // Because every key is flattened, the event's "type" cannot collide with the
            // application's type, which is written as "source.application.type".
            jgen.writeObjectField("type", type.toString());

            ApplicationSource source = var.getSource();
            // The bare braces here and below only scope local variables. Unlike the nested form
            // they emit no JSON, so no writeEndObject is paired with them.
            if (source != null) {
                {

                    UserId sender = source.getSender();
                    if (sender != null) {
                        {
                            UniversalUserId uuid = sender.getUuid();
                            if (uuid != null) {
                                // For example, a sender holding only a uuid of "u1" and a did of
                                // "d1" produces two keys, "source.sender.uuid":"u1" and
                                // "source.sender.did":"d1", and no key named "source.sender"
                                // itself.
                                jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                            }
                            YandexUserId yuid = sender.getYuid();
                            if (yuid != null) {
                                jgen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                            }
                            PlatformId pid = sender.getPid();
                            if (pid != null) {
                                jgen.writeObjectField("source.sender.pid", pid.getPlatformId());
                            }
                            DeviceId did = sender.getDid();
                            if (did != null) {
                                jgen.writeObjectField("source.sender.did", did.getDeviceId());
                            }
                            FlashId fuid = sender.getFuid();
                            if (fuid != null) {
                                jgen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                            }
                            PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null) {
                                jgen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                            }
                        }
                    } else {
                        // The null marker uses the parent path alone, so a record contains either
                        // "source.sender" or some "source.sender.*" keys, never both.
                        jgen.writeNullField("source.sender");
                    }

                    Application application = source.getApplication();
                    if (application != null) {
                        {
                            String name = application.getName();
                            if (name != null) {
                                jgen.writeObjectField("source.application.name", name);
                            }
                            Version version = application.getVersion();
                            if (version != null) {
                                {
                                    // The four version numbers are written whenever a Version
                                    // exists, so zero values appear as 0 under their full dotted
                                    // paths.
                                    jgen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                                    jgen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                                    jgen.writeNumberField("source.application.version.revision", version.getRevision());
                                    jgen.writeNumberField("source.application.version.build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        {
                                            VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null) {
                                                // The enum's name() is written, so the value is the
                                                // constant's declared identifier.
                                                jgen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                            }
                                            jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                                        }
                                    } else {
                                        // A missing tag gives
                                        // "source.application.version.versionTag":null, while the
                                        // version numbers above are still present.
                                        jgen.writeNullField("source.application.version.versionTag");
                                    }
                                }
                            } else {
                                jgen.writeNullField("source.application.version");
                            }
                            ApplicationType type0 = application.getType();
                            if (type0 != null) {
                                jgen.writeObjectField("source.application.type", type0.name());
                            }
                        }
                    } else {
                        jgen.writeNullField("source.application");
                    }
                }
            } else {
                // A missing source collapses its whole subtree to the single key "source":null.
                jgen.writeNullField("source");
            }
            TimeContext timeContext = var.getTimeContext();
            if (timeContext != null) {
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                }
            } else {
                // timeContext follows the same pattern: either "timeContext":null, or zero to two
                // of its dotted leaf keys.
                jgen.writeNullField("timeContext");
            }
            EventTagType tags = var.getTags();
            if (tags != null) {
                {
                    Version version = tags.getVersion();
                    if (version != null) {
                        {
                            // These tags.version keys mirror the source.application.version keys,
                            // and only the prefix differs.
                            jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            jgen.writeNumberField("tags.version.revision", version.getRevision());
                            jgen.writeNumberField("tags.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                    }
                                    jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                }
                            } else {
                                jgen.writeNullField("tags.version.versionTag");
                            }
                        }
                    } else {
                        jgen.writeNullField("tags.version");
                    }
                    // Whenever tags exists, "tags.deprecated" is always written; "tags.priority"
                    // appears only when a priority wrapper is set.
                    jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        jgen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                }
            } else {
                jgen.writeNullField("tags");
            }
            // The switch fields sit at top level with no dotted prefix. sequenceNumber is always
            // written, while from, to and requestId appear only when non-null.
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
                // switchReason is written by enum name and is omitted entirely when null.
                jgen.writeObjectField("switchReason", switchReason.name());
            }
            // Closes the single outer object; no nested scopes were opened, so this is the only
            // end call needed.
            jgen.writeEndObject();
        }
    }
}
