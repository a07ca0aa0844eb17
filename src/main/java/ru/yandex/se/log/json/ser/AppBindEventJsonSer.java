/*
 * Serializes one AppBindEvent into a nested JSON object on the given Writer, through a Jackson
 * generator created from LogJsonParser.JSON_FACTORY. After the event type, the static decode
 * method writes source (with its sender identifiers and application), time context, tags, sequence
 * number and info. Each nested structure opens its own JSON object that mirrors the message's
 * shape. A null structure becomes an explicit null field, whereas a null leaf wrapper or string is
 * left out, so a present but empty structure shows as {}. AppBindEventFlatJsonSer emits the same
 * data with dotted top-level keys, in the same order and under the same null rules.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AppBindEvent;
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
import ru.yandex.se.log.YandexUserId;

public class AppBindEventJsonSer {
    /**
     * msg and type must be non-null, since type.toString() and msg.getSource() are called
     * unchecked. The generator lives only for this call and is closed when the try block ends,
     * also after a failed write, and the IOException is passed on to the caller.
     */
    public static void decode(AppBindEvent msg, EventTypeEnum type, Writer output) throws IOException {
        try(JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(output);) {
            jg.writeStartObject();
            jg.writeObjectField("type", type.toString());
            {
                // Every writeObjectFieldStart in this method is closed by the writeEndObject at
                // the end of the same if branch. A write placed after that end call lands in the
                // enclosing object instead, and an extra or missing end call shifts every later
                // key into the wrong object.
                ApplicationSource v = msg.getSource();
                if (v != null) {
                    jg.writeObjectFieldStart("source");
                    {
                        // The sender object holds up to six identifiers, each omitted on null. A
                        // sender with only a yuid serializes as {"yuid": ...}, one with none as
                        // {}, and a null sender as "sender": null.
                        UserId vv = v.getSender();
                        if (vv != null) {
                            jg.writeObjectFieldStart("sender");
                            {
                                UniversalUserId vvv = vv.getUuid();
                                if(vvv != null) {
                                    jg.writeObjectField("uuid", vvv.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId vvv = vv.getYuid();
                                if(vvv != null) {
                                    jg.writeObjectField("yuid", vvv.getYandexUserId());
                                }
                            }
                            {
                                PlatformId vvv = vv.getPid();
                                if(vvv != null) {
                                    jg.writeObjectField("pid", vvv.getPlatformId());
                                }
                            }
                            {
                                DeviceId vvv = vv.getDid();
                                if(vvv != null) {
                                    jg.writeObjectField("did", vvv.getDeviceId());
                                }
                            }
                            {
                                FlashId vvv = vv.getFuid();
                                if(vvv != null) {
                                    jg.writeObjectField("fuid", vvv.getFlashId());
                                }
                            }
                            {
                                PlatformId2 vvv = vv.getPid2();
                                if(vvv != null) {
                                    jg.writeObjectField("pid2", vvv.getPlatformId2());
                                }
                            }
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("sender");
                        }
                    }
                    {
                        // application and the top-level info share one layout: name, then version,
                        // then type. The "type" key inside it holds the application type and does
                        // not clash with the top-level "type", because the two live in different
                        // objects.
                        Application vv = v.getApplication();
                        if (vv != null) {
                            jg.writeObjectFieldStart("application");
                            {
                                String vvv = vv.getName();
                                if(vvv != null) {
                                    jg.writeObjectField("name", vvv);
                                }
                            }
                            {
                                // The version object always gets all four numbers before
                                // versionTag, which is either an object or an explicit null.
                                Version vvv = vv.getVersion();
                                if (vvv != null) {
                                    jg.writeObjectFieldStart("version");
                                    {
                                        jg.writeNumberField("majorVersion", vvv.getMajorVersion());
                                    }
                                    {
                                        jg.writeNumberField("minorVersion", vvv.getMinorVersion());
                                    }
                                    {
                                        jg.writeNumberField("revision", vvv.getRevision());
                                    }
                                    {
                                        jg.writeNumberField("build", vvv.getBuild());
                                    }
                                    {
                                        VersionTag vvvv = vvv.getVersionTag();
                                        if (vvvv != null) {
                                            jg.writeObjectFieldStart("versionTag");
                                            {
                                                // The tag type is written as the string from name().
                                                // A null tag type drops only this key, and tagIndex
                                                // follows regardless.
                                                VersionMeta vvvvv = vvvv.getTagType();
                                                if(vvvvv != null) {
                                                    jg.writeObjectField("tagType", vvvvv.name());
                                                }
                                            }
                                            {
                                                jg.writeNumberField("tagIndex", vvvv.getTagIndex());
                                            }
                                            jg.writeEndObject();
                                        } else {
                                            jg.writeNullField("versionTag");
                                        }
                                    }
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("version");
                                }
                            }
                            {
                                ApplicationType vvv = vv.getType();
                                if(vvv != null) {
                                    jg.writeObjectField("type", vvv.name());
                                }
                            }
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("application");
                        }
                    }
                    // Closes source after sender and application. The end calls run innermost
                    // first, mirroring the order of the starts.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("source");
                }
            }
            {
                // Time context: timestamp and tz are each optional, so a context with neither is
                // written as "timeContext": {} and a missing one as "timeContext": null.
                TimeContext v = msg.getTimeContext();
                if (v != null) {
                    jg.writeObjectFieldStart("timeContext");
                    {
                        Timestamp vv = v.getTimestamp();
                        if(vv != null) {
                            jg.writeNumberField("timestamp", vv.getTimestamp());
                        }
                    }
                    {
                        TimeZone vv = v.getTz();
                        if(vv != null) {
                            jg.writeObjectField("tz", vv.getTimeZone());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("timeContext");
                }
            }
            {
                EventTagType v = msg.getTags();
                if (v != null) {
                    // Tags hold version, deprecated and priority in that order. Version follows
                    // the same object-or-null rule as the application version above.
                    jg.writeObjectFieldStart("tags");
                    {
                        Version vv = v.getVersion();
                        if (vv != null) {
                            jg.writeObjectFieldStart("version");
                            {
                                jg.writeNumberField("majorVersion", vv.getMajorVersion());
                            }
                            {
                                jg.writeNumberField("minorVersion", vv.getMinorVersion());
                            }
                            {
                                jg.writeNumberField("revision", vv.getRevision());
                            }
                            {
                                jg.writeNumberField("build", vv.getBuild());
                            }
                            {
                                VersionTag vvv = vv.getVersionTag();
                                if (vvv != null) {
                                    jg.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta vvvv = vvv.getTagType();
                                        if(vvvv != null) {
                                            jg.writeObjectField("tagType", vvvv.name());
                                        }
                                    }
                                    {
                                        jg.writeNumberField("tagIndex", vvv.getTagIndex());
                                    }
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("versionTag");
                                }
                            }
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("version");
                        }
                    }
                    {
                        // getDeprecated returns a Boolean, which is unboxed for writeBooleanField.
                        // A null value raises a NullPointerException here instead of writing or
                        // omitting "deprecated".
                        Boolean vv = v.getDeprecated();
                        jg.writeBooleanField("deprecated", vv);
                    }
                    {
                        EventPriority vv = v.getPriority();
                        // Priority is a leaf and is dropped on null, so a tags object may lack
                        // this key.
                        if(vv != null) {
                            jg.writeNumberField("priority", vv.getEventPriority());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("tags");
                }
            }
            {
                // The sequence number is written without a null check, so it is present in every
                // completed output, between tags and info.
                jg.writeNumberField("sequenceNumber", msg.getSequenceNumber());
            }
            {
                // info reuses the application layout from source, as a top-level object or an
                // explicit "info": null.
                Application v = msg.getInfo();
                if (v != null) {
                    jg.writeObjectFieldStart("info");
                    {
                        String vv = v.getName();
                        if(vv != null) {
                            jg.writeObjectField("name", vv);
                        }
                    }
                    {
                        Version vv = v.getVersion();
                        if (vv != null) {
                            jg.writeObjectFieldStart("version");
                            {
                                jg.writeNumberField("majorVersion", vv.getMajorVersion());
                            }
                            {
                                jg.writeNumberField("minorVersion", vv.getMinorVersion());
                            }
                            {
                                jg.writeNumberField("revision", vv.getRevision());
                            }
                            {
                                jg.writeNumberField("build", vv.getBuild());
                            }
                            {
                                VersionTag vvv = vv.getVersionTag();
                                if (vvv != null) {
                                    jg.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta vvvv = vvv.getTagType();
                                        if(vvvv != null) {
                                            jg.writeObjectField("tagType", vvvv.name());
                                        }
                                    }
                                    {
                                        jg.writeNumberField("tagIndex", vvv.getTagIndex());
                                    }
                                    jg.writeEndObject();
                                } else {
                                    jg.writeNullField("versionTag");
                                }
                            }
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("version");
                        }
                    }
                    {
                        ApplicationType vv = v.getType();
                        if(vv != null) {
                            jg.writeObjectField("type", vv.name());
                        }
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("info");
                }
            }
            // Closes the top-level object. Because every nested start was ended in its own branch,
            // this call pairs with the writeStartObject at the top.
            jg.writeEndObject();
        }
    }
}
