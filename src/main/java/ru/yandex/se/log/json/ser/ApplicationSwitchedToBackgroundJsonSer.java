/*
 * Serializes an ApplicationSwitchedToBackground event into a JSON object that mirrors the event's
 * nesting: source, sender, timeContext, tags, version and versionTag each become a nested object
 * with short keys. The single static method writes type first, then source, timeContext, tags and
 * sequenceNumber, through a Jackson generator built from LogJsonParser.JSON_FACTORY over the
 * caller's Writer. Each writeObjectFieldStart is paired with a writeEndObject on the same branch.
 * A null container is written as a null field inside its parent, while a null identifier,
 * timestamp, tz, tagType or priority wrapper is omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ApplicationSwitchedToBackground;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationSwitchedToBackgroundJsonSer {
    /**
     * Writes eventData to w as one nested object, using impl.toString() as the type value. Neither
     * argument is null-checked.
     */
    public static void decode(ApplicationSwitchedToBackground eventData, EventTypeEnum impl, Writer w) throws IOException {
        // The generator is closed when the block exits, normally or by exception, so buffered
        // output reaches w before the method returns.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type", impl.toString());

            {
                // Each getter result is read once into a scoped local and null-checked before a
                // nested object is opened for it, so a null never opens an empty object.
                SysSource eventDataSource = eventData.getSource();
                if (eventDataSource != null) {
                    // Opens source. Every key up to the matching writeEndObject below lands inside
                    // it, so that end call must stay on this branch.
                    jgen.writeObjectFieldStart("source");
                    {
                        UserId eventDataSourceSender = eventDataSource.getSender();
                        if (eventDataSourceSender != null) {
                            // The sender object nests inside source. For example, a sender with
                            // only uuid "u1" gives "source":{"sender":{"uuid":"u1"}}.
                            jgen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId eventDataSourceSenderUuid = eventDataSourceSender.getUuid();
                                if (eventDataSourceSenderUuid != null) {
                                    // A null identifier wrapper is skipped, not written as null,
                                    // so a sender with nothing set renders as an empty object.
                                    jgen.writeObjectField("uuid", eventDataSourceSenderUuid.getUniversalUserId());
                                }

                            }
                            {
                                YandexUserId eventDataSourceSenderYuid = eventDataSourceSender.getYuid();
                                if (eventDataSourceSenderYuid != null) {
                                    jgen.writeObjectField("yuid", eventDataSourceSenderYuid.getYandexUserId());
                                }

                            }
                            {
                                PlatformId eventDataSourceSenderPid = eventDataSourceSender.getPid();
                                if (eventDataSourceSenderPid != null) {
                                    jgen.writeObjectField("pid", eventDataSourceSenderPid.getPlatformId());
                                }

                            }
                            {
                                DeviceId eventDataSourceSenderDid = eventDataSourceSender.getDid();
                                if (eventDataSourceSenderDid != null) {
                                    jgen.writeObjectField("did", eventDataSourceSenderDid.getDeviceId());
                                }

                            }
                            {
                                FlashId eventDataSourceSenderFuid = eventDataSourceSender.getFuid();
                                if (eventDataSourceSenderFuid != null) {
                                    jgen.writeObjectField("fuid", eventDataSourceSenderFuid.getFlashId());
                                }

                            }
                            {
                                PlatformId2 eventDataSourceSenderPid2 = eventDataSourceSender.getPid2();
                                if (eventDataSourceSenderPid2 != null) {
                                    jgen.writeObjectField("pid2", eventDataSourceSenderPid2.getPlatformId2());
                                }

                            }

                            // Closes sender before source. Objects must end in reverse order of
                            // opening, or later keys would land in the wrong object.
                            jgen.writeEndObject();
                        } else {
                            // A null sender gives "source":{"sender":null}; source is still opened
                            // and closed around it.
                            jgen.writeNullField("sender");
                        }

                    }

                    jgen.writeEndObject();
                } else {
                    // A null source becomes "source":null at the top level, with nothing opened.
                    jgen.writeNullField("source");
                }

            }
            {
                TimeContext eventDataTimeContext = eventData.getTimeContext();
                if (eventDataTimeContext != null) {
                    // timestamp and tz are independent inside this object, and either is left out
                    // when null.
                    jgen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp eventDataTimeContextTimestamp = eventDataTimeContext.getTimestamp();
                        if (eventDataTimeContextTimestamp != null) {
                            jgen.writeNumberField("timestamp", eventDataTimeContextTimestamp.getTimestamp());
                        }

                    }
                    {
                        TimeZone eventDataTimeContextTz = eventDataTimeContext.getTz();
                        if (eventDataTimeContextTz != null) {
                            jgen.writeObjectField("tz", eventDataTimeContextTz.getTimeZone());
                        }

                    }

                    jgen.writeEndObject();
                } else {
                    // A null timeContext becomes "timeContext":null instead of an empty object.
                    jgen.writeNullField("timeContext");
                }

            }
            {
                EventTagType eventDataTags = eventData.getTags();
                if (eventDataTags != null) {
                    jgen.writeObjectFieldStart("tags");
                    {
                        Version eventDataTagsVersion = eventDataTags.getVersion();
                        if (eventDataTagsVersion != null) {
                            // Opens version and writes its four numbers unconditionally. For
                            // example, 1.2.3 build 4 gives
                            // "version":{"majorVersion":1,"minorVersion":2,"revision":3,"build":4,...}.
                            jgen.writeObjectFieldStart("version");
                            jgen.writeNumberField("majorVersion", eventDataTagsVersion.getMajorVersion());
                            jgen.writeNumberField("minorVersion", eventDataTagsVersion.getMinorVersion());
                            jgen.writeNumberField("revision", eventDataTagsVersion.getRevision());
                            jgen.writeNumberField("build", eventDataTagsVersion.getBuild());
                            {
                                VersionTag eventDataTagsVersionVersionTag = eventDataTagsVersion.getVersionTag();
                                if (eventDataTagsVersionVersionTag != null) {
                                    jgen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta eventDataTagsVersionVersionTagTagType = eventDataTagsVersionVersionTag.getTagType();
                                        if (eventDataTagsVersionVersionTagTagType != null) {
                                            // tagType is the string from name() and is omitted
                                            // when null. tagIndex below is still written.
                                            jgen.writeObjectField("tagType", eventDataTagsVersionVersionTagTagType.name());
                                        }

                                    }
                                    jgen.writeNumberField("tagIndex", eventDataTagsVersionVersionTag.getTagIndex());

                                    // Closes versionTag so the next end call closes version, not
                                    // tags.
                                    jgen.writeEndObject();
                                } else {
                                    // A null versionTag is written as "versionTag":null as the
                                    // last key of version.
                                    jgen.writeNullField("versionTag");
                                }

                            }

                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("version");
                        }

                    }
                    // deprecated sits inside tags after version has been closed, and is written
                    // for every non-null tags.
                    jgen.writeBooleanField("deprecated", eventDataTags.getDeprecated());
                    {
                        EventPriority eventDataTagsPriority = eventDataTags.getPriority();
                        if (eventDataTagsPriority != null) {
                            jgen.writeNumberField("priority", eventDataTagsPriority.getEventPriority());
                        }

                    }

                    // Closes tags, the last nested object, so sequenceNumber and the final end
                    // call go to the top-level object.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("tags");
                }

            }
            // sequenceNumber is always the last top-level key. The following call closes the
            // object opened at the start.
            jgen.writeNumberField("sequenceNumber", eventData.getSequenceNumber());
            jgen.writeEndObject();
        }
    }
}
