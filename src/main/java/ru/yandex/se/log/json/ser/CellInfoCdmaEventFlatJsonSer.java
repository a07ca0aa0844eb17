/*
 * Writes one CellInfoCdmaEvent to a Writer as a single flat JSON object. Instead of nesting, every
 * value from the source, time context and tags goes under a dotted key such as
 * "source.sender.uuid" or "tags.version.build". After the type and these header keys come the
 * sequence number and the CDMA cell readings: dB, bid, latitude, longitude, nid and sid. A missing
 * intermediate object becomes one null key at its own path, for example "source.sender": null,
 * while missing leaf values are left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CellInfoCdmaEvent;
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
 * Has no fields, and each call builds its own generator from the shared factory.
 */
public class CellInfoCdmaEventFlatJsonSer {

    /**
     * src and type are both dereferenced directly, so neither may be null. The output holds the
     * same values as CellInfoCdmaEventJsonSer, but as keys on a single level.
     */
    public static void decode(CellInfoCdmaEvent src, EventTypeEnum type, Writer out)
        throws IOException
    {
        // Try-with-resources closes and flushes the generator. Whether out is closed too depends
        // on JSON_FACTORY's settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            String typeStr = type.toString();
            gen.writeObjectField("type", typeStr);
            SysSource source = src.getSource();
            // No writeObjectFieldStart is used here. The whole tree is written as sibling fields
            // of the one top-level object, so there is no nesting to keep balanced.
            if (source!= null) {
                UserId sender = source.getSender();
                if (sender!= null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid!= null) {
                        // The dotted prefix is part of the key string. A JSON reader sees one key
                        // literally named "source.sender.uuid", not a nested path.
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
                    // A null sender writes "source.sender": null. A null source writes only
                    // "source": null and no "source.sender" key.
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
                        // If both timestamp and tz are null, nothing at all is written for the
                        // time context. Only a null timeContext itself produces "timeContext":
                        // null.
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
                                // Writes the enum constant's declared name, not its toString.
                                gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                        }
                        {
                            gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        }
                    } else {
                        // A missing versionTag is written as an explicit null key, but its missing
                        // tagType leaf would simply be skipped.
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    // tags.deprecated and tags.priority below are still written after this null,
                    // because they belong to tags and not to version.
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
                // This value and the six cell readings after it are written without any condition,
                // in this fixed order, after all the header keys.
                gen.writeNumberField("sequenceNumber", src.getSequenceNumber());
            }
            {
                gen.writeNumberField("dB", src.getDB());
            }
            {
                gen.writeNumberField("bid", src.getBid());
            }
            {
                gen.writeNumberField("latitude", src.getLatitude());
            }
            {
                gen.writeNumberField("longitude", src.getLongitude());
            }
            {
                gen.writeNumberField("nid", src.getNid());
            }
            {
                gen.writeNumberField("sid", src.getSid());
            }
            // Closes the single top-level object, the only object this method opens.
            gen.writeEndObject();
        }
    }

}
