/*
 * Writes one WidgetHeartbeatEvent as a flat JSON object whose keys are dot-joined paths such as
 * "tags.version.build", so no nested JSON objects are opened. decode walks the event depth-first
 * in a fixed order: type, source, timeContext, tags, sequenceNumber, widgetType. The source
 * carries sender ids and the application's name, version and type. A missing container is written
 * as an explicit null under its path and its children are skipped, while a missing leaf gets no
 * key. Version numbers, tagIndex, deprecated and sequenceNumber are written without null checks.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetHeartbeatEvent;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; each call to the static method writes exactly one JSON object.
 */
public class WidgetHeartbeatEventFlatJsonSer {
    /**
     * Streams obj to writer, with ete as the "type" value. Both obj and ete are dereferenced
     * unchecked, so null for either throws NullPointerException.
     */
    public static void decode(WidgetHeartbeatEvent obj, EventTypeEnum ete, Writer writer)
        throws IOException
    {
        // The try-with-resources closes the generator on return or exception, which flushes its
        // buffered output into writer.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            // "type" is always the first key and comes from ete, not from obj.
            g.writeObjectField("type", ete.toString());
            {
                // The source here is an ApplicationSource, but it is flattened under the same
                // "source.sender." and "source.application." paths.
                ApplicationSource nestedHostObject = obj.getSource();
                if (nestedHostObject != null) {
                    {
                        UserId nestedObj = nestedHostObject.getSender();
                        // A null sender writes "source.sender": null; a sender with all ids null
                        // contributes no keys.
                        if (nestedObj != null) {
                            {
                                UniversalUserId v = nestedObj.getUuid();
                                // Each id wrapper is unwrapped to its inner value, and a null
                                // wrapper omits the key instead of writing null.
                                if (v!= null)
                                    g.writeObjectField("source.sender.uuid", v.getUniversalUserId());
                            }
                            {
                                YandexUserId v = nestedObj.getYuid();
                                if (v!= null)
                                    g.writeObjectField("source.sender.yuid", v.getYandexUserId());
                            }
                            {
                                PlatformId v = nestedObj.getPid();
                                if (v!= null)
                                    g.writeObjectField("source.sender.pid", v.getPlatformId());
                            }
                            {
                                DeviceId v = nestedObj.getDid();
                                if (v!= null)
                                    g.writeObjectField("source.sender.did", v.getDeviceId());
                            }
                            {
                                FlashId v = nestedObj.getFuid();
                                if (v!= null)
                                    g.writeObjectField("source.sender.fuid", v.getFlashId());
                            }
                            {
                                PlatformId2 v = nestedObj.getPid2();
                                if (v!= null)
                                    g.writeObjectField("source.sender.pid2", v.getPlatformId2());
                            }
                        } else {
                            g.writeNullField("source.sender");
                        }
                    }
                    {
                        Application nestedObj = nestedHostObject.getApplication();
                        if (nestedObj != null) {
                            {
                                String v = nestedObj.getName();
                                if (v!= null)
                                    g.writeObjectField("source.application.name", v);
                            }
                            {
                                Version nestedObj_1 = nestedObj.getVersion();
                                if (nestedObj_1 != null) {
                                    g.writeNumberField("source.application.version.majorVersion", nestedObj_1.getMajorVersion());
                                    g.writeNumberField("source.application.version.minorVersion", nestedObj_1.getMinorVersion());
                                    g.writeNumberField("source.application.version.revision", nestedObj_1.getRevision());
                                    g.writeNumberField("source.application.version.build", nestedObj_1.getBuild());
                                    {
                                        VersionTag nestedObj_2 = nestedObj_1.getVersionTag();
                                        if (nestedObj_2 != null) {
                                            {
                                                VersionMeta v = nestedObj_2.getTagType();
                                                if (v!= null)
                                                    g.writeObjectField("source.application.version.versionTag.tagType", v.name());
                                            }
                                            // tagIndex is written even when tagType was null and
                                            // omitted.
                                            g.writeNumberField("source.application.version.versionTag.tagIndex", nestedObj_2.getTagIndex());
                                        } else {
                                            g.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    g.writeNullField("source.application.version");
                                }
                            }
                            {
                                ApplicationType v = nestedObj.getType();
                                // The application type is written through name(), so renaming an
                                // enum constant changes the output.
                                if (v!= null)
                                    g.writeObjectField("source.application.type", v.name());
                            }
                        } else {
                            g.writeNullField("source.application");
                        }
                    }
                } else {
                    g.writeNullField("source");
                }
            }
            {
                TimeContext nestedObj = obj.getTimeContext();
                // A null time context writes "timeContext": null; otherwise its non-null timestamp
                // and tz are written under the "timeContext." prefix.
                if (nestedObj != null) {
                    {
                        Timestamp v = nestedObj.getTimestamp();
                        if (v!= null)
                            g.writeNumberField("timeContext.timestamp", v.getTimestamp());
                    }
                    {
                        TimeZone v = nestedObj.getTz();
                        if (v!= null)
                            g.writeObjectField("timeContext.tz", v.getTimeZone());
                    }
                } else {
                    g.writeNullField("timeContext");
                }
            }
            {
                EventTagType nestedObj = obj.getTags();
                // The tags version follows the same flattening as the application version, under
                // the "tags." prefix.
                if (nestedObj != null) {
                    {
                        Version nestedObj_1 = nestedObj.getVersion();
                        if (nestedObj_1 != null) {
                            g.writeNumberField("tags.version.majorVersion", nestedObj_1.getMajorVersion());
                            g.writeNumberField("tags.version.minorVersion", nestedObj_1.getMinorVersion());
                            g.writeNumberField("tags.version.revision", nestedObj_1.getRevision());
                            g.writeNumberField("tags.version.build", nestedObj_1.getBuild());
                            {
                                VersionTag nestedObj_2 = nestedObj_1.getVersionTag();
                                if (nestedObj_2 != null) {
                                    {
                                        VersionMeta v = nestedObj_2.getTagType();
                                        if (v!= null)
                                            g.writeObjectField("tags.version.versionTag.tagType", v.name());
                                    }
                                    g.writeNumberField("tags.version.versionTag.tagIndex", nestedObj_2.getTagIndex());
                                } else {
                                    g.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            g.writeNullField("tags.version");
                        }
                    }
                    // deprecated is written as a boolean whenever tags exist, with no null check
                    // on the getter's result.
                    g.writeBooleanField("tags.deprecated", nestedObj.getDeprecated());
                    {
                        EventPriority v = nestedObj.getPriority();
                        // The priority is unwrapped to a number and left out when the wrapper is
                        // null.
                        if (v!= null)
                            g.writeNumberField("tags.priority", v.getEventPriority());
                    }
                } else {
                    g.writeNullField("tags");
                }
            }
            // sequenceNumber is written unconditionally, even when every container above was null.
            g.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            {
                String v = obj.getWidgetType();
                // widgetType is a plain String, written as is rather than by enum name, and
                // omitted when null.
                if (v!= null)
                    g.writeObjectField("widgetType", v);
            }
            // Only the root object is opened in the flat layout, so this one end call closes the
            // whole output.
            g.writeEndObject();
        }
    }

}
