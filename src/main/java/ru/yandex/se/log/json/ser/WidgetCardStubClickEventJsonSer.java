/*
 * Writes one WidgetCardStubClickEvent as nested JSON that mirrors its object tree: source holds
 * sender and application, application holds version, version holds versionTag, and timeContext and
 * tags sit beside source. decode walks the tree depth-first with one generator. It opens an object
 * scope for each present container and closes that scope before the next sibling key is written. A
 * missing container becomes an explicit null under its own key, and a missing leaf is left out.
 * Enum values are written by name and wrapper values through their getters, in the fixed key order
 * the code spells out.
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
 * Holds no state; the static method writes exactly one JSON object per call.
 */
public class WidgetCardStubClickEventJsonSer {
    /**
     * Streams obj to writer with ete as the top-level "type". Both obj and ete are dereferenced
     * without checks, so null for either throws NullPointerException.
     */
    public static void decode(WidgetCardStubClickEvent obj, EventTypeEnum ete, Writer writer)
        throws IOException
    {
        // Closing the generator through try-with-resources, on both return and exception, flushes
        // its buffered output into writer.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());
            {
                UiSource nestedObj = obj.getSource();
                if (nestedObj != null) {
                    // Opens the "source" scope, which the end call after the application block
                    // must close. Every start in this method is paired with an end in the same
                    // branch. Moving an end call would attach later keys to the wrong object or
                    // leave the root unbalanced.
                    g.writeObjectFieldStart("source");
                    {
                        UserId nestedObj_1 = nestedObj.getSender();
                        if (nestedObj_1 != null) {
                            // Inside the sender scope, keys are unprefixed because the open object
                            // already gives the path.
                            g.writeObjectFieldStart("sender");
                            {
                                UniversalUserId v = nestedObj_1.getUuid();
                                if (v!= null)
                                    g.writeObjectField("uuid", v.getUniversalUserId());
                            }
                            {
                                YandexUserId v = nestedObj_1.getYuid();
                                if (v!= null)
                                    g.writeObjectField("yuid", v.getYandexUserId());
                            }
                            {
                                PlatformId v = nestedObj_1.getPid();
                                if (v!= null)
                                    g.writeObjectField("pid", v.getPlatformId());
                            }
                            {
                                DeviceId v = nestedObj_1.getDid();
                                if (v!= null)
                                    g.writeObjectField("did", v.getDeviceId());
                            }
                            {
                                FlashId v = nestedObj_1.getFuid();
                                if (v!= null)
                                    g.writeObjectField("fuid", v.getFlashId());
                            }
                            {
                                PlatformId2 v = nestedObj_1.getPid2();
                                if (v!= null)
                                    g.writeObjectField("pid2", v.getPlatformId2());
                            }
                            // Closes sender before application is written, so application becomes
                            // a sibling inside source rather than a child of sender.
                            g.writeEndObject();
                        } else {
                            // A null sender gives "sender": null inside source. A sender with all
                            // six ids null gives an empty object instead.
                            g.writeNullField("sender");
                        }
                    }
                    {
                        Application nestedObj_1 = nestedObj.getApplication();
                        if (nestedObj_1 != null) {
                            g.writeObjectFieldStart("application");
                            {
                                String v = nestedObj_1.getName();
                                // A null name is omitted, so an application object can lack a
                                // "name" key entirely.
                                if (v!= null)
                                    g.writeObjectField("name", v);
                            }
                            {
                                Version nestedObj_2 = nestedObj_1.getVersion();
                                if (nestedObj_2 != null) {
                                    g.writeObjectFieldStart("version");
                                    g.writeNumberField("majorVersion", nestedObj_2.getMajorVersion());
                                    g.writeNumberField("minorVersion", nestedObj_2.getMinorVersion());
                                    g.writeNumberField("revision", nestedObj_2.getRevision());
                                    g.writeNumberField("build", nestedObj_2.getBuild());
                                    {
                                        VersionTag nestedObj_3 = nestedObj_2.getVersionTag();
                                        if (nestedObj_3 != null) {
                                            g.writeObjectFieldStart("versionTag");
                                            {
                                                VersionMeta v = nestedObj_3.getTagType();
                                                if (v!= null)
                                                    g.writeObjectField("tagType", v.name());
                                            }
                                            // tagIndex is written whether or not tagType was
                                            // present.
                                            g.writeNumberField("tagIndex", nestedObj_3.getTagIndex());
                                            g.writeEndObject();
                                        } else {
                                            g.writeNullField("versionTag");
                                        }
                                    }
                                    // Closes version before the application's own "type" key, so
                                    // that key lands in application and not inside version.
                                    g.writeEndObject();
                                } else {
                                    g.writeNullField("version");
                                }
                            }
                            {
                                ApplicationType v = nestedObj_1.getType();
                                // This "type" lives inside the application object, so it does not
                                // collide with the root "type" taken from ete.
                                if (v!= null)
                                    g.writeObjectField("type", v.name());
                            }
                            g.writeEndObject();
                        } else {
                            g.writeNullField("application");
                        }
                    }
                    // Closes source; the keys after this point belong to the root object again.
                    g.writeEndObject();
                } else {
                    g.writeNullField("source");
                }
            }
            {
                TimeContext nestedObj = obj.getTimeContext();
                if (nestedObj != null) {
                    // A present time context opens its own object, and a missing one writes
                    // "timeContext": null at the root.
                    g.writeObjectFieldStart("timeContext");
                    {
                        Timestamp v = nestedObj.getTimestamp();
                        if (v!= null)
                            g.writeNumberField("timestamp", v.getTimestamp());
                    }
                    {
                        TimeZone v = nestedObj.getTz();
                        if (v!= null)
                            g.writeObjectField("tz", v.getTimeZone());
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("timeContext");
                }
            }
            {
                EventTagType nestedObj = obj.getTags();
                if (nestedObj != null) {
                    // The tags object repeats the version layout used for the application, with
                    // deprecated and priority written after the version.
                    g.writeObjectFieldStart("tags");
                    {
                        Version nestedObj_1 = nestedObj.getVersion();
                        if (nestedObj_1 != null) {
                            g.writeObjectFieldStart("version");
                            g.writeNumberField("majorVersion", nestedObj_1.getMajorVersion());
                            g.writeNumberField("minorVersion", nestedObj_1.getMinorVersion());
                            g.writeNumberField("revision", nestedObj_1.getRevision());
                            g.writeNumberField("build", nestedObj_1.getBuild());
                            {
                                VersionTag nestedObj_2 = nestedObj_1.getVersionTag();
                                if (nestedObj_2 != null) {
                                    g.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta v = nestedObj_2.getTagType();
                                        if (v!= null)
                                            g.writeObjectField("tagType", v.name());
                                    }
                                    g.writeNumberField("tagIndex", nestedObj_2.getTagIndex());
                                    g.writeEndObject();
                                } else {
                                    g.writeNullField("versionTag");
                                }
                            }
                            // Closes the tags version before deprecated, so deprecated and
                            // priority are direct members of tags.
                            g.writeEndObject();
                        } else {
                            g.writeNullField("version");
                        }
                    }
                    // deprecated is written on every present tags object, with no null check on
                    // the getter's result.
                    g.writeBooleanField("deprecated", nestedObj.getDeprecated());
                    {
                        EventPriority v = nestedObj.getPriority();
                        if (v!= null)
                            g.writeNumberField("priority", v.getEventPriority());
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("tags");
                }
            }
            // Written at the root with no check, so sequenceNumber appears even when source,
            // timeContext and tags are all null.
            g.writeNumberField("sequenceNumber", obj.getSequenceNumber());
            {
                ScopeType v = obj.getScope();
                // The trailing enum fields are omitted when null rather than written as null.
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
            // By now every nested scope has been closed, so this ends the root object opened at
            // the start.
            g.writeEndObject();
        }
    }

}
