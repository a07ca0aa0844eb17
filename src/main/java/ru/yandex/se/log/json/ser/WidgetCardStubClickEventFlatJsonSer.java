/*
 * Writes one WidgetCardStubClickEvent as a single flat JSON object whose keys are dot-joined paths
 * such as "source.sender.uuid", so no nested JSON objects are ever opened. decode walks the event
 * depth-first in a fixed key order: type, source, timeContext, tags, sequenceNumber, scope, size,
 * widgetCardType. A missing container is written as an explicit null under its own path and its
 * children are skipped. A missing leaf value gets no key at all. Wrapper values are unwrapped
 * through their getters and enum values are written by name.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetCardStubClickEvent;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; all work happens in the static method, so one call writes exactly one JSON
 * object to the given writer.
 */
public class WidgetCardStubClickEventFlatJsonSer {
    /**
     * Streams obj to writer through one generator; ete supplies the "type" value independently of
     * obj. Both obj and ete are dereferenced without checks, so passing null for either throws
     * NullPointerException before anything useful is written.
     */
    public static void decode(WidgetCardStubClickEvent obj, EventTypeEnum ete, Writer writer)
        throws IOException
    {
        // The try-with-resources closes the generator when decode returns or throws, which flushes
        // whatever it has buffered into writer.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            // "type" is always the first key and comes from ete, not from any field of obj.
            g.writeObjectField("type", ete.toString());
            {
                // Every key below carries the full "source." prefix because the flat layout
                // expresses nesting only through the key text.
                UiSource nestedHostObject = obj.getSource();
                if (nestedHostObject != null) {
                    {
                        UserId nestedObj = nestedHostObject.getSender();
                        // A null sender yields "source.sender": null. A present sender whose six
                        // ids are all null contributes no keys at all.
                        if (nestedObj != null) {
                            {
                                UniversalUserId v = nestedObj.getUuid();
                                // Each id wrapper is unwrapped to its inner value; a null wrapper
                                // omits its key rather than writing null.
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
                                            // tagIndex is read with no null check, so it is
                                            // written even when tagType was null and omitted.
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
                                // Enums are written through name(), so renaming a constant changes
                                // the emitted text.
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
                // A null time context writes "timeContext": null; otherwise only its non-null
                // timestamp and tz are written.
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
                // The tags version uses the same layout as the application version, under the
                // "tags." prefix instead of "source.application.".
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
                        // The priority is unwrapped to a number and omitted when the wrapper is
                        // null.
                        if (v!= null)
                            g.writeNumberField("tags.priority", v.getEventPriority());
                    }
                } else {
                    g.writeNullField("tags");
                }
            }
            // sequenceNumber is written unconditionally, so it appears even when every container
            // above was null.
            g.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            {
                // These last three enum fields are omitted when null, unlike the containers above,
                // which are written as explicit nulls.
                ScopeType v = obj.getScope();
                if (v!= null)
                    g.writeObjectField("scope", v.name());
            }
            {
                WidgetSize v = obj.getSize();
                if (v!= null)
                    g.writeObjectField("size", v.name());
            }
            {
                WidgetCardType v = obj.getWidgetCardType();
                if (v!= null)
                    g.writeObjectField("widgetCardType", v.name());
            }
            // Only the root object is ever opened in the flat layout, so this single end call
            // balances the start call.
            g.writeEndObject();
        }
    }

}
