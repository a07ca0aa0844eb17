/*
 * Serializes an ApplicationSwitchedToBackground event into one JSON object whose keys are
 * flattened dotted paths such as source.sender.uuid. The single static method walks the event tree
 * depth first in a fixed order: type, source, timeContext, tags, then sequenceNumber. It writes
 * through a Jackson generator built from LogJsonParser.JSON_FACTORY over the caller's Writer. A
 * null container is written as an explicit null under its dotted prefix, while a null identifier,
 * timestamp, tz, tagType or priority wrapper is simply left out.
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

public class ApplicationSwitchedToBackgroundFlatJsonSer {
    /**
     * Writes eventData to w as one flat object. impl supplies the type value, so the caller picks
     * the label separately from the event. eventData and impl are dereferenced without checks.
     */
    public static void decode(ApplicationSwitchedToBackground eventData, EventTypeEnum impl, Writer w) throws IOException {
        // try-with-resources closes the generator however the block exits, so buffered output is
        // pushed to w before the method returns or an IOException propagates.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();
            // type is always the first key and is written before any event getter is called.
            jgen.writeObjectField("type", impl.toString());

            {
                // Each getter result is read once into a local and null-checked before its
                // children are visited; the braces only limit that local's scope.
                SysSource eventDataSource = eventData.getSource();
                if (eventDataSource != null) {
                    {
                        // Only the sender is taken from SysSource, so a non-null source whose
                        // sender has no identifiers set produces no source keys at all.
                        UserId eventDataSourceSender = eventDataSource.getSender();
                        if (eventDataSourceSender != null) {
                            {
                                UniversalUserId eventDataSourceSenderUuid = eventDataSourceSender.getUuid();
                                if (eventDataSourceSenderUuid != null) {
                                    // A null identifier wrapper is skipped, not written as null;
                                    // for example, a sender with only uuid "u1" yields just
                                    // "source.sender.uuid":"u1".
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
                            // A null sender becomes "source.sender":null, which a reader can tell
                            // apart from a sender that is present but has no identifiers.
                            jgen.writeNullField("source.sender");
                        }

                    }

                } else {
                    // A null source yields a single "source":null key in place of every
                    // source.sender.* key.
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
                    // each omitted on their own when null.
                    jgen.writeNullField("timeContext");
                }

            }
            {
                EventTagType eventDataTags = eventData.getTags();
                if (eventDataTags != null) {
                    {
                        Version eventDataTagsVersion = eventDataTags.getVersion();
                        if (eventDataTagsVersion != null) {
                            // Once version is non-null, its four numbers are written with no
                            // further checks. For example, 1.2.3 build 4 yields
                            // tags.version.majorVersion 1, minorVersion 2, revision 3 and build 4.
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
                                    // tagIndex is written whenever versionTag exists, even if
                                    // tagType was omitted just above.
                                    jgen.writeNumberField("tags.version.versionTag.tagIndex", eventDataTagsVersionVersionTag.getTagIndex());

                                } else {
                                    jgen.writeNullField("tags.version.versionTag");
                                }

                            }

                        } else {
                            jgen.writeNullField("tags.version");
                        }

                    }
                    // deprecated is written for every non-null tags, after all version keys and
                    // before priority.
                    jgen.writeBooleanField("tags.deprecated", eventDataTags.getDeprecated());
                    {
                        EventPriority eventDataTagsPriority = eventDataTags.getPriority();
                        if (eventDataTagsPriority != null) {
                            jgen.writeNumberField("tags.priority", eventDataTagsPriority.getEventPriority());
                        }

                    }

                } else {
                    // A null tags object collapses to "tags":null, and no version, deprecated or
                    // priority keys are written.
                    jgen.writeNullField("tags");
                }

            }
            // sequenceNumber is always the last key. This format opens no nested objects, so the
            // next call is the only end call.
            jgen.writeNumberField("sequenceNumber", eventData.getSequenceNumber());
            jgen.writeEndObject();
        }
    }
}
