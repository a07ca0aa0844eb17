/*
 * Writes one ClientEvent to a Writer as a single flat JSON object, naming each nested property by
 * its dotted path, such as source.sender.uuid, instead of nesting objects. The one static method
 * writes keys in a fixed order: the event type, then source, timeContext and tags, then
 * sequenceNumber. A missing source, sender, timeContext, tags, version or versionTag is written as
 * an explicit null under its path. Missing identifiers, timestamp, tz, tagType and priority are
 * simply left out. The generator comes from the shared factory in LogJsonParser and is closed when
 * the method returns.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ClientEvent;
import ru.yandex.se.log.ClientSource;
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

public class ClientEventFlatJsonSer {

    /**
     * The "type" value is taken from ete.toString(), not read from the event. Both e and ete are
     * dereferenced without null checks, and an IOException from the writer propagates to the
     * caller.
     */
    public static void decode(ClientEvent e, EventTypeEnum ete,
            Writer out) throws IOException {
        // Try-with-resources closes the generator even when a write throws; that close is what
        // pushes the generator's buffered output to out.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
g.writeStartObject();
g.writeObjectField("type", ete.toString());
// Only a null source produces "source": null. A present source writes no key of its own, only its
// dotted leaves.
if (e.getSource() != null) {
    ClientSource ef = e.getSource();
    if (ef != null) {
        // A null sender becomes "source.sender": null, but each identifier under a present sender
        // is omitted when null. For example, a sender with only uuid "u1" and did "d1" set yields
        // just "source.sender.uuid":"u1" and "source.sender.did":"d1".
        if (ef.getSender() != null) {
            UserId ef2 = ef.getSender();
            if (ef2 != null) {
                if (ef2.getUuid() != null) {
                    UniversalUserId ef3 = ef2.getUuid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.uuid", ef3.getUniversalUserId());
                    }
                }
                if (ef2.getYuid() != null) {
                    YandexUserId ef3 = ef2.getYuid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.yuid", ef3.getYandexUserId());
                    }
                }
                if (ef2.getPid() != null) {
                    PlatformId ef3 = ef2.getPid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.pid", ef3.getPlatformId());
                    }
                }
                if (ef2.getDid() != null) {
                    DeviceId ef3 = ef2.getDid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.did", ef3.getDeviceId());
                    }
                }
                if (ef2.getFuid() != null) {
                    FlashId ef3 = ef2.getFuid();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.fuid", ef3.getFlashId());
                    }
                }
                if (ef2.getPid2() != null) {
                    PlatformId2 ef3 = ef2.getPid2();
                    if (ef3 != null) {
                        g.writeObjectField("source.sender.pid2", ef3.getPlatformId2());
                    }
                }
            }
        } else {
            g.writeNullField("source.sender");
        }
    }
} else {
    g.writeNullField("source");
}
// A null container becomes "timeContext": null, while a missing timestamp or tz is left out. An
// empty TimeContext therefore adds no keys at all.
if (e.getTimeContext() != null) {
    TimeContext ef = e.getTimeContext();
    if (ef != null) {
        if (ef.getTimestamp() != null) {
            Timestamp ef2 = ef.getTimestamp();
            if (ef2 != null) {
            g.writeNumberField("timeContext.timestamp", ef2.getTimestamp());
            }
        }
        if (ef.getTz() != null) {
            TimeZone ef2 = ef.getTz();
            if (ef2 != null) {
                g.writeObjectField("timeContext.tz", ef2.getTimeZone());
            }
        }
    }
} else {
    g.writeNullField("timeContext");
}
if (e.getTags() != null) {
    EventTagType ef = e.getTags();
    if (ef != null) {
        // The version is spread over four numeric keys. majorVersion 1, minorVersion 2, revision 3
        // and build 4 give "tags.version.majorVersion":1, "tags.version.minorVersion":2,
        // "tags.version.revision":3 and "tags.version.build":4.
        if (ef.getVersion() != null) {
            Version ef2 = ef.getVersion();
            if (ef2 != null) {
            g.writeNumberField("tags.version.majorVersion", ef2.getMajorVersion());
            g.writeNumberField("tags.version.minorVersion", ef2.getMinorVersion());
            g.writeNumberField("tags.version.revision", ef2.getRevision());
            g.writeNumberField("tags.version.build", ef2.getBuild());
            // A null versionTag becomes "tags.version.versionTag": null. When it is present,
            // tagType is written by its enum constant name and skipped if null, while tagIndex is
            // written regardless.
            if (ef2.getVersionTag() != null) {
                VersionTag ef3 = ef2.getVersionTag();
                if (ef3 != null) {
                    if (ef3.getTagType() != null) {
                        VersionMeta ef4 = ef3.getTagType();
                        if (ef4 != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", ef4.name());
                        }
                    }
                g.writeNumberField("tags.version.versionTag.tagIndex", ef3.getTagIndex());
                }
            } else {
                g.writeNullField("tags.version.versionTag");
            }
            }
        } else {
            g.writeNullField("tags.version");
        }
        // deprecated is written whenever tags is present, unlike priority, which is left out when
        // null.
        g.writeBooleanField("tags.deprecated", ef.getDeprecated());
        if (ef.getPriority() != null) {
            EventPriority ef2 = ef.getPriority();
            if (ef2 != null) {
                g.writeNumberField("tags.priority", ef2.getEventPriority());
            }
        }
    }
} else {
    g.writeNullField("tags");
}
// sequenceNumber is written for every event, even when source, timeContext and tags are all null.
g.writeNumberField("sequenceNumber", e.getSequenceNumber());
g.writeEndObject();
        }
    }

}
