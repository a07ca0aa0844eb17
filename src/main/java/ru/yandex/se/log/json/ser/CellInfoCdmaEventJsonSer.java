/*
 * Writes one CellInfoCdmaEvent to a Writer as a single nested JSON object built with the shared
 * JSON_FACTORY. The type comes first. Then come the source.sender identifiers, the timeContext
 * object and the tags.version.versionTag objects, followed by the sequence number and the CDMA
 * cell readings dB, bid, latitude, longitude, nid and sid. A missing container object becomes an
 * explicit null under its own key, a missing optional leaf is left out, and the numeric cell
 * fields are always present. It emits the same values as CellInfoCdmaEventFlatJsonSer, nested
 * instead of under dotted keys.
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
 * Has no fields, so each call depends only on its arguments and its own generator.
 */
public class CellInfoCdmaEventJsonSer {

    /**
     * src and type are dereferenced without checks, so neither may be null. The only result is the
     * one JSON object written to out.
     */
    public static void decode(CellInfoCdmaEvent src, EventTypeEnum type, Writer out)
        throws IOException
    {
        // Try-with-resources closes the generator and flushes its output. Whether out is closed as
        // well depends on JSON_FACTORY's configuration.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            // Uses toString rather than name, so the "type" text follows the enum's toString.
            String typeStr = type.toString();
            gen.writeObjectField("type", typeStr);
            SysSource source = src.getSource();
            // A present source opens a nested "source" object, which must be closed before
            // timeContext is written. A null source writes "source": null instead.
            if (source!= null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender!= null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    // Each identifier is optional and skipped when null, so a sender without any
                    // identifiers is written as {}.
                    if (uuid!= null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid!= null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid!= null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did!= null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid!= null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2!= null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes "sender" and then "source" in reverse order of opening. Skipping
                    // either close would put the later fields inside the wrong object.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = src.getTimeContext();
            if (timeContext!= null) {
                gen.writeObjectFieldStart("timeContext");
                {
                    // Both time values are optional. A time context with neither set is written as
                    // "timeContext": {}.
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp!= null) {
                        gen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                }
                {
                    TimeZone tz = timeContext.getTz();
                    if (tz!= null) {
                        gen.writeObjectField("tz", tz.getTimeZone());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = src.getTags();
            if (tags!= null) {
                gen.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version!= null) {
                    gen.writeObjectFieldStart("version");
                    {
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                    }
                    {
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                    }
                    {
                        gen.writeNumberField("revision", version.getRevision());
                    }
                    {
                        gen.writeNumberField("build", version.getBuild());
                    }
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag!= null) {
                        gen.writeObjectFieldStart("versionTag");
                        {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType!= null) {
                                // Writes the enum constant's declared name, and leaves the field
                                // out when tagType is null.
                                gen.writeObjectField("tagType", tagType.name());
                            }
                        }
                        {
                            // tagIndex is written whenever versionTag exists, even if tagType was
                            // left out.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        }
                        gen.writeEndObject();
                    } else {
                        // A missing versionTag is written as an explicit null inside "version",
                        // unlike the optional leaves.
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                {
                    // deprecated and priority are written inside "tags" whether or not version was
                    // present.
                    gen.writeBooleanField("deprecated", tags.getDeprecated());
                }
                {
                    EventPriority priority = tags.getPriority();
                    if (priority!= null) {
                        gen.writeNumberField("priority", priority.getEventPriority());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            {
                // From here on, all seven values are written without any condition and in this
                // fixed order.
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
            // Closes the top-level object opened at the start, just before the generator is
            // closed.
            gen.writeEndObject();
        }
    }

}
