/*
 * Serializes an ApplicationSwitchedToForeground event into a single JSON object with flattened
 * dotted keys such as timeContext.tz, rather than nested objects. The one static method visits
 * type, source, timeContext, tags and sequenceNumber in that fixed order, writing through a
 * Jackson generator from LogJsonParser.JSON_FACTORY over the caller's Writer. A null container is
 * written as a null value under its dotted prefix, whereas a null identifier, timestamp, tz,
 * tagType or priority wrapper produces no key at all.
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

public class ApplicationSwitchedToForegroundFlatJsonSer {
    /**
     * Writes eventData to w as one flat object. The type value comes from impl, not from the
     * event. Neither argument is null-checked.
     */
    public static void decode(ApplicationSwitchedToForeground eventData, EventTypeEnum impl, Writer w) throws IOException {
        // Closing the generator via try-with-resources pushes buffered output to w whether the
        // body finishes or throws.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();
            // type is always written first, before any event getter runs.
            jgen.writeObjectField("type", impl.toString());

            {
                // Each nested getter result is read once into a scoped local and null-checked
                // before its children are visited.
                SysSource eventDataSource = eventData.getSource();
                if (eventDataSource != null) {
                    {
                        // Only the sender is read from SysSource, so a non-null source whose
                        // sender has no identifiers set leaves no source keys in the output.
                        UserId eventDataSourceSender = eventDataSource.getSender();
                        if (eventDataSourceSender != null) {
                            {
                                UniversalUserId eventDataSourceSenderUuid = eventDataSourceSender.getUuid();
                                if (eventDataSourceSenderUuid != null) {
                                    // A null wrapper is skipped rather than written as null; for
                                    // example, a sender with only did "d1" yields just
                                    // "source.sender.did":"d1".
                                    jgen.writeObjectField("source.sender.uuid", eventDataSourceSenderUuid.getUniversalUserId());
                                }

                            }
                            {
                                YandexUserId eventDataSourceSenderYuid = eventDataSourceSender.getYuid();
                                if (eventDataSourceSenderYuid != null) {
                                    jgen.writeObjectField("source.sender.yuid", eventDataSourceSenderYuid.getYandexUserId());
                                }

                            }
                            {
                                PlatformId eventDataSourceSenderPid = eventDataSourceSender.getPid();
                                if (eventDataSourceSenderPid != null) {
                                    jgen.writeObjectField("source.sender.pid", eventDataSourceSenderPid.getPlatformId());
                                }

                            }
                            {
                                DeviceId eventDataSourceSenderDid = eventDataSourceSender.getDid();
                                if (eventDataSourceSenderDid != null) {
                                    jgen.writeObjectField("source.sender.did", eventDataSourceSenderDid.getDeviceId());
                                }

                            }
                            {
                                FlashId eventDataSourceSenderFuid = eventDataSourceSender.getFuid();
                                if (eventDataSourceSenderFuid != null) {
                                    jgen.writeObjectField("source.sender.fuid", eventDataSourceSenderFuid.getFlashId());
                                }

                            }
                            {
                                PlatformId2 eventDataSourceSenderPid2 = eventDataSourceSender.getPid2();
                                if (eventDataSourceSenderPid2 != null) {
                                    jgen.writeObjectField("source.sender.pid2", eventDataSourceSenderPid2.getPlatformId2());
                                }

                            }

                        } else {
                            // A null sender is written as "source.sender":null, so it differs from
                            // a present sender with no identifiers.
                            jgen.writeNullField("source.sender");
                        }

                    }

                } else {
                    // A null source is written once as "source":null, replacing all
                    // source.sender.* keys.
                    jgen.writeNullField("source");
                }

            }
            {
                TimeContext eventDataTimeContext = eventData.getTimeContext();
                if (eventDataTimeContext != null) {
                    {
                        Timestamp eventDataTimeContextTimestamp = eventDataTimeContext.getTimestamp();
                        if (eventDataTimeContextTimestamp != null) {
                            jgen.writeNumberField("timeContext.timestamp", eventDataTimeContextTimestamp.getTimestamp());
                        }

                    }
                    {
                        TimeZone eventDataTimeContextTz = eventDataTimeContext.getTz();
                        if (eventDataTimeContextTz != null) {
                            jgen.writeObjectField("timeContext.tz", eventDataTimeContextTz.getTimeZone());
                        }

                    }

                } else {
                    // A null timeContext gives "timeContext":null. Otherwise timestamp and tz are
                    // each omitted independently when null.
                    jgen.writeNullField("timeContext");
                }

            }
            {
                EventTagType eventDataTags = eventData.getTags();
                if (eventDataTags != null) {
                    {
                        Version eventDataTagsVersion = eventDataTags.getVersion();
                        if (eventDataTagsVersion != null) {
                            // With a non-null version, the four numbers are written without
                            // further checks. For example, 2.0.1 build 7 gives
                            // tags.version.majorVersion 2, minorVersion 0, revision 1 and build 7.
                            jgen.writeNumberField("tags.version.majorVersion", eventDataTagsVersion.getMajorVersion());
                            jgen.writeNumberField("tags.version.minorVersion", eventDataTagsVersion.getMinorVersion());
                            jgen.writeNumberField("tags.version.revision", eventDataTagsVersion.getRevision());
                            jgen.writeNumberField("tags.version.build", eventDataTagsVersion.getBuild());
                            {
                                VersionTag eventDataTagsVersionVersionTag = eventDataTagsVersion.getVersionTag();
                                if (eventDataTagsVersionVersionTag != null) {
                                    {
                                        VersionMeta eventDataTagsVersionVersionTagTagType = eventDataTagsVersionVersionTag.getTagType();
                                        if (eventDataTagsVersionVersionTagTagType != null) {
                                            jgen.writeObjectField("tags.version.versionTag.tagType", eventDataTagsVersionVersionTagTagType.name());
                                        }

                                    }
                                    // tagIndex is written whenever versionTag exists, even when
                                    // tagType was left out above.
                                    jgen.writeNumberField("tags.version.versionTag.tagIndex", eventDataTagsVersionVersionTag.getTagIndex());

                                } else {
                                    jgen.writeNullField("tags.version.versionTag");
                                }

                            }

                        } else {
                            jgen.writeNullField("tags.version");
                        }

                    }
                    // deprecated is written for every non-null tags, after the version keys and
                    // before priority.
                    jgen.writeBooleanField("tags.deprecated", eventDataTags.getDeprecated());
                    {
                        EventPriority eventDataTagsPriority = eventDataTags.getPriority();
                        if (eventDataTagsPriority != null) {
                            jgen.writeNumberField("tags.priority", eventDataTagsPriority.getEventPriority());
                        }

                    }

                } else {
                    // A null tags object collapses to "tags":null, with no version, deprecated or
                    // priority keys.
                    jgen.writeNullField("tags");
                }

            }
            // sequenceNumber is always the last key. No nested objects are opened in this format,
            // so only the top-level object is closed next.
            jgen.writeNumberField("sequenceNumber", eventData.getSequenceNumber());
            jgen.writeEndObject();
        }
    }
}
