/*
 * Writes one CleanApplicationStarted event as a flat JSON object whose keys are dotted paths, such
 * as "source.sender.pid". decode follows the same scheme and order as the other flat serializers:
 * type, source, timeContext, tags, then sequenceNumber. Here the source carries only a sender and
 * no application, so no "source.application…" keys are ever produced. Missing composites become
 * explicit nulls under their path, while missing leaf wrappers are left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CleanApplicationStarted;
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

/**
 * Has no fields; the generator used for output is local to each decode call.
 */
public class CleanApplicationStartedFlatJsonSer {
    /**
     * src and eventTypeEnum are dereferenced without null checks. After the opening brace has been
     * written, a null in either ends the call with NullPointerException.
     */
    public static void decode(CleanApplicationStarted src, EventTypeEnum eventTypeEnum, Writer dest) throws IOException {
        // try-with-resources closes the generator on every exit path, including a failed write.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(dest)) {
            g.writeStartObject();
            {
                // The event type label is taken from the argument rather than from src.
                g.writeObjectField("type", eventTypeEnum.toString());
                SysSource source = src.getSource();
                // A null source writes only "source": null. A present source always writes either
                // the sender keys or "source.sender": null, and nothing else under "source".
                if (null != source) {
                    UserId sender = source.getSender();
                    if (null != sender) {
                        {
                            UniversalUserId uuid = sender.getUuid();
                            // Null identifier wrappers are skipped. A sender with no identifiers
                            // therefore contributes no keys at all, which a reader can tell apart
                            // from a null sender only by the absence of "source.sender".
                            if (null != uuid) {
                                g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                            }
                        }
                        {
                            YandexUserId yuid = sender.getYuid();
                            if (null != yuid) {
                                g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                            }
                        }
                        {
                            PlatformId pid = sender.getPid();
                            if (null != pid) {
                                g.writeObjectField("source.sender.pid", pid.getPlatformId());
                            }
                        }
                        {
                            DeviceId did = sender.getDid();
                            if (null != did) {
                                g.writeObjectField("source.sender.did", did.getDeviceId());
                            }
                        }
                        {
                            FlashId fuid = sender.getFuid();
                            if (null != fuid) {
                                g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                            }
                        }
                        {
                            PlatformId2 pid2 = sender.getPid2();
                            if (null != pid2) {
                                g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                            }
                        }
                    } else {
                        // The null is written under the parent path "source.sender", not under
                        // each child key, so the six identifier keys are all absent.
                        g.writeNullField("source.sender");
                    }
                } else {
                    g.writeNullField("source");
                }
                TimeContext timeContext = src.getTimeContext();
                if (null != timeContext) {
                    {
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (null != timestamp) {
                            // The timestamp is written as a number, and the time zone value below
                            // is written through writeObjectField.
                            g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                        }
                    }
                    {
                        TimeZone tz = timeContext.getTz();
                        if (null != tz) {
                            g.writeObjectField("timeContext.tz", tz.getTimeZone());
                        }
                    }
                } else {
                    g.writeNullField("timeContext");
                }
                EventTagType tags = src.getTags();
                if (null != tags) {
                    {
                        Version version = tags.getVersion();
                        if (null != version) {
                            g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            g.writeNumberField("tags.version.revision", version.getRevision());
                            g.writeNumberField("tags.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (null != versionTag) {
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (null != tagType) {
                                        g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                    }
                                }
                                // tagIndex is written whenever a versionTag exists, even when its
                                // tagType was null and left out.
                                g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                            } else {
                                g.writeNullField("tags.version.versionTag");
                            }
                        } else {
                            g.writeNullField("tags.version");
                        }
                    }
                    // deprecated has no null check and is written for every present tags value.
                    g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    {
                        EventPriority priority = tags.getPriority();
                        if (null != priority) {
                            g.writeNumberField("tags.priority", priority.getEventPriority());
                        }
                    }
                } else {
                    g.writeNullField("tags");
                }
                // sequenceNumber is written last and unconditionally, after all source, time and
                // tag keys.
                g.writeNumberField("sequenceNumber", src.getSequenceNumber());
            }
            // Closes the single object. Because every key is written at depth one, this is the
            // only writeEndObject call in the method.
            g.writeEndObject();
        }
    }
}
