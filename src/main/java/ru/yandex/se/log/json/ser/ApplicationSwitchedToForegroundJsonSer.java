/*
 * Serializes an ApplicationSwitchedToForeground event into a JSON object that keeps the event's
 * nesting, with source, sender, timeContext, tags, version and versionTag each written as a nested
 * object under short keys. The single static method emits type, source, timeContext, tags and
 * sequenceNumber in that order through a Jackson generator from LogJsonParser.JSON_FACTORY over
 * the caller's Writer. Every writeObjectFieldStart has a matching writeEndObject on the same
 * branch. A null container becomes a null field in its parent, and a null identifier, timestamp,
 * tz, tagType or priority wrapper is left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ApplicationSwitchedToForeground;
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

public class ApplicationSwitchedToForegroundJsonSer {
    /**
     * Writes eventData to w as one nested object, with impl.toString() as the type value. Neither
     * argument is checked for null.
     */
    public static void decode(ApplicationSwitchedToForeground eventData, EventTypeEnum impl, Writer w) throws IOException {
        // try-with-resources closes the generator on every exit path, so its buffered output
        // reaches w.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type", impl.toString());

            {
                // A nested object is opened only after its getter result is found non-null, so
                // null never produces an empty object.
                SysSource eventDataSource = eventData.getSource();
                if (eventDataSource != null) {
                    // Opens source. Everything up to its matching writeEndObject is written inside
                    // it, so that end call must stay on this branch.
                    jgen.writeObjectFieldStart("source");
                    {
                        UserId eventDataSourceSender = eventDataSource.getSender();
                        if (eventDataSourceSender != null) {
                            // The sender object nests inside source. For example, a sender with
                            // only pid2 "p" gives "source":{"sender":{"pid2":"p"}}.
                            jgen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId eventDataSourceSenderUuid = eventDataSourceSender.getUuid();
                                if (eventDataSourceSenderUuid != null) {
                                    // A null identifier wrapper is skipped, so a sender with
                                    // nothing set renders as {}.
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

                            // Closes sender before source; objects must end in reverse order of
                            // opening, or later keys would be misplaced.
                            jgen.writeEndObject();
                        } else {
                            // A null sender gives "source":{"sender":null}, with source still
                            // opened and closed.
                            jgen.writeNullField("sender");
                        }

                    }

                    jgen.writeEndObject();
                } else {
                    // A null source is written as "source":null at the top level.
                    jgen.writeNullField("source");
                }

            }
            {
                TimeContext eventDataTimeContext = eventData.getTimeContext();
                if (eventDataTimeContext != null) {
                    // timestamp and tz are independent here, and either is omitted when null.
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
                    // A null timeContext becomes "timeContext":null rather than an empty object.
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
                            // Opens version and writes its four numbers with no checks. For
                            // example, 2.0.1 build 7 gives
                            // "version":{"majorVersion":2,"minorVersion":0,"revision":1,"build":7,...}.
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
                                            // when null, while tagIndex below is always written.
                                            jgen.writeObjectField("tagType", eventDataTagsVersionVersionTagTagType.name());
                                        }

                                    }
                                    jgen.writeNumberField("tagIndex", eventDataTagsVersionVersionTag.getTagIndex());

                                    // Closes versionTag so the next end call closes version rather
                                    // than tags.
                                    jgen.writeEndObject();
                                } else {
                                    // A null versionTag is written as "versionTag":null, the last
                                    // key inside version.
                                    jgen.writeNullField("versionTag");
                                }

                            }

                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("version");
                        }

                    }
                    // deprecated sits inside tags after version has closed, and is written for
                    // every non-null tags.
                    jgen.writeBooleanField("deprecated", eventDataTags.getDeprecated());
                    {
                        EventPriority eventDataTagsPriority = eventDataTags.getPriority();
                        if (eventDataTagsPriority != null) {
                            jgen.writeNumberField("priority", eventDataTagsPriority.getEventPriority());
                        }

                    }

                    // Closes tags, so sequenceNumber and the final end call apply to the top-level
                    // object.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("tags");
                }

            }
            // sequenceNumber is always the last top-level key before the object opened at the
            // start is closed.
            jgen.writeNumberField("sequenceNumber", eventData.getSequenceNumber());
            jgen.writeEndObject();
        }
    }
}
