/*
 * Writes one CellInfoGsmEvent to a Writer as a single flat JSON object, with header values under
 * dotted keys such as "source.sender.did" or "tags.version.versionTag.tagIndex". The header layout
 * matches the CDMA flat writer. Only the trailing cell readings differ: dB, cid, lac, mcc and mnc.
 * A null intermediate object produces a single null key at its path, while null leaves are
 * skipped.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CellInfoGsmEvent;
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
 * Has no fields, and each call creates and closes its own generator.
 */
public class CellInfoGsmEventFlatJsonSer {

    /**
     * src and type are dereferenced without checks, so neither may be null. The result is one flat
     * JSON object written to out.
     */
    public static void decode(CellInfoGsmEvent src, EventTypeEnum type, Writer out)
        throws IOException
    {
        // Try-with-resources closes and flushes the generator. Whether out is also closed depends
        // on how JSON_FACTORY is set up.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            // The type text comes from the enum's toString, not its name.
            String typeStr = type.toString();
            gen.writeObjectField("type", typeStr);
            SysSource source = src.getSource();
            // The whole tree is written as sibling keys of the one top-level object, so no nested
            // object is opened or closed here.
            if (source!= null) {
                UserId sender = source.getSender();
                if (sender!= null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid!= null) {
                        // The dots are part of the key string itself, so a JSON reader sees a
                        // single key, not a nested path.
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid!= null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid!= null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did!= null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid!= null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2!= null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A null sender gives "source.sender": null. A null source gives only
                    // "source": null.
                    gen.writeNullField("source.sender");
                }
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = src.getTimeContext();
            if (timeContext!= null) {
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp!= null) {
                        // If both timestamp and tz are null, no timeContext key of any kind
                        // appears. Only a null timeContext produces "timeContext": null.
                        gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                }
                {
                    TimeZone tz = timeContext.getTz();
                    if (tz!= null) {
                        gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = src.getTags();
            if (tags!= null) {
                Version version = tags.getVersion();
                if (version!= null) {
                    {
                        gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    }
                    {
                        gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    }
                    {
                        gen.writeNumberField("tags.version.revision", version.getRevision());
                    }
                    {
                        gen.writeNumberField("tags.version.build", version.getBuild());
                    }
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag!= null) {
                        {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType!= null) {
                                // Uses the enum constant's declared name, and is skipped when
                                // tagType is null.
                                gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                        }
                        {
                            gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        }
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    // tags.deprecated and tags.priority are still written after this null, since
                    // they belong to tags and not to version.
                    gen.writeNullField("tags.version");
                }
                {
                    gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                }
                {
                    EventPriority priority = tags.getPriority();
                    if (priority!= null) {
                        gen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                }
            } else {
                gen.writeNullField("tags");
            }
            {
                // This value and the five GSM readings below are always written, in this fixed
                // order, after the header keys.
                gen.writeNumberField("sequenceNumber", src.getSequenceNumber());
            }
            {
                gen.writeNumberField("dB", src.getDB());
            }
            {
                gen.writeNumberField("cid", src.getCid());
            }
            {
                gen.writeNumberField("lac", src.getLac());
            }
            {
                gen.writeNumberField("mcc", src.getMcc());
            }
            {
                gen.writeNumberField("mnc", src.getMnc());
            }
            // Closes the single top-level object, the only one this method opens.
            gen.writeEndObject();
        }
    }

}
